/*
 * Hosts an AI chat page with two tabs that swap a chat child fragment and a summary child fragment
 * inside one content frame. A tab click sets selectedTab. updateTabUi then restyles the control
 * bar, and updateFragments detaches the unselected child and attaches or adds the selected one.
 * favoriteButton's left margin per tab is measured only after layout, through posted callbacks, so
 * the first updateTabUi with real values comes from computeQuestionTabMargin. Entering the page
 * hides the main tab bar and leaving shows it again, and both events are forwarded to the
 * children.
 */
package app.chat

import com.fenveto.R
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.media.locationOnScreenX
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.net.callback.MessageCallback
import app.net.callback.TimeoutCallback
import app.ui.DensityUtils
import app.ui.binding.ControlBarBinding
import ai.question.AiQuestionFragment
import ai.question.TransferSummaryFrag
import ai.question.UploadFragment
import com.fenveto.common.entity.PageActionLogInfo
import com.fenveto.module.ai.dialog.AiAnswerHistoryDialog
import com.fenveto.module.main.WYResearchActivity

/**
 * AI查询（含摘要）
 */
class AiQueryFragment : ResearchBaseFragment() {

    /**
     * Both children are created once with this fragment. The same instances are detached and
     * reattached on tab switches rather than recreated.
     */
    private val chatFragment = AiQuestionFragment()
    private val summaryFragment = TransferSummaryFrag()
    /**
     * Filled in initAfterCreate in tab order, so index 0 is the chat child and index 1 is the
     * summary child, matching selectedTab.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Index of the visible child, either 0 or 1. updateTabUi ignores any other value.
     */
    private var selectedTab = 0
    private lateinit var binding: ControlBarBinding
    /**
     * Pixel left margins for favoriteButton under each tab. They stay 0 until the posted
     * measurements run after layout.
     */
    private var questionTabMargin = 0
    private var summaryTabMargin = 0

    fun onBackClick(view: View?) {
        resetMainTab()
    }

    /**
     * This handler does not report the log itself. It stores the log info in the current
     * fragment's saved args under key_have_action_log_info, then replaces the page with a new
     * UploadFragment using FRAGMENT_ANIM.
     */
    fun onAiSummerClick(view: View?) {
        val actionLogInfo = PageActionLogInfo().apply {
            prevPageNo = "H362"
            curPageNo = "H364"
            actionCode = 1
            cellType = 3
            compCode = "create"
            clickElementStr = "aiSummer"
        }
        val savedArgs = Bundle().apply {
            putSerializable("key_have_action_log_info", actionLogInfo)
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs)
        WYResearchActivity.instance.replaceFragmentWithAnim(
            UploadFragment(),
            AppUtils2.FRAGMENT_ANIM
        )
    }

    /**
     * The chat child is put into chat mode and any running generation is stopped before the
     * newChat action is logged.
     */
    fun onNewChatClick(view: View?) {
        chatFragment.setChatMode(true)
        chatFragment.stopGeneration()
        val actionLogInfo = PageActionLogInfo().apply {
            prevPageNo = "H361"
            curPageNo = "H361"
            actionCode = 2
            cellType = 3
            compCode = "newChat"
            clickElementStr = "aiQuery"
        }
        AppUtils2.reportActionLog(mActivity, actionLogInfo)
    }

    /**
     * Both dialog callbacks are wired before show. The confirm callback resets the chat exactly as
     * onNewChatClick does, and the delete callback passes the received id to selectConversation.
     */
    fun onHistoryClick(view: View?) {
        val historyDialog = AiAnswerHistoryDialog(mActivity)
        historyDialog.setConfirmListener(object : TimeoutCallback {
            override fun onTimeout() {
                chatFragment.setChatMode(true)
                chatFragment.stopGeneration()
            }
        })
        historyDialog.setDeleteListener(object : MessageCallback {
            override fun onMessage(id: String) {
                chatFragment.selectConversation(id)
            }
        })
        historyDialog.show()
        val actionLogInfo = PageActionLogInfo().apply {
            prevPageNo = "H361"
            curPageNo = "H361"
            actionCode = 2
            cellType = 3
            compCode = "historyChat"
            clickElementStr = "aiQuery"
        }
        AppUtils2.reportActionLog(mActivity, actionLogInfo)
    }

    /**
     * Both tab handlers set selectedTab first, because updateTabUi and updateFragments each read
     * it.
     */
    fun onQuestionTabClick(view: View?) {
        selectedTab = 0
        updateTabUi()
        updateFragments()
    }

    fun onSummaryTabClick(view: View?) {
        selectedTab = 1
        updateTabUi()
        updateFragments()
    }

    /**
     * Runs posted to ivTabQuestion once layout gives it a screen X, and adds dp2px of 2 to that X.
     * It refreshes the UI at once because the question tab is the default.
     */
    fun computeQuestionTabMargin() {
        questionTabMargin =
            binding.ivTabQuestion.locationOnScreenX + DensityUtils.dp2px(mActivity, 2.0f)
        updateTabUi()
    }

    /**
     * Measured the same way with an offset of 41 dp, but it does not refresh the UI. The value
     * first takes effect the next time updateTabUi runs with selectedTab 1.
     */
    fun computeSummaryTabMargin() {
        summaryTabMargin =
            binding.ivTabSummary.locationOnScreenX + DensityUtils.dp2px(mActivity, 41.0f)
    }

    /**
     * binding is lateinit, so every click handler and tab method depends on this having run first.
     */
    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.fragment_ai_query)
        binding = ControlBarBinding.bind(rootView)
    }

    private fun bindTabListeners() {
        binding.leftPanel.setOnClickListener { view: View? -> onQuestionTabClick(view) }
        binding.rightPanel.setOnClickListener { view: View? -> onSummaryTabClick(view) }
        // Posting defers the margin measurements until the views have been laid out, since screen
        // positions read earlier are not meaningful.
        binding.ivTabQuestion.post(this::computeQuestionTabMargin)
        binding.ivTabSummary.post(this::computeSummaryTabMargin)
    }

    /**
     * Returns early while fragments is still empty, before initAfterCreate fills it. In one
     * transaction it detaches every added child except the selected one, then attaches the
     * selected child, or adds it to contentFrame on first use. For example, the first switch from
     * 0 to 1 detaches chat and adds summary, and switching back detaches summary and attaches
     * chat.
     */
    fun updateFragments() {
        if (fragments.isEmpty()) {
            return
        }
        val beginTransaction = childFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (i != selectedTab) {
                val fragment = fragments[i]
                if (fragment.isAdded) {
                    beginTransaction.detach(fragment)
                }
            }
        }
        val fragment = fragments[selectedTab]
        if (fragment.isAdded) {
            beginTransaction.attach(fragment)
        } else {
            beginTransaction.add(binding.contentFrame.id, fragment)
        }
        beginTransaction.commit()
    }

    /**
     * Moves favoriteButton under the selected tab through its left margin. layoutParams is
     * reassigned so the view lays out again with the new margin.
     */
    fun updateTabUi() {
        when (selectedTab) {
            0 -> {
                val layoutParams: RelativeLayout.LayoutParams =
                    binding.favoriteButton.layoutParams as RelativeLayout.LayoutParams
                layoutParams.leftMargin = questionTabMargin
                binding.favoriteButton.layoutParams = layoutParams
                // INVISIBLE keeps layout space so the tab icons don't shift.
                binding.ivTabQuestion.visibility = View.VISIBLE
                binding.timeText.visibility = View.INVISIBLE
                binding.ivTabSummary.visibility = View.INVISIBLE
                binding.durationText.visibility = View.VISIBLE
                binding.bottomBar.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
            }

            // Mirrors tab 0: each view that was VISIBLE there is INVISIBLE here and the reverse,
            // and titleText goes from GONE to VISIBLE.
            1 -> {
                val layoutParams2: RelativeLayout.LayoutParams =
                    binding.favoriteButton.layoutParams as RelativeLayout.LayoutParams
                layoutParams2.leftMargin = summaryTabMargin
                binding.favoriteButton.layoutParams = layoutParams2
                binding.ivTabQuestion.visibility = View.INVISIBLE
                binding.timeText.visibility = View.VISIBLE
                binding.ivTabSummary.visibility = View.VISIBLE
                binding.durationText.visibility = View.INVISIBLE
                binding.bottomBar.visibility = View.INVISIBLE
                binding.titleText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Children are added only after the listeners are bound. updateFragments then shows the chat
     * child, because selectedTab starts at 0.
     */
    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.backButton.setOnClickListener { view: View? -> onBackClick(view) }
        binding.titleText.setOnClickListener { view: View? -> onAiSummerClick(view) }
        binding.subtitleText.setOnClickListener { view: View? -> onNewChatClick(view) }
        binding.shareButton.setOnClickListener { view: View? -> onHistoryClick(view) }
        bindTabListeners()
        fragments.add(chatFragment)
        fragments.add(summaryFragment)
        updateFragments()
    }

    /**
     * Key code 4 is Android's KEYCODE_BACK. Back returns to the main tab and is consumed, and
     * every other key returns false so it stays unhandled.
     */
    override fun onKeyEvent(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        if (keyCode != 4) {
            return false
        }
        resetMainTab()
        return true
    }

    /**
     * Undoes the hideMainTabView from onEnterPage after notifying both children.
     */
    override fun onLeavePage() {
        super.onLeavePage()
        chatFragment.onHostPageLeave()
        summaryFragment.onParentPageLeave()
        WYResearchActivity.instance.setMainTabVisible(true)
    }

    override fun onEnterPage() {
        super.onEnterPage()
        chatFragment.onConfirm()
        summaryFragment.onParentPageEnter()
        hideMainTabView()
        // The window is neither resized nor panned when the keyboard opens.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

}
