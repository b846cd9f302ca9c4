/*
 * Shows a meeting's AI summary, an answer text and a speaker-tagged transcript under three tabs,
 * filled from a detail request. The request is sent once when initial data loads and then every
 * five seconds after a summary is added. refreshSummary posts the request, and
 * handleDetailResponse parses the reply, flattens transcript sentences into speakerWords and
 * pushes the results into the bound views. Tab choice, web view scroll and transcript follow state
 * share currentTab, scrolledDown and scrollLocked to decide which views and jump buttons show.
 * initViews must run before anything touches binding.
 */
package ai.summary.detail

import com.fenveto.R
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.http.ConfirmRequest
import app.http.RequestHelper
import app.media.toJsonParams
import app.net.callback.DoneCallback
import app.net.callback.ResultCallback
import app.net.callback.SizeCallback
import app.parser.AppUtils2
import app.parser.JsonUtils
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.binding.ResearchSummaryBinding
import com.google.gson.JsonObject
import com.fenveto.common.entity.AgoraMeetingInfo
import com.fenveto.common.entity.AiSentencesInfo
import com.fenveto.common.entity.AiSummaryDetailInfo
import com.fenveto.module.ai.view.IndicatorView
import com.fenveto.module.researchreport.view.AiSummaryView

class AiSummaryDetailFragment : ResearchBaseFragment() {
    /**
     * Assigned in initViews; any call that reaches binding earlier, such as setAiLimits or
     * updatePosition, throws because the property is still uninitialized.
     */
    private lateinit var binding: ResearchSummaryBinding

    /**
     * Read only in initAfterCreate, so a value set after that never reaches summaryView.
     */
    var permission: Boolean = false

    /**
     * The base class receives all four counts, but only the balance is forwarded to summaryView.
     */
    override fun setAiLimits(totalTimes: Int, balanceTimes: Int, remainTimes: Int, usedTimes: Int) {
        super.setAiLimits(totalTimes, balanceTimes, remainTimes, usedTimes)
        binding.summaryView.setBalanceTimes(balanceTimes)
    }


    /**
     * Set by the host and relayed from summaryView's apply click; while null, the click does
     * nothing.
     */
    private var applyListener: AiSummaryView.OnClickApplyListener? = null

    fun setOnClickApplyListener(listener: AiSummaryView.OnClickApplyListener?) {
        applyListener = listener
    }

    /**
     * Copied to originalText only in initAfterCreate, so setPlaying must be called before then to
     * take effect.
     */
    private var playing = false


    /**
     * Initializes fragment views and UI components
     */
    public override fun initViews() {
        super.initViews()
        // layout resource id of the summary page
        inflateContent(R.layout.fragment_ai_summary_detail)
        binding = ResearchSummaryBinding.bind(contentView)
    }

    /**
     * True while the summary web view is scrolled past half the screen height; tab 0 uses it to
     * restore the back-to-top button when that tab is reselected.
     */
    private var scrolledDown = false

    /**
     * Handles initialization data loaded event
     */
    override fun onInitLoaded() {
        super.onInitLoaded()
        // The limits request and the first detail request start together; a failed detail request
        // only hides the loading view.
        requestAiLimit()
        refreshSummary(meetingInfo.id)
    }

    /**
     * 0 is the summary web view, 1 the answer web view and 2 the transcript; the transcript
     * position callback shows the left button only while this is 2.
     */
    var currentTab: Int = 0


    var wordStartListener: SizeCallback? = null

    /**
     * Initializes fragment view components, event handlers, and data
     */
    public override fun initAfterCreate() {
        super.initAfterCreate()
        binding.summaryView.setPermission(permission)
        // The second argument is 1, the same value refreshSummary sends as sourceType.
        binding.summaryView.setSummaryParams(meetingInfo.id, 1)
        binding.summaryView.setOnAddSummarySuccessListener(object : DoneCallback {
            override fun onDone() {
                // Polling begins only after a summary is added successfully; the first refresh
                // runs five seconds later.
                startPolling()
            }
        })
        binding.originalText.setIsPlaying(playing)
        binding.summaryView.setOnClickApplyListener(object : AiSummaryView.OnClickApplyListener {
            override fun onApply() {
                if (applyListener != null) {
                    applyListener!!.onApply()
                }
            }
        })
        binding.originalText.setOnClickWordStartListener(object : SizeCallback {
            override fun onSize(size: Long) {
                if (wordStartListener != null) {
                    wordStartListener!!.onSize(size)
                }
            }
        })
        // The scroll listener needs API level 23, so on older versions scrolledDown stays false
        // and the back-to-top button stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.webView.setOnScrollChangeListener(View.OnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY > DensityUtils.getScreenHeight(
                        hostActivity
                    ) / 2
                ) {
                    binding.rightImage.setVisibility(View.VISIBLE)
                } else {
                    binding.rightImage.setVisibility(View.GONE)
                }
                // With a 2000-pixel screen, scrollY 1001 shows the button and sets the flag, while
                // 1000 hides the button and clears the flag.
                scrolledDown = (scrollY > DensityUtils.getScreenHeight(hostActivity) / 2)
            })
        }
        binding.rightImage.setOnClickListener(View.OnClickListener { v: View? ->
            binding.webView.post(Runnable {
                binding.webView.scrollTo(
                    0,
                    0
                )
            })
        })
        // A result of true means the transcript is following the play position; scrollLocked
        // stores the opposite, which tab 2 later uses to restore the left button.
        binding.originalText.setUpdateToCurPositionListener(ResultCallback { result: Boolean ->
            scrollLocked = !result
            if (currentTab == 2) {
                binding.leftImage.setVisibility(if (result) View.GONE else View.VISIBLE)
            }
        })

        // Each tab shows exactly one of the three content views; the buttons are restored from the
        // saved flags, not recomputed from the current scroll.
        binding.indicator.setOnChangeTabListener(object : IndicatorView.OnTabChangeListener {
            override fun onTabSelected(position: Int) {
                currentTab = position
                when (position) {
                    0 -> {
                        binding.webView.setVisibility(View.VISIBLE)
                        binding.summaryWebView.setVisibility(View.GONE)
                        binding.originalText.setVisibility(View.GONE)
                        binding.rightImage.setVisibility(if (scrolledDown) View.VISIBLE else View.GONE)
                        binding.leftImage.setVisibility(View.GONE)
                    }

                    1 -> {
                        binding.webView.setVisibility(View.GONE)
                        binding.summaryWebView.setVisibility(View.VISIBLE)
                        binding.originalText.setVisibility(View.GONE)
                        binding.rightImage.setVisibility(View.GONE)
                        binding.leftImage.setVisibility(View.GONE)
                    }

                    2 -> {
                        binding.webView.setVisibility(View.GONE)
                        binding.summaryWebView.setVisibility(View.GONE)
                        binding.originalText.setVisibility(View.VISIBLE)
                        binding.rightImage.setVisibility(View.GONE)
                        binding.leftImage.setVisibility(if (scrollLocked) View.VISIBLE else View.GONE)
                    }
                }
            }
        })
    }

    /**
     * The setter only assigns; the id must be set before onInitLoaded and initAfterCreate read it,
     * or the default object's id is used.
     */
    var meetingInfo: AgoraMeetingInfo = AgoraMeetingInfo()
        set(value) {
            field = value
        }

    var scrollLocked: Boolean = false

    /**
     * Bound to the main looper, so every polled refresh starts on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself after each refresh, so polling runs until stopPolling removes it; each
     * pass sends a new request whether or not the previous reply has arrived.
     */
    private val pollRunnable = object : Runnable {
        override fun run() {
            refreshSummary(meetingInfo.id)
            handler.postDelayed(this, 5 * 1000L) // 每5秒执行一次
        }
    }

    fun startPolling() {
        handler.postDelayed(pollRunnable, 5 * 1000L)
    }

    fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }

    /**
     * Only state 1 counts as playing; any other value clears the flag.
     */
    fun setPlaying(state: Int) {
        playing = (state == 1)
    }

    /**
     * Position updates are dropped while the fragment is not visible.
     */
    fun updatePosition(time: Long) {
        if (isVisible) {
            binding.originalText.setCurrentPosition(time)
        }
    }



    /**
     * Sends token, dataId and sourceType 1 as JSON; success goes to handleDetailResponse and
     * failure only hides the loading view.
     */
    fun refreshSummary(dataId: Long) {
        val params = mapOf<String, Any>(
            "token" to AppUtils2.token,
            "dataId" to dataId,
            "sourceType" to 1
        )
        RequestHelper.requestSimple(
            "/meixAI/getAiSummaryDetail.do",
            toJsonParams(params),
            null,
            { req -> handleDetailResponse(req) },
            { binding.loadingView.hideLoading() }
        )
    }

    public override fun releaseOnDestroy() {
        super.releaseOnDestroy()
        // Removing the runnable here ends the self-repeating poll chain.
        stopPolling()
    }

    /**
     * Handles the AI summary detail response
     *
     * @param request Response object containing data
     */
    fun handleDetailResponse(request: ConfirmRequest) {
        val rootJson = JsonUtils.gson.fromJson(request.getResponseBody(), JsonObject::class.java)
        try {
            // A reply that is not successful changes no view except hiding the loading view.
            if (AppUtils2.isSuccess(rootJson)) {
                val dataObj: JsonObject? =
                    rootJson.get(AppUtils2.DATA_KEY)?.takeIf { it.isJsonObject }?.asJsonObject
                if (dataObj != null) {
                    val detailInfo: AiSummaryDetailInfo? = JsonUtils.fromJson(
                        gson.toJson(dataObj), AiSummaryDetailInfo::class.java
                    )
                    if (detailInfo != null) {
                        // The fixed grey HTML paragraph is appended only to non-empty fields, so
                        // an empty field still loads as empty.
                        if (!TextUtils.isEmpty(detailInfo.aiSummary)) {
                            detailInfo.aiSummary = (
                                detailInfo.aiSummary + "<p style='color: #999999; margin-top: 12px;line-height: 23px;'>【免责声明】该内容由AI大模型生成，仅供参考。本平台对生成内容的合法性、真实性、准确性不承担责任，生成内容也不构成本平台对任何机构或个人的投资建议。</p>"
                            )
                        }
                        if (!TextUtils.isEmpty(detailInfo.aiAnswer)) {
                            detailInfo.aiAnswer = (detailInfo.aiAnswer + "<p style='color: #999999; margin-top: 12px;line-height: 23px;'>【免责声明】该内容由AI大模型生成，仅供参考。本平台对生成内容的合法性、真实性、准确性不承担责任，生成内容也不构成本平台对任何机构或个人的投资建议。</p>")
                        }
                        // Starting from an empty id, the first sentence gets a true last flag
                        // unless its speaker id is also empty. After that, a sentence is flagged
                        // only when its block's speaker differs from the previous sentence's.
                        // Example: blocks A[s1,s2], A[s3], B[s4] give true, false, false, true.
                        var speakerId: String? = ""
                        if (detailInfo.aiOriginalText != null) {
                            for (item in detailInfo.aiOriginalText) {
                                for (aiSentencesInfo in item.sentences) {
                                    // The list is created on first use; entries are appended to
                                    // any list the reply already contained.
                                    if (detailInfo.speakerWords == null) {
                                        detailInfo.speakerWords = (ArrayList())
                                    }
                                    detailInfo.speakerWords!!.add(
                                        AiSentencesInfo(
                                            aiSentencesInfo.start,
                                            aiSentencesInfo.end,
                                            aiSentencesInfo.text,
                                            item.speakerId,
                                            false,
                                            item.speakerId != speakerId
                                        )
                                    )
                                    speakerId = item.speakerId
                                }
                            }
                        }

                        binding.webView.loadHtml(detailInfo.aiSummary)
                        binding.summaryWebView.loadHtml(detailInfo.aiAnswer)
                        binding.summaryView.setReportSummary(detailInfo)
                        // An empty list is passed when there were no sentences, so setData never
                        // receives null.
                        binding.originalText.setData(detailInfo.speakerWords ?: ArrayList<AiSentencesInfo>())
                        // jobStatus -1 or 0 shows summaryView and hides container, 2 does the
                        // reverse, and any other value leaves both as they were.
                        when (detailInfo.jobStatus) {
                            -1, 0 -> {
                                binding.summaryView.setVisibility(View.VISIBLE)
                                binding.container.setVisibility(View.GONE)
                            }

                            2 -> {
                                binding.summaryView.setVisibility(View.GONE)
                                binding.container.setVisibility(View.VISIBLE)
                            }

                            else -> {
                            }
                        }
                    }
                } else {
                    // When data is missing or not an object, summaryView is shown and the other
                    // views keep their previous content.
                    binding.summaryView.setVisibility(View.VISIBLE)
                }
            }
        } catch (ignored: Exception) {
        }
        // Runs after the try block, so loading is hidden for successful replies, other replies and
        // exceptions caught inside.
        binding.loadingView.hideLoading()
    }

    override fun onLeavePage() {
        super.onLeavePage()
        // The status bar is reset to white whenever the page is left.
        setStatusBarWhite()
    }

    override fun onEnterPage() {
        super.onEnterPage()
        // The main tab view is hidden each time the page is entered.
        hideMainTabView()
    }


}
