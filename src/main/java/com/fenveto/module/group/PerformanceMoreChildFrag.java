/*
 * Shows one profit list for a single portfolio id and lets the user switch between month, quarter
 * and year ranges. initAfterCreate wires the loading view, pull-to-refresh and adapter, picks the
 * starting range from pageType and calls requestData. Tab clicks change rangeType and call
 * autoRefresh, which comes back through onRefresh to requestData. Replies go through onSuccess to
 * handleResponse, which fills the adapter, the benchmark label and the tip; failures go to
 * handleError, and both paths stop the refresh animation. combId and pageType must be set by the
 * parent before initAfterCreate runs, since the first request and range depend on them.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PerformanceInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.IndexPerformanceAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;

/**
 * 更多业绩页面的子页面
 */
public class PerformanceMoreChildFrag extends ResearchBaseFragment {
    @BindView(R.id.ll_date_sort)
    public LinearLayout ll_date_sort;

    @BindView(R.id.tv_benchmark_name)
    public TextView tv_benchmark_name;

    @BindView(R.id.view_divider)
    public View view_divider;

    @BindView(R.id.tv_month)
    public TextView tv_month;

    @BindView(R.id.tv_quarter)
    public TextView tv_quarter;

    @BindView(R.id.tv_year)
    public TextView tv_year;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;

    @BindView(R.id.tv_max_tip)
    public TextView tv_max_tip;

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Sent with every request; setCombId only changes what later requests send.
     */
    public long combId;

    public IndexPerformanceAdapter adapter;

    /**
     * Replaced by each successful parse and then handed to the adapter, so this field and the
     * adapter hold the same list.
     */
    public List<PerformanceInfo> performanceList = new ArrayList<>();

    /**
     * Set to 2 by the month tab, 3 by quarter and 4 by year, and to 1 on the stage page;
     * requestData snapshots it so that replies for an older range are dropped.
     */
    public int rangeType = 1;//每个子页面记录自己的区间类型

    /**
     * A value of 1 makes this the year/month page, with date tabs shown and a start at month; any
     * other value gives the stage page, with the tabs hidden and range 1.
     */
    public int pageType = 1;//哪种页面类型

    /**
     * Kept across replies and re-applied on each page entry; it changes only when a reply carries
     * a non-null industryYieldName.
     */
    public String benchmarkName = "业绩基准";

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh and autoRefresh both land here, so the range sent is whatever rangeType
        // holds at that moment.
        requestData();
    }

    /**
     * 请求成功后
     */
    private void onSuccess(ConfirmRequest response) {
        handleResponse(response);
    }

    /**
     * 获取数据错误时
     */
    private void handleError(VolleyError error) {
        // Empty hook called first; then the error view replaces the list and the refresh animation
        // is stopped so the spinner does not hang.
        onErrorReceived(error);
        loading_view.showError();
        refresh_layout.finishRefresh();
    }

    public void onErrorReceived(VolleyError error) {
    }

    /**
     * 重新加载
     */
    private void onDelayedInit() {
        // Retry path from the loading view: it shows the loading state again before re-requesting,
        // because handleError left the view in the error state.
        loading_view.showLoading();
        requestData();
    }

    /**
     * 请求数据
     */
    public final void requestData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("yieldType", 2);
        jsonObject.addProperty("rangeType", rangeType);
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("token", AppUtils2.token);
        Map param = new HashMap<>();
        // The JSON body is serialized into a single parameter, sent alongside the action code.
        param.put(AppUtils2.REQUEST_KEY_PARA, gson.toJson(jsonObject));
        param.put(AppUtils2.REQUEST_KEY_ACTIONCODE, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        // Snapshot of the range at send time. If the user sends month (2) and then taps quarter
        // (3), the month reply sees 2 != 3 and is dropped, so it cannot overwrite the quarter
        // list. Only the success path is filtered; failures still reach handleError.
        final int requestedRangeType = rangeType;
        RequestHelper.requestSimple("/app/comb/getProfitOverview.do", param, null, response -> {
            if (requestedRangeType == rangeType) {
                onSuccess(response);
            }
        }, this::handleError);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout is inflated before binding so ButterKnife can find every view; all bound
        // fields are null until this runs.
        inflateContent(R.layout.frag_performance_more_child_layout);
        ButterKnife.bind(this, this.contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    public void handleResponse(ConfirmRequest response) {
        try {
            JsonObject originJson = gson.fromJson(response.getResponseBody(),
                    JsonObject.class);
            // On a non-success status the error view is shown and a message is logged, and the
            // list is left unchanged.
            if (AppUtils2.isSuccess(originJson)) {
                // If the list key is missing, get returns null and this call throws; the catch
                // below turns that into the error view.
                JsonArray performanceArray = originJson.get(AppUtils2.RESPONSE_KEY_PROFIT_LIST).getAsJsonArray();
                // Benchmark info is optional: an absent key or a JSON null skips the label update
                // and keeps the previous name.
                if (originJson.has(AppUtils2.RESPONSE_KEY_INDUSTRY_YIELD_INFO) && !originJson.get(AppUtils2.RESPONSE_KEY_INDUSTRY_YIELD_INFO).isJsonNull()) {
                    JsonObject industryYieldInfo = originJson.get(AppUtils2.RESPONSE_KEY_INDUSTRY_YIELD_INFO).getAsJsonObject();
                    if (industryYieldInfo != null && industryYieldInfo.has("industryYieldName") && !industryYieldInfo.get("industryYieldName").isJsonNull()) {
                        benchmarkName = industryYieldInfo.get("industryYieldName").getAsString();
                        tv_benchmark_name.setText(benchmarkName);
                    }
                }
                loading_view.hideLoadingWithAnimation();
                if (performanceArray != null) {
                    // An empty array yields an empty list, so the adapter is cleared and the empty
                    // view is shown instead of touching the tip.
                    performanceList = JsonUtils.parseList(performanceArray, PerformanceInfo.class);
                    adapter.setNewData(performanceList);
                    if (performanceList.size() == 0) {
                        EmptyViewHelper.showEmptyView(adapter, recycler_view);
                    } else {
                        // The tip appears only for month (2) and quarter (3) ranges that have
                        // data. For example, a quarter reply with 5 rows shows it, while a year
                        // (4) or stage (1) reply hides it.
                        if (rangeType == 1 || rangeType == 4) {
                            tv_max_tip.setVisibility(View.GONE);
                        } else {
                            tv_max_tip.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    EmptyViewHelper.showEmptyView(adapter, recycler_view);
                }
            } else {
                loading_view.showError();
                AppLog.logMessage(hostResources.getString(R.string.getfundmeasurementerror), true);
            }
        } catch (Exception e) {
            loading_view.showError();
            e.getMessage();
            AppLog.logException(hostResources.getString(R.string.getfundmeasurementerror) + e.getMessage(), e, true);

        }
        // Runs after success, server error and parse failure alike, because every exception is
        // caught above.
        refresh_layout.finishRefresh();
    }

    //设置组合的ID
    public void setCombId(long combId) {
        this.combId = combId;
    }

    //设置页面类型
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The loading placeholders, the retry hook and the adapter must all exist before the first
        // request, because handleResponse calls setNewData on the adapter.
        loading_view.fillLoadingItems(R.layout.loading_item_props4, 8);
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        refresh_layout.setOnRefreshListener(this::onRefresh);
        recycler_view.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new IndexPerformanceAdapter(R.layout.item_index_performance_layout, new ArrayList<>());
        recycler_view.setAdapter(adapter);
        // The initial range is chosen here rather than in the field default because pageType is
        // known only once the parent has called setPageType.
        if (pageType == 1) {
            rangeType = 2;//月度
        } else {
            rangeType = 1;
        }
        requestData();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab instead of being passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    //切换月度
    @OnClick()
    public void clickMonth() {
        // Set before refresh_layout.autoRefresh() so the new range is already in place when that call runs.
        rangeType = 2;
        // The selected tab gets red text and the underline background, and the other two get the
        // gray style; clickQuarter and clickYear follow the same pattern.
        tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
        tv_month.setBackgroundResource(R.drawable.select_red_line_bg);
        tv_quarter.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_quarter.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        tv_year.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_year.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        refresh_layout.autoRefresh();
    }

    //切换季度
    @OnClick()
    public void clickQuarter() {
        rangeType = 3;
        tv_quarter.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
        tv_quarter.setBackgroundResource(R.drawable.select_red_line_bg);
        tv_year.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_year.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_month.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        refresh_layout.autoRefresh();
    }

    //切换年度
    @OnClick()
    public void clickYear() {
        rangeType = 4;
        tv_year.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
        tv_year.setBackgroundResource(R.drawable.select_red_line_bg);
        tv_quarter.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_quarter.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        tv_month.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_100));
        tv_month.setBackgroundResource(R.drawable.sp_shape_white_gray_14_bg);
        refresh_layout.autoRefresh();
        // Hidden at once because year data never shows the tip; handleResponse hides it again when
        // the reply arrives.
        tv_max_tip.setVisibility(View.GONE);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        // The date tabs and their divider appear only on the year/month page, because the stage
        // page has a fixed range.
        if (pageType == 1) {
            ll_date_sort.setVisibility(View.VISIBLE);//年度
            view_divider.setVisibility(View.VISIBLE);
        } else {
            ll_date_sort.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
        }
        // Re-applies the last known benchmark name, which a reply may have changed while the page
        // was hidden.
        tv_benchmark_name.setText(benchmarkName);
    }
}
