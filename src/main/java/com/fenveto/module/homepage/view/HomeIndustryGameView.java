/*
 * A home-page "industry competition" section: a horizontal strip of industry tabs above a short
 * list of team competition yields for the selected industry. Calling refresh starts a chain. It
 * requests the tab list, and that response handler picks the first tab and then requests the yield
 * list for its industry code. A tab tap updates selectedIndex and industryCode, saves an action
 * log, brings the tab into view and centres it, and reloads the yield list. Both requests go
 * through the current fragment of WYResearchActivity.instance and are skipped when it or that
 * fragment is null. The section stays hidden until a successful yield response returns at least
 * one entry. Taps on "more" and on a list row first check for a token and for page permission,
 * which can show a dialog instead of navigating.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.TeamGameIncomeListEntity;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.widget.component.ContentTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.competition.adapter.TeamGameIncomeAdapter;
import app.group.adapter2.IndustryTagAdapter;

public class HomeIndustryGameView extends LinearLayout {

    private Context mContext;

    private ContentTitleView titleView;
    private RecyclerView gameList;
    private RecyclerView industryTabList;
    private TeamGameIncomeAdapter gameAdapter;
    private IndustryTagAdapter industryAdapter;
    private LinearLayoutManager tabLayoutManager;

    private Gson gson = new Gson();
    /**
     * Code of the selected tab, sent with the yield request; it is 0 until a non-empty tab
     * response sets it.
     */
    private int industryCode;
    /**
     * Replaced wholesale by each successful yield response and handed to the adapter, so a clicked
     * row position indexes this list.
     */
    private List<TeamGameIncomeListEntity> incomeList = new ArrayList<>();
    /**
     * Replaced by each successful tab response and indexed by selectedIndex when a tab is tapped.
     */
    private List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * Position of the highlighted tab, reset to 0 whenever a non-empty tab list arrives.
     */
    private int selectedIndex = 0;

    public HomeIndustryGameView(Context context) {
        super(context);
        init(context);
    }

    public HomeIndustryGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeIndustryGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initViews();
    }

    private int getLayoutId() {
        return R.layout.meix_app_reduce_home_industry_game;
    }

    private void initViews() {
        // Hidden from the start; only parseIncomeList makes the section visible.
        setVisibility(GONE);
        gameList = (RecyclerView) findViewById(R.id.game_list);
        industryTabList = (RecyclerView) findViewById(R.id.industry_tab_list);

        titleView = (ContentTitleView) findViewById(R.id.title_view);
        ContentTitleView.Builder builder = titleView.getBuilder();
        builder.setTitleText("行业大赛");
        builder.setMoreText("更多");
        builder.setClickListener(() -> onMoreClick());
        builder.apply();

        // Both list setups use the RecyclerView fields found above, so they must run after the
        // findViewById calls.
        initGameList();
        initIndustryTabs();
    }

    private void onMoreClick() {
        // Without a token the user is sent to login and nothing is logged.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            AppUtils2.goToLogin(mContext);
            return;
        }
        else {
            // If each level of the permission chain is present and the fTwo entry of mEight has
            // authFlag 0, navigation is blocked. A user with accountType 3 may get the audit
            // dialog, and the method stops if showAuditDialog returns true. Otherwise the deal
            // dialog is shown. If any level of the chain is null, the tap falls through to
            // navigation.
            if(AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmEight() != null && AppUtils2.pagePermissionPOne.getmEight().getfTwo() != null && AppUtils2.pagePermissionPOne.getmEight().getfTwo().getAuthFlag() == 0) {
                if (AppUtils2.userInfo.accountType == 3) {
                    if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                        return;
                    }
                }
                WYResearchActivity.instance.showDealDialog();
                return;
            }
            Bundle args = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H1";
            logInfo.curPageNo = "H204";
            logInfo.cellType = 3;
            logInfo.actionCode = 1;
            logInfo.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            logInfo.clickElementStr = "combComp";
            logInfo.compCode = "moreCombCompListBtn";
            logInfo.timestamp = System.currentTimeMillis();
            args.putSerializable("key_have_action_log_info", logInfo);
            // Opens the competition list route with the section title and the log record in the
            // arguments.
            AppRouter.openUriWithOption(mContext, "app://1311:{}", "行业大赛", args, false);
        }
    }

    private void initIndustryTabs() {
        tabLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        industryAdapter = new IndustryTagAdapter(R.layout.meix_app_reduce_item_industry_tag, new ArrayList<>());
        industryAdapter.setCompact(true);
        industryTabList.setLayoutManager(tabLayoutManager);
        industryTabList.setAdapter(industryAdapter);

        // Highlights position 0 before any tabs are loaded, matching the initial selectedIndex.
        industryAdapter.setSelectedPosition(selectedIndex);
        industryTabList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes industryList directly, which holds because
                // parseIndustryList gives the adapter that same list.
                selectedIndex = position;
                industryAdapter.setSelectedPosition(selectedIndex);
                industryCode = industryList.get(selectedIndex).getIndustryCode();
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H1";
                logInfo.curPageNo = "H1";
                logInfo.actionCode = 2;
                logInfo.cellType = 3;
                if(AppUtils2.userInfo == null) {
                    logInfo.resourceId = "0";
                }
                else {
                    logInfo.resourceId = AppUtils2.userInfo.getUserID()+"";
                }
                logInfo.compCode = "indexCombCompIndustryTab";
                logInfo.clickElementStr = "combComp";
                logInfo.timestamp = System.currentTimeMillis();
                // A tab tap saves its log at once, whereas the navigation taps pass their log
                // record inside the fragment arguments.
                AppUtils2.saveActionLog(HomeIndustryGameView.this.getContext(), logInfo);
                scrollToSelectedIndustry();
                // The yield list reloads with the industryCode just taken from the tapped tab.
                getListData();
            }
        });
    }

    private void initGameList() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setSmoothScrollbarEnabled(true);
        gameAdapter = new TeamGameIncomeAdapter(R.layout.meix_app_reduce_item_team_game_income, new ArrayList<>());
        gameAdapter.setTeamMode(true);
        gameList.setHasFixedSize(true);
        gameList.setNestedScrollingEnabled(false);
        gameList.setLayoutManager(lm);
        gameList.setAdapter(gameAdapter);
        gameList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The row is read before the login check, using the position as an index into
                // incomeList.
                TeamGameIncomeListEntity item = incomeList.get(position);
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.goToLogin(mContext);
                    return;
                } else {
                    // Same permission rule as the "more" link, but it checks the fOne entry
                    // instead of fTwo.
                    if(AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmEight() != null && AppUtils2.pagePermissionPOne.getmEight().getfOne() != null && AppUtils2.pagePermissionPOne.getmEight().getfOne().getAuthFlag() == 0) {
                        if (AppUtils2.userInfo.accountType == 3) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                                return;
                            }
                        }
                        WYResearchActivity.instance.showDealDialog();
                        return;
                    }
                    // Only entries with combState 1 open a detail page; any other state shows a
                    // toast instead.
                    if (item.getCombState() == 1) {
                        Bundle args = new Bundle();
                        PageActionLogInfo logInfo =new PageActionLogInfo();
                        // With orderFlag 1 the log resourceId gets a "_6" suffix, so combId 42
                        // gives "42_6" and opens GroupPositionDetailFrag. Any other flag logs "42"
                        // and opens GroupDetailNewFrag.
                        if (item.getOrderFlag() == 1) {
                            logInfo.prevPageNo = "H1";
                            logInfo.curPageNo = "H142";
                            logInfo.cellType = 3;
                            logInfo.actionCode = 1;
                            logInfo.resourceId = item.getCombId()+ "_6";
                            logInfo.clickElementStr = "self";
                            logInfo.compCode = "COMB_COMPETITION_BILLBOARD_SELLER";
                            logInfo.timestamp = System.currentTimeMillis();
                            args.putSerializable("key_have_action_log_info", logInfo);
                            args.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, item.getCombId());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupPositionDetailFrag(), AppUtils2.ANIM_DEFAULT);
                        }
                        else {
                            logInfo.prevPageNo = "H1";
                            logInfo.curPageNo = "H14";
                            logInfo.cellType = 3;
                            logInfo.actionCode = 1;
                            logInfo.resourceId = item.getCombId()+"";
                            logInfo.clickElementStr = "combComp";
                            logInfo.compCode = "indexCombCompDetailBtn";
                            logInfo.timestamp = System.currentTimeMillis();
                            args.putSerializable("key_have_action_log_info", logInfo);
                            args.putLong(GroupDetailNewFrag.KEY_COMB_ID, item.getCombId());
                            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new GroupDetailNewFrag(), AppUtils2.ANIM_DEFAULT);
                        }
                    }
                    else {
                        AppUtils2.showToast(mContext, "该组合不可查看", 2);
                    }
                }
            }
        });

    }

    /**
     * Two steps: a jump so the tab's view exists, then a delayed pass that centres it once layout
     * has run.
     */
    private void scrollToSelectedIndustry() {
        int firstVisible = tabLayoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisible = tabLayoutManager.findLastCompletelyVisibleItemPosition();

        // Jumps only when the tab is not fully visible. For example, with tabs 0 to 3 fully shown
        // and selectedIndex 5, the list scrolls first.
        if (selectedIndex < firstVisible || selectedIndex > lastVisible) {
            industryTabList.scrollToPosition(selectedIndex);
        }

        // The 100 ms delay gives the RecyclerView time to lay out the item, so findViewByPosition
        // can return it. The no-argument Handler posts to the current thread's looper, which is
        // the UI thread when called from the tap.
        new Handler().postDelayed(() -> {
            centerSelectedTab();
        }, 100);
    }

    private void centerSelectedTab() {
        // Returns null if the tab is still not laid out; in that case no centring is done.
        View itemView = tabLayoutManager.findViewByPosition(selectedIndex);
        if (itemView != null) {
            int itemWidth = itemView.getWidth();
            int screenWidth = DensityUtils.getScreenWidth(mContext);

            // Offset from the list's left edge that puts the tab in the middle of the screen
            // width. For example, a 1080 px screen and a 200 px tab give (1080 - 200) / 2 = 440.
            int offset = (screenWidth - itemWidth) / 2;

            tabLayoutManager.scrollToPositionWithOffset(selectedIndex, offset);
        }
    }

    /**
     * Public entry point that reloads the tabs and, through onIndustryResponse, the yield list.
     */
    public void refresh() {
        getTeamCompetitionSchedule();
    }

    private void getTeamCompetitionSchedule() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppUtils2.token);
        // Tab request uses type 5 and top 5.
        map.put("type", 5);
        map.put("top", 5);
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(AppUtils2.KEY_PARAMS, gson.toJson(map));
        if (WYResearchActivity.instance != null) {
            if (WYResearchActivity.instance.currentFragment != null) {
                String url = "/team/getTeamCompetitionSchedule.do";
                // Only a success callback is given here; failures go to the fragment's default
                // error handling.
                WYResearchActivity.instance.currentFragment.requestWithDefaultError(url,
                        attrs, null, response -> onIndustryResponse(response));
            }
        }
    }

    private void getListData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", AppUtils2.token);
        // Yield request uses type 3 and top 3, filtered by the selected industryCode.
        map.put("type", 3);
        map.put("industryCode", industryCode);
        map.put("top",3);
        Map<String, String> attrs = new HashMap<String, String>();
        attrs.put(AppUtils2.KEY_PARAMS, gson.toJson(map));

        if (WYResearchActivity.instance != null) {
            if (WYResearchActivity.instance.currentFragment != null) {
                String url = "/team/getTeamCompetitionYieldList.do";
                WYResearchActivity.instance.currentFragment.requestWithDefaultError(url,
                        attrs, null, response -> onIncomeResponse(response));
            }
        }
    }

    private void onIncomeResponse(ConfirmRequest response) {
        parseIncomeList(response);
    }

    private void onIndustryResponse(ConfirmRequest response) {
        // Requesting the yields only after the tabs are parsed ensures the request carries the
        // newly chosen industryCode. If tab parsing fails, the request still runs with the
        // previous code.
        parseIndustryList(response);
        getListData();
    }

    private void parseIncomeList(ConfirmRequest response) {
        // Any exception from parsing or from a missing key is swallowed, leaving the rows and
        // visibility unchanged.
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonArray data = jo.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // Assigns a new list object, then passes it to the adapter so click positions keep
                // matching incomeList.
                incomeList = JsonUtils.parseList(data, TeamGameIncomeListEntity.class);
                gameAdapter.setNewData(incomeList);
                // Visibility depends only on the yield list; an empty result hides the whole
                // section, tabs included.
                if(incomeList.size() > 0) {
                    setVisibility(VISIBLE);
                }
                else {
                    setVisibility(GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void parseIndustryList(ConfirmRequest response) {
        // Parse failures are swallowed here too, so the old tabs and selection remain.
        try {
            JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jo)) {
                JsonArray data = jo.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // The clear empties the old list object, which the adapter still holds, before the
                // field is pointed at the newly parsed list.
                industryList.clear();
                industryList = JsonUtils.parseList(data, IndustryEntity.class);
                // When no tabs come back, selectedIndex and industryCode keep their previous
                // values.
                if(industryList.size() != 0) {
                    selectedIndex = 0;
                    industryCode = industryList.get(0).getIndustryCode();
                    industryAdapter.setSelectedPosition(selectedIndex);
                }
                // The new list is set after the selection so the adapter shows the tab at
                // selectedIndex as highlighted.
                industryAdapter.setNewData(industryList);
            }
        } catch (Exception e) {
        }
    }
}
