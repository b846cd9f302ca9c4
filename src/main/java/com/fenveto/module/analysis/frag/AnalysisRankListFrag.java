/*
 * Hosts a five-tab analyst ranking page and can turn the visible page into a shareable image.
 * After creation, bindTabs starts the rule request, builds the five tab fragments in a fixed
 * order, gives the selected tab its saved filters and shows it through switchTab. switchTab runs
 * again on every tab change from the tab bar. The fields tabIndex, industryId, secondListType,
 * timeType, companyType and achievementCode hold that filter state, and a saved Bundle can
 * overwrite them first. The share button starts a chain of delayed runnables (ShareCapture,
 * ShowQrTask, ComposeShareTask) that read this object's views and tab fields directly.
 */
package com.fenveto.module.analysis.frag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.module.analysis.view.AnalysisRankTabView;
import com.fenveto.widget.CustomBottomDescDialog;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.QrCodeUtil;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import analyst.rank.ui.AnalystRankFragment;
import app.login.ShareBaseActivity;

public class AnalysisRankListFrag extends ShareBaseActivity {

    /**
     * Bundle keys read by restorePendingLogs; a matching value replaces the field default only
     * when its key is present.
     */
    private static final String KEY_TAB = "key_tab";
    private static final String KEY_INDUSTRY = "key_industry";
    private static final String KEY_SECOND_LIST_TYPE = "key_second_list_type";
    private static final String KEY_TIME = "key_time";
    private static final String KEY_COMPANY_TYPE = "key_company_type";
    private static final String KEY_ACHIEVEMENT_CODE = "key_achievement_code";
    @BindView(R.id.view_analysis_tab)
    public AnalysisRankTabView view_analysis_tab;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;
    @BindView(R.id.mQRArea)
    public LinearLayout mQRArea;
    @BindView(R.id.mQRimg)
    public ImageView mQRimg;
    /**
     * Rule text from the server. It stays null until parseRules succeeds, and the help dialog uses
     * built-in text while it is null or empty.
     */
    public String ruleDesc;
    /**
     * Holds the five tabs in the order createTabs adds them. tabIndex and the tab bar's index
     * point into this list, so 0 is the influence tab and 4 the score tab.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Target of the QR code; when it is null, prepareShareQr encodes a fixed download address
     * instead.
     */
    public String shareUrl = null;
    public InfluenceTabFrag influenceTab;
    public AnalystRankFragment rankTab;
    public PerformanceTabFrag performanceTab;
    public NewWealthTabFrag newWealthTab;
    public ScoreTabFrag scoreTab;
    /**
     * Starts at 1, so with no saved state the AnalystRankFragment tab is selected.
     */
    public int tabIndex = 1;
    /**
     * -1 means no industry is chosen. bindTabs passes 1 in its place to the influence and
     * performance tabs and 0 to the other three.
     */
    public long industryId = -1L;
    public int secondListType = 1;
    public int timeType = -1;
    public int companyType = -1;
    public int achievementCode = 0;

    /**
     * These static accessors let the share runnables read the current index and the tab instances.
     */
    public static int getTabIndex(AnalysisRankListFrag frag) {
        return frag.tabIndex;
    }

    public static List<Fragment> getFragments(AnalysisRankListFrag frag) {
        return frag.fragments;
    }

    public static InfluenceTabFrag getInfluenceTab(AnalysisRankListFrag frag) {
        return frag.influenceTab;
    }

    public static AnalystRankFragment getRankTab(AnalysisRankListFrag frag) {
        return frag.rankTab;
    }

    public static PerformanceTabFrag getPerformanceTab(AnalysisRankListFrag frag) {
        return frag.performanceTab;
    }

    public static NewWealthTabFrag getNewWealthTab(AnalysisRankListFrag frag) {
        return frag.newWealthTab;
    }

    public static ScoreTabFrag getScoreTab(AnalysisRankListFrag frag) {
        return frag.scoreTab;
    }

    /**
     * Forwards to the inherited showShareDialog, so ComposeShareTask can open the share dialog
     * with the merged image.
     */
    public static void shareWithImage(AnalysisRankListFrag frag, View view, int shareType, long id, String title,
            String content, String url, long time, Bitmap thumb, Bitmap image, String imagePath, long extraId,
            String extra) {
        frag.showShareDialog(view, shareType, id, title, content, url, time, thumb, image, imagePath, extraId, extra);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before ButterKnife binds against contentView, or the
        // required-view lookups throw.
        inflateContent(R.layout.activity_analysis_rank_list);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_TAB)) {
                tabIndex = savedInstanceState.getInt(KEY_TAB);
            }
            if (savedInstanceState.containsKey(KEY_INDUSTRY)) {
                industryId = savedInstanceState.getLong(KEY_INDUSTRY);
            }
            if (savedInstanceState.containsKey(KEY_SECOND_LIST_TYPE)) {
                secondListType = savedInstanceState.getInt(KEY_SECOND_LIST_TYPE);
            }
            if (savedInstanceState.containsKey(KEY_TIME)) {
                timeType = savedInstanceState.getInt(KEY_TIME);
            }
            if (savedInstanceState.containsKey(KEY_COMPANY_TYPE)) {
                companyType = savedInstanceState.getInt(KEY_COMPANY_TYPE);
            }
            if (savedInstanceState.containsKey(KEY_ACHIEVEMENT_CODE)) {
                achievementCode = savedInstanceState.getInt(KEY_ACHIEVEMENT_CODE);
            }
        }
    }

    /**
     * Sends the token as a JSON string under AppUtils2.PARAMS, with an empty header map. Success
     * goes through handleRulesResponse to parseRules. Failure only prints the stack trace and
     * leaves ruleDesc as it was.
     */
    public final void requestRules() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        String json = JsonUtils.getGson().toJson(map);
        params.put(AppUtils2.PARAMS, json);
        Map<String, String> headers = new HashMap<>();
        requestData("/analyst/getAnalystListRules.do", params, headers, httpRequest -> this.handleRulesResponse(httpRequest), error -> error.printStackTrace());
    }

    private void handleRulesResponse(ConfirmRequest result) {
        this.parseRules(result);
    }

    /**
     * Creates new instances and appends them on each call, so it must run once. switchTab and the
     * share code rely on all five fields being non-null.
     */
    public final void createTabs() {
        influenceTab = new InfluenceTabFrag();
        rankTab = new AnalystRankFragment();
        performanceTab = new PerformanceTabFrag();
        newWealthTab = new NewWealthTabFrag();
        scoreTab = new ScoreTabFrag();
        fragments.add(influenceTab);
        fragments.add(rankTab);
        fragments.add(performanceTab);
        fragments.add(newWealthTab);
        fragments.add(scoreTab);
    }

    /**
     * The rule request is only started here and answers later, so the help dialog can open before
     * ruleDesc is set.
     */
    public final void bindTabs() {
        requestRules();
        createTabs();
        // tabIndex must be 0 to 4 here; any other restored value makes get throw.
        Fragment fragment = fragments.get(tabIndex);
        // Only the selected tab receives the saved filters. Example: tabIndex 2, industryId -1 and
        // timeType 3 lead to performanceTab.restoreQueryState(1, secondListType, 3, companyType).
        if (fragment instanceof InfluenceTabFrag) {
            if (influenceTab != null) {
                if (industryId == -1) {
                    influenceTab.setIndustryAndCompanyType(1, companyType);
                } else {
                    influenceTab.setIndustryAndCompanyType(industryId, companyType);
                }
                influenceTab.setAchievementCode(achievementCode);
            }
        }
        if (fragment instanceof AnalystRankFragment) {
            if (rankTab != null) {
                if (industryId == -1) {
                    rankTab.setFilterInfo(0, timeType, companyType);
                } else {
                    rankTab.setFilterInfo(industryId, timeType, companyType);
                }
                rankTab.setAchievementCode(achievementCode);
            }
        }
        if (fragment instanceof PerformanceTabFrag) {
            if (performanceTab != null) {
                if (industryId == -1) {
                    performanceTab.restoreQueryState(1, secondListType, timeType, companyType);
                } else {
                    performanceTab.restoreQueryState(industryId, secondListType, timeType, companyType);
                }
                performanceTab.setAchievementCode(achievementCode);
            }
        }
        // The new-wealth tab takes no company type and no achievement code.
        if (fragment instanceof NewWealthTabFrag) {
            if (newWealthTab != null) {
                if (industryId == -1) {
                    newWealthTab.setIndustryAndTime(0, timeType);
                } else {
                    newWealthTab.setIndustryAndTime(industryId, timeType);
                }
            }
        }
        if (fragment instanceof ScoreTabFrag) {
            if (scoreTab != null) {
                if (industryId == -1) {
                    scoreTab.setQueryParams(0, timeType, companyType);
                } else {
                    scoreTab.setQueryParams(industryId, timeType, companyType);
                }
                scoreTab.setAchievementCode(achievementCode);
            }
        }
        // The tab bar and the shown fragment are set to the same index first. The listener is
        // attached afterwards, so each later tap stores the new index and switches to it.
        view_analysis_tab.setCurrentTab(tabIndex);
        switchTab(tabIndex);
        view_analysis_tab.setListener(new AnalysisRankTabView.TabChangeListener() {
            @Override
            public void onTabChanged(int index) {
                tabIndex = index;
                switchTab(tabIndex);
            }
        });
    }

    /**
     * Parses the body as a JSON object. ruleDesc changes only when AppUtils2.isValidResponse
     * accepts the object and the rule field is present and not JSON null; otherwise the earlier
     * value stays.
     */
    public final void parseRules(ConfirmRequest result) {
        String response = result.getResponseBody();
        JsonObject resultJson = JsonUtils.getGson().fromJson(response, JsonObject.class);
        if (AppUtils2.isValidResponse(resultJson)) {
            if (resultJson != null) {
                if (resultJson.has(AppUtils2.RULE_DESC)
                        && !resultJson.get(AppUtils2.RULE_DESC).isJsonNull()) {
                    ruleDesc = resultJson.get(AppUtils2.RULE_DESC).getAsString();
                }
            }
        }
    }

    /**
     * Resets the shared in-progress flag and shows a loading message. It then draws the QR code
     * (size argument 1000) into mQRimg and hides the toolbar so the header capture leaves it out.
     * The merged image is built about 600 ms later, after three chained 200 ms posts.
     */
    public final void prepareShareQr(View view) {
        AppUtils2.shareInProgress = false;
        showLoadingMessage(hostActivity, "正在处理，请稍后");
        String url = shareUrl == null ? "https://www.app.example/h5/download" : shareUrl;
        Bitmap qrCode = QrCodeUtil.createQrCode(url, 1000);
        mQRimg.setImageBitmap(qrCode);
        // INVISIBLE keeps the toolbar's space, so the layout does not shift before the capture.
        // ComposeShareTask makes it visible again.
        rl_toolbar.setVisibility(View.INVISIBLE);
        // Capture and share the screen after the layout has settled
        new Handler().postDelayed(new ShareCapture(this, view), 200);
    }

    /**
     * Closes the open filter panels on all five tabs, so createTabs must have run first. In one
     * transaction it hides every other tab already added and shows the chosen one, adding it to
     * fl_container on first use; tabs are never removed. Example: from tab 1, switching to 3 hides
     * rankTab and adds newWealthTab, and switching back hides newWealthTab and shows rankTab.
     */
    public final void switchTab(int index) {
        influenceTab.closeOpenFilters();
        rankTab.closeAllFilters();
        performanceTab.closeFilterPanels();
        newWealthTab.hideTimeFilter();
        scoreTab.closeAllFilters();
        tabIndex = index;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int fragmentSize = this.fragments.size();
        // Hide every other added tab, then show or add the selected one
        for (int i = 0; i < fragmentSize; ++i) {
            if (i != index) {
                Fragment fragment = this.fragments.get(i);
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }

            }
        }

        Fragment fragment = this.fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }

        // commit schedules the transaction; it does not run it at once.
        transaction.commit();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindTabs();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and calls resetMainTab, the same as the close button. Every other key
        // returns false, so the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onShareDismissed() {
        mQRArea.setVisibility(View.GONE);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarColor2(R.color.white, ResearchBaseFragment.StatusBarStyle.WHITE);
    }

    @Override
    public String getEntryClassName() {
        return AnalysisRankListFrag.class.getSimpleName();
    }

    @OnClick({R.id.iv_close, R.id.iv_share, R.id.iv_help})
    public void onClick(View view) {
        // iv_close, iv_share and iv_help reach this method through the listeners set in
        // AnalysisRankListFrag_ViewBinding.
        switch(view.getId()) {
            case R.id.iv_close:
                resetMainTab();
                break;
            case R.id.iv_share:
                prepareShareQr(view);
                break;
            case R.id.iv_help:
                CustomBottomDescDialog dialog = new CustomBottomDescDialog(getContext());
                // Shows the built-in rule text until parseRules has stored a non-empty text from
                // the server.
                if (TextUtils.isEmpty(ruleDesc)) {
                    dialog.setTexts("说明", "分析师榜说明\n影响力榜：计算用户所有进入个股影响力前3排名的分值总和并排名，买卖方独立计算。\n业绩榜：根据用户组合在对应周期内的超额/累计收益排名，隐藏组合、沉默超过3年的组合不参与排名。\n新财富：引用新财富官方发布的年度分析师榜单数据。\n积分榜：根据用户在示例平台官方比赛，累计获取的参赛积分进行排名（包括行业积分赛、投研赛、菁英榜）。");
                } else {
                    dialog.setTexts("说明", ruleDesc);
                }
                dialog.show();
        }
    }
}
