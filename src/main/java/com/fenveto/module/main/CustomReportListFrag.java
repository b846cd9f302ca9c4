/*
 * Shows a paged list of reports and opens a report's detail on tap. listType chooses between all
 * reports filtered by company code and reports of a set of organisation codes. initAfterCreate
 * builds the RecyclerView, whose setup fires the first request. handleReportResponse appends each
 * page to reportList, recomputes pageCount, reports the total to countListener and sets the footer
 * or load-more state. pageSize drives both the request size and the page arithmetic, and
 * setSearchCondition restarts from page 0 once the view exists.
 */
package com.fenveto.module.main;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.team.home.TabSelectListener;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

public class CustomReportListFrag extends ResearchBaseFragment {

    public List<ReportInfoNew> reportList = new ArrayList<>();
    public ReportInfoAdapter adapter;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    /**
     * Used as showNum, as the pageCount divisor and as the full-page test, so these three stay
     * consistent when it changes.
     */
    public int pageSize = 20;
    public RecyclerView recyclerView;

    public int pageIndex = 0;
    public int pageCount = 0;

    public TabSelectListener countListener;

    /**
     * A value of 0 requests all reports and 1 or 2 the org reports. Only 2 enables scroll load
     * more, and only 0 uses the stock log tags on clicks.
     */
    public int listType = 0;
    /**
     * setOrgCodes must supply a non-null list before an org request, because isEmpty is called on
     * it. An empty list sends no orgCode.
     */
    public List<Integer> orgCodes;
    public String searchCondition;
    public int companyCode;
    /**
     * Set after the first request; until then setSearchCondition only stores the condition.
     */
    public boolean viewCreated = false;

    public void setCompanyCode(int code) {
        companyCode = code;
    }

    /**
     * Clearing is needed because handleReportResponse appends rather than replaces.
     */
    public void setSearchCondition(String condition) {
        searchCondition = condition;
        if (viewCreated) {
            pageIndex = 0;
            reportList.clear();
            adapter.notifyDataSetChanged();
            requestListByType();
        }
    }

    public void setOrgCodes(List<Integer> codes) {
        this.orgCodes = codes;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_custom_list_layout);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        recyclerView = (RecyclerView) findViewInContent(R.id.list_view);
        initRecyclerView();
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        viewCreated = true;
    }

    /**
     * Retry path. It requests org reports for listType 1 and 2, otherwise all reports.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestListByType();
    }

    /**
     * Org reports for listType 1 and 2, otherwise all reports.
     */
    private void requestListByType() {
        if (listType == 1 || listType == 2) {
            requestOrgReports();
        } else {
            requestAllReports();
        }
    }

    public final void requestAllReports() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("currentPage", pageIndex);
        paramMap.put("showNum", pageSize);
        paramMap.put("searchType", 5);

        // The company code is sent under the innerCode key, and only when it is nonzero.
        if (companyCode != 0) {
            paramMap.put("innerCode", companyCode);
        }
        paramMap.put("condition", searchCondition);

        Map<String, String> map = new HashMap<>();
        String param = gson.toJson(paramMap);
        map.put(AppUtils2.paramsKey, param);

        requestData("/report/getReportList.do", map, null,
                response -> onAllReportsLoaded(response),
                error -> onAllReportsError(error));
    }

    public final void requestOrgReports() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("currentPage", pageIndex);
        paramMap.put("showNum", pageSize);
        paramMap.put("searchType", 4);
        if (!orgCodes.isEmpty()) {
            paramMap.put("orgCode", orgCodes);
        }
        paramMap.put("condition", searchCondition);

        Map<String, String> map = new HashMap<>();
        String param = gson.toJson(paramMap);
        map.put(AppUtils2.paramsKey, param);

        requestData("/report/getReportList.do", map, null,
                response -> onOrgReportsLoaded(response),
                error -> onOrgReportsError(error));
    }

    private void onAllReportsLoaded(ConfirmRequest response) {
        handleReportResponse(response);
    }

    /**
     * Shows the full error view on any page and leaves pageIndex unchanged.
     */
    private void onAllReportsError(VolleyError error) {
        loading_view.showError();
    }

    private void onOrgReportsLoaded(ConfirmRequest response) {
        handleReportResponse(response);
    }

    /**
     * On a later page it rolls pageIndex back so load more retries the same page. On page 0 it
     * shows the full error view.
     */
    private void onOrgReportsError(VolleyError error) {
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        } else {
            loading_view.showError();
        }
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new ReportInfoAdapter(R.layout.report_info_item_simple_layout, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // With listType 0, companyCode 300 and report id 7, the log id is "300_7". The other
            // types log just "7".
            PageActionLogInfo actionLogInfo = listType == 0 ?
                    AppUtils2.buildActionLogInfo("H227","H267",
                            companyCode + "_" + reportList.get(position).getId(),
                            "reportDetail", "stock") :
                    AppUtils2.buildActionLogInfo("H200","H357",
                            reportList.get(position).getId() + "",
                            "reportInfo","companyHome");
            AppUtils2.openReportDetail(reportList.get(position), actionLogInfo);
        });

        // Only type 2 pages by scrolling; this listener advances pageIndex before requesting the
        // org reports.
        if (listType == 2) {
            adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageIndex++;
                    requestOrgReports();
                }
            }, recyclerView);
        }

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftInput();
                return false;
            }
        });

        requestListByType();
    }

    /**
     * Advances only while pages remain; at pageCount 3, pageIndex 2 stops it. listType 1 requests
     * org reports, and any other value, 2 included, requests all reports.
     */
    public void loadNextPage() {
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            if (listType == 1) {
                requestOrgReports();
            } else {
                requestAllReports();
            }
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    /**
     * With pageSize 20, a dataCount of 41 gives 2 full pages plus a remainder of 1, so pageCount
     * is 3. A page with at least pageSize items counts as full. A missing field or a non-ok
     * response shows the error view.
     */
    public final void handleReportResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                int dataCount = jsonObject.get("dataCount").getAsInt();
                pageCount = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    pageCount++;
                }
                if (countListener != null) {
                    countListener.onTabSelected(dataCount);
                }
                JsonArray results = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                boolean hasData = results.size() >= pageSize;
                // Maps each element to ReportInfoNew and appends it to the pages already held.
                reportList.addAll(JsonUtils.fromJsonArray(results, ReportInfoNew.class));
                if (reportList.size() == 0) {
                    EmptyViewHelper.bindEmptyView(adapter, recyclerView);
                } else {
                    adapter.setNewData(reportList);
                    // A full page keeps load more on for type 2; the other types get the
                    // empty_load_more footer. A short page gets the no-more footer and load more
                    // turns off.
                    if (hasData) {
                        if (listType == 2) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            showEmptyView();
                        }
                    } else {
                        showNoMoreView();
                        adapter.setEnableLoadMore(false);
                    }
                }
                loading_view.hideLoadingWithAnimation();
            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    public final void showEmptyView() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.empty_load_more_layout, null);
        adapter.setFooterView(emptyView);
    }

    public final void showNoMoreView() {
        View noMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.no_more_data_layout, null);
        adapter.setFooterView(noMoreView);
    }

    public void setCountListener(TabSelectListener listener) {
        this.countListener = listener;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
