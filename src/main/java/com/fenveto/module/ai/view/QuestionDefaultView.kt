/*
 * Shows a vertical list of AiDefaultTemplateInfo rows and reports a tapped row's templateDesc
 * through a WarningCallback. setTemplates replaces the list. The click handler reads from the
 * adapter's current data at tap time, so it always uses the latest list.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenveto.common.entity.AiDefaultTemplateInfo
import app.ai.adapter.TemplateAdapter
import app.net.callback.WarningCallback
import app.ui.binding.RecyclerListBinding2

class QuestionDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: RecyclerListBinding2 =
        RecyclerListBinding2.inflate(LayoutInflater.from(context), this, true)

    private val adapter: TemplateAdapter = TemplateAdapter(R.layout.item_template, mutableListOf())

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The lambda's adapter parameter shadows the field. The cast needs every item in the data
        // to be an AiDefaultTemplateInfo.
        adapter.setOnItemClickListener { adapter, view, position ->
            val templateInfo = adapter.data[position] as AiDefaultTemplateInfo
            // With no listener set, the tap does nothing.
            templateListener?.onWarning(templateInfo.templateDesc)
        }
    }

    fun setTemplates(data:List<AiDefaultTemplateInfo>) {
        adapter.setNewData(data)
    }

    /**
     * Declared after init, but the click lambda reads it only when a tap happens, so it is set by
     * then.
     */
    private var templateListener: WarningCallback? = null
    fun setOnClickTemplateInfoListener(listener: WarningCallback?) {
        templateListener = listener
    }
}
