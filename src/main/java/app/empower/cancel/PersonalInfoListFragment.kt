/*
 * Shows a list of personal-info collection categories. Each tapped text view puts a collect-type
 * code under CollectInfoFragment.KEY_COLLECT_TYPE in a Bundle, stores that Bundle in the inherited
 * savedArgs field, and then swaps in a new CollectInfoFragment with animation through the shared
 * WYResearchActivity instance. The title bar is rebuilt each time the page is entered. Both its
 * back icon and the hardware back key call resetMainTab. initViews must run before
 * initAfterCreate, because binding is only assigned there.
 */
package app.empower.cancel

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import app.parser.AppUtils2
import app.picker.ResearchBaseFragment
import app.ui.binding.TextDetailsBinding
import com.fenveto.R
import com.fenveto.module.main.WYResearchActivity

/**
 * 个人信息收集清单列表页面
 */
class PersonalInfoListFragment : ResearchBaseFragment() {
    /**
     * 视图绑定
     */
    private lateinit var binding: TextDetailsBinding

    /**
     * 类型一点击事件
     *
     * @param view 控件
     */
    fun onTypeOneClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 1)
        // The type is passed through savedArgs, not through the new fragment's arguments, and it
        // is assigned before the replacement starts.
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型二点击事件
     *
     * @param view 控件
     */
    fun onTypeTwoClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 2)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型四点击事件
     *
     * @param view 控件
     */
    fun onTypeFourClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 4)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型五点击事件
     *
     * @param view 控件
     */
    fun onTypeFiveClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 5)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型六点击事件
     *
     * @param view 控件
     */
    fun onTypeSixClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 6)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型三点击事件
     *
     * @param view 控件
     */
    fun onTypeThreeClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 3)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型七点击事件
     *
     * @param view 控件
     */
    fun onTypeSevenClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 7)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型八点击事件
     * @param view 控件
     */
    fun onTypeEightClick(view: View) {
        val bundle = Bundle()
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 8)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 类型所有显示点击事件
     * @param view 控件
     */
    fun onTypeAllClick(view: View) {
        val bundle = Bundle()
        // 101 is the code sent for the show-all entry, distinct from the codes 1 to 8 that the
        // other handlers send.
        bundle.putInt(CollectInfoFragment.KEY_COLLECT_TYPE, 101)
        savedArgs = bundle
        WYResearchActivity.instance.replaceFragmentWithAnim(CollectInfoFragment(), AppUtils2.FRAGMENT_ANIM)
    }

    /**
     * 标题栏返回点击事件
     * @param view 控件
     */
    fun onTitleBarBackClick(view: View) = resetMainTab()

    override fun initViews() {
        super.initViews()
        // Inflation must come first, since binding is bound to rootView. Reading the lateinit
        // binding before this point throws UninitializedPropertyAccessException.
        inflateContent(R.layout.text_details)
        binding = TextDetailsBinding.bind(rootView)
    }

    /**
     * 设置标题栏
     */
    private fun setupTitleBar() {
        // If the activity instance or its title bar is null, the title bar is left unchanged.
        WYResearchActivity.instance?.titleBar?.let {
            // Top, title and bottom areas are cleared before this page's title and back icon are
            // added, so views from a previously shown page do not stay.
            it.clearTopViews()
            it.clearTitle()
            it.clearBottomViews()
            it.setTitle("个人信息收集清单")
            it.addTopTextView(null, R.drawable.back) {
                onTitleBarBackClick(it)
            }
        }
    }

    override fun initAfterCreate() {
        super.initAfterCreate()
        // View order does not match type order: firstText opens type 6, secondText type 1,
        // thirdText type 3, fourthText type 2, fifthText all (101), sixthText type 8, seventhText
        // type 4, eighthText type 5, ninthText type 7.
        with(binding) {
            secondText.setOnClickListener { onTypeOneClick(it) }
            fourthText.setOnClickListener { onTypeTwoClick(it) }
            seventhText.setOnClickListener { onTypeFourClick(it) }
            eighthText.setOnClickListener { onTypeFiveClick(it) }
            firstText.setOnClickListener { onTypeSixClick(it) }
            thirdText.setOnClickListener { onTypeThreeClick(it) }
            ninthText.setOnClickListener { onTypeSevenClick(it) }
            sixthText.setOnClickListener { onTypeEightClick(it) }
            fifthText.setOnClickListener { onTypeAllClick(it) }
        }
    }

    override fun onKeyEvent(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed by returning true after resetMainTab. Every other key returns false and
        // is left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab()
            return true
        }
        return false
    }

    override fun onEnterPage() {
        super.onEnterPage()
        // The title bar is set on every entry rather than once in initViews, so it is restored
        // whenever this page comes back.
        setupTitleBar()
    }
}
