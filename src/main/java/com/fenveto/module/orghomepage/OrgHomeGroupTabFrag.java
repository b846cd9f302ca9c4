/*
 * Shows a paged list of simulation combinations, fetched for one organization and an optional
 * search condition, inside a refreshable RecyclerView. Each request sends the current page, the
 * page size and the filter fields to the combination list endpoint. The response either replaces
 * the list (page 0) or is appended to combList4, which backs the adapter. Pages advance in one of
 * two ways, chosen by loadMoreMode: the adapter's load-more callback, or plain footer views.
 * Pull-to-refresh, setFilter and setCondition all restart from page 0. setCondition only fetches
 * once initAfterCreate has set initialized.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.competition.adapter.SimulationCombAdapter;
import app.ui.popup.EmptyViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OrgHomeGroupTabFrag extends ResearchBaseFragment {
    /**
     * Created in initAfterCreate; until then any method that touches it (setFilter, setCondition
     * after initialization, the response handler) would fail.
     */
    public SimulationCombAdapter adapter;
    @BindView(R.id.custom_recycler_view)
    public RecyclerView custom_recycler_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refresh_layout;
    /**
     * Search text sent as "condition"; null until setCondition is called.
     */
    public String condition;
    public int pageSize = 20; // 单次请求的数量
    /**
     * Zero-based page index; when it is 0 the next successful response replaces combList4 instead
     * of appending to it.
     */
    public int currentPage = 0;
    /**
     * Ceiling of the total record count divided by pageSize, for example 45 records at 20 per page
     * gives 3.
     */
    public int totalPages = 0;
    /**
     * The value 2 selects the adapter's load-more callback; any other value uses footer views. It
     * is read in initAfterCreate, so it must be set before that runs.
     */
    public int loadMoreMode = 0;
    /**
     * 0 means the request leaves orgCode out.
     */
    public int orgCode;
    /**
     * Set from the size of the last page; it gates loadNextPage.
     */
    public boolean hasMore;
    /**
     * Sent with each request and also given to the adapter as its rate type by setFilter.
     */
    public int secondListType = 1;
    public int timeFlag = 0;
    /**
     * Accumulates all pages loaded so far. Item clicks index into it by adapter position, so it
     * must be the same list that was given to the adapter.
     */
    public List<SimulationCombInfo> combList4 = new ArrayList();
    /**
     * Becomes true at the end of initAfterCreate; until then setCondition only stores the text.
     */
    public boolean initialized = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_org_home_group_tab);
        ButterKnife.bind(this, this.contentView);
    }

    /**
     * Sets the adapter footer to a newly inflated layout. It is only used when loadMoreMode is not
     * 2 and the last page was full.
     */
    public final void addLoadMoreFooter() {
        this.adapter.setFooterView(LayoutInflater.from(this.hostActivity).inflate(R.layout.fragment_team_article, null));
    }

    public final void addNoMoreFooter() {
        this.adapter.setFooterView(LayoutInflater.from(this.hostActivity).inflate(R.layout.fragment_team_article_no_more_view, null));
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // The first fetch uses whatever condition, orgCode and page were set before the fragment
        // loaded.
        requestCombList();
    }

    /**
     * Builds the request as a JSON object, then sends its whole text as a single form value under
     * AppUtils2.paramKey. Success goes to onCombListResponse and failure goes to onRequestError.
     * searchType is always 9.
     */
    public final void requestCombList() {
        JsonObject param = new JsonObject();
        param.addProperty("token", AppUtils2.token);
        param.addProperty("currentPage", Integer.valueOf(this.currentPage));
        param.addProperty("showNum", Integer.valueOf(this.pageSize));
        param.addProperty("searchType", Integer.valueOf(9));
        param.addProperty("condition", this.condition);
        int i = this.orgCode;
        if (i != 0) {
            param.addProperty("orgCode", Integer.valueOf(i));
        }
        param.addProperty("secondListType", Integer.valueOf(this.secondListType));
        param.addProperty("timeFlag", Integer.valueOf(this.timeFlag));
        param.addProperty("condition", this.condition);
        Map<String, String> data = new HashMap<>();
        data.put(AppUtils2.paramKey, this.gson.toJson(param));
        requestData("/simulationComb/getSimulationCombList.do", data, null,
                response -> onCombListResponse(response), error -> onRequestError(error));
    }

    private void onCombListResponse(ConfirmRequest response) {
        handleCombListResponse(response);
        // The refresh indicator is finished after handling, whether the body parsed or not, so a
        // pull never stays spinning.
        this.refresh_layout.finishRefresh();
    }

    public void loadNextPage() {
        // Without this check the page would keep advancing past the end and fetch empty pages.
        if (this.hasMore) {
            this.currentPage++;
            requestCombList();
        }
    }

    private void onRequestError(VolleyError error) {
        // Shows the error state on the loading view, and also finishes the refresh so the
        // indicator stops.
        this.loading_view.showError();
        this.refresh_layout.finishRefresh();
    }

    public final void handleCombListResponse(ConfirmRequest response) {
        try {
            JsonObject o = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A response that parses but is not a success shows the error state; a parse failure
            // or a missing key lands in the catch and does the same.
            if (AppUtils2.isSuccess(o)) {
                int totalRecord = o.get(AppUtils2.totalCountKey).getAsInt();
                // Integer division plus one for any remainder: 41 records at 20 per page gives 2
                // and then 3.
                this.totalPages = totalRecord / this.pageSize;
                if (totalRecord % this.pageSize != 0) {
                    this.totalPages++;
                }
                // Only the first page resets the list, so refresh and new conditions replace the
                // results while later pages append.
                if (this.currentPage == 0) {
                    this.combList4.clear();
                }
                JsonArray array = o.get(AppUtils2.dataKey).getAsJsonArray();
                // A full page means more may follow. For example, 20 items gives true and 7 gives
                // false. A last page of exactly 20 leaves hasMore true, and the next fetch returns
                // an empty page.
                this.hasMore = array.size() >= this.pageSize;
                this.combList4.addAll(JsonUtils.parseList(array, SimulationCombInfo.class));
                // When nothing has been loaded, the empty view is shown and no footer is set.
                if (this.combList4.isEmpty()) {
                    EmptyViewHelper.showEmptyView(this.adapter, this.custom_recycler_view);
                } else {
                    // Ends any pending load-more state before the list is handed over again with
                    // setNewData.
                    this.adapter.loadMoreComplete();
                    this.adapter.setNewData(this.combList4);
                    if (this.hasMore) {
                        if (this.loadMoreMode == 2) {
                            this.adapter.setEnableLoadMore(true);
                        } else {
                            addLoadMoreFooter();
                        }
                    } else {
                        // On the last page the footer layout is set and the adapter's load-more is
                        // switched off, so loadMore is not called past the end.
                        addNoMoreFooter();
                        this.adapter.setEnableLoadMore(false);
                    }
                }
                // Content is shown even when the list is empty, so the empty view inside the list
                // stays visible.
                this.loading_view.showContent();
                return;
            }
            this.loading_view.showError();
        } catch (Exception e) {
            this.loading_view.showError();
        }
    }

    /**
     * Stores both filters, updates how the adapter displays rates, then triggers the refresh
     * layout. That refresh reaches refreshList through the listener set in initAfterCreate, and
     * refreshList resets to page 0.
     */
    public void setFilter(int secondListType, int timeFlag) {
        this.secondListType = secondListType;
        this.timeFlag = timeFlag;
        this.adapter.setRateType(secondListType);
        this.refresh_layout.autoRefresh();
    }

    /**
     * Before initialization this only records the text for onInitLoaded. After it, the page and
     * the list are reset and the adapter is notified before the new request, so old rows disappear
     * at once.
     */
    public void setCondition(String condition) {
        this.condition = condition;
        if (this.initialized) {
            this.currentPage = 0;
            this.combList4.clear();
            this.adapter.notifyDataSetChanged();
            requestCombList();
        }
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public void setLoadMoreMode(int loadMoreMode) {
        this.loadMoreMode = loadMoreMode;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // A retry shows the loading state and re-requests the current page.
        this.loading_view.setOnRetryClickListener(() -> retryLoad());
        this.custom_recycler_view.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.adapter = new SimulationCombAdapter(R.layout.item_simulation_comb_2, new ArrayList());
        this.custom_recycler_view.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter itemAdapter, View view, int position) {
                // Opens the detail view for the tapped combination, using its id both as the
                // target and inside the log parameters.
                AppUtils2.openCombDetail(OrgHomeGroupTabFrag.this.combList4.get(position).getId(),
                        AppUtils2.buildLogParams("H270", "H357",
                                "" + OrgHomeGroupTabFrag.this.combList4.get(position).getId(),
                                "combInfo", "companyHome"));
            }
        });
        // Touching the list hides the keyboard. Returning false leaves the touch unconsumed, so
        // the list still scrolls.
        this.custom_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                OrgHomeGroupTabFrag.this.hideSoftInput();
                return false;
            }
        });
        this.refresh_layout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        // The load-more callback is only registered in mode 2; other modes rely on footers and
        // loadNextPage.
        if (this.loadMoreMode == 2) {
            this.adapter.setOnLoadMoreListener(() -> loadMore(), this.custom_recycler_view);
        }
        // Set last, once the adapter and listeners exist, because setCondition uses the adapter
        // once this is true.
        this.initialized = true;
    }

    private void retryLoad() {
        this.loading_view.showLoading();
        requestCombList();
    }

    private void refreshList(RefreshLayout refreshLayout) {
        this.currentPage = 0;
        requestCombList();
    }

    /**
     * Not guarded by hasMore; it relies on handleCombListResponse switching the adapter's
     * load-more off once a short page arrives.
     */
    private void loadMore() {
        this.currentPage++;
        requestCombList();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        refreshStatusBar();
    }
}
