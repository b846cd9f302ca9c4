/*
 * A stock-detail panel with two tabs, stock heat and holding combinations, that share one chart
 * view, one loading view, four counters and a row of period filters. initView inflates and binds
 * the layout, and setInnerCode then stores the stock code and fetches heat data. Later tab clicks,
 * filter clicks and organization-type picks each rebuild a request from the shared fields
 * innerCode, filterType and companyType. Both request paths post a JSON parameter blob through
 * RequestHelper and return to a response handler, which feeds the chart and passes the counters to
 * setCountViews. currentTab decides which of the two requests a filter click re-sends.
 */
package com.fenveto.module.newselfstock.view;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CombPositionChartInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.StockHotChartInfo;
import com.fenveto.widget.ChatLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.trade.dialog.IndustryPickDialog;

public class StockHotGroupPositionView extends LinearLayout {

    @BindView(R.id.tv_stock_24)
    public TextView tv_stock_24;
    @BindView(R.id.tv_stock_hot)
    public TextView tv_stock_hot;
    @BindView(R.id.tv_stock_rank_name)
    public TextView tv_stock_rank_name;
    @BindView(R.id.tab_hot)
    public RelativeLayout tab_hot;
    @BindView(R.id.tab_comb)
    public RelativeLayout tab_comb;
    @BindView(R.id.indicator_one)
    public View indicator_one;
    @BindView(R.id.indicator_two)
    public View indicator_two;
    @BindView(R.id.tv_hot_rank)
    public TextView tv_hot_rank;
    @BindView(R.id.tv_comb_position)
    public TextView tv_comb_position;
    @BindView(R.id.tv_one_legend)
    public TextView tv_one_legend;
    @BindView(R.id.view_today_year)
    public View view_today_year;
    @BindView(R.id.hot_chart)
    public StockHotPositionChart hot_chart;
    @BindView(R.id.loading_chart)
    public ChatLoadView loading_chart;
    @BindView(R.id.tv_right_coordinate)
    public TextView tv_right_coordinate;
    @BindView(R.id.tv_sort_org)
    public TextView tv_sort_org;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;
    @BindView(R.id.ll_sort_org)
    public LinearLayout ll_sort_org;
    @BindView(R.id.tv_position_count)
    public TextView tv_position_count;
    @BindView(R.id.tv_point_count)
    public TextView tv_point_count;
    @BindView(R.id.tv_report_count)
    public TextView tv_report_count;
    @BindView(R.id.tv_meet_count)
    public TextView tv_meet_count;

    /**
     * These five filter views are not part of the ButterKnife binding, so initView looks them up
     * with findViewById after binding.
     */
    public TextView tv_filter_first, tv_filter_second, tv_filter_third, tv_filter_fourth, tv_filter_fifth;
    public Resources resources;
    /**
     * Server-side period code. The default of 3 belongs to the first filter, matching the
     * highlight initView applies. TabClickListener assigns the codes: first 3, second 0, third 1,
     * fourth 2, fifth 5.
     */
    public int filterType = 3;
    public Gson gson = new Gson();
    /**
     * Stock code sent with each request. It stays 0 until setInnerCode is called.
     */
    public int innerCode = 0;
    /**
     * 0 for the heat tab and 1 for the combination tab. TabClickListener reads it to choose which
     * request to resend.
     */
    public int currentTab = 0;
    /**
     * Organization filter, sent only with the combination request. The default of 0 matches the
     * label id of the entry preselected in getFilterData.
     */
    public int companyType = 0;

    /**
     * Created on first use in showOrgDialog and reused afterwards, so its entries are the
     * filterEntities list built at init.
     */
    public IndustryPickDialog orgTypeDialog;
    /**
     * The order here fixes the order in the dialog. getFilterData turns positions into label ids
     * and swaps the ids of positions 2 and 3.
     */
    public String[] orgTypeLabels = {"全市场", "研究所", "私募", "公募", "其他"};
    public List<ReportIndustryEntity> filterEntities = new ArrayList<>();

    public StockHotGroupPositionView(Context context) {
        super(context);
        initView(context);
    }

    public StockHotGroupPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockHotGroupPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind and
     * findViewById can find its children, and resources must be set before setFilterTypeAndRefresh
     * reads colors from it. No data is requested here; the first fetch comes from setInnerCode.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.stock_hot_group_layout, this);
        ButterKnife.bind(this);
        resources = context.getResources();
        tv_filter_first = findViewById(R.id.tv_filter_first);
        tv_filter_second = findViewById(R.id.tv_filter_second);
        tv_filter_third = findViewById(R.id.tv_filter_third);
        tv_filter_fourth = findViewById(R.id.tv_filter_fourth);
        tv_filter_fifth = findViewById(R.id.tv_filter_fifth);
        tv_filter_second.setText("近一季");
        // Highlights the first filter so the screen agrees with the default filterType of 3.
        setFilterTypeAndRefresh(filterType);
        // Hides the fourth filter (code 2), so only four periods can be picked on screen.
        tv_filter_fourth.setVisibility(GONE);
        view_today_year.setVisibility(GONE);
        // Builds the dialog entries now, so they exist before the first click on the sort row
        // creates the dialog.
        getFilterData();
        setClickListener();
    }

    /**
     * Each filter gets its own TabClickListener instance. All instances read and write the outer
     * view's fields, so they behave identically.
     */
    public final void setClickListener() {
        tv_filter_first.setOnClickListener(new TabClickListener());
        tv_filter_second.setOnClickListener(new TabClickListener());
        tv_filter_third.setOnClickListener(new TabClickListener());
        tv_filter_fourth.setOnClickListener(new TabClickListener());
        tv_filter_fifth.setOnClickListener(new TabClickListener());
    }

    /**
     * The dialog is shown first and the arrow is then flipped up. The dialog's dismiss listener
     * flips it back down.
     */
    @OnClick({R.id.ll_sort_org})
    public void clickSort() {
        showOrgDialog();
        setArrowDirection(true);
    }

    @OnClick({R.id.tab_comb})
    public void clickTabComb() {
        setTab(1);
    }

    @OnClick({R.id.tab_hot})
    public void clickTabHot() {
        setTab(0);
    }

    /**
     * The parameters are serialized into one JSON string under AppUtils2.paramsKey. A failed
     * request is only logged, so the loading view stays in whatever state it was in.
     */
    public void getCombComponentData() {
        Map paramMap = new HashMap();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("innerCode", innerCode);
        paramMap.put("type", filterType);
        // companyType is the label id picked in the organization dialog, so this request follows
        // both the period filter and the organization pick. Example: innerCode 1001, filterType 3
        // and companyType 0 give a JSON blob carrying "innerCode":1001, "type":3 and
        // "companyType":0 next to the token.
        paramMap.put("companyType", companyType);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.paramsKey, gson.toJson(paramMap));
        RequestHelper.requestSimple("/app/stock/getSimuCombComponentData.do",
                bodyMap,
                new HashMap<>(),
                this::onCombComponentResponse,
                error -> Log.i("post_error", error.toString()));
    }

    /**
     * Same request shape as getCombComponentData but without companyType, so the organization pick
     * never changes heat data. A failed request is only logged.
     */
    public void getStockHotData() {
        Map paramMap = new HashMap();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("innerCode", innerCode);
        paramMap.put("type", filterType);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put(AppUtils2.paramsKey, gson.toJson(paramMap));
        RequestHelper.requestSimple("/app/stock/getStockHotData.do",
                bodyMap,
                new HashMap<>(),
                this::onHotDataResponse,
                error -> Log.i("post_error", error.toString()));
    }

    /**
     * Handles the server reply for the heat tab. On a success result both the data object and the
     * data list are read. Gson's get returns null for an absent key, so a missing key makes the
     * getAs call throw, and the catch switches the loading view to its error state. On a
     * non-success result nothing is drawn and the loading view is simply hidden.
     */
    public final void onHotDataResponse(ConfirmRequest request) {
        try {
            JsonObject result = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonObject jsonInfo = result.get(AppUtils2.dataObjectKey).getAsJsonObject();
                JsonArray dataInfo = result.get(AppUtils2.dataListKey).getAsJsonArray();
                if (dataInfo != null) {
                    List<StockHotChartInfo> dataList = JsonUtils.parseList(dataInfo, StockHotChartInfo.class);
                    // Mode 0 is set before the heat list is handed to the chart.
                    // onCombComponentResponse pairs mode 1 with the combination list.
                    hot_chart.setDataMode(0);
                    hot_chart.setStockTwoLineData(dataList);
                }
                if (jsonInfo != null) {
                    // A counter value that cannot be read also throws into the catch below, after
                    // the chart may already have been updated.
                    setCountViews(jsonInfo);
                }
            }
            loading_chart.hideLoading();
        } catch (Exception e) {
            loading_chart.showError();
        }
    }

    /**
     * Mirrors onHotDataResponse for the combination tab, parsing CombPositionChartInfo rows and
     * using chart mode 1. The same error and non-success paths apply.
     */
    public final void onCombComponentResponse(ConfirmRequest request) {
        try {
            JsonObject result = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonObject jsonInfo = result.get(AppUtils2.dataObjectKey).getAsJsonObject();
                JsonArray dataInfo = result.get(AppUtils2.dataListKey).getAsJsonArray();
                if (dataInfo != null) {
                    List<CombPositionChartInfo> dataList = JsonUtils.parseList(dataInfo, CombPositionChartInfo.class);
                    hot_chart.setDataMode(1);
                    hot_chart.setGroupTwoLineData(dataList);
                }
                if (jsonInfo != null) {
                    setCountViews(jsonInfo);
                }
            }
            loading_chart.hideLoading();
        } catch (Exception e) {
            loading_chart.showError();
        }
    }

    /**
     * Restyles both tabs, swaps the axis and legend text, and immediately requests that tab's
     * data. Unlike filter clicks, it does not call showLoading first. Only 0 and 1 change
     * anything, but currentTab is stored for any value, and any value other than 0 makes later
     * filter clicks send the combination request.
     */
    public final void setTab(int tabIndex) {
        if (tabIndex == 0) {
            tab_hot.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tab_comb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F3F5F8));
            tv_comb_position.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_unselected));
            tv_stock_hot.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv_stock_24.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv_hot_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv_stock_rank_name.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            indicator_one.setVisibility(VISIBLE);
            indicator_two.setVisibility(INVISIBLE);
            // INVISIBLE rather than GONE keeps the sort row's space, so the header layout does not
            // shift when tabs change.
            ll_sort_org.setVisibility(INVISIBLE);
            tv_right_coordinate.setText("热度");
            tv_one_legend.setText("个股热度");
            getStockHotData();
        }
        if (tabIndex == 1) {
            tab_hot.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F3F5F8));
            tab_comb.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_comb_position.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            tv_stock_hot.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_unselected));
            tv_stock_24.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_unselected));
            tv_hot_rank.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_unselected));
            tv_stock_rank_name.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_unselected));
            indicator_one.setVisibility(INVISIBLE);
            indicator_two.setVisibility(VISIBLE);
            ll_sort_org.setVisibility(VISIBLE);
            tv_right_coordinate.setText("持仓组合数");
            tv_one_legend.setText("持仓组合数");
            getCombComponentData();
        }
        // Set after the request has started. The response handlers never read it, so a late reply
        // still draws into the shared chart.
        currentTab = tabIndex;
    }

    /**
     * Only recolors the filters: the selected one gets the selected background and text color, and
     * the other four get white with unselected text. Codes map to views as 3 first, 0 second, 1
     * third, 2 fourth and 5 fifth. Any other code, such as 4, leaves the colors as they were. The
     * caller must issue the data request itself.
     */
    public final void setFilterTypeAndRefresh(int intType) {
        switch (intType) {
            case 0:
                tv_filter_first.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_second.setBackgroundColor(resources.getColor(R.color.filter_selected_bg));
                tv_filter_third.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_fourth.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_first.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_second.setTextColor(resources.getColor(R.color.filter_selected_text));
                tv_filter_third.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fourth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 1:
                tv_filter_first.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_second.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_third.setBackgroundColor(resources.getColor(R.color.filter_selected_bg));
                tv_filter_fourth.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_first.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_second.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_third.setTextColor(resources.getColor(R.color.filter_selected_text));
                tv_filter_fourth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 2:
                tv_filter_first.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_second.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_third.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_fourth.setBackgroundColor(resources.getColor(R.color.filter_selected_bg));
                tv_filter_first.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_second.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_third.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fourth.setTextColor(resources.getColor(R.color.filter_selected_text));
                tv_filter_fifth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 3:
                tv_filter_first.setBackgroundColor(resources.getColor(R.color.filter_selected_bg));
                tv_filter_second.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_third.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_fourth.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_first.setTextColor(resources.getColor(R.color.filter_selected_text));
                tv_filter_second.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_third.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fourth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setBackgroundColor(resources.getColor(R.color.white));
                break;
            case 5:
                tv_filter_first.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_second.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_third.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_fourth.setBackgroundColor(resources.getColor(R.color.white));
                tv_filter_first.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_second.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_third.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fourth.setTextColor(resources.getColor(R.color.tab_text_unselected));
                tv_filter_fifth.setTextColor(resources.getColor(R.color.filter_selected_text));
                tv_filter_fifth.setBackgroundColor(resources.getColor(R.color.filter_selected_bg));
                break;
        }
    }

    /**
     * Builds one entity per label. Each label id equals its position, except positions 2 and 3,
     * which get ids 3 and 2. Position 0 is marked selected. Clearing the list first keeps a
     * repeated call from adding duplicates.
     */
    private void getFilterData() {
        filterEntities.clear();
        for (int i = 0; i < orgTypeLabels.length; i++) {
            ReportIndustryEntity industryEntity = new ReportIndustryEntity();
            // Example: for i = 2 this sets id 2, then the check below overwrites it with 3.
            industryEntity.setLabelId(i);
            if (i == 0) {
                industryEntity.setSelect(true);
            }
            if (i == 2) {
                industryEntity.setLabelId(3);
            }
            if (i == 3) {
                industryEntity.setLabelId(2);
            }
            industryEntity.setLabelName(orgTypeLabels[i]);
            filterEntities.add(industryEntity);
        }
    }

    /**
     * The dialog is built once, but both listeners are set again on every call. A pick stores the
     * entry's label id in companyType, shows its label in the sort row, shows loading and reloads
     * combination data. Picking the label at position 2 therefore sends companyType 3.
     */
    public final void showOrgDialog() {
        if (orgTypeDialog == null) {
            orgTypeDialog = new IndustryPickDialog(getContext(), filterEntities);
            orgTypeDialog.setTitle("机构类型");
        }
        orgTypeDialog.setOnSelectListener(data -> {
            companyType = data.getLabelId();
            tv_sort_org.setText(data.getLabelName());
            loading_chart.showLoading();
            getCombComponentData();
        });
        orgTypeDialog.setOnDismissListener((dialog) -> {
            setArrowDirection(false);
        });

        orgTypeDialog.show();
    }

    public final void setArrowDirection(boolean isUp) {
        if (isUp) {
            iv_sort_arrow.setImageResource(R.drawable.icon_select_up_up);
        } else {
            iv_sort_arrow.setImageResource(R.drawable.icon_select_down_down);
        }
    }

    /**
     * Each of the four counters is updated only when its key is present and not JSON null;
     * otherwise its previous text stays. A value that getAsInt cannot read throws to the calling
     * handler's catch.
     */
    public final void setCountViews(JsonObject info) {
        if (info.has("orderCount") && !info.get("orderCount").isJsonNull()) {
            int orderCount = info.get("orderCount").getAsInt();
            tv_position_count.setText(String.valueOf(orderCount));
        }
        if (info.has("pointCount") && !info.get("pointCount").isJsonNull()) {
            int pointCount = info.get("pointCount").getAsInt();
            tv_point_count.setText(String.valueOf(pointCount));
        }
        if (info.has("reportCount") && !info.get("reportCount").isJsonNull()) {
            int reportCount = info.get("reportCount").getAsInt();
            tv_report_count.setText(String.valueOf(reportCount));
        }
        if (info.has("activityCount") && !info.get("activityCount").isJsonNull()) {
            int activityCount = info.get("activityCount").getAsInt();
            tv_meet_count.setText(String.valueOf(activityCount));
        }
    }

    /**
     * Only sets the text; no request is made.
     */
    public void setHeaTRank(int rank) {
        tv_hot_rank.setText(String.valueOf(rank));
    }

    /**
     * Always fetches heat data, whatever currentTab is, and does so without showing the loading
     * view.
     */
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
        getStockHotData();
    }

    /**
     * Maps the clicked filter to its server code, restyles the filters, then shows loading and
     * resends the request for the current tab with the new filterType. An id not in the switch
     * skips the restyle but still resends with the old filterType.
     */
    public class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_filter_first:
                    filterType = 3;
                    setFilterTypeAndRefresh(filterType);
                    break;
                case R.id.tv_filter_second:
                    filterType = 0;
                    setFilterTypeAndRefresh(filterType);
                    break;
                case R.id.tv_filter_third:
                    filterType = 1;
                    setFilterTypeAndRefresh(filterType);
                    break;
                case R.id.tv_filter_fourth:
                    filterType = 2;
                    setFilterTypeAndRefresh(filterType);
                    break;
                case R.id.tv_filter_fifth:
                    filterType = 5;
                    setFilterTypeAndRefresh(filterType);
                    break;
            }
            loading_chart.showLoading();
            if (currentTab == 0) getStockHotData();
            else getCombComponentData();
        }
    }
}
