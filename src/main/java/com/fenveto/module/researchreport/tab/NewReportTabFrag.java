/*
 * Shows a paged list of research reports that can be filtered, and opens a report's detail page
 * when a row is tapped. A pull-to-refresh sets pageIndex to 0 and the adapter's load-more callback
 * raises it. Both paths call requestReportList, and parseReportList merges the reply into
 * reportList and turns load-more and the end-of-list footer on or off. Four tab and panel pairs
 * share the four *Selected flags. onClick keeps at most one panel open and drops unapplied choices
 * in panels it closes. refreshFilterState records whether a filter is applied, restyles every tab
 * and starts a refresh, which sends the applied filters.
 */
package com.fenveto.module.researchreport.tab;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.module.researchreport.view.IndustrySortFilterView;
import com.fenveto.module.researchreport.view.OrgFilterView;
import com.fenveto.module.researchreport.view.ReportSortFilterView;
import com.fenveto.module.researchreport.view.TimeFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class NewReportTabFrag extends ResearchBaseFragment {
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    public RecyclerView list;
    @BindView(R.id.rl_report_sort)
    public RelativeLayout rl_report_sort;
    @BindView(R.id.tv_report_sort)
    public TextView tv_report_sort;
    @BindView(R.id.rl_industry_sort)
    public RelativeLayout rl_industry_sort;
    @BindView(R.id.tv_industry_sort)
    public TextView tv_industry_sort;
    @BindView(R.id.rl_research_institute)
    public RelativeLayout rl_research_institute;
    @BindView(R.id.tv_research_institute)
    public TextView tv_research_institute;
    @BindView(R.id.rl_time)
    public RelativeLayout rl_time;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.report_sort_filter_view)
    public ReportSortFilterView report_sort_filter_view;
    @BindView(R.id.industry_sort_filter_view)
    public IndustrySortFilterView industry_sort_filter_view;
    @BindView(R.id.org_filter_view)
    public OrgFilterView org_filter_view;
    @BindView(R.id.time_filter_view)
    public TimeFilterView time_filter_view;


    /**
     * Built in initViews over reportList, so the adapter and the fragment read the same row list.
     */
    public ReportInfoAdapter adapter;
    /**
     * Holds every row loaded so far, in page order. parseReportList clears it only for page 0 and
     * otherwise appends, and setNewData hands this same list back to the adapter.
     */
    public List<ReportInfoNew> reportList = new ArrayList<>();
    /**
     * Sent as showNum. A reply with fewer rows than this ends paging.
     */
    public int pageSize = 20;
    /**
     * Zero-based and sent as currentPage. The refresh listener sets it to 0 and loadNextPage adds
     * one, which a failed request takes back.
     */
    public int pageIndex = 0;
    /**
     * Keeps only the most recent footer, so removeFooter can take it off. showNoMoreFooter builds
     * a new one on each call, which is why every call to it comes right after removeFooter.
     */
    public TextView footerView;

    /**
     * These four flags mean a filter is applied, not merely open. They pick each tab's style (1 or
     * 0) and decide whether requestReportList sends that filter. Panels whose flag is false lose
     * their choices when they are closed.
     */
    public boolean reportSortSelected = false;
    public boolean industrySortSelected = false;
    public boolean orgFilterSelected = false;
    public boolean timeFilterSelected = false;

    /**
     * Read only in onEnterPage, where true makes the activity's bottom bar visible.
     */
    public boolean pendingMainRefresh = false;

    /**
     * Recorded as prevPageNo in the click log. The value "H261" switches the logged
     * clickElementStr and compCode to a second pair.
     */
    public String pageNo = "H5";

    /**
     * Order matters here: inflateContent must run before ButterKnife.bind, because bind looks up
     * every annotated view inside contentView.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.view_ever);
        ButterKnife.bind(this, contentView);

        adapter = new ReportInfoAdapter(R.layout.item_report_info, reportList);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Going back to page 0 makes parseReportList replace rows rather than append them.
                pageIndex = 0;
                requestReportList();
            }
        });
        // The adapter calls loadNextPage when the user scrolls to the end of list while load-more
        // is enabled.
        adapter.setOnLoadMoreListener(NewReportTabFrag.this::loadNextPage, list);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Ignores positions outside the data, so a tap that does not match a loaded row
                // does nothing.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew reportInfoNew = adapter.getData().get(position);
                if (reportInfoNew != null) {
                    Bundle bundle = new Bundle();
                    // Builds an action log entry that describes the move from this page to page
                    // "H21" for the tapped report id. It travels to the detail page inside the
                    // bundle.
                    PageActionLogInfo log = new PageActionLogInfo();
                    log.prevPageNo = pageNo;
                    log.curPageNo = "H21";
                    log.cellType = 3;
                    log.actionCode = 1;
                    log.resourceId = reportInfoNew.getId() + "";

                    // Only the pageNo "H261" gets the "research"/"reportDetail" pair. Every other
                    // pageNo, including the default "H5", logs "reportList"/"reportDetails".
                    if (TextUtils.equals(pageNo, "H261")) {
                        log.clickElementStr = "research";
                        log.compCode = "reportDetail";

                    } else {
                        log.clickElementStr = "reportList";
                        log.compCode = "reportDetails";
                    }
                    log.timestamp = System.currentTimeMillis();

                    bundle.putSerializable("key_have_action_log_info", log);

                    // The bundle holding the report id and the log is set as saved args on the
                    // activity's current fragment, and then the detail fragment replaces it with
                    // the page animation.
                    bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, reportInfoNew.getId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.PAGE_ANIM);
                }
            }
        });

        // Gives each filter panel a reference back to this fragment.
        report_sort_filter_view.setFrag(this);
        industry_sort_filter_view.setFrag(this);
        org_filter_view.setFrag(this);
        time_filter_view.setFrag(this);
    }

    /**
     * Raises the page before the request. If the request fails, the error listener lowers it
     * again, so after a failure on page 2 the next scroll asks for page 2 again instead of
     * skipping it.
     */
    private void loadNextPage() {
        pageIndex++;
        requestReportList();
    }

    /**
     * Adds a centred footer row with 12sp text and 15dp of padding above and below. Callers remove
     * any earlier footer first, so only one footer shows.
     */
    public final void showNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-\u6ca1\u6709\u66f4\u591a\u4e86-");
        footerView.setPadding(0, DensityUtils.dpToPx(hostActivity, 15.0F), 0, DensityUtils.dpToPx(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        adapter.addFooterView(footerView);
    }

    /**
     * Ends the pull-to-refresh animation once the list has been updated. The null check covers
     * calls made before the views are bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds one request for page pageIndex. A list filter is sent only when its flag is set and
     * its view returns non-null; an empty list is still sent. The whole map is serialized to a
     * single JSON string under AppUtils2.PARAMS_KEY, for example
     * {"token":…,"searchType":1,"currentPage":0,"showNum":20} when no filter is set.
     */
    public final void requestReportList() {
        // The token and searchType 1 are sent with every request. The filters and paging values
        // are added after them.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("searchType", 1);
        if (reportSortSelected) {
            List<Integer> values = report_sort_filter_view.getSelectData();
            if (values != null) {
                params.put("ybfl", values);
            }
        }
        if (industrySortSelected) {
            List<Integer> values = industry_sort_filter_view.getSelectData();
            if (values != null) {
                params.put("industryCode", values);
            }
        }
        if (orgFilterSelected) {
            List<Integer> values = org_filter_view.getSelectData();
            if (values != null) {
                params.put("orgCode", values);
            }
        }
        // The time filter has no null check: once it is applied, both dates are always put into
        // the map.
        if (timeFilterSelected) {
            params.put("startDate", time_filter_view.getStartTime());
            params.put("endDate", time_filter_view.getEndTime());
        }
        params.put("currentPage", pageIndex);
        params.put("showNum", pageSize);

        Map<String, String> newparams = new HashMap<String, String>();
        newparams.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(params));
        // The reply goes to parseReportList. The error listener undoes only a load-more page.
        requestData("/report/getReportList.do", newparams, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
               parseReportList(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Only a load-more failure is undone: pageIndex goes back to the last page shown,
                // and loadMoreFail lets the user retry. A failure on page 0 changes nothing here.
                if (pageIndex > 0) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Parses the body as a JSON object and, if AppUtils2.isSuccess accepts it, reads the array
     * under AppUtils2.DATA_KEY. A missing or empty page 0 shows the empty view. A missing or empty
     * later page turns off load-more and shows the end footer. Rows are appended, or replace the
     * list on page 0. A reply that is not a success shows the empty view and leaves reportList as
     * it is. An exception is printed and ends the method.
     */
    public final void parseReportList(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray jsonArray = object.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (jsonArray == null) {
                    if (pageIndex == 0) {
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
                // Converts each array element into a ReportInfoNew. A null or empty result is
                // handled the same way as a missing array.
                List<ReportInfoNew> tempList = (List<ReportInfoNew>) JsonUtils.parseList(jsonArray, ReportInfoNew.class);
                if (tempList == null || tempList.size() == 0) {
                    if (pageIndex == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmpty(adapter, list);
                        reportList.clear();
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        showNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Here clearing happens only after rows have arrived, so a refresh that fails keeps
                // the old rows; one that returns nothing cleared them above.
                if (pageIndex == 0) {
                    reportList.clear();
                }
                reportList.addAll(tempList);
                // Ends the adapter's load-more spinner, then hands the combined list back to the
                // adapter so it redraws.
                adapter.loadMoreComplete();
                adapter.setNewData(reportList);
                removeFooter();
                // With pageSize 20, a reply of 7 rows ends paging and shows the footer. A full
                // reply of 20 keeps load-more on, so one more request may come back empty and show
                // the footer then.
                if (tempList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    showNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (reportList.size() == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmpty(adapter, list);
                }
            } else {
                // A reply that is not a success shows the empty view but does not clear
                // reportList.
                removeFooter();
                EmptyViewHelper.showEmpty(adapter, list);
            }
            onListUpdated();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until showNoMoreFooter has built a footer once.
     */
    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    /**
     * Acts as if the user had tapped a tab: 0 report sort, 1 industry, 2 institute, 3 time. Any
     * other index is ignored.
     */
    public void clickFilterTab(int index) {
        switch (index) {
            case 0:
                onClick(rl_report_sort);
                break;
            case 1:
                onClick(rl_industry_sort);
                break;
            case 2:
                onClick(rl_research_institute);
                break;
            case 3:
                onClick(rl_time);
                break;
        }
    }

    /**
     * Uses the same 0 to 3 index order as clickFilterTab. After it stores the flag, all four tabs
     * are restyled from their flags (1 applied, 0 not), and autoRefresh runs the refresh listener,
     * which asks for page 0 with the new filters.
     */
    public void refreshFilterState(int index, boolean hasSelected) {
        switch (index) {
            case 0:
                reportSortSelected = hasSelected;
                break;
            case 1:
                industrySortSelected = hasSelected;
                break;
            case 2:
                orgFilterSelected = hasSelected;
                break;
            case 3:
                timeFilterSelected = hasSelected;
                break;
        }
        if (reportSortSelected) {
            updateFilterTabStyle(tv_report_sort, rl_report_sort, 1);
        } else {
            updateFilterTabStyle(tv_report_sort, rl_report_sort, 0);
        }
        if (industrySortSelected) {
            updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 1);
        } else {
            updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 0);
        }
        if (orgFilterSelected) {
            updateFilterTabStyle(tv_research_institute, rl_research_institute, 1);
        } else {
            updateFilterTabStyle(tv_research_institute, rl_research_institute, 0);
        }
        if (timeFilterSelected) {
            updateFilterTabStyle(tv_time, rl_time, 1);
        } else {
            updateFilterTabStyle(tv_time, rl_time, 0);
        }
        refreshLayout.autoRefresh();
    }

    // state: 0 = no filter applied, 1 = filter applied, 2 = filter panel open
    public final void updateFilterTabStyle(TextView textView, RelativeLayout relativeLayout, int state) {
        switch (state) {
            case 0:
                textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_7));
                Drawable drawable1 = getContext().getResources().getDrawable(R.mipmap.ic_drawable1);
                // setCompoundDrawables draws only within a drawable's bounds, so each icon is
                // first given its natural minimum size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable1, null);
                relativeLayout.setBackgroundResource(R.drawable.shape_f2f2f2_radio_4);
                break;
            case 1:
                textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
                Drawable drawable2 = getContext().getResources().getDrawable(R.mipmap.ic_drawable2);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable2, null);
                relativeLayout.setBackgroundResource(R.drawable.shape_e94222_radio_stroke_4);
                break;
            case 2:
                textView.setTextColor(getContext().getResources().getColor(R.color.common_text_color_13));
                Drawable drawable3 = getContext().getResources().getDrawable(R.mipmap.ic_drawable3);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable3, null);
                relativeLayout.setBackgroundResource(R.drawable.shape_e94222_radio_stroke_4);
                break;
        }
    }

    /**
     * Tapping a tab toggles its panel. If the panel is open, the tab goes back to style 1 or 0,
     * the panel is hidden, and its choices are dropped when it is not applied. Otherwise the tab
     * gets style 2, the other tabs get 1 or 0, the other panels are hidden (dropping unapplied
     * choices), and this panel is shown. The click listeners are attached by
     * NewReportTabFrag_ViewBinding, not by this annotation.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_report_sort:
                if (report_sort_filter_view.getVisibility() == View.VISIBLE) {
                    if (reportSortSelected) {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 0);
                    }
                    report_sort_filter_view.setVisibility(View.GONE);
                    if (!reportSortSelected) {
                        report_sort_filter_view.clearSelection();
                    }
                } else {
                    updateFilterTabStyle(tv_report_sort, rl_report_sort, 2);
                    if (industrySortSelected) {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 0);
                    }
                    if (orgFilterSelected) {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 1);
                    } else {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 0);
                    }
                    if (timeFilterSelected) {
                        updateFilterTabStyle(tv_time, rl_time, 1);
                    } else {
                        updateFilterTabStyle(tv_time, rl_time, 0);
                    }
                    industry_sort_filter_view.setVisibility(View.GONE);
                    if (!industrySortSelected) {
                        industry_sort_filter_view.clearSelection();
                    }
                    report_sort_filter_view.setVisibility(View.VISIBLE);
                    // The panel's loadTypesIfEmpty is called only after the panel is made visible.
                    report_sort_filter_view.loadTypesIfEmpty();
                    org_filter_view.setVisibility(View.GONE);
                    if (!orgFilterSelected) {
                        org_filter_view.clearSelection();
                    }
                    time_filter_view.setVisibility(View.GONE);
                    if (!timeFilterSelected) {
                        // The time panel is cleared with resetFilters, while the other three use
                        // clearSelection.
                        time_filter_view.resetFilters();
                    }
                }
                break;
            case R.id.rl_time:
                if (time_filter_view.getVisibility() == View.VISIBLE) {
                    if (timeFilterSelected) {
                        updateFilterTabStyle(tv_time, rl_time, 1);
                    } else {
                        updateFilterTabStyle(tv_time, rl_time, 0);
                    }
                    time_filter_view.setVisibility(View.GONE);
                    time_filter_view.setVisibility(View.GONE);
                    if (!timeFilterSelected) {
                        time_filter_view.resetFilters();
                    }
                } else {
                    updateFilterTabStyle(tv_time, rl_time, 2);
                    if (reportSortSelected) {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 0);
                    }
                    if (industrySortSelected) {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 0);
                    }
                    if (orgFilterSelected) {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 1);
                    } else {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 0);
                    }
                    industry_sort_filter_view.setVisibility(View.GONE);
                    if (!industrySortSelected) {
                        industry_sort_filter_view.clearSelection();
                    }
                    report_sort_filter_view.setVisibility(View.GONE);
                    if (!reportSortSelected) {
                        report_sort_filter_view.clearSelection();
                    }
                    org_filter_view.setVisibility(View.GONE);
                    if (!orgFilterSelected) {
                        org_filter_view.clearSelection();
                    }
                    // The time panel is shown without any loading call, unlike the other three
                    // panels.
                    time_filter_view.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_industry_sort:
                if (industry_sort_filter_view.getVisibility() == View.VISIBLE) {
                    if (industrySortSelected) {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 0);
                    }
                    industry_sort_filter_view.setVisibility(View.GONE);
                    if (!industrySortSelected) {
                        industry_sort_filter_view.clearSelection();
                    }
                } else {
                    updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 2);
                    if (reportSortSelected) {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 0);
                    }
                    if (orgFilterSelected) {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 1);
                    } else {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 0);
                    }
                    if (timeFilterSelected) {
                        updateFilterTabStyle(tv_time, rl_time, 1);
                    } else {
                        updateFilterTabStyle(tv_time, rl_time, 0);
                    }
                    industry_sort_filter_view.setVisibility(View.VISIBLE);
                    // The industry panel's loadIfEmpty is called once the panel is visible.
                    industry_sort_filter_view.loadIfEmpty();
                    report_sort_filter_view.setVisibility(View.GONE);
                    if (!reportSortSelected) {
                        report_sort_filter_view.clearSelection();
                    }
                    org_filter_view.setVisibility(View.GONE);
                    if (!orgFilterSelected) {
                        org_filter_view.clearSelection();
                    }
                    time_filter_view.setVisibility(View.GONE);
                    time_filter_view.setVisibility(View.GONE);
                    if (!timeFilterSelected) {
                        time_filter_view.resetFilters();
                    }
                }
                break;
            case R.id.rl_research_institute:
                if (org_filter_view.getVisibility() == View.VISIBLE) {
                    if (orgFilterSelected) {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 1);
                    } else {
                        updateFilterTabStyle(tv_research_institute, rl_research_institute, 0);
                    }
                    org_filter_view.setVisibility(View.GONE);
                    if (!orgFilterSelected) {
                        org_filter_view.clearSelection();
                    }
                } else {
                    updateFilterTabStyle(tv_research_institute, rl_research_institute, 2);
                    if (reportSortSelected) {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_report_sort, rl_report_sort, 0);
                    }
                    if (industrySortSelected) {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 1);
                    } else {
                        updateFilterTabStyle(tv_industry_sort, rl_industry_sort, 0);
                    }
                    if (timeFilterSelected) {
                        updateFilterTabStyle(tv_time, rl_time, 1);
                    } else {
                        updateFilterTabStyle(tv_time, rl_time, 0);
                    }
                    industry_sort_filter_view.setVisibility(View.GONE);
                    if (!industrySortSelected) {
                        industry_sort_filter_view.clearSelection();
                    }
                    report_sort_filter_view.setVisibility(View.GONE);
                    if (!reportSortSelected) {
                        report_sort_filter_view.clearSelection();
                    }
                    org_filter_view.setVisibility(View.VISIBLE);
                    // The institute panel's loadOrgsIfEmpty is called once the panel is visible.
                    org_filter_view.loadOrgsIfEmpty();
                    time_filter_view.setVisibility(View.GONE);
                    time_filter_view.setVisibility(View.GONE);
                    if (!timeFilterSelected) {
                        time_filter_view.resetFilters();
                    }
                }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        if (pendingMainRefresh) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
        if (reportList == null || reportList.size() == 0) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Only takes effect on the next onEnterPage.
     */
    public void setPendingMainRefresh(boolean pendingMainRefresh) {
        this.pendingMainRefresh = pendingMainRefresh;
    }

    /**
     * Affects only taps made after this call, because pageNo is read when a row is tapped.
     */
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
