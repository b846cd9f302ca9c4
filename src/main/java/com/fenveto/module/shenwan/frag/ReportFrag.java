/*
 * Shows a paged list of one organization's reports, optionally filtered by an industry chosen in
 * an IndustrySelectComponent. A refresh resets to page 0 and clears footers. loadNextPage moves
 * ahead while pages remain. Each response either replaces (page 0) or extends reportList,
 * recomputes pageCount from the total count and sets a "load more" or "no more" footer. The
 * industry options come from AppUtils2.reportIndustryList behind a leading code-0 entry that means
 * no filter. Tapping a report opens NewReportDetailFrag through WYResearchActivity.instance with
 * the report id and a page action log.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.IndustryEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ReportFrag extends ResearchBaseFragment {

    public ReportInfoAdapter adapter;
    /**
     * Sent as showNum and used as the divisor in the page count.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index sent as currentPage.
     */
    public int pageNo = 0;
    public int pageCount = 0;
    /**
     * Backs both the adapter and the item click lookup through getReportList.
     */
    public List<ReportInfoNew> reportList = new ArrayList<>();
    public int orgCode;
    public IndustrySelectListener industrySelectListener;
    public List<IndustryEntity> industryList = new ArrayList<>();
    /**
     * 0 means no filter: loadReports then leaves industryCode out of the request.
     */
    public int industryCode;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view_report)
    public RecyclerView recycler_view_report;
    @BindView(R.id.industrySelect)
    public IndustrySelectComponent industry_select;
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_report);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Footers are removed before reloading so the old "more" or "no more" footer does not show
     * while page 0 loads.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        // 加载研报列表刷新
        pageNo = 0;
        resetAdapter();
        loadReports();

    }

    public final void addLoadMoreFooter() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.wy_view_footer, null);
        adapter.setFooterView(footerView);
    }

    public final void addNoMoreFooter() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.wy_footer_nomore_layout, null);
        adapter.setFooterView(footerView);
    }

    /**
     * Does nothing once pageNo reaches the last page, pageCount - 1. pageCount stays 0 until the
     * first successful response, so no further page loads before then.
     */
    public void loadNextPage() {
        if (pageNo + 1 < pageCount) {
            pageNo = pageNo + 1;
            loadReports();
        }
    }

    public final void loadReports() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("searchType", 4);
        // The key is added only for a real industry, so "all" sends no industry filter at all.
        if(industryCode != 0){
            jsonMap.put("industryCode", new int[]{industryCode});
        }
        jsonMap.put("orgCode", new int[]{orgCode});
        jsonMap.put("currentPage", pageNo);
        jsonMap.put("showNum", pageSize);
        Map<String, Object> params = new HashMap<>();
        params.put(AppUtils2.requestParamKey, JsonUtils.getGson().toJson(jsonMap));
        requestData("/report/getReportList.do", params, null, httpRequest -> {
            onReportResponse(httpRequest);
        }, error -> {
            onReportError(error);
        });
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        refresh_layout.finishRefresh();
    }

    private void onReportResponse(ConfirmRequest httpRequest) {
        applyReports(httpRequest);

    }

    /**
     * Rolls back the increment made by loadNextPage, so the next attempt asks for the same page
     * again; page 0 stays 0.
     */
    private void onReportError(VolleyError httpError) {
        if (pageNo > 0) {
            pageNo = pageNo - 1;
        }
        adapter.loadMoreFail();
    }

    public final void applyReports(ConfirmRequest httpRequest) {
        try {
            JsonObject content = JsonUtils.getGson().fromJson(httpRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(content)) {
                if (reportList == null) {
                    reportList = new ArrayList<>();
                }
                int count = content.get(AppUtils2.totalCountKey).getAsInt();
                // Rounds up. Example: count 45 gives 45 / 20 = 2 with remainder 5, so pageCount is
                // 3; count 40 gives exactly 2.
                pageCount = count / pageSize;
                if (count % pageSize != 0) pageCount = pageCount + 1;
                // Page 0 replaces the list, so a refresh or filter change does not append to old
                // results.
                if (pageNo == 0) {
                    reportList.clear();
                }

                JsonArray ROList = content.get(AppUtils2.dataKey).getAsJsonArray();
                List<ReportInfoNew> tmpList = JsonUtils.parseList(ROList, ReportInfoNew.class);
                reportList.addAll(tmpList);
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                boolean hasMore = false;
                // A full page of 20 rows shows the "load more" footer; fewer rows show "no more".
                if (ROList.size() < pageSize) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // An empty list after a page-0 load shows the empty view instead of a footer.
                if (reportList.size() == 0) {
                    EmptyViewHelper.showEmptyView(adapter, recycler_view_report);
                } else {
                    adapter.setNewData(reportList);
                    if (hasMore) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooter();
                    }
                }
            }else {
                EmptyViewHelper.showEmptyView(adapter, recycler_view_report);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so the spinner always stops once a response arrives.
        onListUpdated();

    }

    public final void resetAdapter() {
        adapter.removeAllFooterView();
    }

    /**
     * The item click uses this to map an adapter position straight to reportList.
     */
    public static List getReportList(ReportFrag frag) {
        return frag.reportList;

    }

    public void setIndustrySelectListener(IndustrySelectListener industrySelectListener) {
        this.industrySelectListener = industrySelectListener;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    /**
     * Unlike onIndustrySelected, this also updates the selector's shown id, loads page 0 directly
     * instead of through autoRefresh, and does not notify industrySelectListener.
     */
    public void selectIndustry(int industryCode){
        this.industryCode = industryCode;
        industry_select.setCurrentIndustryId(industryCode);
        pageNo = 0;
        loadReports();
    }
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
        refresh_layout.autoRefresh();
        adapter = new ReportInfoAdapter(R.layout.item_organ_report_info, new ArrayList<>());
        recycler_view_report.setLayoutManager(new LinearLayoutManager(hostActivity));
        recycler_view_report.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // 研报卡片点击
               ReportInfoNew rin = (ReportInfoNew) ReportFrag.getReportList(ReportFrag.this).get(position);
               if(rin != null){
                   PageActionLogInfo pageActionLogInfo=new PageActionLogInfo();
                   pageActionLogInfo.prevPageNo="H235";
                   pageActionLogInfo.curPageNo="H227";
                   pageActionLogInfo.cellType=3;
                   pageActionLogInfo.actionCode=1;
                   pageActionLogInfo.resourceId=rin.getId()+"";
                   pageActionLogInfo.compCode="reportBtn";
                   pageActionLogInfo.clickElementStr="report";
                   Bundle args   = new Bundle();
                   args.putSerializable("key_have_action_log_info", pageActionLogInfo);
                   args.putLong(ReportDetailFragment.KEY_REPORT_ID, rin.getId());
                   // The args go onto the current fragment through setSavedArgs before the detail
                   // fragment replaces it.
                   WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                   WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(),AppUtils2.pageAnimType);
               }
            }
        });
        industry_select.setHasHome(true);
        industry_select.setOnSelectCallBackListener((currentId) -> {
            onIndustrySelected(currentId);
        });
        loadIndustries();

    }

    /**
     * The code is stored before refresh_layout.autoRefresh() and the listener run, so any reload they start
     * uses the new filter.
     */
    private void onIndustrySelected(int industryCode){
        this.industryCode = industryCode;
        refresh_layout.autoRefresh();
        if(industrySelectListener != null){
            industrySelectListener.onSelected(industryCode);
        }
    }

    /**
     * Rebuilds the options on each call; clear keeps repeated calls from duplicating entries.
     */
    public final void loadIndustries(){
        industryList.clear();
        industryList.add(new IndustryEntity("全部",0));
        for (ReportIndustryEntity reportIndustry : AppUtils2.reportIndustryList) {
            IndustryEntity industryEntity = new IndustryEntity();
            industryEntity.setIndustryCode(reportIndustry.getLabelId());
            industryEntity.setIndustryName(reportIndustry.getLabelName());
            industryList.add(industryEntity);
        }
        industry_select.setmIndustryData(industryList);
        if(industryList.size() !=0){
            // The first entry is always the code-0 entry added above, so this resets the filter to
            // none.
            industryCode = industryList.get(0).getIndustryCode();
        }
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
        hideMainTabView();
    }

    /**
     * Told the chosen code after onIndustrySelected has started the refresh.
     */
    public interface IndustrySelectListener {
        void onSelected(int code);
    }
}
