/*
 * Hosts the portfolio's performance screen with two tabs, year/month results and stage results,
 * each backed by its own PerformanceMoreChildFrag configured through pageType. initAfterCreate
 * builds both children with the current combId, builds the tab indicator, then shows the tab at
 * currentIndex, which starts on the stage tab. Tapping a tab moves the indicator through
 * indicatorHelper and swaps children with showFragment, which hides the others and adds a child
 * the first time it is shown. Entering the page rebuilds the shared title bar, hides the bottom
 * bar and starts analytics; leaving ends them.
 */
package com.fenveto.module.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.ui.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 组合的业绩表现页面
 */
public class PerformanceMoreFrag extends ResearchBaseFragment {
    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    /**
     * The order matches the fragments list: index 0 is the year/month child and index 1 the stage
     * child.
     */
    public String[] tabTitles = {"年/月度业绩", "阶段业绩"};

    /**
     * Keeps the indicator in step with the selected tab; there is no pager, so each selection is
     * pushed in through handlePageSelected.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();

    public PerformanceMoreChildFrag yearMonthFrag;

    public PerformanceMoreChildFrag stageFrag;

    /**
     * Filled by initFragments; showFragment does nothing while the list is empty.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts at 1, so the stage tab is the first one shown and highlighted.
     */
    public int currentIndex = 1;

    /**
     * Copied into both children by initFragments, so it must be set before initAfterCreate; later
     * changes do not reach the children.
     */
    public long combId;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_performance_more_layout);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState == null)
            return;
        // The id survives recreation through the saved state under the key defined by
        // GroupDetailNewFrag.
        if (savedInstanceState.containsKey(GroupDetailNewFrag.COMB_ID_KEY)) {
            combId = savedInstanceState.getLong(GroupDetailNewFrag.COMB_ID_KEY);
        }
    }

    public final void initFragments() {
        yearMonthFrag = new PerformanceMoreChildFrag();
        stageFrag = new PerformanceMoreChildFrag();
        // pageType decides each child's starting range and whether its date tabs are shown.
        yearMonthFrag.setPageType(1);//设置当前页面为年/月度业绩页面
        stageFrag.setPageType(2);//设置当前页面为阶段业绩页面
        yearMonthFrag.setCombId(combId);
        stageFrag.setCombId(combId);
        fragments.add(yearMonthFrag);
        fragments.add(stageFrag);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows tabTitles, so each title gets one clickable tab view.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dp2px(hostActivity, 3.0F));
                indicator.setLineWidth(DensityUtils.dp2px(hostActivity, 12.0F));
                indicator.setRoundRadius(10);
                indicator.setColors(getResources().getColor(R.color.text_color_red));
                return indicator;

            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The selected title turns red and bold and the others gray and normal, using the
                // same two colors set as normal and selected below.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }

                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The indicator is moved before the child swap so both reflect the tapped
                        // index.
                        indicatorHelper.handlePageSelected(index);
                        showFragment(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(magic_indicator);
        // The initial selection uses currentIndex so the indicator agrees with the showFragment
        // call that follows in initAfterCreate.
        indicatorHelper.handlePageSelected(currentIndex);
    }

    public final void initTitleBar() {
        // The title bar belongs to the shared activity, so it is cleared and rebuilt on each
        // entry; this is skipped if the activity or its bar is absent.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setVTitleBarBackground(getResources().getColor(R.color.white));
                titleBar.setTitle("业绩表现");
                titleBar.setTitleColor(hostResources.getColor(R.color.text_color_100));
                titleBar.addTopTextView(null, R.mipmap.icon_back,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same action as the hardware back key in onKeyEvent.
                                resetMainTab();
                            }
                        });
            }
        }
    }

    public final void showFragment(int index) {
        // Needs initFragments to have run. In one transaction, every other added child is hidden
        // and the target is shown, or added to fl_fragment on first use. For example, starting on
        // 1 adds the stage child; tapping 0 then hides it and adds the year/month child; tapping 1
        // again just shows it.
        if (fragments.size() > 0 && currentIndex <= fragments.size() - 1) {
            currentIndex = index;
            FragmentTransaction trx = getChildFragmentManager().beginTransaction();
            int frSize = fragments.size();
            for (int i = 0; i < frSize; i++) {
                if (i != index) {
                    Fragment fragment = fragments.get(i);
                    if (fragment.isAdded()) {
                        trx.hide(fragment);
                    }
                }
            }
            Fragment fragment = fragments.get(index);
            if (fragment.isAdded()) {
                trx.show(fragment);
            } else {
                trx.add(R.id.fl_fragment, fragment);
            }
            trx.commit();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Order matters: the children must exist before showFragment, and the indicator is set up
        // first so its highlight matches.
        initFragments();
        initIndicator();
        showFragment(currentIndex);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the page timers started in onEnterPage and sends the display log for the same page
        // code.
        AppUtils2.onPageEnd("H286");
        sendPageDisplayLog("H286");
        MobclickAgent.onPageEnd(PerformanceMoreFrag.class.getSimpleName());
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(PerformanceMoreFrag.class.getSimpleName());
        AppUtils2.onPageStart("H286");
        setStatusBarDefault();
        // Hides the shared bottom bar while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        initTitleBar();
    }
}
