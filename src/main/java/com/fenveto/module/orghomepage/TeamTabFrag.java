/*
 * Shows a paged list of teams for one company code and search condition, and opens a team's home
 * page when a row is tapped. requestTeamList sends currentPage and pageSize. parseTeamList appends
 * the reply, or replaces teamList on page 0, and sets hasMore from the page size. Pull-to-refresh
 * and applyCondition both reset to page 0 before asking again. tabType decides how further pages
 * are offered: type 9 uses the adapter's load-more callback and other types get a footer view, so
 * setTabType must run before initAfterCreate for the callback to be registered.
 */
package com.fenveto.module.orghomepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.OrgTeamInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.team.home.TeamHomeFragment;
import app.competition.adapter.OrgTeamAdapter;
import app.ui.popup.EmptyViewHelper;
import com.fenveto.R;

public class TeamTabFrag extends ResearchBaseFragment {
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    public boolean hasMore;
    /**
     * Set at the end of initAfterCreate. Until then, applyCondition only stores the condition, and
     * the first request from onInitLoaded uses it.
     */
    public boolean viewReady = false;
    public OrgTeamAdapter adapter;
    public int companyCode;
    public String condition;
    public int tabType = 0;
    /**
     * Zero-based page sent to the server. Each load-more adds one, and each refresh or new
     * condition sets it back to zero.
     */
    public int currentPage = 0;
    /**
     * Number of pages the reported total spans, rounded up. parseTeamList fills it in.
     */
    public int pageCount = 0;
    public int pageSize = 20;
    /**
     * Holds every row loaded so far and is the list handed to the adapter, so tapped positions
     * index straight into it.
     */
    public List<OrgTeamInfo> teamList = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_team_tab);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setOnRetryClickListener(() -> TeamTabFrag.this.onDelayedInit());

        // 下拉刷新
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                TeamTabFrag.this.currentPage = 0;
                TeamTabFrag.this.requestTeamList();
            }
        });

        custom_recycler_view.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        adapter = new OrgTeamAdapter(R.layout.item_org_team, new ArrayList<OrgTeamInfo>());
        custom_recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, index) -> onTeamClicked(baseQuickAdapter, view, index));
        // Only type 9 registers the load-more callback, which advances the page and requests
        // again.
        if (tabType == 9) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    TeamTabFrag.this.currentPage = TeamTabFrag.this.currentPage + 1;
                    TeamTabFrag.this.requestTeamList();
                }
            }, custom_recycler_view);
        }

        viewReady = true;
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestTeamList();
    }

    private void onDelayedInit() {
        loading_view.showLoading();
    }

    private void onTeamClicked(BaseQuickAdapter baseQuickAdapter, View view, int index) {
        Bundle savedArgs = new Bundle();

        // Builds the action log and team id from the tapped row and stores them as the current
        // fragment's saved args, then replaces that fragment with the team home page.
        savedArgs.putSerializable("key_have_action_log_info",
                AppUtils2.buildActionLogInfo("H200", "H357", teamList.get(index).getTeamId() + "", "teamInfo", "companyHome"));
        savedArgs.putLong("key_team_id", teamList.get(index).getTeamId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(savedArgs);
        WYResearchActivity.instance.replaceFragmentWithAnim(new TeamHomeFragment(), AppUtils2.DEFAULT_ANIM);
    }

    public final void addNoMoreFooter() {
        View view = LayoutInflater.from(this.hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(view);
    }

    public final void addLoadMoreFooter() {
        View view = LayoutInflater.from(this.hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(view);
    }

    private void onTeamListResponse(ConfirmRequest response) {
        // The pull-to-refresh spinner is stopped on both the reply path and the error path.
        refresh_layout.finishRefresh();
        parseTeamList(response);
    }

    private void onTeamListError(VolleyError error) {
        refresh_layout.finishRefresh();
        loading_view.showError();
    }

    public final void requestTeamList() {
        Map<String, Object> map = new HashMap();
        map.put("token", AppUtils2.token);
        map.put("companyCode", companyCode);
        map.put("showNum", pageSize);
        map.put("currentPage", currentPage);
        map.put("condition", condition);
        Map<String, Object> param = new HashMap();
        param.put(AppUtils2.KEY_PARAMS, JsonUtils.toJson(map));

        requestData("/companyHome/getTeamList.do", param, null, response -> onTeamListResponse(response), error -> onTeamListError(error));
    }

    /**
     * Does nothing once a page came back with fewer than pageSize rows.
     */
    public void loadNextPage() {
        if (hasMore) {
            currentPage++;
            requestTeamList();
        }
    }

    public final void parseTeamList(ConfirmRequest response) {
        try {
            JsonObject json = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
            // A non-success reply leaves the list as it is and shows the error view.
            if (!AppUtils2.isSuccess(json)) { loading_view.showError(); return; }
            int totalCount = json.get(AppUtils2.KEY_TOTAL).getAsInt();
            // Rounds up; for example, a total of 45 with pageSize 20 gives 2, then 3 because of
            // the remainder 5.
            pageCount = totalCount / pageSize;
            if (totalCount % pageSize != 0) {
                pageCount++;
            }
            JsonArray jArray = json.get(AppUtils2.KEY_DATA).getAsJsonArray();
            // A page holding at least pageSize rows sets hasMore, and a shorter page clears it.
            if (jArray.size() >= pageSize) {
                hasMore = true;

            } else {
                hasMore = false;
            }
            // the first page replaces what an earlier query or refresh loaded
            if (currentPage == 0) {
                teamList.clear();
            }
            teamList.addAll(JsonUtils.parseList(jArray, OrgTeamInfo.class));

            // Empty only when page 0 returned nothing, since later pages add to the rows already
            // held.
            if (teamList.isEmpty()) {
                // 显示空页面
                EmptyViewHelper.showEmptyView(adapter, custom_recycler_view);
            } else {
                // Ends the adapter's pending load-more before the new data and footer are applied.
                adapter.loadMoreComplete();
                adapter.setNewData(teamList);
                if (hasMore) {
                    if (tabType == 9) {
                        adapter.setEnableLoadMore(true);
                    } else {
                        addLoadMoreFooter();
                    }
                } else {
                    // On the last page the load-more callback is switched off and the no-more
                    // footer is set.
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            // Hidden on success, including for an empty list. A parse error or missing field goes
            // to the catch and shows the error view instead.
            loading_view.hideLoadingWithAnimation();
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    /**
     * Restarts from page 0 with the new condition once the views exist.
     */
    public void applyCondition(String condition) {
        this.condition = condition;
        if (viewReady) {
            currentPage = 0;
            requestTeamList();
        }
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        prepareOnEnter();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }
}
