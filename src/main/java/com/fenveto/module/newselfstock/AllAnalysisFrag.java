/*
 * Hosts five ranking lists under one search box and a tab strip, showing one child fragment at a
 * time. initViews builds the navigator, creates the five fragments and shows currentTab. As the
 * user types, the text is stored in keyword and passed at once to the visible tab's search method.
 * Hidden tabs are not searched while typing; when the user switches to a tab whose stored
 * condition differs from keyword, onTabClick sets its reload flag and condition before showTab
 * brings it forward. tabTitles, fragments and currentTab share one index and must stay aligned.
 */
package com.fenveto.module.newselfstock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPTwo;
import com.fenveto.module.analysis.frag.InfluenceTabFrag;
import com.fenveto.module.analysis.frag.NewWealthTabFrag;
import com.fenveto.module.analysis.frag.PerformanceTabFrag;
import com.fenveto.module.analysis.frag.ScoreTabFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.R;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import analyst.rank.ui.AnalystRankFragment;
import app.ui.DensityUtils;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class AllAnalysisFrag extends ResearchBaseFragment {

    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.magic_indicator_3)
    public MagicIndicator magic_indicator;

    public InfluenceTabFrag influenceFrag;
    public AnalystRankFragment researchFrag;
    public PerformanceTabFrag performanceFrag;
    public NewWealthTabFrag newWealthFrag;
    public ScoreTabFrag scoreFrag;
    /**
     * Filled by initFragments in the same order as tabTitles; navigator index i selects
     * fragments.get(i), so reordering one list without the other puts a title over the wrong
     * content.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public String[] tabTitles = new String[]{"影响力榜","研值","业绩榜","新财富","积分榜"};
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    /**
     * Latest text of edit_query, replaced on every change; it starts empty to match an empty
     * search box.
     */
    public String keyword = "";
    /**
     * Index into fragments of the tab on screen, set only by showTab; as an int field it starts at
     * 0, so the first tab opens by default.
     */
    public int currentTab;

    @Override
    public void initContentView() {
        super.initContentView();
        inflateContent(R.layout.fragment_all_analysis);
        // Binding needs the inflated contentView, so it must come after inflateContent; it fills
        // edit_query, iv_close and magic_indicator through AllAnalysisFrag_ViewBinding.
        ButterKnife.bind(this,contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // initViews dereferences the bound views, so it needs initContentView to have bound them
        // first.
        initViews();
    }

    public void resetState() {

    }

    /** Reloads the visible tab with the current keyword; the other tabs reload when shown. */
    public void refreshData() {
        // fragments is filled only in initFragments, so before initViews has run there is no tab
        // to refresh.
        if (fragments.isEmpty()) {
            return;
        }
        Fragment fragment = fragments.get(currentTab);
        // Identity checks pick the call, since each fragment type names its search method
        // differently.
        if (fragment == influenceFrag) {
            influenceFrag.searchByCondition(keyword);
        } else if (fragment == researchFrag) {
            researchFrag.searchRankList(keyword);
        } else if (fragment == performanceFrag) {
            performanceFrag.reloadWithCondition(keyword);
        } else if (fragment == newWealthFrag) {
            newWealthFrag.search(keyword);
        } else if (fragment == scoreFrag) {
            scoreFrag.searchByCondition(keyword);
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        // Drops the cursor from the search box once the keyboard goes away.
        edit_query.clearFocus();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        hideSoftInput();
    }

    public final void initViews() {
        // Order matters: showTab calls close methods on all five fragment fields, so initFragments
        // must run before it or those calls hit null.
        initNavigator();
        initFragments();
        showTab(currentTab);
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Stored first so that a later tab switch compares against the newest text.
                keyword = charSequence.toString();
                // iv_close shows only while there is text to clear; onCloseClick empties the box,
                // which fires this watcher again and hides it.
                if (!TextUtils.isEmpty(charSequence)) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Only the visible tab is searched on each keystroke; for example, typing on tab 2
                // calls performanceFrag.reloadWithCondition, while the other tabs catch up in
                // onTabClick.
                Fragment fragment = fragments.get(currentTab);
                if (fragment instanceof InfluenceTabFrag && influenceFrag != null) {
                    influenceFrag.searchByCondition(keyword);
                }
                if (fragment instanceof AnalystRankFragment && researchFrag != null) {
                    researchFrag.searchRankList(keyword);
                }
                if (fragment instanceof PerformanceTabFrag && performanceFrag != null) {
                    performanceFrag.reloadWithCondition(keyword);
                }
                if (fragment instanceof NewWealthTabFrag && newWealthFrag != null) {
                    newWealthFrag.search(keyword);
                }
                if (fragment instanceof ScoreTabFrag && scoreFrag != null) {
                    scoreFrag.searchByCondition(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(hostActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            private void onTabClick(int index, View view) {
                // The second tab is only reachable with authorization
                if (index == 1) {
                    PagePermissionPTwo permission = AppUtils2.pagePermissionPTwo;
                    if (permission != null && permission.getmFour() != null && AppUtils2.pagePermissionPOne.getmFour().getfTwo() != null
                            && AppUtils2.pagePermissionPOne.getmFour().getfTwo().getAuthFlag() == 0) {
                        WYResearchActivity.instance.showNoPermissionTip();
                        return;
                    }
                }
                // Moves the indicator to the clicked title; showTab then swaps the content.
                navigatorHelper.handlePageSelected(index);
                PageActionLogInfo info = new PageActionLogInfo();
                info.curPageNo = "H256";
                info.prevPageNo = "H256";
                info.resourceId = "0";
                // resourceId stays "0" when there is no user, otherwise it holds the user ID.
                if (AppUtils2.userInfo != null) {
                    info.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                info.actionCode = 2;
                info.cellType = 3;
                info.clickElementStr = "user";
                // For each tab type, a stored condition that differs from keyword marks the
                // fragment for reload and stores the new keyword, so a tab that missed keystrokes
                // while hidden searches with the current text once shown. TextUtils.equals treats
                // two nulls as equal, so no reload is flagged then.
                Fragment fragment = fragments.get(index);
                if (fragment instanceof InfluenceTabFrag) {
                    if (influenceFrag != null && !TextUtils.equals(influenceFrag.getCondition(), keyword)) {
                        influenceFrag.setNeedReload(true);
                        influenceFrag.setCondition(keyword);
                    }
                    info.compCode = "influenceRank";
                }
                if (fragment instanceof AnalystRankFragment) {
                    if (researchFrag != null && !TextUtils.equals(researchFrag.getSearchKeyword(), keyword)) {
                        researchFrag.setNeedReload(true);
                        researchFrag.setSearchKeyword(keyword);
                    }
                    info.compCode = "influenceRank";
                }
                if (fragment instanceof PerformanceTabFrag) {
                    if (performanceFrag != null && !TextUtils.equals(performanceFrag.getCondition(), keyword)) {
                        performanceFrag.setNeedReload(true);
                        performanceFrag.setCondition(keyword);
                    }
                    info.compCode = "yieldRank";
                }
                if (fragment instanceof NewWealthTabFrag) {
                    if (newWealthFrag != null && !TextUtils.equals(newWealthFrag.getSearchCondition(), keyword)) {
                        newWealthFrag.setReloadPending(true);
                        newWealthFrag.setSearchCondition(keyword);
                    }
                    info.compCode = "xcfRank";
                }
                if (fragment instanceof ScoreTabFrag) {
                    if (scoreFrag != null && !TextUtils.equals(keyword, scoreFrag.getCondition())) {
                        scoreFrag.setNeedsReload(true);
                        scoreFrag.setCondition(keyword);
                    }
                    info.compCode = "pointRank";
                }
                // The click is logged whether or not a reload was flagged, and before the tab is
                // shown.
                AppUtils2.logPageAction(hostActivity, info);
                showTab(index);
            }

            @Override
            public int getCount() {
                // The title count must equal fragments.size(), because each title's click calls
                // fragments.get(index).
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The overrides add a bold typeface for the selected title and a normal one
                // otherwise, on top of the base color switching.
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
                DensityUtils.dipTopx(hostActivity, 5.0f);
                simplePagerTitleView.setPadding(0, 0, 0, 0);
                simplePagerTitleView.setText(tabTitles[index]);
                // index is captured per title, so each click reports its own position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTabClick(index, view);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtils.dipTopx(hostActivity, 3.0f));
                indicator.setLineWidth(DensityUtils.dipTopx(hostActivity, 12.0f));
                indicator.setRoundRadius(10.0f);
                indicator.setColors(getResources().getColor(R.color.common_text_color_4));
                return indicator;
            }
        });
        // Adjust mode spreads the five titles evenly across the strip width.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
        // Lets handlePageSelected in onTabClick drive the indicator without a ViewPager.
        navigatorHelper.attachMagicIndicator(magic_indicator);
    }

    public final void initFragments() {
        influenceFrag = new InfluenceTabFrag();
        researchFrag = new AnalystRankFragment();
        performanceFrag = new PerformanceTabFrag();
        newWealthFrag = new NewWealthTabFrag();
        scoreFrag = new ScoreTabFrag();
        // Each fragment gets its mode flag before it is ever added to the container.
        influenceFrag.setEmbedded(true);
        researchFrag.setResearchMode(true);
        performanceFrag.setSimpleMode(true);
        newWealthFrag.setFromMain(true);
        scoreFrag.setHomeMode(true);
        // The order of these calls fixes the tab indices: 0 influence, 1 research, 2 performance,
        // 3 new wealth, 4 score.
        fragments.add(influenceFrag);
        fragments.add(researchFrag);
        fragments.add(performanceFrag);
        fragments.add(newWealthFrag);
        fragments.add(scoreFrag);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Hides the keyboard when the fragment stops being visible.
        if (!visible) {
            hideSoftInput();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        // WYResearchActivity.instance is a static reference read directly, so it must be set by
        // the time this page is entered.
        WYResearchActivity.instance.setBottomBarVisible(true);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        hideSoftInput();
    }

    public final void showTab(int pos) {
        // Closes any open filter panel on every tab before switching, so none stays open on top of
        // the next one.
        influenceFrag.closeOpenFilters();
        researchFrag.closeAllFilters();
        performanceFrag.closeFilterPanels();
        newWealthFrag.hideTimeFilter();
        scoreFrag.closeAllFilters();
        currentTab = pos;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int len = fragments.size();
        // Hides each other fragment that is already added; fragments never shown are not yet in
        // the manager and are skipped.
        for (int i = 0; i < len; i++) {
            if (i != pos) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        Fragment fragment = fragments.get(pos);
        // The first visit adds the fragment to fragment_container; later visits only show it, so
        // its state and loaded list are kept.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        // commit is asynchronous; the hide, show or add is applied on a later main-thread pass.
        transaction.commit();
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        // Setting empty text fires the TextWatcher, which clears keyword, hides iv_close and
        // reloads the visible tab with no filter.
        edit_query.setText("");
    }
}
