/*
 * Shows the footer of an AI answer: a reference list that can expand beyond three items, and copy,
 * regenerate and detail buttons. The buttons do no work here; each maps onto one ProgressListener
 * callback: copy to onFinish, regenerate to onStart, detail to onProgress(0). Tapping a reference
 * opens a data or report detail page, chosen by its dataType, with a page action log record
 * attached. The expand toggle works on the list stored by setReferences.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.parser.AppUtils2
import app.ui.binding.ImageListBinding
import app.ui.ToastHelper
import app.ai.adapter.ReferenceAdapter
import app.net.callback.ProgressListener
import com.fenveto.common.entity.AiAnswerReferenceInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.common.entity.ReportInfoNew

class AnswerReferencesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ImageListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Starts empty; setReferences and the expand toggle replace its data.
     */
    private val adapter = ReferenceAdapter(R.layout.view_answer_references_view, mutableListOf())

    /**
     * True while the full list is shown; reset to false whenever a list of more than three
     * arrives.
     */
    private var expanded = false
    private var references = emptyList<AiAnswerReferenceInfo>()
    private var funcListener: ProgressListener? = null

    init {
        binding.referenceList.layoutManager = LinearLayoutManager(context)
        binding.referenceList.adapter = adapter
        adapter.setOnItemClickListener { ad, view, i -> onReferenceClick(context, ad, view, i) }
        binding.copyButton.setOnClickListener(::onCopyClick)
        binding.regenerateButton.setOnClickListener(::onRegenerateClick)
        binding.detailButton.setOnClickListener(::onDetailClick)
        binding.expandText.setOnClickListener(::onToggleExpandClick)
    }

    private fun onReferenceClick(context: Context, adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // dataType 2 opens a data detail and 3 opens a report detail; any other value only shows a
        // toast.
        val item = adapter.data[position] as AiAnswerReferenceInfo
        when (item.dataType) {
            2 -> {
                val info = PageActionLogInfo().apply {
                    prevPageNo = "H361"
                    curPageNo = "H292"
                    actionCode = 1
                    cellType = 3
                    compCode = "dataInfo"
                    resourceId = item.dataId.toString()
                    clickElementStr = "aiQuery"
                }
                AppUtils2.openDataDetail(info, item.dataId)
            }
            3 -> {
                // Same log fields as the data case except curPageNo.
                val info = PageActionLogInfo().apply {
                    prevPageNo = "H361"
                    curPageNo = "H227"
                    actionCode = 1
                    cellType = 3
                    compCode = "dataInfo"
                    resourceId = item.dataId.toString()
                    clickElementStr = "aiQuery"
                }
                // The report page receives a ReportInfoNew that carries only the id.
                val rin = ReportInfoNew().apply {
                    id = item.dataId
                }
                AppUtils2.openReportDetail(rin, info)
            }
            else -> ToastHelper.showShortToast(context, "不支持该页面跳转")
        }
    }

    private fun onCopyClick(view: View) {
        funcListener?.onFinish()
    }

    private fun onRegenerateClick(view: View) {
        funcListener?.onStart()
    }

    private fun onDetailClick(view: View) {
        funcListener?.onProgress(0)
    }

    /**
     * The toggle is only made visible when there are more than three references; collapsing shows
     * at most the first three.
     */
    private fun onToggleExpandClick(view: View) {
        // With five references, the first tap shows all five and labels the toggle "收起". The next
        // tap goes back to the first three and "展开". take(3) also copes with shorter lists.
        if (expanded) {
            adapter.setNewData(references.take(3))
            binding.expandText.text = "展开"
        } else {
            adapter.setNewData(references)
            binding.expandText.text = "收起"
        }
        expanded = !expanded
    }

    /**
     * Only the stored list is cleared; the adapter's items and the area's visibility stay
     * unchanged.
     */
    fun clearReferences() {
        references = emptyList()
    }

    fun setFuncBarVisible(visible: Boolean) {
        binding.detailButton.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * A null or empty list hides the area and returns early, so earlier stored references are
     * kept. With four items, the view starts collapsed showing three, and the toggle is visible.
     */
    fun setReferences(items: List<AiAnswerReferenceInfo>?) {
        if (items.isNullOrEmpty()) {
            binding.referenceArea.visibility = GONE
            return
        }
        references = items
        binding.referenceArea.visibility = VISIBLE
        if (items.size > 3) {
            expanded = false
            binding.expandText.text = "展开"
            binding.expandText.setVisibility(VISIBLE)
            adapter.setNewData(references.subList(0, 3))
            binding.expandText.setVisibility(VISIBLE)
        } else {
            binding.expandText.setVisibility(GONE)
            adapter.setNewData(references)
        }
    }

    /**
     * Replaces any earlier listener; null makes all three buttons do nothing.
     */
    fun setOnAnswerFuncListener(listener: ProgressListener?) {
        funcListener = listener
    }
}
