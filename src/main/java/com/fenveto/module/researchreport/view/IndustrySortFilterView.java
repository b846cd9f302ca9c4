/*
 * A filter panel that lists report industries as toggleable items in a four-column grid and
 * reports the choice to an owning NewReportTabFrag. The list is fetched from
 * /report/getReportIndustry.do on construction, and again through loadIfEmpty while it is still
 * empty. handleIndustryList replaces the shared industries list only when the reply is successful
 * and non-empty. Tapping an item flips its select flag. Reset clears every flag. Confirm tells the
 * fragment, under filter index 1, whether anything is selected, and then hides the panel.
 */
package com.fenveto.module.researchreport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.module.researchreport.tab.NewReportTabFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import report.adapter.ReportIndustryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class IndustrySortFilterView extends LinearLayout {
    @BindView(R.id.list)
    public RecyclerView list;
    public List<ReportIndustryEntity> industries = new ArrayList<>();
    public ReportIndustryAdapter adapter;
    /**
     * Optional owner set through setFrag. While it is null, confirm and tab clicks still update
     * this view but notify nobody.
     */
    public NewReportTabFrag frag;

    public IndustrySortFilterView(Context context) {
        this(context, null);
    }

    public IndustrySortFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IndustrySortFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, because binding is what fills list before it is configured
        // below.
        initView(context);

        list.setLayoutManager(new GridLayoutManager(context, 4));
        // Built over industries, the same list that handleIndustryList refills and that
        // getSelectData reads.
        adapter = new ReportIndustryAdapter(R.layout.report_industry_indicator_item, industries);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Fetched at construction. A failure is ignored, and loadIfEmpty can retry later.
        requestIndustries();
    }

    private void onIndustryResponse(ConfirmRequest response) {
        handleIndustryList(response);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getData() == null || adapter.getData().size() <= position) {
            return;
        }
        ReportIndustryEntity indicator = this.adapter.getData().get(position);
        if (indicator == null) {
            return;
        }
        // Toggles the item's select flag, so a second tap on the same item deselects it.
        if (indicator.isSelect()) {
            indicator.setSelect(false);
        } else {
            indicator.setSelect(true);
        }
        // Passing the item as payload lets the adapter rebind only this row.
        this.adapter.notifyItemChanged(position, indicator);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.industry_sort_view_layout, this, true);
        ButterKnife.bind(this, this);
    }


    /**
     * Keeps the list order. For example, if items 2 and 5 are selected, the result is [labelId of
     * 2, labelId of 5]; with none selected it is empty.
     */
    public List<Integer> getSelectData() {
        List<Integer> reIndicatorData = new ArrayList<>();
        for (ReportIndustryEntity indicator : industries) {
            if (indicator.isSelect()) {
                reIndicatorData.add(indicator.getLabelId());
            }
        }
        return reIndicatorData;
    }

    /**
     * Retries the fetch only while no industries have been loaded.
     */
    public void loadIfEmpty() {
        if (null == industries || industries.size() == 0) {
            requestIndustries();
        }
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                clearSelection();
                break;
            case R.id.tv_confirm:
                // The flag is computed once, before any clearing, so the fragment learns the state
                // as the user confirmed it.
                boolean hasSelect = hasSelectedItem();
                if (null != frag) {
                    frag.refreshFilterState(1, hasSelect);
                }
                if (!hasSelect) {
                    clearSelection();
                }
                setVisibility(View.GONE);
                break;
            case R.id.tv_industry:
                if (null != frag) {
                    // The industry tab forwards to the fragment with filter index 1, the same
                    // index confirm uses.
                    frag.clickFilterTab(1);
                }
                break;
            default:
                break;
        }
    }

    public final boolean hasSelectedItem() {
        if (null != industries && industries.size() > 0) {
            for (ReportIndustryEntity indicator : industries) {
                if (indicator.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearSelection() {
        if (null != industries && industries.size() > 0) {
            for (ReportIndustryEntity indicator : industries) {
                indicator.setSelect(false);
            }
        }
        // Redraws every row after the flags change.
        adapter.setNewData(industries);
    }

    public final void requestIndustries() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, JsonUtils.getGson().toJson(queryMap));
        // The error handler only reads the message, so a failed fetch leaves industries unchanged.
        RequestHelper.requestSimple("/report/getReportIndustry.do", params, null, response -> onIndustryResponse(response), error -> {
            error.getMessage();
        });
    }

    public final void handleIndustryList(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonElement element = jsonObject.get(AppUtils2.DATA_KEY);
                JsonArray array = element.getAsJsonArray();
                // An empty or unusable reply returns early and keeps the industries loaded before.
                if (array == null) {
                    return;
                }
                List<ReportIndustryEntity> indicatorList = JsonUtils.toList(array, ReportIndustryEntity.class);
                if (indicatorList == null || indicatorList.size() == 0) {
                    return;
                }
                industries.clear();
                industries.addAll(indicatorList);
                adapter.loadMoreComplete();
                adapter.setNewData(industries);
            }
        } catch (Exception ex) {
        }
    }

    public void setFrag(NewReportTabFrag frag) {
        this.frag = frag;
    }
}
