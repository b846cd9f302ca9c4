/*
 * Shows the basic facts of one index and offers two actions: emailing its constituent list and
 * opening its methodology page. `setIndexInfo` must run first. It fills `indexInfo`, which is
 * `lateinit`, and `innerCode`, then redraws the views. Two views open the same download dialog;
 * confirming posts a request, and the reply is reported in a toast. Showing the dialog and opening
 * the methodology page each send a page-action log carrying `innerCode`.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.ctrl.customdialog.CustomDialog
import com.fenveto.common.entity.IndexDetailBasicInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.common.entity.UserActionCode
import com.fenveto.module.main.WYResearchActivity

import com.android.volley.VolleyError

import app.login.WebViewFrag
import app.parser.AppUtils2
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.ui.ToastHelper
import app.ui.binding.StockItemBinding

class IndexDetailBasicInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val binding: StockItemBinding = StockItemBinding.inflate(LayoutInflater.from(context), this, true)
    private lateinit var indexInfo: IndexDetailBasicInfo
    private var innerCode: Int = 0

    init {
        // Tints the hint icon with the up colour.
        binding.iconView.setColorFilter(ContextCompat.getColor(context, R.color.up_color))
        binding.priceView.setOnClickListener { onDownloadButtonClick(it) }
        binding.iconView.setOnClickListener { onDownloadHintClick(it) }
        binding.turnoverView.setOnClickListener { onSolutionClick(context, it) }
    }

    private fun onDownloadButtonClick(view: View) {
        showDownloadDialog()
    }

    private fun onDownloadHintClick(view: View) {
        showDownloadDialog()
    }

    /**
     * The URL bundle is set on the current fragment before it is replaced by `WebViewFrag`.
     * `currentFragment!!` throws if there is none.
     */
    private fun onSolutionClick(context: Context, view: View) {
        val bundle = Bundle()
        bundle.putString("url", indexInfo.schemeReparationUrl)
        WYResearchActivity.instance.currentFragment!!.setSavedArgs(bundle)
        WYResearchActivity.instance.replaceFragment(WebViewFrag())

        val actionLogInfo = PageActionLogInfo()
        actionLogInfo.prevPageNo = "H267"
        actionLogInfo.curPageNo = "H267"
        actionLogInfo.cellType = 3
        actionLogInfo.actionCode = 2
        actionLogInfo.compCode = "solutionBtn"
        actionLogInfo.clickElementStr = "index"
        actionLogInfo.resourceId = innerCode.toString() + ""
        AppUtils2.logPageAction(context, actionLogInfo)
    }

    private fun onDownloadResponse(response: ConfirmRequest) {
        handleDownloadResult(response)
    }

    /**
     * A network failure gets no feedback; only a server reply produces a toast.
     */
    private fun onDownloadError(error: VolleyError?) {
    }

    private fun onDownloadConfirm(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        requestDownload()
    }

    private fun onDownloadCancel(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * `innerCode` goes in as an Int inside the JSON string, and the action id is sent as a
     * separate field.
     */
    private fun requestDownload() {
        val param = HashMap<String, Any>()
        param["innerCode"] = innerCode
        param["token"] = AppUtils2.token
        val request = hashMapOf(
            AppUtils2.HTTP_PARAM_CLIENT_STR to AppUtils2.gson.toJson(param),
            AppUtils2.HTTP_PARAM_ACTION_ID to UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode
        )
        RequestHelper.requestSimple(
            "/app/comb/downloadIndexComponent.do", request, null,
            { onDownloadResponse(it) },
            { onDownloadError(it) }
        )
    }

    private fun refreshViews() {
        val info = indexInfo
        binding.ratioView.text = info.indexName
        binding.volumeView.text = info.indexCode
        binding.nameView.text = info.basicPoint.toString()
        binding.codeView.text = info.listedDate
        binding.timeView.text = info.sampleSize.toString()
        // A null or empty description shows "--".
        binding.amountView.text = if (info.secuDesc == null || info.secuDesc.isEmpty()) "--" else info.secuDesc
        binding.turnoverView.text = "${info.indexName}指数编制方案"
        // The methodology link is visible only when a URL exists and `changeView` is shown
        // otherwise, so `onSolutionClick` can only fire with a non-empty URL.
        if (info.schemeReparationUrl.isNullOrEmpty()) {
            binding.turnoverView.visibility = View.GONE
            binding.changeView.visibility = View.VISIBLE
        } else {
            binding.turnoverView.visibility = View.VISIBLE
            binding.changeView.visibility = View.GONE
        }
    }

    /**
     * A failed reply shows the server's `HTTP_MESSAGE`. If that member is missing or the body is
     * not JSON, the exception is swallowed and no toast appears.
     */
    private fun handleDownloadResult(response: ConfirmRequest) {
        try {
            val jsonObject =
                AppUtils2.gson.fromJson(response.responseBody, JsonObject::class.java)
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showShortToast(context, "发送成功")
            } else {
                val message = jsonObject[AppUtils2.HTTP_MESSAGE].asString
                ToastHelper.showShortToast(context, message)
            }
        } catch (ignored: Exception) {
        }
    }

    fun setIndexInfo(icode: Int, info: IndexDetailBasicInfo) {
        indexInfo = info
        innerCode = icode
        refreshViews()
    }

    private fun showDownloadDialog() {
        // `trimIndent` drops the common indentation and the blank first and last lines, leaving
        // two lines with the email in the second.
        val message = """
            指数成分将下载并发送至您的
            ${AppUtils2.userInfo.userEmail}邮箱中，请注意查收
            """.trimIndent()
        val builder = CustomDialog.Builder(context)
        builder.setTitle("提示")
        builder.setMessage(message)
        // The wiring is crossed on purpose: the negative slot carries "确定" and confirms the
        // download, while the positive slot carries "取消" and only dismisses.
        builder.setNegativeButton("确定") { dialog, which -> onDownloadConfirm(dialog, which) }
        builder.setPositiveButton("取消") { dialog, which -> onDownloadCancel(dialog, which) }
        builder.showDialog()

        // The click is logged as soon as the dialog opens, whether or not the user confirms.
        val actionLogInfo = PageActionLogInfo()
        actionLogInfo.prevPageNo = "H267"
        actionLogInfo.curPageNo = "H267"
        actionLogInfo.cellType = 3
        actionLogInfo.actionCode = 2
        actionLogInfo.compCode = "downloadBtn"
        actionLogInfo.clickElementStr = "index"
        actionLogInfo.resourceId = innerCode.toString() + ""
        AppUtils2.logPageAction(context, actionLogInfo)
    }
}
