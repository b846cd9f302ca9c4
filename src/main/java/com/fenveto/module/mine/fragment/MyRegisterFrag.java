/*
 * Shows two registration lists behind a two-tab indicator, one MyRegisterChildFrag per tab, each
 * with its own condition value. initAfterCreate builds the children, then the tab navigator, then
 * shows the current tab; a tab click moves the indicator through navigatorHelper and swaps the
 * visible child. tabTitles, fragments and selectedIndex share one index, so tab i shows
 * fragments.get(i). A child is added to the container the first time it is shown and is only
 * hidden or shown after that, so it keeps its loaded list.
 */
package com.fenveto.module.mine.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * <p>Description: 我的报名</p>
 */
public class MyRegisterFrag extends ResearchBaseFragment {

    @BindView(R.id.magic_indicator)
    public MagicIndicator magic_indicator;

    /**
     * The order must match fragments: index 0 goes with the condition 1 child and index 1 with the
     * condition 0 child.
     */
    public String[] tabTitles = new String[]{"审核通过", "审核中"};
    /**
     * Holds the indicator's selection state; handlePageSelected is given the same index that
     * showFragment receives.
     */
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * The current tab, set both by showFragment and by a title's onSelected; it starts at the
     * first tab.
     */
    public int selectedIndex = 0;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_my_register);
        ButterKnife.bind(this, contentView);

    }

    public final void initFragments() {
        // Each call appends two more children; initTabs calls it once, before the tabs are built.
        MyRegisterChildFrag frag1 = new MyRegisterChildFrag();// 报名通过
        frag1.setCondition(1);
        MyRegisterChildFrag frag2 = new MyRegisterChildFrag();// 审核中
        frag2.setCondition(0);

        fragments.add(frag1);
        fragments.add(frag2);
    }

    /**
     * 初始化顶部tab栏
     */
    public final void initMagicIndicator() {
      /* MagicIndicator 导航栏 */
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabTitles, and every index up to it is used in
                // fragments.get, so fragments needs at least as many entries.
                return tabTitles == null ? 0 : tabTitles.length;
            }

            private void onTabClick(int i, View v) {
                // Moves the indicator first, then shows the matching child.
                navigatorHelper.handlePageSelected(i);
                showFragment(i);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 12 dp width set below, not at the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(DensityUtils.dp2px(hostActivity, 3.0F));
                linePagerIndicator.setLineWidth(DensityUtils.dp2px(hostActivity, 12.0F));
                linePagerIndicator.setRoundRadius(10.0F);
                linePagerIndicator.setColors(getResources().getColor(R.color.common_cell_red_color));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        // Deselected titles go back to the normal colour and normal weight.
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        // Keeps selectedIndex in step when the navigator selects a tab.
                        selectedIndex = index;
                    }
                };
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setTextSize(15.0F);
                titleView.setText(tabTitles[i]);
                // i is final, so each title's click carries its own tab index.
                titleView.setOnClickListener((View view) -> {
                    onTabClick(i, view);
                });
                return titleView;
            }
        });
        magic_indicator.setNavigator(commonNavigator);
        // Attached after setNavigator so that the helper drives this navigator.
        navigatorHelper.attachMagicIndicator(magic_indicator);
    }

    public final void initTabs() {
        initFragments();
        initMagicIndicator();
        // Selects the saved tab in both the indicator and the container so that they start in
        // step.
        navigatorHelper.handlePageSelected(selectedIndex);
        showFragment(selectedIndex);
    }


    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("我的报名");
                titleBar.setTitleColor(hostResources.getColor(R.color.common_text_black_color));
                titleBar.addTopTextView(null, R.drawable.ic_back_black_icon, (View v) -> {
                    finishPage();
                });

                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_view_white_bg_color));
            }
        }
    }

    /**
     * Fragment分页显示
     */
    public final void showFragment(int index) {
        selectedIndex = index;
        // Hides every other child that is already added, then shows the chosen one or adds it the
        // first time, all in one transaction. Example: the first switch from tab 0 to tab 1 hides
        // child 0 and adds child 1; later switches only hide and show. An index outside fragments
        // throws.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = fragments.size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = fragments.get(i);
            // Only children already added can be hidden; a child never placed is skipped.
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }

        Fragment fragmentToShow = fragments.get(index);
        if (fragmentToShow.isAdded()) {
            transaction.show(fragmentToShow);
        } else {
            transaction.add(R.id.fl_tab_container, fragmentToShow);
        }
        // commit schedules the transaction to run on the main thread rather than applying it at
        // once.
        transaction.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initTabs();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes this page and consumes the key.
            finishPage();
            return true;
        }
        return false;
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H312");
        AppUtils2.onPageEnd("H312");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The title bar is set up again on each entry because it is shared with other pages.
        setupTitleBar();
        AppUtils2.onPageStart("H312");
    }
}
