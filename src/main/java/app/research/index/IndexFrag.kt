/*
 * Shows four index lists as tabs, each an AllIndexListFragment, swapped by hiding and showing them
 * in one frame container. restorePendingLogs reads the starting tab and sort settings from the
 * bundle. initAfterCreate builds the four children with those settings and sets the indicator to
 * the restored tab. selectTab runs whenever the indicator reports a position through its callback.
 */
package app.research.index

import com.fenveto.R
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import app.picker.ResearchBaseFragment
import app.ui.binding.IndicatorFrameBinding
import com.fenveto.module.main.WYResearchActivity

class IndexFrag : ResearchBaseFragment() {
    private lateinit var binding: IndicatorFrameBinding
    /**
     * Restored from the bundle, defaulting to 0, and updated on each tab switch.
     */
    private var tabIndex: Int = 0
    private var tabFragments: MutableList<AllIndexListFragment> = mutableListOf()


    /** 默认的排序字段 */
    private var sortField: String = ""
    /**
     * Defaults to -1 when the bundle has no sort rule, and is passed unchanged to every child
     * list.
     */
    private var sortRule: Int = -1


    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.indicator_frame)
        binding = IndicatorFrameBinding.bind(rootView)
    }

    private fun initTitleBar() {
        val mTitleBar = WYResearchActivity.instance.titleBar
        if (mTitleBar != null) {
            mTitleBar.setVTitleBarBackground(appResources.getColor(R.color.titlebar_bg_high_level))
            mTitleBar.clearTopViews()
            mTitleBar.clearTitle()
            mTitleBar.clearBottomViews()
            mTitleBar.setTitle("指数")
            mTitleBar.setTitleColor(appResources.getColor(R.color.new_ui_white))
            mTitleBar.addTopTextView(null, R.drawable.title_back_write_btn) {
                resetMainTab()
            }
        }
    }

    private fun selectTab(index: Int) {
        this.tabIndex = index
        // Before the children are built, the index is still recorded but no transaction is made.
        if (tabFragments.isEmpty()) return
        // One transaction hides every other attached tab and then shows the target, or adds it on
        // first use, so only one list is visible.
        val transaction = childFragmentManager.beginTransaction()
        for (i in tabFragments.indices) {
            if (i != index) {
                val fragment: Fragment = tabFragments[i]
                if (fragment.isAdded) {
                    transaction.hide(fragment)
                }
            }
        }
        val fragment: Fragment = tabFragments[index]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(binding.frameContainer.id, fragment)
        }
        transaction.commit()
    }

    override fun restorePendingLogs(bundle: Bundle?) {
        super.restorePendingLogs(bundle)
        if (bundle != null) {
            if (bundle.containsKey("key_tab_index")) {
                tabIndex = bundle.getInt("key_tab_index", 0)
            }
            if (bundle.containsKey("key_sort_field")) {
                // The string template turns a null value into the text "null" rather than leaving
                // the field empty.
                sortField = "${bundle.getString("key_sort_field")}"
            }
            if (bundle.containsKey("key_sort_rule")) {
                sortRule = bundle.getInt("key_sort_rule")
            }
        }
    }


    override fun initAfterCreate() {
        super.initAfterCreate()
        binding.indicatorView.setCallBack { position -> selectTab(position) }
        // tab position -> index type
        for (index in 0 until 4) {
            val fragment = AllIndexListFragment()
            fragment.setSortFieldValue(sortField)
            fragment.setSortRuleValue(sortRule)
            when (index) {
                0 -> {
                    fragment.setIndexType(0)
                }

                1 -> {
                    fragment.setIndexType(2)
                }

                2 -> {
                    fragment.setIndexType(4)
                }

                3 -> {
                    fragment.setIndexType(3)
                }
            }
            tabFragments.add(fragment)
        }
        binding.indicatorView.setSelectedIndex(tabIndex)
    }


    override fun onKeyEvent(event: Int, keyEvent: KeyEvent?): Boolean {
        when (event) {
            KeyEvent.KEYCODE_BACK -> {
                resetMainTab()
                return true
            }
        }
        return false
    }

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
        // Dropping the callback stops the indicator from calling selectTab after the fragment is
        // torn down.
        binding.indicatorView.clearCallBack()
    }

    override fun onLeavePage() {
        super.onLeavePage()
    }

    override fun onEnterPage() {
        super.onEnterPage()
        initTitleBar()
    }
}
