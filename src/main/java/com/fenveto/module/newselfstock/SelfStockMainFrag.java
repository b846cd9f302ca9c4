/*
 * Shows three child fragments behind a tab strip whose title order matches the fragment order,
 * opening on index 1. initAfterCreate builds the indicator before the fragments, so the helper is
 * attached when the first tab is selected. A tab tap moves the indicator through tabHelper and
 * swaps children in showTab, which adds a fragment on its first visit and otherwise hides and
 * shows it. Each entry after the first refreshes the current tab and calls its onConfirm. The
 * search button opens HomeSearchFragment with a search type chosen from currentTab.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.picker.ResearchBaseFragment;

import app.parser.AppUtils2;

import app.common.callback.ItemActionListener;

import app.research.fragment.HomeSearchFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SelfStockMainFrag extends ResearchBaseFragment {
    @BindView(R.id.indicator_group)
    public MagicIndicator indicator_group;

    /**
     * Title i selects fragments.get(i), so this order must stay the same as the add order in
     * initFragments.
     */
    public String[] titles = new String[]{"组合", "股票", "分析师"};
    /**
     * Tracks the indicator's selected position once initIndicator attaches it.
     */
    public FragmentContainerHelper tabHelper = new FragmentContainerHelper();
    /**
     * Written by showTab and read by onEnterPage and onSearchClick, so it always names the tab
     * last shown.
     */
    public int currentTab = 1;

    /**
     * Filled only by initFragments. Any index below 3 is valid after that.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_self_stock_main);
        // Must follow inflateContent, since binding searches contentView for indicator_group.
        ButterKnife.bind(this, contentView);
    }

    public final void initFragments() {
        fragments.add(new GroupFrag());
        fragments.add(new StockFrag());
        fragments.add(new AnalystFrag());
        // The false flag moves the indicator to the starting tab without animation before its
        // fragment is added.
        tabHelper.handlePageSelected(currentTab, false);
        showTab(currentTab);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning no indicator means no underline is drawn. Selection shows only through
                // the title styles below.
                return null;
            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected titles turn bold at 19sp. Deselected ones return to normal
                        // weight at 16sp, so tab widths change on every switch.
                        setTextColor(Color.parseColor("#333333"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(19);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(16);
                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(titles[index]);
                // Each title captures its own index. Tapping title 2 animates the indicator to 2
                // and calls showTab(2).
                simplePagerTitleView.setOnClickListener(v -> onTabClick(index, v));
                return simplePagerTitleView;
            }

            private void onTabClick(int index, View v) {
                tabHelper.handlePageSelected(index);
                showTab(index);
            }
        });
        // With adjust mode off, titles keep their natural widths instead of splitting the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        indicator_group.setNavigator(commonNavigator);
        // Without this, handlePageSelected calls would not move this indicator.
        tabHelper.attachMagicIndicator(indicator_group);
    }


    // Hides every added child fragment except the selected one, which is shown or added.
    public final void showTab(int index) {
        FragmentTransaction transaction;
        // Set before the transaction so later reads see the new tab even while the commit is
        // pending.
        currentTab = index;
        transaction = getChildFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.size(); i++) {
            if (i != index) {
                // Fragments not yet added are skipped, since hiding them has no effect.
                if (fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                }
            }
        }
        if (fragments.get(index).isAdded()) {
            transaction.show(fragments.get(index));
        } else {
            // Added into frame_group only on its first visit. Later visits show the same instance,
            // so its state survives tab switches.
            transaction.add(R.id.frame_group, fragments.get(index));
        }
        // commit schedules the change, so the swap applies asynchronously rather than before this
        // method returns.
        transaction.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initIndicator();
        // Must run after initIndicator, because initFragments selects a page on the helper.
        initFragments();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    /**
     * Stops the first onEnterPage from refreshing fragments that initFragments has only just
     * created.
     */
    public boolean firstResume = true;

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);

        // Re-entering on tab 1 calls StockFrag.refreshCurrentFragment, then onConfirm on the same
        // fragment.
        if (!firstResume) {
            if (currentTab == 0) {//组合
                if (fragments.get(0) instanceof GroupFrag) {
                    ((GroupFrag) fragments.get(0)).refreshRecommendIfNeeded();
                }
            } else if (currentTab == 1) {//股票
                if (fragments.get(1) instanceof StockFrag) {
                    ((StockFrag) fragments.get(1)).refreshCurrentFragment();
                }
            }
            if (currentTab == 2) {//分析师
                if (fragments.get(2) instanceof AnalystFrag) {
                    ((AnalystFrag) fragments.get(2)).refreshChildren();
                }
            }
            // Each child fragment must implement ItemActionListener, or this cast throws
            // ClassCastException.
            if (fragments.get(currentTab) != null) {
                ((ItemActionListener) fragments.get(currentTab)).onConfirm();
            }
        }
        firstResume = false;
    }

    @OnClick
    public void onSearchClick() {
        Bundle args = new Bundle();

        // Tab 0 maps to search type 0, tab 1 to 4, and any other tab to 3.
        if (currentTab == 0) {
            args.putInt("KEY_SEARCH_TYPE", 0);
        } else if (currentTab == 1) {
            args.putInt("KEY_SEARCH_TYPE", 4);
        } else {
            args.putInt("KEY_SEARCH_TYPE", 3);
        }

        args.putBoolean("key_show_search_tab", true);
        // The arguments are stored on the activity's current fragment before the search page
        // replaces it.
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new HomeSearchFragment(), AppUtils2.PAGE_TRANSITION);
    }

}
