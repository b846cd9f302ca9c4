/*
 * Draws a line chart with two series from a list of StyleLabelTwoLineData, the excess yield rate
 * and the stock picking yield, over five horizontal grid lines, with value labels on the left and
 * date labels below. setStockGroupTwoLineData stores the list, counts segments, picks date labels,
 * derives the padded Y range in axisValues and builds the axis label texts. onLayout then calls
 * updateBounds, which fixes the pixel edges topY, bottomY and rightX and recomputes the date
 * labels, because their X positions depend on rightX. drawContent paints grid, lines and dates
 * only after onFinishInflate sets isReady. Touch handlers map an X coordinate back to a list index
 * in checkPos and report the chosen point or dates to listeners.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.StyleLabelTwoLineData;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;

/**
 * The base class supplies paint, leftOffset, leftTextWidth, centerLine and arrayCoordinate; this
 * class overrides its drawing hooks to lay out this two-series chart.
 */
public class StyleLabelDoubleLineChartArea extends CTrlPicAreaAbstract {
    public Resources resources;
    public List<StyleLabelTwoLineData> dataList = new ArrayList<>();
    public boolean isHorScreen = false;

    /**
     * Number of segments between points: size minus one for two or more items, otherwise the size
     * itself. It is the divisor in getPointX and the upper bound of getPointIndex.
     */
    public int pointCount;
    // 绘图区域坐标，实际区域
    public float topY; // 顶部
    /**
     * Bottom edge of the plotted area in pixels; getPointY clamps every Y into [topY, bottomY].
     */
    public float bottomY;
    public int rightX;
    /**
     * Five values from top line to bottom line, index 0 the maximum and index 4 the minimum; each
     * label shows the value divided by 100 followed by "%".
     */
    public int[] axisValues;// 坐标轴数值
    /**
     * Only the length of this array is read, which gives drawGridLines its five lines.
     */
    public int[] axisPercents = {100, 75, 50, 25, 0};
    public String[] dateLabels; // 日期标签
    /**
     * Parallel to dateLabels: entry i is the X position where label i is drawn.
     */
    public float[] dateLabelX; // 日期对应的X坐标
    /**
     * Pixels kept free below the plot for the date labels; both getSpaceHeight and updateBounds
     * subtract it.
     */
    public int textBottomSpace = 40; // 底部与文字之间的距离
    public Rect chartRect = new Rect();
    public boolean isReady = false;
    public boolean isNeedDrawBottomText = true;

    //选中的交易日（根据触点位置计算出的对应dataList索引）
    public int checkPos = -1;
    /**
     * Only stored and returned by its getter; no drawing here reads it.
     */
    public int pointType = 0;

    public OnGetHS300StrListener hs300Listener;

    public OnPressedGetPointListener pressedListener;
    public OnTapUpListener tapUpListener;

    public StyleLabelDoubleLineChartArea(Context context) {
        super(context);
        setWillNotDraw(false);
        initResources(context);
        initDefaults();
    }

    public StyleLabelDoubleLineChartArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initResources(context);
        initDefaults();
    }

    public void setPointData(ArrayList<CommunityDynamicInfo> dynamicInfo) {
    }

    public void setShouYiPointType(int type) {
    }

    public void setIsNeedDrawCheck(boolean check) {
    }

    public final void initDefaults() {
    }

    public final void initResources(Context context) {
        float dd = context.getResources().getDisplayMetrics().density;
        resources = context.getResources();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        isReady = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBounds();
        }
    }

    //根据索引，计算x坐标值
    public float getPointX(int index) {
        // Linear interpolation between the plot's left edge (leftOffset + leftTextWidth) and
        // rightX. Example: left edge 0, rightX 400, pointCount 4, index 1 gives (0*3 + 400*1) / 4
        // = 100.
        return ((leftOffset + leftTextWidth) * (pointCount - index) + rightX * index) / pointCount;
    }

    // 根据坐标值，计算Y坐标值
    public float getPointY(int yData) {
        if (axisValues != null) {
            // Maps axisValues[4] to bottomY and axisValues[0] to topY; the products use long so
            // large values times pixel coordinates do not overflow int. Example: topY 10, bottomY
            // 210, axis from 1000 to -1000, yData 0 gives (10*1000 + 210*1000) / 2000 = 110, the
            // middle.
            long lValue = (long) topY * (yData - axisValues[4]) + (long) bottomY * (axisValues[0] - yData);
            float result;
            if (axisValues[0] - axisValues[4] != 0) {
                result = (int) (lValue / (axisValues[0] - axisValues[4]));
            } else {
                // A flat axis has no span to divide by, so the point is placed on the top edge.
                result = topY;
            }
            if (result < topY) {
                result = topY;
            } else if (result > bottomY) {
                result = bottomY;
            }
            return result;
        }
        // Without an axis range every point falls at Y 0.
        return 0;
    }

    //根据x坐标，计算触点对应dataList索引位置
    public float getPointIndex(float x) {
        float index;
        if (rightX > leftOffset + leftTextWidth) {
            // Reverses the X mapping, measured from leftOffset + leftTextWidth; callers truncate
            // the result to an int index. Example: left edge 0, rightX 400, pointCount 4, x 150
            // gives 1.5, which is read as index 1.
            index = (x - leftOffset - leftTextWidth) * pointCount / (rightX - leftOffset - leftTextWidth);
        } else {
            // With no usable width the middle index is chosen.
            index = pointCount / 2;
        }
        if (index >= pointCount) {
            // The result is clamped to [0, pointCount]; with one item pointCount is 1, so index 1
            // can come back and the handlers' size check then ignores it.
            index = pointCount;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    private float getSpaceHeight() {
        // Height between the paddings minus the date text area; drawing code divides it by
        // centerLine + 1 to space the inner grid lines and labels.
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight() - textBottomSpace;
    }

    public void handlePressedPoint(MotionEvent event) {
        checkPos = -1;
        checkPos = (int) getPointIndex(event.getX());
        if (null != dataList && dataList.size() > checkPos) {
            if (null != pressedListener && null != dataList) {
                // When the first two items carry the same date the first is treated as a
                // duplicate: touching it reports nothing and does not redraw.
                if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).mSGMarketDate.equals(dataList.get(1).mSGMarketDate)) {
                    return;
                }
                // The flag tells the listener whether the touched item is the last in the list.
                pressedListener.onPressedPoint(dataList.get(checkPos), (checkPos + 1 == dataList.size()));
            }
            // Redraws for any index within the list, even when no listener is set.
            invalidate();
        }
    }

    public void updateCheckPos(MotionEvent event) {
        // Unlike the press and tap handlers, this moves the selection without a range check or
        // callback.
        checkPos = (int) getPointIndex(event.getX());
        invalidate();
    }

    public void handleTapUp(MotionEvent event) {
        checkPos = -1;
        checkPos = (int) getPointIndex(event.getX());
        if (null != dataList && dataList.size() > checkPos) {
            if (null != tapUpListener && null != dataList) {
                if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).mSGMarketDate.equals(dataList.get(1).mSGMarketDate)) {
                    return;
                }
                // preMarketDate is the tapped item's date; nextMarketDate is the following item's
                // date, or empty when the tapped item is the last one.
                String preMarketDate = (checkPos+1) <= dataList.size() ? dataList.get(checkPos).mSGMarketDate : "";
                String nextMarketDate = "";
                if ((checkPos + 1) == dataList.size()) {
                    nextMarketDate = "";
                } else if ((checkPos+1) < dataList.size()) {
                    nextMarketDate = dataList.get(checkPos+1).mSGMarketDate;
                }
                tapUpListener.onTapUp(preMarketDate, nextMarketDate, (checkPos + 1 == dataList.size()));
            }
            invalidate();
        }
    }

    public final void updateBounds() {
        // chartRect covers the whole padded area, while topY, bottomY and rightX bound the lines:
        // 10 px of margin above and below, and below that the date text height plus
        // textBottomSpace.
        chartRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        topY = getPaddingTop() + 10;
        bottomY = getHeight() - getTextHeight() - getPaddingBottom() - textBottomSpace - 10;
        rightX = getWidth() - getPaddingRight() - 1;
        // Date label X positions use rightX, so they must be recomputed once the width is known.
        computeAxisLabels();
    }

    public final void computeAxisLabels() {
        if (dataList != null && dataList.size() > 0) {
            // Chooses which dates to label from the item count; an empty or null list leaves the
            // previous labels in place.
            final int NUM = dataList.size();

            String startTime = dataList.get(0).mSGMarketDate;
            float leftPadding = leftOffset + leftTextWidth;
            float rightPadding = rightX;
            float screenCenterX = (leftPadding + rightPadding) / 2;

            // 算法，按屏幕宽度显示为标准，不考虑缩放后无数据部分
            if (NUM == 4 || NUM > 5)
            {
                String firstDateTime = startTime;
                if (startTime.equals("0")) {
                    // A start date of "0" is replaced by the second item's date; this branch only
                    // runs with at least four items, so index 1 exists.
                    firstDateTime = dataList.get(1).mSGMarketDate;
                }
                // Labels sit at indices 0, NUM/3, (NUM/3)*2 and NUM-1, placed at the left edge,
                // one third, two thirds and the right edge. Example: NUM 10 gives indices 0, 3, 6
                // and 9.
                dateLabels = new String[]{firstDateTime, dataList.get(NUM / 3).mSGMarketDate, dataList.get(NUM / 3 * 2).mSGMarketDate,
                        dataList.get(NUM - 1).mSGMarketDate};
                dateLabelX = new float[]{leftOffset + leftTextWidth, ((leftOffset + leftTextWidth) * 2 + rightX) / 3, (leftOffset + leftTextWidth + rightX * 2) / 3, rightX};

            } else if (NUM == 5) {
                // Five items give three labels: first, middle (index 2) and last, at left, centre
                // and right.
                dateLabels = new String[]{startTime, dataList.get(2).mSGMarketDate, dataList.get(NUM - 1).mSGMarketDate};
                dateLabelX = new float[]{leftOffset + leftTextWidth, screenCenterX, rightX};
            } else if (NUM == 3) {
                dateLabels = new String[]{startTime, dataList.get(1).mSGMarketDate, dataList.get(NUM - 1).mSGMarketDate};
                dateLabelX = new float[]{leftOffset + leftTextWidth, screenCenterX, rightX};
            } else if (NUM == 2) {
                dateLabels = new String[]{startTime, dataList.get(NUM - 1).mSGMarketDate};
                dateLabelX = new float[]{leftOffset + leftTextWidth, rightX};
            } else if (NUM == 1) {
                dateLabels = new String[]{startTime};
                // A single label is placed at the right edge, but drawDateLabels draws nothing
                // when there is only one.
                dateLabelX = new float[]{rightX};
            }
        }
    }

    public final void computeCoordinateRange() {
        // 计算Y轴坐标最大、最小值
        if (dataList != null) {
            int yMax = Integer.MIN_VALUE; // 最大值
            int yMin = Integer.MAX_VALUE; // 最小值

            // These running extremes are never reset, so after each item they already hold the
            // extremes of both series over every item so far.
            int yMaxTmp = Integer.MIN_VALUE;
            int yMinTmp = Integer.MAX_VALUE;

            for (int i = 0; i < dataList.size(); i++) {
                yMaxTmp = yMaxTmp > dataList.get(i).mExessYieldRate ? yMaxTmp : dataList.get(i).mExessYieldRate;
                yMaxTmp = yMaxTmp > dataList.get(i).mStockPickingYield ? yMaxTmp : dataList.get(i).mStockPickingYield;
                yMax = yMax > yMaxTmp ? yMax : yMaxTmp;

                yMinTmp = yMinTmp < dataList.get(i).mExessYieldRate ? yMinTmp : dataList.get(i).mExessYieldRate;
                yMinTmp = yMinTmp < dataList.get(i).mStockPickingYield ? yMinTmp : dataList.get(i).mStockPickingYield;
                yMin = yMin < yMinTmp ? yMin : yMinTmp;
            }

            // An empty list leaves the sentinels untouched and keeps the previous axisValues.
            if (yMax != Integer.MIN_VALUE && yMin != Integer.MAX_VALUE) {
                if (yMax == yMin) {
                    if (yMin == 0) {
                        // An all-zero series is given a range of -1000 to 1000.
                        yMax += 1000;
                        yMin -= 1000;
                    } else {
                        // A flat non-zero series is widened by twice its magnitude on each side.
                        // Example: 500 becomes 1500 to -500.
                        yMax += Math.abs(yMax) * 2;
                        yMin -= Math.abs(yMin) * 2;
                    }
                } else {
                    // Otherwise 6% of the range (3/50, integer arithmetic) is added at both ends.
                    // Example: 0 to 1000 gives space 60, so the range becomes -60 to 1060.
                    int space = (yMax - yMin) * 3 / 50;
                    yMax += space;
                    yMin -= space;
                }

                // 坐标线5根
                axisValues = new int[]{yMax, (yMax + (yMax + yMin) / 2) / 2, (yMax + yMin) / 2, (yMin + (yMax + yMin) / 2) / 2, yMin};
            }
        }
    }

    public void drawDataLines(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // Reuses the base class's shared paint, so color and stroke settings here persist for
        // later drawing with it.
        Paint paintLine = paint;
        paintLine.setStyle(Paint.Style.FILL);
        paintLine.setAntiAlias(true);
        paintLine.setStrokeCap(Paint.Cap.SQUARE);
        paintLine.setStrokeWidth(3);

        int len = dataList.size();
        StyleLabelTwoLineData item;

        float xTmp = 0;
        float beginX = 0;

        float exessYieldYTmp = 0;
        float stockPickingYieldYTmp = 0;

        float exessYieldY = 0;
        float stockPickingYieldY = 0;
        for (int i = 0; i < len; i++) {
            //超额收益（偏股混合）折线
            item = dataList.get(i);

            xTmp = getPointX(i);

            // At i == 0 the start point equals the end point, so the first pass draws a
            // zero-length segment; after that each segment joins the previous point to the current
            // one.
            beginX = i == 0 ? xTmp : beginX;
            paintLine.setColor(resources.getColor(R.color.color_excess_yield_in_style));
            exessYieldY = getPointY(item.mExessYieldRate);
            canvas.drawLine(beginX,
                    i == 0 ? exessYieldY : exessYieldYTmp,
                    xTmp,
                    exessYieldY,
                    paintLine);

            //选股收益折线
            paintLine.setColor(resources.getColor(R.color.color_stockpicking_yield_in_style));
            stockPickingYieldY = getPointY(item.mStockPickingYield);
            canvas.drawLine(beginX,
                    i == 0 ? stockPickingYieldY : stockPickingYieldYTmp,
                    xTmp,
                    stockPickingYieldY,
                    paintLine);

            // The current points become the start of the next segment for both series.
            stockPickingYieldYTmp = stockPickingYieldY;
            beginX = xTmp;
            exessYieldYTmp = exessYieldY;
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // isReady is set only in onFinishInflate, so nothing is drawn before inflation completes.
        if (!isReady) {
            return;
        }
        if (isHorScreen || !isNeedDrawBottomText) {
            if (null != hs300Listener && null != dataList && dataList.size() > 0) {
                //底部四个标签不显示，但是此hs300Listener用于取节点数据setHs300Name()，所以此处底部四个标签不显示，但是需要回调改方法。
                hs300Listener.onHs300Name(dataList.get(0).stockPickingName);
                hs300Listener.onMarketName(dataList.get(0).combExessYieldName);
            }
        }
        //网格线
        drawGridLines(canvas);
        //数据曲线
        drawDataLines(canvas);
        //底部时间标签
        drawDateLabels(canvas);
    }

    /**
     * Draws nothing itself; it sets the paint and fixes centerLine at 3.
     */
    @Override
    public void drawGrid(Canvas canvas) {
        // 除各节点刻度及坐标轴以外的空白区域
        paint.setColor(Color.parseColor("#F2F2F2"));// COLOR_MEDIUM_GREY
        getTextHeight();
        getTop();
        getPaddingTop();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        // 只设置画笔和分割线数量，不画线
        this.centerLine = 3;
        if (this.centerLine > 0) {
            getSpaceHeight();
        }
    }

    @Override
    public void getLeftWidth() {
        Paint tmpPaint = new Paint();
        setCoordinateTextSize(tmpPaint);
        tmpPaint.setAntiAlias(true);
        // Reserves the width of "-100.00%" at the axis text size, so axis labels up to that width
        // fit left of the plot.
        leftTextWidth = tmpPaint.measureText("-100.00%", 0, 8);
    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9.0F);
    }

    public final int getLineColor(int fromDealByte) {
        int color = AppUtils2.NEUTRAL_COLOR;

        // Sign selects the color: positive gives the rise color, negative the fall color, zero the
        // neutral color.
        if (fromDealByte > 0 == true) {
            color = AppUtils2.RISE_COLOR;
        } else if (fromDealByte < 0 == true) {
            color = AppUtils2.FALL_COLOR;
        }
        return color;
    }

    public void setStockGroupTwoLineData(List<StyleLabelTwoLineData> dataList) {
        // The list is kept by reference, not copied, and later touches and draws read it directly.
        this.dataList = dataList;
        if (dataList != null) {
            if (dataList.size() <= 1) {
                pointCount = this.dataList.size();
            } else {
                // Segment count is one less than the number of points.
                pointCount = this.dataList.size() - 1;
            }
            computeAxisLabels();
            // The range must be computed before getCoordinateByAxep, which reads axisValues and
            // returns null while it is unset.
            computeCoordinateRange();
            setArrayCoordinate(getCoordinateByAxep());
        }
    }

    public void setOnPressedGetPointListener(OnPressedGetPointListener listener) {
        this.pressedListener = listener;
    }

    public void setOnTapUpListener(OnTapUpListener listener) {
        this.tapUpListener = listener;
    }

    public void setOnGetHS300StrListener(OnGetHS300StrListener listener) {
        this.hs300Listener = listener;
    }

    public void setPointType(int type) {
        pointType = type;
    }

    public int getPointType() {
        return pointType;
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    /* 设置沪深300，市场名称
     * @param name
     */
    public void setHs300Name(String name) {
        if (null != hs300Listener) {
            hs300Listener.onHs300Name(name);
        }
    }

    public void setMarketName(String name) {
        if (null != hs300Listener) {
            hs300Listener.onMarketName(name);
        }
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {
        // Passes the stored axis texts together with the current plot bounds.
        drawRightCoordinateTexts(canvas, arrayCoordinate, topY, leftOffset, bottomY, rightX);
    }

    public void drawRightCoordinateTexts(Canvas canvas, List<ColorText> colTxt, float topY, float leftOffset, float bottomY, float rightX) {
        if (colTxt == null) {
            return;
        }
        // 画上面的刻度及文字
        Paint tmpPaint = new Paint();
        setCoordinateTextSize(tmpPaint);
        tmpPaint.setAntiAlias(true);

        int nCnt = colTxt.size();

        // Ascent is negative, so this is the text height above the baseline less 4 px; adding it
        // to topY puts the first label's top near the top edge.
        float textHeight = -tmpPaint.ascent() - 4;
        int tempCenter = nCnt - 1;
        float deih = getSpaceHeight() / (centerLine + 1);
        // Texts are right-aligned at leftOffset + leftTextWidth, the right edge of the label
        // column, using the field rather than the parameter of the same name.
        float rightXtmp = this.leftOffset;

        for (int i = 0; i < nCnt; i++) {
            tmpPaint.setTextAlign(Paint.Align.RIGHT);
            if (i == 0) {
                // 上方坐标
                tmpPaint.setColor(colTxt.get(i).getmNTextColor());
                canvas.drawText(colTxt.get(i).getMstrZDF(), leftTextWidth + rightXtmp, topY + textHeight, tmpPaint);
            } else if (i == tempCenter) {
                // 下方坐标
                tmpPaint.setColor(colTxt.get(i).getmNTextColor());
                // The last label's baseline sits just above bottomY.
                canvas.drawText(colTxt.get(i).getMstrZDF(), leftTextWidth + rightXtmp, bottomY - 1, tmpPaint);
            } else {
                tmpPaint.setColor(colTxt.get(i).getmNTextColor());
                // Inner labels step down by deih from topY.
                canvas.drawText(colTxt.get(i).getMstrZDF(), leftTextWidth + rightXtmp, i * deih + topY, tmpPaint);
            }
        }
    }

    public List<ColorText> getCoordinateByAxep() {
        if (axisValues == null) {
            return null;
        }
        // 画坐标，价格坐标
        List<ColorText> cols = new ArrayList<ColorText>(axisValues.length);
        // One CField is reused, with its value overwritten before each GetString call, so each
        // entry gets the string for its own axis value.
        CField fie = new CField(null);
        fie.m_nFont = 12;
        fie.m_sID = 2;

        fie.m_lValue = axisValues[0];
        // Example: an axis value of 1060 shows as "10.6%", colored by its sign.
        cols.add(new ColorText(0, fie.GetString(), ((axisValues[0] / 100.0) + "%"), getLineColor(axisValues[0])));

        fie.m_lValue = axisValues[1];
        cols.add(new ColorText(0, fie.GetString(), ((axisValues[1] / 100.0) + "%"), getLineColor(axisValues[1])));

        fie.m_lValue = axisValues[2];
        cols.add(new ColorText(0, fie.GetString(), ((axisValues[2] / 100.0) + "%"), getLineColor(axisValues[2])));

        fie.m_lValue = axisValues[3];
        cols.add(new ColorText(0, fie.GetString(), ((axisValues[3] / 100.0) + "%"), getLineColor(axisValues[3])));

        fie.m_lValue = axisValues[4];
        cols.add(new ColorText(0, fie.GetString(), ((axisValues[4] / 100.0) + "%"), getLineColor(axisValues[4])));
        return cols;
    }

    public void drawGridLines(Canvas canvas) {
        Paint tmpPaint = new Paint();
        tmpPaint.setColor(resources.getColor(R.color.color_grey_Background));
        setCoordinateTextSize(tmpPaint);
        tmpPaint.setAntiAlias(true);

        int nCnt = axisPercents.length;
        float textHeight = getTextHeight();
        // Lines are raised by a third of the text height so they pass near the middle of the
        // matching axis labels.
        float textVSpace = textHeight / 3;
        float deih = getSpaceHeight() / (centerLine + 1);
        int tempCenter = nCnt - 1;

        for (int i = 0; i < nCnt; i++) {
            float oneHeight;
            if (i == 0) {
                // 上方坐标
                oneHeight = textVSpace + topY;
            } else if (i == tempCenter) {
                oneHeight = bottomY - 1;
            } else {
                oneHeight = i * deih + topY;
            }
            tmpPaint.setTextAlign(Paint.Align.RIGHT);
            // This color replaces the grey set above, so every line uses the divider color.
            tmpPaint.setColor(resources.getColor(R.color.color_divide_light));
            canvas.drawLine(leftOffset + leftTextWidth,
                    oneHeight - textHeight / 3,
                    rightX,
                    oneHeight - textHeight / 3,
                    tmpPaint);
        }
    }


    public void setIsHorScreen(boolean is) {
        isHorScreen = is;
    }

    public void setIsNeedDrawBottomText(boolean is) {
        isNeedDrawBottomText = is;
    }

    public void drawDateLabels(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(0xFF8C8C8C);
        setTextSizeDp(p, 9.0F);
        p.setTextAlign(Paint.Align.CENTER);

        // Ascent is negative, so the baseline sits one and a half text ascents below the bottom of
        // the plot.
        float y = bottomY - 1 - p.ascent() * 3 / 2;
        if (dateLabelX == null || dateLabels == null) {
            return;
        }
        final int dateNum = dateLabelX.length;
        if (dateNum == 1) {
            // A lone label is not drawn.
            return;
        }
        for (int i = 0; i < dateNum; i++) {
            if (dateLabels[i] == null) {
                continue;
            }

            if (i == 0) {
                // The first label is left-aligned and the last right-aligned so neither extends
                // past the plot ends; an end label of one character or less, such as "0", is
                // skipped.
                if (dateLabels[i].length() > 1) {
                    p.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(dateLabels[i], dateLabelX[i], y, p);
                }
            } else if (i == dateNum - 1) {
                if (dateLabels[i].length() > 1) {
                    p.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(dateLabels[i], dateLabelX[i], y, p);
                }
            } else {
                p.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(dateLabels[i], dateLabelX[i], y, p);
            }
        }
    }

    /**
     * Receives the item under a long press and whether it is the last item.
     */
    public interface OnPressedGetPointListener {
        void onPressedPoint(StyleLabelTwoLineData data,boolean isLastPoint);
    }

    public interface OnTapUpListener {
        /**
         * Receives the tapped item's date, the next item's date (empty at the end) and whether the
         * tapped item is the last one.
         */
        void onTapUp(String preMarketDate, String nextMarketDate, boolean isLastPoint);
    }

    /**
     * Receives the two series names, which drawContent takes from the first item.
     */
    public interface OnGetHS300StrListener {
        void onHs300Name(String hs300Name);
        void onMarketName(String marketName);
    }

}
