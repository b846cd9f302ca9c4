/*
 * Draws a chart of order volume over time with two vertical scales: a line from values, scaled
 * between minValue and maxValue on the right axis, and pairs of positive and negative bars from
 * the trend lists, scaled against maxCount on the left axis. Callers fill the public lists and
 * bounds and then set dataLoaded; the view paints nothing while that flag is false. onMeasure
 * stores the view size. onDraw then runs the helpers in a fixed order, because each one writes
 * layout fields that the later ones read. Bars go into slots by matching orderTimes against each
 * trend entry's order time.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.module.selfstock.model.OrderNetTrendsBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ui.DensityUtils;

/**
 * 委托量净买趋势图
 */
public class OrderTrendChart extends View {
    /**
     * Set by initContext and used only for dp and sp conversions.
     */
    public Context context;
    // 控件宽度
    public int chartWidth;
    // 控件高度
    public int chartHeight;
    //控件内边距
    public int padding = 15;
    //左侧Label宽度
    public int labelWidth;
    //右侧Label宽度
    public int rightLabelWidth;
    //绘图区宽度
    public int plotWidth;
    //绘图高度
    public int plotHeight;
    //底部坐标区域文字高度
    public int textHeight;
    //底部距离
    public int bottomMargin;
    //Y轴label高度
    public int rowHeight;
    //Y轴label间隙
    public float rowGap;
    //左侧
    public int maxCount = 20;
    //右侧label最大值
    public float maxValue;
    //右侧label最小值
    public float minValue;
    //线折点
    public float pointSpacing;
    //bar
    public float barSpacing;
    /**
     * Width of one bar; each slot holds two bars side by side, so a slot is twice this wide.
     * Period types other than 1, 3, 4 and 7 keep the previous width, which starts at zero.
     */
    public float barWidth;

    /**
     * Series for the trend line; its size also fixes the slot count used to compute barSpacing.
     */
    public List<Float> values;
    //周期类型，决定柱宽
    public int periodType;
    //是否已获取最新数据
    public boolean dataLoaded;
    /**
     * Drawn as the left bar of a slot; only entries whose order time equals an element of
     * orderTimes appear.
     */
    public List<OrderNetTrendsBean> positiveTrends;
    /**
     * Drawn as the right bar of a slot, matched against orderTimes like positiveTrends.
     */
    public List<OrderNetTrendsBean> negativeTrends;
    //下单时间
    public List<String> orderTimes;
    //底部label文字
    public List<String> xLabels;

    /**
     * Each constructor starts with empty, non-null lists and periodType 1, which gives one-pixel
     * bars.
     */
    public OrderTrendChart(Context context) {
        super(context);
        values = new ArrayList<>();
        positiveTrends=new ArrayList<>();
        negativeTrends=new ArrayList<>();
        xLabels=new ArrayList<>();
        orderTimes=new ArrayList<>();
        periodType=1;
        initContext(context);
    }

    public OrderTrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        values = new ArrayList<>();
        positiveTrends=new ArrayList<>();
        negativeTrends=new ArrayList<>();
        xLabels=new ArrayList<>();
        orderTimes=new ArrayList<>();
        periodType=1;
        initContext(context);
    }

    public OrderTrendChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        values = new ArrayList<>();
        positiveTrends=new ArrayList<>();
        negativeTrends=new ArrayList<>();
        xLabels=new ArrayList<>();
        orderTimes=new ArrayList<>();
        periodType=1;
        initContext(context);
    }

    public final void initContext(Context context) {
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Horizontal view padding is removed from the width, but vertical padding is not removed
        // from the height.
        chartWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        chartHeight = this.getMeasuredHeight();
        bottomMargin = DensityUtils.dp2px(context, 2.0F);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: drawXLabels sets labelWidth, rightLabelWidth, textHeight and
        // plotWidth; drawYLabels then sets rowHeight, rowGap and plotHeight; the grid, line and
        // bars read all of these in the same pass.
        if(dataLoaded) {
            drawXLabels(canvas);
            drawYLabels(canvas);
            drawRightYLabels(canvas);
            drawGrid(canvas);
            drawTrendLine(canvas);
            drawOrderBars(canvas);
        }
    }


    /**
     * 委托量 bar
     *
     * @param canvas
     */
    public final void drawOrderBars(Canvas canvas) {
        // Each bar stands on the bottom grid line at plotHeight + rowHeight/2 and rises by
        // toBarHeight of its count.
        Paint negative=new Paint();
        negative.setAntiAlias(true);
        negative.setColor(Color.parseColor("#E94222"));
        Paint positive=new Paint();
        positive.setAntiAlias(true);
        positive.setColor(Color.parseColor("#33B850"));
        if(periodType==3){
            barWidth=DensityUtils.dp2px(context,17.0F);
        }
        if(periodType==4){
            barWidth=DensityUtils.dp2px(context,3.0F);
        }
        if(periodType==7){
            barWidth=1;
        }
        if(periodType==1){
            barWidth=1;
        }
        // Spacing comes from values.size(), not orderTimes. Example: plotWidth 300, barWidth 6 and
        // 11 values give (300 - 132) / 10 = 16.8, so slot 2 starts 16.8*2 + 12*2 = 57.6 px right
        // of the plot's left edge.
        barSpacing=roundTwoDecimals((plotWidth-barWidth*2*values.size())/(values.size() - 1));
        // Slot j is taken from the position of a time in orderTimes; a slot whose time matches no
        // entry keeps index -1 and draws nothing.
        for(int j=0; j<orderTimes.size(); j++){
            int index=-1;
            int countSize=0;
            if(positiveTrends==null||positiveTrends.size()==0){
            }else {
                for(int i=0; i<positiveTrends.size(); i++){
                    // From the first matching entry on, the slot's bar is drawn on each remaining
                    // pass of this scan, using the count of the most recent match.
                    if(orderTimes.get(j).equals(positiveTrends.get(i).getOrderTime())){
                        index=j;
                        countSize=positiveTrends.get(i).getCount();
                    }
                    // The index 0 case uses the same formula as the general case with index set to
                    // zero.
                    if(index==0) {
                        canvas.drawRect(new RectF(labelWidth + padding, rowHeight / 2 + plotHeight - toBarHeight(countSize), labelWidth + padding + barWidth, plotHeight + rowHeight / 2), positive);
                    }
                    if (index > 0) {
                        canvas.drawRect(new RectF(labelWidth + padding + barSpacing * index + barWidth * 2 * index, rowHeight / 2 + plotHeight - toBarHeight(countSize), labelWidth + padding + barWidth + barSpacing * index + barWidth * 2 * index, plotHeight + rowHeight / 2), positive);
                    }
                }
            }
            // Resetting here stops a positive match from drawing a negative bar in the same slot.
            index=-1;
            countSize=0;
            if(negativeTrends==null||negativeTrends.size()==0){
            }else {
                for(int i=0; i<negativeTrends.size(); i++){
                    if(orderTimes.get(j).equals(negativeTrends.get(i).getOrderTime())){
                        index=j;
                        countSize=negativeTrends.get(i).getCount();
                    }
                    if(index==0) {
                        // The negative bar is offset by one barWidth, so it sits directly right of
                        // the positive bar.
                        canvas.drawRect(new RectF(labelWidth + padding + (barWidth), rowHeight / 2 + plotHeight - toBarHeight(countSize), labelWidth + padding + (barWidth * 2), plotHeight + rowHeight / 2), negative);
                    }
                    if (index > 0) {
                        canvas.drawRect(new RectF(labelWidth + padding + barSpacing * index + barWidth * 2 * index + barWidth, rowHeight / 2 + plotHeight - toBarHeight(countSize), labelWidth + padding + barSpacing * index + barWidth * 2 * index + barWidth + barWidth, plotHeight + rowHeight / 2), negative);
                    }
                }
            }
        }
    }

    /**
     * 底部label
     *
     * @param canvas
     */
    public final void drawXLabels(Canvas canvas) {
        // Needs at least three xLabels: the first at the plot's left edge, the second
        // right-aligned at its right edge, and the third centred.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtils.sp2px(context, 10.0F));
        // Column widths come from the widest axis texts: maxCount as an integer, and maxValue in
        // float form such as "10.0".
        labelWidth = (int) paint.measureText(maxCount + "");
        rightLabelWidth = (int) paint.measureText(maxValue + "");
        // The absolute difference of the magnitudes of the font's bottom and top metrics; it is
        // reserved below the plot for the x labels.
        textHeight = Math.abs(Math.abs(paint.getFontMetricsInt().bottom) - Math.abs(paint.getFontMetricsInt().top));
        int leftLabel=labelWidth + padding + 0;
        int leftNum=chartHeight;
        canvas.drawText(xLabels.get(0), leftLabel, leftNum, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // This x is the plot's right edge, the same edge drawGrid uses for its right column.
        int rightLabel=chartWidth - rightLabelWidth - padding + 0;
        int rightNum=chartHeight;
        canvas.drawText(xLabels.get(1), rightLabel, rightNum, paint);
        // The plot spans what is left after both label columns and one padding on each side.
        plotWidth = chartWidth - labelWidth - padding * 2 - rightLabelWidth;
        int middleLabel=labelWidth + padding + plotWidth / 2 + 0;
        int middleNum=chartHeight;
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(xLabels.get(2), middleLabel, middleNum, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * 表格
     *
     * @param canvas
     */
    public final void drawGrid(Canvas canvas) {
        // Draws five horizontal lines, one per y label row, plus vertical lines at the plot's left
        // edge, right edge and middle.
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1.0F));
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#E8EEF7"));
        float startX = labelWidth + padding + 0f;
        float startY = rowHeight / 2;
        float endX = chartWidth - padding - rightLabelWidth + 0f;
        float endY = rowHeight / 2;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        //画横线
        for(int i=1; i<5; i++){
            startX =labelWidth+padding+0f;
            // Each line sits half a row above the matching label baseline rowHeight + (rowHeight +
            // rowGap) * i.
            endY = rowHeight/2 + (rowHeight + rowGap) * i;
            endX = chartWidth-padding-rightLabelWidth+ 0f;
            canvas.drawLine(startX, endY, endX, endY, linePaint);
        }
        //右列
        startY=rowHeight/2 + (rowHeight + rowGap) * 4;
        startX = chartWidth-padding-rightLabelWidth + 0f;
        endY = rowHeight/2;
        endX = chartWidth-padding-rightLabelWidth + 0f;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        //左列
        startX = labelWidth+padding + 0f;
        startY = rowHeight/2;
        endY = rowHeight/2 + (rowHeight + rowGap) * 4;
        endX = labelWidth+padding + 0f;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
        //中列
        startX = labelWidth+padding+plotWidth/2 + 0f;
        startY = rowHeight/2;
        endY = rowHeight/2 + (rowHeight + rowGap) * 4;
        endX = labelWidth+padding+plotWidth/2 + 0f;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    /**
     * 左侧数value
     */
    public final void drawYLabels(Canvas canvas) {
        // Labels are right-aligned at labelWidth, so the left column ends one padding before the
        // plot.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DensityUtils.sp2px(context, 10.0F));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        rowHeight = Math.abs(Math.abs(paint.getFontMetricsInt().bottom) - Math.abs(paint.getFontMetricsInt().top));
        float startX = labelWidth + 0f;
        float startY = rowHeight;
        canvas.drawText(maxCount + "", startX, startY, paint);
        // Five rows share the height left after the x labels and bottom margin, with four gaps
        // between them. Integer division applies: chartHeight 200, textHeight 10, bottomMargin 4
        // and rowHeight 14 give 116 / 4 = 29.
        rowGap = (chartHeight - textHeight - bottomMargin - rowHeight * 5) / 4;
        for(int i=1; i<5; i++){
            startX = labelWidth+0f;
            startY = rowHeight+(rowHeight + rowGap) * i;
            // maxCount/4 is integer division: 20 yields 15, 10, 5, 0, but 10 yields 8, 6, 4, 2.
            int label=maxCount-maxCount/4*i;
            canvas.drawText(label+"",startX,startY,paint);
        }
        // toPointY and toBarHeight scale against this height.
        plotHeight = chartHeight - bottomMargin - textHeight - rowHeight;
    }

    /**
     * 右侧数value
     */
    public final void drawRightYLabels(Canvas canvas) {
        Paint maxPaint = new Paint();
        maxPaint.setTextSize(DensityUtils.sp2px(context, 10.0F));
        maxPaint.setAntiAlias(true);
        maxPaint.setColor(Color.parseColor("#999999"));
        // Right labels are left-aligned from chartWidth - rightLabelWidth, one padding past the
        // grid's right edge.
        canvas.drawText(maxValue + "", chartWidth - rightLabelWidth + 0f, rowHeight + 0f, maxPaint);
        // With maxValue 10 and minValue 0 the rows read 10, 7.5, 5, 2.5, 0.
        for(int i=1; i<5; i++){
            canvas.drawText(maxValue-(maxValue-minValue)/4f * i + "", chartWidth - rightLabelWidth + 0f, rowHeight+(rowHeight + rowGap)*i, maxPaint);
        }
    }

    /**
     * 趋势线
     *
     * @param canvas
     */
    public final void drawTrendLine(Canvas canvas) {
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.parseColor("#41A3FF"));
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 2.0F));
        float strokeWidth = DensityUtils.dp2px(context, 2.0F);
        // The first point is shifted right by half the 2dp stroke. Later points are measured from
        // the unshifted plot edge, so the last point lands about half a stroke short of the right
        // grid line.
        float startPointX=labelWidth + padding + 0f;
        float startPionentY=strokeWidth/2f;
        float startPionentX=startPointX+startPionentY;
        // values must hold at least one element; with exactly one, the loop below draws nothing.
        float startPionentJ=toPointY(values.get(0));
        pointSpacing=roundTwoDecimals((plotWidth - startPionentY) / (values.size() - 1));
        for(int i=1; i<values.size(); i++){
            float endPointX = labelWidth + padding + pointSpacing * i + 0f;
            float endPointY = toPointY(values.get(i));
            canvas.drawLine(startPionentX, startPionentJ, endPointX, endPointY, linePaint);
            startPionentJ = endPointY;
            startPionentX = endPointX;
        }
    }

    /**
     * Formats with US symbols so the decimal separator is always '.', which Float.parseFloat
     * needs; 12.3456 becomes 12.35.
     */
    public final float roundTwoDecimals(final float d) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String decimalStr = decimalFormat.format(d);
        return Float.parseFloat(decimalStr);
    }

    /**
     * plotHeight/2 uses integer division, and a count equal to maxCount reaches half the plot.
     * With plotHeight 201, count 10 and maxCount 20, the bar is 100 * 10 / 20 = 50 px.
     */
    public final float toBarHeight(float j){
        return (plotHeight/2)*j / maxCount;
    }

    /**
     * Maps minValue to plotHeight and maxValue to 0; maxValue must differ from minValue. With
     * plotHeight 200, a range of 0 to 10 and a value of 2.5, the point is at 200 - 200 * 0.25 =
     * 150.
     */
    public final float toPointY(float j){
        return plotHeight-plotHeight*(j-minValue)/(maxValue-minValue);
    }
}
