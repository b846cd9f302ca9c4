/*
 * Shows a short list of index-constituent portfolios with a title link and an info icon. `init`
 * binds a RecyclerView to a `TopGroupAdapter` over `combList`. The title opens
 * `IndexCombFragment`, and the icon shows a dialog with `desc`. `getListData` empties the list and
 * posts a request. The response replaces `combList` and may replace `desc`, and both the success
 * and error paths end by calling `requestStatusListener.onFinish`.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.UpTopTwoGroupInfo
import com.fenveto.module.main.WYResearchActivity

import com.android.volley.VolleyError
import com.chad.library.adapter.base.BaseQuickAdapter

import app.parser.AppUtils2
import app.parser.JsonUtils
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.ui.binding.ImageListBinding2
import app.callback.FinishListener
import app.research.index.IndexCombFragment
import app.combination.adapter.TopGroupAdapter

class IndexConstituentGroupView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val binding: ImageListBinding2 = ImageListBinding2.inflate(LayoutInflater.from(context), this, true)
    /**
     * `parseListData` reassigns this list and hands the same instance to the adapter, so item
     * positions in `onItemClick` index what is on screen.
     */
    private var combList: MutableList<UpTopTwoGroupInfo> = ArrayList()
    private val listRecycler: RecyclerView = binding.recyclerView
    private val adapter = TopGroupAdapter(R.layout.comb_top_two_item, combList)
    /**
     * Default explanation, replaced when the server response carries a "desc" member.
     */
    private var desc = "精选创建时长、活跃度及持仓比例达标的模拟组合，结合独家选股策略，构建每市宽基和行业指数，聚焦专业机构投资者的市场趋势和行业动态。"
    private var requestStatusListener: FinishListener? = null

    init {
        listRecycler.layoutManager = LinearLayoutManager(context)
        listRecycler.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        binding.titleView.setOnClickListener { openResearchPage(it) }
        binding.imageView.setOnClickListener { onDescriptionClick(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Opens the detail for the tapped portfolio, passing an empty string as the second
        // argument.
        AppUtils2.openCombDetail(combList[position].combId, "")
    }

    private fun openResearchPage(view: View) {
        WYResearchActivity.instance.replaceFragmentWithAnim(IndexCombFragment(), AppUtils2.ANIM_TYPE)
    }

    private fun onDescriptionClick(view: View) {
        showDescription()
    }

    private fun onDataResponse(response: ConfirmRequest) {
        parseListData(response)
    }

    private fun onDataError(error: VolleyError?) {
        requestStatusListener?.onFinish()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * Clearing first empties the list on screen while the new request is in flight. All parameter
     * values are strings, and the whole map is sent as one JSON string under
     * `HTTP_PARAM_CLIENT_STR`.
     */
    fun getListData() {
        combList.clear()
        adapter.notifyDataSetChanged()
        val param = mapOf(
            "token" to AppUtils2.token,
            "innerCode" to "0",
            "showNum" to "2",
            "currentPage" to "0"
        )
        val body = mapOf(
            AppUtils2.HTTP_PARAM_CLIENT_STR to JsonUtils.gson.toJson(param)
        )
        RequestHelper.requestSimple("/app/comb/getIndexComponentCombList.do",
            body,
            null,
            { onDataResponse(it) },
            { onDataError(it) }
        )
    }

    private fun parseListData(response: ConfirmRequest) {
        // Malformed JSON or a missing member throws here. Gson returns null for an absent key, so
        // the following access fails, and the empty catch absorbs it, leaving the list and `desc`
        // as they were.
        try {
            val jsonObject = JsonUtils.gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isSuccess(jsonObject)) {
                val jsonArray = jsonObject[AppUtils2.INDEX_DATA_ARRAY].asJsonArray
                if (null != jsonArray) {
                    combList =
                        JsonUtils.json2List(jsonArray, UpTopTwoGroupInfo::class.java)
                    adapter.setNewData(combList)
                }
                // Runs after the list has been applied, so a failure here does not undo the new
                // list.
                if (!jsonObject[AppUtils2.HTTP_OBJECT].isJsonNull && jsonObject[AppUtils2.HTTP_OBJECT].asJsonObject.has(
                        "desc"
                    )
                ) {
                    desc = jsonObject[AppUtils2.HTTP_OBJECT].asJsonObject["desc"].asString
                }
            }
        } catch (ignored: Exception) {
        }

        // Reached on every outcome of parsing, so the listener always learns the request ended.
        requestStatusListener?.onFinish()
    }

    /**
     * Reads `desc` at the moment of the click, so the dialog shows the latest text that was
     * parsed.
     */
    private fun showDescription() {
        val builder = CustomDialog.Builder(context)
        builder.setTitle("说明")
        builder.setMessage(desc)
        builder.setNegativeButton(
            "知道了"
        ) { dialog, which -> dismissDialog(dialog, which) }
        builder.showDialog()
    }

    fun setOnRequestStatusListener(listener: FinishListener?) {
        requestStatusListener = listener
    }
}
