/*
 * Shows a report-type filter with two tabs that share one list and adapter. Tab 0 shows
 * chosenReportList, fetched with typeCode 1, and tab 1 shows reportTypeList, fetched with typeCode
 * 0. switchTab keeps tabIndex and typeCode paired and restyles the tab headers, and the tab taps
 * swap the adapter's data, requesting a list only when the target one is empty. Each request
 * carries the typeCode it was sent with, and its response fills the matching list, shown only if
 * that tab is current. Confirm tells the owning fragment, under index 0, whether anything is
 * selected, then hides the view.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ReportTypeEntity;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import report.adapter.ReportTypeAdapter;

public class ReportSortFilterView extends LinearLayout {
    @BindView(R.id.tv_chosen_report)
    public TextView tv_chosen_report;
    @BindView(R.id.tv_report_type)
    public TextView tv_report_type;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.list)
    public RecyclerView list;
    /**
     * Null until setFrag; each use checks it, so taps before then only change local state.
     */
    public NewReportTabFrag fragment;

    public ReportTypeAdapter adapter;
    /**
     * Lists for tab 1 and tab 0. They are never reassigned, only cleared and refilled, so the
     * adapter can be pointed at either one.
     */
    public List<ReportTypeEntity> reportTypeList = new ArrayList<>();
    public List<ReportTypeEntity> chosenReportList = new ArrayList<>();
    /**
     * tabIndex 0 pairs with typeCode 1, and tabIndex 1 with typeCode 0; switchTab sets both. The
     * initial typeCode 1 is overwritten by the constructor's switchTab(1).
     */
    public int tabIndex = 0;
    public int typeCode = 1;

    public ReportSortFilterView(Context context) {
        this(context, null);
    }

    public ReportSortFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportSortFilterView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before switchTab because switchTab styles the bound header views.
        this.inflateView(context);
        // Starts on tab 1, which sets typeCode 0, so the request at the end of the constructor
        // fetches reportTypeList.
        this.switchTab(1);
        this.list.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new ReportTypeAdapter(R.layout.item_report_type, this.reportTypeList);
        this.list.setAdapter(this.adapter);
        // Toggles the tapped entity in whichever list the adapter currently shows; the other tab's
        // list is untouched, and only the tapped row redraws.
        this.adapter.setOnItemClickListener((adapterArg, v1, position) -> {
            if (adapterArg.getData() != null && adapterArg.getData().size() > position) {
                ReportTypeEntity entity = this.adapter.getData().get(position);
                if (entity != null) {
                    if (entity.isSelect()) {
                        entity.setSelect(false);
                    } else {
                        entity.setSelect(true);
                    }
                    this.adapter.notifyItemChanged(position, entity);
                }
            }
        });
        this.requestTypeList();
    }

    public void setFrag(NewReportTabFrag frag) {
        this.fragment = frag;
    }

    public final void inflateView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_report_sortfilter_view, this, true);
        ButterKnife.bind(this, this);
    }

    @OnClick({R.id.tv_chosen_report, R.id.tv_report_type, R.id.tv_clear_all, R.id.tv_sure, R.id.view_bg})
    public void onCLick(View view) {
        // 研报分类：类型 value：0-研报类型，1-精选类型
        switch (view.getId()) {
            case R.id.tv_report_type:
                this.typeCode = 0;
                this.switchTab(1);
                // An empty target list is shown first, so the previous tab's rows disappear while
                // the request is in flight.
                if (reportTypeList.size() == 0) {
                    this.adapter.setNewData(this.reportTypeList);
                    this.requestTypeList();
                } else {
                    this.adapter.setNewData(this.reportTypeList);
                }
                break;
            case R.id.tv_chosen_report:
                this.typeCode = 1;
                this.switchTab(0);
                if (chosenReportList.size() == 0) {
                    this.adapter.setNewData(this.chosenReportList);
                    this.requestTypeList();
                } else {
                    this.adapter.setNewData(this.chosenReportList);
                }
                break;
            case R.id.tv_clear_all:
                clearSelection();
                break;
            case R.id.tv_sure:
                boolean isSelect = this.hasSelection();
                if (this.fragment != null) {
                    this.fragment.refreshFilterState(0, isSelect);
                }
                if (!isSelect) {
//                     需要主动清除下选择的类型项
                    this.clearSelection();
                }
                this.setVisibility(View.GONE);
                break;
            // Tapping the background passes filter index 0 to the fragment's clickFilterTab and
            // changes none of this view's own state.
            case R.id.view_bg:
                if (this.fragment != null) {
                    this.fragment.clickFilterTab(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否有选中项，若有则为true，若没有则为false
     */
    public final boolean hasSelection() {
        // The chosen list is checked first, and the first selected entity in either list ends the
        // scan.
        for (ReportTypeEntity entity : this.chosenReportList) {
            if (entity.isSelect()) {
                return true;
            }
        }
        for (ReportTypeEntity entity : this.reportTypeList) {
            if (entity.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects codes from both lists, chosen list first. Unlike the org filter there is no
     * de-duplication, so a code selected in both lists appears twice.
     */
    public List<Integer> getSelectData() {
        List<Integer> selectedCodes = new ArrayList<>();
        for (ReportTypeEntity entity : this.chosenReportList) {
            if (entity.isSelect()) {
                selectedCodes.add(entity.getCode());
            }
        }
        for (ReportTypeEntity entity : this.reportTypeList) {
            if (entity.isSelect()) {
                selectedCodes.add(entity.getCode());
            }
        }
        return selectedCodes;
    }

    public void clearSelection() {
        if (this.chosenReportList != null && this.chosenReportList.size() > 0) {
            for (ReportTypeEntity entity : this.chosenReportList) {
                entity.setSelect(false);
            }
        }
        if (this.reportTypeList != null && this.reportTypeList.size() > 0) {
            for (ReportTypeEntity entity : this.reportTypeList) {
                entity.setSelect(false);
            }
        }
        // Only the current tab's list is pushed back to the adapter, even when it is empty, so the
        // visible rows redraw unselected.
        if (this.tabIndex == 0) {
            this.adapter.setNewData(this.chosenReportList);
        } else {
            this.adapter.setNewData(this.reportTypeList);
        }
    }

    /**
     * Load type list only when current tab data is empty.
     */
    public void loadTypesIfEmpty() {
        // typeCode is set to match the current tab before requesting, because requestTypeList
        // reads it both for the request and to route the response.
        if (this.tabIndex == 0) {
            if (this.chosenReportList == null || this.chosenReportList.size() == 0) {
                this.typeCode = 1;
                this.requestTypeList();
            }
        } else {
            if (this.reportTypeList == null || this.reportTypeList.size() == 0) {
                this.typeCode = 0;
                this.requestTypeList();
            }
        }
    }

    /**
     * Tab 0 highlights the chosen header; any other value highlights the report-type header and
     * sets typeCode 0.
     */
    public final void switchTab(int tab) {
        this.tabIndex = tab;
        if (tab == 0) {
            this.typeCode = 1;
            this.tv_chosen_report.setTextColor(getResources().getColor(R.color.color_bg_guideselect));
            this.tv_chosen_report.setBackgroundColor(getResources().getColor(R.color.color_white));
            this.tv_report_type.setTextColor(getResources().getColor(R.color.color_text_gray));
            this.tv_report_type.setBackgroundResource(R.drawable.line_report_left_bg_sq);
            this.view_line.setBackgroundColor(getResources().getColor(R.color.color_line_deep));
        } else {
            this.typeCode = 0;
            this.tv_chosen_report.setTextColor(getResources().getColor(R.color.color_text_gray));
            this.tv_chosen_report.setBackgroundResource(R.drawable.line_report_right_bg_sq);
            this.tv_report_type.setTextColor(getResources().getColor(R.color.color_bg_guideselect));
            this.tv_report_type.setBackgroundColor(getResources().getColor(R.color.color_white));
            this.view_line.setBackgroundResource(R.drawable.line_report_left_bg_sq);
        }
    }

    public final void requestTypeList() {
        Map<String, Object> data = new HashMap<>();
        data.put("token", AppUtils2.token);
        // Captured in a final local so the response is routed by the code it was requested with.
        // For example, a typeCode 0 request answered after the user moved to tab 0 fills
        // reportTypeList without showing it.
        final int requestCode = this.typeCode;
        data.put("typeCode", requestCode);
        Map<String, Object> param = new HashMap<>();
        param.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(data));
        // The error callback is empty, so a failed request leaves both lists as they were.
        RequestHelper.requestSimple("/report/getReportTypeList.do", param, null,
                response -> this.handleTypeListResponse(response, requestCode),
                error -> {
                });
    }

    /**
     * This overload routes by typeCode as it stands when the response is handled, not when the
     * request was sent.
     */
    private void handleTypeListResponse(ConfirmRequest response) {
        this.parseTypeList(response);
    }

    private void handleTypeListResponse(ConfirmRequest response, int code) {
        this.parseTypeList(response, code);
    }

    public final void parseTypeList(ConfirmRequest response) {
        this.parseTypeList(response, this.typeCode);
    }

    private void parseTypeList(ConfirmRequest response, int code) {
        try {
            String result = response.getResponseBody();
            JsonObject resultObj = JsonUtils.getGson().fromJson(result, JsonObject.class);
            if (AppUtils2.isSuccess(resultObj)) {
                // A data member that is absent or not an array throws before any list is cleared,
                // and the catch swallows it, so nothing changes.
                JsonArray typeListArray = resultObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (typeListArray == null) {
                    return;
                }
                List<ReportTypeEntity> list = JsonUtils.toList(typeListArray, ReportTypeEntity.class);
                // A null or empty list returns early, keeping whatever the tab already held.
                if (list == null || list.size() == 0) {
                    return;
                }
                // The response is routed by the typeCode it was requested with, and is shown only
                // if its tab is the current one.
                if (code == 0) {
                    this.reportTypeList.clear();
                    this.reportTypeList.addAll(list);
                    if (this.tabIndex != 0) {
                        this.adapter.setNewData(this.reportTypeList);
                    }
                } else {
                    this.chosenReportList.clear();
                    this.chosenReportList.addAll(list);
                    if (this.tabIndex == 0) {
                        this.adapter.setNewData(this.chosenReportList);
                    }
                }
            }
        } catch (Exception e) {
            // parsing error
        }
    }
}
