/*
 * Shows an author's ability chart and a benchmark list for one of three time scopes, chosen in a
 * dialog opened from the date sort row. setAuthorId and reload request data for the selected
 * scope. The response's abilityList feeds the chart layout and its benchmarkList feeds the risk
 * adapter, each cached per scope in abilityDataMap and riskDataMap. Picking a scope shows cached
 * data when the chart cache has it and otherwise requests it. showLoading, hideRiskList,
 * refreshRiskList and handleError switch the visibility of the loading view, the list and the
 * empty tip.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenveto.common.entity.PersonCenterAbilityInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.RiskDimensionInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.combination.adapter.RiskDimensionAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.trade.dialog.IndustryPickDialog;
import com.android.volley.VolleyError;

public class NewPersonCenterAbilityView extends LinearLayout {

    /**
     * Three dialog entries with label ids 2, 3 and 4, which are used directly as timeScope values.
     */
    public List<ReportIndustryEntity> filterList = new ArrayList<>();
    /**
     * Caches keyed by timeScope; only non-empty lists from responses are stored.
     */
    public Map<Integer, List<RiskDimensionInfo>> riskDataMap = new HashMap<>();
    public Map<Integer, List<PersonCenterAbilityInfo>> abilityDataMap = new HashMap<>();

    @BindView(R.id.ll_list)
    public LinearLayout ll_list;

    @BindView(R.id.recycler_view_risk)
    public RecyclerView recycler_view_risk;

    @BindView(R.id.new_person_chart_layout)
    public NewPersonCenterChartLayoutView new_person_chart_layout;

    @BindView(R.id.ll_sort_date)
    public LinearLayout ll_sort_date;

    @BindView(R.id.tv_sort_date)
    public TextView tv_sort_date;

    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;

    @BindView(R.id.rl_loading)
    public RelativeLayout rl_loading;

    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;

    public RiskDimensionAdapter riskAdapter;
    public IndustryPickDialog sortDialog;
    public Resources resources;

    /**
     * Sent with each request; reload does nothing while it is 0.
     */
    public long authorId;

    //默认近一年 timeScope=2
    public int selectedTimeScope = 2;

    /**
     * Index i becomes timeScope i + 2 in getFilterData.
     */
    public String[] timeScopeLabels = {"近一年", "近三年", "近五年"};


    public NewPersonCenterAbilityView(Context context) {
        this(context, null);
    }

    public NewPersonCenterAbilityView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewPersonCenterAbilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @OnClick(R.id.ll_sort_date)
    public void clickSort() {
        // The arrow points up while the dialog is open; the dismiss listener turns it back down.
        showSortDialog();
        updateSortArrow(true);
    }


    public void reload() {
        if (authorId != 0) {
            showLoading();
            requestAbilityDetail(selectedTimeScope);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_person_ability_view, this, true);
        ButterKnife.bind(this);
        // Builds the dialog entries before any dialog can be shown.
        getFilterData();

        resources = context.getResources();
        recycler_view_risk.setLayoutManager(new LinearLayoutManager(context));
        riskAdapter = new RiskDimensionAdapter(R.layout.item_risk_dimension_info, new ArrayList<>());
        recycler_view_risk.setAdapter(riskAdapter);
    }

    private void onAbilityResult(int timeScope, ConfirmRequest result) {
        handleAbilityResponse(result, timeScope);
    }

    private void onAbilityError(VolleyError error) {
        handleError(error);
    }

    public void handleError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getLogTag(getContext()), true);
        tv_empty_tip.setVisibility(View.VISIBLE);
        rl_loading.setVisibility(View.GONE);
    }

    public void handleAbilityResponse(ConfirmRequest result, int timeScope) {
        try {
            // Any exception while parsing, including a missing data object or array, goes to the
            // catch block, which hides the list and logs.
            JsonObject abilityResult = JsonUtils.getGson().fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(abilityResult)) {
                JsonObject dataObject = abilityResult.get(AppUtils2.KEY_DATA).getAsJsonObject();

                if (dataObject != null) {
                    JsonArray chartObject = dataObject.get("abilityList").getAsJsonArray();
                    JsonArray listObject = dataObject.get("benchmarkList").getAsJsonArray();
                    //列表
                    if (listObject != null) {
                        List<RiskDimensionInfo> abilities = JsonUtils.parseList(listObject, RiskDimensionInfo.class);
                        if (abilities != null && abilities.size() > 0) {
                            // Stored under the requested scope, which may differ from the selected
                            // one if the user switched in the meantime; refreshRiskList then shows
                            // whatever is cached for the selected scope.
                            riskDataMap.put(timeScope, abilities);
                            refreshRiskList();
                            ll_list.setVisibility(View.VISIBLE);
                            rl_loading.setVisibility(View.GONE);
                            recycler_view_risk.setVisibility(View.VISIBLE);
                        } else {
                            hideRiskList();
                        }
                    } else {
                        hideRiskList();
                    }
                    //图表
                    if (chartObject != null) {
                        List<PersonCenterAbilityInfo> chartList = JsonUtils.parseList(chartObject, PersonCenterAbilityInfo.class);
                        if (chartList != null && chartList.size() > 0) {
                            abilityDataMap.put(timeScope, chartList);
                            // The chart changes only for the selected scope, so a late response
                            // for another scope is cached but not shown.
                            if (timeScope == selectedTimeScope) {
                                new_person_chart_layout.setData(chartList);
                            }
                        }
                    }
                }
            } else {
                hideRiskList();
                AppLog.logInfo("" + resources.getString(R.string.try_again_later), true);
            }
        } catch (Exception e) {
            hideRiskList();
            e.getMessage();
            AppLog.logError(resources.getString(R.string.try_again_later) + e.getMessage(), e, true);
        }
    }


    /**
     * 筛选时间变化后 刷新列表
     */
    public final void refreshRiskList() {
        // Reads the cache for selectedTimeScope, not for the scope of the response that triggered
        // the refresh.
        List<RiskDimensionInfo> refreshList = riskDataMap.get(selectedTimeScope);
        if (refreshList == null || refreshList.size() == 0) {
            // With nothing cached the list is hidden and the empty tip is left as it is.
            ll_list.setVisibility(View.GONE);
        } else {
            ll_list.setVisibility(View.VISIBLE);
            riskAdapter.setNewData(refreshList);
            tv_empty_tip.setVisibility(View.GONE);
        }
    }

    public final void hideRiskList() {
        ll_list.setVisibility(View.GONE);
        // Also resets the recycler to VISIBLE, undoing the INVISIBLE set by showLoading.
        rl_loading.setVisibility(View.GONE);
        recycler_view_risk.setVisibility(View.VISIBLE);
    }

    private void getFilterData() {
        filterList.clear();
        for (int i = 0, size = timeScopeLabels.length; i < size; i++) {
            ReportIndustryEntity filter = new ReportIndustryEntity();
            if (i == 0) {
                // The first entry, timeScope 2, starts selected, matching the default
                // selectedTimeScope.
                filter.setSelect(true);
            }
            filter.setLabelId(i + 2);
            filter.setLabelName(timeScopeLabels[i]);
            filterList.add(filter);
        }
    }


    public final void showSortDialog() {
        // Created once and reused; both listeners are set again on every show.
        if (sortDialog == null) {
            sortDialog = new IndustryPickDialog(getContext(), filterList);
        }
        sortDialog.setOnSelectListener(this::onFilterSelected);
        sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateSortArrow(false);
            }
        });
        sortDialog.show();
    }

    private void onFilterSelected(ReportIndustryEntity item) {
        tv_sort_date.setText(item.getLabelName());
        int tempTimeScope = item.getLabelId();
        // The choice between cache and request depends only on the chart cache; refreshRiskList
        // then reads the risk cache for the same scope.
        selectedTimeScope = tempTimeScope;
        List<PersonCenterAbilityInfo> refreshList = abilityDataMap.get(tempTimeScope);
        if (refreshList != null && refreshList.size() > 0) {
            refreshRiskList();
            new_person_chart_layout.setData(refreshList);
        } else {
            showLoading();
            requestAbilityDetail(selectedTimeScope);
        }
    }

    public final void updateSortArrow(boolean up) {
        iv_sort_arrow.setImageResource(up ? R.mipmap.icon_arrow_up_gray : R.mipmap.icon_arrow_down_gray);
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
        // Requests at once, even when the id is 0, and without switching to the loading state.
        requestAbilityDetail(selectedTimeScope);
    }

    //  /app/user/getAbilityDetail.do
    public final void requestAbilityDetail(int timeScope) {
        String utl = "/app/user/getAbilityDetail.do";
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("authorId", authorId);
        params.addProperty("timeScope", timeScope);
        Map<String, String> posts = new HashMap<>();
        posts.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(params));
        posts.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, String> headers = null;
        // timeScope is captured, so the response is stored under the scope that was requested.
        RequestHelper.requestSimple(utl, posts, headers,
                result -> onAbilityResult(timeScope, result),
                error -> onAbilityError(error));
    }

    public final void showLoading() {
        rl_loading.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout while the loading view shows.
        recycler_view_risk.setVisibility(View.INVISIBLE);
    }
}
