package com.fenveto.module.homepage.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;

import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

/**
 * Root of the home tab (tab 0). The home feed cells are filled in later; for now the page shows
 * its layout and the AI assistant button.
 */
public class FirstHomePageFrag extends ResearchBaseFragment {

    @BindView(R.id.iv_ai)
    public ImageView iv_ai;

    /** Meeting list tab shown in the home meeting cell, and whether it was reloaded. */
    public int meetingTab = 0;
    public boolean meetingRefresh;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_first_home_page);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        WYResearchActivity.instance.setBottomBarVisible(true);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        AppUtils2.onPageStart("H1");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H1");
    }

    /** Opens the online assistant (router code 1302). */
    public void clickAi() {
        AppRouter.openPage(hostActivity, "app://1302:{}", "");
    }

    public void loadMeetingData(boolean refresh, int tab) {
        this.meetingRefresh = refresh;
        this.meetingTab = tab;
    }

    public void onMeetingTabChanged(boolean refresh, int tab) {
        loadMeetingData(refresh, tab);
    }
}
