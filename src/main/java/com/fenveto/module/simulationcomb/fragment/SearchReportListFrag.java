/*
 * Shows a paged, searchable list of research reports with pull-to-refresh, load-more and
 * tap-to-open. search() and pull-to-refresh set currentPage to 0 before calling loadReportList,
 * while load-more increments it first; the server reply goes to parseReportList, which replaces
 * reportList on page 0 and appends to it otherwise. After each reply the code shows one of three
 * states: the full empty view on page 0, a "no more" footer on a later page, or load-more left on.
 * initRecyclerView, run from initAfterCreate, must create the adapter before any load, because the
 * parse and error paths use it. Tapping a row passes the report id and an action-log record to the
 * host activity and opens a detail fragment.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;

public class SearchReportListFrag extends ResearchBaseFragment {

    /**
     * Both view fields are filled by ButterKnife.bind in initViews, so they are null before that.
     */
    @BindView(R.id.list_report_2)
    public RecyclerView list_report;
    @BindView(R.id.refresh_layout_5)
    public SwipeRefreshLayout refreshLayout;


    /**
     * Created in initRecyclerView; addEmptyView, removeEmptyView and both load paths use it
     * without a null check.
     */
    public ReportInfoAdapter adapter;
    /**
     * The same list object is given to the adapter. Pages pile up in it, and it is cleared only
     * when a page-0 reply brings rows.
     */
    public List<ReportInfoNew> reportList = new ArrayList<>();
    /**
     * Holds the latest "no more" footer. Every caller removes the old footer before adding a new
     * one, so at most one footer stays attached.
     */
    public TextView emptyView;
    /**
     * Rows requested per page, also used as the last-page test: a reply with fewer rows than this
     * turns load-more off.
     */
    public int pageSize = 20;
    /**
     * Sent as-is in the request; 0 marks the first page and makes parseReportList replace the rows
     * instead of appending.
     */
    public int currentPage = 0;
    /**
     * Search text sent with each request; it stays null until search() is called.
     */
    public String condition;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_reportlist_bought_new);
        // Binding must come after inflateContent, because the views are looked up inside
        // contentView.
        ButterKnife.bind(this, contentView);

    }

    /**
     * Builds a new centred text footer with 15 dp padding above and below, and adds it to the
     * adapter. Callers remove the previous footer first.
     */
    public final void addEmptyView() {
        emptyView = new TextView(hostActivity);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("-没有更多了-");
        emptyView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15), 0, DensityUtils.dpToPx(hostActivity, 15));
        emptyView.setTextSize(12);
        adapter.addFooterView(emptyView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // Stops the pull-to-refresh spinner. Both request callbacks end here, so the spinner stops
        // on success and on failure.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    public void loadReportList() {
        // The request body is a JSON object serialized into one form value under
        // AppUtils2.requestParamKey, not separate form fields.
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("token", AppUtils2.token);
        jsonParam.addProperty("showNum", pageSize);
        jsonParam.addProperty("searchType", 15);
        jsonParam.addProperty("currentPage", currentPage);
        jsonParam.addProperty("condition", condition);
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(AppUtils2.requestParamKey, gson.toJson(jsonParam));

        // parseReportList already calls onListUpdated on its normal paths. The call here still
        // runs when parsing throws and the catch swallows the exception.
        requestData("/report/getReportAllList.do", jsonParams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest r) {
                parseReportList(r);
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                showLoadError(e);
                onListUpdated();
            }
        });
    }


    public final void initRecyclerView() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes the next reply replace the shown rows instead of
                // appending to them.
                currentPage = 0;
                loadReportList();
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setAutoMeasureEnabled(true);
        list_report.setLayoutManager(layoutManager);
        list_report.setHasFixedSize(true);
        // The adapter shares reportList, so changes made in parseReportList show up once the
        // adapter is told about them.
        adapter = new ReportInfoAdapter(R.layout.item_lay_report_list_new, reportList);

        list_report.setAdapter(adapter);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                currentPage++;
                // currentPage is raised before the request, so after a first page of 20 rows the
                // next call sends 1. A failed request leaves the counter raised and turns
                // load-more off.
                loadReportList();
            }
        }, list_report);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position outside the adapter's current data, which can happen if the
                // list changed after the tap was registered.
                if (SearchReportListFrag.this.adapter.getData() == null
                        || SearchReportListFrag.this.adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew rin = SearchReportListFrag.this.adapter.getData().get(position);
                if (rin != null) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo inf = new PageActionLogInfo();
                    inf.prevPageNo = "H1";
                    inf.curPageNo = "H227";//本页面
                    inf.cellType = 3;
                    inf.actionCode = 1;
                    inf.resourceId = rin.getId() + "";
                    inf.compCode = "infReportDetail";
                    inf.clickElementStr = "indexSearch";
                    inf.timestamp = System.currentTimeMillis();
                    // The bundle carries the log record and the report id. It is passed to the
                    // host's current fragment through setSavedArgs before the detail fragment
                    // replaces it.
                    bundle.putSerializable("key_have_action_log_info", inf);
                    bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, rin.getId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.ANIM_DEFAULT);

                }
            }
        });


    }

    public final void showLoadError(VolleyError e) {
        // Logs the error and closes any loading dialog. The page-0 split below then matches the
        // one parseReportList uses for empty replies.
        AppLog.logNetworkError(e, hostResources.getString(R.string.page_report_list), true);
        AppUtils2.dismissLoading(hostActivity);
        if (currentPage == 0) {
            removeEmptyView();
            EmptyViewHelper.showEmptyView(adapter, list_report);
        } else {
            removeEmptyView();
            adapter.setEnableLoadMore(false);
            addEmptyView();
        }
    }

    public final void parseReportList(ConfirmRequest r) {
        try {
            // The reply is parsed as a JSON object. Bad JSON, a missing data key or a data field
            // that is not an array throws here or below, and the catch only prints the trace.
            JsonObject json = JsonUtils.getGson().fromJson(r.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(json)) {
                JsonArray reports = json.get(AppUtils2.dataKey).getAsJsonArray();
                if (reports == null) {
                    if (currentPage == 0) {
                        removeEmptyView();
                        EmptyViewHelper.showEmptyView(adapter, list_report);
                    } else {
                        removeEmptyView();
                        adapter.setEnableLoadMore(false);
                        addEmptyView();
                    }
                    onListUpdated();
                    return;
                }

                List<ReportInfoNew> list = JsonUtils.fromJsonArray(reports, ReportInfoNew.class);
                // A reply with no rows is handled like a failure. Page 0 shows the empty view; a
                // later page turns load-more off and adds the footer.
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        removeEmptyView();
                        EmptyViewHelper.showEmptyView(adapter, list_report);
                    } else {
                        removeEmptyView();
                        adapter.setEnableLoadMore(false);
                        addEmptyView();
                    }
                    onListUpdated();
                    return;
                }
                if (currentPage == 0) {
                    // Old rows are cleared only here, after a page with rows has arrived.
                    reportList.clear();
                }
                reportList.addAll(list);
                // loadMoreComplete ends the adapter's loading-more state before the data is handed
                // back through setNewData.
                adapter.loadMoreComplete();
                adapter.setNewData(reportList);
                removeEmptyView();
                // For example, 20 rows keep load-more on and 7 rows end paging. A last page of
                // exactly 20 rows leads to one more request, whose empty reply adds the footer.
                if (list.size() < pageSize) {
                    //设置加载到最后一页
                    adapter.setEnableLoadMore(false);
                    addEmptyView();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (reportList.size() == 0) {
                    if (currentPage == 0) {
                        removeEmptyView();
                        EmptyViewHelper.showEmptyView(adapter, list_report);
                    } else {
                        removeEmptyView();
                        adapter.setEnableLoadMore(false);
                        addEmptyView();
                    }
                }

            } else {
                //报错的情况下，
                //是第0页 显示空页面
                //不是第0页 最后一页底部 没有更多了
                if (currentPage == 0) {
                    removeEmptyView();
                    EmptyViewHelper.showEmptyView(adapter, list_report);
                } else {
                    removeEmptyView();
                    adapter.setEnableLoadMore(false);
                    addEmptyView();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a footer has been created. The field is never cleared, so later calls
     * pass the same, already removed view again.
     */
    public final void removeEmptyView() {
        if (emptyView != null) {
            adapter.removeFooterView(emptyView);
        }
    }

    public void search(String condition) {
        // Resets to page 0 so the reply replaces the earlier results instead of being appended to
        // them.
        currentPage = 0;
        this.condition = condition;
        loadReportList();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Wires up the list only after initViews has bound the views.
        initRecyclerView();

    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();

    }
}
