/*
 * Shows a paged ranking of users' portfolio returns, fetched from
 * /analyst/getAnalystRankingList.do and narrowed by industry, company type, time period, ranking
 * type and the shared filterInfo. initViews inflates the layout and binds the views, then
 * initAfterCreate runs initListViews, which wires every listener and starts two lookups for the
 * time-type and company-type options. The first rank request is sent only after both option lists
 * are applied. Every later filter change, retry or pull-to-refresh sets pageIndex to 0 and
 * refetches, and load-more increments it. parseRankResponse uses pageIndex to decide whether to
 * replace the list or append to it. Outside simple mode, a bottom strip shows the current user's
 * own rank and returns. setSimpleMode, restoreQueryState and setAchievementCode must run before
 * initListViews, because it reads the values they set.
 */
package com.fenveto.module.analysis.frag;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AnalysisListFilterInfo;
import com.fenveto.common.entity.AnalysisRankInfo;
import com.fenveto.common.entity.FilterTimeInfo;
import com.fenveto.common.entity.NearByTagEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.analysis.view.AnalysisListHeadView;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.module.group.view.IndustryFilterCombView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import analysis.rank.RankStatsAdapter;
import app.combination.adapter.SystemLabelChipAdapter;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.core.widget.loading.OnRetryClickListener;

/**
 * Fragment that gets requestData, gson, hostActivity, hostResources and contentView from
 * ResearchBaseFragment and builds the ranking screen on top of them.
 */
public class PerformanceTabFrag extends ResearchBaseFragment {

    /**
     * The bar's Y position is passed to each filter panel's show call, so every panel opens at the
     * same vertical offset.
     */
    @BindView(R.id.ll_filter_bar)
    public LinearLayout ll_filter_bar;

    @BindView(R.id.rl_research_institute)
    public RelativeLayout rl_research_institute;

    @BindView(R.id.rl_time_sort)
    public RelativeLayout rl_time_sort;

    /**
     * Shows the selected company-type name. Its arrow icon is switched between closed and open by
     * setFilterIconStyle.
     */
    @BindView(R.id.tv_research_institute)
    public TextView tv_research_institute;

    /**
     * Shows the selected time-period name, but only once a non-default timeType has been matched
     * or the user has picked a period.
     */
    @BindView(R.id.tv_time_sort)
    public TextView tv_time_sort;

    /**
     * Styled by setFilterTextStyle, so its colour reflects whether an honor filter is active and
     * its arrow reflects whether the panel is open.
     */
    @BindView(R.id.tv_honor)
    public TextView tv_honor;

    @BindView(R.id.tv_more)
    public TextView tv_more;

    /**
     * These four views belong to the bottom strip showing the user's own returns. The two label
     * views get yearLabel as a prefix.
     */
    @BindView(R.id.tv_excess)
    public TextView tv_excess;

    @BindView(R.id.tv_excess_text)
    public TextView tv_excess_text;

    @BindView(R.id.tv_rate)
    public TextView tv_rate;

    @BindView(R.id.tv_field_name)
    public TextView tv_field_name;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    /**
     * 当前数据列表的对象
     */
    @BindView(R.id.list_analysis)
    public RecyclerView list_analysis;

    /**
     * Horizontal chip row backed by rankTypes, so the user can switch between the two ranking
     * kinds.
     */
    @BindView(R.id.list_filter)
    public RecyclerView list_filter;


    /**
     * Overlay made visible by reloadWithCondition and hidden again by a successful rank response.
     */
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;

    /**
     * Gets an animated GIF only in simple mode. Otherwise it is left as the layout defines it.
     */
    @BindView(R.id.loading)
    public ImageView loading;


    /**
     * 加载状态
     */
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    /**
     * Industry picker. Choosing an industry sets industryCode and reloads the first page.
     */
    @BindView(R.id.industry_filter_view)
    public IndustryFilterAnalysisView industry_filter_view;

    @BindView(R.id.time_filter_view)
    public TimeFilterAnalysisView time_filter_view;

    @BindView(R.id.company_type_filter)
    public CompanyTypeFilterView company_type_filter;

    @BindView(R.id.honor_filter)
    public HonorFilterAnalysisView honor_filter;

    @BindView(R.id.more_filter)
    public MoreFilterAnalysisView more_filter;
    /**
     * 当前数据列表的adapter
     */
    public RankStatsAdapter rankAdapter;
    /**
     * Adapter for the chip row. It wraps the same rankTypes list that initRankTypes fills.
     */
    public SystemLabelChipAdapter filterAdapter;

    /**
     * Optional search text. fetchRankList sends it only when it is non-empty.
     */
    public String condition;
    /**
     * Header row added to rankAdapter. Because of it, adapter positions are one ahead of data
     * indexes, and it is also captured for sharing.
     */
    public AnalysisListHeadView headView;

    /**
     * Options built from the server's time and company-type lists. Each is handed to its panel
     * every time that panel is shown.
     */
    public List<SystemLableInfo> timeTypes = new ArrayList<>();
    public List<SystemLableInfo> companyTypes = new ArrayList<>();


    /**
     * Always holds the two fixed ranking kinds, ids 1 and 2, rebuilt by initRankTypes.
     */
    public List<SystemLableInfo> rankTypes = new ArrayList<>();

    /**
     * Sent as listType with every rank request. It is not reassigned anywhere in this class.
     */
    public int listType = 2;

    @BindView(R.id.ll_head_view)
    public LinearLayout ll_head_view;

    @BindView(R.id.fl_bottom)
    public FrameLayout fl_bottom;

    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;

    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;

    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;

    @BindView(R.id.tv_rank)
    public TextView tv_rank;

    /**
     * The current user's own ranking entry. It is parsed only outside simple mode, and while it is
     * null, bindUserHeader falls back to the logged-in profile.
     */
    public AnalysisRankInfo myRank;

    /**
     * When true, the screen skips the bottom strip, the page-view log and the pageType parameter,
     * and reloads on entry only when asked.
     */
    public boolean simpleMode = false;

    /**
     * Exactly one filter panel is meant to be open at a time. onClick checks these flags to decide
     * whether a tap closes all panels or toggles one.
     */
    public boolean companyTypePanelOpen = false;
    public boolean timePanelOpen = false;
    public boolean honorPanelOpen = false;
    public boolean morePanelOpen = false;
    /**
     * Gate flags for the first rank request. The second of the two to become true triggers the
     * fetch.
     */
    public boolean companyTypeLoaded = false;
    public boolean timeTypeLoaded = false;

    /**
     * Sent as industryType. It is replaced by the industry picker's choice or by
     * restoreQueryState.
     */
    public long industryCode = 1;
    /**
     * Sent as secondRankType. Its value 1 or 2 matches a chip id in rankTypes.
     */
    public int rankType = 1;

    /**
     * Zero-based page number sent as currentPage. Page 0 replaces the list, and any higher page
     * appends to it.
     */
    public int pageIndex = 0;

    /**
     * Number of rows requested per page. A reply with fewer rows than this ends paging.
     */
    public int pageSize = 10;

    /**
     * The value 1 works as a "no choice yet" marker: applyCompanyTypeData then selects the entry
     * named 研究所 instead of matching the code.
     */
    public int companyType = 1;
    /**
     * The value -1 means no period has been chosen, so applyTimeFilterData selects the entry named
     * 今年.
     */
    public int timeType = -1;
    /**
     * Backing rows for the first page. On page 0 it is cleared and refilled, then handed to the
     * adapter with setNewData.
     */
    public List<AnalysisRankInfo> rankList = new ArrayList<>();

    /**
     * Becomes true after the first onEnterPage. The simple-mode reload is skipped on first entry
     * because initListViews already starts the first load.
     */
    public boolean firstResumed = false;

    /**
     * Period name used as the prefix of the bottom strip labels. It is updated whenever a period
     * is selected.
     */
    public String yearLabel = "今年";
    /**
     * One instance is given to both the honor and the more panels. fetchRankList reads its fields
     * on every request, so changes take effect on the next fetch.
     */
    public AnalysisListFilterInfo filterInfo = new AnalysisListFilterInfo();

    /**
     * Records whether each panel's last confirmation left a filter applied. setFilterTextStyle
     * uses it to choose the red or the dark style.
     */
    public boolean honorFilterActive = false;
    public boolean moreFilterActive = false;

    /**
     * The flag is only read in onEnterPage, and only in simple mode, where it is cleared after
     * triggering one first-page reload.
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public boolean needReload;

    /**
     * ButterKnife must bind after inflateContent, because it looks up the annotated ids inside
     * contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_performance_list);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Restores saved query values. Passing timeType -1 or companyType 1 makes the option lists
     * fall back to their named defaults.
     */
    public void restoreQueryState(long industryCode, int rankType, int timeType, int companyType) {
        this.industryCode = industryCode;
        this.timeType = timeType;
        this.rankType = rankType;
        this.companyType = companyType;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        initListViews();
    }

    /**
     * Back is consumed after resetMainTab and returns true so it goes no further. Any other key
     * returns false and is left to the caller.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

    }

    /**
     * Fills the bottom strip. With no rank entry it uses the logged-in profile's avatar, name and
     * company, and with a rank entry it also shows the rank and the returns.
     */
    public final void bindUserHeader() {
        if (myRank == null) {
            if (AppUtils2.userInfo != null && !TextUtils.isEmpty(AppUtils2.userInfo.getHeadImageUrl())) {
                iv_user_head.setHeadInfo(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
            }
            // Errors while reading the profile are swallowed, so the strip may stay partly filled.
            try {
                if (AppUtils2.userInfo != null) {
                    if (!TextUtils.isEmpty(AppUtils2.userInfo.getUserName()))
                        tv_user_name.setText(AppUtils2.userInfo.getUserName());
                    if (!TextUtils.isEmpty(AppUtils2.userInfo.getCompanyAbbr()) && !TextUtils.isEmpty(AppUtils2.userInfo.getPosition())) {
                        // Company names longer than four characters are cut. For example, company
                        // "ABCDEFG" with position "X" becomes "ABCD… | X".
                        if (AppUtils2.userInfo.getCompanyAbbr().length() > 4) {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr().substring(0, 4) + "… | " + AppUtils2.userInfo.getPosition());
                        } else {
                            tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr() + " | " + AppUtils2.userInfo.getPosition());
                        }
                    } else if (!TextUtils.isEmpty(AppUtils2.userInfo.getCompanyAbbr())) {
                        tv_org_position.setText(AppUtils2.userInfo.getCompanyAbbr());
                    } else if (!TextUtils.isEmpty(AppUtils2.userInfo.getPosition())) {
                        tv_org_position.setText(AppUtils2.userInfo.getPosition());
                    } else {
                        tv_org_position.setText("");
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // A rank of zero or below shows "--". A rank of 12 shows "NO.12".
            if (myRank.getRank() <= 0) {
                tv_rank.setText("--");
            } else {
                tv_rank.setText("NO." + myRank.getRank());
            }
            tv_user_name.setText(myRank.getUserName());
            // The avatar always comes from the logged-in profile, never from the rank entry.
            iv_user_head.setHeadInfo(AppUtils2.userInfo.getHeadImageUrl(), AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
            if (!TextUtils.isEmpty(myRank.getCompanyName()) && !TextUtils.isEmpty(myRank.getPosition())) {
                if (myRank.getCompanyName().length() > 4) {
                    // Same four-character cut as the profile branch, applied to the rank entry's
                    // company name.
                    tv_org_position.setText(myRank.getCompanyName().substring(0, 4) + "… | " + myRank.getPosition());
                } else {
                    tv_org_position.setText(myRank.getCompanyName() + " | " + myRank.getPosition());
                }
            } else if (!TextUtils.isEmpty(myRank.getCompanyName())) {
                tv_org_position.setText(myRank.getCompanyName());
            } else if (!TextUtils.isEmpty(myRank.getPosition())) {
                tv_org_position.setText(myRank.getPosition());
            } else {
                tv_org_position.setText("");
            }

            // Labels are prefixed with the current period name, for example 今年 followed by 收益：.
            tv_field_name.setText(yearLabel+"收益：");
            tv_excess_text.setText(yearLabel+"超额：");

            // Yield and excess rates go through the same signed-percent formatter.
            tv_rate.setText(NumberFormatter.formatSignedPercentSmallSign(myRank.getYieldRate()));
            tv_excess.setText(NumberFormatter.formatSignedPercentSmallSign(myRank.getExcessRate()));
        }
    }

    /**
     * Stops the pull-to-refresh spinner. It is called from the rank response and error paths.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }

    }


    /**
     * Hides the main tab bar on every entry, then branches: simple mode shows the bottom bar and
     * may reload, and full mode colours the status bar and logs a page view.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
        if (simpleMode) {
            setStatusBarDefault();
            WYResearchActivity.instance.setBottomBarVisible(true);
            // Reloads only when needReload was requested and this is not the first entry. The
            // first page is shown with the loading state, and the flag is cleared first so it
            // fires once.
            if (needReload && firstResumed) {
                pageIndex = 0;
                loading_view.showLoading();
                needReload = false;
                fetchRankList();
            }
        } else {
            setStatusBarColor2(R.color.colorRed, StatusBarStyle.WHITE);
            // Page-view log for the full screen. resourceId stays "0" when no user is logged in.
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H309";
            pageActionLogInfo.curPageNo = "H309";
            pageActionLogInfo.cellType = 3;
            pageActionLogInfo.actionCode = 2;
            pageActionLogInfo.resourceId = "0";
            if (AppUtils2.userInfo != null) {
                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
            }
            pageActionLogInfo.clickElementStr = "user";
            pageActionLogInfo.compCode = "yieldRank";
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
        }
        firstResumed = true;
    }

    /**
     * Rebuilds the two ranking chips and selects the one whose id equals rankType. If rankType is
     * neither 1 nor 2, no chip is selected and rankType is left unchanged.
     */
    public final void initRankTypes() {
        rankTypes.clear();
        addRankType(1, "超额收益榜", rankType == 1);
        addRankType(2, "累计收益榜", rankType == 2);
    }


    /**
     * Clears the rows and installs the empty layout in the list's parent. The cast to
     * LinearLayout.LayoutParams expects tv_show_all to sit in a LinearLayout, and its 100dp bottom
     * margin lifts the text above the bottom strip.
     */
    public final void showEmptyState() {
        rankList.clear();
        rankAdapter.setNewData(rankList);
        rankAdapter.setEmptyView(R.layout.reach_bottom_empty, ((ViewGroup) list_analysis.getParent()));
        TextView tv = (TextView) rankAdapter.getEmptyView().findViewById(R.id.tv_show_all);
        rankAdapter.getEmptyView().setBackgroundColor(hostActivity.getResources().getColor(R.color.colorBackWhite));
        if (tv != null) {
            LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            itemLayoutParams.bottomMargin = DensityUtils.dpToPx(hostActivity, 100);
            tv.setLayoutParams(itemLayoutParams);
        }
    }

    /**
     * Creates a new footer each time and keeps only the newest in allLoadedView. Callers run
     * hideFooter first, so at most one footer stays attached.
     */
    public final void showAllLoadedFooter() {
        allLoadedView = new TextView(hostActivity);
        allLoadedView.setGravity(Gravity.CENTER);
        allLoadedView.setText("-数据已全部加载完毕-");
        allLoadedView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        allLoadedView.setTextSize(12);
        rankAdapter.addFooterView(allLoadedView);
    }


    /**
     * Appends one chip. A selected chip also overwrites rankType with its id.
     */
    public final void addRankType(int id, String name, boolean isSelected) {
        SystemLableInfo info = new SystemLableInfo();
        info.setDM(id);
        info.setLabelName(name);
        info.setSelected(isSelected);
        rankTypes.add(info);
        if (isSelected) {
            rankType = id;
        }
    }

    /**
     * Builds the request from the current filter fields and page. Optional keys are left out on
     * their "unset" values: year 0, indexLableId -1, charType -1, workYearType -1, achievementCode
     * 0. For example, only a year of 2 adds "year":2.
     */
    public final void fetchRankList() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("industryType", industryCode);
        param.put("listType", listType);
        param.put("companyType", companyType);
        param.put("secondRankType", rankType);
        param.put("currentPage", pageIndex);
        param.put("showNum", pageSize);
        // pageType 1 is sent only outside simple mode, and parseRankResponse reads the user's own
        // rank only in that mode.
        if (!simpleMode)
            param.put("pageType", 1);
        param.put("timeType", timeType);
        if (!TextUtils.isEmpty(this.condition)) {
            param.put("condition", condition);
        }
        param.put("xcfFlag", filterInfo.getXcfFlag());

        if (filterInfo.getYear() != 0) {
            param.put("year", filterInfo.getYear());
        }
        if (filterInfo.getIndexLableId() != -1) {
            param.put("indexLableId", filterInfo.getIndexLableId());
        }

        if (filterInfo.getCharType() != -1) {
            param.put("charType", filterInfo.getCharType());
        }

        if (filterInfo.getWorkYearType() != -1) {
            param.put("workYearType", filterInfo.getWorkYearType());
        }


        if (filterInfo.getAchievementCode() != 0) {
            param.put("achievementCode", filterInfo.getAchievementCode());
        }

        // The parameters travel as one JSON string under AppUtils2.requestDataKey, not as separate
        // form fields.
        Map<String, String> reqBody = new HashMap<>();
        reqBody.put(AppUtils2.requestDataKey, JsonUtils.getGson().toJson(param));
        requestData("/analyst/getAnalystRankingList.do", reqBody, new HashMap<>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // The loading state is replaced by content before parsing, so parse
                        // results such as the empty view show up inside the content.
                        loading_view.showContent();
                        parseRankResponse(response);
                        ll_loading.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onListUpdated();
                        // A first-page failure shows the retry screen. A later page rolls
                        // pageIndex back so the next load-more asks for the same page again: a
                        // failed page 3 sets it back to 2, and the next load-more sends 3.
                        if (pageIndex == 0) {
                            loading_view.showError();
                        } else {
                            pageIndex--;
                            rankAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Requests the company-type options. A network error is ignored, so companyTypeLoaded stays
     * false and the first rank request does not start.
     */
    public final void fetchCompanyTypes() {
        JsonObject inputJson = new JsonObject();
        inputJson.addProperty("token", AppUtils2.token);

        Map<String, String> reqBody = new HashMap<>();
        reqBody.put(AppUtils2.requestDataKey, gson.toJson(inputJson));
        // A successful reply is cached in AppUtils2.nearbyTags, and initListViews reuses that
        // cache instead of requesting again.
        requestData("/simulationComb/getCompanyTypeList.do", reqBody, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseNearbyTagsResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
    }

    /**
     * Requests the time-period options with pageType 0. On a network error it applies an empty
     * list, which still sets timeTypeLoaded, so the rank request is not blocked.
     */
    public final void fetchTimeTypes() {
        JsonObject inputJson = new JsonObject();
        inputJson.addProperty("token", AppUtils2.token);
        inputJson.addProperty("pageType", 0);

        Map<String, String> reqBody = new HashMap<>();
        reqBody.put(AppUtils2.requestDataKey, gson.toJson(inputJson));
        requestData("/analyst/getTimeTypeList.do", reqBody, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseTimeTypesResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        applyTimeFilterData(new ArrayList<FilterTimeInfo>());
                    }
                });
    }


    /**
     * Parses one rank page. It may update myRank, then either shows the empty state, ends paging,
     * replaces the rows on page 0 or appends later pages.
     */
    public final void parseRankResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                if (!simpleMode) {
                    // The own-rank object is read only when present and not JSON null. A missing
                    // object leaves the previous myRank in place.
                    if (result.has(AppUtils2.rankKey) && !result.get(AppUtils2.rankKey).isJsonNull()) {
                        JsonObject rankJson = result.get(AppUtils2.rankKey).getAsJsonObject();
                        if (rankJson != null) {
                            myRank = JsonUtils.fromJson(JsonUtils.toJsonString(rankJson), AnalysisRankInfo.class);
                            bindUserHeader();
                        }
                    }
                }

                JsonArray dataArray = result.has(AppUtils2.listKey) && !result.get(AppUtils2.listKey).isJsonNull() ? result.get(AppUtils2.listKey).getAsJsonArray() : null;
                // A missing or null list on page 0 means no results, so the empty view is shown.
                // On a later page it means the data ran out, so paging is disabled and the footer
                // is shown.
                if (dataArray == null) {
                    if (pageIndex == 0) {
                        hideFooter();
                        showEmptyState();
                    } else {
                        hideFooter();
                        rankAdapter.setEnableLoadMore(false);
                        showAllLoadedFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<AnalysisRankInfo> data = JsonUtils.parseList(dataArray, AnalysisRankInfo.class);
                // An empty or unparsable list is handled the same way as a missing one.
                if (data == null || data.size() == 0) {
                    if (pageIndex == 0) {
                        hideFooter();
                        showEmptyState();
                    } else {
                        hideFooter();
                        rankAdapter.setEnableLoadMore(false);
                        showAllLoadedFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 replaces the backing list. Later pages are appended after the rows
                // already held.
                if (pageIndex == 0) {
                    this.rankList.clear();
                    this.rankList.addAll(data);
                    rankAdapter.setNewData(rankList);
                } else {
                    rankAdapter.addData(this.rankList.size(), data);
                }
                rankAdapter.loadMoreComplete();
                hideFooter();
                // With pageSize 10, a page of 7 rows disables load-more and adds the footer. A
                // full page of 10 keeps load-more on, and if the next page is empty, the branches
                // above end paging.
                if (data.size() < this.pageSize) {
                    rankAdapter.setEnableLoadMore(false);
                    showAllLoadedFooter();
                } else {
                    rankAdapter.setEnableLoadMore(true);
                }
                if (rankList.size() == 0) {
                    hideFooter();
                    showEmptyState();
                }
            } else {
                if (pageIndex == 0) {
                    hideFooter();
                    showEmptyState();
                } else {
                    hideFooter();
                    rankAdapter.setEnableLoadMore(false);
                    showAllLoadedFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            if (pageIndex == 0) {
                hideFooter();
            } else {
                hideFooter();
                rankAdapter.setEnableLoadMore(false);
                showAllLoadedFooter();
            }
        }
    }

    /**
     * Stores the parsed company types in the shared AppUtils2.nearbyTags, then builds this
     * screen's options. An empty list returns before anything is marked loaded.
     */
    public final void parseNearbyTagsResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray dataArray = result.get(AppUtils2.listKey).getAsJsonArray();
                if (dataArray == null || dataArray.size() == 0)
                    return;
                AppUtils2.nearbyTags = JsonUtils.parseList(dataArray, NearByTagEntity.class);
                applyCompanyTypeData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure still marks the company types as loaded, so the rank request can
            // start with the current companyType.
            if (!companyTypeLoaded) {
                markCompanyTypeLoaded();
            }
        }
    }

    /**
     * Builds companyTypes from the cached list and selects one entry, then opens the first-load
     * gate. If the cache is null, nothing happens and the gate stays closed.
     */
    public final void applyCompanyTypeData() {
        boolean hasSelect = false;
        if (AppUtils2.nearbyTags != null) {
            companyTypes.clear();
            for (NearByTagEntity nearByTagEntity : AppUtils2.nearbyTags) {
                SystemLableInfo item = new SystemLableInfo();
                item.setLabelName(nearByTagEntity.getCompanyTypeName());
                item.setDM(nearByTagEntity.getCompanyType());
                // In the default case, where companyType is 1, the entry named 研究所 is selected and
                // companyType is replaced by that entry's real code.
                if (companyType == 1) {
                    if (TextUtils.equals("研究所", nearByTagEntity.getCompanyTypeName())) {
                        item.setSelected(true);
                        hasSelect = true;
                        companyType = nearByTagEntity.getCompanyType();
                        tv_research_institute.setText(nearByTagEntity.getCompanyTypeName());
                    }
                } else {
                    // Otherwise the entry whose code equals the restored companyType is selected.
                    if (companyType == item.getDM()) {
                        item.setSelected(true);
                        hasSelect = true;
                        companyType = nearByTagEntity.getCompanyType();
                        tv_research_institute.setText(nearByTagEntity.getCompanyTypeName());
                    }
                }
                companyTypes.add(item);
            }
            // If nothing matched, for example a restored companyType of 5 that is not in the list,
            // the first entry becomes the selection.
            if (!hasSelect && companyTypes.size() > 0) {
                companyType = companyTypes.get(0).getDM();
                tv_research_institute.setText(companyTypes.get(0).getLabelName());
                companyTypes.get(0).setSelected(true);
            }
            markCompanyTypeLoaded();
        }
    }

    /**
     * Whichever of the company-type and time-type lists finishes second starts the first rank
     * request, so the list is only fetched once both filters have their defaults. An empty list
     * response leaves its flag false, and then the other callback does not fetch.
     */
    public final void markCompanyTypeLoaded() {
        companyTypeLoaded = true;
        if (timeTypeLoaded) {
            pageIndex = 0;
            fetchRankList();
        }
    }

    /**
     * Closes whichever panels are open. It does not clear the open flags itself.
     */
    public void closeFilterPanels() {
        if (companyTypePanelOpen) {
            company_type_filter.hide();
        }
        if (timePanelOpen) {
            time_filter_view.dismiss();
        }
        if (honorPanelOpen) {
            honor_filter.dismiss();
        }
        if (morePanelOpen) {
            more_filter.dismiss();
        }
    }

    /**
     * Parses the time-period reply. Exceptions are swallowed, and an empty list returns without
     * setting timeTypeLoaded.
     */
    public final void parseTimeTypesResponse(ConfirmRequest response) {
        try {
            JsonObject result = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray dataArray = result.get(AppUtils2.listKey).getAsJsonArray();
                if (dataArray == null || dataArray.size() == 0)
                    return;
                List<FilterTimeInfo> list = JsonUtils.parseList(dataArray, FilterTimeInfo.class);
                applyTimeFilterData(list);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the period list into options and selects one, updating the adapter's period text and
     * yearLabel. It then sets timeTypeLoaded. A null list changes nothing.
     */
    public final void applyTimeFilterData(List<FilterTimeInfo> list) {
        if (list != null) {
            timeTypes.clear();
            for (FilterTimeInfo item : list) {
                SystemLableInfo info = new SystemLableInfo();
                info.setLabelName(item.getTimeName());
                info.setDM(item.getTimeCode());
                // In the default case the entry named 今年 is selected. tv_time_sort is not changed
                // here, so it keeps its layout text.
                if (timeType == -1) {
                    if (TextUtils.equals("今年", item.getTimeName())) {
                        info.setSelected(true);
                        this.timeType = info.getDM();
                        rankAdapter.setPeriod(item.getTimeName());
                        yearLabel = item.getTimeName();
                        refreshYearText();
                    }
                } else {
                    // A restored timeType selects the entry with the matching code and also puts
                    // that name on tv_time_sort.
                    if (timeType == info.getDM()) {
                        info.setSelected(true);
                        timeType = info.getDM();
                        tv_time_sort.setText(info.getLabelName());
                        rankAdapter.setPeriod(info.getLabelName());
                        yearLabel = info.getLabelName();
                        refreshYearText();
                    }
                }
                timeTypes.add(info);
            }
            timeTypeLoaded = true;
            // This mirrors the gate in markCompanyTypeLoaded. The page is reset to 0 because this
            // is the first load for the chosen filters.
            if (companyTypeLoaded) {
                pageIndex = 0;
                fetchRankList();
            }
        }
    }

    /**
     * Wires every listener and starts the option lookups whose completion triggers the first rank
     * request. It runs once, from initAfterCreate.
     */
    public final void initListViews() {

        industry_filter_view.setType(1);
        industry_filter_view.setIndustryCode(industryCode);
        industry_filter_view.setListener(new IndustryFilterCombView.CombFilterListener() {
            @Override
            public void onIndustrySelected(SystemLableInfo code) {
                closeFilterPanels();
                industryCode = code.getDM();
                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }

            @Override
            public void onFilterClick(View v) {

            }
        });

        // Both lookups start here. Company types come from the shared cache when it is non-empty,
        // so their gate may already be open before the time types arrive.
        fetchTimeTypes();

        if (AppUtils2.nearbyTags == null || AppUtils2.nearbyTags.size() == 0) {
            fetchCompanyTypes();
        } else {
            applyCompanyTypeData();
        }

        // Pull-to-refresh reloads page 0 without showing the loading view. The spinner stops in
        // onListUpdated.
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                pageIndex = 0;
                fetchRankList();

            }
        });

        // Chips must be built before the adapter is created, because the adapter wraps rankTypes
        // directly.
        initRankTypes();
        list_filter.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        filterAdapter = new SystemLabelChipAdapter(R.layout.item_rank_filter, rankTypes);
        list_filter.setAdapter(filterAdapter);

        list_analysis.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts with an empty list. The header is added before setAdapter, so it sits
        // at adapter position 0.
        rankAdapter = new RankStatsAdapter(R.layout.item_performance, new ArrayList<>());

        headView = new AnalysisListHeadView(hostActivity);
        headView.setDesc("根据用户每市组合的超额/累计收益排名");
        rankAdapter.addHeaderView(headView);
        list_analysis.setAdapter(rankAdapter);

        // Load-more advances pageIndex before fetching. The error path rolls it back.
        rankAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                fetchRankList();
            }
        }, list_analysis);


        rankAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is checked against the data size before indexing into the rows.
                if (rankAdapter.getData().size() > position) {
                    AnalysisRankInfo viewRank = rankAdapter.getData().get(position);
                    if (viewRank != null) {

                        Bundle bundle = new Bundle();
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        // The log's previous-page code depends on the mode. The clicked user's uid
                        // goes into parentId.
                        if (simpleMode) {
                            pageActionLogInfo.prevPageNo = "H256";
                        } else {
                            pageActionLogInfo.prevPageNo = "H309";
                        }
                        pageActionLogInfo.curPageNo = "H22";
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.resourceId = "0";
                        if (AppUtils2.userInfo != null) {
                            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                        }
                        pageActionLogInfo.parentId = viewRank.getUid();
                        pageActionLogInfo.clickElementStr = "user";
                        pageActionLogInfo.compCode = "peronsalInfo";
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                        AppUtils2.openUserPage(viewRank.getUid(), 4, bundle);
                    }
                }
            }
        });
        rankAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Tapping the follow button on your own row opens your home page. On any other row
                // it logs the tap and sends a record-state request for that user with type 4 and
                // state 3.
                if (view.getId() == R.id.tv_focus) {
                    if (rankAdapter.getData().size() > position) {
                        AnalysisRankInfo viewRank = rankAdapter.getData().get(position);
                        if (viewRank != null) {
                            if (AppUtils2.userInfo != null && AppUtils2.userInfo.getUserID() == viewRank.getUid()) {
                                AppUtils2.openUserHome(viewRank.getUid());
                                return;
                            }
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            if (simpleMode) {
                                pageActionLogInfo.prevPageNo = "H256";
                                pageActionLogInfo.curPageNo = "H256";
                            } else {
                                pageActionLogInfo.prevPageNo = "H309";
                                pageActionLogInfo.curPageNo = "H309";
                            }
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 2;
                            pageActionLogInfo.resourceId = "0";
                            if (AppUtils2.userInfo != null) {
                                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                            }
                            pageActionLogInfo.parentId = viewRank.getUid();

                            pageActionLogInfo.clickElementStr = "user";
                            pageActionLogInfo.compCode = "focusBtn";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
                            saveRecordState(viewRank.getUid(), 4, 3, position);
                        }
                    }
                } else if (view.getId() == R.id.ll_yield_rate || view.getId() == R.id.ll_excess_rate) {
                    if (rankAdapter.getData().size() > position) {
                        AnalysisRankInfo viewRank = rankAdapter.getData().get(position);
                        if (viewRank != null) {
                            if (viewRank.getCombId() != 0) {
                                if (simpleMode) {
                                    AppUtils2.openCombDetail(viewRank.getCombId(), "");
                                } else {
                                    Bundle b = new Bundle();
                                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                                    pageActionLogInfo.prevPageNo = "H309";
                                    pageActionLogInfo.curPageNo = "H270";
                                    pageActionLogInfo.cellType = 3;
                                    pageActionLogInfo.actionCode = 1;
                                    pageActionLogInfo.resourceId = "0";
                                    if (AppUtils2.userInfo != null) {
                                        pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                                    }
                                    pageActionLogInfo.parentId = viewRank.getCombId();
                                    pageActionLogInfo.clickElementStr = "comb";
                                    pageActionLogInfo.compCode = "hotCombDetail";
                                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                                    b.putSerializable("key_have_action_log_info", pageActionLogInfo);
                                    AppUtils2.openCombDetailWithLog(viewRank.getCombId(), "", b);
                                }
                            }
                        }
                    }
                }
            }
        });


        // Chip taps ignore out-of-range positions and the chip already selected. Otherwise the
        // chips become single-select, and the new ranking kind is loaded from page 0.
        filterAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (filterAdapter.getData() == null) {
                    return;
                }
                if (filterAdapter.getData().size() <= i)
                    return;
                SystemLableInfo m = filterAdapter.getData().get(i);
                if (m.isSelected())
                    return;
                for (SystemLableInfo info : filterAdapter.getData()) {
                    info.setSelected(false);
                }
                m.setSelected(true);
                filterAdapter.notifyDataSetChanged();

                rankType = m.getDM();
                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }
        });

        // Picking a period updates the label, adapter period and yearLabel, closes the panel flag
        // and reloads page 0.
        time_filter_view.setListener(new TimeFilterAnalysisView.OnTimeFilterListener() {
            @Override
            public void onTimeSelected(SystemLableInfo selected) {
                tv_time_sort.setText(selected.getLabelName());
                setFilterIconStyle(tv_time_sort, 0);
                timePanelOpen = false;
                timeType = selected.getDM();
                rankAdapter.setPeriod(selected.getLabelName());

                yearLabel = selected.getLabelName();
                refreshYearText();

                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }

            @Override
            public void onDismiss() {
                setFilterIconStyle(tv_time_sort, 0);
                timePanelOpen = false;
            }
        });
        // Picking a company type updates the label and companyType, closes the panel flag and
        // reloads page 0.
        company_type_filter.setListener(new CompanyTypeFilterView.FilterListener() {
            @Override
            public void onLabelSelected(SystemLableInfo selected) {
                tv_research_institute.setText(selected.getLabelName());
                setFilterIconStyle(tv_research_institute, 0);
                companyTypePanelOpen = false;
                companyType = selected.getDM();
                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }

            @Override
            public void onDismiss() {
                setFilterIconStyle(tv_research_institute, 0);
                companyTypePanelOpen = false;
            }
        });

        // The honor panel reports only whether a filter is applied. The values themselves travel
        // through the shared filterInfo.
        honor_filter.setListener(new HonorFilterAnalysisView.HonorFilterListener() {
            @Override
            public void onDismiss() {
                setFilterTextStyle(tv_honor, 0, honorFilterActive ? 1 : 0);
                honorPanelOpen = false;
            }

            @Override
            public void onConfirm(boolean isSelected) {
                honorFilterActive = isSelected;
                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }
        });
        honor_filter.setFilterInfo(filterInfo);

        // An achievement code set before this point via setAchievementCode marks the honor filter
        // as already active and colours tv_honor.
        if (filterInfo.getAchievementCode() != 0) {
            honorFilterActive = true;
            setFilterTextStyle(tv_honor, 0, 1);
        }

        // Same pattern as the honor panel: onFilterChanged records whether anything is selected
        // and reloads page 0.
        more_filter.setListener(new MoreFilterAnalysisView.OnFilterListener() {
            @Override
            public void onDismiss(){
                setFilterTextStyle(tv_more, 0, moreFilterActive ? 1 : 0);
                morePanelOpen = false;
            }

            @Override
            public void onFilterChanged(boolean isSelected) {
                moreFilterActive = isSelected;
                pageIndex = 0;
                loading_view.showLoading();
                fetchRankList();
            }
        });
        more_filter.setFilterInfo(filterInfo);

        // Custom loading and empty layouts for the rank view. Retry reloads page 0.
        loading_view.setLoadingLayout(R.layout.loading_analyst_rank);
        loading_view.setEmptyView(R.layout.empty_analyst_view);
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                pageIndex = 0;
                fetchRankList();
            }
        });

        // The full mode fills the bottom strip straight from the profile before any rank arrives.
        // Simple mode hides the strip.
        if (!simpleMode) {
            bindUserHeader();
        } else {
            fl_bottom.setVisibility(View.GONE);
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).load(R.drawable.bg_loading).into(loading);
            // Touches on the list hide the keyboard and return false, so scrolling and clicks
            // still reach the list.
            list_analysis.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftInput();
                    return false;
                }
            });
        }
    }

    /**
     * Each filter button works the same way: if another panel is open, the tap only closes all
     * panels, and otherwise it toggles its own panel and arrow style.
     */
    @OnClick({R.id.rl_research_institute, R.id.rl_time_sort, R.id.tv_honor, R.id.tv_more, R.id.ll_comb, R.id.ll_my_comb, R.id.iv_user_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_research_institute:
                if (timePanelOpen || honorPanelOpen || morePanelOpen) {
                    closeFilterPanels();
                } else {
                    if (companyTypePanelOpen) {
                        companyTypePanelOpen = false;
                        company_type_filter.hide();
                        setFilterIconStyle(tv_research_institute, 0);
                    } else {
                        setFilterIconStyle(tv_research_institute, 1);
                        // Panels are positioned using the filter bar's current Y, read at the
                        // moment of the tap.
                        int y = (int) ll_filter_bar.getY();
                        company_type_filter.show(companyTypes, y);
                        companyTypePanelOpen = true;
                    }
                }


                break;
            case R.id.rl_time_sort:
                if (companyTypePanelOpen || honorPanelOpen || morePanelOpen) {
                    closeFilterPanels();
                } else {
                    if (timePanelOpen) {
                        timePanelOpen = false;
                        time_filter_view.dismiss();
                        setFilterIconStyle(tv_time_sort, 0);
                    } else {
                        setFilterIconStyle(tv_time_sort, 1);
                        int y = (int) ll_filter_bar.getY();
                        time_filter_view.show(timeTypes, y);
                        timePanelOpen = true;
                    }
                }
                break;
            case R.id.tv_honor:
                if (companyTypePanelOpen || timePanelOpen || morePanelOpen) {
                    closeFilterPanels();
                } else {
                    if (honorPanelOpen) {
                        honorPanelOpen = false;
                        honor_filter.dismiss();
                        setFilterTextStyle(tv_honor, 0, honorFilterActive ? 1 : 0);
                    } else {
                        setFilterTextStyle(tv_honor, 1, honorFilterActive ? 1 : 0);
                        int y = (int) ll_filter_bar.getY();
                        honor_filter.show(y);
                        honorPanelOpen = true;
                    }
                }
                break;
            case R.id.tv_more:
                if (companyTypePanelOpen || timePanelOpen || honorPanelOpen) {
                    closeFilterPanels();
                } else {
                    if (morePanelOpen) {
                        morePanelOpen = false;
                        more_filter.dismiss();
                        setFilterTextStyle(tv_more, 0, moreFilterActive ? 1 : 0);
                    } else {
                        setFilterTextStyle(tv_more, 1, moreFilterActive ? 1 : 0);
                        int y = (int) ll_filter_bar.getY();
                        more_filter.show(y);
                        morePanelOpen = true;
                    }
                }
                break;
            // Opens the user's own combination. It does nothing until a rank entry with a non-zero
            // combId has arrived.
            case R.id.ll_comb:
            case R.id.ll_rate:
                if (myRank == null || myRank.getCombId() == 0)
                    return;
                AppUtils2.openCombDetail(myRank.getCombId(), "");
                break;
            // Opens the rank entry's user home, or the logged-in user's home when no rank has
            // arrived yet.
            case R.id.ll_bottom:
                if (myRank != null) {
                    AppUtils2.openUserHome(myRank.getUid());
                } else {
                    if (AppUtils2.userInfo != null)
                        AppUtils2.openUserHome(AppUtils2.userInfo.getUserID());
                }
                break;
        }
    }

    /**
     * Type 0 shows the closed arrow and type 1 the open arrow, both with red text. Any other type
     * changes nothing.
     */
    public final void setFilterIconStyle(TextView tv, int type) {
        switch (type) {
            case 0:
                tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                Drawable arrowOrigin = getContext().getResources().getDrawable(R.drawable.ic_analysis_arrow_builtin);
                arrowOrigin.setBounds(0, 0, arrowOrigin.getMinimumWidth(), arrowOrigin.getMinimumHeight());
                tv.setCompoundDrawables(null, null, arrowOrigin, null);
                break;
            case 1:
                tv.setTextColor(getContext().getResources().getColor(R.color.colorRed));
                Drawable arrow = getContext().getResources().getDrawable(R.drawable.ic_analysis_arrow_open);
                arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                tv.setCompoundDrawables(null, null, arrow, null);
                break;
        }
    }

    /**
     * selectType 1, meaning a filter is active, uses the red style. Otherwise the text is dark,
     * with a closed arrow for type 0 or a red open arrow for type 1.
     */
    public final void setFilterTextStyle(TextView tv, int type, int selectType) {
        if (selectType == 1) {
            setFilterIconStyle(tv, type);
        } else {
            switch (type) {
                case 0:
                    tv.setTextColor(getContext().getResources().getColor(R.color.color373E4D));
                    Drawable arrowOrigin = getContext().getResources().getDrawable(R.drawable.ic_analysis_arrow_closed);
                    arrowOrigin.setBounds(0, 0, arrowOrigin.getMinimumWidth(), arrowOrigin.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, arrowOrigin, null);
                    break;
                case 1:
                    tv.setTextColor(getContext().getResources().getColor(R.color.color373E4D));
                    Drawable arrow = getContext().getResources().getDrawable(R.drawable.ic_analysis_arrow_open_red);
                    arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, arrow, null);
                    break;
            }
        }
    }

    /**
     * Call this after changing yearLabel so the two bottom-strip labels match it.
     */
    public final void refreshYearText() {
        tv_field_name.setText(yearLabel + "收益：");
        tv_excess_text.setText(yearLabel + "超额：");
    }

    /**
     * The most recently added all-loaded footer, or null before the first one is created.
     */
    public TextView allLoadedView;

    /**
     * Removes only the footer last stored in allLoadedView.
     */
    public final void hideFooter() {
        if (allLoadedView != null) {
            rankAdapter.removeFooterView(allLoadedView);
        }
    }


    /**
     * On success, flips the row's follow state and shows a toast. A new follow also posts an event
     * carrying the user's uid.
     */
    public void handleFocusResponse(final ConfirmRequest response, int position) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                if (rankAdapter.getData().size() > position) {
                    AnalysisRankInfo viewArticle = rankAdapter.getData().get(position);
                    if (viewArticle != null) {
                        if (viewArticle.getIsFocus() == 1) {
                            viewArticle.setIsFocus(0);
                            ToastHelper.showShortToast(hostActivity, "取消成功");
                        } else {
                            ToastHelper.showShortToast(hostActivity, "关注成功");
                            viewArticle.setIsFocus(1);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.peopleAttendSuccessEvent, viewArticle.getUid()));
                        }
                        // The header takes adapter position 0, so data index 0 is refreshed at
                        // adapter position 1.
                        rankAdapter.notifyItemChanged(position + 1, viewArticle);
                    }
                }
            } else {
                // A non-success reply shows the server message, falling back to the resolve-error
                // string.
                AppUtils2.showMessage(object, "", hostResources.getString(R.string.resolve_data_error), 0);
            }
        } catch (Exception e) {
            // Parse failures are logged with the resolve-error text prefixed to the exception
            // message.
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.resolve_data_error) + errorMsg, e, true);
        }
    }

    /**
     * Stores the new search text and clears the rows. A blank TextView replaces the empty view, so
     * the empty layout does not flash while the overlay shows and page 0 reloads.
     */
    public void reloadWithCondition(String condition) {
        this.condition = condition;
        ll_loading.setVisibility(View.VISIBLE);
        rankAdapter.setEmptyView(new TextView(getContext()));
        rankList.clear();
        rankAdapter.setNewData(rankList);
        pageIndex = 0;
        fetchRankList();
    }


    /**
     * Sends id, type and state in the JSON body and repeats type and state as URL parameters. The
     * reply is routed to handleFocusResponse with the row's data index.
     */
    public void saveRecordState(long id, final int type, int state, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("dataId", id);
        params.put("dataType", type);
        params.put("dataState", state);
        params.put("token", AppUtils2.token);

        Map<String, String> reqBody = new HashMap<>();
        reqBody.put(AppUtils2.requestDataKey, gson.toJson(params));

        final Map<String, Object> url_params = new HashMap<>();
        url_params.put("dataType", type);
        url_params.put("dataState", state);

        requestData("/user/saveUserRecordState.do", reqBody, url_params, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleFocusResponse(response, position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onUpdateStatusError(error);
            }

        });
    }

    /**
     * Writes into filterInfo. If called before initListViews, tv_honor starts in the active style,
     * and the code is sent on every fetch while it stays non-zero.
     */
    public void setAchievementCode(int achievementCode) {
        filterInfo.setAchievementCode(achievementCode);
    }

    /**
     * It must be set before initListViews, which reads it once to choose the bottom strip, the GIF
     * and the touch listener.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    /**
     * Returns images in display order: top header, list header, then either the list rows or the
     * empty view, and finally the bottom strip, which is captured early but appended last.
     */
    public List<Bitmap> captureShareBitmaps() {
        List<Bitmap> bitmapList = new ArrayList<>();
        Bitmap head = ImageUtils.captureViewSize(ll_head_view);
        Bitmap bottom = ImageUtils.captureViewSize(fl_bottom);
        bitmapList.add(head);
        Bitmap headView = ImageUtils.captureViewSize(this.headView);
        bitmapList.add(headView);
        if (rankList != null && rankList.size() > 0) {
            Bitmap listItems = ImageUtils.captureRecyclerViewItems(list_analysis);
            if (listItems != null)
                bitmapList.add(listItems);
        } else {
            if (rankAdapter.getEmptyView() != null) {
                Bitmap emptyBmp = ImageUtils.captureViewSize(rankAdapter.getEmptyView());
                if (emptyBmp != null)
                    bitmapList.add(emptyBmp);
            }
        }
        bitmapList.add(bottom);
        return bitmapList;
    }


    public String getCondition() {
        return condition;
    }
}
