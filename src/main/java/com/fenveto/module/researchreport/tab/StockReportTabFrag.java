/*
 * Shows a paged list of stock research reports in a pull-to-refresh RecyclerView. A refresh sets
 * page to 0, and the adapter's load-more increments it. Both then call requestReportList, which
 * posts the page to /report/getReportList.do. handleReportList merges the reply into the shared
 * reports list, turns load-more on or off, shows or removes a "no more" footer, and then calls
 * onListUpdated to end the refresh animation. Tapping a row stores an action-log record and the
 * report id as saved args on the activity's current fragment, then swaps in the report detail
 * fragment.
 */
package com.fenveto.module.researchreport.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class StockReportTabFrag extends ResearchBaseFragment {

    @BindView(R.id.list_report)
    public RecyclerView list;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;

    public ReportInfoAdapter adapter;
    /**
     * Row store for the adapter: it is passed in at construction and again through setNewData
     * after each merge. It is cleared only when page 0 succeeds with rows.
     */
    public List<ReportInfoNew> reports = new ArrayList<>();
    /**
     * Zero-based page index sent as currentPage. It is raised before a load-more request and
     * lowered again if that request fails, so it tracks the last page actually loaded.
     */
    public int page = 0;
    public int pageSize = 20;
    /**
     * Read only in onEnterPage, to decide whether to show the activity's bottom bar. It does not
     * affect paging.
     */
    public boolean hasMore = false;
    /**
     * Sent as the log's previous page number. The value "H261" selects a different click element
     * and component code.
     */
    public String pageCode = "H5";
    /**
     * showNoMoreFooter makes a new TextView on each call. This holds the latest one so
     * removeFooter can detach it.
     */
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();
        // The content must be inflated before ButterKnife.bind, or list and refreshLayout stay
        // null for the lines below.
        inflateContent(R.layout.fragment_report_stock);
        ButterKnife.bind(this, contentView);

        adapter = new ReportInfoAdapter(R.layout.report_item_layout, reports);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 0 makes handleReportList clear the old rows before adding the first page.
                page = 0;
                requestReportList();
            }
        });
        adapter.setOnLoadMoreListener(() -> loadNextPage(), list);
        adapter.setOnItemClickListener((adapter, view, position) -> onReportItemClick(adapter, view, position));
    }

    private void loadNextPage() {
        page++;
        requestReportList();
    }

    private void onReportItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards a position that is stale or out of range for the adapter's current data.
        if (this.adapter.getData() == null || this.adapter.getData().size() <= position) {
            return;
        }
        ReportInfoNew reportInfo = this.adapter.getData().get(position);
        if (reportInfo == null) {
            return;
        }
        Bundle bundleNew = new Bundle();
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = pageCode;
        logInfo.curPageNo = "H21";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.resourceId = reportInfo.getId() + "";
        // Reports opened from page "H261" log as "research"/"reportDetail"; all others log as
        // "reportList"/"reportDetails".
        if (TextUtils.equals(pageCode, "H261")) {
            logInfo.clickElementStr = "research";
            logInfo.compCode = "reportDetail";
        } else {
            logInfo.clickElementStr = "reportList";
            logInfo.compCode = "reportDetails";
        }
        logInfo.timestamp = System.currentTimeMillis();
        bundleNew.putSerializable("key_have_action_log_info", logInfo);
        bundleNew.putLong(ReportDetailFragment.KEY_REPORT_ID, reportInfo.getId());
        // The bundle goes onto the activity's current fragment before the detail fragment replaces
        // it.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundleNew);
        WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.DEFAULT_ANIM);
    }

    public final void showNoMoreFooter() {
        // Each call builds a fresh footer. Every caller first calls removeFooter, so only one
        // footer stays attached.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        // Vertical padding of 15dp, converted to pixels for this activity's display density.
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void requestReportList() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("token", AppUtils2.token);
        queryMap.put("searchType", 3);
        queryMap.put("currentPage", page);
        queryMap.put("showNum", pageSize);

        Map<String, String> params = new HashMap<>();
        // The whole query map is serialized to one JSON string and sent under a single parameter
        // key.
        params.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(queryMap));
        requestData("/report/getReportList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleReportList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Only later pages roll back. For example, if page 2 fails, page returns to 1 and
                // the next load-more asks for 2 again.
                if (page > 0) {
                    page--;
                    adapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Guards against this being called before the view is bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Outcomes: a failed reply shows the empty view. No rows on page 0 shows the empty view. No
     * rows on a later page shows the no-more footer. A short page, e.g. 7 rows of 20, is appended
     * and then the footer is shown. Exceptions are printed and still reach onListUpdated.
     */
    public final void handleReportList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonElement element = jsonObject.get(AppUtils2.DATA_KEY);
                // The data member is expected to be a JSON array; any other shape throws, which
                // lands in the catch below.
                JsonArray array = element.getAsJsonArray();
                if (array == null) {
                    if (page == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> reportInfoList = JsonUtils.toList(array, ReportInfoNew.class);
                if (reportInfoList == null || reportInfoList.size() == 0) {
                    if (page == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Page 0 replaces the rows, and later pages append to them.
                if (page == 0) {
                    reports.clear();
                }
                reports.addAll(reportInfoList);
                // Ends the adapter's loading state so the next scroll to the bottom can trigger
                // load-more again.
                adapter.loadMoreComplete();
                adapter.setNewData(reports);
                removeFooter();
                // A short page ends paging: 7 rows with pageSize 20 turns load-more off and shows
                // the footer. A full page of exactly 20 keeps load-more on, so the next empty page
                // is what shows the footer.
                if (reportInfoList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (reports.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(adapter, list);
                }
            } else {
                removeFooter();
                EmptyViewHelper.showEmpty(adapter, list);
            }

            onListUpdated();

        } catch (Exception ex) {
            ex.printStackTrace();
            if (page == 0) {
                removeFooter();
                EmptyViewHelper.showEmpty(adapter, list);
            } else {
                // A parse failure on a later page rolls back the page just as a network error
                // does, so a retry requests the same page.
                page--;
                adapter.loadMoreFail();
            }
            onListUpdated();
        }
    }

    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here, after resetting the main tab, so it does not fall through to
        // other handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Only an empty list goes through refreshLayout.autoRefresh() on entry. A filled list keeps its rows
        // and current page.
        if (null == reports || reports.size() == 0) {
            refreshLayout.autoRefresh();
        }
        // Runs on every entry, whether or not a refresh started.
        hideMainTabView();
        setStatusBarDefault();
        if (hasMore) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
    }
}
