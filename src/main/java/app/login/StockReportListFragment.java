/*
 * Shows a paged list of stock-report items fetched from /index/getResourceTypeList.do and opens an
 * item's uri when it is tapped. Pull-to-refresh resets currentPage to 0 and reloads; scrolling to
 * the end while hasMore is set fetches the next page. canLoad lets only one request run at a time:
 * requestReportList clears it, and both the success and error handlers set it again.
 * parseReportList replaces the list on page 0 and appends on later pages. It advances currentPage
 * only after a full page, then redraws the list and its footer.
 */
package app.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockNewsEntity;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.investment.list.StockNewsAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonUtils;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;

public class StockReportListFragment extends ResearchBaseFragment {
    private StockNewsAdapter listAdapter;
    /**
     * False while a list request is in flight; reloadFirstPage and requestReportList both return
     * early until a handler sets it back.
     */
    private boolean canLoad = true;
    /**
     * Zero-based page to request next; 0 also tells parseReportList to clear the list before
     * appending.
     */
    private int currentPage = 0;
    private boolean hasMore = true;
    /**
     * Sent as showNum; a response with at least this many items counts as a full page, so more may
     * follow.
     */
    private int pageSize = 15;
    private VRefreshListView reportListView;
    private SwipeRefreshLayout refreshLayout;
    private List<StockNewsEntity> stockNewsList = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_comptition_list);
    }

    private void onReportItemClick(AdapterView parent, View view, int position, long id) {
        // The position is shifted down by one before indexing, so position 1 maps to the first
        // entry in stockNewsList.
        StockNewsEntity stockNewsEntity = this.stockNewsList.get(position - 1);
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H194";
        pageActionLogInfo.curPageNo = "H194";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = stockNewsEntity.getId() + "_39";
        pageActionLogInfo.compCode = "GOLD_STOCK_REPORT_LIST_COMP";
        pageActionLogInfo.clickElementStr = "self";
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        AppRouter.open(this.hostActivity, stockNewsEntity.getUri(), "");
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh_layout);
        this.reportListView = (VRefreshListView) findViewInContent(R.id.competition_list);
        // Listeners are attached before autoRefresh so the refresh listener is in place when the
        // automatic refresh starts.
        bindListeners();
        this.refreshLayout.autoRefresh();
    }

    private void bindListeners() {
        this.refreshLayout.setOnRefreshListener(() -> StockReportListFragment.this.reloadFirstPage());
        this.reportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
        StockReportListFragment.this.onReportItemClick(parent, view, position, id);
            }
        });
        this.reportListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll so the idle callback can tell whether the end of the list
            // is visible.
            int lastVisible = 0;
            int totalItems;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE; the next page loads when scrolling stops with the last row
        // visible. For example, first item 10 plus 5 visible equals a total of 15, which triggers
        // a load if hasMore is set.
        if (scrollState == 0 && this.lastVisible == this.totalItems && StockReportListFragment.this.hasMore) {
            StockReportListFragment.this.requestReportList();
        }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisible = firstVisibleItem + visibleItemCount;
        this.totalItems = totalItemCount;
            }
        });
    }

    private void reloadFirstPage() {
        if (!this.canLoad) {
            return;
        }
        // Back to page 0 so the response replaces the list instead of appending to it.
        this.currentPage = 0;
        requestReportList();
    }

    private void requestReportList() {
        if (!this.canLoad) {
            return;
        }
        // Cleared before sending, so further scroll or refresh triggers are ignored until
        // onReportListLoaded or onReportListError runs.
        this.canLoad = false;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("showNum", Integer.valueOf(this.pageSize));
        jsonObject.addProperty("currentPage", Integer.valueOf(this.currentPage));
        jsonObject.addProperty("typeCode", Integer.valueOf(2));
        HashMap hashMap = new HashMap();
        hashMap.put(AppUtils2.paramsKey, this.gson.toJson(jsonObject));
        requestData("/index/getResourceTypeList.do", hashMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
        StockReportListFragment.this.onReportListLoaded(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
        StockReportListFragment.this.onReportListError(requestError);
            }
        });
    }

    private void onReportListLoaded(ConfirmRequest request) {
        parseReportList(request);
        // The refresh spinner stops and canLoad is reopened after parsing, whatever the outcome.
        onListUpdated();
        this.canLoad = true;
    }

    private void onReportListError(VolleyError error) {
        handleError(error);
        // On error the spinner stops and loading is re-enabled, but the list and footer are left
        // as they were.
        onListUpdated();
        this.canLoad = true;
    }

    private void handleError(VolleyError error) {
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key always returns to the main tab.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        resetMainTab();
        return true;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The display of page H194 is logged when leaving, paired with the start recorded in
        // onEnterPage.
        sendPageDisplayLog("H194");
        AppUtils2.recordPageDisplay("H194");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.recordCreateCompetitionStart("H194");
        setupTitleBar();
    }

    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle("券商金股报告");
                titleBar.addTopTextView(null, R.drawable.titlebar_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                StockReportListFragment.this.resetMainTab();
                    }
                });
                titleBar.setVTitleBarBackground(this.hostResources.getColor(R.color.bg2));
            }
        }
    }

    @Override
    public void onListUpdated() {
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefreshing();
        }
    }

    public void finishLoading() {
        // Passes false, so the footer depends on hasMore alone.
        updateList(false);
    }

    private void updateList(boolean isNoMoreData) {
        if (this.stockNewsList == null) {
            return;
        }
        // The loading footer stays while more pages may follow; otherwise it is replaced by the
        // no-more footer.
        if (this.hasMore && !isNoMoreData) {
            this.reportListView.showFooter();
        } else {
            this.reportListView.removeFooter();
            this.reportListView.showNoMoreFooter();
        }
        StockNewsAdapter stockNewsAdapter = this.listAdapter;
        // The adapter is created on the first update; later updates hand it the list again and
        // notify it.
        if (stockNewsAdapter != null) {
            stockNewsAdapter.setItems(this.stockNewsList);
            this.listAdapter.notifyDataSetChanged();
        } else {
            this.listAdapter = new StockNewsAdapter(this.hostActivity, this.stockNewsList);
            this.reportListView.setAdapter(this.listAdapter);
        }
        List<StockNewsEntity> list = this.stockNewsList;
        // An empty result shows the no-more-data text in place of rows.
        if (list == null || list.size() == 0) {
            this.reportListView.showEmptyWithText("无更多数据", null);
        }
    }

    private void parseReportList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = this.gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                JsonArray asJsonArray = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                if (asJsonArray != null) {
                    // Page 0 means a refresh, so previous rows are cleared before the new ones are
                    // added.
                    if (this.currentPage == 0) {
                        List<StockNewsEntity> list = this.stockNewsList;
                        if (list == null) {
                            this.stockNewsList = new ArrayList<>();
                        } else {
                            list.clear();
                        }
                    }
                    // With pageSize 15, 15 items on page 0 set hasMore and move currentPage to 1;
                    // then 7 items on page 1 clear hasMore and leave currentPage at 1.
                    if (asJsonArray.size() >= this.pageSize) {
                        this.hasMore = true;
                        this.currentPage++;
                    } else {
                        this.hasMore = false;
                    }
                    this.stockNewsList.addAll(JsonUtils.fromJsonArray(asJsonArray, StockNewsEntity.class));
                }
            } else {
                // A non-OK response only logs the server message; the list keeps its current rows.
                String asString = jsonObject.get(AppUtils2.messageKey).getAsString();
                AppLog.logErrorMessage(this.hostResources.getString(R.string.news_data_helper) + asString, true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logError(this.hostResources.getString(R.string.news_data_helper) + msg, e, true);
        }
        // Runs after the try, so the list and footer are redrawn even when the response was
        // rejected or failed to parse.
        finishLoading();
    }
}
