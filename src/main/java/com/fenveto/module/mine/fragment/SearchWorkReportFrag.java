/*
 * Shows a paged list of reports found with a search condition and the logged-in user's company
 * abbreviation and user name, and lets the user tick reports for the resume's masterpiece list.
 * setupList builds the adapter and listeners and asks for page 0. requestReports posts the page,
 * and applyReportResponse parses rows, sets each row's select flag through computeSelectFlag,
 * fills or extends reports and switches load-more and the end footer. The page counter is shared:
 * load-more raises it, refresh, retry, search and reload reset it, and error paths lower it.
 * computeSelectFlag reads resumeInfo while parsing, so setResumeInfo must come before a response
 * for flag 2 to show.
 */
package com.fenveto.module.mine.fragment;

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
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.common.entity.StockInfluenceContentInfo;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.ReportAdapter2;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import app.core.widget.loading.OnRetryClickListener;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchWorkReportFrag extends ResearchBaseFragment {

    /**
     * Filled by the generated view binding during initViews, before setupList uses them.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    /**
     * Created in setupList; most methods dereference it, so they rely on setupList having run
     * first.
     */
    public ReportAdapter2 adapter;
    /**
     * Replaced by a new view on every addNoMoreFooter call; removeNoMoreFooter only detaches the
     * latest one.
     */
    public TextView noMoreFooter;

    public String condition;
    /**
     * Zero-based page index sent as currentPage; the default 0 makes the first request in
     * setupList load the first page.
     */
    public int page;
    public int pageSize = 10;

    /**
     * Rows loaded so far across pages; this same list is handed to adapter.setNewData, so clearing
     * it empties the adapter too.
     */
    public List<ReportInfoNew> reports = new ArrayList();
    /**
     * Ticked reports matched by id; searchReports and refresh clear only reports, so ticks survive
     * a new search.
     */
    public List<ReportInfoNew> selectedReports = new ArrayList();

    public PersonalResumeListInfo resumeInfo;

    /**
     * needReload is set from outside; resumed stays false until the first onEnterPage, so that
     * first entry does not reload what setupList already requested.
     */
    public boolean needReload;
    public boolean resumed = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_search_work_report);
        // Binding right after inflating makes the view fields non-null before initAfterCreate
        // calls setupList.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and the main tab, hidden in onEnterPage, is shown again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();

        // Reload only on a later entry after setNeedReload(true), restarting from page 0; the flag
        // is cleared so one request is made per setNeedReload call.
        if (needReload && resumed) {
            this.page = 0;
            needReload = false;
            requestReports();
        }

        resumed = true;
    }

    /**
     * Builds a centered 12sp notice that all data has loaded, with 15dp converted to pixels above
     * and below, and appends it as the adapter footer.
     */
    public final void addNoMoreFooter() {
        noMoreFooter = new TextView(hostActivity);
        noMoreFooter.setGravity(Gravity.CENTER);
        noMoreFooter.setText("-数据已全部加载完毕-");
        noMoreFooter.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        noMoreFooter.setTextSize(12f);

        adapter.addFooterView(noMoreFooter);
    }

    public final void removeNoMoreFooter() {
        // The footer exists only after a first addNoMoreFooter; every add in this class is
        // preceded by a remove, so at most one footer is attached.
        if (noMoreFooter != null) {
            adapter.removeFooterView(noMoreFooter);
        }
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        // The refresh layout may be unbound; finishing here stops the pull-to-refresh spinner
        // after every response path.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    /**
     * Flag 0 removes every entry with the same id, walking backwards so removals do not shift
     * unvisited indexes; any other flag adds rin only if its id is absent, so the list keeps each
     * id once when filled through this method.
     */
    public final void toggleSelectedReport(ReportInfoNew rin, int selectFlag) {
        if (selectFlag == 0) {
            if (selectedReports != null && selectedReports.size() > 0) {
                for (int i = selectedReports.size() - 1; i >= 0; i--) {
                    if (rin.getId() == selectedReports.get(i).getId()) {
                        selectedReports.remove(i);
                    }
                }
            }
        } else {
            if (selectedReports == null) {
                selectedReports = new ArrayList<>();
            }
            if (selectedReports.size() > 0) {
                boolean exists = false;
                for (int i = selectedReports.size() - 1; i >= 0; i--) {
                    if (rin.getId() == selectedReports.get(i).getId()) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    selectedReports.add(rin);
                }
            } else {
                selectedReports.add(rin);
            }
        }
    }

    public String getCondition() {
        return condition;
    }

    public final void requestReports() {
        // With no logged-in user nothing is sent and the loading view is left as it was.
        if (AppUtils2.userInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("currentPage", page);
        params.put("showNum", pageSize);
        params.put("condition", condition);
        params.put("searchType", 15);
        params.put("companyAbbr", AppUtils2.userInfo.getCompanyAbbr());
        params.put("zzmcs", AppUtils2.userInfo.getUserName());

        Map<String, String> postParams = new HashMap<>();
        // The whole parameter map is JSON-encoded and sent as one form field under
        // AppUtils2.paramsKey.
        postParams.put(AppUtils2.paramsKey, gson.toJson(params));

        requestData("/report/getReportAllList.do", postParams, null,
                httpRequest -> onReportSuccess(httpRequest),
                requestError -> onReportError(requestError));
    }

    private void onReportSuccess(ConfirmRequest httpRequest) {
        applyReportResponse(httpRequest);
    }

    private void onReportError(VolleyError error) {
        // A failed first page shows the error view with retry; for later pages page-- undoes the
        // load-more increment, so a failed page 2 returns to 1 and the next load-more asks for
        // page 2 again.
        if (page == 0) {
            loading_view.showError();
        } else {
            page--;
            adapter.loadMoreFail();
        }
    }

    public final void applyReportResponse(ConfirmRequest httpRequest) {
        try {
            JsonObject response = JsonUtils.getGson().fromJson(httpRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(response)) {
                loading_view.hideLoading();
                JsonElement dataElement = response.get(AppUtils2.dataKey);
                // A missing or JSON-null data field is treated like an empty page; a non-array
                // value throws and lands in the catch block.
                JsonArray data = dataElement == null || dataElement.isJsonNull() ? null : dataElement.getAsJsonArray();
                if (data == null) {
                    // Nothing on page 0 shows the empty view; nothing on a later page ends paging
                    // with the footer and keeps page at its raised value.
                    if (page == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        removeNoMoreFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> reportList = JsonUtils.parseList(data, ReportInfoNew.class);
                if (reportList == null || reportList.size() == 0) {
                    if (page == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmpty(adapter, list);
                    } else {
                        removeNoMoreFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // 处理已选择和已经在“我的代表作中”的状态
                for (ReportInfoNew rin : reportList) {
                    rin.setSelectFlag(computeSelectFlag(rin));
                }
                // Page 0 (refresh, retry, search, reload) replaces the rows; later pages append.
                if (page == 0) {
                    reports.clear();
                }
                reports.addAll(reportList);

                adapter.loadMoreComplete();
                adapter.setNewData(reports);

                removeNoMoreFooter();
                // A short page is taken as the last: with pageSize 10, 7 rows disable load-more
                // and add the footer, while exactly 10 keep it on and the next, empty page ends it
                // through the branch above.
                if (reportList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }

                if (reports.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmpty(adapter, list);
                }
            } else {
                // A non-success answer on page 0 sets the empty view and shows the error view; on
                // later pages it stops paging instead of lowering page.
                if (page == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmpty(adapter, list);
                    loading_view.showError();
                } else {
                    removeNoMoreFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
            }
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or cast exception is handled like a network failure, including undoing the
            // page increment.
            if (page == 0) {
                loading_view.showError();
            } else {
                page--;
                adapter.loadMoreFail();
            }
            onListUpdated();
        }
    }

    /**
     * Starts a new search from page 0 with an emptied list and the loading view; ticked reports
     * are kept.
     */
    public void searchReports(String condition) {
        this.condition = condition;
        reports.clear();
        adapter.setNewData(reports);
        page = 0;
        requestReports();
        loading_view.showLoading();
    }

    /**
     * Flag 2 wins when the masterpiece list has an entry of content type 3 with the same id,
     * otherwise 1 when the id is among selectedReports, otherwise 0.
     */
    public final int computeSelectFlag(ReportInfoNew rin) {
        if (resumeInfo != null && resumeInfo.getMasterPiece() != null) {
            for (StockInfluenceContentInfo stockInfluenceContentInfo : resumeInfo.getMasterPiece()) {
                if (stockInfluenceContentInfo.getContentType() == 3
                        && stockInfluenceContentInfo.getId() == rin.getId()) {
                    return 2;
                }
            }
        }
        if (selectedReports != null && selectedReports.size() > 0) {
            for (ReportInfoNew selected : selectedReports) {
                if (selected.getId() == rin.getId()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public final void setupList() {
        list.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new ReportAdapter2(R.layout.view_report_adapter2, new ArrayList<>());
        list.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request; both error paths lower it again on failure.
                page++;
                requestReports();
            }
        }, list);
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Position is checked against the current data, which a response may have replaced
                // since the row was drawn.
                if (SearchWorkReportFrag.this.adapter.getData() == null
                        || SearchWorkReportFrag.this.adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew rin = SearchWorkReportFrag.this.adapter.getData().get(position);
                int vid = view.getId();
                // Only the img_select child toggles; rows with flag 2 are already in the
                // masterpiece list and cannot be toggled.
                if (vid == R.id.img_select) {
                    if (rin.getSelectFlag() == 2) {
                        return;
                    }
                    if (rin.getSelectFlag() == 0) {
                        rin.setSelectFlag(1);
                        toggleSelectedReport(rin, 1);
                    } else if (rin.getSelectFlag() == 1) {
                        rin.setSelectFlag(0);
                        toggleSelectedReport(rin, 0);
                    }
                    // The row is redrawn with rin as payload so only this item rebinds.
                    SearchWorkReportFrag.this.adapter.notifyItemChanged(position, rin);
                }
            }
        });
        // A tap anywhere on the row toggles the same way as the img_select child.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                if (SearchWorkReportFrag.this.adapter.getData() == null
                        || SearchWorkReportFrag.this.adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew rin = SearchWorkReportFrag.this.adapter.getData().get(position);
                if (rin.getSelectFlag() == 2) {
                    return;
                }
                if (rin.getSelectFlag() == 0) {
                    rin.setSelectFlag(1);
                    toggleSelectedReport(rin, 1);
                } else if (rin.getSelectFlag() == 1) {
                    rin.setSelectFlag(0);
                    toggleSelectedReport(rin, 0);
                }
                SearchWorkReportFrag.this.adapter.notifyItemChanged(position, rin);
            }
        });
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads page 0 with the current condition; applyReportResponse then replaces the
                // rows.
                page = 0;
                requestReports();
            }
        });
        loading_view.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                page = 0;
                requestReports();
            }
        });
        loading_view.setLoadingLayout(R.layout.fragment_search_work_report_loading_view_set_loading_layout);
        // First request, for page 0, since setupList runs once from initAfterCreate.
        requestReports();
    }

    /**
     * Converts each ticked report to a content-type-3 entry and appends it to resumeInfo's
     * masterpiece list, creating the list when null; it does nothing without ticks or resumeInfo,
     * and afterwards computeSelectFlag gives those ids flag 2.
     */
    public void mergeSelectedIntoMasterPiece() {
        if (selectedReports != null && selectedReports.size() > 0 && resumeInfo != null) {
            List<StockInfluenceContentInfo> reportList = new ArrayList<>();
            for (ReportInfoNew rin : selectedReports) {
                StockInfluenceContentInfo sicInfo = toInfluenceContent(rin);
                reportList.add(sicInfo);
            }
            if (resumeInfo.getMasterPiece() != null) {
                resumeInfo.getMasterPiece().addAll(reportList);
            } else {
                resumeInfo.setMasterPiece(new ArrayList<>());
                resumeInfo.getMasterPiece().addAll(reportList);
            }
        }
    }

    /**
     * Content type 3 is the value computeSelectFlag matches, and the report id fills both dataId
     * and id so that match succeeds.
     */
    public final StockInfluenceContentInfo toInfluenceContent(ReportInfoNew rin) {
        StockInfluenceContentInfo stockInfluenceContentInfo = new StockInfluenceContentInfo();
        stockInfluenceContentInfo.setContentType(3);
        stockInfluenceContentInfo.setDataId(rin.getId());
        stockInfluenceContentInfo.setId(rin.getId());
        stockInfluenceContentInfo.setPicture(rin.getPicture());
        stockInfluenceContentInfo.setMessage(rin.getMessage());
        stockInfluenceContentInfo.setSdFlag(rin.getSdFlag());
        stockInfluenceContentInfo.setOrgName(rin.getOrgName());
        stockInfluenceContentInfo.setInfoDate(rin.getInfoDate());
        stockInfluenceContentInfo.setReadNum(rin.getReadNum());
        return stockInfluenceContentInfo;
    }

    /**
     * Read and cleared by the next onEnterPage after the first.
     */
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public void setResumeInfo(PersonalResumeListInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
    }
}
