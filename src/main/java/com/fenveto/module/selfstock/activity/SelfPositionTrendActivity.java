/*
 * Shows the holding history and holder-type split of one security, identified by the innercode
 * intent extra, as two synchronized trend charts and two pie charts. Startup inflates the views,
 * wires gesture, selection and touch listeners between the combined price/count chart and the
 * market-value bar chart, styles both charts, then fires a trend request and a ratio request. Each
 * response comes back through a static dispatcher into a handler that parses the JSON and either
 * renders the charts or shows a no-data state. Tapping a period tab stores a new trendType and
 * re-requests only the trend data; the tabs are restyled only after a successful response. The
 * parsed trend rows live in trendList, which the marker card reads by chart x index when a value
 * is selected.
 */
package com.fenveto.module.selfstock.activity;

import com.fenveto.R;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Transformer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.selfstock.model.PieChartBean;
import com.fenveto.module.selfstock.model.SimuCombSecuRatioModel;
import com.fenveto.module.selfstock.model.SimuCombSecuTrendModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chart.AxisLabelRenderer;
import app.chart.ChartGestureSync;
import app.chart.ChartSelectionSync;
import app.chart.ChartTouchListener;
import app.chart.pie.PieDataItem;
import app.core.chart.pie.builder.PieChartBuilder;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;

/**
 * Acts as the click listener for the four period tabs and as the edge, selection and gesture
 * callback target for the chart helper classes it creates in onCreate.
 */
public class SelfPositionTrendActivity extends AppCompatActivity implements View.OnClickListener ,
        ChartGestureSync.EdgeListener, ChartSelectionSync.SelectionListener ,
        ChartTouchListener.GestureListener{

    /**
     * Containers for the legend rows of the two pie charts; they are hidden together with their
     * chart when every ratio rounds to zero.
     */
    public LinearLayout pieLayout1, pieLayout2;
    public TextView noDataText1, noDataText2, publicRatioText;
    public LinearLayout trendLayout;
    public CombinedChart trendChart;
    public BarChart marketValueChart;
    public CardView markerCard;
    public View markerView;
    public VTitleBar titleBar;
    public View titleCustomView;
    public TextView firstTitleText, secondTitleText;
    public TextView tabThree, tabFour, tabSeven, tabOne;
    public TextView markerDateText, markerCountText, markerValueText, markerPriceText;
    public PieChart pieChart1, pieChart2;
    public TextView fundsPublicPercentText, fundsPrivatePercentText, instituteePercentText,
            otherPercentText, privateRatioText, instituteRatioText, otherRatioText;
    /**
     * Created lazily by showProgress and reused for every later trend request.
     */
    public ProgressDialog progressDialog;

    /**
     * Security code read from the intent (0 when absent) and sent with both requests.
     */
    public int innerCode;
    public Gson gson = new Gson();
    /**
     * Period code sent as the type parameter: 3 three months, 4 six months, 7 one year, 1 since
     * inception, matching the ids in onClick; it starts at 3, so the first request asks for three
     * months.
     */
    public int trendType = 3;
    /**
     * Sent with both requests; the shown code never assigns it anything but 0.
     */
    public int industryCode = 0;
    /**
     * The three data sets are rebuilt on every render and the fields point at the latest ones.
     */
    public LineDataSet priceDataSet;
    public BarDataSet holdingDataSet;
    public BarDataSet marketValueDataSet;
    /**
     * Rows of the latest successful trend response, indexed by chart x value; onValueSelected
     * reads it, so it must stay in the same order as the plotted entries.
     */
    public List<SimuCombSecuTrendModel> trendList = new ArrayList<>();
    /**
     * Kept as fields so each chart's gesture helper stays reachable for the activity's lifetime.
     */
    public ChartGestureSync trendGestureListener;
    public ChartGestureSync volumeGestureListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound by initView before any listener is attached, because every wiring
        // call below dereferences the chart fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_position_trend);
        initView();
        // Each chart gets a helper built with itself first and the other chart second, so gestures
        // on either chart reach the pair symmetrically.
        trendGestureListener = new ChartGestureSync(this, trendChart, marketValueChart) {
        };
        trendChart.setOnChartGestureListener(trendGestureListener);
        volumeGestureListener = new ChartGestureSync(this, marketValueChart, trendChart) {
        };
        marketValueChart.setOnChartGestureListener(volumeGestureListener);
        // Selection helpers are crossed the same way, so a highlight on one chart can be relayed
        // to the other and reported back through onValueSelected and onNothingSelected.
        trendChart.setOnChartValueSelectedListener(
                new ChartSelectionSync(this, trendChart, marketValueChart));
        marketValueChart.setOnChartValueSelectedListener(
                new ChartSelectionSync(this, marketValueChart, trendChart));
        // Both touch listeners are built with trendChart, not with the chart they are attached to,
        // and report to this activity's gesture callbacks.
        trendChart.setOnTouchListener(new ChartTouchListener(trendChart, this));
        marketValueChart.setOnTouchListener(new ChartTouchListener(trendChart, this));
        // Placeholders shown until each response arrives; the handlers replace them with 暂无数据 on
        // an empty or failed result.
        trendChart.setNoDataText("加载中...");
        marketValueChart.setNoDataText("加载中...");
        pieChart1.setNoDataText("加载中...");
        pieChart2.setNoDataText("加载中...");
        // Runs last so the title views and charts already exist when the intent data and the first
        // requests use them.
        loadIntentAndInit();
    }

    /**
     * Left empty: reaching a chart edge while dragging triggers nothing here.
     */
    @Override
    public void onEdgeReached(float delta, boolean singleFinger) {

    }

    /**
     * Shows the marker card and slides the marker line to the touched x position, then fills the
     * card from the trend row at that index.
     */
    @Override
    public void onValueSelected(Entry e, float translationX) {
        markerCard.setVisibility(View.VISIBLE);
        // The cast requires markerView to sit in a RelativeLayout; its left margin becomes the
        // pixel offset the selection helper passes in.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
        params.leftMargin = (int) translationX;
        markerView.setLayoutParams(params);
        markerView.setVisibility(View.VISIBLE);
        // Entries are built with x equal to their list index (0, 1, 2, ...), so truncating x gives
        // the matching trendList row.
        int i = (int) e.getX();
        markerDateText.setText(trendList.get(i).getMarketDate());
        markerCountText.setText(trendList.get(i).getCount() + "");
        // The market value is cast to int before 万元 is appended, dropping any fraction: 1234.56
        // shows as 1234万元.
        markerValueText.setText(((int)trendList.get(i).getMarketValue()) + "万元");
        markerPriceText.setText(trendList.get(i).getClosePrice() + "");
    }
    /**
     * Hides both the card and the marker line so no stale values stay on screen.
     */
    @Override
    public void onNothingSelected() {
        markerCard.setVisibility(View.GONE);
        markerView.setVisibility(View.GONE);
    }
    /**
     * Gesture start and end updates need no extra work here; only selection drives the marker.
     */
    @Override
    public void onGestureEnd() {

    }

    @Override
    public void onGestureUpdate() {

    }

    /**
     * Only the four period tabs are routed here; each stores its period code and reloads the trend
     * data, while the ratio pies are left as they are.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Since-inception tab maps to type 1; a repeated tap on the current tab still
            // re-requests.
            case R.id.tv_from_inception: {
                trendType = 1;
                requestTrendData();
                break;
            }
            case R.id.tv_one_year: {
                trendType = 7;
                requestTrendData();
                break;
            }
            case R.id.tv_six_months: {
                trendType = 4;
                requestTrendData();
                break;
            }
            case R.id.tv_three_months: {
                trendType = 3;
                requestTrendData();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Titles and the security code must be read before the requests, and both charts are styled
     * first so the data lands on configured axes.
     */
    public final void loadIntentAndInit() {
        String firsttitle = getIntent().getStringExtra("firsttitle_key");
        String secondTiltle = getIntent().getStringExtra("secondTiltle_key");
        firstTitleText.setText(firsttitle);
        secondTitleText.setText(secondTiltle);
        // With no extra the code stays 0 and the requests still go out with innerCode 0.
        innerCode = getIntent().getIntExtra("innercode_key", 0);
        setupTrendChart();
        setupMarketValueChart();
        requestTrendData();
        requestRatioData();
    }
    /**
     * 获取持仓趋势数据
     */
    public final void requestTrendData() {

        // Shows the shared spinner; every path of the response handler and the error callback
        // dismisses it.
        showProgress("加载中...");
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("innerCode", innerCode);
        param.put("industryCode", industryCode);
        // The only parameter that differs from the ratio request, so the selected period affects
        // the trend charts alone.
        param.put("type", trendType);
        Map<String, String> params = new HashMap<>();
        // The whole parameter map is sent as one JSON string under AppUtils2.KEY_PARAM, e.g.
        // {"token":..,"innerCode":..,"industryCode":0,"type":3}.
        params.put(AppUtils2.KEY_PARAM, gson.toJson(param));

        RequestHelper.requestSimple(
                "/simulationComb/getSimuCombSecuTrend.do",
                params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(final ConfirmRequest result) {
                        // Forwards to handleTrendResponse through the static dispatcher so the
                        // parsing runs on the activity instance.
                        SelfPositionTrendActivity.dispatchTrendResponse(SelfPositionTrendActivity.this, result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the charts keep whatever they last showed; only the
                        // toast and the spinner change.
                        ToastHelper.showShortToast(SelfPositionTrendActivity.this, "连接超时，请重试");
                        dismissProgress();
                    }
                });
    }

    /**
     * 获取持仓类型分布数据
     */
    public final void requestRatioData() {

        // Same body as the trend request minus type, so the holder split is not tied to a period.
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("innerCode", innerCode);
        param.put("industryCode", industryCode);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAM, gson.toJson(param));

        RequestHelper.requestSimple(
                "/simulationComb/getSimuCombSecuRatio.do",
                params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(final ConfirmRequest result) {
                        SelfPositionTrendActivity.dispatchRatioResponse(SelfPositionTrendActivity.this, result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // No spinner was shown for this request, so the error path only toasts and
                        // the pies keep the 加载中... placeholder.
                        ToastHelper.showShortToast(SelfPositionTrendActivity.this, "连接超时，请重试");
                    }
                });
    }

    /**
     * Binds every view field; the findViewById casts fail at runtime if the layout ids point to
     * views of other types.
     */
    public final void initView() {
        pieLayout1 = (LinearLayout) findViewById(R.id.private_layout_1);
        pieLayout2 = (LinearLayout) findViewById(R.id.ref_layout_1);
        noDataText1 = (TextView) findViewById(R.id.tv_no_data_text_1);
        noDataText2 = (TextView) findViewById(R.id.tv_no_data_text2);
        trendLayout = (LinearLayout) findViewById(R.id.layout_trend);
        markerView = findViewById(R.id.layout);
        trendChart = (CombinedChart) findViewById(R.id.chart);
        marketValueChart = (BarChart) findViewById(R.id.chart_value);
        markerCard = (CardView) findViewById(R.id.card_marker);
        titleBar = (VTitleBar) findViewById(R.id.title_bar);
        tabThree = (TextView) findViewById(R.id.tv_three_months);
        tabFour = (TextView) findViewById(R.id.tv_six_months);
        tabSeven = (TextView) findViewById(R.id.tv_one_year);
        tabOne = (TextView) findViewById(R.id.tv_from_inception);

        // Inflated without a parent because VTitleBar takes ownership through setTitleView; the
        // two title texts are looked up inside it, not in the activity layout.
        titleCustomView = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        titleBar.setTitleView(titleCustomView);
        firstTitleText = (TextView) titleCustomView.findViewById(R.id.tv_title);
        secondTitleText = (TextView) titleCustomView.findViewById(R.id.tv_side_title);
        // Adds a back icon that simply closes the activity.
        titleBar.addTopTextView(null, R.drawable.back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabSeven.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        markerDateText = (TextView) findViewById(R.id.tv_marker_date);
        markerCountText =  (TextView) findViewById(R.id.tv_marker_count);
        markerValueText =  (TextView) findViewById(R.id.tv_marker_value);
        markerPriceText =  (TextView) findViewById(R.id.tv_marker_price);
        pieChart1 = (PieChart) findViewById(R.id.chart_pie_1);
        pieChart2 =  (PieChart) findViewById(R.id.chart_ref_pie_1);
        fundsPublicPercentText = (TextView) findViewById(R.id.tv_public_percent);
        fundsPrivatePercentText = (TextView) findViewById(R.id.tv_private_percent);
        instituteePercentText = (TextView) findViewById(R.id.tv_institute_percent);
        otherPercentText = (TextView) findViewById(R.id.tv_other_percent);
        publicRatioText = (TextView) findViewById(R.id.tv_funds_1);
        privateRatioText = (TextView) findViewById(R.id.tv_private_1);
        instituteRatioText = (TextView) findViewById(R.id.tv_yanjiusuo_1);
        otherRatioText = (TextView) findViewById(R.id.tv_other_1);
    }

    // 根据趋势类型切换选项卡的背景和文字颜色
    public final void setupTabs(int type) {
        // Highlights the tab for the given period: the selected one gets the blue text and a
        // selected or middle background, the others white text; an unknown code leaves the tabs
        // unchanged.
        switch (type) {
            case 4: {
                tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_left));
                tabFour.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_middle));
                tabSeven.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_right));
                tabThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabFour.setTextColor(ContextCompat.getColor(this, R.color.self_theme_color_blue));
                tabSeven.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 7: {
                tabThree.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_left));
                tabFour.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabSeven.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_middle));
                tabOne.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_right));
                tabThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabSeven.setTextColor(ContextCompat.getColor(this, R.color.self_theme_color_blue));
                tabOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 1: {
                tabThree.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_left));
                tabFour.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabSeven.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabOne.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.tab_bg_right_selected));
                tabThree.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabSeven.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabOne.setTextColor(ContextCompat.getColor(this, R.color.self_theme_color_blue));
                break;
            }
            case 3: {
                tabThree.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_left_selected));
                tabFour.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabSeven.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_null));
                tabOne.setBackground(ContextCompat.getDrawable(this, R.drawable.tab_bg_right));
                tabThree.setTextColor(ContextCompat.getColor(this, R.color.self_theme_color_blue));
                tabFour.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabSeven.setTextColor(ContextCompat.getColor(this, R.color.white));
                tabOne.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Static bridge used by the anonymous Volley listener; it passes the response straight to the
     * instance handler.
     */
    public static void dispatchTrendResponse(SelfPositionTrendActivity activity, final ConfirmRequest response) {
        activity.handleTrendResponse(response);
    }

    /**
     * Parses the trend response and chooses one of three outcomes: render charts, show the empty
     * state, or only dismiss the spinner when the status check fails or parsing throws.
     */
    public final void handleTrendResponse(final ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // Tabs are restyled here and not in onClick, so the highlighted tab changes only once
            // data for that period has arrived.
            if (AppUtils2.isSuccess(jsonObject)) {
                dismissProgress();
                setupTabs(trendType);
                // A missing list key makes get return null and the chained call throws; the catch
                // below then just dismisses the spinner.
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (jsonArray != null && jsonArray.size() != 0) {
                    trendLayout.setVisibility(View.VISIBLE);
                    // listTemp and trendList hold the same model objects, so the close-price
                    // filling below also changes the rows later passed to renderCharts.
                    List<SimuCombSecuTrendModel> listTemp = new ArrayList<>();
                    List<SimuCombSecuTrendModel> list = JsonUtils.parseList(jsonArray, SimuCombSecuTrendModel.class);
                    listTemp.addAll(list);
                    trendList.clear();
                    trendList.addAll(listTemp);
                    // Fills each zero close price with the last non-zero one before it: prices 10,
                    // 0, 0, 12 become 10, 10, 10, 12; leading zeros stay 0 because lastPrice
                    // starts at 0.
                    float lastPrice = 0;
                    for (int i = 0; i < trendList.size(); i++) {
                        float closePrice = trendList.get(i).getClosePrice();
                        if (closePrice != 0) {
                            trendList.get(i).setClosePrice(closePrice);
                            lastPrice = closePrice;
                        } else {
                            trendList.get(i).setClosePrice(lastPrice);
                        }
                    }
                    // Reached only with a non-empty list, which the axis helpers rely on.
                    renderCharts(listTemp);
                } else {
                    // Empty period: the trend area is hidden but keeps its space, and both charts
                    // drop their data so the 暂无数据 placeholder is drawn after invalidate.
                    trendLayout.setVisibility(View.INVISIBLE);
                    trendChart.setNoDataText("暂无数据");
                    marketValueChart.setNoDataText("暂无数据");
                    trendChart.setData(null);
                    marketValueChart.setData(null);
                    trendChart.invalidate();
                    marketValueChart.invalidate();
                }
            } else {
                // A non-success status keeps the previous charts and tabs unchanged.
                dismissProgress();
            }
        } catch (Exception e) {
            dismissProgress();
        }
    }

    /**
     * Static bridge for the ratio listener, mirroring dispatchTrendResponse.
     */
    public static void dispatchRatioResponse(
            SelfPositionTrendActivity activity, final ConfirmRequest response) {
        activity.handleRatioResponse(response);
    }

    /**
     * An exception while handling the response switches the pie charts' placeholder to "暂无数据".
     * Other failures keep the "加载中..." placeholder set in onCreate.
     */
    public final void handleRatioResponse(final ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // getAsJsonObject throws when the object key holds no JSON object, which lands in
                // the catch below.
                JsonObject object = jsonObject.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                if (object != null) {
                    SimuCombSecuRatioModel ratioModel = JsonUtils.parseBean(JsonUtils.convertObject(object), SimuCombSecuRatioModel.class);
                    if (ratioModel != null) {
                        // A null parsed model skips rendering, leaving the loading placeholder in
                        // place.
                        renderRatioCharts(ratioModel);
                    }
                }
            }
        } catch (Exception e) {
            pieChart1.setNoDataText("暂无数据");
            pieChart2.setNoDataText("暂无数据");
            pieChart1.invalidate();
            pieChart2.invalidate();
        }
    }

    /**
     * 维护柱状图数据
     */
    public final BarData buildHoldingBarData(List<Integer> list) {
        // Each holding count becomes one bar at x = index, the same index onValueSelected uses for
        // trendList.
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, list.get(i)));
        }
        holdingDataSet = new BarDataSet(entries, "组合持有数");
        holdingDataSet.setColor(Color.parseColor("#F6C100"));
        holdingDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); // 设置Y轴位置
        holdingDataSet.setDrawIcons(false);
        holdingDataSet.setDrawValues(false);
        // Bars are 0.4 wide, so a bar at index i spans i-0.2 to i+0.2; the x axis limits of -0.2
        // and xMax+0.2 keep the first and last bars fully visible.
        d.setBarWidth(.4f);
        d.addDataSet(holdingDataSet);
        return d;
    }

    /**
     * 维护价格折线图数据
     */
    public final LineData buildPriceLineData(List<Float> list) {

        // Price points use x = index too, so line and bars share one x scale in the combined
        // chart.
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, list.get(i)));
        }
        priceDataSet = new LineDataSet(entries, "价格");
        priceDataSet.setColor(Color.parseColor("#41A3FF"));
        priceDataSet.setDrawCircles(true);
        priceDataSet.setLineWidth(2f);
        priceDataSet.setHighLightColor(Color.parseColor("#CCCCCC"));
        priceDataSet.setHighlightLineWidth(1f);
        priceDataSet.setDrawHorizontalHighlightIndicator(false);
        priceDataSet.setCircleColor(Color.parseColor("#41A3FF"));
        priceDataSet.setCircleRadius(1f);
        priceDataSet.setMode(LineDataSet.Mode.LINEAR); // 设置折线图发方式
        priceDataSet.setDrawValues(false);
        priceDataSet.setValueTextSize(10f);
        priceDataSet.setValueTextColor(Color.parseColor("#999999"));
        // Prices are tied to the right axis while holding counts use the left one, giving each
        // series its own scale.
        priceDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT); // 设置Y轴位置
        d.addDataSet(priceDataSet);
        return d;
    }

    /**
     * 维护组合分号持金额总量数据
     */
    public final BarData buildMarketValueBarData(List<Float> list) {
        // Values arrive already rounded by the caller and are rounded again here with the same
        // helper before plotting.
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new BarEntry(i, NumberFormatter.roundHalfUpFloat2(list.get(i))));
        }
        marketValueDataSet = new BarDataSet(entries, "持有金额总量");
        marketValueDataSet.setColor(Color.parseColor("#FF7E3D"));
        marketValueDataSet.setAxisDependency(YAxis.AxisDependency.LEFT); // 设置Y轴位置
        marketValueDataSet.setDrawIcons(false);
        marketValueDataSet.setDrawValues(false);

        // Built from a single data set with the same 0.4 bar width and index x values as the
        // holding bars, so both charts line up bar for bar.
        BarData d = new BarData(marketValueDataSet);
        d.setBarWidth(.4f);
        return d;
    }

    /**
     * 右边的Y轴最大值放大10%
     */
    public final float calcPriceAxisMax(List<Float> list) {
        // Expects a non-empty list; list.get(0) throws on an empty one, which is why it is only
        // reached through the non-empty trend branch.
        float max;
        max = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (max < list.get(i)) {
                max = list.get(i);
            }
        }
        // Scales the largest price by 1.1 and keeps two decimals through a format-and-parse round
        // trip: a top price of 12.5 gives an axis maximum of 13.75.
        return Float.parseFloat(NumberFormatter.formatDecimal2(max * 1.1f));
    }

    /**
     * 计算左边Y轴的的最值
     *
     * @return 获取数量值
     */
    public final int calcCountAxisMax(List<Integer> list) {
        // Returns 6 for a null or empty list; otherwise the result is derived from the largest
        // count.
        int yMax = 6;
        if (list == null || list.size() == 0) {
            return yMax;
        } else {
            yMax = list.get(0);
            for (int i = 0; i < list.size(); i++) {
                if (yMax < list.get(i)) {
                    yMax = list.get(i);
                }
            }
            // 上限加值
            int yuShang = yMax % 4;
            // Raises the maximum to the next multiple of 4 strictly above it: 5 becomes 8, 8
            // becomes 12, 10 becomes 12.
            if (yuShang == 0) {
                yMax += 4;
            } else if (yuShang == 1) {
                yMax += 3;
            } else if (yuShang == 2) {
                yMax += 2;
            } else {
                yMax += 1;
            }
            // 上限较小时再加值
            yuShang = yMax - 4;
            // For non-negative counts this value is a multiple of 4, so only the 0 and 4 cases can
            // match, lifting 4 and 8 to 12; larger values pass through, e.g. 13 becomes 16 and
            // stays 16.
            if (yuShang == 0) {
                yMax += 8;
            } else if (yuShang == 1) {
                yMax += 7;
            } else if (yuShang == 2) {
                yMax += 6;
            } else if (yuShang == 3) {
                yMax += 5;
            } else if (yuShang == 4) {
                yMax += 4;
            } else if (yuShang == 5) {
                yMax += 3;
            }
            // With the left axis fixed at 0 and five forced labels, a multiple of 4 gives
            // whole-number steps: 12 yields labels 0, 3, 6, 9, 12.
            return yMax;
        }
    }

    /**
     * 计算股东类型左边Y轴的的最值
     */
    public final float calcMaxWithMargin(List<Float> list) {
        // Maximum plus 20 percent headroom for the market-value axis, or 1000 when there are no
        // values.
        float yMax = 0;
        if (list == null || list.size() == 0) {
            yMax = 1000;
        } else {
            yMax = list.get(0);
            for (int i = 0; i < list.size(); i++) {
                if (yMax < list.get(i)) {
                    yMax = list.get(i);
                }
            }
            // Example: a largest value of 250 gives an axis maximum of 300.
            yMax = (float) (yMax * 1.2); // 上限放大20%
        }
        return yMax;
    }

    /**
     * 绘制分布数据
     */
    public final void renderRatioCharts(SimuCombSecuRatioModel ratioModel) {
        // Both pies come from the same model object but read different ratio fields.
        updatePieChart1(ratioModel);
        updatePieChart2(ratioModel);
    }

    /**
     * 绘制趋势数据
     */
    public final void renderCharts(List<SimuCombSecuTrendModel> list) {
        // Market value chart first, then price chart; each sets its own axis limits, data, zoom
        // and scroll position.
        renderMarketValueChart(list);
        renderPriceChart(list);
    }

    /**
     * Plots market value per date, rounded through NumberFormatter, with a left axis topped by
     * calcMaxWithMargin and date labels on the x axis.
     */
    public final void renderMarketValueChart(List<SimuCombSecuTrendModel> list) {

        // The placeholder text only matters if no data is set; with the handler's non-empty guard
        // the rest of the method still runs.
        if (list.size() == 0) {
            marketValueChart.setNoDataText("暂无数据");
        }
        List<Float> values = new ArrayList<>();
        final List<String> dates = new ArrayList<>();
        float listMax = 0;
        for (int i = 0; i < list.size(); i++) {
            values.add(NumberFormatter.roundHalfUpFloat2(list.get(i).getMarketValue()));
            dates.add(list.get(i).getMarketDate());
        }
        // The maximum must be set before the data so the first draw already uses it.
        listMax = calcMaxWithMargin(values);
        YAxis lAxis = marketValueChart.getAxisLeft();
        lAxis.setAxisMaximum(listMax);
        lAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Labels the left axis in 万元, except 0 which is shown bare.
        lAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if(value == 0.0f){
                    return "0";
                }else {
                    return value +"万元";
                }
            }
        });
        BarData lineData = buildMarketValueBarData(values);

        marketValueChart.setData(lineData);
        AxisBase xAxis = marketValueChart.getXAxis();
        // Matches the -0.2 minimum from setup so the last 0.4-wide bar is not clipped.
        xAxis.setAxisMaximum(lineData.getXMax() + 0.2f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The modulo keeps the label index inside dates: with 10 dates a value of 10 maps
                // back to index 0; an empty dates list would divide by zero, which the non-empty
                // guard upstream prevents.
                return dates.get((int) value % dates.size());
            }
        });
        // The legend is shown above the chart, centered and horizontal, drawn outside the plot
        // area.
        Legend legend = marketValueChart.getLegend();
        legend.setFormSize(10f);
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#777777"));
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setYOffset(-4f);
        legend.setDrawInside(false);
        marketValueChart.invalidate();

        // Every branch applies the same 6x horizontal zoom once there are more than 60 points; 60
        // or fewer keep the identity matrix and show the whole series.
        Matrix matrix = new Matrix();
        int count = values.size();
        if (count > 60 && count < 120) {
            matrix.postScale(3 * 2, 1f);
        } else if (count >= 120 && count < 180) {
            matrix.postScale(3 * 2, 1f);
        }else if(count >= 180) {
            matrix.postScale(3 * 2, 1f);
        }
        // Replaces the viewport's zoom matrix with the one built above, so a new period never
        // inherits the previous zoom.
        marketValueChart.getViewPortHandler().refresh(matrix, marketValueChart, false);
        marketValueChart.animateY(800, Easing.EaseInQuad);
        // Scrolls to the newest point so a zoomed chart opens on the latest dates.
        marketValueChart.moveViewToX(values.size() - 1);
    }

    /**
     * Plots holding counts as bars on the left axis and close prices as a line on the right axis
     * in the combined chart.
     */
    public final void renderPriceChart(List<SimuCombSecuTrendModel> list) {
        if (list.size() == 0) {
            trendChart.setNoDataText("暂无数据");
        }
        List<Integer> counts = new ArrayList<>();
        List<Float> prices = new ArrayList<>();
          // Repeats the zero-price filling locally so the plotted prices never drop to 0 after a
          // first non-zero value, whether or not the rows were already filled.
          float lastPrice = 0;
        for (int i = 0; i < list.size(); i++) {
             float closePrice = list.get(i).getClosePrice();
             if (closePrice != 0){
                 prices.add(closePrice);
                 lastPrice = closePrice;
             } else {
                 prices.add(lastPrice);
             }
            counts.add(list.get(i).getCount());
        }
        // Left axis gets a count maximum that is a multiple of 4 above the data; the right axis
        // gets 110 percent of the top price.
        int listMax1 = calcCountAxisMax(counts);
        float listMax2 = calcPriceAxisMax(prices);

        //左边的Y轴的数值
        YAxis lAxis = trendChart.getAxisLeft();
        // A minimum width keeps the inside-chart count labels from squeezing when values are
        // short.
        lAxis.setMinWidth(35f);
        lAxis.setAxisMaximum(listMax1);
        // 右边的Y轴的数值
        YAxis rAxis = trendChart.getAxisRight();
        rAxis.setAxisMaximum(listMax2);
        CombinedData combinedData = new CombinedData();
        // A CombinedData holds one line and one bar data set; setting each kind once gives the
        // line and the bars together.
        combinedData.setData(buildPriceLineData(prices));
        combinedData.setData(buildHoldingBarData(counts));
        // Pads the right edge by 0.2 so the last bar of width 0.4 is fully drawn, matching the
        // -0.2 left limit.
        trendChart.getXAxis().setAxisMaximum(combinedData.getXMax() + 0.2f);
        trendChart.setData(combinedData);
        trendChart.invalidate();
        Matrix matrix = new Matrix();

        // Same rule as the market value chart: above 60 points the view is zoomed 6x, so both
        // charts show a matching window.
        int count = prices.size();
        if (count > 60 && count < 120) {
            matrix.postScale(3 * 2, 1f);
        } else if (count >= 120 && count < 180) {
            matrix.postScale(3 * 2, 1f);
        }else if(count >= 180) {
            matrix.postScale(3 * 2, 1f);
        }
        // Resets the zoom to the matrix above before scrolling, as in the market value chart.
        trendChart.getViewPortHandler().refresh(matrix, trendChart, false);
        trendChart.animateX(800, Easing.EaseInQuad);
        // Scrolls to the latest price so the two charts end on the same last index.
        trendChart.moveViewToX(prices.size() - 1);
    }
    /**
     * 配置趋势图样式
     */
    public final void setupTrendChart() {

        // One-time styling; renderPriceChart later only changes axis maxima, data, zoom and scroll
        // position.
        trendChart.setBackgroundColor(Color.WHITE);
        trendChart.setDrawGridBackground(false);
        trendChart.getDescription().setEnabled(false);
        trendChart.setDrawBarShadow(false);
        trendChart.setHighlightFullBarEnabled(false);
        // Only horizontal zoom is allowed, which keeps the computed y maxima fixed.
        trendChart.setScaleYEnabled(false);
        trendChart.setDragDecelerationEnabled(false);
        // Highlighting follows drags, not taps, which is what drives the marker through the
        // selection helper.
        trendChart.setHighlightPerDragEnabled(true);
        trendChart.setHighlightPerTapEnabled(false);
        trendChart.getLegend().setEnabled(false);

        // 设置右边Y轴
        YAxis rightAxis = trendChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        // Five forced labels from a 0 minimum give the evenly spaced price ticks whose top is set
        // per render.
        rightAxis.setLabelCount(5, true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(10f);
        rightAxis.setAxisLineColor(Color.parseColor("#E8EEF7"));
        rightAxis.setGridLineWidth(2f);
        rightAxis.setGridColor(Color.parseColor("#E8EEF7"));
        rightAxis.setAxisMinimum(0f);
        // Rounds each price label with NumberFormatter before the default formatting.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                value = NumberFormatter.roundHalfUpFloat2(value);
                return super.getFormattedValue(value);
            }
        });
        // 左边的Y轴的数值
        YAxis lAxis = trendChart.getAxisLeft();
        lAxis.setDrawAxisLine(true);
        lAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        lAxis.setAxisLineColor(Color.parseColor("#E8EEF7"));
        lAxis.setGridLineWidth(1f);
        lAxis.setLabelCount(5, true);
        lAxis.setGridColor(Color.parseColor("#E8EEF7"));
        lAxis.setTextColor(Color.parseColor("#999999"));
        lAxis.setTextSize(10f);
        // A 0 minimum is what makes the multiple-of-4 count maximum produce whole-number ticks.
        lAxis.setAxisMinimum(0f);
        // X轴数据
        XAxis xAxis = trendChart.getXAxis();
        xAxis.setDrawGridLines(false);
        // Starts the x axis 0.2 before the first index so the first bar's left half is not cut
        // off.
        xAxis.setAxisMinimum(-0.2f);
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.parseColor("#E8EEF7"));
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setLabelCount(3, true);
    }



    /**
     * 配置持有金额总量图样式
     */
    public final void setupMarketValueChart() {

        // Mirrors the trend chart styling so the two stacked charts share background, highlight
        // behavior and x padding.
        marketValueChart.setBackgroundColor(Color.WHITE);
        marketValueChart.setDrawGridBackground(false);
        marketValueChart.getDescription().setEnabled(false);
        marketValueChart.setDrawBarShadow(false);
        marketValueChart.setHighlightFullBarEnabled(false);
        marketValueChart.setScaleYEnabled(false);
        marketValueChart.setHighlightPerDragEnabled(true);
        marketValueChart.setHighlightPerTapEnabled(false);

        // 设置右边Y轴
        AxisBase rightAxis = marketValueChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisLineColor(Color.parseColor("#E8EEF7"));
        rightAxis.setDrawGridLines(false);

        // 左边的Y轴的数值
        YAxis lAxis = marketValueChart.getAxisLeft();
        lAxis.setDrawAxisLine(true);
        lAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        lAxis.setAxisLineColor(Color.parseColor("#E8EEF7"));
        lAxis.setGridLineWidth(1f);
        // Only one forced label is drawn on the left axis, keeping the value axis sparse.
        lAxis.setLabelCount(1, true);
        lAxis.setGridColor(Color.parseColor("#E8EEF7"));
        lAxis.setTextColor(Color.parseColor("#999999"));
        lAxis.setTextSize(10f);
        lAxis.setAxisMinimum(0f);
        // X轴数据
        XAxis xAxis = marketValueChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMinimum(-0.2f);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.parseColor("#E8EEF7"));
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setLabelCount(3, true);
        // The left-axis transformer is passed to the custom x-axis renderer so label positions
        // follow the same value-to-pixel mapping as the bars.
        Transformer leftTransformer = marketValueChart.getTransformer(YAxis.AxisDependency.LEFT);

        marketValueChart.setXAxisRenderer(new AxisLabelRenderer(marketValueChart.getViewPortHandler(),
                marketValueChart.getXAxis(), leftTransformer));
    }

    /**
     * Builds the second pie from the four ratio fields ending in a; the first pie reads the fields
     * ending in c.
     */
    public final void updatePieChart2(SimuCombSecuRatioModel ratioModel) {

        // Each ratio is turned into a percentage and rounded; 0.25 becomes 25 and is shown as
        // 公募：25%.
        double genereralizedRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getGmaRatio() * 100);
        double privateRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getSmaRatio() * 100);
        double scienceRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getYjsaRatio() * 100);
        double otherRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getQtaRatio() * 100);
        // The empty check runs after rounding, so ratios too small to survive rounding also count
        // as zero and switch to the no-data text.
        if (genereralizedRatio == 0 && privateRatio == 0 && scienceRatio == 0 && otherRatio == 0) {
            noDataText2.setVisibility(View.VISIBLE);
            pieChart2.setVisibility(View.GONE);
            pieLayout2.setVisibility(View.GONE);
        } else {
            noDataText2.setVisibility(View.GONE);
            pieChart2.setVisibility(View.VISIBLE);
            pieLayout2.setVisibility(View.VISIBLE);
        }
        // The pie is built even when hidden, so it already holds data if it becomes visible.
        List<PieDataItem> pieItems = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#41A3FF"));
        colorList.add(Color.parseColor("#F6C100"));
        colorList.add(Color.parseColor("#50C66E"));
        colorList.add(Color.parseColor("#FF6B00"));
        // Slice order matches the color order: 公募 blue, 私募 yellow, 研究所 green, 其他 orange.
        pieItems.add(new PieChartBean("公募", genereralizedRatio));
        pieItems.add(new PieChartBean("私募", privateRatio));
        pieItems.add(new PieChartBean("研究所", scienceRatio));
        pieItems.add(new PieChartBean("其他", otherRatio));
        PieChartBuilder builder = new PieChartBuilder();
        builder.setChart(pieChart2);
        builder.setData(pieItems);
        builder.setDrawLabels(false);
        builder.setHoleRadius(0f);
        // Only this pie is rotated by 90 degrees; the first one keeps the builder's default angle.
        builder.setRotationAngle(90f);
        builder.setColors(colorList);
        builder.build();

        // The int cast drops any fraction left after rounding, so the text shows whole
        // percentages.
        publicRatioText.setText("公募：" + ((int) genereralizedRatio) + "%");
        privateRatioText.setText("私募：" + ((int) privateRatio) + "%");
        instituteRatioText.setText("研究所：" + ((int) scienceRatio) + "%");
        otherRatioText.setText("其它：" + ((int) otherRatio) + "%");
    }

    /**
     * Same flow as updatePieChart2 on the other ratio fields, with its own chart, legend rows and
     * no-data text.
     */
    public final void updatePieChart1(SimuCombSecuRatioModel ratioModel) {

        double genereralizedRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getGmcRatio() * 100);
        double privateRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getSmcRatio() * 100);
        double scienceRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getYjscRatio() * 100);
        double otherRatio = NumberFormatter.roundHalfUpDouble0(ratioModel.getQtcRatio() * 100);
        // All four rounded ratios at zero hides this pie and its legend and shows noDataText1.
        if (genereralizedRatio == 0 && privateRatio == 0 && scienceRatio == 0 && otherRatio == 0) {
            pieChart1.setVisibility(View.GONE);
            noDataText1.setVisibility(View.VISIBLE);
            pieLayout1.setVisibility(View.GONE);
        } else {
            pieChart1.setVisibility(View.VISIBLE);
            noDataText1.setVisibility(View.GONE);
            pieLayout1.setVisibility(View.VISIBLE);
        }
        List<PieDataItem> pieItems = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        colorList.add(Color.parseColor("#41A3FF"));
        colorList.add(Color.parseColor("#F6C100"));
        colorList.add(Color.parseColor("#50C66E"));
        colorList.add(Color.parseColor("#FF6B00"));
        pieItems.add(new PieChartBean("公募", genereralizedRatio));
        pieItems.add(new PieChartBean("私募", privateRatio));
        pieItems.add(new PieChartBean("研究所", scienceRatio));
        pieItems.add(new PieChartBean("其它", otherRatio));
        PieChartBuilder builder = new PieChartBuilder();
        builder.setChart(pieChart1);
        builder.setData(pieItems);
        builder.setDrawLabels(false);
        builder.setHoleRadius(0f);
        builder.setColors(colorList);
        builder.build();

        // These texts use an ASCII colon and space, unlike the full-width colon of the second
        // pie's texts.
        fundsPublicPercentText.setText("公募: " + ((int) genereralizedRatio) + "%");
        fundsPrivatePercentText.setText("私募: " + ((int) privateRatio) + "%");
        instituteePercentText.setText("研究所: " + ((int) scienceRatio) + "%");
        otherPercentText.setText("其它: " + ((int) otherRatio) + "%");
    }

    /**
     * Creates the spinner once and reuses it; it can be closed with back but not by touching
     * outside.
     */
    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为环形
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A null message keeps whatever text the dialog showed last.
        if (msg != null) {
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }

    /**
     * Safe to call before any spinner exists, which happens when a ratio response or error path
     * runs first.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
