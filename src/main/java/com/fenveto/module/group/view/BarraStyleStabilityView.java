/*
 * Shows a radar chart comparing Barra style values across up to three dates for one combination,
 * with a row of three tabs choosing the query type. load stores the combination and period and
 * calls getBarraInterval, whose success callback runs parseResponse. That fills dateInfo and
 * styleInfos, then updateChart rebuilds the chart data, axis range, colours and date labels. The
 * chart's own axis labels are blanked; dispatchDraw instead paints each factor name at a vertex
 * that getVertexPoint computes from the center and radius stored by onMeasure. A tab click changes
 * dateType and repeats the request.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BarraDateInfo;
import com.fenveto.common.entity.BarraStyleInfo;
import com.fenveto.common.entity.BarraTypeListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.DensityUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.parser.TextMeasureUtils;
import com.android.volley.VolleyError;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Barra风格稳定性
 */
public class BarraStyleStabilityView extends LinearLayout {

    /**
     * Bound by ButterKnife.bind in init; the methods below assume these are set, so init must run
     * first.
     */
    @BindView(R.id.radar_chart_view_2)
    public RadarChart radar_chart_view;
    @BindView(R.id.ll_data_head_2)
    public LinearLayout ll_data_head;
    @BindView(R.id.tv_excess_2)
    public TextView tv_excess;
    @BindView(R.id.tv_expose_2)
    public TextView tv_expose;
    @BindView(R.id.tv_risk_2)
    public TextView tv_risk;
    @BindView(R.id.tv_start_time_2)
    public TextView tv_start_time;
    @BindView(R.id.tv_middle_time_2)
    public TextView tv_middle_time;
    @BindView(R.id.tv_end_time_2)
    public TextView tv_end_time;
    @BindView(R.id.rl_no_data_2)
    public RelativeLayout rl_no_data;
    /**
     * Kept from init for resource lookups and dp/sp conversions.
     */
    public Context context;
    /**
     * Size from the latest onMeasure pass; height anchors the chart center vertically.
     */
    public int width;
    public int height;
    /**
     * Half the radar chart's square side in pixels, set by onMeasure; getVertexPoint scales label
     * positions by it.
     */
    public float radius;
    /**
     * Selected tab, 1, 2 or 3, sent as the request's type field; any other value highlights the
     * third tab in updateTypeTabs.
     */
    public int dateType = 1;
    public Point center = new Point();
    public Paint linePaint = new Paint();
    public Paint textPaint = new Paint();
    public List<String> legendNames = new ArrayList<>();
    /**
     * One entry per date from the response; index 0 supplies the factor names and the vertex count
     * used for labels.
     */
    public List<BarraStyleInfo> styleInfos = new ArrayList<>();
    /**
     * Start, middle and end dates; null until a response carries them or updateChart builds them
     * from the data order, and it then stays set across loads.
     */
    public BarraDateInfo dateInfo;
    /**
     * Stored by load and sent unchanged with every later request, including those from tab clicks.
     */
    public long combId;
    public int timeType;

    public BarraStyleStabilityView(Context context) {
        this(context, null);
    }

    public BarraStyleStabilityView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BarraStyleStabilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Success callback of getBarraInterval.
     */
    private void onIntervalLoaded(ConfirmRequest response) {
        parseResponse(response);
    }

    /**
     * Failure callback; logError has an empty body, so a failed request leaves the chart as it
     * was.
     */
    private void onIntervalFailed(VolleyError error) {
        logError(error);
    }

    /**
     * 计算第i个顶点的角度（弧度），从正上方开始顺时针排列
     */
    public final double getAngle(int i) {
        // Each of n factors gets an equal slice of 2π. With n = 6, i = 0 gives π/2, i = 3 gives
        // about −π/2 and i = 5 gives −7π/6, so angles fall from π/2 and stay above −3π/2. Throws
        // if styleInfos is empty.
        return Math.PI / 2.0f - i * (2.0f * Math.PI / styleInfos.get(0).getBarraTypeList().size());
    }

    // 第i个顶点在屏幕上的坐标
    public final Point getVertexPoint(int i) {
        // Same angle as getAngle. The sine is negated because screen y grows downward: with center
        // (200, 300), radius 100 and four factors, i = 0 lands at (200, 200) above the center and
        // i = 1 at (300, 300) to its right.
        Point point = new Point();
        double v = Math.PI / 2.0f - i * (2.0f * Math.PI / styleInfos.get(0).getBarraTypeList().size());
        point.x = (int) (center.x + radius * Math.cos(v));
        point.y = (int) (center.y + radius * -Math.sin(v));
        return point;
    }

    /**
     * 特殊显示X轴自定义项名称
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children, including the radar chart, draw first, so the names land on top of the web.
        super.dispatchDraw(canvas);
        drawAxisLabels(canvas);
    }

    public final void drawAxisLabels(Canvas canvas) {
        // Nothing to label before the first non-empty response.
        if (null == styleInfos || styleInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < styleInfos.get(0).getBarraTypeList().size(); i++) {
            Point point = getVertexPoint(i);
            String name = styleInfos.get(0).getBarraTypeList().get(i).getName();
            float textWidth = TextMeasureUtils.getTextWidth(textPaint, name);
            double angle;
            String text;
            angle = getAngle(i);
            text = name;
            // 绘制文字
            if (angle == Math.PI / 2) {
                canvas.drawText(text, point.x - textWidth / 2, point.y - DensityUtils.dp2px(context, 6f), textPaint);
            } else if (angle < Math.PI / 2 && angle > 0) {
                canvas.drawText(text, point.x + DensityUtils.dp2px(context, 2f), point.y - DensityUtils.dp2px(context, 1f), textPaint);
            } else if (angle == 0) {
                canvas.drawText(text, point.x + DensityUtils.dp2px(context, 6f), point.y + DensityUtils.dp2px(context, 4f), textPaint);
            } else if (angle < 0 && angle > -Math.PI / 2) {
                canvas.drawText(text, point.x + DensityUtils.dp2px(context, 2f), point.y + DensityUtils.dp2px(context, 9f), textPaint);
            } else if (angle == -Math.PI / 2) {
                // The larger 18 dp drop clears the text's own height below the point, since
                // drawText positions by baseline.
                canvas.drawText(text, point.x - textWidth / 2, point.y + DensityUtils.dp2px(context, 18f), textPaint);
            } else if (angle > -Math.PI && angle < -Math.PI / 2) {
                canvas.drawText(text, point.x - textWidth - DensityUtils.dp2px(context, 2f), point.y + DensityUtils.dp2px(context, 9f), textPaint);
            } else if (angle == -Math.PI) {
                canvas.drawText(text, point.x - DensityUtils.dp2px(context, 6f) - textWidth, point.y + DensityUtils.dp2px(context, 4f), textPaint);
            } else if (angle < -Math.PI) {
                canvas.drawText(text, point.x - textWidth - DensityUtils.dp2px(context, 2f), point.y - DensityUtils.dp2px(context, 1f), textPaint);
            }
        }
    }

    public final void updateChart() {
        // With no data, the placeholder shows and the chart and header hide, and the method stops
        // before styleInfos.get(0) is reached.
        if (null == styleInfos || styleInfos.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
            radar_chart_view.setVisibility(View.GONE);
            ll_data_head.setVisibility(View.GONE);
            return;
        } else {
            rl_no_data.setVisibility(View.GONE);
            radar_chart_view.setVisibility(View.VISIBLE);
            ll_data_head.setVisibility(View.VISIBLE);
        }
        // updateDate records whether dateInfo already exists; when it does not, a fresh one is
        // filled from the data order below and the date labels are written at the end.
        boolean updateDate = true;
        if (null == dateInfo) {
            dateInfo = new BarraDateInfo();
            updateDate = false;
        }
        updateLegendNames(styleInfos.get(0));
        //X轴样式
        XAxis xAxis = radar_chart_view.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Built-in labels are blanked; dispatchDraw draws the names instead.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return "";
            }
        });
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.x_axis_g_color));
        xAxis.setTextColor(Color.parseColor("#999999"));

        //Y轴样式
        YAxis yAxis = radar_chart_view.getYAxis();
        // Six labels forced evenly between the bounds from getMinValue and getMaxValue.
        yAxis.setLabelCount(6, true);
        yAxis.setAxisLineColor(context.getResources().getColor(R.color.x_axis_g_color));
        yAxis.setTextSize(10f);
        yAxis.setAxisLineWidth(1.5f);
        // Both bounds start from 0, so the range always includes 0: values 0.3, −0.5 and 1.2 give
        // [−0.5, 1.2], and all-positive values give a minimum of 0.
        yAxis.setAxisMinimum(getMinValue());
        yAxis.setAxisMaximum(getMaxValue());
        yAxis.setDrawGridLines(false);

        Legend legend = radar_chart_view.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        legend.setTextColor(Color.WHITE);
        legend.setEnabled(false);

        ArrayList<com.github.mikephil.charting.interfaces.datasets.IRadarDataSet> iRadarDataSets = new ArrayList<>();
        for (int i = 0; i < styleInfos.size(); i++) {
            BarraStyleInfo info = styleInfos.get(i);
            ArrayList<RadarEntry> values = new ArrayList<>();
            // Entries are placed by position, so each date's values are matched by index to the
            // names taken from styleInfos[0].
            for (BarraTypeListInfo typeListInfo : info.getBarraTypeList()) {
                values.add(new RadarEntry(typeListInfo.getValue()));
            }
            RadarDataSet radarDataSet = new RadarDataSet(values, info.getDate());
            radarDataSet.setDrawFilled(false);
            radarDataSet.setFillAlpha(180);
            radarDataSet.setLineWidth(1f);
            radarDataSet.setDrawHighlightCircleEnabled(false);
            radarDataSet.setDrawHighlightIndicators(false);
            // With existing dates, a set is red when its date equals the start date, blue for the
            // middle date and yellow otherwise. Without them, order decides: index 0 is the start,
            // 1 the middle, and each later index overwrites the end date, so with four sets the
            // fourth date becomes the end.
            if (updateDate) {
                if (TextUtils.equals(info.getDate(), dateInfo.getStartDate())) {
                    radarDataSet.setColor(Color.parseColor("#F26166"));
                } else if (TextUtils.equals(info.getDate(), dateInfo.getMiddleDate())) {
                    radarDataSet.setColor(Color.parseColor("#6699FF"));
                } else {
                    radarDataSet.setColor(Color.parseColor("#FFC859"));
                }
            } else {
                if (i == 0) {
                    radarDataSet.setColor(Color.parseColor("#F26166"));
                    dateInfo.setStartDate(info.getDate());
                } else if (i == 1) {
                    radarDataSet.setColor(Color.parseColor("#6699FF"));
                    dateInfo.setMiddleDate(info.getDate());
                } else {
                    radarDataSet.setColor(Color.parseColor("#FFC859"));
                    dateInfo.setEndDate(info.getDate());
                }
            }
            iRadarDataSets.add(radarDataSet);
        }
        RadarData radarData = new RadarData(iRadarDataSets);
        radarData.setValueTextSize(8f);
        radarData.setDrawValues(false);
        radarData.setValueTextColor(Color.TRANSPARENT);
        radar_chart_view.setData(radarData);
        radar_chart_view.invalidate();
        // Only dates built here are written; dates from a response were already written by
        // parseResponse.
        if (!updateDate && null != dateInfo) {
            tv_start_time.setText(dateInfo.getStartDate());
            tv_middle_time.setText(dateInfo.getMiddleDate());
            tv_end_time.setText(dateInfo.getEndDate());
        }

    }

    /**
     * Largest factor value over all dates, skipping null or empty lists; it starts at 0, so it is
     * never negative.
     */
    private float getMaxValue() {
        float maxValue = 0;
        for (BarraStyleInfo info : styleInfos) {
            if (null == info.getBarraTypeList() || info.getBarraTypeList().size() <= 0) {
                continue;
            }
            for (BarraTypeListInfo typeListInfo : info.getBarraTypeList()) {
                if (typeListInfo.getValue() > maxValue) {
                    maxValue = typeListInfo.getValue();
                }
            }
        }
        return maxValue;
    }

    /**
     * Smallest factor value over all dates, skipping null or empty lists; it starts at 0, so it is
     * never positive.
     */
    private float getMinValue() {
        float minValue = 0;
        for (BarraStyleInfo info : styleInfos) {
            if (null == info.getBarraTypeList() || info.getBarraTypeList().size() <= 0) {
                continue;
            }
            for (BarraTypeListInfo typeListInfo : info.getBarraTypeList()) {
                if (typeListInfo.getValue() < minValue) {
                    minValue = typeListInfo.getValue();
                }
            }
        }
        return minValue;
    }

    /**
     * Copies the given date's factor names in order; leaves the list empty for null or empty
     * input.
     */
    public final void updateLegendNames(BarraStyleInfo info) {
        legendNames.clear();
        if (null == info || null == info.getBarraTypeList() || info.getBarraTypeList().size() <= 0) {
            return;
        }
        for (BarraTypeListInfo typeListInfo : info.getBarraTypeList()) {
            legendNames.add(typeListInfo.getName());
        }
    }

    public final void init(Context context) {
        this.context = context;
        // Inflates the layout into this view and binds the fields; the chart styling below needs
        // radar_chart_view already bound.
        LayoutInflater.from(context).inflate(R.layout.view_barra_style_stability_view, this, true);
        ButterKnife.bind(this);

        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1f));
        linePaint.setColor(context.getResources().getColor(R.color.common_text_color_13));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);

        //配色规范
        textPaint.setColor(context.getResources().getColor(R.color.common_text_color_8));
        textPaint.setAntiAlias(true);
        // Paint used by drawAxisLabels; text widths measured with it decide how far centered and
        // left-side names shift.
        textPaint.setTextSize(DensityUtils.sp2px(context, 10f));
        textPaint.setStyle(Paint.Style.FILL);

        radar_chart_view.getDescription().setEnabled(false);
        radar_chart_view.setWebLineWidth(1.5f);
        radar_chart_view.setWebColor(Color.parseColor("#EBEBEB"));
        radar_chart_view.setWebLineWidthInner(1.5f);
        radar_chart_view.setWebColorInner(Color.parseColor("#EBEBEB"));
        radar_chart_view.setWebAlpha(100);
        // With rotation off, the web stays fixed under the names drawn at fixed angles in
        // dispatchDraw.
        radar_chart_view.setRotationEnabled(false);
        radar_chart_view.setBackgroundColor(Color.WHITE);
    }

    /**
     * 解析请求到的返回数据
     */
    public final void parseResponse(ConfirmRequest response) {
        // Any exception while parsing or updating is caught and printed, leaving the view as it
        // was.
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            // A failed status leaves both dateInfo and styleInfos untouched.
            if (!AppUtils2.isSuccess(jsonObject)) {
                return;
            }
            // The object key is optional; when it is absent or null, dateInfo keeps its previous
            // value, which updateChart then reuses to colour the sets.
            if (jsonObject.has(AppUtils2.objectKey) && !jsonObject.get(AppUtils2.objectKey).isJsonNull()) {
                JsonElement dateElement = jsonObject.get(AppUtils2.objectKey).getAsJsonObject();
                if (null != dateElement) {
                    dateInfo = JsonUtils.getGson().fromJson(dateElement.toString(), BarraDateInfo.class);
                    if (null != dateInfo) {
                        tv_start_time.setText(dateInfo.getStartDate());
                        tv_middle_time.setText(dateInfo.getMiddleDate());
                        tv_end_time.setText(dateInfo.getEndDate());
                    }
                }
            }
            // If the data key is missing, get returns null and this line throws into the catch, so
            // the chart is not updated.
            JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
            // styleInfos is replaced wholesale before the redraw.
            styleInfos=JsonUtils.toList(jsonArray, BarraStyleInfo.class);
            updateChart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point after construction; nothing is sent if no token is set.
     */
    public void load(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;
        getBarraInterval();
    }

    @OnClick({R.id.tv_excess_2, R.id.tv_expose_2, R.id.tv_risk_2})
    public void onClick(View v) {
        // Clicking the tab that is already selected returns early and sends no request; otherwise
        // the tab colours update before the new request goes out.
        int id = v.getId();
        if (id == R.id.tv_excess) {
            if (dateType == 1) {
                return;
            }
            dateType = 1;
            updateTypeTabs();
            getBarraInterval();
        } else if (id == R.id.tv_expose) {
            if (dateType == 2) {
                return;
            }
            dateType = 2;
            updateTypeTabs();
            getBarraInterval();
        } else if (id == R.id.tv_risk) {
            if (dateType == 3) {
                return;
            }
            dateType = 3;
            updateTypeTabs();
            getBarraInterval();
        }

    }

    /**
     * One tab gets the highlighted text colour and background; the other two get the plain pair.
     */
    public final void updateTypeTabs() {
        if (dateType == 1) {
            tv_excess.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_excess.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_expose.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_expose.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
            tv_risk.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_risk.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
        } else if (dateType == 2) {
            tv_excess.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_excess.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
            tv_expose.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_expose.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
            tv_risk.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_risk.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
        } else {
            tv_expose.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_expose.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
            tv_excess.setTextColor(context.getResources().getColor(R.color.common_text_color_4));
            tv_excess.setBackgroundResource(R.drawable.shape_f5f5f5_radio_14);
            tv_risk.setTextColor(context.getResources().getColor(R.color.common_text_color_13));
            tv_risk.setBackgroundResource(R.drawable.shape_ffeae6_radio_20);
        }


    }

    // 请求Barra区间数据
    private void getBarraInterval() {
        // Without a token the request is skipped silently and the view keeps its current content.
        if (TextUtils.isEmpty(AppUtils2.token)) {
            return;
        }
        // The parameters travel as one JSON string under paramsKey rather than as separate form
        // fields; type carries the selected tab.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("combId", combId);// 组合ID
        jsonObject.addProperty("timeType", timeType);// 时间周期
        jsonObject.addProperty("type", dateType);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(jsonObject));
        RequestHelper.requestSimple("/simulationComb/getBarraIntervalExcessSample.do", map, null, this::onIntervalLoaded, this::onIntervalFailed);

    }

    /**
     * Empty, so failures are dropped without feedback.
     */
    public final void logError(VolleyError error) {
    }

    /**
     * 要根据组件大小计算
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The chart is a square whose side is the width minus 147 dp: for width 1080 px at density
        // 3, 147 dp is 441 px, giving side 639 and radius 319.5.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);

        center.x = (int) (width / 2.0f);
        // The cast requires the chart's parent to be a FrameLayout; any other parent throws here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) radar_chart_view.getLayoutParams();
        layoutParams.width = width - DensityUtils.dp2px(context, 147f);
        layoutParams.height = width - DensityUtils.dp2px(context, 147f);
        radius = layoutParams.width / 2.0f;
        // The chart sits 34 dp above the bottom, so its center is that margin plus the radius up
        // from the bottom edge: height 1000 px gives 1000 − 102 − 319.5 = 578.5, truncated to 578.
        center.y = (int) (height - DensityUtils.dp2px(context, 34f) - radius);
        layoutParams.topMargin = DensityUtils.dp2px(context, 34f);
        layoutParams.bottomMargin = DensityUtils.dp2px(context, 34f);
        radar_chart_view.setLayoutParams(layoutParams);
    }
}
