/*
 * Draws a chart of two rate lines against a five-step rate axis with date labels, and turns
 * touches into point or date-range callbacks. setStockGroupTwoLineData collapses consecutive
 * same-date entries and scales each rate by 10000 in place. From the result it derives dataCount,
 * segmentCount, the axis values and the inherited coordinate labels, then requests a redraw.
 * drawContent paints the axis labels, the index and Comb1 lines, the date labels and, during a
 * press, the selected-point marker; the drawGrid override paints the grey rules. getPointX and
 * getRateY map an index and a scaled rate to canvas coordinates from the bounds updateBounds sets
 * at layout, and getIndexAt inverts the x mapping for handlePress and handleTapUp. leftTextWidth
 * is re-measured by drawGrid, drawAxisLabels and drawLineSeries, so the plot's left edge follows
 * whichever of them ran last.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.GroupIndexChatInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;

public class GroupIndustryIncomeLineChatArea extends CTrlPicAreaAbstract {
    public float density;
    public Context context;
    public Resources resources;

    public Rect chartRect = new Rect();

    public boolean ready = false;   //是否初始化完成

    /**
     * drawContent draws the selected-point marker only while this is false, so a tap up hides the
     * marker on the next redraw.
     */
    public boolean isTapUp = true;//true为tap up事件 false为press事件

    /**
     * -1 means nothing is selected; drawCheckedPoint ignores any value outside 0 to
     * pointList.size() - 1.
     */
    public int checkPos = -1;  // 点击点的Pos

    /**
     * Set to the number of distinct dates by setStockGroupTwoLineData. drawLineSeries reads that
     * many entries from pointList, so it must not exceed pointList.size(). buildLabels also picks
     * its label layout from it.
     */
    public int dataCount = 0;

    /**
     * After a successful setStockGroupTwoLineData, dataList and pointList hold the same
     * deduplicated entries with rates scaled by 10000, and dateList holds their dates in the same
     * order.
     */
    public List<GroupIndexChatInfo> dataList;
    public List<GroupIndexChatInfo> pointList;
    public List<String> dateList;

    // 坐标换算需要的相关属性
    public float topY, bottomY;//上下边的位置
    /**
     * One pixel inside the right padding; getPointX places the last index here and getIndexAt maps
     * this x back to segmentCount.
     */
    public int rightX;//右边的位置
    /**
     * Number of gaps between points, dataCount - 1 but never below 1; getPointX and getIndexAt
     * divide by it.
     */
    public int segmentCount;//总区域分段

    /**
     * 轴值
     */
    public int axisValues[];
    /**
     * labels and labelPositions are parallel arrays that buildLabels rebuilds on every draw: the
     * date text and the x each one is anchored at.
     */
    public String labels[];
    public float labelPositions[];
    /**
     * Widest axis value plus ".%", used only to measure label width. It starts as "4" so
     * drawLineSeries can measure it before drawGrid or drawAxisLabels replaces it.
     */
    public String maxLabel;//左侧label

    //事件监听接口
    public PressPointListener pressPointListener;
    public TapUpListener tapUpListener;

    public GroupIndustryIncomeLineChatArea(Context context) {
        super(context);
        setWillNotDraw(false);
        ready = true;
        maxLabel = "4";
        dataList = new ArrayList<>();
        pointList = new ArrayList<>();
        dateList = new ArrayList<>();
        initContext(context);
        init();
    }

    public GroupIndustryIncomeLineChatArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maxLabel = "4";
        dataList = new ArrayList<>();
        pointList = new ArrayList<>();
        dateList = new ArrayList<>();
        initContext(context);
        init();
    }

    public final void init() {
    }

    public final void initContext(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.resources = context.getResources();
    }

    // 绘图区高度：去掉上下内边距和文字高度
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight();
    }

    //MotionEvent  是事件类，用来记下触摸事件产生的各种信息，如：触摸的位置；触摸的时间等，主要用到getX()和getY()
    public void handlePress(MotionEvent event) {
        isTapUp = false;
        checkPos = -1;
        // getIndexAt clamps to 0..segmentCount and the cast truncates. The size check below
        // rejects an index past the last point, as with a single point, where segmentCount is 1
        // and a touch at the right end yields 1.
        checkPos = (int) getIndexAt(event.getX());
        if (dataList != null && pointList.size() > checkPos) {
            if (pressPointListener != null) {
                if (dataList != null) {
                    // When the first two entries share a date, a touch on the first returns with
                    // no callback and no redraw.
                    if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).getMarketDate().equals(dataList.get(1).getMarketDate())) {
                        return;
                    }
                    // Example: with 5 points, checkPos 4 gives true.
                    boolean isLastData = checkPos + 1 == pointList.size();
                    pressPointListener.onPointPressed(pointList.get(checkPos), isLastData);
                }
            }
            // Redraws even when no listener is set, so the marker still follows the finger.
            invalidate();
        }
    }

    public void handleTapUp(MotionEvent event) {
        isTapUp = true;
        checkPos = -1;
        checkPos = (int) getIndexAt(event.getX());
        if (dataList != null && pointList.size() > checkPos) {
            if (tapUpListener != null) {
                if (dataList != null) {
                    if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).getMarketDate().equals(dataList.get(1).getMarketDate())) {
                        return;
                    }
                    // bdate is the tapped point's date and edate the next point's date. The last
                    // point sends an empty edate with isLastData true. Example: dates d0, d1, d2
                    // and index 1 give d1, d2, false; index 2 gives d2, "", true.
                    String bdate = "";
                    String edate = "";
                    boolean isLastData = false;
                    if (checkPos + 1 <= pointList.size()) {
                        bdate = pointList.get(checkPos).getMarketDate();
                    }
                    if (checkPos + 1 == pointList.size()) {
                        isLastData = true;
                    } else if (checkPos + 1 < pointList.size()) {
                        edate = pointList.get(checkPos + 1).getMarketDate();
                    }
                    tapUpListener.onDateRangeTap(bdate, edate, isLastData);
                }
            }
            invalidate();
        }
    }

    /**
     * Coordinates are the view's own, as its canvas is, without its offset in the parent. topY
     * and bottomY sit 10px inside the padding, and bottomY also leaves room for the text height.
     */
    public final void updateBounds() {

        this.chartRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        this.topY = getPaddingTop() + 10;
        this.bottomY = getHeight() - getTextHeight() - getPaddingBottom() - 10;
        this.rightX = getWidth() - getPaddingRight() - 1;
    }

    /**
     * Picks up to three dates and anchors them at the plot's left edge (leftOffset +
     * leftTextWidth), at the midpoint between that edge and rightX, and at rightX. Example: 8
     * dates take indices 0, 4 and 7; 5 take 0, 2 and 4; 3 take all three.
     */
    public final void buildLabels() {
        if (dateList != null && dateList.size() > 0) {
            // N comes from dataCount, not from dateList.size(), so dateList must hold at least N
            // entries for the indexed reads below.
            int N = dataCount;
            String first = dateList.get(0);
            // Uses the leftTextWidth current at call time. When drawContent calls this after
            // drawLineSeries, the labels line up with the width the lines used.
            float middle = (leftOffset + leftTextWidth + rightX) / 2;
            if (N == 4 || N > 5)
            {
                // A first date of "0" is replaced by the second date, and only in this branch.
                if (first.equals("0")) {
                    first = dateList.get(1);
                }
                labels = new String[]{first, dateList.get(N / 2), dateList.get(dateList.size() - 1)};
                labelPositions = new float[]{leftOffset + leftTextWidth, middle, rightX};
            } else if (N == 5)
            {
                labels = new String[]{
                        first,
                        dateList.get(2),
                        dateList.get(4)
                };
                labelPositions = new float[]{leftOffset + leftTextWidth, middle, rightX};
            } else if (N == 3) {
                labels = new String[]{
                        first,
                        dateList.get(1),
                        dateList.get(2)};
                labelPositions = new float[]{leftOffset + leftTextWidth, middle, rightX};
            } else if (N == 2) {
                labels = new String[]{
                        first,
                        dateList.get(N - 1)};
                labelPositions = new float[]{leftOffset + leftTextWidth, rightX};
            } else if (N == 1) {
                // A single date sits at rightX, but drawXLabels draws nothing when there is only
                // one position. Any N not matched here leaves labels and labelPositions as an
                // earlier call left them.
                labels = new String[]{first};
                labelPositions = new float[]{rightX};
            }
        }
    }

    //计算最大最小值
    public final void computeAxisValues() {
        // Scans all three rates of every entry, including Comb2Rate, which drawLineSeries does not
        // plot. Each rate is truncated to int when it is stored.
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        if (dataList == null) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getIndexRate() > max) {
                max = (int) dataList.get(i).getIndexRate();
            }
            if (dataList.get(i).getComb1Rate() > max) {
                max = (int) dataList.get(i).getComb1Rate();
            }
            if (dataList.get(i).getComb2Rate() > max) {
                max = (int) dataList.get(i).getComb2Rate();
            }
            if (dataList.get(i).getIndexRate() < min) {
                min = (int) dataList.get(i).getIndexRate();
            }
            if (dataList.get(i).getComb1Rate() < min) {
                min = (int) dataList.get(i).getComb1Rate();
            }
            if (dataList.get(i).getComb2Rate() < min) {
                min = (int) dataList.get(i).getComb2Rate();
            }

        }
        // An empty list leaves axisValues as an earlier call set them.
        if (max == Integer.MIN_VALUE || min == Integer.MAX_VALUE) {
            return;
        }
        // Equal extremes get a wider range. A zero value becomes -1000..1000, and a value v
        // becomes v - 2|v|..v + 2|v|, so 50 gives -50..150.
        if (max == min) {
            if (min == 0) {
                max = 1000;
                min = -1000;
            } else {
                max = max + 2 * Math.abs(max);
                min = min - 2 * Math.abs(min);
            }
        } else {
            // Otherwise the range grows by 6% of its span on each side, using integer math.
            // Example: max 500 and min -100 give a shift of 3 * 600 / 50 = 36, so the range
            // becomes 536 to -136.
            int shiftMin = 3 * (max - min) / 50; // 上下各空出6%
            max += shiftMin;
            min -= shiftMin;
        }

        // The five values run from top to bottom: max, upper quarter, middle, lower quarter, min.
        // Continuing the example, they are 536, 368, 200, 32 and -136.
        int avg = (max + min) / 2;
        int upAvg = (max + avg) / 2;
        int downAvg = (min + avg) / 2;
        axisValues = new int[5];
        axisValues[0] = max;
        axisValues[1] = upAvg;
        axisValues[2] = avg;
        axisValues[3] = downAvg;
        axisValues[4] = min;
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {
        //不需要画坐标
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Draws nothing before ready is set. The save and restore pair returns the canvas to its
        // prior state for the caller.
        if (!ready) return;

        canvas.save();
        // Nothing is drawn until setStockGroupTwoLineData has produced axis values and at least
        // one entry.
        if (axisValues != null && axisValues.length > 0 && dataList != null && dataList.size() > 0) {
            drawAxisLabels(canvas);
            // 画线
            drawLineSeries(canvas);
            // Labels are rebuilt on every draw so their positions use the current rightX and the
            // leftTextWidth that drawLineSeries just measured.
            buildLabels();
            drawXLabels(canvas);
            if (!isTapUp) {
                drawCheckedPoint(canvas);
            }
        }

        canvas.restore();
    }

    @Override
    public void drawGrid(Canvas canvas) {
        //画灰色坐标系
        float colorSpan = leftOffset;
        // Shares the inherited paint with drawLineSeries, which leaves its own color, style and
        // stroke on it, so this method sets color, anti-aliasing and stroke width itself.
        Paint arrowPaint = this.paint;
        arrowPaint.setColor(Color.parseColor("#E4E4E4"));
        if (axisValues != null) {
            // Picks the longest value string, keeping the earlier one on a tie. Example: among
            // 536, 368, 200, 32 and -136, "-136" has four characters, so "-136.%" is measured and
            // stored as leftTextWidth.
            String max = axisValues[0] + "";
            for (int i = 0; i < axisValues.length; i++) {
                String value = String.valueOf(axisValues[i]);
                if (value.length() > max.length()) {
                    max = String.valueOf(axisValues[i]);
                }
            }
            max = max + ".%";
            maxLabel = max;
            colorSpan = arrowPaint.measureText(max, 0, max.length());
            leftTextWidth = colorSpan;
        }
        // The rules start at x = that measured width; when axisValues is null they start at
        // leftOffset.
        float downX = colorSpan;
        float rightX = this.rightX;
        float upY = getPaddingTop();
        //画坐标系
        centerLine = 3;
        int colorCount = centerLine;
        arrowPaint.setAntiAlias(true);//抗锯齿
        arrowPaint.setStrokeWidth(DensityUtils.dp2px(context, 0.5f));
        float startX = downX;
        float startY = this.bottomY + 0.5f;
        float stopX = rightX - 1;
        float stopY = startY;
        drawLine(canvas, startX, startY, stopX, stopY, arrowPaint);  // 画x轴

        if (colorCount > 0) {
            // draw horizontal center lines
            float h_span = (this.getSpaceHeight()) / (colorCount + 1);
            startY = this.topY;    // 画最上层
            startX = downX;
            stopX = rightX;
            stopY = startY;
            drawLine(canvas, startX, startY + 0.5f, stopX, stopY + 0.5f, arrowPaint);
            for (int color = 0; color < colorCount; color++) {
                startY = upY + h_span * (color + 1);
                stopX = rightX;
                startX = downX;
                stopY = startY;
                drawLine(canvas, startX, startY, stopX, stopY, arrowPaint);
            }
        }
    }

    /**
     * 画水平坐标
     */
    public void drawAxisLabels(Canvas canvas) {
        float startX;
        Paint textPaint = new Paint();
        textPaint.setColor(resources.getColor(R.color.common_text_color_4));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        setCoordinateTextSize(textPaint);
        float textHeight = getTextHeight();
        textPaint.setAntiAlias(true);
        String max = axisValues[0] + "";
        for (int i = 0; i < axisValues.length; i++) {
            String value = String.valueOf(axisValues[i]);
            if (value.length() > max.length()) {
                max = String.valueOf(axisValues[i]);
            }
        }
        max = max + ".%";
        maxLabel = max;
        // Measured with the 9dp text paint, so this width can differ from drawGrid's. Labels are
        // right-aligned at leftOffset plus this width.
        leftTextWidth = textPaint.measureText(max, 0, max.length());

        float startY;
        float h_span;
        int colorCount = axisValues.length;
        startY = this.topY;  //画水平坐标
        startX = leftOffset + leftTextWidth;
        h_span = (this.getSpaceHeight()) / (centerLine + 1);
        // Reads the inherited arrayCoordinate at indexes 0 to 4. The top label sits a third of the
        // text height below topY, the bottom one 1px above bottomY, and each other label i bands
        // below topY.
        for (int i = 0; i < colorCount; i++) {
            if (i == 0) {
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), startX, startY + textHeight / 3, textPaint);
            } else if (i == colorCount - 1) {
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), startX, bottomY - 1, textPaint);
            } else {
                startY = topY + i * h_span;
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), startX, startY, textPaint);
            }
        }
    }

    public void drawXLabels(Canvas canvas) {
        float upY;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        textPaint.setAntiAlias(true);
        //X轴坐标字体颜色
        textPaint.setColor(Color.parseColor("#999999"));
        setTextSizeDp(textPaint, 10);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent() is negative, so the baseline lands 1.5 ascents below bottomY; an ascent of -10
        // gives bottomY + 14.
        upY = this.bottomY - 1 - textPaint.ascent() * 3 / 2;

        // With one position, as buildLabels makes for a single date, no label is drawn.
        if (labelPositions == null || labels == null || labelPositions.length == 1) {
            return;
        }
        int ln = labelPositions.length;
        for (int i = 0; i < ln; i++) {
            if (labels[i] == null) {
                continue;
            } else if (i == 0) {
                if (labels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(labels[i], labelPositions[i], upY, textPaint);
                }
            } else if (i == ln - 1) {
                if (labels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(labels[i], labelPositions[i], upY, textPaint);
                }
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels[i], labelPositions[i], upY, textPaint);
            }
        }
    }

    /**
     * Builds one ColorText per axis value, in axisValues order, with the text value / 100 plus "%"
     * and a color chosen by sign. Because rates were scaled by 10000, 536 shows as "5.36%" and 200
     * as "2.0%". Returns null until computeAxisValues has run.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (axisValues == null) {
            return null;
        }
        List<ColorText> row = new ArrayList<>(axisValues.length);
        CField cField = new CField(null);
        cField.m_nFont = 12;
        cField.m_sID = 2;
        cField.m_lValue = axisValues[0];
        row.add(new ColorText(0, cField.GetString(), (double) axisValues[0] / 100 + "%", getColorForRate(axisValues[0])));
        cField.m_lValue = axisValues[1];
        row.add(new ColorText(0, cField.GetString(), (double) axisValues[1] / 100 + "%", getColorForRate(axisValues[1])));
        cField.m_lValue = axisValues[2];
        row.add(new ColorText(0, cField.GetString(), (double) axisValues[2] / 100 + "%", getColorForRate(axisValues[2])));
        cField.m_lValue = axisValues[3];
        row.add(new ColorText(0, cField.GetString(), (double) axisValues[3] / 100 + "%", getColorForRate(axisValues[3])));
        cField.m_lValue = axisValues[4];
        row.add(new ColorText(0, cField.GetString(), (double) axisValues[4] / 100 + "%", getColorForRate(axisValues[4])));
        return row;
    }

    public final int getColorForRate(int rate) {
        int color;

        if (rate > 0) {
            color = AppUtils2.RISE_COLOR;
        } else if (rate < 0) {
            color = AppUtils2.FALL_COLOR;
        } else {
            color = AppUtils2.NEUTRAL_COLOR;
        }
        return color;
    }

    @Override
    public void setCoordinateTextSize(Paint textPaint) {
        setTextSizeDp(textPaint, 9);
    }

    public void setHasDrawTwoLine(boolean bHasTwoLine) {
    }

    /**
     * ready is set here for views inflated from layout XML, and in the context constructor for
     * views created in code.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ready = true;
    }

    //子View的位置和大小的改变  就要重新布局
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are recomputed only when position or size changed; before the first layout, topY,
        // bottomY and rightX are 0.
        if (changed) {
            updateBounds();
        }
    }

    public float getPointX(int index) {
        // Linear interpolation from the left edge at index 0 to rightX at index segmentCount.
        // Example: left edge 40, rightX 440, segmentCount 4 and index 1 give (40 * 3 + 440) / 4 =
        // 140.
        return ((leftOffset + leftTextWidth) * (segmentCount - index) + index * rightX) / segmentCount;
    }

    public float getRateY(float value) {
        float pointY = 0;
        if (axisValues != null) {
            // Maps axisValues[0] to topY and axisValues[4] to bottomY. Example: topY 10, bottomY
            // 210, axis 536..-136 and value 200 give (336 * 210 + 336 * 10) / 672 = 110, the
            // midpoint. Results are clamped to topY..bottomY, and 0 is returned when there are no
            // axis values.
            pointY = (axisValues[0] - value) * this.bottomY + (value - axisValues[4]) * this.topY;
            if (axisValues[0] - axisValues[4] != 0) {
                pointY = pointY / (axisValues[0] - axisValues[4]);
            } else {
                pointY = this.topY;
            }
            if (pointY < topY) {
                pointY = topY;
            } else if (pointY > bottomY) {
                pointY = bottomY;
            }
        }
        return pointY;
    }

    /**
     * Maps x back to a fractional index measured from the plot's left edge (leftOffset +
     * leftTextWidth), clamped to 0..segmentCount; callers truncate it. Example: segmentCount 4,
     * left edge 0, rightX 400 and x 150 give 1.5, so index 1. If rightX is not right of that
     * edge, the middle index is returned.
     */
    public float getIndexAt(float x) {
        // Integer division happens before the float conversion, so a segmentCount of 5 gives 2.
        float i = segmentCount / 2;
        if (rightX > leftOffset + leftTextWidth) {
            i = segmentCount * (x - leftOffset - leftTextWidth) / (rightX - leftOffset - leftTextWidth);
        }

        if (i >= segmentCount) i = segmentCount;
        if (i < 0) i = 0;

        return i;
    }

    public void setCheckPosFromTouch(MotionEvent event) {
        // Has no bounds check; drawCheckedPoint ignores a position past the data.
        checkPos = (int) getIndexAt(event.getX());
        invalidate();
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setDataCount(int count) {
        this.dataCount = count;
    }

    /**
     * Consecutive entries with the same market date collapse to the first one, and only that one
     * goes into dateList, pointList and dataList. Its rates are multiplied by 10000 in place on the
     * caller's objects, so passing the same objects again scales them again. segmentCount is kept at 1 or
     * more, so getPointX never divides by zero. A null or empty list clears dates and points but
     * leaves the axes, labels and counts as they were. Any exception shows a toast and sets
     * dataCount to the points added; whatever else was set before it stays.
     */
    public void setStockGroupTwoLineData(List<GroupIndexChatInfo> l) {
        dataList = l;
        dateList.clear();
        pointList.clear();
        List<GroupIndexChatInfo> infos = new ArrayList();
        try {
            if (dataList != null && dataList.size() > 0) {
                String date = "";
                for (int i = 0; i < dataList.size(); i++) {
                    String currentDate = dataList.get(i).getMarketDate();
                    // Only the previous entry's date is compared, so only consecutive duplicates
                    // collapse. Dates A, A, B, A keep three entries: A, B, A. A null date throws
                    // and lands in the catch.
                    if (!currentDate.equals(date)) {
                        dateList.add(dataList.get(i).getMarketDate());
                        infos.add(dataList.get(i));
                    }
                    date = currentDate;
                }
                for (int i = 0; i < infos.size(); i++) {
                    GroupIndexChatInfo info = infos.get(i);
                    // Example: a rate of 0.0123 becomes 123, which getCoordinateByAxep would show
                    // as "1.23%".
                    info.setIndexRate(infos.get(i).getIndexRate() * 10000);
                    info.setComb1Rate(infos.get(i).getComb1Rate() * 10000);
                    info.setComb2Rate(infos.get(i).getComb2Rate() * 10000);
                    pointList.add(info);
                }
                dataList = infos;
                dataCount = dateList.size();
                // Example: 5 dates give 4 segments, and a single date still gives 1.
                segmentCount = dataCount > 1 ? dataCount - 1 : 1;
                buildLabels();
                // computeAxisValues must run before getCoordinateByAxep, which returns null while
                // axisValues is unset.
                computeAxisValues();
                this.setArrayCoordinate(getCoordinateByAxep());
                invalidate();
            }
        } catch (Exception e) {
            dataCount = pointList.size();
            ToastHelper.showShortToast(context, "数据有误");
        }
    }

    public void drawLineSeries(Canvas canvas) {
        // Each pass draws the segment from the previous point to point i, for the index series and
        // then the Comb1 series. At i = 0 the previous point is the point itself, so the first
        // segment has zero length.
        if (dataList == null || dataList.size() == 0) return;
        Paint paint = this.paint;
        // Re-measures maxLabel with the shared paint, and getPointX below uses this width.
        leftTextWidth = paint.measureText(maxLabel, 0, maxLabel.length());
        int colorH = dataCount;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        float previousX = 0;
        float indexY = 0;
        float comb1Y = 0;
        for (int i = 0; i < colorH; i++) {
            GroupIndexChatInfo diagramInfo = pointList.get(i);
            float x;
            //根据索引计算出当前点的X轴
            x = getPointX(i);
            if (i == 0) {
                previousX = x;
            }
            //绘制指数的points
            paint.setColor(resources.getColor(R.color.paint_color_2));
            float currentIndexY = getRateY(diagramInfo.getIndexRate());
            indexY = i == 0 ? currentIndexY : indexY;
            canvas.drawLine(previousX, indexY, x, currentIndexY, paint);
            indexY = currentIndexY;
            float currentComb1Y = getRateY(diagramInfo.getComb1Rate());
            comb1Y = i == 0 ? currentComb1Y : comb1Y;
            paint.setColor(resources.getColor(R.color.common_text_color_13));
            canvas.drawLine(previousX, comb1Y, x, currentComb1Y, paint);
            comb1Y = currentComb1Y;
            previousX = x;
        }
    }

    /**
     * Draws a vertical line through the selected index and a 3dp dot on each series. Returns when
     * checkPos falls outside pointList.
     */
    public void drawCheckedPoint(Canvas canvas) {
        if (dataList == null || pointList.size() < checkPos + 1 || checkPos < 0) return;
        if (checkPos == 0 && dataList.size() > 1 && (dataList.get(0).getMarketDate().equals(dataList.get(1).getMarketDate()) || dataList.get(0).getMarketDate().equals("0"))) {
            System.out.println("Date:" + dataList.get(0).getMarketDate().equals("0"));
        }
        GroupIndexChatInfo dinf = pointList.get(checkPos);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(resources.getColor(R.color.line_paint_color_4));
        // Uses the same x and y mappings as drawLineSeries, so the marker lands on the plotted
        // vertices.
        float x = getPointX(checkPos);
        float indexY = getRateY(dinf.getIndexRate());
        //过滑动点画一条线
        canvas.drawLine(x, topY, x, bottomY, paint);

        //指数实心点开始
        paint.setStyle(Paint.Style.FILL);//填充样式
        paint.setColor(resources.getColor(R.color.paint_color_2));
        canvas.drawCircle(x, indexY, density * 3, paint);

        float comb1Y = getRateY(dinf.getComb1Rate());
        //实心点开始
        paint.setColor(resources.getColor(R.color.common_text_color_13));
        canvas.drawCircle(x, comb1Y, density * 3, paint);

    }


    /**
     * 增加点击查看价格信息的回调
     */
    public void setOnPressedGetPointListener(PressPointListener listener) {
        this.pressPointListener = listener;
    }

    //滑动监听的接口回调
    public interface PressPointListener {
        /**
         * diagramInfo is the pressed entry, with its rates already scaled by 10000; isLastData is
         * true for the final point.
         */
        void onPointPressed(GroupIndexChatInfo diagramInfo, boolean isLastData);
    }

    /**
     * 增加日期区间查看的回调
     */
    public void setOnTapUpListener(TapUpListener listener) {
        this.tapUpListener = listener;
    }

    //点击监听的接口回调
    public interface TapUpListener {
        /**
         * edata is empty when the tapped point is the last one.
         */
        void onDateRangeTap(String bdate, String edata, boolean isLastData);
    }
}
