/*
 * Shows a paged list of star analysts or teams, depending on tab, loaded from a server endpoint.
 * Paging state is currentPage, pageRequestPending and hasMorePages. It is shared by the first
 * load, pull-to-refresh, error retry, changes of condition and the scroll listener, which fetches
 * the next page at the bottom of the list. Each response is appended to items, or replaces it when
 * currentPage is 0, and the footer changes to show whether more pages remain. Taps on an entry
 * build action-log info. They then open a user page, a team home or an IP album detail by swapping
 * fragments in the main activity.
 */
package com.fenveto.module.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.ResearchBaseFragment;
import app.home.adapter.HomeStarAdapter;
import app.team.home.TeamHomeFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.popup.EmptyViewHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.HomeStarAnalysisEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

public class StarAnalystTeamChildFrag extends ResearchBaseFragment {

    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Backing list for the adapter. The click handlers index it by adapter position, so its order
     * must match what is shown.
     */
    public List<HomeStarAnalysisEntity> items = new ArrayList<>();
    /**
     * currentPage is zero-based and advances only after a successful parse. pageSize is both the
     * count requested and the threshold for hasMorePages.
     */
    public int currentPage = 0, pageSize = 20;
    /**
     * pageRequestPending stops the scroll listener from starting a second request while one is in
     * flight. hasMorePages turns false once a page returns fewer than pageSize entries.
     */
    private boolean pageRequestPending = false, hasMorePages = true;
    public HomeStarAdapter adapter;
    /**
     * Tab 0 opens analyst user pages; any other value opens team pages.
     */
    public int tab = 0;
    public String condition = "";

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_team_tab);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        refresh_layout.setOnRefreshListener(this::onRefresh);
        // Shows ten placeholder rows until the first page arrives.
        loading_view.fillLoadingItems(R.layout.fragment_star_analyst_team_child, 10);
        loading_view.setOnRetryClickListener(this::onRetry);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        custom_recycler_view.setLayoutManager(layoutManager);
        adapter = new HomeStarAdapter(R.layout.item_home_star, new ArrayList<>());
        custom_recycler_view.setAdapter(adapter);
        adapter.setOnStarItemClickListener(this::onStarItemClick);
        adapter.setOnIpItemClickListener(this::onIpItemClick);
        custom_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is fetched only when the list cannot scroll further down, no
                // request is pending, and the last page was full.
                if (canLoadMore(recyclerView) && !pageRequestPending && hasMorePages) {
                    loadMore(StarAnalystTeamChildFrag.this);
                }
            }
        });
        requestList(condition);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 0 makes handleListResponse replace items instead of appending to them.
        currentPage = 0;
        clearAdapterData();
        requestList(condition);
    }

    private void onRetry() {
        currentPage = 0;
        clearAdapterData();
        // The list is hidden behind the loading view. handleListResponse shows it again after a
        // successful response.
        custom_recycler_view.setVisibility(View.GONE);
        loading_view.showLoading();
        requestList(condition);
    }

    public static boolean canLoadMore(RecyclerView view) {
        return isListAtBottom(view);
    }

    /**
     * True once the list cannot scroll further down.
     */
    public static boolean isListAtBottom(RecyclerView view) {
        // canScrollVertically(1) is false at the bottom, and also for a list too short to scroll.
        // A null view yields false.
        return view != null && !view.canScrollVertically(1);
    }

    public static void loadMore(StarAnalystTeamChildFrag frag) {
        frag.requestPage();
    }

    private void onStarItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeStarAnalysisEntity entity = items.get(position);
        Bundle bundle = new Bundle();
        PageActionLogInfo info = new PageActionLogInfo();
        // The log codes depend on tab. curPageNo and clickElementStr are filled in the branches
        // below.
        info.prevPageNo = tab == 0 ? "H237" : "H238";
        info.cellType = 3;
        info.actionCode = 1;
        info.resourceId = "" + entity.getIpContentId();
        info.compCode = tab == 0 ? "userBtn" : "teamBtn";
        info.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", info);
        if (tab == 0) {
            info.curPageNo = "H22";
            info.clickElementStr = "analyst";
            AppUtils2.openUserPage(entity.getUid(), 4, bundle);
        } else {
            info.curPageNo = "H200";
            info.clickElementStr = "team";
            bundle.putLong("key_team_id", entity.getTeamId());
            // The arguments are stored on the current fragment before it is replaced. The new
            // fragment is created without any arguments of its own.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            TeamHomeFragment frag = new TeamHomeFragment();
            WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.FRAGMENT_CONTAINER);
        }
    }

    private void onIpItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeStarAnalysisEntity entity = items.get(position);
        Bundle bundle = new Bundle();
        PageActionLogInfo info = new PageActionLogInfo();
        info.prevPageNo = tab == 0 ? "H237" : "H238";
        info.curPageNo = "H232";
        info.cellType = 3;
        info.actionCode = 1;
        info.resourceId = "" + entity.getIpContentId();
        info.compCode = tab == 0 ? "ipAnalystDetail" : "ipTeamDetail";
        info.clickElementStr = "ipContent";
        info.timestamp = System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", info);
        bundle.putLong("key_ip_album_id", entity.getIpContentId());
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);

        IpAlbumDetailMouldFrag frag = new IpAlbumDetailMouldFrag();
        WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.FRAGMENT_CONTAINER);
    }

    public final void addLoadMoreFooter() {
        // setFooterView fills the adapter's footer slot, so each loaded page swaps in either this
        // view or the no-more view.
        View loadMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article, null);
        adapter.setFooterView(loadMoreView);
    }

    public final void addNoMoreFooter() {
        View noMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null);
        adapter.setFooterView(noMoreView);
    }

    public final void requestList(String condition) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("showNum", pageSize);
        params.put("tab", tab);
        params.put("currentPage", currentPage);
        params.put("condition", condition);
        Map<String, String> post = new HashMap<>();
        post.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        // The flag is set before sending and cleared in both callbacks, so the scroll listener
        // waits for a reply. Example: the third page sends currentPage 2 and showNum 20.
        pageRequestPending = true;
        // The parameters travel as one JSON string under PARAMS_KEY.
        RequestHelper.requestSimple("/app/ipContent/getNewStarAnalystList.do", post, new HashMap<>(), this::onListLoaded, this::onListError);
    }

    private void onListLoaded(ConfirmRequest response) {
        pageRequestPending = false;
        handleListResponse(response);
        // The refresh spinner stops even when the body is not a success and nothing was parsed.
        refresh_layout.finishRefresh();
    }

    private void onListError(VolleyError error) {
        pageRequestPending = false;
        // A failure after at least one page keeps the list and marks load-more as failed. A
        // failure on the first page shows the error view, whose retry calls onRetry.
        if (currentPage > 0) {
            adapter.loadMoreFailed();
        } else {
            loading_view.showError();
            refresh_layout.finishRefresh();
        }
    }

    public final void requestPage() {
        requestList(condition);
    }

    public final void handleListResponse(ConfirmRequest response) {
        JsonObject body = gson.fromJson(response.getResponseBody(), JsonObject.class);
        // A non-success body or a null data array leaves currentPage unchanged, so the next
        // request asks for the same page again.
        if (AppUtils2.isSuccess(body)) {
            JsonArray jsonArray = body.get(AppUtils2.DATA_KEY).getAsJsonArray();
            if (jsonArray != null) {
                List<HomeStarAnalysisEntity> entities = JsonUtils.parseList(jsonArray, HomeStarAnalysisEntity.class);

                // Page 0 replaces the list; later pages append to it.
                if (currentPage == 0) {
                    items.clear();
                }

                items.addAll(entities);
                adapter.setNewData(items);
                adapter.notifyDataSetChanged();
                // Example: a first reply with 20 entries sets currentPage to 1 and shows the
                // load-more footer. A second reply with 7 entries makes 27 items, sets currentPage
                // to 2 and switches to the no-more footer.
                ++currentPage;

                hasMorePages = entities.size() >= pageSize;
                if (!hasMorePages) {
                    addNoMoreFooter();
                } else {
                    addLoadMoreFooter();
                }

                // Only an empty first page leaves items empty, and that shows the empty view.
                if (items.size() == 0) {
                    EmptyViewHelper.showEmpty(adapter, custom_recycler_view);
                }

                // 数据准备好了刷新数据
                custom_recycler_view.setVisibility(View.VISIBLE);
                loading_view.hideLoadingWithAnimation();
            }
        }
    }

    public final void clearAdapterData() {
        adapter.clearData();
    }

    public void setCondition(String condition) {
        this.condition = condition;
        // Resetting the page means the next reply replaces items. Before the views are bound, no
        // request is sent; initAfterCreate later requests with the stored condition.
        currentPage = 0;
        if (custom_recycler_view != null) {
            requestList(condition);
        }
    }

    public void setTab(int tab) {
        // No request is made here, so a new tab only takes effect on the next request.
        this.tab = tab;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }
}
