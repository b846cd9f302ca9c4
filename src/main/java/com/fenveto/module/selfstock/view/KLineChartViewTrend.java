/*
 * Draws a trend chart with count labels on the left, value labels on the right, x labels below, a
 * grid, a polyline of lineValues scaled between minValue and maxValue, and bars for trendBeans
 * above or below the chart's center line. Nothing is drawn until isReady is true; callers fill the
 * public lists and limits directly. The order in onDraw matters: drawXLabels sets the label
 * widths, xLabelHeight and chartWidth; drawYLabels then sets yLabelHeight, gridSpacing and
 * chartHeight, which the grid, right labels, line and bars all read.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.ui.DensityUtils;

import com.fenveto.module.selfstock.model.OrderNetTrendsBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KLineChartViewTrend extends View {
    /**
     * Top left-axis label and the count that maps to half the chart height in barHeight.
     */
    public int maxCount = 20;
    public float maxValue;
    public float minValue;
    /**
     * Selects bar width in drawBars: 3 gives 17dp, 4 gives 3dp, 1 and 7 give 1 px; other values
     * keep the previous width.
     */
    public int periodType = 1;
    public int labelWidth;
    public int yLabelHeight;
    public int xLabelHeight;
    public int rightLabelWidth;
    public int padding;
    /**
     * Raw pixels on each side of the plot area, with no dp conversion.
     */
    public int horizontalPadding = 15;

    public float gridSpacing;
    public float barSpacing;
    public float pointSpacing;
    public int viewWidth;
    public int viewHeight;
    public int chartWidth;
    public int chartHeight;

    public List<Float> lineValues = new ArrayList<>();
    public List<OrderNetTrendsBean> trendBeans = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    public List<String> timeKeys = new ArrayList<>();
    public Context context;
    public boolean isReady;
    public int barWidth;

    public KLineChartViewTrend(Context context) {
        super(context);
        init(context);
    }

    /**
     * 绘制差柱
     */
    public final void drawBars(Canvas canvas) {

        // Positive counts draw upward from the center line with the first paint; zero or negative
        // counts draw downward with the second paint.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#E94222"));

        Paint p2 = new Paint();
        p2.setAntiAlias(true);
        p2.setColor(Color.parseColor("#33B850"));

        if (periodType == 3) {
            barWidth = DensityUtils.dp2px(context, 17);
        }
        if (periodType == 4) {
            barWidth = DensityUtils.dp2px(context, 3);
        }
        if (periodType == 7) {
            barWidth = 1;
        }
        if (periodType == 1) {
            barWidth = 1;
        }

        // Width left after all bars, split into the gaps between them, using the count of line
        // values. Example: chartWidth 300, barWidth 1 and 21 values give (300 - 21) / 20, which in
        // integer math is 13.
        barSpacing = roundToTwo((chartWidth - barWidth * lineValues.size()) / (lineValues.size() - 1));

        for (int i = 0; i < timeKeys.size(); i++) {//X轴时间
            int dataIdx = -1;
            int count = 0;
            // Scans every bean for one whose time matches this x key; the match gives the count
            // and the bar's slot index.
            for (int j = 0; j < trendBeans.size(); j++) {
                if (timeKeys.get(i).equals(trendBeans.get(j).getOrderTime())) {
                    count = trendBeans.get(j).getCount();
                    dataIdx = i;
                }
                if (dataIdx == 0) {
                    if (count > 0) {
                        RectF rectF = new RectF(labelWidth + horizontalPadding, yLabelHeight / 2 + chartHeight / 2F - barHeight(count), labelWidth + horizontalPadding + barWidth, chartHeight / 2F + yLabelHeight / 2);
                        canvas.drawRect(rectF,
                                p);// 绘制矩形
                    } else {
                        RectF rectF = new RectF(labelWidth + horizontalPadding, yLabelHeight / 2 + chartHeight / 2F, labelWidth + horizontalPadding + barWidth, yLabelHeight / 2 + chartHeight / 2F + barHeight(Math.abs(count)));
                        canvas.drawRect(rectF,
                                p2);// 绘制矩形
                    }
                }
                if (dataIdx > 0) {
                    // 绘制差柱状图
                    if (count > 0) {

                        // Slot n starts at the left edge plus n × (barSpacing + barWidth).
                        // Example: spacing 10 and width 3 put slot 2 at 26 px right of the left
                        // edge.
                        RectF rectF = new RectF(labelWidth + horizontalPadding + barSpacing * dataIdx + (barWidth) * dataIdx, yLabelHeight / 2 + chartHeight / 2F - barHeight(count), labelWidth + horizontalPadding + barWidth + barSpacing * dataIdx + (barWidth) * dataIdx, chartHeight / 2F + yLabelHeight / 2);
                        canvas.drawRect(rectF,
                                p);// 绘制矩形
                    } else {
                        RectF rectF = new RectF(labelWidth + horizontalPadding + barSpacing * dataIdx + (barWidth) * dataIdx, yLabelHeight / 2 + chartHeight / 2F, labelWidth + horizontalPadding + barWidth + barSpacing * dataIdx + (barWidth) * dataIdx, yLabelHeight / 2 + chartHeight / 2F + barHeight(Math.abs(count)));
                        canvas.drawRect(rectF,
                                p2);// 绘制矩形
                    }
                }
            }

        }

    }

    /**
     * 绘制四周的线
     */
    public final void drawGrid(Canvas canvas) {
        // Draws five horizontal lines starting at yLabelHeight / 2 and spaced yLabelHeight +
        // gridSpacing apart, then the right border, the left axis and a vertical line at the
        // center of the chart width.
        Paint paint = new Paint();
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E8EEF7"));
        float startX = labelWidth + horizontalPadding;
        float y = yLabelHeight / 2;
        float endX = viewWidth - horizontalPadding - rightLabelWidth;
        // 横向线
        canvas.drawLine(startX, y, endX, y, paint);
        for (int i = 1; i < 5; i++) {
            y = yLabelHeight / 2 + (yLabelHeight + gridSpacing) * i;
            canvas.drawLine(startX, y, endX, y, paint);
        }
        canvas.drawLine(endX, y, endX, yLabelHeight / 2, paint);
        // Y轴线
        canvas.drawLine(startX, yLabelHeight / 2, startX, y, paint);
        //中间线
        canvas.drawLine(startX + chartWidth / 2, yLabelHeight / 2, startX + chartWidth / 2, y, paint);
    }

    /**
     * 绘制X轴标签
     */
    public final void drawXLabels(Canvas canvas) {
        // The widths measured here also reserve room for the side labels: maxCount followed by a
        // dash on the left, maxValue on the right. xLabels must hold at least three entries, drawn
        // at the left, right and center along the bottom edge.
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#999999"));
        p.setTextSize(DensityUtils.sp2px(context, 10));
        String s = maxCount + "-";//同时计算左Y轴坐标的占位

        labelWidth = (int) p.measureText(s);
        s = "" + maxValue;
        rightLabelWidth = (int) p.measureText(s);
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        // Height of the x label text, taken from the font's top and bottom, so drawYLabels can
        // leave room for it.
        xLabelHeight = Math.abs(Math.abs(fm.bottom) - Math.abs(fm.top));//同时计算X轴坐标高度的占位
        canvas.drawText(xLabels.get(0), labelWidth + horizontalPadding, viewHeight, p);
        p.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(xLabels.get(1), viewWidth - rightLabelWidth - horizontalPadding, viewHeight, p);
        chartWidth = viewWidth - labelWidth - horizontalPadding * 2 - rightLabelWidth;
        int leftLabelXMid = labelWidth + horizontalPadding + (viewWidth - labelWidth - horizontalPadding * 2 - rightLabelWidth) / 2;
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(xLabels.get(2), leftLabelXMid, viewHeight, p);
        p.setTextAlign(Paint.Align.LEFT);
    }


    /**
     * Right labels share x and are drawn with left alignment starting at viewWidth -
     * rightLabelWidth, on the same rows as the left labels.
     */
    public final void drawRightLabels(Canvas canvas) {
        Paint p = new Paint();
        p.setTextSize(DensityUtils.sp2px(context, 10));
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#999999"));
        String s;
        float y = yLabelHeight;//开始位置
        float x;
        s = "" + maxValue;
        x = viewWidth - rightLabelWidth;
        canvas.drawText(s, x, y, p);
        for (int i = 1; i < 5; i++) {
            y = yLabelHeight + (yLabelHeight + gridSpacing) * i;
            // Steps down by a quarter of the range, so the last row shows minValue. Example: 10 to
            // 0 gives 10, 7.5, 5, 2.5, 0.
            s = "" + (maxValue - (maxValue - minValue) / 4f * i);
            canvas.drawText(s, x, y, p);
        }

    }

    /**
     * Left labels are right-aligned at labelWidth. gridSpacing is the height left after the x
     * labels, padding and five label heights, split into four gaps.
     */
    public final void drawYLabels(Canvas canvas) {
        Paint p = new Paint();
        p.setTextAlign(Paint.Align.RIGHT);
        p.setTextSize(DensityUtils.sp2px(context, 10));
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#999999"));
        String s;
        Paint.FontMetricsInt fm = p.getFontMetricsInt();
        yLabelHeight = Math.abs(Math.abs(fm.bottom) - Math.abs(fm.top));
        float y = yLabelHeight;//开始位置
        float x;
        s = "" + maxCount;
        x = labelWidth;
        canvas.drawText(s, x, y, p);
        gridSpacing = (viewHeight - xLabelHeight - padding - yLabelHeight * 5) / 4;
        for (int i = 1; i < 5; i++) {
            y = yLabelHeight + (yLabelHeight + gridSpacing) * i;
            // Integer math halves the count per row. Example: maxCount 20 gives 20, 10, 0, -10,
            // -20.
            s = "" + (maxCount - maxCount / 2 * i);
            canvas.drawText(s, x, y, p);
        }
        chartHeight = viewHeight - padding - xLabelHeight - yLabelHeight;
    }

    /**
     * Joins each value to the next with a round-capped 2dp stroke; the first point is moved right
     * by half the stroke width.
     */
    public final void drawLine(Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setColor(Color.parseColor("#41A3FF"));
        p.setStrokeWidth(DensityUtils.dp2px(context, 2));
        float strokeW = DensityUtils.dp2px(context, 2);
        float startX = labelWidth + horizontalPadding + strokeW / 2;
        //画布坐标换算成图形坐标
        float startY = valueToY(lineValues.get(0));
        pointSpacing = roundToTwo((chartWidth - strokeW / 2) / (lineValues.size() - 1));
        for (int i = 1; i < lineValues.size(); i++) {
            float stopX = labelWidth + horizontalPadding + pointSpacing * i;
            float stopY = valueToY(lineValues.get(i));
            canvas.drawLine(startX, startY, stopX, stopY, p);
            startX = stopX;
            startY = stopY;
        }
    }


    /**
     * 保留两位小数
     */
    public final float roundToTwo(float number) {
        // Locale.US keeps a dot as the decimal separator, which Float.parseFloat requires.
        // Example: 13.456 formats as 13.46.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return Float.parseFloat(df.format(number));
    }

    /**
     * 量值转换成柱高
     */
    public final float barHeight(float value) {
        // Scales a count against maxCount over half the chart height. Example: chartHeight 200,
        // maxCount 20 and value 5 give 100 × 5 / 20 = 25.
        return (chartHeight / 2 * value) / maxCount;
    }

    /**
     * maxValue maps to 0 and minValue to chartHeight. Example: range 0 to 10, chartHeight 200 and
     * value 7.5 give 200 - 150 = 50.
     */
    public final float valueToY(float value) {
        return chartHeight - (chartHeight * (value - minValue) / (maxValue - minValue));
    }

    public final void init(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isReady) {
            return;
        }
        drawXLabels(canvas);
        drawYLabels(canvas);
        drawRightLabels(canvas);
        drawGrid(canvas);
        drawLine(canvas);
        // Bars are skipped when there are no beans, so their loop does not run on an empty list.
        if (trendBeans != null && trendBeans.size() != 0) {
            drawBars(canvas);
        }
    }

    /**
     * padding, used for the vertical space in drawYLabels, is set here, so it is 0 until the first
     * measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        padding = DensityUtils.dp2px(context, 2);
    }

    public KLineChartViewTrend(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public KLineChartViewTrend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
