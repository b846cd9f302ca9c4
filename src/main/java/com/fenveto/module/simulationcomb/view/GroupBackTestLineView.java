/*
 * Draws a back-test chart in two bands: above chartTop, two profit-ratio series are drawn as lines
 * around a centered zero on a signed percent scale; below it, two position series are drawn as
 * filled areas with lines on top. onMeasure fixes the view size and chartTop, and onDraw calls the
 * helpers in a fixed order because they write shared layout fields (yLabelWidth, textHeight,
 * rowSpacing, bottomLabelHeight, pointCount, pointSpacing) that later helpers and the coordinate
 * mappers read. A single-finger touch starts a 700 ms runnable; if the finger has not lifted and
 * its X is still within 10 px, long-press mode begins. Each later move then sets selectedIndex,
 * redraws the crosshair and reports the point's values through PressPointListener. Releasing hides
 * the crosshair and notifies TapUpListener. The data lists are read by shared index, and while
 * rawProfitList is empty only the top legend row and the upper labels are drawn.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenveto.module.selfstock.view.PositionTrendBarLine;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

/**
 * Positions are offsets in pixels from chartTop, from the view's bottom or from rightEdge, all
 * recomputed on each draw from fields set in onMeasure.
 */
public class GroupBackTestLineView extends View {
    /**
     * Log tag for the gesture callbacks; its value is the simple name of PositionTrendBarLine.
     */
    private String tag = PositionTrendBarLine.class.getSimpleName();
    /****************基本数据模块*******************/
    private PressPointListener pressListener;
    /**
     * Notified by onTapReleased when a long press ends; null means no callback.
     */
    private TapUpListener tapUpListener;

    private Context context;
    private int markerSize;//图例的长宽的统一值
    private int textOffset;//文本上面的偏移，以居中为准
    private int leftPadding;
    private int plotLeftOffset = 15;//坐标左边和绘图左边的缝隙
    private int rightEdge;//图例和绘图区域的右边界
    private int chartTop;//上半部分图表的下边界
    private int bottomLabelHeight;//底部数字所在区的高度
    private Paint textPaint;
    private int plotHeight;//绘图区域的高度
    private int plotWidth;//绘图区域的宽度
    private int textHeight;//刻度文本的高度
    private float leftEdge;//绘图左边X轴
    private int viewWidth;
    private int viewHeight;
    private int rowSpacing;//y轴上坐标文本之间的距离
    private int yStep;//步进距离
    private float pointSpacing;//点的间隔
    private int pointCount;//点的数量
    private int legendGap = 10, legendItemGap = 30;//图例的间隔
    private int legendTopGap = 10;//图例顶部间隔
    private int labelGap = 10;//刻度文本与图例之间的间隔
    private float downY = 0;
    /**
     * X of the most recent touch event; the long-press runnable compares it with downX to decide
     * whether the finger stayed put.
     */
    private float currentX = 0;
    /**
     * Set by longPressRunnable or by the detector's onLongPress; while true, single-finger moves
     * drive the cursor and keep the parent from intercepting.
     */
    private boolean longPressed = false;//是否长按
    private int touchSlop;//多指默认触发的最小距离
    /**
     * True after ACTION_UP or ACTION_CANCEL and false after ACTION_DOWN, so a runnable firing
     * after release returns without effect.
     */
    private boolean touchReleased;
    /**
     * This view's own copy of the latest touch event, recycled before each replacement; the
     * delayed runnable reads it after the framework may have reused the original object.
     */
    private MotionEvent lastEvent;
    //4:近一月，1:近一年，其他:创建以来
    private int periodType = 4;
    /**
     * Legend texts; their measured widths place every legend marker, so changing a label moves the
     * markers with it.
     */
    private String rawProfitLabel = "原收益线", optimizedProfitLabel = "优化收益线", rawPositionLabel = "原仓位线", optimizedPositionLabel = "优化仓位线";
    //下半部分坐标，默认是4行
    private int bottomRowCount = 4;
    //上半部分坐标，默认取最大值的正负，默认5条
    private int topRowCount = 5;
    //上半部分坐标的最大值
    private int yScaleMax = 100;
    //下半部分坐标的最大值
    private int bottomScaleMax = 100;


    /***********************数据部分***********************/
    private List<Float> rawProfitList = new ArrayList<>();
    /**
     * Read at the same indexes as rawProfitList in drawProfitLines and updateCursor, so it needs
     * at least as many entries.
     */
    private List<Float> optimizedProfitList = new ArrayList<>();
    private List<Float> rawPositionList = new ArrayList<>();
    private List<Float> optimizedPositionList = new ArrayList<>();
    /**
     * Only the first, middle and last dates are drawn, each with its first two characters cut;
     * updateCursor reports the full string at the selected index.
     */
    private List<String> dateLabels = new ArrayList<>();


    /**
     * 手势控制
     **/
    private GestureDetectorCompat gestureDetector;
    private boolean cursorHidden = true;//是否显示游标，默认隐藏
    /**
     * Stays -1 until a touch selects a point; drawCursor reads it only once updateCursor has made
     * cursorHidden false.
     */
    private int selectedIndex = -1;//选中的是哪个点


    /**
     * Both constructors run the same init, so views built in code and from XML get the same
     * paints, pixel sizes and touch setup.
     */
    public GroupBackTestLineView(Context context) {
        super(context);
        init(context);
    }

    public GroupBackTestLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts the fixed legend and padding sizes from dp and sp to pixels once, so all later
     * layout math works in pixels; making the view clickable lets the super.onTouchEvent fallback
     * keep receiving the touch stream.
     */
    private void init(Context context) {
        this.context = context;
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#777777"));
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(DensityUtils.sp(this.context, 12F));
        markerSize = DensityUtils.dp(context, 10F);
        textOffset = DensityUtils.dp(context, 5F);
        leftPadding = DensityUtils.dp(context, 14F);
        gestureDetector = new GestureDetectorCompat(this.context, new GestureHandler());
        this.setClickable(true);
        // Posted 700 ms after ACTION_DOWN. It enters long-press mode only if the latest X is
        // within 10 px of downX and the finger has not lifted. It then shows the cursor at once
        // from the stored copy of the last event, without waiting for the next move.
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (isStationary(downX, currentX)) {
                    if (touchReleased) {
                        return;
                    }
                    longPressed = true;
                    boolean result = longPressed;
                    if (result) {
                        updateCursor(lastEvent);
                    }

                }
            }
        };

    }

    /**
     * The top legend row is drawn on every pass, even without data; the grid, curves and cursor
     * are drawn only when rawProfitList has entries.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画图例
        Paint rectPaint = new Paint();
        rectPaint.setAntiAlias(true);

        //画图例的框
        rectPaint.setColor(Color.parseColor("#B833AB"));
        //优化收益线的图例
        Rect rect = new Rect();
        // Rightmost legend marker: a markerSize square ending legendGap left of the optimized
        // label, which is right-aligned to end at rightEdge.
        rect.left = rightEdge - markerSize - (int) textPaint.measureText(optimizedProfitLabel) - legendGap;
        rect.top = 0;
        rect.right = rightEdge - (int) textPaint.measureText(optimizedProfitLabel) - legendGap;
        rect.bottom = markerSize;
        canvas.drawRect(rect, rectPaint);

        //原收益线
        Paint optimizeProfitLinePaint = new Paint();
        optimizeProfitLinePaint.setAntiAlias(true);
        optimizeProfitLinePaint.setColor(Color.parseColor("#FB675A"));
        // The raw label is right-aligned to end one marker, one item gap and one legend gap left
        // of where the optimized label starts. Its baseline uses the same font-metrics height
        // formula that drawTopLabels stores in textHeight.
        canvas.drawText(rawProfitLabel, rightEdge - markerSize - legendItemGap - legendGap - textPaint.measureText(optimizedProfitLabel),
                Math.abs(Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs(textPaint.getFontMetricsInt().top)), textPaint);

        Rect rawProfitRect = new Rect();
        // The second marker ends legendGap before the raw label's start, repeating the square,
        // gap, text spacing of the first item.
        rawProfitRect.left = rightEdge - (int) textPaint.measureText(rawProfitLabel) - (int) textPaint.measureText(optimizedProfitLabel) - legendGap * 2 - legendItemGap - markerSize * 2;
        rawProfitRect.top = 0;
        rawProfitRect.right = rightEdge - (int) textPaint.measureText(rawProfitLabel) - (int) textPaint.measureText(optimizedProfitLabel) - legendGap * 2 - legendItemGap - markerSize;
        rawProfitRect.bottom = markerSize;
        canvas.drawRect(rawProfitRect, optimizeProfitLinePaint);
        // Closes the legend row. Next, drawTopLabels sets yLabelWidth and textHeight, which the
        // plotHeight, plotWidth and leftEdge lines below need. yStep is recomputed after
        // plotHeight because drawTopLabels computed it from the previous frame's plotHeight.
        canvas.drawText(optimizedProfitLabel, rightEdge, Math.abs(Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs(textPaint.getFontMetricsInt().top)), textPaint);

        //最下边一行的数字的右对齐
        textPaint.setTextAlign(Paint.Align.RIGHT);
        //画出顶部的文本
        drawTopLabels(canvas);
        //减去最下边一行数字的高度和间隔，若背景线在最下面，需要减去背景线所在区间距离
        plotHeight = chartTop - markerSize - labelGap - textHeight;
        //总共要画5行数字，间隔4份
        yStep = plotHeight / (topRowCount - 1);
        //水平方向上的距离绘图区域
        plotWidth = viewWidth - leftPadding - yLabelWidth - plotLeftOffset;

        //绘图的左边
        leftEdge = leftPadding + yLabelWidth + plotLeftOffset;

        //有默认的值，就把原收益线和优化收益线画出来
        if (rawProfitList.size() != 0) {
            //画出水平方向上的网格线
            drawHorizontalGrid(canvas);
            //画两条收益线
            drawProfitLines(canvas);
            //画图例
            drawLegend(canvas);
            //画出x轴上的日期
            drawDateLabels(canvas);


            // Order matters here: drawProfitLines sets pointCount and drawDateLabels sets
            // bottomLabelHeight before the grid and curves read them, and drawCurves sets the
            // pointSpacing that drawCursor uses. drawBottomPercentLabels resets textHeight from a
            // paint of the same 12sp size.
            drawVerticalGrid(canvas);
            //画出下边的数字
            drawBottomPercentLabels(canvas);
            //画仓位的曲线
            drawCurves(canvas);
            // The crosshair appears only after updateCursor has cleared cursorHidden and set a
            // clamped selectedIndex.
            if (!cursorHidden) {
                //画两个距离线
                drawCursor(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The upper band ends at five ninths of the height less 23 px; for example, a 900 px tall
        // view gives 500 - 23 = 477. Every other vertical position is derived from this value and
        // viewHeight.
        chartTop = viewHeight * 5 / 9 - 23;

        // This equals the view width, and the right-aligned legend text ends
        // there.
        rightEdge = viewWidth;

    }

    /**
     * Sees only two-pointer events, because onTouchEvent forwards to the detector only then;
     * single-finger long presses are timed by longPressRunnable instead.
     */
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {


        //用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发
        @Override
        public boolean onDown(MotionEvent e) {
            Log.e(tag, "onDown:刚刚手指接触到触摸屏的那一刹那，就是触的那一下 ");
            // Moves selectedIndex to the touched X and redraws without changing cursorHidden, so a
            // hidden crosshair stays hidden.
            selectPoint(e);
            return false;
        }

        //手指按在触摸屏上，它的时间范围在按下起效，在长按之前
        @Override
        public void onShowPress(MotionEvent e) {
            Log.e(tag, "onShowPress:手指按在触摸屏上，它的时间范围在按下起效，在长按之前 ");
        }

        //用户（手指）轻触触摸屏后（onDown），在旋起（up）但未拖动（Scroll）时执行一次单击（onSingleTapUp）
        //用户轻触触摸屏，并立刻旋起，触发单击事件
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.e(tag, "onSingleTapUp:手指离开触摸屏的那一刹那 ");
            return false;
        }

        //（多次）滚动事件，用户按在触摸屏，并拖动，起先会触发1次MotionEvent ACTION_DOWN, 多次ACTION_MOVE，然后1次ACTION_UPonScroll（）.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e(tag, "onScroll:手指在触摸屏上滑动 ");
            return false;
        }

        //长按
        //long press 事件.  用户在触摸屏上，持续按着。会在 1次ACTION_DOWN, 多次ACTION_MOVE 后，触发该事件
        @Override
        public void onLongPress(MotionEvent e) {
            Log.e(tag, "onLongPress:手指按在持续一段时间，并且没有松开 ");
            // Sets the same flag as longPressRunnable, so later one-finger moves in the same
            // gesture drive the cursor.
            longPressed = true;
        }

        //十分快速地滑动，在滑屏结束后，将有1的MotionEvent ACTION_UP触发一次。
        //滑屏：用户按下触摸屏、快速移动后松开
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Horizontal swipes need more than 120 px of travel and 80 px/s; vertical ones need
            // more than 60 px and 40 px/s. Returning false leaves the event unconsumed.
            Log.e(tag, "onFling:手指在触摸屏上迅速移动，并松开的动作 ");
            // e1：第1个ACTION_DOWN MotionEvent
            // e2：最后一个ACTION_MOVE MotionEvent
            // velocityX：X轴上的移动速度，像素/秒
            // velocityY：Y轴上的移动速度，像素/秒

            // 向左滑
            if (e1.getX() - e2.getX() > 120
                    && Math.abs(velocityX) > 80) {
            }
            // 向右滑
            else if (e2.getX() - e1.getX() > 120
                    && Math.abs(velocityX) > 80) {
            }

            // 向下滑
            if (e1.getY() - e2.getY() > 60&& Math.abs(velocityY) > 40) {
            }
            // 向上滑
            else if (e2.getY() - e1.getY() > 60
                    && Math.abs(velocityY) > 40) {
            }
            return false;

        }
    }

    /**
     * Scans both position lists with a running value that starts at 0. Whenever the running value
     * is below an element, it becomes that element's absolute value passed through
     * roundHalfUpFloat2, so an all-negative list leaves it at 0. The larger of the two results
     * goes through roundHalfUpInt and is cast to int.
     */
    private int getBottomMaxValue() {
        float roundedMax = 0, maxValue = 0, rawMax = 0, optMax = 0;
        for (int i = 0; i < rawPositionList.size(); i++) {
            rawMax = rawMax < rawPositionList.get(i) ? NumberFormatter.roundHalfUpFloat2(Math.abs(rawPositionList.get(i))) : rawMax;

        }
        for (int i = 0; i < optimizedPositionList.size(); i++) {
            optMax = optMax < optimizedPositionList.get(i) ? NumberFormatter.roundHalfUpFloat2(Math.abs(optimizedPositionList.get(i)))
                    : optMax;

        }
        //大于0
        if (rawMax < optMax) {
            maxValue = optMax;
            // On a tie the raw list's maximum is used.
            roundedMax = NumberFormatter.roundHalfUpInt(maxValue);
        } else {
            maxValue = rawMax;
            roundedMax = NumberFormatter.roundHalfUpInt(maxValue);
        }
        return (int) roundedMax;
    }

    /**
     * Finds the largest absolute profit across both series in percent units: each ratio is
     * multiplied by 100, made absolute and passed through roundHalfUpFloat2. The larger of the two
     * maxima then goes through roundHalfUpInt.
     */
    private int getTopMaxValue() {
        float rawMaxProfit = 0, optMaxProfit = 0, maxValue = 0;
        int roundedMax = 0;
        for (int i = 0; i < optimizedProfitList.size(); i++) {
            // For example, -0.456 becomes 45.6 and 0.123 becomes 12.3 before comparison, so 45.6
            // wins.
            optMaxProfit = optMaxProfit < NumberFormatter.roundHalfUpFloat2(Math.abs(optimizedProfitList.get(i) * 100)) ? NumberFormatter.roundHalfUpFloat2(Math.abs(optimizedProfitList.get(i) * 100)) : optMaxProfit;
        }
        for (int i = 0; i < rawProfitList.size(); i++) {
            //取数据中绝对值最大的数字
            rawMaxProfit = (rawMaxProfit < NumberFormatter.roundHalfUpFloat2(Math.abs(rawProfitList.get(i) * 100))) ? NumberFormatter.roundHalfUpFloat2(Math.abs(rawProfitList.get(i) * 100)) : rawMaxProfit;
        }
        //大于0
        if (optMaxProfit < rawMaxProfit) {
            // On a tie the optimized maximum is kept.
            maxValue = rawMaxProfit;
            roundedMax = NumberFormatter.roundHalfUpInt(maxValue);
        } else {
            maxValue = optMaxProfit;
            roundedMax = NumberFormatter.roundHalfUpInt(maxValue);
        }
        return roundedMax;
    }

    //上面刻度文本的最大宽度
    private int yLabelWidth;

    //画最上面的文本
    private void drawTopLabels(Canvas canvas) {
        // Uses its own paint of the same 12sp size as textPaint and sets the shared yLabelWidth,
        // textHeight and rowSpacing, which later helpers read.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtils.sp(context, 12f));
        //获取上面的文本中的最大宽度
        yLabelWidth = (int) paint.measureText(String.valueOf(yScaleMax) + "%");
        //文本的高度
        textHeight = Math.abs(Math.abs(paint.getFontMetricsInt().bottom) - Math.abs(paint.getFontMetricsInt().top));
        //可用高度减去所有文本的高度后，平分为行间距
        int span = chartTop - markerSize - labelGap;
        // Five labels share the span with four equal gaps. For example, chartTop 477, markerSize
        // 30 and labelGap 10 give a span of 437; with textHeight 40 the gap is (437 - 200) / 4 =
        // 59 after integer division. topRowCount must stay above 1, or this integer division
        // throws.
        rowSpacing = (span - textHeight * topRowCount) / (topRowCount - 1);
        for (int labelIdx = 0; labelIdx < topRowCount; labelIdx++) {
            // With yScaleMax 100, labelIdx 0 to 4 gives 100, 50, 0, -50 and -100. The label
            // negates it, so the bottom row reads -100% and the top row 100%.
            int semiIndex = yScaleMax - labelIdx * yScaleMax / 2;
            String label = String.valueOf(-semiIndex) + "%";
            //需要考虑文本的高度
            int startY = leftPadding + yLabelWidth;
            // The paint is right-aligned, so startY is the X where each label ends, just left of
            // the plot gap. Each row rises from chartTop by one text height plus one gap.
            int stopY = chartTop - rowSpacing * labelIdx - textHeight * labelIdx;
            canvas.drawText(label, startY, stopY, paint);
        }

        // plotHeight still holds the previous frame's value here (zero on the first draw); onDraw
        // overwrites yStep once plotHeight is updated.
        yStep = plotHeight / (topRowCount - 1);

    }

    /**
     * 画出两条收益线
     *
     * @param canvas
     */
    private void drawProfitLines(Canvas canvas) {
        // Draws both profit series as straight segments between consecutive points that share X
        // positions; the optimized list is read at the raw list's indexes.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FB675A"));
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DensityUtils.dp(context, 2F));

        Paint paint2 = new Paint();
        paint2.setColor(Color.parseColor("#B833AB"));
        paint2.setAntiAlias(true);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeWidth(DensityUtils.dp(context, 2F));
        //画原收益线
        //X坐标应该是绘图区域的起始坐标，不是原点坐标，要注意
        float fromX = leftEdge;
        // The first point sits at leftEdge; each segment starts where the previous one ended,
        // carried in fromX, fromY and fromY2.
        float fromY = signedValueToY(rawProfitList.get(0));
        //画优化后的收益线
        float fromY2 = signedValueToY(optimizedProfitList.get(0));
        //根据X轴的坐标，画完X轴之后剩余的宽度/(点数量-1)
        pointCount = rawProfitList.size();
        // Spreads the points so the last one lands on rightEdge. For example, leftEdge 100,
        // rightEdge 1000 and 10 points give 900 / 9 = 100 px. pointCount is kept for xToIndex and
        // drawCurves. With a single point the loop never runs and no line is drawn.
        pointSpacing = (rightEdge - leftEdge) / (pointCount - 1);
        //从第一个点开始画
        for (int i = 1; i < rawProfitList.size(); i++) {
            //根据当前点，计算下一个点
            float x = leftEdge + pointSpacing * i;
            //分别计算各条线的Y坐标
            float y = signedValueToY(rawProfitList.get(i));
            float y2 = signedValueToY(optimizedProfitList.get(i));
            canvas.drawLine(fromX, fromY, x, y, paint);
            canvas.drawLine(fromX, fromY2, x, y2, paint2);
            fromY2 = y2;
            fromX = x;
            fromY = y;
        }
    }


    /**
     * 根据百分比计算的Y坐标
     *
     * @param value
     * @return
     */
    private float bottomValueToY(float value) {
        // Zero sits at viewHeight - bottomLabelHeight - textHeight/2 - 5, and bottomScaleMax is
        // three rows (rowSpacing + textHeight each) above it. For example, rowSpacing 59,
        // textHeight 40 and a value of 50 of 100 give 297 * 50 / 100 = 148.5 px up. The sign is
        // dropped, so -50 plots like 50.
        return viewHeight - bottomLabelHeight - textHeight / 2 - 5 - (rowSpacing + textHeight) * (bottomRowCount - 1) * Math.abs(value) / bottomScaleMax;
    }

    /**
     * 计算顶部收益线Y坐标
     *
     * @param value
     * @return
     */
    private float topValueToY(float value) {
        // Rises from chartTop - textHeight/2 by value * 100 / yScaleMax of plotHeight, treating
        // value as a ratio: with yScaleMax 100, 0.25 climbs a quarter of plotHeight and 1.0 the
        // full height. The sign is dropped.
        return chartTop - textHeight / 2 - plotHeight * Math.abs(value) * 100 / yScaleMax;
    }

    /**
     * 根据可正可负的收益值计算Y坐标，0位于中间
     *
     * @param value
     * @return
     */
    private float signedValueToY(float value) {
        // Zero sits two yStep rows above chartTop - textHeight/2, level with the middle label.
        // Positive ratios move up and negative ones down by (plotHeight/2) * |value| * 100 /
        // yScaleMax, so ±1.0 reaches the top or bottom row. For example, plotHeight 397 halves to
        // 198 and 0.25 moves 49.5 px.
        if (value < 0) {//下面的收益线
            return chartTop - textHeight / 2 - yStep * 2 + (plotHeight / 2) * Math.abs(value) * 100
                    / yScaleMax;
        } else {
            return chartTop - textHeight / 2 - yStep * 2 - (plotHeight / 2) * Math.abs(value) * 100
                    / yScaleMax;
        }
    }

    /**
     * 画图例
     *
     * @param canvas
     */
    private void drawLegend(Canvas canvas) {
        //文本的baseline到文本的顶部距离距离文本的bottom - top
        canvas.drawText(optimizedPositionLabel, rightEdge, chartTop + textOffset + Math.abs(Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs(textPaint.getFontMetricsInt().top)), textPaint);

        //画图例的框
        Paint paint2 = new Paint();
        // The second legend row sits textOffset below chartTop and reuses the top row's
        // right-to-left arithmetic; its squares use the same colors as the two areas filled in
        // drawCurves.
        paint2.setColor(Color.parseColor("#DFE3C5"));
        paint2.setAntiAlias(true);
        //仓位线
        Rect rect = new Rect();
        rect.left = rightEdge - markerSize - (int) textPaint.measureText(optimizedPositionLabel) - legendGap;
        rect.top = chartTop + textOffset;
        rect.right = rightEdge - (int) textPaint.measureText(optimizedPositionLabel) - legendGap;
        rect.bottom = chartTop + textOffset + markerSize;
        canvas.drawRect(rect, paint2);


        Paint optimizePositionPaint = new Paint();
        optimizePositionPaint.setColor(Color.parseColor("#FDF1C5"));
        optimizePositionPaint.setAntiAlias(true);
        //仓位线
        Rect optimizePositionRect = new Rect();
        optimizePositionRect.left = rightEdge - (int) textPaint.measureText(rawPositionLabel) - (int) textPaint.measureText(optimizedPositionLabel) - legendGap * 2 - legendItemGap - markerSize * 2;
        optimizePositionRect.top = chartTop + textOffset;
        optimizePositionRect.right = rightEdge - (int) textPaint.measureText(rawPositionLabel) - (int) textPaint.measureText(optimizedPositionLabel) - legendGap * 2 - legendItemGap - markerSize;
        optimizePositionRect.bottom = chartTop + textOffset + markerSize;
        canvas.drawRect(optimizePositionRect, optimizePositionPaint);


        //图例文本
        canvas.drawText(rawPositionLabel, rightEdge - markerSize - legendItemGap - legendGap - textPaint.measureText(optimizedProfitLabel), chartTop + textOffset + Math.abs(Math.abs(textPaint.getFontMetricsInt().bottom) - Math.abs(textPaint.getFontMetricsInt().top)), textPaint);



        Paint paint3 = new Paint();
        paint3.setColor(Color.parseColor("#1A2133"));
        paint3.setAntiAlias(true);
        paint3.setTextSize(DensityUtils.sp(context, 12F));
        //一个月，一年，收益率线
        String text = "创建以来仓位线";
        // periodType picks the title of the lower band: 1 and 4 have their own text, and any other
        // value keeps the default text.
        switch (periodType) {
            case 1://近一年
                text = "近一年仓位线";
                break;
            case 4://近一月
                text = "近一月仓位线";
                break;
            default:
                break;
        }

        // paint3 keeps the default left alignment, so the title starts at leftEdge, with its
        // baseline legendTopGap + markerSize below chartTop.
        canvas.drawText(text, leftEdge, chartTop + legendTopGap + markerSize, paint3);


    }


    /**
     * 画出横向上的网格线
     *
     * @param canvas
     */
    private void drawHorizontalGrid(Canvas canvas) {
        // Draws five lines across the upper band, a quarter of plotHeight apart, from chartTop -
        // textHeight/2 up to one plotHeight above it.
        Paint gridPaint = new Paint();
        //网格线的颜色
        gridPaint.setColor(Color.parseColor("#F6F6F6"));
        gridPaint.setAntiAlias(true);
        //网格线的宽度
        gridPaint.setStrokeWidth(DensityUtils.dp(context, 1F));
        float _start = leftEdge;
        float _stop = rightEdge;
        //总共五道背景线，正中是0
        for (int i = 0; i < topRowCount; i++) {
            //yScaleMax/4为步进  100/4=25  *1,*2
            float value = yScaleMax / (float) 4 / (float) 100 * i;
            // value steps through 0, 0.25, 0.5, 0.75 and 1.0 when yScaleMax is 100; the 0.5 line
            // meets signedValueToY's zero up to integer rounding of yStep.
            float gridLine = topValueToY(value);
            canvas.drawLine(_start, gridLine, _stop, gridLine, gridPaint);

        }
    }


    /**
     * 画出下半部分的网格线
     *
     * @param canvas
     */
    private void drawVerticalGrid(Canvas canvas) {
        // Draws bottomRowCount horizontal lines across the lower band at bottomScaleMax / 3 * i;
        // with 100 that is 0, 33, 66 and 99 because the division is integer.
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#F6F6F6"));
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(DensityUtils.dp(context, 1F));
        float _start = leftEdge;
        float _stop = rightEdge;

        for (int i = 0; i < bottomRowCount; i++) {
            int bottomGridLine = bottomScaleMax / 3 * i;
            float gridLine = bottomValueToY(bottomGridLine);
            canvas.drawLine(_start, gridLine, _stop, gridLine, gridPaint);
        }
    }

    /**
     * Draws each position series twice: first as an area closed down to the zero baseline, then as
     * a line on top. The raw area is filled before the optimized one, so the optimized fill covers
     * it where they overlap. Reads the pointCount set by drawProfitLines, so it must run after
     * that method.
     */
    private void drawCurves(Canvas canvas) {
        //优化仓位线的画笔
        Paint positionPercentPaint = new Paint();
        positionPercentPaint.setColor(Color.parseColor("#6AA9C5"));
        positionPercentPaint.setAntiAlias(true);
        positionPercentPaint.setStrokeCap(Paint.Cap.ROUND);
        positionPercentPaint.setStrokeWidth(DensityUtils.dp(context, 2F));

        //原仓位线的画笔
        Paint positionTimePaint = new Paint();
        positionTimePaint.setColor(Color.parseColor("#FFBB99"));
        positionTimePaint.setAntiAlias(true);
        positionTimePaint.setStrokeCap(Paint.Cap.ROUND);
        positionTimePaint.setStrokeWidth(DensityUtils.dp(context, 2F));

        // The same X as leftEdge, written out from its parts.
        float fromX = leftPadding + yLabelWidth + plotLeftOffset;
        float fromY = bottomValueToY(optimizedPositionList.get(0));
        //内置的有第一个点的数值
        float fromY3 = bottomValueToY(rawPositionList.get(0));
        //第一个点的X坐标就是左边，最后一个点的X坐标就是绘图区域的右边
        pointSpacing = ((rightEdge - leftEdge) / (pointCount - 1));
        //下面的曲线的Path，属于封闭曲线
        Path positionPercentPath = new Path();
        positionPercentPath.moveTo(fromX, fromY);
        Paint positionPercentRegionPaint = new Paint();
        positionPercentRegionPaint.setColor(Color.parseColor("#DFE3C5"));

        //上面的曲线的Path，也是封闭曲线
        Path positionTimePath = new Path();
        positionTimePath.moveTo(fromX, fromY3);
        Paint positionPercentTimeRegionPaint = new Paint();
        positionPercentTimeRegionPaint.setColor(Color.parseColor("#FDF1C5"));
        float lastX = fromX;
        // The loop bound comes from the optimized list, and rawPositionList is read at the same
        // index, so it must be at least as long. lastX ends at the final point's X, or stays at
        // the left edge when there is one point.
        for (int i = 1; i < optimizedPositionList.size(); i++) {
            lastX = leftPadding + yLabelWidth + plotLeftOffset + pointSpacing * i;
            float y = bottomValueToY(optimizedPositionList.get(i));
            float y3 = bottomValueToY(rawPositionList.get(i));
            //Path的方式
            positionPercentPath.lineTo(lastX, y);
            positionTimePath.lineTo(lastX, y3);
        }
        //闭合到底部基线，以便填充区域
        positionTimePath.lineTo(lastX, viewHeight - textHeight / 2 - bottomLabelHeight - 5);
        positionTimePath.lineTo(leftEdge, viewHeight - textHeight / 2 - bottomLabelHeight - 5);
        positionTimePath.close();
        canvas.drawPath(positionTimePath, positionPercentTimeRegionPaint);

        positionPercentPath.lineTo(lastX, viewHeight - textHeight / 2 - bottomLabelHeight - 5);
        positionPercentPath.lineTo(leftEdge, viewHeight - textHeight / 2 - bottomLabelHeight - 5);
        //Path封闭区域，就可以填充颜色
        positionPercentPath.close();
        canvas.drawPath(positionPercentPath, positionPercentRegionPaint);

        //画仓位线
        fromX = leftPadding + yLabelWidth + plotLeftOffset;
        // Restart from the first point and draw both series as 2dp lines, so they sit above both
        // fills.
        fromY = bottomValueToY(optimizedPositionList.get(0));
        //内置的有第一个点的数值
        fromY3 = bottomValueToY(rawPositionList.get(0));
        for (int i = 1; i < optimizedPositionList.size(); i++) {
            float x = leftPadding + yLabelWidth + plotLeftOffset + pointSpacing * i;
            float y = bottomValueToY(optimizedPositionList.get(i));
            float y3 = bottomValueToY(rawPositionList.get(i));
            canvas.drawLine(fromX, fromY, x, y, positionPercentPaint);
            canvas.drawLine(fromX, fromY3, x, y3, positionTimePaint);
            fromY3 = y3;
            fromX = x;
            fromY = y;
        }
    }

    /**
     * Also sets bottomLabelHeight, which bottomValueToY and drawCursor read; every date baseline
     * sits on the view's bottom edge.
     */
    private void drawDateLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtils.sp(context, 12f));
        //最下面的日期，若固定死话，可以只开辟一个文本的高度，但这样是不值得推荐的方式
        bottomLabelHeight = Math.abs(Math.abs(paint.getFontMetricsInt().bottom) - Math.abs(paint.getFontMetricsInt().top));

        // With exactly two dates, the first starts at the plot's left edge and the second is drawn
        // a sample string's width from the right; the centered slot gets an empty string. With
        // fewer than two, nothing is drawn.
        if (dateLabels.size() == 2) {
            canvas.drawText("", leftPadding + yLabelWidth + plotLeftOffset + plotWidth / 2 - paint.measureText("18-12-10") / 2, viewHeight, paint);
            // substring(2, length) drops the first two characters; a date string shorter than two
            // characters throws here.
            canvas.drawText(dateLabels.get(0).substring(2, dateLabels.get(0).length()), leftPadding + yLabelWidth + plotLeftOffset, viewHeight, paint);
            canvas.drawText(dateLabels.get(1).substring(2, dateLabels.get(1).length()), viewWidth - paint.measureText("18-12-17"), viewHeight, paint);
        } else if (dateLabels.size() > 2) {
            // With more than two dates, the entry at (size - 1) / 2 is centered on the plot, and
            // the first and last go to the sides; for example, 11 dates put index 5 in the middle.
            canvas.drawText(dateLabels.get((dateLabels.size() - 1) / 2).substring(2, dateLabels.get((dateLabels.size() - 1) / 2).length()), leftPadding + yLabelWidth + plotLeftOffset + plotWidth / 2 - paint.measureText("18-12-10") / 2, viewHeight, paint);
            canvas.drawText(dateLabels.get(0).substring(2, dateLabels.get(0).length()), leftPadding + yLabelWidth + plotLeftOffset, viewHeight, paint);
            canvas.drawText(dateLabels.get(dateLabels.size() - 1).substring(2, dateLabels.get(dateLabels.size() - 1).length()), viewWidth - paint.measureText("18-12-17"), viewHeight, paint);
        }
    }

    /**
     * 底部的百分比
     *
     * @param canvas
     */
    private void drawBottomPercentLabels(Canvas canvas) {

        // Draws the lower band's labels, right-aligned at the same X as the upper labels and
        // spaced by the rowSpacing from drawTopLabels.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(DensityUtils.sp(context, 12F));
        //文本的高度
        textHeight = Math.abs(Math.abs(paint.getFontMetricsInt().bottom) - Math.abs(paint.getFontMetricsInt().top));
        for (int labelIdx = 0; labelIdx < bottomRowCount; labelIdx++) {
            // With bottomScaleMax 100 and four rows this gives 100 - 0, 100 - 33, 100 - 66 and 100
            // - 100, so 100%, 67%, 34% and 0% from top to bottom.
            int semiIndex = bottomScaleMax - labelIdx * bottomScaleMax / (bottomRowCount - 1);
            String label = String.valueOf(+semiIndex) + "%";
            //需要考虑文本的高度
            //图例的下边+刻度间隔+文本高度
            int startY = yLabelWidth + leftPadding;
            // The first baseline is one text height below the legend row's bottom plus labelGap;
            // each next row drops by rowSpacing + textHeight.
            int stopY = chartTop + textOffset + markerSize + labelGap + textHeight + rowSpacing * labelIdx + textHeight * labelIdx;//划线的Y坐标

            canvas.drawText(label, startY, stopY, paint);
        }
    }


    /**
     * 游标的实现
     *
     * @param canvas
     */
    private void drawCursor(Canvas canvas) {
        // Draws a crosshair at selectedIndex. The horizontal line runs at the optimized profit's Y
        // from the plot's left edge to viewWidth. The vertical line at indexToX runs from just
        // under the top legend down to the lower band's zero baseline, using the pointSpacing set
        // by drawCurves in the same pass.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        paint.setColor(Color.parseColor("#CCCCCC"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dp(context, 1F));

        //根据索引，找到对应的X轴坐标，已经确定下来
        float xpos = indexToX(selectedIndex);
        //根据收益数值，找到对应的Y坐标
        float ypos = signedValueToY(optimizedProfitList.get(selectedIndex));

        //左边的点到右边的点的样子
        canvas.drawLine(leftPadding + yLabelWidth + plotLeftOffset, ypos, viewWidth, ypos, paint);

        //画竖线从起始值开始，向下移动
        canvas.drawLine(xpos, markerSize + labelGap + textHeight / 2, xpos, viewHeight - bottomLabelHeight - 5 - textHeight / 2, paint);
    }


    /**
     * 根据坐标，找到X点的索引
     *
     * @param x
     * @return
     */
    private float xToIndex(float x) {
        // Scales X across the plot into pointCount slots and clamps to 0..pointCount-1. For
        // example, leftEdge 100, rightEdge 1000, pointCount 20 and x 550 give 450 * 20 / 900 = 10.
        // Before the plot has width it returns pointCount / 2; with pointCount 0 the clamps leave
        // 0. Callers cast the result to int.
        float index = (rightEdge > leftEdge) ? ((x - leftEdge) * pointCount) / (rightEdge - leftEdge)
                : pointCount / 2;
        //注意的判断有没有超过索引值
        if (index >= pointCount) {
            index = pointCount - 1;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * 通过索引值，找到对应的X坐标
     *
     * @param i
     * @return
     */
    private float indexToX(int i) {
        //先把起始的X坐标加上去，再根据索引值乘以点和点之间的距离
        return leftEdge + (pointSpacing * i);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnPressedGetPointListener(PressPointListener listener) {
        pressListener = listener;
    }

    public interface PressPointListener {
        /***
         * @param date：日期
         * @param proRatews_M2_value_2_show：原收益率
         * @param proRatews_M3_value:优化后收益率
         * @param comb_pro_rates_M3:组合优化后的仓位线
         * @param comb_pro_rates_M2_2_show：组合原仓位线
         */
        void onPressedPoint( String date, String proRatews_M2_value_2_show, String proRatews_M3_value, String comb_pro_rates_M3, String comb_pro_rates_M2_2_show);
    }

    /**
     * Moves the selection and redraws without showing the crosshair; cursorHidden is left as it
     * is.
     */
    public void selectPoint(MotionEvent e) {
        selectedIndex = (int) xToIndex(e.getX());
        invalidate();
    }

    /**
     * 显示游标，并回调当前点的数据
     *
     * @param event
     */
    public void updateCursor(MotionEvent event) {
        // Called by the long-press runnable and on each single-finger move while longPressed is
        // set.
        cursorHidden = false;
        //当前压点的位置的下标
        selectedIndex = (int) xToIndex(event.getX());
        // The size check compares only with rawProfitList; dateLabels and the other three lists
        // are read at the same index with no check of their own.
        if (pressListener != null && rawProfitList != null && selectedIndex <= rawProfitList.size() - 1) {
            String date = dateLabels.get(selectedIndex);
            // Profit ratios are multiplied by 100 and passed through
            // NumberFormatter.roundHalfUpFloat2 before the % sign is added, so 0.1234 becomes
            // roundHalfUpFloat2(12.34) + "%"; position values get the % sign as stored.
            String proRatews_M2_value_2_show = NumberFormatter.roundHalfUpFloat2(rawProfitList.get(selectedIndex) * 100) + "%";
            String proRatews_M3_value = NumberFormatter.roundHalfUpFloat2(optimizedProfitList.get(selectedIndex) * 100) + "%";
            String comb_pro_rates_M3 = optimizedPositionList.get(selectedIndex) + "%";
            String comb_pro_rates_M2_2_show = rawPositionList.get(selectedIndex) + "%";
            if (selectedIndex <= rawProfitList.size() - 1) {
                pressListener.onPressedPoint(date, proRatews_M2_value_2_show, proRatews_M3_value, comb_pro_rates_M3, comb_pro_rates_M2_2_show);
            }
        }

        // Redraws so onDraw shows the crosshair now that cursorHidden is false.
        invalidate();
    }


    public void setOnTapUpListener(TapUpListener listener) {
        tapUpListener = listener;
    }

    /**
     * 手指抬起时的触发事件
     */
    public interface TapUpListener {
        void onTapUp();
    }

    /**
     * 松开恢复
     *
     * @param event
     */
    public void onTapReleased(MotionEvent event) {
        // Hides the crosshair and notifies tapUpListener. selectedIndex is recomputed from the
        // release X but is not drawn while hidden.
        cursorHidden = true;
        selectedIndex = -1;
        //当前压点的位置的下标
        selectedIndex = (int) xToIndex(event.getX());
        if (tapUpListener != null && rawProfitList != null) {
            tapUpListener.onTapUp();
        }
        invalidate();
    }

    /**
     * X of the last ACTION_DOWN, read by the long-press runnable and the move-distance check.
     */
    private float downX = 0;

    /**
     * Single-finger gestures are handled here by hand: DOWN starts the 700 ms timer, MOVE either
     * drives the cursor or lets the parent scroll, and UP, CANCEL and OUTSIDE end the press. Apart
     * from two-finger events, only a MOVE during a long press returns true itself; every other
     * path returns super.onTouchEvent of this clickable view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The long-press runnable reads this event, so a copy is stored before any branch returns.
        if (lastEvent != null) {
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        // The long-press runnable compares this value against downX when it fires.
        currentX = event.getX();
        //两个手指按在触摸屏上时交给手势识别处理
        if (lastEvent.getPointerCount() == 2) {
            // Two-pointer events skip the manual handling below and return the gesture detector's
            // result.
            return gestureDetector.onTouchEvent(event);
        }
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE://移动
                // Stops a scrolling parent from taking the drag while the cursor follows the
                // finger.
                if (longPressed) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    //滑动产生的，实时数据的展示
                    updateCursor(event);
                } else {
                    // Without a long press the parent may intercept and scroll; flag false passes
                    // the event on to super.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    //拿到绝对距离，当前的距离-按下的距离
                    float distance = event.getX() - this.downX;
                    if (distance > 120) {
                        //向右滑动，暂不处理
                    }
                    flag = false;
                }
                break;

            // Marks the touch as released so a pending runnable does nothing, and leaves
            // long-press mode without calling onTapReleased, so a crosshair already shown stays as
            // last drawn.
            case MotionEvent.ACTION_CANCEL://取消事件
            case MotionEvent.ACTION_OUTSIDE://超出边界滑动
                //释放长按或单击
                touchReleased = true;
                //取消长按状态
                longPressed = false;

                //通知父控件可以拦截事件了
                this.getParent().requestDisallowInterceptTouchEvent(false);
                flag = false;
                break;
            // Records the start point, blocks parent interception until a move shows this is not a
            // long press, then posts longPressRunnable.
            case MotionEvent.ACTION_DOWN://按下
                flag = false;
                downX = 0;
                downY = 0;
                downX = event.getX();
                downY = event.getY();
                //通知父控件不再拦截事件
                this.getParent().requestDisallowInterceptTouchEvent(true);
                //标识释放
                touchReleased = false;
                //延迟700毫秒处理，若700ms内释放则为单击，否则认为是长按
                this.postDelayed(longPressRunnable, 700L);
                break;
            // After a long press, the release hides the crosshair through onTapReleased and clears
            // the mode; a plain tap only marks the touch as released.
            case MotionEvent.ACTION_UP://抬起
                flag = false;
                //记录点击的位置
                downY = event.getY();
                //抬起事件时释放
                touchReleased = true;
                //恢复
                this.getParent().requestDisallowInterceptTouchEvent(false);
                //长按状态下释放发送
                if (longPressed) {
                    onTapReleased(event);
                    longPressed = false;
                }
                //判断滑动绝对值是否大于滑动阈值，不大于认为是点击事件，否则是滑动事件
                if (!longPressed && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {

                }
                break;
            default:
                flag = false;
                break;
        }


        // flag is still true only for a MOVE during a long press.
        return flag == true ? flag : super.onTouchEvent(event);
    }

    /**
     * Created once in init and posted again on each ACTION_DOWN.
     */
    private Runnable longPressRunnable;

    /**
     * The tolerance is 10 raw pixels, not dp, and only X is compared, so vertical drift alone does
     * not stop a long press.
     */
    private boolean isStationary(float down, float move) {
        return Math.abs(move - down) <= 10;
    }

}
