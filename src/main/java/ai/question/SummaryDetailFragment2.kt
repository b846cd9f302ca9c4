/*
 * Loads one summary record by id through SummaryDetailViewModel and, once loading ends, prepares
 * its data and shows one of three child fragments chosen by fileType. All three children are
 * created with this fragment, and each receives the same detail object. Type 1 shows the
 * original-text child, 2 the summary child, and 3 the AI-ask child, also retitling the bar with
 * the file name. Before the data is handed over, original-text sentences are flattened into
 * speakerWords with a flag marking speaker changes, and a disclaimer paragraph is appended to the
 * summary and answer HTML. Back first leaves the AI child's full-screen mode.
 */
package ai.question

import com.fenveto.R
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ai.chat.viewmodel.SummaryDetailViewModel
import app.media.collectStateFlow
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.ui.binding.LoadingFrameBinding
import com.fenveto.common.entity.AiSentencesInfo
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.module.main.WYResearchActivity

/** 纪要详情页，按文件类型展示对应的子页面 */
class SummaryDetailFragment2 : ResearchBaseFragment() {
    /**
     * Created once per instance, so the listeners and data set in initAfterCreate reach the same
     * objects that showChildFragment later adds.
     */
    private val aiAskFragment = AiSummaryDetailFragment()
    private val summaryFragment = SummaryDetailFragment()
    private val originalFragment = SummaryDetailFrag()

    /**
     * Stays 0 unless restorePendingLogs finds "key_summary_id"; it is fetched as-is.
     */
    private var summaryId = 0L
    private lateinit var binding: LoadingFrameBinding

    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.loading_frame)
        binding = LoadingFrameBinding.bind(contentView)
    }

    override fun restorePendingLogs(savedInstanceState: Bundle?) {
        super.restorePendingLogs(savedInstanceState)
        savedInstanceState?.run {
            if (containsKey("key_summary_id")) {
                summaryId = getLong("key_summary_id")
            }
        }
    }

    /**
     * Shows the child if it is already added, otherwise adds it into the content frame; other
     * children are left as they are.
     */
    private fun showChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()

        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(binding.contentFrame.id, fragment)
        }
        transaction.commit()
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        // Children restored with this page never get its data: remove them, the fresh ones replace them.
        if (childFragmentManager.fragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            childFragmentManager.fragments.forEach { transaction.remove(it) }
            transaction.commit()
        }
        // These lambdas read viewModel only when invoked, so they rely on no duration arriving
        // before viewModel is assigned below.
        aiAskFragment.setDurationListener {
            viewModel.onDurationChanged(it)
        }

        summaryFragment.setDurationListener {
            viewModel.onDurationChanged(it)
        }

        // ViewModelProvider(this) scopes the view model to this fragment.
        viewModel = ViewModelProvider(this)[SummaryDetailViewModel::class.java]
        viewModel.fetchSummaryDetail(summaryId)
        // Runs for each emitted state; while loading is true, nothing changes.
        collectStateFlow(this, viewModel.detailFlow) { uiState ->
            if (!uiState.loading) {
                binding.loadingView.hideLoading()
                uiState.summaryDetailInfo?.run {
                    //将aiOriginalText中的句子按说话人合并到speakerWords
                    var lastSpeakerId = ""
                    this.aiOriginalText?.forEach { originalItem ->
                        originalItem.sentences.forEach {
                            // The list is created only when at least one sentence exists.
                            if (this.speakerWords == null)
                                this.speakerWords = mutableListOf()
                            this.speakerWords!!.add(
                                AiSentencesInfo(
                                    it.start,
                                    it.end,
                                    it.text,
                                    originalItem.speakerId,
                                    false,
                                    lastSpeakerId != originalItem.speakerId
                                )
                            )
                            lastSpeakerId = originalItem.speakerId
                        }
                    }

                    //添加免责声明
                    if (!this.aiSummary.isNullOrEmpty()) {
                        // The disclaimer is appended only when there is summary HTML, so empty or
                        // null summaries stay as they were.
                        val disclaimer =
                            "<p style='color: #999999; margin-top: 12px;line-height: 23px;font-size: 12px'>" +
                                    "【免责声明】该内容由AI大模型生成，仅供参考。本平台对生成内容的合法性、真实性、准确性不承担责任，生成内容也不构成本平台对任何机构或个人的投资建议。" +
                                    "</p>"
                        this.aiSummary = this.aiSummary + disclaimer
                    }

                    // The same paragraph is added after the answer HTML, again only when it has
                    // content.
                    if (!this.aiAnswer.isNullOrEmpty()) {
                        val disclaimer =
                            "<p style='color: #999999; margin-top: 12px;line-height: 23px;font-size: 12px'>" +
                                    "【免责声明】该内容由AI大模型生成，仅供参考。本平台对生成内容的合法性、真实性、准确性不承担责任，生成内容也不构成本平台对任何机构或个人的投资建议。" +
                                    "</p>"
                        this.aiAnswer = this.aiAnswer + disclaimer
                    }
                    // Every child gets the data, whichever one is shown.
                    aiAskFragment.setInfo(uiState.summaryDetailInfo)
                    summaryFragment.setDetailInfo(uiState.summaryDetailInfo)

                    originalFragment.setSummaryDetail(uiState.summaryDetailInfo)
                    // A null or unlisted fileType shows no child, though the loading view is
                    // already hidden.
                    when (this?.fileType) {
                        1 -> {
                            showChildFragment(originalFragment)
                        }

                        2 -> {
                            showChildFragment(summaryFragment)
                        }

                        3 -> {
                            showChildFragment(aiAskFragment)
                            // Only type 3 replaces the default title that onEnterPage set.
                            setupTitleBar(fileName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Back first exits the AI child's full-screen mode; otherwise it returns to the main tab, and
     * both cases consume the key.
     */
    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (aiAskFragment.isFullScreen) {
                aiAskFragment.toggleFullScreen()
                return true
            } else {
                resetMainTab()
                return true
            }
        }
        return false
    }

    /**
     * Clears and rebuilds the shared title bar; it does nothing if the activity instance or its
     * title bar is null.
     */
    private fun setupTitleBar(title: String = "纪要详情") {
        WYResearchActivity.instance?.titleBar?.apply {
            clearTopViews()
            clearTitle()
            clearBottomViews()
            this.setTitle(title)
            setTitleColor(getColorCompat(R.color.color_title))
            addTopTextView(null, R.drawable.back) {
                resetMainTab()
            }
            setVTitleBarBackground(getColorCompat(R.color.white))
        }
    }

    override fun onEnterPage() {
        super.onEnterPage()
        setupTitleBar()
        // Entry and leave are both logged under the same page code, H363.
        AppUtils2.logPageEnter("H363")
    }

    override fun onLeavePage() {
        super.onLeavePage()
        // On leave, a "view" action log is sent before logPageLeave is called.
        val logObj = PageActionLogInfo().apply {
            prevPageNo = "H363"
            curPageNo = "H363"
            compCode = "view"
            clickElementStr = "aiSummerDetail"
        }
        sendActionLog(logObj)
        AppUtils2.logPageLeave("H363")
    }

    private lateinit var viewModel: SummaryDetailViewModel

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
    }

}
