/*
 * Builds the home tab's content. Once the fragment is created it makes thirteen home cell views,
 * stacks them into one vertical column in a fixed order, and starts every cell loading. loadCells
 * is the only place that asks the cells for data: initAfterCreate calls it once, and onRefresh
 * calls it again. Cells that show the signed-in user's own data are asked only while a token is
 * set. Entering and leaving the page switch the activity's bars and bracket page statistics under
 * the same "H1" code that two cells are given.
 */
package com.fenveto.module.homepage.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenveto.R;
import com.fenveto.module.homepage.view.HomeBrokerGoldStockView;
import com.fenveto.module.homepage.view.HomeCombListView;
import com.fenveto.module.homepage.view.HomeCombRankView;
import com.fenveto.module.homepage.view.HomeHotConceptView;
import com.fenveto.module.homepage.view.HomeHotNewsView;
import com.fenveto.module.homepage.view.HomeIndustryGameView;
import com.fenveto.module.homepage.view.HomeMyCombView;
import com.fenveto.module.homepage.view.HomePageAlbumView;
import com.fenveto.module.homepage.view.HomePageInterestPeopleView;
import com.fenveto.module.homepage.view.HomePageMyAttractionView;
import com.fenveto.module.homepage.view.HomePageRecomCombView;
import com.fenveto.module.homepage.view.HomeReviewMeetingView;
import com.fenveto.module.homepage.view.MarketTrendView;
import com.fenveto.module.main.WYResearchActivity;

import app.chat.AiQueryFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

/**
 * Root of the home tab (tab 0): a scrolling column of the home cells (homepage/view), each of
 * which loads its own data from the server; the AI assistant button floats above them.
 */
public class FirstHomePageFrag extends ResearchBaseFragment {

    @BindView(R.id.iv_ai)
    public ImageView iv_ai;

    /** Column the home cells sit in, top to bottom. */
    public LinearLayout homeCells;
    public MarketTrendView marketTrendView;
    public HomeHotConceptView hotConceptView;
    public HomeMyCombView myCombView;
    public HomeCombListView combListView;
    public HomeCombRankView combRankView;
    public HomePageRecomCombView recomCombView;
    public HomeBrokerGoldStockView brokerGoldStockView;
    public HomeIndustryGameView industryGameView;
    public HomeReviewMeetingView reviewMeetingView;
    public HomePageAlbumView albumView;
    public HomeHotNewsView hotNewsView;
    public HomePageInterestPeopleView interestPeopleView;
    public HomePageMyAttractionView myAttractionView;

    /** Meeting list tab shown in the home meeting cell, and whether it was reloaded. */
    public int meetingTab = 0;
    public boolean meetingRefresh;

    @Override
    public void initViews() {
        // Only the layout is inflated here; the cells are looked up and built later in
        // initAfterCreate, so this layout must contain ll_home_cells.
        inflateContent(R.layout.fragment_first_home_page);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // homeCells stays null until this line runs, and onRefresh uses that null to tell whether
        // the cell fields exist yet.
        homeCells = (LinearLayout) findViewInContent(R.id.ll_home_cells);
        marketTrendView = new MarketTrendView(hostActivity);
        hotConceptView = new HomeHotConceptView(hostActivity);
        myCombView = new HomeMyCombView(hostActivity);
        combListView = new HomeCombListView(hostActivity);
        combRankView = new HomeCombRankView(hostActivity);
        recomCombView = new HomePageRecomCombView(hostActivity);
        brokerGoldStockView = new HomeBrokerGoldStockView(hostActivity);
        industryGameView = new HomeIndustryGameView(hostActivity);
        reviewMeetingView = new HomeReviewMeetingView(hostActivity);
        albumView = new HomePageAlbumView(hostActivity);
        // "H1" is the same page code passed to onPageStart and onPageEnd below, so the album cell
        // reports under this page.
        albumView.setPrevPageNo("H1");
        hotNewsView = new HomeHotNewsView(hostActivity);
        interestPeopleView = new HomePageInterestPeopleView(hostActivity);
        myAttractionView = new HomePageMyAttractionView(hostActivity);
        myAttractionView.setPageCode("H1");
        // The array order is the on-screen order, top to bottom: myAttractionView is fourth here
        // even though it is created last, so moving an entry moves that cell on screen.
        View[] cells = {marketTrendView, hotConceptView, myCombView, myAttractionView, combListView, combRankView,
                recomCombView, brokerGoldStockView, industryGameView, reviewMeetingView, albumView, hotNewsView,
                interestPeopleView};
        for (View cell : cells) {
            // Each cell gets the full column width and the height of its own content, so the
            // column's height follows whatever each cell has loaded.
            homeCells.addView(cell, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Runs only after every cell field is assigned, because loadCells calls a method on each
        // of them.
        loadCells();
    }

    /** Every cell asks the server for its content again; the industries (requireType 1) for the portfolio cell's picker. */
    public void loadCells() {
        requestIndustryList(1);
        marketTrendView.getListData();
        hotConceptView.getListData();
        // The user's own portfolios and attraction need a log-in.
        if (!TextUtils.isEmpty(AppUtils2.token)) {
            myCombView.refresh();
            myAttractionView.refresh();
        }
        combListView.refreshComb();
        combRankView.refresh();
        recomCombView.loadData();
        brokerGoldStockView.loadBrokerGold();
        industryGameView.refresh();
        reviewMeetingView.getHomeTelMeetingData();
        albumView.loadHotAlbums();
        hotNewsView.loadNews();
        interestPeopleView.refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh that arrives before initAfterCreate would find every cell field null, so
        // loading starts only once the column exists.
        if (homeCells != null) {
            loadCells();
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Reaches the activity through its static instance, which the activity sets in initLayout
        // and onResume; the home tab shows the bottom bar and no title bar.
        WYResearchActivity.instance.setBottomBarVisible(true);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        AppUtils2.onPageStart("H1");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Closes the statistics interval that onEnterPage opened under the same page code.
        AppUtils2.onPageEnd("H1");
    }

    /** Opens the AI assistant page (tab 0 chat, tab 1 AI summaries). */
    public void clickAi() {
        // The assistant page is pushed on top of the tab roots with the app's fragment animation,
        // so Back returns to the home tab.
        WYResearchActivity.instance.replaceFragmentWithAnim(new AiQueryFragment(), AppUtils2.FRAGMENT_ANIM);
    }

    public void loadMeetingData(boolean refresh, int tab) {
        this.meetingRefresh = refresh;
        this.meetingTab = tab;
    }

    public void onMeetingTabChanged(boolean refresh, int tab) {
        loadMeetingData(refresh, tab);
    }
}
