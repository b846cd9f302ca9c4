/*
 * Search screen with a text field and a row of tabs, each tab a child list fragment searched with
 * the typed text. initAfterCreate picks the tab titles from identifyType, builds the matching
 * child fragments in the same order, then builds the title indicator and shows the initial tab.
 * Every text change updates query. Non-empty text reveals the tabs and pushes the text to the
 * children; empty text hides them. A title tap moves the indicator and swaps the visible child in
 * the container through showTab. Leaving and entering the page hides and shows the soft keyboard.
 */
package com.fenveto.module.orghomepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.module.main.CustomMeetListFrag;
import com.fenveto.module.main.CustomReportListFrag;
import com.fenveto.module.main.CustomViewPointListFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.parser.AppUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OrgHomeSearchFrag extends ResearchBaseFragment {
    /**
     * Passed to the user, group, viewpoint and meeting children, and used as the group tab's
     * orgCode, where 0 means no org filter.
     */
    public int companyCode = 0;
    /**
     * 1 selects the five-tab set with research reports and meetings; any other value selects the
     * four-tab set ending in products.
     */
    public int identifyType = 1;
    @BindView(R.id.edit_query)
    public ClearEditText edit_query;
    @BindView(R.id.fl_container_org_home_search)
    public FrameLayout fl_container_org_home_search;
    @BindView(R.id.indicator_list_2)
    public MagicIndicator indicator_list;
    /**
     * Index into pages for the first tab shown; it must be below the page count, or showTab fails
     * on the list lookup.
     */
    public int selectTab = 0;
    /**
     * Only set from the saved bundle; it stays null when the key is absent and is passed to the
     * report child as is.
     */
    public List<Integer> selectedOrgCodes;

    public OrgHomeGroupTabFrag groupFrag;
    public ProductListFrag productFrag;
    public CustomViewPointListFrag viewPointFrag;
    public CustomReportListFrag reportFrag;
    public CustomMeetListFrag meetFrag;
    public UserSearchFrag userFrag;
    public String query;
    /**
     * Order must match tabTitles index for index, because the indicator position is used directly
     * as the page index.
     */
    public List<Fragment> pages = new ArrayList();
    public String[] userTabTitles = {"用户", "组合", "观点", "产品"};
    public String[] allTabTitles = {"用户", "组合", "研报", "会议", "观点"};
    /**
     * Empty until initAfterCreate assigns one of the two title arrays, so the indicator reports no
     * tabs before then.
     */
    public String[] tabTitles = new String[0];
    /**
     * Keeps the indicator's selected position in step with tab taps, since there is no pager to
     * drive it.
     */
    public FragmentContainerHelper pageNavigator = new FragmentContainerHelper();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_org_home_search);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle saved) {
        super.restorePendingLogs(saved);
        if (saved != null) {
            if (saved.containsKey("key_identify_type")) {
                this.identifyType = saved.getInt("key_identify_type");
            }
            if (saved.containsKey("key_company_code")) {
                this.companyCode = saved.getInt("key_company_code");
            }
            if (saved.containsKey("key_org_code")) {
                this.selectedOrgCodes = saved.getIntegerArrayList("key_org_code");
            }
            if (saved.containsKey("key_select_tab")) {
                this.selectTab = saved.getInt("key_select_tab");
            }
        }
    }

    /**
     * All six children are always created and configured, but only four or five are added to
     * pages.
     */
    public final void initFragments() {
        this.userFrag = new UserSearchFrag();
        this.groupFrag = new OrgHomeGroupTabFrag();
        this.reportFrag = new CustomReportListFrag();
        this.meetFrag = new CustomMeetListFrag();
        this.productFrag = new ProductListFrag();
        this.viewPointFrag = new CustomViewPointListFrag();
        this.userFrag.setCompanyCode(this.companyCode);
        this.groupFrag.setOrgCode(this.companyCode);
        this.viewPointFrag.setCompanyCode(this.companyCode);
        this.reportFrag.setOrgCodes(this.selectedOrgCodes);
        this.meetFrag.setCompanyCode(this.companyCode);
        this.userFrag.setTeamTabEnabled(this.identifyType);
        // Set right after construction, before the child's own initAfterCreate, because that is
        // where it reads this mode.
        this.groupFrag.setLoadMoreMode(2);
        this.reportFrag.setListType(2);
        this.meetFrag.setLoadMode(2);
        this.viewPointFrag.setListType(9);
        this.pages.add(this.userFrag);
        this.pages.add(this.groupFrag);
        // With identifyType 1 the pages are user, group, report, meet, viewpoint, matching the
        // five titles. Otherwise they are user, group, viewpoint, product, matching the four
        // titles.
        if (this.identifyType == 1) {
            this.pages.add(this.reportFrag);
            this.pages.add(this.meetFrag);
            this.pages.add(this.viewPointFrag);
            return;
        }
        this.pages.add(this.viewPointFrag);
        this.pages.add(this.productFrag);
    }

    /**
     * Builds a common navigator whose count and titles come from tabTitles. It then attaches it to
     * the indicator view and selects and shows selectTab.
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this.hostActivity);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null array. In practice the array is empty before
                // initAfterCreate assigns the titles.
                return OrgHomeSearchFrag.this.tabTitles == null ? 0 : OrgHomeSearchFrag.this.tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index2, int totalCount) {
                        super.onDeselected(index2, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index2, int totalCount) {
                        super.onSelected(index2, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };
                pagerTitleView.setNormalColor(Color.parseColor("#999999"));
                pagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                pagerTitleView.setTextSize(16.0f);
                // index comes from the navigator and stays below getCount, so it is within
                // tabTitles.
                pagerTitleView.setText(OrgHomeSearchFrag.this.tabTitles[index]);
                pagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return pagerTitleView;
            }

            // Moves the indicator first and then swaps the visible child, so both stay on the same
            // index.
            private void onTitleClick(int index, View v) {
                OrgHomeSearchFrag.this.pageNavigator.handlePageSelected(index);
                OrgHomeSearchFrag.this.showTab(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels for the host activity's screen
                // density.
                indicator.setLineWidth(DensityUtils.dp2px(OrgHomeSearchFrag.this.hostActivity, 12.0f));
                indicator.setLineHeight(DensityUtils.dp2px(OrgHomeSearchFrag.this.hostActivity, 3.0f));
                indicator.setRoundRadius(DensityUtils.dp2px(OrgHomeSearchFrag.this.hostActivity, 2.0f));
                indicator.setColors(OrgHomeSearchFrag.this.hostResources.getColor(R.color.common_text_color_13));
                return indicator;
            }
        });
        this.indicator_list.setNavigator(commonNavigator);
        this.pageNavigator.attachMagicIndicator(this.indicator_list);
        // The initial tab must be both selected on the indicator and shown, or the container would
        // start empty.
        this.pageNavigator.handlePageSelected(this.selectTab);
        showTab(this.selectTab);
    }

    /**
     * Sends the current text to five children; the product child is not given it. The group child
     * restarts its list only once it is initialized.
     */
    public final void pushQueryToChildren() {
        this.userFrag.setSearchWord(this.query);
        this.groupFrag.setCondition(this.query);
        this.meetFrag.setSearchCondition(this.query);
        this.reportFrag.setSearchCondition(this.query);
        this.viewPointFrag.setSearchCondition(this.query);
    }

    /**
     * Hides every other child that is already added, then shows the chosen one, or adds it to the
     * container the first time, all in one committed transaction. Only one child is visible at a
     * time.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = this.pages.size();
        for (int i = 0; i < size; i++) {
            if (i != index && this.pages.get(i).isAdded()) {
                transaction.hide(this.pages.get(i));
            }
        }
        Fragment tabFragment = this.pages.get(index);
        if (tabFragment.isAdded()) {
            transaction.show(tabFragment);
        } else {
            transaction.add(R.id.fl_container_org_home_search, tabFragment);
        }
        transaction.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Chooses the title array before initFragments so that both follow the same identifyType
        // branch.
        if (this.identifyType == 1) {
            this.tabTitles = this.allTabTitles;
        } else {
            this.tabTitles = this.userTabTitles;
        }
        initFragments();
        initIndicator();
        this.edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit updates query, even when the text is cleared.
                OrgHomeSearchFrag.this.query = s.toString();
                if (!OrgHomeSearchFrag.this.query.isEmpty()) {
                    OrgHomeSearchFrag.this.indicator_list.setVisibility(View.VISIBLE);
                    OrgHomeSearchFrag.this.fl_container_org_home_search.setVisibility(View.VISIBLE);
                    OrgHomeSearchFrag.this.pushQueryToChildren();
                    return;
                }
                // Clearing the text hides the tabs and container but pushes nothing, so each child
                // keeps its last search until new text arrives.
                OrgHomeSearchFrag.this.indicator_list.setVisibility(View.GONE);
                OrgHomeSearchFrag.this.fl_container_org_home_search.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Only key code 4 is consumed here and resets the main tab; any other key returns false
        // and passes on.
        if (keyCode != 4) {
            return false;
        }
        resetMainTab();
        return true;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @OnClick
    public void clickCancel() {
        // Switches the main tabs back to the index stored in AppUtils2.mainTabIndex.
        switchMainTab(AppUtils2.mainTabIndex);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Clears focus from the search field and hides the keyboard when the page is left.
        clearFocusAndHide(this.edit_query);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        refreshStatusBar();
        // Hides the main tab bar and opens the keyboard on the search field each time the page is
        // entered.
        hideMainTab();
        showSoftInput(this.edit_query);
    }
}
