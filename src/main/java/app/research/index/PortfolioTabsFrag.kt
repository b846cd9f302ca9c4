/*
 * Hosts three portfolio tabs, market, ranking and competition, under a scrolling title indicator
 * without a ViewPager. A title click first moves the indicator through pagerHelper and then calls
 * showFragment, which hides the other children and shows or adds the chosen one. The page opens on
 * index 1. Page enter and leave events are passed to the visible child through ItemActionListener
 * casts, so every child must implement that interface.
 */
package app.research.index

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.fragment.app.Fragment
import app.common.callback.ItemActionListener
import app.picker.ResearchBaseFragment
import app.ui.DensityUtils
import app.ui.binding.IndicatorTabBinding
import com.fenveto.R
import com.fenveto.module.group.CompetitionFrag
import com.fenveto.module.group.MarketFrag
import com.fenveto.module.group.RankFrag
import com.fenveto.module.main.WYResearchActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 组合Tab
 *
 */
class PortfolioTabsFrag : ResearchBaseFragment(), ItemActionListener{

    private lateinit var binding: IndicatorTabBinding
    /**
     * Title order must match the order of the fragments list, because the same index selects both.
     */
    private var titles: Array<String> = arrayOf("组合风向标", "组合排行", "组合大赛")
    /**
     * Drives the indicator's selection and animation directly, since no ViewPager is attached.
     */
    private val pagerHelper = net.lucode.hackware.magicindicator.FragmentContainerHelper()

    /**
     * Replaced by fresh instances in initFragments, so the instances created here are never shown.
     */
    private var marketFrag = MarketFrag()
    private var rankFrag = RankFrag()
    private var competitionFrag = CompetitionFrag()

    /**
     * Starts on the ranking tab and tracks the visible child for enter and leave forwarding.
     */
    private var currentIndex = 1

    /**
     * Empty until initFragments runs, so enter and leave calls before that would index an empty
     * list.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()



    override fun initViews() {
        super.initViews()
        inflateContent(R.layout.indicator_tab)
        binding = IndicatorTabBinding.bind(rootView)
    }

    private fun initFragments() {
        marketFrag = MarketFrag()
        rankFrag = RankFrag()
        competitionFrag = CompetitionFrag()

        fragments.add(marketFrag)
        fragments.add(rankFrag)
        fragments.add(competitionFrag)

        // Selects the starting tab on the indicator without animation, then attaches its content.
        pagerHelper.handlePageSelected(currentIndex, false)
        showFragment(currentIndex)
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(hostActivity)
        commonNavigator.setAdapter(object : net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getIndicator(context: Context): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // Exact mode draws a fixed 12dp-wide, 3dp-high line under the selected title
                    // rather than spanning the title width.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = DensityUtils.dpToPx(hostActivity, 3f).toFloat()
                    lineWidth = DensityUtils.dpToPx(hostActivity, 12f).toFloat()
                    roundRadius = 12f
                    setColors(resources.getColor(R.color.new_ui_white))
                }
            }

            override fun getTitleView(context: Context, index: Int): net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView {
                return TabTitleView(context).apply {
                    // These colours are set on the view, but TabTitleView's overrides set their
                    // own colours and also switch to bold.
                    normalColor = Color.parseColor("#999999")
                    selectedColor = Color.parseColor("#333333")
                    text = titles[index]
                    textSize = 16f
                    setOnClickListener {
                        pagerHelper.handlePageSelected(index)
                        showFragment(index)
                    }
                }
            }

        })
        // With adjust mode off, titles keep their natural width instead of splitting the bar
        // evenly.
        commonNavigator.setAdjustMode(false)
        binding.indicator.setNavigator(commonNavigator)
        pagerHelper.attachMagicIndicator(binding.indicator)
    }

    private fun showFragment(index: Int) {
        currentIndex = index
        val transaction = childFragmentManager.beginTransaction()
        for (i in fragments.indices) {
            if (i != index) {
                val fragment = fragments[i]
                if (fragment.isAdded) {
                    transaction.hide(fragment)
                }
            }
        }
        val fragment = fragments[index]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // Children are added to the layout's frame_container the first time they are shown,
            // and only shown or hidden after that.
            transaction.add(R.id.frame_container, fragment)
        }
        transaction.commit()
    }


    override fun initAfterCreate() {
        super.initAfterCreate()
        // The indicator must be attached to pagerHelper before initFragments selects the starting
        // page.
        initIndicator()
        initFragments()
    }

    override fun releaseOnDestroy() {
        super.releaseOnDestroy()
    }

    override fun onLeavePage() {
        super.onLeavePage()
        // Tells the visible child that the page is being left; a child that does not implement
        // ItemActionListener would throw here.
        fragments[currentIndex].let {
            (it as ItemActionListener).onCancel2()
        }
    }

    override fun onEnterPage() {
        super.onEnterPage()
        hideMainTabView()
        setStatusBarDefault()
        // Unlike the child pages, this page shows the bottom bar and hides the main tab view.
        WYResearchActivity.instance.setBottomBarVisible(true)
        fragments[currentIndex].let {
            (it as ItemActionListener).onConfirm()
        }
    }

    /**
     * This fragment's own listener callbacks do nothing; only the children's versions are called.
     */
    override fun onConfirm() {
    }

    override fun onCancel2() {
    }

    /**
     * Title view that turns bold with a dark colour when selected, and regular grey when
     * deselected.
     */
    class TabTitleView(
        context: Context)
        : SimplePagerTitleView(context) {
        override fun onDeselected(index: Int, totalCount: Int) {
            setTextColor(Color.parseColor("#999999"))
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        override fun onSelected(index: Int, totalCount: Int) {
            setTextColor(Color.parseColor("#333333"))
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

}
