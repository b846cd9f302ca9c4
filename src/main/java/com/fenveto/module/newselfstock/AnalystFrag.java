/*
 * Hosts two child fragments behind a two-title MagicIndicator tab bar and swaps them with
 * hide/show transactions on the child fragment manager. onInitData registers on EventBus, builds
 * the child list, wires the navigator and then shows currentTab. A title click and the
 * selectAllAnalysisEvent both move the highlight through indicatorHelper and then call
 * switchFragment. Opening the second tab is gated by the fTwo auth flag in
 * AppUtils2.pagePermissionPOne, while the panel-level mFour flag toggles the rl_no_permission
 * overlay. currentTab is shared state that also picks the page code reported when the page is
 * shown or hidden.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.DensityUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.common.callback.ItemActionListener;
import app.picker.ResearchBaseFragment;
import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalystFrag extends ResearchBaseFragment implements ItemActionListener {
    @BindView(R.id.MagicIndicator)
    public MagicIndicator indicator;

    @BindView(R.id.rl_no_permission)
    public RelativeLayout rl_no_permission;

    /**
     * Indexed in the same order as fragments: getCount and getTitleView read this array, so its
     * length must match the number of fragments added in initFragments.
     */
    public String[] tabTitles = new String[]{"我的关注", "全部研究员"};
    public AnalysisChildFrag analysisChildFrag;
    public AllAnalysisFrag allAnalysisFrag;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Drives the indicator's highlight from code; it only takes effect after initIndicator
     * attaches it to the bound MagicIndicator.
     */
    public FragmentContainerHelper indicatorHelper = new FragmentContainerHelper();
    /**
     * Index into fragments, 0 by default; switchFragment writes it, and
     * onPageVisible/onPageInvisible read it to choose which page code to report.
     */
    public int currentTab = 0;

    @Override
    public void initContentView() {
        super.initContentView();
        setContentLayout(R.layout.fragment_analyst);
        // Binding must follow setContentLayout, because the annotated views are looked up inside
        // contentView.
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Runs on the main thread because it changes fragment transactions and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiver(StockHolder msg) {
        if (msg.getCode().equals(EventKeys.selectAllAnalysisEvent)) {
            // Blocks only when every level is present and fTwo's authFlag is exactly 0; if any
            // level is null the switch to tab 1 goes ahead.
            if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null && AppUtils2.pagePermissionPOne.getmFour().getfTwo() != null && AppUtils2.pagePermissionPOne.getmFour().getfTwo().getAuthFlag() == 0) {
                WYResearchActivity.instance.showNoPermission();
                return;
            }
            // Assigned before switchFragment, whose range guard reads currentTab rather than its
            // argument.
            currentTab = 1;
            this.indicatorHelper.handlePageSelected(1);
            switchFragment(currentTab);
        }
    }

    /**
     * The order of the adds fixes the tab indices: 0 is analysisChildFrag with search type 1, and
     * 1 is allAnalysisFrag, matching tabTitles.
     */
    public final void initFragments() {
        analysisChildFrag = new AnalysisChildFrag();
        allAnalysisFrag = new AllAnalysisFrag();
        analysisChildFrag.setSearchType(1);

        fragments.add(analysisChildFrag);
        fragments.add(allAnalysisFrag);
    }

    @Override
    public void checkPagePermission() {

        // Acts only while the activity's current fragment is a SelfStockMainFrag; otherwise the
        // overlay is left as it is.
        if (!(WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag)) return;

        // When the permission object or its mFour entry is null, the overlay visibility is not
        // touched.
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null) {// 面板权限控制
            if (AppUtils2.pagePermissionPOne.getmFour().getAuthFlag() == 0) {// 面板没有权限的处理
                rl_no_permission.setVisibility(View.VISIBLE);
                // If the current fragment is showing, it handles the no-permission state itself;
                // otherwise the activity shows it.
                if (WYResearchActivity.instance.currentFragment.isPageShowing() && WYResearchActivity.instance.currentFragment != null) {
                    WYResearchActivity.instance.currentFragment.onNoPermission();
                } else {
                    WYResearchActivity.instance.showNoPermission();
                }
            } else {
                rl_no_permission.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onInitData() {
        super.onInitData();
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: switchFragment needs the fragment list, and initIndicator needs the bound
        // indicator view.
        initFragments();
        initIndicator();
        switchFragment(currentTab);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the registration in onInitData, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // The page number is set before the leave is recorded, so the leave is logged under the
        // code of the tab that was open.
        if (currentTab == 0) {
            AppUtils2.setCurrentPageNo("H255");
            recordPageLeave("H255");
        } else {
            AppUtils2.setCurrentPageNo("H256");
            recordPageLeave("H256");
        }
        pausePageTracking();
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (currentTab == 0) {
            AppUtils2.setCurrentPageNo("H255");
        } else {
            AppUtils2.setCurrentPageNo("H256");
        }
        resumePageTracking();
        refreshPage();
        WYResearchActivity.instance.setPageShown(true);
        // The rest follows the same permission steps as checkPagePermission, run each time the
        // page becomes visible.
        if (!(WYResearchActivity.instance.currentFragment instanceof SelfStockMainFrag)) return;
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null) {// 面板权限控制
            if (AppUtils2.pagePermissionPOne.getmFour().getAuthFlag() == 0) {// 面板没有权限的处理
                rl_no_permission.setVisibility(View.VISIBLE);
                if (WYResearchActivity.instance.currentFragment.isPageShowing() && WYResearchActivity.instance.currentFragment != null) {
                    WYResearchActivity.instance.currentFragment.onNoPermission();
                } else {
                    WYResearchActivity.instance.showNoPermission();
                }
            } else {
                rl_no_permission.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化magicindicator导航
     */
    public final void initIndicator() {
        // The navigator builds one title per tabTitles entry and one shared line indicator.
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 12dp width instead of stretching it to
                // the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dip2px(hostActivity, 3));
                linePagerIndicator.setLineWidth(DensityUtils.dip2px(hostActivity, 12));
                linePagerIndicator.setRoundRadius(10);
                linePagerIndicator.setColors(getResources().getColor(R.color.common_text_color_4));

                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // The selection overrides also switch between bold and normal typeface, which the
                // normal/selected colours alone don't change.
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
                        setTextColor(Color.parseColor("#333333"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(tabTitles[i]);
                simplePagerTitleView.setOnClickListener(view -> {
                    // Only the second tab is permission-checked; tab 0 always switches.
                    if (i == 1) {

                        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null && AppUtils2.pagePermissionPOne.getmFour().getfTwo() != null && AppUtils2.pagePermissionPOne.getmFour().getfTwo().getAuthFlag() == 0) {
                            WYResearchActivity.instance.showNoPermission();
                            return;
                        }
                    }

                    // Moves the highlight first and then swaps the child fragment, so the bar and
                    // the content stay in step.
                    indicatorHelper.handlePageSelected(i);
                    switchFragment(i);

                });
                return simplePagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        indicatorHelper.attachMagicIndicator(indicator);
    }

    /**
     * 子fragment进行刷新
     */
    public void refreshChildren() {
        if (analysisChildFrag != null) {
            analysisChildFrag.refreshIfLoaded();
        }
        if (allAnalysisFrag != null) {
            allAnalysisFrag.refreshData();
        }
    }

    /**
     * 子fragment切换
     */
    public final void switchFragment(final int pos) {
        // Returns early when the list is empty or currentTab lies past its end.
        if (fragments.size() <= 0 || currentTab > fragments.size() - 1) {
            return;
        }
        currentTab = pos;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hides every added fragment except the target, so at most one child is visible; none are
        // removed, so each keeps its state between switches.
        for (int i = 0, len = fragments.size(); i < len; i++) {
            if (i != pos) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment toFragment = fragments.get(pos);
        // The first visit adds the fragment into fragment_container; later visits only show it
        // again.
        if (toFragment.isAdded()) {
            transaction.show(toFragment);
        } else {
            transaction.add(R.id.fragment_container, toFragment);
        }
        transaction.commit();
    }

    /**
     * The ItemActionListener callbacks are left empty.
     */
    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel2() {

    }
}
