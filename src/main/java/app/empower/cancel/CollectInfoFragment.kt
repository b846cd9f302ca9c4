/*
 * Shows the details for one category of the current user's personal data and how often it was
 * collected. collectType picks the category: restorePendingLogs may set it from the bundle, and
 * initAfterCreate uses it to fill fixed labels and the user's current value for that category.
 * requestStatistics sends collectType and intervalType to the server, and handleStatisticsResponse
 * writes the returned count into fourthText. Choosing a period in the dialog changes intervalType,
 * marks hasChanged and requests the count again. collectType has to be set before initAfterCreate
 * and the first request run, since both read it.
 */
package app.empower.cancel

import com.fenveto.R
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.data.common.ImageLoader
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.picker.ResearchBaseFragment
import app.ui.ToastHelper
import app.ui.binding.DetailTextBinding
import com.google.gson.JsonObject
import com.fenveto.module.main.WYResearchActivity
import com.fenveto.module.mine.dialog.SelectPeriodDialog

class CollectInfoFragment : ResearchBaseFragment() {
    /**
     * Bound in initViews; touching it earlier throws, because it is lateinit.
     */
    private lateinit var binding: DetailTextBinding
    /**
     * Set to true only when the user picks a period, so only a refresh the user started shows the
     * update toast; the first load shows none.
     */
    private var hasChanged = false
    /**
     * Defaults to 1, the avatar branch, when the bundle has no key. Branches exist for 1 to 8 and
     * 101; any other value leaves the category labels unset. It is also sent to the server as
     * "type".
     */
    protected var collectType = 1
    /**
     * Sent as "intervalType"; it is replaced by the period chosen in SelectPeriodDialog.
     */
    private var intervalType = 1

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.fragment_collect_info)
        binding = DetailTextBinding.bind(contentView)
    }

    override fun onInitLoaded() {
        super.onInitLoaded()
        requestStatistics()
    }

    /**
     * Serializes token, type and intervalType into one JSON string under AppUtils2.payloadKey.
     * Success goes to handleStatisticsResponse; failure only calls onListUpdated, so the count
     * shown is left unchanged.
     */
    private fun requestStatistics() {
        val body: MutableMap<String, Any?> = mutableMapOf()
        body["token"] = AppUtils2.token
        body["type"] = collectType
        body["intervalType"] = intervalType
        val payload = body
        RequestHelper.requestSimple(
            "/setting/getPersonalDataCollectionStatistics.do",
            mapOf(AppUtils2.payloadKey to JsonUtils.gson.toJson(payload)),
            null,
            { request: ConfirmRequest -> handleStatisticsResponse(request) },
            { _ -> onListUpdated() })
    }

    /**
     * Changes collectType only when the bundle is non-null and has the key; otherwise the current
     * value stays.
     */
    override fun restorePendingLogs(data: Bundle?) {
        super.restorePendingLogs(data)
        if (data != null) {
            if (data.containsKey(KEY_COLLECT_TYPE)) {
                collectType = data.getInt(KEY_COLLECT_TYPE)
            }
        }
    }

    /**
     * Keeps the first 3 and last 4 characters and replaces the rest with '*'. For example,
     * "12345678901" masks indices 3 to 6 and gives "123****8901". Strings shorter than 11 are
     * returned unchanged.
     */
    fun maskPhone(phone: String): String {
        if (phone.length < 11) {
            return phone
        }
        val combined = phone.toCharArray()
        for (i in 3..<combined.size - 4) {
            combined[i] = '*'
        }
        return String(combined)
    }

    /**
     * Joins with a full-width comma; an empty list gives a fixed placeholder text instead.
     */
    private fun joinIndustries(industries: List<String>): String {
        var joined = ""
        if (!industries.isEmpty()) {
            joined = industries.joinToString("，")
        } else {
            joined = "未选择"
        }
        return joined
    }

    /**
     * Only a success response with a data object updates the view: "count" is read as an int and
     * written with a unit suffix. A missing field throws inside the try and is ignored, so the
     * earlier text stays and hasChanged is not cleared.
     */
    private fun handleStatisticsResponse(request: ConfirmRequest) {
        val json: JsonObject = JsonUtils.gson!!.fromJson(
            request.responseBody,
            JsonObject::class.java
        )
        try {
            if (AppUtils2.isSuccess(json)) {
                var data: JsonObject? = null
                data = json.get(AppUtils2.dataKey).getAsJsonObject()
                if (data == null) {
                    return
                }

                val count = data.get("count").getAsInt()
                binding.fourthText.setText(count.toString() + "次")
                if (hasChanged) {
                    ToastHelper.showShortToast(hostActivity, "数据已更新")
                    hasChanged = false
                }
            } else {
                return
            }

        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Clears the title, top and bottom views before adding new ones, so entering the page again
     * does not stack extra views. The left icon calls resetMainTab, just as the back key does.
     * Nothing happens if the activity instance or its bar is null.
     */
    private fun setupTitleBar() {
        val context = WYResearchActivity.instance
        if (context != null) {
            val bar = context.getTitleBar()
            if (bar != null) {
                bar.clearTopViews()
                bar.clearTitle()
                bar.clearBottomViews()
                bar.setTitle("收集详情")
                bar.addTopTextView(null, R.mipmap.ic_left_icon, { view: View -> resetMainTab() })
            }
        }
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.sixthText.setOnClickListener { v: View ->
            val periodDialog = SelectPeriodDialog(hostActivity)
            // Each choice updates the label, stores the period, marks the change and starts a new
            // request, whose success shows the toast once.
            periodDialog.setPeriodListener { period, periodName ->
                binding.sixthText.setText(periodName)
                intervalType = period
                hasChanged = true
                requestStatistics()
            }
            periodDialog.show()
        }
        val userConfig = AppUtils2.userInfo
        val text: String?
        when (collectType) {
            101 -> {
                binding.fifthText.setText("「图片」使用情况")
                binding.firstText.setVisibility(View.VISIBLE)
                binding.firstText.setText("在获取您的授权后，在你主动更换头像、进行身份认证、分享、意见反馈、内容发布等使用时，云帆会收集你的图片作为信息的一部分。")
                binding.secondText.setText("丰富用户的使用体验")
                binding.thirdText.setText("使用云帆其他功能时")
            }

            1 -> {
                binding.fifthText.setText("「头像」收集情况")
                binding.iconImage.setVisibility(View.VISIBLE)
                val headImg = AppUtils2.userInfo.getHeadImageUrl()
                ImageLoader.loadNoCache(hostActivity, headImg, binding.iconImage)
                binding.secondText.setText("用于云帆排行榜、个人主页等信息展示")
                binding.thirdText.setText("修改个人头像时")
            }

            2 -> {
                binding.fifthText.setText("「手机号」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)
                binding.firstText.setText(maskPhone(userConfig.getUserPhoneNumber()))
                binding.secondText.setText("用于完成云帆注册或自行修改")
                binding.thirdText.setText("用户进行相关绑定操作时")
            }

            3 -> {
                binding.fifthText.setText("「名片信息」收集情况")
                val cardUrl = userConfig.getAuthorCardUrl()
                // A null or empty card URL shows text in place of the image.
                if (cardUrl == null || cardUrl.length == 0) {
                    binding.firstText.setVisibility(View.VISIBLE)
                    binding.firstText.setText("未收集")
                } else {
                    binding.iconImage.setVisibility(View.VISIBLE)
                    ImageLoader.loadNoCache(
                        hostActivity, AppUtils2.userInfo
                            .getAuthorCardUrl(), binding.iconImage
                    )
                }
                binding.secondText.setText("用于在云帆进行实名认证")
                binding.thirdText.setText("修改个人资料时")
            }

            4 -> {
                binding.fifthText.setText("「性别」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)

                // Only 1 and 2 get their own labels; 0 and every other value share one text.
                text = when (userConfig.getUserGender()) {
                    1 -> "男"
                    2 -> "女"
                    0 -> "保密"
                    else -> "保密"
                }
                binding.firstText.setText(text)
                binding.secondText.setText("用户自行完善设置")
                binding.thirdText.setText("修改个人资料时")
            }

            5 -> {
                binding.fifthText.setText("「个性签名」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)
                text = userConfig.getComment()
                // A null signature shows a placeholder.
                binding.firstText.setText(if (text != null) text else "未设置")
                binding.secondText.setText("用户自行完善设置")
                binding.thirdText.setText("修改个人资料时")
            }

            6 -> {
                binding.fifthText.setText("「地区」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)
                binding.firstText.setText(userConfig.getRegion())
                binding.secondText.setText("用户自行完善设置")
                binding.thirdText.setText("修改个人资料时")
            }

            7 -> {
                binding.fifthText.setText("「从业年限」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)
                binding.firstText.setText(userConfig.getWorkingYear().toString() + "年")
                binding.secondText.setText("用户自行完善设置")
                binding.thirdText.setText("修改个人资料时")
            }

            8 -> {
                binding.fifthText.setText("「研究领域」收集情况")
                binding.firstText.setVisibility(View.VISIBLE)
                val industries = userConfig.getIndustryStrs()
                // getIndustryStrs must be non-null here, or the !! throws.
                text = joinIndustries(industries!!)
                binding.firstText.setText(text)
                binding.secondText.setText("用户自行完善设置")
                binding.thirdText.setText("修改个人资料时")
            }
        }
    }

    override fun onEnterPage() {
        super.onEnterPage()
        setupTitleBar()
    }

    /**
     * Back is consumed and returns to the main tab; any other key code is not handled.
     */
    override fun onKeyEvent(event: Int, intent: KeyEvent?): Boolean {
        if (event == KeyEvent.KEYCODE_BACK) {
            resetMainTab()
            return true
        }
        return false
    }

    companion object {
        /**
         * Bundle key that restorePendingLogs reads to choose the category.
         */
        val KEY_COLLECT_TYPE = "key_collect_type"
    }
}
