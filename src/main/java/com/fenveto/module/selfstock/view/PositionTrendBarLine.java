/*
 * Draws a combined chart. Yellow holding-count bars and a blue price polyline rise from a baseline
 * set at two thirds of the view height, and orange profit bars fill the band below it. onMeasure
 * sets the size and baseline that onDraw reads. The draw helpers must run in a fixed order,
 * because later ones reuse fields set by earlier ones: labelWidth, barGap, contentWidth, pointStep
 * and axisTextHeight. onTouchEvent posts a delayed runnable that turns a held finger into a long
 * press; the finger's x then picks a bar index, that point is reported to a listener and a dashed
 * crosshair is drawn there. Horizontal drags outside a long press move a window of visibleCount
 * entries over allTrendData.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.fenveto.module.selfstock.model.SimuCombSecuTrendModel;

import app.ui.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PositionTrendBarLine extends View{
    protected String tag = PositionTrendBarLine.class.getSimpleName();
    protected Context context ;
    private Paint textPaint;
    private int viewWidth;
    private int viewHeight;
    private GestureDetectorCompat gestureDetector;
    /**
     * Set by longPressRunnable or the gesture listener and cleared on up or cancel. While true,
     * moves update the crosshair instead of scrolling, and beginDrag and dragScroll do nothing.
     */
    private boolean isLongPressed = false;
    int touchSlop;
    private float downX = 0;
    private float downY = 0;
    /**
     * False from down until up or cancel, so the delayed long-press runnable can return early when
     * the finger has already lifted.
     */
    private boolean touchReleased;
    /**
     * A copy made with MotionEvent.obtain, because the runnable reads it up to 700 ms later; the
     * previous copy is recycled before each replacement.
     */
    private MotionEvent lastEvent;
    private float lastX = 0;
    private Runnable longPressRunnable;

    private int leftMargin;
    private int unitLabelX;  // 单位标签X的开始位置
    /**
     * Baseline set in onMeasure. Holding bars and the price line rise from it, and the profit band
     * lies below it.
     */
    private int baseY;
    private int legendSize;    // 图例的大小
    private int legendGap = 10;  // 图例与文字之间的间距
    private int legendOffset = 30;  // 图例横向偏移量（以中心点为基准)
    private int labelWidth;    // 文本的宽度(纵向)
    private int labelHeight;   // 文本的高度(横向)
    private int labelGap = 15; // 文本距离图的距离
    /**
     * Top of the holding-count axis. getHoldingY divides by it and drawYAxisLabels splits it into
     * axisLabelCount - 1 steps.
     */
    private int maxValue = 0;
    /**
     * minX and maxX are set at the end of each onDraw and bound the x range that getIndexAtX maps
     * to bar indices; before the first draw both are 0.
     */
    private int maxX;
    private float minX;
    /**
     * Divisor for profit heights in getProfitY, and the number printed in the unit label.
     */
    private int axisScale = 0;
    private int contentWidth;    //图形内容的宽度 = 横向总宽度-leftMargin-label宽度-labelGap距离
    private int barWidth;        // bar宽度

    private int gridStep;       // y坐标轴网格间距
    private int barGap;         // bar间距
    /**
     * Divisor in getPriceY: a price equal to minValue sits plotScale pixels above the baseline.
     */
    private float minValue = 0; // 价格线的比例基准
    private int axisLabelCount = 5;  // y轴坐标系的label数量
    private int plotHeight;     // 下方盈利区域的高度
    /**
     * Set to the holding-count size in onDraw; getIndexAtX clamps every index into 0 .. plotWidth
     * - 1.
     */
    private int plotWidth;

    private int topPadding = 10;
    private int bottomPadding = 10;
    private int textOffset; // 下方图例与基准线之间的间距
    private int plotScale; // y轴的比例 = 基准线到最大score内容之间的距离

    private int axisTextHeight; // 坐标轴上文本的高度

    private String countLabel = "组合持有数";
    private String priceLabel = "价格";
    private String amountLabel = "持有金额总量";

    /**
     * holdingCounts, priceValues and profitValues are read at the same bar index, and dateLabels
     * is read at index 0.
     */
    private List<Integer> holdingCounts = new ArrayList<Integer>();
    private List<Float> priceValues = new ArrayList<Float>();
    private List<Integer> profitValues = new ArrayList<Integer>();
    private List<String> dateLabels = new ArrayList<String>();
    /**
     * allTrendData holds the whole series; visibleTrendData is the window rebuilt by
     * updateVisibleRange.
     */
    private List<SimuCombSecuTrendModel> allTrendData = new ArrayList<SimuCombSecuTrendModel>();
    private List<SimuCombSecuTrendModel> visibleTrendData = new ArrayList<SimuCombSecuTrendModel>();
    /**
     * startX and startPos are the anchor saved by beginDrag. currentPos is passed to
     * updateVisibleRange as the window's end position and replaced by the clamped result.
     */
    float startX = 0; // 按下的X坐标
    int startPos = 0;  // 按下时的线条起始索引
    int currentPos = 0;  // 当前的线条起始索引
    private boolean canScrollBack = true;
    private boolean canScrollForward = true;
    /**
     * Number of entries in the visible window; scroll distance is also scaled by it.
     */
    private int visibleCount = 60;

    private int selectedIndex = -1;
    /**
     * The crosshair is drawn only while this is false. showSelectedPoint clears it and handleTapUp
     * sets it.
     */
    private boolean showCursor = true;
    private OnChartTapUpListener tapUpListener;
    private OnPressedGetPointListener pressedPointListener;

    public PositionTrendBarLine(Context context) {
        super(context);
        init(context);
    }

    public PositionTrendBarLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Converts sizes from dp and sp to pixels. setClickable(true) makes super.onTouchEvent claim
     * the down event, so the view keeps receiving the move and up events that follow.
     */
    private void init(Context context) {
        this.context = context;
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#777777"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(DensityUtils.spToPx(this.context, 12));
        legendSize = DensityUtils.dpToPx(this.context, 10); // 方形，所以这里读宽度或者读高度都一样
        textOffset = DensityUtils.dpToPx(this.context, 5);
        leftMargin = DensityUtils.dpToPx(this.context, 22);
        unitLabelX = DensityUtils.dpToPx(this.context, 7);
        this.setClickable(true);
        gestureDetector = new GestureDetectorCompat(this.context, new TouchGestureListener());
        // Posted 700 ms after ACTION_DOWN. It marks a long press only if the finger is still down
        // and the latest x is within 10 px of the down x, then selects the point under lastEvent.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                boolean within = isWithinSlop(downX, lastX);
                if(within){
                    if(touchReleased){
                        return;
                    }
                    isLongPressed = true;
                    if(isLongPressed){
                        showSelectedPoint(lastEvent);
                    }
                }
            }
        };
    }

    /**
     * Fed only events with two pointers. onDown selects the bar under the finger and onLongPress
     * sets the long-press flag; the other callbacks only log.
     */
    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        public TouchGestureListener() {
            super();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.e(tag, "onDown:刚刚手指接触到触摸屏的那一刹那，就是触的那一下 ");
            selectAt(e);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e(tag, "onScroll:手指在触摸屏上滑动 ");
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.e(tag, "onFling:手指在触摸屏上迅速移动，并松开的动作 ");
            // Every branch returns false, so a fling never consumes the event here.
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 80) {
                return false;
            } else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX) > 80) {
                return false;
            } else if (e1.getY() - e2.getY() > 60 && Math.abs(velocityY) > 40) {
                return false;
            } else if (e2.getY() - e1.getY() > 60 && Math.abs(velocityY) > 40) {

            }
            return false;
        }


        @Override
        public void onLongPress(MotionEvent e) {
            Log.e(tag, "onLongPress:手指按在持续一段时间，并且没有松开 ");
            isLongPressed = true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.e(tag, "onShowPress:手指按在触摸屏上，它的时间范围在按下起效，在长按之前 ");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e(tag, "onSingleTapUp:手指离开触摸屏的那一刹那 ");
            return false;
        }
    }

    /**
     * Compares horizontal movement only, with a fixed 10 px tolerance: down 100 and last 109 is
     * within, last 111 is not.
     */
    private boolean isWithinSlop(float downX, float lastX){
        return  Math.abs(lastX - downX) <= 10;
    }

    /**
     * 根据指定的位置来更新显示数据的范围
     * @param pos 数据的结束位置
     * @return 最终的结束位置
     */
    private int updateVisibleRange(int pos) {
        int endPos = pos;//当前的结束位置
        int startPos = endPos - visibleCount;//当前的起始位置
        if (startPos < 0) {
            canScrollForward = false;
            startPos = 0;//起始位置最小为0
            endPos = visibleCount;//结束位置等于可视化数目
        }
        int dataSize = allTrendData.size();
        if (endPos > dataSize) {
            endPos = dataSize;//结束位置最大为数据的大小
        }
        visibleTrendData.clear();
        //更新可视数据
        for (int i = startPos; i < endPos; i++) {
            visibleTrendData.add(allTrendData.get(i));
        }

        return endPos;
    }

    /**
     * 刷新显示的数据范围（最新的数据）
     */
    private void refreshVisibleData() {
        // Stores the clamped end so the next drag starts from a valid position.
        currentPos = updateVisibleRange(currentPos);
        invalidate();
    }


    /**
     * Sets labelWidth from the width of maxValue's text; every later helper offsets its x by that
     * width.
     */
    private void drawYAxisLabels(Canvas canvas) {
        Paint scorePaint = new Paint();
        scorePaint.setTextAlign(Paint.Align.RIGHT);
        scorePaint.setAntiAlias(true);
        scorePaint.setColor(Color.parseColor("#999999"));
        scorePaint.setTextSize(DensityUtils.spToPx(context, 12));
        String trend = String.valueOf(maxValue);
        labelWidth = (int)scorePaint.measureText(trend);
        labelHeight = Math.abs( Math.abs(scorePaint.getFontMetricsInt().bottom) - Math.abs( scorePaint.getFontMetricsInt().top));

        int axisHeight = baseY - legendSize - topPadding; // y轴坐标系的实际高度
        // Leaves room for the label text and splits the rest into axisLabelCount - 1 gaps.
        // Example: baseY 400, legendSize 30, topPadding 10 give an axis height of 360; labelHeight
        // 20 gives (360 - 100) / 4 = 65.
        gridStep = (axisHeight - labelHeight * axisLabelCount) / (axisLabelCount - 1);
        // 绘制y轴文本
        for (int i = 0; i < axisLabelCount; i++) {
            // Multiplies before dividing so integer maths keeps the steps: maxValue 100 gives 0,
            // 25, 50, 75, 100.
            int score = i * maxValue / (axisLabelCount - 1);
            // Right-aligned at leftMargin + labelWidth so all labels end at the same x; label i
            // sits i * (gridStep + labelHeight) above the baseline.
            canvas.drawText(String.valueOf(score), labelWidth + leftMargin, baseY - gridStep * i - labelHeight * i, scorePaint);
        }
    }

    /**
     * 绘制持有数bar数据
     * @param canvas
     */
    private void drawHoldingBars(Canvas canvas) {
        Paint barPaint = new Paint();
        int barColor = Color.parseColor("#F6C100");
        barPaint.setColor(barColor);
        barPaint.setAntiAlias(true);
        // Spreads the leftover width over the gaps so the first bar starts at the content edge and
        // the last ends at the view edge. Example: 1000 wide, 77 px of margin and labels, ten 10
        // px bars: (923 - 100) / 9 = 91.
        barGap = (viewWidth - leftMargin - labelWidth - labelGap - barWidth * holdingCounts.size()) / (holdingCounts.size() - 1);
        for (int i = 0; i < holdingCounts.size(); i++) {
            // The first branch gives the same left edge as the general formula with i = 0.
            if(i == 0){
                canvas.drawRect(new RectF(leftMargin + labelWidth + labelGap, getHoldingY(holdingCounts.get(i)), leftMargin + labelWidth + labelGap + barWidth, baseY), barPaint);
            }else{// 加上之前的barWidth大小
                canvas.drawRect(new RectF(leftMargin + labelWidth + labelGap + (barGap * i + barWidth * i), getHoldingY(holdingCounts.get(i)), leftMargin + labelWidth + labelGap + barGap * i + barWidth * i + barWidth, baseY), barPaint);
            }
        }
        // Read by drawDateLabels to centre its middle label.
        contentWidth = viewWidth - leftMargin - labelWidth - labelGap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 图例: 第一组（颜色-文字）
        Paint legendPaint = new Paint();
        legendPaint.setAntiAlias(true);
        int color1 = Color.parseColor("#F6C100");
        legendPaint.setColor(color1);
        // The text baseline y is the font's bottom-to-top metric span, which puts the text inside
        // the top band with its right end at centre minus legendOffset.
        canvas.drawText(countLabel, (viewWidth/2) - legendOffset, Math.abs( Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs( textPaint.getFontMetricsInt().top)), textPaint);
        Rect rect = new Rect();
        rect.left = (viewWidth / 2) - (int)textPaint.measureText(countLabel) - legendGap - legendSize - legendOffset;
        rect.top = 0;
        rect.right = (viewWidth / 2) - (int)textPaint.measureText(countLabel) - legendGap - legendOffset;
        rect.bottom = legendSize;
        canvas.drawRect(rect, legendPaint);

        // 图例: 第二组（颜色-文字）
        legendPaint = new Paint();
        legendPaint.setAntiAlias(true);
        int color2 = Color.parseColor("#41A3FF");
        legendPaint.setColor(color2);
        rect = new Rect();
        rect.left = (viewWidth / 2) + legendOffset;
        rect.top = 0;
        rect.right = (viewWidth / 2) + legendOffset + legendSize;
        rect.bottom = legendSize;
        canvas.drawRect(rect, legendPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(priceLabel, (viewWidth/2) + legendOffset + legendSize + legendGap, Math.abs( Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs( textPaint.getFontMetricsInt().top)), textPaint);

        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Distance from the baseline to the centre of the top axis label. Holding counts and
        // prices are scaled against it.
        plotScale = baseY - legendSize - topPadding - labelHeight / 2; // y轴的比例 = 基准线到最大score内容之间的距离
        // Draws nothing more with no holding counts. Order matters: labelWidth comes from
        // drawYAxisLabels; barGap and contentWidth from drawHoldingBars; pointStep from
        // drawPriceLine; axisTextHeight from drawDateLabels, which drawYAxisUnit, drawProfitBars
        // and drawCrosshair then read.
        if(holdingCounts.size() != 0) {
            // y轴坐标系（label+网格分界线）
            drawYAxisLabels(canvas);
            // bar数据
            drawHoldingBars(canvas);

            // 绘制价格线
            drawPriceLine(canvas);

            drawLegend(canvas);
            // x轴文本
            drawDateLabels(canvas);
            // y轴单位
            drawYAxisUnit(canvas);
            drawProfitBars(canvas);
            if(!showCursor){
                drawCrosshair(canvas);
            }
        }
        // The touch range runs from the first bar's centre to viewWidth minus legendSize minus
        // half a bar. It is stored after drawing, so it takes effect on the next touch.
        minX = leftMargin + labelWidth + labelGap + (barWidth / 2);
        maxX = viewWidth - legendSize - (barWidth / 2);
        plotWidth = holdingCounts.size();
    }

    /**
     * Needs a selectedIndex that is valid in priceValues. Switches the view to a software layer
     * before drawing 10-on, 5-off dashed lines through the selected bar centre and its price
     * point.
     */
    private void drawCrosshair(Canvas canvas) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setColor(Color.parseColor("#999999"));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
        PathEffect effects = new DashPathEffect(new float[]{10,5}, 1);
        dashPaint.setPathEffect(effects);
        float x = getBarX(selectedIndex);
        float y = getPriceY(priceValues.get(selectedIndex));
        //水平线
        canvas.drawLine(leftMargin + labelWidth + labelGap, y, viewWidth, y, dashPaint);
        //垂直线
        canvas.drawLine(x, topPadding + legendSize, x, viewHeight - axisTextHeight - bottomPadding, dashPaint);
    }

    private void drawDateLabels(Canvas canvas) {
        Paint datePaint = new Paint();
        datePaint.setAntiAlias(true);
        datePaint.setColor(Color.parseColor("#999999"));
        datePaint.setTextSize(DensityUtils.spToPx(context, 12));
        // Stored for the lower band: profit bars, the crosshair and the zero label all end above
        // this text height.
        axisTextHeight = Math.abs( Math.abs(datePaint.getFontMetricsInt().bottom) - Math.abs( datePaint.getFontMetricsInt().top));
        // The three labels sit on the view's bottom edge: at the content centre, at the content
        // left edge and ending at the right edge.
        canvas.drawText("18-12-10", leftMargin + labelWidth + labelGap + contentWidth / 2 - datePaint.measureText("18-12-10") / 2.0f, viewHeight, datePaint);
        canvas.drawText("18-12-14", leftMargin + labelWidth + labelGap, viewHeight, datePaint);
        canvas.drawText("18-12-17", viewWidth - datePaint.measureText("18-12-17"), viewHeight, datePaint);
    }


    /**
     * 画价格线
     * @param canvas
     */
    private void drawPriceLine(Canvas canvas) {
        Paint pricePaint = new Paint();
        int colorPrice = Color.parseColor("#41A3FF");
        pricePaint.setColor(colorPrice);
        pricePaint.setAntiAlias(true);
        pricePaint.setStrokeCap(Paint.Cap.SQUARE);   // 方形线头
        pricePaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        float previousX = leftMargin + barWidth / 2 + labelWidth + labelGap;
        float previousY = getPriceY(priceValues.get(0));
        // Distance between neighbouring bar centres; getBarX also uses it to place the crosshair.
        pointStep = barGap + barWidth;
        float nowX;    // 当前点的X坐标
        float nowY;    // 当前点的Y坐标

        for (int i = 1; i < priceValues.size(); i++) {
            nowX = leftMargin + labelWidth + labelGap + barWidth / 2 + pointStep * i;
            nowY = getPriceY(priceValues.get(i));
            canvas.drawLine(previousX, previousY, nowX, nowY, pricePaint);
            previousX = nowX;
            previousY = nowY;
        }
    }

    private int pointStep;

    /**
     * 画盈利额bar数据
     * @param canvas
     */
    private void drawProfitBars(Canvas canvas) {
        Paint profitPaint = new Paint();
        profitPaint.setAntiAlias(true);
        int profitColor = Color.parseColor("#FF7E3D");
        profitPaint.setColor(profitColor);

        for (int i = 0; i < profitValues.size(); i++) {
            if(i == 0){
                canvas.drawRect(new RectF(leftMargin + labelWidth + labelGap, getProfitY(profitValues.get(i)) , leftMargin + labelWidth + labelGap + barWidth, viewHeight - axisTextHeight - bottomPadding), profitPaint);
            }else{// 加上之前的barWidth大小
                canvas.drawRect(new Rect(leftMargin + labelWidth + labelGap + (barGap * i + barWidth * i), getProfitY(profitValues.get(i)) , leftMargin + labelWidth + labelGap + barGap * i + barWidth * i + barWidth, viewHeight - axisTextHeight - bottomPadding), profitPaint);
            }
        }
    }

    /**
     * Centres the amount label just below the baseline and puts its orange square legendGap to the
     * left of the text.
     */
    private void drawLegend(Canvas canvas) {
        // 绘制金额总量
        Paint amountPaint = new Paint();
        amountPaint.setColor(Color.parseColor("#777777"));
        amountPaint.setTextSize(DensityUtils.spToPx(context, 12));
        amountPaint.setAntiAlias(true);
        amountPaint.setTextAlign(Paint.Align.CENTER);
        // 水平居中
        int x = viewWidth / 2;
        int y = baseY + textOffset + Math.abs( Math.abs(amountPaint.getFontMetricsInt().bottom) - Math.abs( amountPaint.getFontMetricsInt().top));
        canvas.drawText(amountLabel, x, y, amountPaint);

        Paint legendPaint = new Paint();
        legendPaint.setColor(Color.parseColor("#FF7E3D"));
        legendPaint.setAntiAlias(true);
        Rect rect = new Rect();
        rect.left = (viewWidth / 2) - (int)amountPaint.measureText(amountLabel)/2 - legendGap - legendSize;
        rect.top = baseY + textOffset;
        rect.right = (viewWidth / 2) - (int)amountPaint.measureText(amountLabel)/2 - legendGap;
        rect.bottom = baseY + textOffset + legendSize;
        canvas.drawRect(rect, legendPaint);
    }

    /**
     * 绘制Y轴单位
     * @param canvas
     */
    private void drawYAxisUnit(Canvas canvas) {
        // y轴单位
        Paint yAxisUnitPaint = new Paint();
        yAxisUnitPaint.setTextAlign(Paint.Align.LEFT);
        yAxisUnitPaint.setAntiAlias(true);
        yAxisUnitPaint.setColor(Color.parseColor("#999999"));
        yAxisUnitPaint.setTextSize(DensityUtils.spToPx(context, 12));
        labelHeight = Math.abs( Math.abs(yAxisUnitPaint.getFontMetricsInt().bottom) - Math.abs( yAxisUnitPaint.getFontMetricsInt().top));
        int axisHeight = baseY - legendSize - topPadding; // y轴坐标系的实际高度
        gridStep = (axisHeight - labelHeight * axisLabelCount) / (axisLabelCount - 1);
        canvas.drawText( axisScale + "万元", unitLabelX, baseY + textOffset + Math.abs( Math.abs(yAxisUnitPaint.getFontMetricsInt().bottom) - Math.abs( yAxisUnitPaint.getFontMetricsInt().top)), yAxisUnitPaint);
        canvas.drawText(String.valueOf(0), leftMargin + labelWidth / 2, (viewHeight - axisTextHeight - bottomPadding), yAxisUnitPaint);
        return;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        baseY = viewHeight * 2 / 3;//基准线
        plotHeight = viewHeight / 3;//下方区域的高度
        int rePadding = getTop() + getHeight() + getPaddingBottom() + getPaddingTop() + getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        lastX = event.getX();
        boolean result = false;
        //处理双指操作
        if (lastEvent.getPointerCount() == 2) {
            return gestureDetector.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Drags are handled before the long-press check, but dragScroll ignores them while
                // a long press is active.
                dragScroll(event);
                if(isLongPressed){
                    // Keeps the parent from taking over the touch while the crosshair follows the
                    // finger.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    //刷新十字光标线坐标信息
                    showSelectedPoint(event);
                    result = true;
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                    float touchX = event.getX();
                    if((touchX - downX) > 120){
                        result = false ;
                    }else{
                        result = false ;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                    event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                // Cancel or outside resets the drag anchor and long-press state and lets the
                // parent intercept again.
                beginDrag(event);
                touchReleased = true;
                isLongPressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = 0;
                downY = 0;
                downX = event.getX();
                downY = event.getY();
                beginDrag(event);
                long timeD = event.getDownTime();
                getParent().requestDisallowInterceptTouchEvent(true);
                touchReleased = false;
                // Starts the long-press timer.
                postDelayed(longPressRunnable, 700);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                downY = event.getY();
                touchReleased = true;
                getParent().requestDisallowInterceptTouchEvent(false);
                if(isLongPressed){
                    // Ending a long press selects the bar under the finger and notifies the tap-up
                    // listener.
                    handleTapUp(event);
                    isLongPressed = false;
                }
                if(!isLongPressed){
                    if (Math.abs(event.getX() - downX) < touchSlop &&  Math.abs(event.getY() - downY) < touchSlop) {
                        // 单击暂不处理
                    }
                }

            }
        }
        // super.onTouchEvent lets the clickable view consume the event even when result is false.
        return result || super.onTouchEvent(event);
    }

    /**
     * Sets showCursor, which hides the crosshair, then redraws with the index under the lift
     * point.
     */
    public void handleTapUp(MotionEvent event){
        showCursor = true;
        selectedIndex = -1;
        selectedIndex = (int)getIndexAtX(event.getX());
        if(tapUpListener != null && holdingCounts != null){
            tapUpListener.onTapUp();
        }
        invalidate();
    }

    /**
     * Centre x of a bar: minX 82, pointStep 101 and index 3 give 385.
     */
    private float getBarX(int index){
        return minX + pointStep * index;
    }

    public interface OnChartTapUpListener{
        void onTapUp();
    }

    public interface OnPressedGetPointListener{
        void onPointPressed(String time, float count, String amount, String profit);
    }

    /**
     * Called from the gesture onDown; it changes only the index, not whether the crosshair shows.
     */
    public void selectAt(MotionEvent e) {
        selectedIndex = (int)getIndexAtX(e.getX());

        invalidate();
    }

    /**
     * Measures from the down position, not from the previous move, so each move recomputes the
     * window from startPos. Moving right shows earlier data and moving left shows later data.
     */
    public void dragScroll(MotionEvent e) {
        if(!isLongPressed){
            float endX = e.getX();
            float movePos = endX - startX;
            if (movePos > 0) {
                scrollToEarlier(movePos);
            } else if (movePos < 0) {
                movePos = -movePos;
                scrollToLater(movePos);
            }
        }
    }

    /**
     * 刷新引线
     */
    public void showSelectedPoint(MotionEvent e) {
        // Reports the price, the holding count with the 万元 suffix, the profit as text and a fixed
        // time string, then redraws with the crosshair shown.
        showCursor = false;
        selectedIndex = (int)getIndexAtX(e.getX());
        // Each of the three lists is checked for an entry at selectedIndex before it is read.
        if(pressedPointListener != null){
            if(priceValues != null){
                if(selectedIndex <= holdingCounts.size() - 1 && selectedIndex < priceValues.size() && selectedIndex < profitValues.size()){
                    float price = priceValues.get(selectedIndex);
                    String amount = String.valueOf(holdingCounts.get(selectedIndex)) + "万元";
                    String profit = "" +  String.valueOf(profitValues.get(selectedIndex));
                    pressedPointListener.onPointPressed("2019-01-30", price, amount, profit);
                }
            }
        }

        invalidate();
    }
    /**
     * Maps minX..maxX linearly onto 0..plotWidth and clamps the result. Example: minX 82, maxX
     * 958, plotWidth 10, x 520 gives 438 * 10 / 876 = 5. When maxX is not above minX, as before
     * the first draw, it uses the middle index. Callers truncate to int.
     */
    private float getIndexAtX(float x){
        float index = 0;
        if(maxX > minX){
            index = (x - minX) * plotWidth / (maxX - minX);
        }else{
            index = plotWidth / 2;
        }
        if(index >= plotWidth){
            index = plotWidth - 1;
        }
        if(index < 0){
            index = 0;
        }
        return index;
    }

    /**
     * Skipped during a long press so the drag anchor stays where the press began.
     */
    public void beginDrag(MotionEvent e){
        if(!isLongPressed) {
            startX = e.getX();
            startPos = currentPos;
        }
    }

    private int getProfitY(int profit){
        // Scales profit into the lower band's free height. Example: viewHeight 600, plotHeight
        // 200, textOffset 10, legendSize 30, bottomPadding 10, axisTextHeight 30 leave 120 px;
        // profit 50 with axisScale 100 gives 600 - 40 - 60 = 500.
        return viewHeight - bottomPadding - axisTextHeight - (plotHeight - textOffset - legendSize - bottomPadding - axisTextHeight) * profit / axisScale;
    }

    private float getPriceY(float price){
        // Example: baseY 400, plotScale 350, minValue 10 and price 5 give 225.
        return baseY - plotScale * price / minValue;
    }

    private float getHoldingY(float count){
        return baseY - plotScale * count / maxValue;
    }

    /**
     * 当前手指向右滑动,展示之前的数据
     * @param movePos
     */
    private void scrollToEarlier(float movePos) {
        if (!canScrollForward) {
            return;
        }
        canScrollBack = true;
        int moveNum = (int) (visibleCount * movePos / (viewWidth - leftMargin - labelWidth));
        currentPos = startPos - moveNum;//需要显示的item的index

        if (currentPos < 60 && priceValues!=null && priceValues.size() > 0) {
            String leastDate = dateLabels.get(0);
        } else {
            refreshVisibleData();
        }
    }

    /**
     * 当前手指向左滑动,展示之后的数据
     * @param movePos
     */
    private void scrollToLater(float movePos) {
        if (!canScrollBack) {
            return;
        }
        canScrollForward = true;
        int moveNum = (int) (visibleCount * movePos / (viewWidth - leftMargin - labelWidth));
        currentPos = startPos + moveNum;//需要显示的item的index
        if(priceValues == null)
            return;
        int size = priceValues.size();
        // Stops at the newest entry and blocks further scrolling toward later data until an
        // earlier-data scroll re-enables it.
        if (currentPos > size) {//数据已经为最新，不能再往前滑动数据
            currentPos = size;
            canScrollBack = false;
        }
        refreshVisibleData();
    }

    public void setOnPressedGetPointListener(OnPressedGetPointListener onPressedGetPointListener){
        this.pressedPointListener = onPressedGetPointListener;
    }

    public void setOnTapUpListener(OnChartTapUpListener onTapUpListener){
        this.tapUpListener = onTapUpListener;
    }
}
