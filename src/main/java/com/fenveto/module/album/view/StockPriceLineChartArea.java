/*
 * Draws a price line chart for a list of IpStockLineChartInfo entries, with five Y-axis price
 * labels, date labels under the X axis, colored event dots and one highlighted event icon.
 * setStockGroupTwoLineData reduces the entries to one per run of equal consecutive dates, then
 * derives the date labels and a padded price scale, while onLayout fixes the plot bounds topY,
 * bottomY and rightX. drawContent then draws the Y labels, the line, the X labels and the dots in
 * that order, and the dot pass records each drawn dot's screen position in drawnPoints.
 * setHighLightData picks its icon from those recorded dots, so it can only match after at least
 * one draw. The plot's left edge, leftOffset plus leftTextWidth, is re-measured during drawing
 * from the top Y label.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.IpStockLineChartInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

/**
 * 折线图表通用插件
 */
public class StockPriceLineChartArea extends CTrlPicAreaAbstract {

    /**
     * Icons drawn by drawHighLight over the highlighted dot, chosen by its type and order flag;
     * loadBitmaps fills each one only while it is still null.
     */
    public Bitmap buyBitmap;
    public Bitmap sellBitmap;
    public Bitmap meetBitmap;
    public Bitmap reportBitmap;
    /**
     * Vertical plot limits in pixels, set by updateBounds; the scale maximum maps to topY and the
     * minimum to bottomY.
     */
    public float topY;
    public float bottomY;
    /**
     * Last pixel column inside the right padding; getXByIndex maps xMaxIndex to it.
     */
    public int rightX;
    public Context context;
    public Resources resources;
    public Rect chartRect = new Rect();
    /**
     * Only its length is read: drawYAxisLabels draws one label per element, so it must match the
     * five entries of yLabels.
     */
    public int[] percent = new int[]{100, 75, 50, 25, 0};
    /**
     * Set only in onFinishInflate; until then drawContent draws nothing.
     */
    public boolean ready = false;
    /**
     * Data index under the last touch, truncated from getIndexByX; -1 before any touch.
     */
    public int checkPos = -1;
    public int pointType = 0;
    /**
     * Number of distinct dates; drawPriceLine draws this many points and updateXLabels picks label
     * indexes from it, so it must not exceed the sizes of dateList and uniqueDateData.
     */
    public int dataCount = 0;
    /**
     * Dot from drawnPoints whose icon drawHighLight draws; reset to null when new data is set.
     */
    public IpStockLineChartInfo highLightInfo = null;
    /**
     * Dots drawn in the last drawDataPoints pass, each carrying its screen position from setNx and
     * setNy.
     */
    public List<IpStockLineChartInfo> drawnPoints = new ArrayList<>();
    /**
     * stockData holds every entry, uniqueDateData the first entry of each run of equal consecutive
     * dates, and dateList the raw dates of those same entries, index for index.
     */
    public List<IpStockLineChartInfo> stockData = new ArrayList<>();
    public List<IpStockLineChartInfo> uniqueDateData = new ArrayList<>();
    public List<String> dateList = new ArrayList<>();
    /**
     * Visibility filters per event kind, read by both drawDataPoints and drawHighLight; their
     * setters trigger a redraw.
     */
    public boolean hasDrawBuyPoint = true;
    public boolean hasDrawSellPoint = true;
    public boolean hasDrawMeetPoint = true;
    public boolean hasDrawReportPoint = true;
    public boolean hideHighLight = false;
    /**
     * Suffix appended to the top Y label when measuring leftTextWidth in drawGrid, drawPriceLine
     * and drawDataPoints.
     */
    public String unitValue = "4";
    /**
     * Parallel arrays built by updateXLabels: each date text and the X position it is drawn at.
     */
    public String[] xLabels;
    public float[] xLabelPositions;
    /**
     * Five Y-axis prices from top to bottom, built by updateYValues; index 0 is the scale maximum
     * and index 4 the minimum.
     */
    public float[] yLabels;
    /**
     * Index drawn at rightX; at least 1 once data has been set, which keeps the division by it in
     * getXByIndex defined.
     */
    public int xMaxIndex;

    public StockPriceLineChartArea(Context context) {
        super(context);
        // Clears the will-not-draw flag so the view's onDraw runs.
        setWillNotDraw(false);
        initLineArea(context);
        loadBitmaps();
    }

    public StockPriceLineChartArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initLineArea(context);
        loadBitmaps();
    }


    /**
     * Content height minus one text line reserved for the X labels; drawGrid, drawYAxisLabels and
     * drawColorTexts split it into centerLine + 1 equal rows.
     */
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight();
    }

    //初始化
    public final void initLineArea(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        this.context = context;
        resources = context.getResources();
    }

    //加载高亮图标
    public final void loadBitmaps() {
        if (buyBitmap == null) {
            // The cast requires each mipmap to resolve to a BitmapDrawable, otherwise a
            // ClassCastException is thrown.
            buyBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.my_icon_orders)).getBitmap();
        }
        if (sellBitmap == null) {
            sellBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.my_icon_orders_sell)).getBitmap();
        }
        if (meetBitmap == null) {
            meetBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.my_icon_meet)).getBitmap();
        }
        if (reportBitmap == null) {
            reportBitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.my_icon_report)).getBitmap();
        }
    }

    /**
     * 处理点击事件，获取点击所在点的位置
     */
    public void onTouchDownCheck(MotionEvent event) {
        checkPos = -1;
        float checkx = event.getX();
        // The index is truncated toward zero, so a getIndexByX result of 1.5 stores 1; getIndexByX
        // clamps to 0..xMaxIndex, so the value is never negative.
        int currPos = (int) getIndexByX(checkx);
        checkPos = currPos;
        if (stockData != null && stockData.size() <= checkPos) {
            return;
        }

    }

    /**
     * 拖动获取的位置
     */
    public void onTouchMoveCheck(MotionEvent event) {
        checkPos = -1;
        float checkx = event.getX();
        // Same mapping as onTouchDownCheck, repeated on each move so checkPos follows the finger.
        int currPos = (int) getIndexByX(checkx);
        checkPos = currPos;
        if (stockData != null && stockData.size() <= checkPos) {
            return;
        }
    }

    public int getCheckPos() {
        return checkPos;
    }

    public int getPointType() {
        return pointType;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ready = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds depend on size and padding, so they are recomputed only when the layout actually
        // changed.
        if (changed) {
            updateBounds();
        }
    }

    /**
     * 更新绘制范围
     */
    public final void updateBounds() {

        chartRect.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Ten-pixel insets keep the extreme prices off the edges, and bottomY also leaves one text
        // line for the X labels: with height 300, no padding and a text height of 20, bottomY is
        // 270.
        topY = getPaddingTop() + 10;
        bottomY = getHeight() - getTextHeight() - getPaddingBottom() - 10;
        rightX = getWidth() - getPaddingRight() - 1;
    }

    public final void updateXLabels() {

        // Labels go at the plot's left edge, its middle and rightX; for seven dates they come from
        // indexes 0, 3 and 6, for four dates from 0, 2 and 3.
        float leftX = leftOffset + leftTextWidth;
        float rightXX = rightX;
        float sex = (leftX + rightXX) / 2;
        // With no dates the previous labels and positions stay as they were.
        if (dateList != null && dateList.size() > 0) {
            int count = dataCount;
            String first = dateList.get(0);
            if (count == 4 || count > 5) {

                // A first date of "0" is replaced by the second one, which needs at least two
                // dates.
                if (first.equals("0")) {
                    first = dateList.get(1);
                    xLabels = new String[]{first, dateList.get(count / 2), dateList.get(dateList.size() - 1)};
                } else {
                    xLabels = new String[]{first, dateList.get(count / 2), dateList.get(dateList.size() - 1)};
                }
                xLabelPositions = new float[]{leftOffset + leftTextWidth, sex, rightX};
            } else if (count == 5) {
                xLabels = new String[]{first, dateList.get(2), dateList.get(4)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, sex, rightX};
            } else if (count == 3) {
                xLabels = new String[]{first, dateList.get(1), dateList.get(2)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, sex, rightX};
            } else if (count == 2) {
                xLabels = new String[]{first, dateList.get(count - 1)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, rightX};
            } else if (count == 1) {
                xLabels = new String[]{first};
                xLabelPositions = new float[]{rightX};
            }
        }
    }


    /**
     * Scans every entry in stockData, not just one per date, for the lowest and highest close,
     * pads the range by 6 percent on each side and splits it into five labels. Closes 10 and 20
     * pad by 0.6 to 20.6 and 9.4, giving 20.6, 17.8, 15.0, 12.2 and 9.4.
     */
    public final void updateYValues() {
        float half = 0;
        float maxY_4 = -Integer.MAX_VALUE;
        float minY_4 = Integer.MAX_VALUE;
        if (stockData != null) {
            for (int i = 0; i < stockData.size(); i++) {
                if (stockData.get(i).getClose() > maxY_4) {
                    maxY_4 = stockData.get(i).getClose();
                }
                if (stockData.get(i).getClose() < minY_4) {
                    minY_4 = stockData.get(i).getClose();
                }
            }
            // The sentinels survive only when stockData is empty; yLabels then keeps its previous
            // value.
            if (maxY_4 != -Integer.MAX_VALUE && minY_4 != Integer.MAX_VALUE) {
                float difference = 0;
                // A flat series would give a zero range: a flat zero becomes -1000..1000, and a
                // flat 5 becomes -5..15.
                if (maxY_4 == minY_4) {/*最大值=最小值*/
                    if (maxY_4 == 0) {
                        maxY_4 = 1000;
                        minY_4 = -1000;
                    } else {
                        maxY_4 = maxY_4 + 2 * (Math.abs(maxY_4));
                        minY_4 = minY_4 - 2 * (Math.abs(minY_4));
                    }
                } else {/*有差异的场合*/
                    difference = (maxY_4 - minY_4) * 3f / 50;
                    maxY_4 = maxY_4 + difference;
                    minY_4 = minY_4 - difference;
                }
                // The midpoint and quarter points are derived from already rounded values, and
                // every label passes through NumberFormatter.roundHalfUpFloat2.
                half = NumberFormatter.roundHalfUpFloat2((maxY_4 + minY_4) / 2);
                float v1 = NumberFormatter.roundHalfUpFloat2(maxY_4);
                float v2 = NumberFormatter.roundHalfUpFloat2(minY_4);
                float v3 = NumberFormatter.roundHalfUpFloat2((v1 + half) / 2);
                float v4 = NumberFormatter.roundHalfUpFloat2((v2 + half) / 2);

                yLabels = new float[]{
                        v1, v3, half, v4, v2
                };
            }
        }
    }

    public void setIsNeedDrawCheck(boolean isNeedDrawCheck) {
    }

    @Override
    public void drawContent(Canvas canvas) {

        if (!ready) {
            return;
        }
        canvas.save();
        if (yLabels != null) {
            if (yLabels.length > 0) {
                // Order matters: drawYAxisLabels and drawPriceLine set leftTextWidth before
                // updateXLabels computes positions from it, and drawDataPoints fills drawnPoints
                // with the coordinates drawHighLight reads.
                if (stockData != null && stockData.size() > 0) {
                    //Y轴刻度
                    drawYAxisLabels(canvas);
                    //价格折线
                    drawPriceLine(canvas);
                    //更新X轴
                    updateXLabels();
                    //底部时间
                    drawXAxisLabels(canvas);
                    //数据点
                    drawDataPoints(canvas);
                    // hideHighLight is set when setHighLightData receives null, hiding the icon
                    // without discarding highLightInfo.
                    if (highLightInfo != null&&!hideHighLight) {
                        drawHighLight(canvas);
                    }


                }
            }
        }
        canvas.restore();
    }

    //绘制左边坐标
    @Override
    public void drawLeftCoordinate(Canvas canvas) {
        // Draws the inherited arrayCoordinate texts between topY and bottomY, to the right of
        // rightX.
        drawColorTexts(canvas, arrayCoordinate, topY, leftOffset, bottomY, rightX);
    }

    @Override
    public void drawGrid(Canvas canvas) {

        int i;
        Paint paint = this.paint;
        float startY;

        paint.setColor(Color.parseColor("#E4E4E4"));


        float offsetX = leftOffset;
        // The grid starts at leftOffset plus the measured label width, the plot's left edge.
        if (yLabels != null) {
            String s = yLabels[0] + unitValue;
            float textSize = paint.measureText(s, 0, s.length());
            leftTextWidth = textSize;
            offsetX = leftOffset + leftTextWidth;
        }
        float endX = rightX;
        float offsetY = getPaddingTop();

        paint.setAntiAlias(true);
        //绘制X轴线
        paint.setStrokeWidth(DensityUtils.dp2px(context, 0.5f));
        startY = bottomY + 0.5f;
        drawLine(canvas, offsetX, startY, endX - 1, startY, paint);


        int verticalNum = 3;
        // centerLine is inherited; writing it here sets the row count that drawYAxisLabels and
        // drawColorTexts use for spacing.
        centerLine = verticalNum;
        //绘制水平分割线
        if (verticalNum > 0) {
            float spaceHeight = getSpaceHeight();
            // With four rows over a 180-pixel space height, separators fall at paddingTop plus 45,
            // 90 and 135, with one more line at topY.
            float spaceY = spaceHeight / (centerLine + 1);
            startY = topY + 0.5f;

            drawLine(canvas, offsetX, startY, endX, startY, paint);

            for (i = 0; i < verticalNum; i++) {
                startY = offsetY + (i + 1) * spaceY;
                drawLine(canvas, offsetX, startY, endX, startY, paint);

            }
        }
    }

    //绘制数据点
    public final void drawPointMarker(Canvas canvas, float x, float y, Paint paint, IpStockLineChartInfo info) {

        // A round cap with a 6dp stroke makes drawPoint render a filled circle 6dp across.
        paint.setStrokeWidth(DensityUtils.dp2px(context, 6));
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Types 1 and 4 are yellow, 2 and 5 blue, and 3 red when orderFlag is 1 and green
        // otherwise; any other type keeps the paint's current colour.
        if (info.getType() == 1 || info.getType() == 4) { //黄色
            paint.setColor(Color.parseColor("#FFCB3E"));
        }
        if (info.getType() == 2||info.getType() == 5) { //蓝色
            paint.setColor(Color.parseColor("#43B5FF"));
        }

        if (info.getType() == 3) { //买点
            if (info.getOrderFlag() == 1) {
                paint.setColor(Color.parseColor("#FF4421"));
            } else {//卖点
                paint.setColor(Color.parseColor("#33B850"));
            }
        }
        // Only dots with a non-zero type and dotFlag 1 are drawn, and only these are recorded in
        // drawnPoints for highlighting.
        if (info.getType() != 0 && info.getDotFlag() == 1) {
            info.setNx(x);
            info.setNy(y);
            drawnPoints.add(info);
            canvas.drawPoint(x, y, paint);
        }


    }


    /**
     * Linear interpolation from the plot's left edge at index 0 to rightX at xMaxIndex: with a
     * left edge of 40, rightX 340 and xMaxIndex 3, index 1 gives (340 + 40 * 2) / 3 = 140.
     */
    public float getXByIndex(int index) {
        float offsetX = leftOffset;
        float offsetXLine;
        offsetX = offsetX + leftTextWidth;
        offsetXLine = offsetX;
        int count = xMaxIndex;
        return ((rightX) * index + offsetXLine * (count - index)) / count;
    }

    /**
     * Maps a price linearly so yLabels[0] lands on topY and yLabels[4] on bottomY, then clamps to
     * that band; with labels 110 and 90, topY 10 and bottomY 210, a close of 100 gives (10 * 10 +
     * 10 * 210) / 20 = 110. Returns 0 while yLabels is null.
     */
    public float getYByClose(float close) {
        float y = 0;
        if (yLabels != null) {
            float range = yLabels[0] - yLabels[4];
            //按收盘价在最高与最低刻度间的比例插值
            y = (close - yLabels[4]) * topY + (yLabels[0] - close) * bottomY;
            if (range != 0) {
                y = y / range;
            } else {
                y = topY;
            }
            if (y < topY) {
                y = topY;
            } else if (y > bottomY) {
                y = bottomY;
            }

        }
        return y;
    }


    /**
     * Inverse X mapping, measured from the plot's left edge (leftOffset + leftTextWidth). With that
     * edge at 0, rightX 300, xMaxIndex 3 and x 150 it gives 1.5. Without a usable width it returns
     * the middle index. The result is clamped to 0..xMaxIndex.
     */
    public float getIndexByX(float x) {
        float indexX;
        if (rightX > leftOffset + leftTextWidth) {
            // 按X坐标比例换算索引
            indexX = (x - leftOffset - leftTextWidth) * xMaxIndex / (rightX - leftOffset - leftTextWidth);
        } else {
            // Integer division, so xMaxIndex 3 gives 1.
            indexX = xMaxIndex / 2;
        }

        if (indexX >= xMaxIndex) {
            indexX = xMaxIndex;
        }
        if (indexX < 0) {
            indexX = 0;
        }
        return indexX;
    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9);
    }

    public void setShouYiPointType(int type) {

    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setPointType(int type) {
        pointType = type;
    }

    /**
     * 设置折线数据
     */
    public void setStockGroupTwoLineData(List<IpStockLineChartInfo> stockData) {
        // The caller's list is held rather than copied, so later changes to it show up on the next
        // draw.
        this.stockData = stockData;
        highLightInfo = null;
        // Dates are cleared even for a null or empty list, in which case dataCount, xMaxIndex and
        // yLabels keep their old values.
        dateList.clear();
        uniqueDateData.clear();
        String currentDate = "";
        String lastDate = "";
        if (this.stockData != null && this.stockData.size() > 0) {
            for (int i = 0; i < stockData.size(); i++) {
                currentDate = DateUtils.formatDate(this.stockData.get(i).getDate());
                // Only adjacent entries are merged, compared by their formatted date: formatted
                // dates A, A, B, A keep the first, third and fourth entries.
                if (!currentDate.equals(lastDate)) {//判断前后两天数据
                    dateList.add(stockData.get(i).getDate());
                    uniqueDateData.add(stockData.get(i));
                }
                lastDate = currentDate;
            }
            dataCount = dateList.size();
            // A single date still needs a divisor, so xMaxIndex becomes 1 and that date sits at
            // the left edge.
            xMaxIndex = dataCount > 1 ? dataCount - 1 : 1;
            updateXLabels();
            updateYValues();
        }
    }


    public void drawPriceLine(Canvas canvas) {
        if (stockData == null || stockData.size() == 0) {
            return;
        }
        // 价格折线
        Paint paint = this.paint;
        // Re-measures leftTextWidth with unitValue so the line starts at the same left edge as the
        // grid.
        String s = yLabels[0] + unitValue;
        float textSize = paint.measureText(s, 0, s.length());
        leftTextWidth = textSize;
        int count = dataCount;
        float startX = 0;
        float startY = 0;

        IpStockLineChartInfo chartInfo = null;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        //线条宽度
        paint.setStrokeWidth(2);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        //缓冲色线条
        paint.setColor(resources.getColor(R.color.my_buffer));
        // Joins consecutive points of uniqueDateData; the first pass draws a zero-length segment
        // at the first point. It iterates dataCount entries, which must not exceed
        // uniqueDateData's size.
        for (int i = 0; i < count; i++) {
            chartInfo = uniqueDateData.get(i);
            float endX = getXByIndex(i);
            float endY = getYByClose(chartInfo.getClose());
            if (i == 0) {
                startX = endX;
                startY = endY;
            }
            // Line
            canvas.drawLine(startX, startY, endX, endY, paint);
            startX = endX;
            startY = endY;
        }


    }

    public void drawDataPoints(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        String s = yLabels[0] + unitValue;
        float textSize = paint.measureText(s, 0, s.length());
        leftTextWidth = textSize;
        // Walks every entry of stockData, so several events on one date stack at that date's
        // point.
        int count = stockData.size();

        float startX = 0;
        float startY = 0;
        int index = 0;
        drawnPoints.clear();
        String currentDate = "";
        String lastDate = "";
        for (int i = 0; i < count; i++) {
            IpStockLineChartInfo chartInfo = stockData.get(i);

            // Finds the date's position by raw date string; when nothing matches, index keeps its
            // value from the previous entry, starting at 0.
            for (int j = 0; j < uniqueDateData.size(); j++) {
                if (chartInfo.getDate().equals(uniqueDateData.get(j).getDate())) {
                    index = j;
                    break;
                }
            }
            IpStockLineChartInfo chartInfo1 = uniqueDateData.get(index);
            float endX = getXByIndex(index);
            if (index == 0) {
                startX = endX;
            }
            // The height comes from the date's first entry, so every dot on a date sits on the
            // line rather than at its own close.
            float endClose = chartInfo1.getClose();
            float endY = getYByClose(endClose);
            currentDate = chartInfo.getDate();
            // The position is taken over only when the date changes; further entries of the same
            // date reuse it.
            if (!lastDate.equals(currentDate)) {
                startX = endX;
                startY = endY;
            }
            // Point
            if (chartInfo.getType() == 0) {
                drawPointMarker(canvas, startX, startY, paint, chartInfo);
            }
            if ((chartInfo.getType() == 1|| chartInfo.getType() == 4) && hasDrawMeetPoint) {
                drawPointMarker(canvas, startX, startY, paint, chartInfo);
            }
            if ((chartInfo.getType() == 2|| chartInfo.getType() == 5) && hasDrawReportPoint) {
                drawPointMarker(canvas, startX, startY, paint, chartInfo);
            }
            // Buy dots need orderFlag 1 and sell dots orderFlag -1; a type 3 entry with any other
            // flag is not drawn.
            if (chartInfo.getType() == 3 && chartInfo.getOrderFlag() == 1 && hasDrawBuyPoint) {
                drawPointMarker(canvas, startX, startY, paint, chartInfo);
            }
            if (chartInfo.getType() == 3 && chartInfo.getOrderFlag() == -1 && hasDrawSellPoint) {
                drawPointMarker(canvas, startX, startY, paint, chartInfo);
            }
            lastDate = currentDate;
        }

    }

    public void setHasDrawBuyPoint(boolean hasDrawBuyPoint) {
        this.hasDrawBuyPoint = hasDrawBuyPoint;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public void setHasDrawSellPoint(boolean hasDrawSellPoint) {
        this.hasDrawSellPoint = hasDrawSellPoint;
        postInvalidate();
    }

    public void setHasDrawMeetPoint(boolean hasDrawMeetPoint) {
        this.hasDrawMeetPoint = hasDrawMeetPoint;
        postInvalidate();
    }

    public void setHasDrawReportPoint(boolean hasDrawReportPoint) {
        this.hasDrawReportPoint = hasDrawReportPoint;
        postInvalidate();
    }

    public void setHighLightData(IpStockLineChartInfo data) {

        // Matches by dataId against dots recorded in the last draw, so the highlight uses their
        // recorded nx and ny. When nothing matches, highLightInfo and hideHighLight keep their
        // previous values; null only hides the icon.
        if (data != null) {
            for (int i = 0; i < drawnPoints.size(); i++) {
                if (data.getDataId() == drawnPoints.get(i).getDataId()) {
                    highLightInfo = drawnPoints.get(i);
                    hideHighLight = false;
                }
            }
        } else {
            hideHighLight = true;
        }


        postInvalidate();
    }

    /**
     * 绘制高亮图标
     */

    public final void drawHighLight(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        // The bitmap's top-left corner is placed 8dp up and left of the recorded dot centre.
        int bitHeight = DensityUtils.dp2px(context, 8);
        float left = highLightInfo.getNx() - bitHeight;
        float i = highLightInfo.getNy() - bitHeight;
        // Each icon follows the same visibility flag as its dot, so hiding a kind also hides its
        // highlight.
        if ((highLightInfo.getType() == 1|| highLightInfo.getType() == 4) && hasDrawMeetPoint) {
            canvas.drawBitmap(meetBitmap, left, i, paint);
        }
        if ((highLightInfo.getType() == 2||highLightInfo.getType() == 5) && hasDrawReportPoint) {
            canvas.drawBitmap(reportBitmap, left, i, paint);
        }
        if (highLightInfo.getType() == 3) { //买点
            if (highLightInfo.getOrderFlag() == 1) {
                if (hasDrawBuyPoint) {
                    canvas.drawBitmap(buyBitmap, left, i, paint);
                }
            } else {//卖点
                if (hasDrawSellPoint) {
                    canvas.drawBitmap(sellBitmap, left, i, paint);
                }
            }
        }
    }

    public void drawYAxisLabels(Canvas canvas) {
        int len;
        int offsetIndex;
        float offsetY;
        float offsetX;
        float offsetY0;
        float offsetY1;
        float textSize;
        Paint paint = new Paint();
        paint.setColor(resources.getColor(R.color.color_black));

        setCoordinateTextSize(paint);


        paint.setAntiAlias(true);

        if (yLabels != null) {
            // Sets leftTextWidth from the top label plus a two-character suffix; the labels are
            // right-aligned at leftOffset plus this width.
            String s = yLabels[0] + "41";
            float v = paint.measureText(s, 0, s.length());
            leftTextWidth = v;
        }

        len = percent.length;


        textSize = getTextHeight();
        offsetY0 = textSize / 3;

        int verticalNum = centerLine;
        offsetY1 = getSpaceHeight() / (verticalNum + 1);

        offsetX = leftOffset;
        // The first label sits a third of a text height below topY, the last on bottomY - 1, and
        // the rest at topY plus that many row heights, so rows of 45 put index 2 at topY + 90.
        for (offsetIndex = 0; offsetIndex < len; offsetIndex++) {
            if (offsetIndex == 0) {
                offsetY = offsetY0 + topY;

            } else if (offsetIndex == len - 1) {
                offsetY = bottomY - 1;
            } else {
                offsetY = offsetIndex * offsetY1 + topY;
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(resources.getColor(R.color.color_black));
            canvas.drawText(yLabels[offsetIndex] + "", offsetX + leftTextWidth, offsetY, paint);
        }

    }


    /**
     * 绘制X轴文字
     */
    public void drawXAxisLabels(Canvas canvas) {
        float labelFactor = 3 / 2.0f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        setTextSizeDp(paint, 10);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so the baseline lies one and a half ascents below bottomY, inside
        // the text space updateBounds reserved.
        float labelPosition = bottomY - 1 - (labelFactor) * paint.ascent();
        if (xLabelPositions == null) {
            return;
        }
        if (xLabels == null) {
            return;
        }
        int posLength = xLabelPositions.length;
        // A single position means one date, and no X label is drawn for it.
        if (posLength == 1) {
            return;
        }

        for (int i = 0; i < posLength; i++) {
            if (xLabels[i] == null) {
                continue;
            }
            // The end labels are aligned inward, left then right, so they stay inside the plot;
            // end labels of one character or fewer are skipped.
            if (i == 0) {
                if (xLabels[i].length() > 1) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(xLabels[i], xLabelPositions[i], labelPosition, paint);
                }
            } else if (i == posLength - 1) {
                if (xLabels[i].length() > 1) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(xLabels[i], xLabelPositions[i], labelPosition, paint);
                }

            } else {
                paint.setTextAlign(Paint.Align.CENTER);

                canvas.drawText(xLabels[i], xLabelPositions[i], labelPosition, paint);
            }

        }
    }

    /**
     * 绘制右侧坐标文字
     */

    public void drawColorTexts(Canvas canvas, List<ColorText> mData, float startY, float startX, float stopY,
                               float stopX) {
        // A null or empty list draws nothing.
        if (mData == null) {
            return;
        }
        Paint paint = new Paint();
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);
        int rank = mData.size();
        int newRank = mData.size();
        float offset = -paint.ascent() - 4;
        float y;
        float spaceY = getSpaceHeight() / (centerLine + 1);
        float baseY = startY;
        if (rank > 0) {
            // Each text is left-aligned 10 pixels right of stopX: the first at startY plus the
            // ascent height less 4, the last on stopY - 1, and the rest at startY plus that many
            // row heights.
            float alignX = stopX + 10;
            for (int i = 0; i < rank; i++) {
                if (i == 0) {
                    y = baseY + offset;
                    paint.setColor(mData.get(i).getmNTextColor());
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(mData.get(i).getMstrZDF(), alignX, y, paint);
                } else if (i == newRank - 1) {
                    y = stopY - 1;
                    paint.setColor(mData.get(i).getmNTextColor());
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(mData.get(i).getMstrZDF(), alignX, y, paint);
                } else {
                    y = i * spaceY + baseY;
                    paint.setColor(mData.get(i).getmNTextColor());
                    paint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(mData.get(i).getMstrZDF(), alignX, y, paint);
                }

            }
        }

    }

}
