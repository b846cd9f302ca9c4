/*
 * Shows an AI summary panel with an animated GIF, a remaining-uses label and a create button, and
 * asks the server to generate a summary for one data item. A button click does one of two things:
 * it posts addAiSummary using the dataId and sourceType stored by setSummaryParams, or, after
 * setPermission(false), it hands off to the apply listener. Every click also saves a page action
 * log. The request result toggles middleLayout and bottomLayout and fires the success listener,
 * while setReportSummary maps a job status from the server to the layout that should show. Call
 * setSummaryParams before the user can click, since dataId starts at 0 and sourceType at 1.
 */
package com.fenveto.module.researchreport.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.gson.JsonObject
import com.fenveto.R
import com.fenveto.common.entity.AiSummaryDetailInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.module.ai.view.CreateSummaryView
import app.net.callback.DoneCallback
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.media.toJsonParams
import app.parser.JsonUtils
import app.ui.ToastHelper
import app.ui.binding.CreateSummaryBinding
import app.parser.AppUtils2
import com.android.volley.VolleyError
import com.bumptech.glide.Glide

/**
 * @description：AI纪要布局
 **/
class AiSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts true, so clicks send a request until setPermission(false) is called.
     */
    private var permission = true
    private var onClickApplyListener: OnClickApplyListener? = null
    private val binding: CreateSummaryBinding =
        CreateSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Sent with the request, and used to pick the log page code: 1 gives H207 and any other value
     * gives H227.
     */
    private var sourceType = 1
    /**
     * Stays 0 until setSummaryParams runs, and is used both as the request's dataId and as the
     * log's resourceId.
     */
    private var dataId: Long = 0
    private var onAddSummarySuccessListener: DoneCallback? = null

    init {
        Glide.with(context).asGif()
            .load(R.drawable.img_ai_animation)
            .into(binding.image)
        binding.createView.setLabelText("生成AI纪要")
        binding.createView.setOnClickCreateSummaryListener(object :
            CreateSummaryView.OnCreateSummaryClickListener {
            override fun onClick() {
                // The layouts switch before the response arrives. onRequestFailure switches them
                // back if the request fails.
                if (permission) {
                    binding.middleLayout.visibility = View.INVISIBLE
                    binding.bottomLayout.visibility = View.VISIBLE
                    addAiSummary(dataId)
                } else {
                    // Without permission no request is sent and the layouts are left as they are.
                    // Only the apply listener runs, if one is set.
                    onClickApplyListener?.onApply()
                }
                // The log is saved on every click, whether a request went out or the apply
                // listener ran.
                val actionLog = PageActionLogInfo()
                // The previous and current page codes are always the same value, chosen by
                // sourceType.
                actionLog.prevPageNo = if (sourceType == 1) "H207" else "H227"
                actionLog.curPageNo = if (sourceType == 1) "H207" else "H227"
                actionLog.actionCode = 2
                actionLog.cellType = 3
                actionLog.compCode = "aiCreate"
                actionLog.clickElementStr = "aiSummer"
                actionLog.resourceId = dataId.toString()
                AppUtils2.savePageActionLog(context, actionLog)
            }
        })
    }

    /**
     * 添加AI纪要
     *
     * @param dataId Long
     */
    fun addAiSummary(dataId: Long) {
        // Posts token, dataId and sourceType as JSON. A response body goes to
        // handleAddSummaryResult and a Volley error goes to onRequestFailure. The dataId parameter
        // is sent, but sourceType comes from the field.
        RequestHelper.requestSimple(
            "/meixAI/addAiSummary.do",
            toJsonParams(
                mapOf(
                    "token" to AppUtils2.token,
                    "dataId" to dataId,
                    "sourceType" to sourceType
                )
            ),
            null,
            { handleAddSummaryResult(it) },
            { onRequestFailure(it) }
        )
    }

    /**
     * @param body ResponseBody 响应体
     */
    private fun handleAddSummaryResult(body: ConfirmRequest) {
        val bodyJson = JsonUtils.gson.fromJson(
            body.responseBody, JsonObject::class.java
        )
        // Any exception from the success check or the message lookup is caught and dropped, so
        // nothing is shown. A body without the message key is one such case.
        try {
            if (AppUtils2.isSuccess(bodyJson)) {
                // Sets the same layouts the click already set before sending, then tells the
                // listener that generation was accepted.
                binding.middleLayout.visibility = View.INVISIBLE
                binding.bottomLayout.visibility = View.VISIBLE
                onAddSummarySuccessListener?.onDone()
            } else {
                // A rejected request only shows the server message, so the layouts keep the
                // generating state set on click.
                ToastHelper.showShortToast(context, bodyJson[AppUtils2.messageKey].asString)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Both values are read on the next click, for the request and for the action log.
     */
    fun setSummaryParams(dataId: Long, sourceType: Int) {
        this.dataId = dataId
        this.sourceType = sourceType
    }

    fun setBalanceTimes(balanceTimes: Int) {
        // For example, 3 shows "今日剩余3次" with the button enabled, while 0 shows "今日剩余0次" and
        // disables it.
        binding.bodyText.text = "今日剩余" + balanceTimes + "次"
        binding.createView.setButtonEnabled(balanceTimes > 0)
    }

    fun setOnAddSummarySuccessListener(onAddSummarySuccessListener: DoneCallback?) {
        this.onAddSummarySuccessListener = onAddSummarySuccessListener
    }

    fun setOnClickApplyListener(onClickApplyListener: OnClickApplyListener?) {
        this.onClickApplyListener = onClickApplyListener
    }

    interface OnClickApplyListener {
        fun onApply()
    }

    fun setPermission(permission: Boolean) {
        this.permission = permission
        // Only false changes the label. A later true restores the request path on click but leaves
        // the label as "立即申请".
        if (!permission) {
            binding.createView.setLabelText("立即申请")
        }
    }

    /**
     * 显示纪要内容
     *
     * @param info AiSummaryDetailInfo
     */
    fun setReportSummary(info: AiSummaryDetailInfo) {
        // Status -1 shows footerText, 0 shows the generating bottomLayout, and 2 shows the
        // summary. Any other status leaves the views unchanged.
        when (info.jobStatus) {
            -1 -> {
                binding.footerText.visibility = View.VISIBLE
                binding.middleLayout.visibility = View.INVISIBLE
            }
            0 -> {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.middleLayout.visibility = View.INVISIBLE
            }
            2 -> {
                binding.webView.loadHtml(info.aiSummary)
                binding.middleLayout.visibility = View.GONE
                // A null or empty summary hides middleLayout as INVISIBLE, keeping its space, and
                // shows titleText. Otherwise middleLayout is GONE and topLayout shows the loaded
                // HTML.
                if (info.aiSummary.isNullOrEmpty()) {
                    binding.middleLayout.visibility = View.INVISIBLE
                    binding.titleText.visibility = View.VISIBLE
                } else {
                    binding.webView.loadHtml(info.aiSummary)
                    binding.middleLayout.visibility = View.GONE
                    binding.topLayout.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }
    }

    /**
     * 网络请求失败
     *
     * @param error
     */
    private fun onRequestFailure(error: VolleyError) {
        // 请求失败时恢复按钮布局并提示
        binding.middleLayout.visibility = View.VISIBLE
        // GONE rather than INVISIBLE, so the bottom layout gives up its space while the button
        // layout is shown again.
        binding.bottomLayout.visibility = View.GONE
        ToastHelper.showShortToast(context, "网络请求失败，请重试")
    }
}
