/*
 * Draws a list of StockGroupTwoLineData points as up to four value lines over a gradient-filled
 * area, with percentage labels on both sides, date labels along the bottom and a legend.
 * setStockGroupTwoLineData stores the list and derives the gap count, the date labels and five
 * padded axis values. onLayout recomputes the plot bounds (topY, bottomY, rightX), which every
 * mapping method reads. xForIndex turns a point index into an x between the left edge (leftOffset
 * + leftTextWidth) and rightX, while yForValue and yForRate map values onto the axisValues range
 * and onto the fixed 100-to-0 scale. Touch handlers turn an x back into an index, store it in
 * checkPos and report the chosen point to the registered listeners; drawContent can then add a
 * crosshair while the finger is down.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.TextMeasureUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

/**
 * Overrides drawContent, drawLeftCoordinate, drawGrid and setCoordinateTextSize from
 * CTrlPicAreaAbstract and reads its leftOffset, leftTextWidth, paint, centerLine and
 * arrayCoordinate.
 */
public class CtrlDoubleLineChartArea extends CTrlPicAreaAbstract {
    /**
     * Date labels chosen by computeXLabels, paired by index with coordinateXs; both arrays are
     * replaced together.
     */
    public String[] coordinateTexts;
    public float[] coordinateXs;
    /**
     * Display density, used to size the crosshair dots at 3 dp.
     */
    public float density;
    public Context mContext;
    public Resources resources;
    /**
     * Community items that drawPointMarks matches by date against chart points; while null,
     * drawLines draws no marks.
     */
    public ArrayList<CommunityDynamicInfo> pointData;
    public PressedPointListener pressedPointListener;
    public TapUpListener tapUpListener;
    public HS300StrListener strListener;
    /**
     * Right edge of the plot in px, set by computeLayoutRects; it is zero until the first layout.
     */
    public int rightX;
    /**
     * topY and bottomY bound the plot vertically in px; yForValue and yForRate clamp their results
     * into this range.
     */
    public float topY;
    public float bottomY;
    /**
     * Number of gaps between points: size minus one for two or more points, otherwise the size
     * itself, so xForIndex puts the last point exactly at rightX.
     */
    public int pointCount;
    /**
     * Five axis values from top to bottom, set by computeAxisValues; null until a non-empty list
     * arrives, and yForValue returns 0 while it is null.
     */
    public int[] axisValues;
    public Rect chartRect = new Rect();
    /**
     * Fixed scale for the left labels and for mSGPositionRate in yForRate: entry 0 maps to topY
     * and entry 4 to bottomY.
     */
    public int[] axisPercents = new int[]{100, 75, 50, 25, 0};
    /**
     * Pixels reserved below the plot for date labels and the legend, subtracted in
     * computeLayoutRects and getSpaceHeight.
     */
    public int bottomMargin = 40;
    /**
     * Set only in onFinishInflate; drawContent draws nothing until then.
     */
    public boolean isInitialized = false;
    /**
     * -1 means no selection; drawCrosshairPoints skips any negative value.
     */
    public int checkPos = -1;//当前选中的点的下标
    public int pointType = 0;
    /**
     * When 1, drawLines places community marks along the mSGPiont line.
     */
    public int returnPointType = 0;    //属于收益折线图
    /**
     * False between onTouchDown and onTouchUp; the crosshair is drawn only during that time.
     */
    public boolean isTouchUp = true;
    /**
     * In landscape, drawContent skips the legend and pushes the names to strListener instead, and
     * it always allows the crosshair.
     */
    public boolean isHorScreen = false;
    public boolean isNeedDrawCheck = false;
    public boolean isNeedDrawBottomText = true;
    /**
     * Latest label bitmap made by drawPointMarks; it is replaced for every label drawn.
     */
    public Bitmap bitmap = null;
    /**
     * Counts the labels drawPointMarks has created; nothing in this class resets it.
     */
    public int bitmapCount = 0;
    /**
     * When 1, the mSafeAccumulatedYieldRate line and its legend entry are drawn.
     */
    public int mflag = 0;
    /**
     * When 1, the mOptimizedExcessRate line, its crosshair dot and its extreme-value labels are
     * drawn.
     */
    public int optimizedFlag = 0;
    /**
     * Empty until setStockGroupTwoLineData runs. That method may set it to null, so each method
     * that reads it checks for null first.
     */
    public List<StockGroupTwoLineData> stockGroupData = new ArrayList<>();

    public CtrlDoubleLineChartArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag that lets Android skip drawing this view, so its draw pass runs.
        setWillNotDraw(false);
        initContext(context);
        initViews();
    }

    public CtrlDoubleLineChartArea(Context context) {
        super(context);
        setWillNotDraw(false);
        initContext(context);
        initViews();
    }

    /**
     * Caches density and resources, which the drawing methods read on every pass.
     */
    public final void initContext(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        this.mContext = context;
        resources = context.getResources();
    }

    public final void initViews() {
    }

    /**
     * Moves the selection to the point under the finger and redraws, without notifying any
     * listener.
     */
    public void updateCheckPos(MotionEvent event) {
        checkPos = (int) indexForX(event.getX());
        invalidate();
    }

    /**
     * Starts a press and reports the chosen point to pressedPointListener along with whether it is
     * the last one.
     */
    public void onTouchDown(MotionEvent event) {
        isTouchUp = false;
        checkPos = -1;
        // The float index is truncated, so the point at or left of the finger wins: with the left
        // edge at 40 and points 100 px apart, x 239 gives 1.99, which becomes index 1.
        checkPos = (int) indexForX(event.getX());
        // With two or more points, indexForX caps the index at size - 1, so this holds. With one
        // point the index can reach 1, and then nothing is reported or redrawn.
        if (null != stockGroupData && stockGroupData.size() > checkPos) {
            if (pressedPointListener != null) {
                if (null == stockGroupData) {
                    return;
                }
                // When the first two points share a date, a press on index 0 returns before
                // invalidate, so neither the listener nor a redraw happens.
                if (checkPos == 0 && stockGroupData.size() > 1) {
                    if (stockGroupData.get(0).mSGMarketDate.equals(stockGroupData.get(1).mSGMarketDate)) {
                        return;
                    }
                }
                boolean isPointLast = (checkPos + 1 == stockGroupData.size());
                pressedPointListener.onPressedPoint(stockGroupData.get(checkPos), isPointLast);
            }
            invalidate();
        }
    }


    /**
     * Ends the press, so drawContent stops drawing the crosshair, and reports the date of the
     * chosen point and of the point after it.
     */
    public void onTouchUp(MotionEvent event) {
        isTouchUp = true;
        checkPos = -1;
        checkPos = (int) indexForX(event.getX());
        if (null != stockGroupData && stockGroupData.size() > checkPos) {
            if (tapUpListener != null) {
                if (null == stockGroupData) {
                    return;
                }
                if (checkPos == 0 && stockGroupData.size() > 1) {
                    if (stockGroupData.get(0).mSGMarketDate.equals(stockGroupData.get(1).mSGMarketDate)) {
                        return;
                    }
                }
                // nextPointDate stays empty when the chosen point is the last one.
                String lastPointDate = "";
                String nextPointDate = "";
                if (checkPos + 1 <= stockGroupData.size()) {
                    lastPointDate = stockGroupData.get(checkPos).mSGMarketDate;
                }
                boolean isPointLast = (checkPos + 1 == stockGroupData.size());
                if (checkPos + 1 < stockGroupData.size()) {
                    nextPointDate = stockGroupData.get(checkPos + 1).mSGMarketDate;
                }
                tapUpListener.onTapUp(lastPointDate, nextPointDate, isPointLast);
            }
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        isInitialized = true;
    }

    /**
     * Derives the plot bounds. For example, height 400, zero padding and text height 20 give topY
     * 10 and bottomY 400 - 20 - 40 - 10 = 330. rightX leaves room for the sample text width plus 3
     * px, because drawCoordinateTexts draws its labels at rightX + 10.
     */
    public final void computeLayoutRects() {
        chartRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        topY = chartRect.top + 10;
        bottomY = getHeight() - getTextHeight() - getPaddingBottom() - bottomMargin - 10.0F;
        rightX = getWidth() - getPaddingRight() - 1 - ((int) getSampleTextWidth() + 2);
        // The date label positions depend on rightX, so they are recomputed once it changes.
        computeXLabels();
    }

    /**
     * Vertical room for the grid bands; drawGrid, drawCoordinateTexts and drawAxisLines divide it
     * by centerLine + 1 to space their rows.
     */
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight() - bottomMargin;
    }

    /**
     * Picks which dates label the bottom axis from the point count. For 10 points it picks indices
     * 0, 3, 6 and 9, placed at the left edge, at one third, at two thirds and at rightX.
     */
    public final void computeXLabels() {
        if (stockGroupData == null || stockGroupData.size() <= 0) {
            return;
        }

        int size = stockGroupData.size();
        String leftDate = stockGroupData.get(0).mSGMarketDate;
        // Midpoint between the left edge and rightX, used for the middle label when there are
        // three or five points.
        float pointWidth = (leftOffset + leftTextWidth + rightX) / 2.0F;
        if (size == 4 || size > 5) {
            // A first date of "0" is replaced by the second point's date, but only in the
            // four-label case.
            if (leftDate.equals("0")) {
                leftDate = stockGroupData.get(1).mSGMarketDate;
            }
            coordinateTexts = new String[]{leftDate, stockGroupData.get(size / 3).mSGMarketDate, stockGroupData.get((size / 3) * 2).mSGMarketDate, stockGroupData.get(size - 1).mSGMarketDate};
            float center_x1 = leftOffset + leftTextWidth;
            float center_x2 = (2 * (leftOffset + leftTextWidth) + rightX) / 3;
            float center_x3 = (leftOffset + leftTextWidth + rightX * 2) / 3;
            coordinateXs = new float[]{center_x1, center_x2, center_x3, rightX};
        } else if (size == 5) {
            coordinateTexts = new String[]{leftDate, stockGroupData.get(2).mSGMarketDate, stockGroupData.get(size - 1).mSGMarketDate};
            coordinateXs = new float[]{leftOffset + leftTextWidth, pointWidth, rightX};
        } else if (size == 3) {
            coordinateTexts = new String[]{leftDate, stockGroupData.get(1).mSGMarketDate, stockGroupData.get(2).mSGMarketDate};
            coordinateXs = new float[]{leftOffset + leftTextWidth, pointWidth, rightX};
        } else if (size == 2) {
            coordinateTexts = new String[]{leftDate, stockGroupData.get(size - 1).mSGMarketDate};
            coordinateXs = new float[]{leftOffset + leftTextWidth, rightX};
        } else if (size == 1) {
            coordinateTexts = new String[]{leftDate};
            coordinateXs = new float[]{rightX};
        }
    }

    /**
     * Picks the rise, fall or flat color from the sign of the value.
     */
    public final int colorForValue(int val) {
        int color = AppUtils2.flatColor;
        if (val > 0) {
            color = AppUtils2.riseColor;
        } else if (val < 0) {
            color = AppUtils2.fallColor;
        }
        return color;

    }

    /**
     * Takes the min and max over all four series of every point, including series hidden by mflag
     * or optimizedFlag, then pads both ends. Example: max 500 and min -100 give padding 600 * 3 /
     * 50 = 36, so the axis becomes [536, 368, 200, 32, -136].
     */
    public final void computeAxisValues() {
        if (stockGroupData == null) {
            return;
        }
        // With an empty list these sentinels survive the loop, and axisValues keeps its previous
        // value.
        int maxVal = Integer.MIN_VALUE;
        int minVal = Integer.MAX_VALUE;
        for (int i = 0; i < stockGroupData.size(); i++) {
            if (stockGroupData.get(i).mHS300Point > maxVal) {
                maxVal = stockGroupData.get(i).mHS300Point;
            }
            if (stockGroupData.get(i).mSGPiont > maxVal) {
                maxVal = stockGroupData.get(i).mSGPiont;
            }
            if (stockGroupData.get(i).mSafeAccumulatedYieldRate > maxVal) {
                maxVal = stockGroupData.get(i).mSafeAccumulatedYieldRate;
            }
            if (stockGroupData.get(i).mOptimizedExcessRate > maxVal) {
                maxVal = stockGroupData.get(i).mOptimizedExcessRate;
            }
            if (stockGroupData.get(i).mHS300Point < minVal) {
                minVal = stockGroupData.get(i).mHS300Point;
            }
            if (stockGroupData.get(i).mSGPiont < minVal) {
                minVal = stockGroupData.get(i).mSGPiont;
            }
            if (stockGroupData.get(i).mSafeAccumulatedYieldRate < minVal) {
                minVal = stockGroupData.get(i).mSafeAccumulatedYieldRate;
            }
            if (stockGroupData.get(i).mOptimizedExcessRate < minVal) {
                minVal = stockGroupData.get(i).mOptimizedExcessRate;
            }
        }
        if (maxVal != Integer.MIN_VALUE && minVal != Integer.MAX_VALUE) {
            int increase = 0;
            // For a flat series, all zeros get a fixed range of ±1000. Any other value v gets max
            // v + 2|v| and min v - 2|v|, so 100 becomes 300 and -100, and the line sits on the
            // middle row.
            if (maxVal == minVal) {
                if (minVal == 0) {
                    maxVal = 1000;
                    minVal = -1000;
                }else {
                    increase = Math.abs(maxVal) * 2;
                    maxVal = maxVal + increase;
                    minVal = minVal - Math.abs(minVal) * 2;
                }
            }else {
                // Integer arithmetic, so any range below 17 gets zero padding.
                increase = (maxVal - minVal) * 3 / 50;
                maxVal = maxVal + increase;
                minVal = minVal - increase;
            }
            // The inner three values are integer midpoints, e.g. (536 + 200) / 2 = 368.
            int midVal = (maxVal + minVal) / 2;
            axisValues = new int[]{maxVal, (maxVal + midVal) / 2, midVal, (midVal + minVal) / 2,
                    minVal};
        }

    }

    /*************************************** implements methods *****************************************/
    @Override
    public void drawContent(Canvas canvas) {
        // drawContent draws nothing until onFinishInflate has run.
        if (!isInitialized) {
            return;
        }

        // In landscape, or with the legend hidden, the names from the first point and mflag go to
        // strListener on every draw instead.
        if (!isHorScreen && isNeedDrawBottomText) {
            // 画底部的文字
            drawLegend(canvas);
        } else if (strListener != null) {
            if (stockGroupData != null && stockGroupData.size() > 0) {
                strListener.onHs300NameChanged(stockGroupData.get(0).hs300Name);
                strListener.onMarketNameChanged(stockGroupData.get(0).marketName);
                strListener.onMflagChanged(mflag);
            }
        }
        // The gradient area is drawn first so the grid lines, value lines, labels and dots paint
        // over it.
        drawGradientArea(canvas);
        drawAxisLines(canvas);
        drawLines(canvas);
        drawXLabels(canvas);
        drawOptimizedExtremes(canvas);

        // The crosshair appears only while the finger is down, and only in landscape or when
        // isNeedDrawCheck is set.
        if (!isTouchUp) {
            if (isHorScreen || isNeedDrawCheck) {
                drawCrosshairPoints(canvas);
            }
        }
    }
    @Override
    public void drawLeftCoordinate(Canvas c) {
        // Draws the arrayCoordinate labels in the column to the right of rightX, between topY and
        // bottomY.
        drawCoordinateTexts(c, arrayCoordinate, topY, leftOffset, bottomY, rightX);
    }
    @Override
    public void drawGrid(Canvas canvas) {
        this.paint.setColor(Color.parseColor("#F2F2F2"));
        float leftLineX = leftOffset;
        float rightLineX = rightX;
        float topLineY = getPaddingTop();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1);
        float y0 = bottomY + 0.5f;
        // The bottom line sits half a pixel below bottomY.
        drawLine(canvas, leftLineX - 1, y0, rightLineX - 1, y0, this.paint);

        // Fixes centerLine at 3, giving four bands; drawCoordinateTexts and drawAxisLines also
        // divide by centerLine + 1.
        centerLine = 3;
        float bandHeight = getSpaceHeight() / (centerLine + 1);
        // 先画顶部的线，再画中间的线
        float y00 = topY + 0.5f;
        drawLine(canvas, leftLineX, y00, rightLineX, y00, this.paint);
        for (int i = 1; i <= centerLine; i++) {
            // The inner lines are counted from getPaddingTop, while the top line sits at topY.
            float lineY = topLineY + i * bandHeight;
            drawLine(canvas, leftLineX, lineY, rightLineX, lineY, this.paint);
        }
    }

    /******************************** private methods ***************************************************************/

    /**
     * 画填充区
     * @param canvas
     */
    public void drawGradientArea(Canvas canvas) {
        // Fills the area under the mSGPositionRate series, using the 0-to-100 scale.
        if (stockGroupData == null || stockGroupData.size() == 0) {
            return;
        }
        int size = stockGroupData.size();
        Paint  gradientPaint = paint;
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(Color.parseColor("#41A2FF"));
        float height = getHeight();
        // The gradient spans the whole view height, not just the plot, and CLAMP repeats the end
        // colors beyond it. While a shader is set, the paint color supplies only alpha.
        Shader mShader = new LinearGradient(0, 0, 0, height,
                new int[]{Color.argb(255, 251, 240, 234),Color.argb(255, 220, 232, 244),Color.argb(255, 186, 223, 241)},
                null,
                Shader.TileMode.CLAMP);
        gradientPaint.setShader(mShader);
        Path path = new Path();
        // The path starts at the top-left corner (leftTextWidth, 0), and each loop step adds the
        // previous point, so the fill edge runs from that corner to the first data point.
        path.moveTo(leftTextWidth, 0);
        float prevX = 0.0F;
        float prevY = 0.0F;
        for (int i = 0; i < size; i++) {
            StockGroupTwoLineData dp = stockGroupData.get(i);
            float x = xForIndex(i);
            if (i == 0) {
                prevX = x;
            }
            // Example: with topY 10 and bottomY 330, rate 50 maps to (10 * 50 + 330 * 50) / 100 =
            // 170.
            float y = yForRate(dp.mSGPositionRate);
            if (i == 0) {
                prevY = y;
            }
            path.lineTo(prevX, prevY);
            prevX = x;
            prevY = y;
            // After the last point the path drops to bottomY and runs back left; drawPath closes
            // it to the start point when filling.
            if (i == (size - 1)) {
                path.lineTo(x, y);
                path.lineTo(x, bottomY);
                path.lineTo(leftTextWidth + 0, bottomY);
                canvas.drawPath(path, gradientPaint);
            }
        }
        // The paint is shared with the other draw methods, so the shader is cleared to keep later
        // lines from drawing with the gradient.
        gradientPaint.setShader(null);
    }
    /**
     * 画X轴的文字
     * @param canvas
     */
    public void drawXLabels(Canvas canvas) {
        // Draws the date labels below the bottom grid line.
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setAntiAlias(true);
        paint1.setColor(0xFF8C8C8C);
        setTextSizeDp(paint1, 9.0f);
        paint1.setTextAlign(Paint.Align.CENTER);
        float bottomLineMarginTop = 1;
        // ascent is negative, so the baseline lands one and a half ascents below bottomY - 1,
        // under the bottom grid line.
        float labelTop = bottomY - bottomLineMarginTop - (paint1.ascent() * 3 / 2);
        if (coordinateXs == null || coordinateTexts == null) {
            return;
        }
        if (coordinateXs.length == 1) {
            return;
        }
        for (int i = 0;i < coordinateXs.length;i++) {
            if (coordinateTexts[i] != null) {
                // The edge labels align left and right to stay inside the axis, and are skipped
                // when they are one character or shorter, such as "0".
                if (i == 0) {
                    if (coordinateTexts[i].length() > 1) {
                        paint1.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(coordinateTexts[i], coordinateXs[i], labelTop, paint1);
                    }
                } else if (i == coordinateXs.length - 1) {
                    if (coordinateTexts[i].length() > 1) {
                        paint1.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(coordinateTexts[i], coordinateXs[i], labelTop, paint1);
                    }
                } else {
                    paint1.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(coordinateTexts[i], coordinateXs[i], labelTop, paint1);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes the bounds only when the size or position changed.
        if (changed) {
            computeLayoutRects();
        }
    }

    @SuppressLint("NewApi")
    public final TextView createLabelView(String text) {
        TextView pointBitmapView = new TextView(mContext);
        pointBitmapView.setText(text);
        pointBitmapView.setMaxLines(1);
        pointBitmapView.setMaxEms(20);
        pointBitmapView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        pointBitmapView.setBackground(resources.getDrawable(R.drawable.bg_gold_stoke));
        pointBitmapView.setGravity(Gravity.CENTER);
        pointBitmapView.setTextColor(resources.getColor(R.color.point_bitmap_view_text_color));
        pointBitmapView.setDrawingCacheEnabled(true);
        pointBitmapView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pointBitmapView.layout(0, 0, pointBitmapView.getMeasuredWidth(),
                pointBitmapView.getMeasuredHeight());
        return pointBitmapView;
    }

    /**
     * Draws a leader line and a text label for every pointData item whose date matches the given
     * chart point.
     */
    public final void drawPointMarks(Canvas canvas, float x_pos, float y_pos, Paint paint, StockGroupTwoLineData data) {
        for (int i = 0; i < pointData.size(); i++) {
            CommunityDynamicInfo item = pointData.get(i);
            // Orders are matched by order time and other items by creation time. Both are
            // formatted by DateUtils.formatDate and compared as strings with mSGMarketDate.
            String itemDate = DateUtils.formatDate(item.getCreateTime());
            if (item.isOrder()) {
                itemDate = DateUtils.formatDate(item.getOrderTime());
            }
            if (itemDate.equals(data.mSGMarketDate)) {
                paint.setColor(0xFFFF973B);
                TextView pointBitmapView = null;
                if (item.isOrder()) {
                    String content = DateUtils.formatTime(item.getOrderTime());
                    // Flag 1 appends 买入 and flag -1 appends 卖出, each with its own leader-line
                    // color; other flags keep the default color.
                    if (item.getOrderFlag() == 1) {
                        content += "买入";
                        paint.setColor(0xFFA50014);
                    } else if (item.getOrderFlag() == -1) {
                        content += "卖出";
                        paint.setColor(0xFF00B233);
                    }
                    content += (AppUtils2.positionFormat.format(item.getStartPosition()) + "→" +
                                        AppUtils2.positionFormat.format(item.getEndPosition()));
                    pointBitmapView = createLabelView(content);

                } else {
                    pointBitmapView = createLabelView(DateUtils.formatDateTime(item.getCreateTime()) + item.getContent());
                }
                // Replaces the background that createLabelView set.
                pointBitmapView.setBackgroundResource(R.drawable.bg_gray_strok);


                if (bitmap != null) {
                    bitmap = null;
                }
                bitmapCount = bitmapCount + 1;
                bitmap = Bitmap.createBitmap(pointBitmapView.getDrawingCache());
                float bitmap_x = x_pos - bitmap.getWidth() / 2;
                float bitmap_y = 0;
                // y grows downward, so points in the lower half of the plot get labels above them
                // and the rest get labels below. Each later matching index in pointData shifts the
                // label 100 px further, so i = 2 moves it 250 px.
                if (y_pos >= (bottomY + 0.5f) / 2) {
                    bitmap_y = y_pos - bitmap.getHeight() - 50 - i * 100;
                } else {
                    bitmap_y = y_pos - bitmap.getHeight() + 50 + i * 100;
                }
                // Keeps the label from starting left of leftTextWidth.
                if (x_pos - bitmap.getWidth() / 2 <= leftTextWidth) {
                    bitmap_x = leftTextWidth;
                }
                canvas.drawLine(x_pos, y_pos, x_pos, bitmap_y, paint);
                canvas.drawBitmap(bitmap, bitmap_x, bitmap_y, paint);
            }
        }
    }

    /**
     * 画收益指数线
     * @param canvas
     */
    public void drawLines(Canvas canvas) {
        // Draws each series as segments between consecutive points, with every series keeping its
        // own previous y while all share prevX.
        if (stockGroupData == null || stockGroupData.size() == 0) {
            return;
        }
        Paint linePaint = this.paint;
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeWidth(3f);
        int size = stockGroupData.size();
        float prevX = 0.0F;
        float prevY = 0.0F;
        float prevYSGPiont = 0.0F;
        float prevYuYield = 0.0F;
        float prevYOptimizedExcessRate = 0.0F;
        for (int i = 0; i < size; i++) {
            StockGroupTwoLineData dp = stockGroupData.get(i);
            float x = xForIndex(i);
            if (i == 0) {
                prevX = x;
            }

            // The color is set before every segment because drawPointMarks changes the shared
            // paint's color.
            linePaint.setColor(resources.getColor(R.color.line_paint_color_6));
            float y = yForValue(dp.mHS300Point);
            // At the first point the segment has zero length, because prevX equals x and the start
            // y equals y.
            canvas.drawLine(prevX, i == 0 ? y : prevY, x, y, linePaint);
            prevY = y;
            linePaint.setColor(resources.getColor(R.color.line_paint_color_5));
            float ySGPiont = yForValue(dp.mSGPiont);
            canvas.drawLine(prevX, i == 0 ? ySGPiont : prevYSGPiont, x, ySGPiont, linePaint);
            prevYSGPiont = ySGPiont;
            if (mflag == 1) {
                linePaint.setColor(resources.getColor(R.color.line_paint_color_3));
                float y_safe = yForValue(dp.mSafeAccumulatedYieldRate);
                canvas.drawLine(prevX, i == 0 ? y_safe : prevYuYield, x, y_safe, linePaint);
                prevYuYield = y_safe;
            }
            if (optimizedFlag == 1) {
                linePaint.setColor(resources.getColor(R.color.line_paint_color));
                float y_optimizedExcessRate = yForValue(dp.mOptimizedExcessRate);
                canvas.drawLine(prevX, i == 0 ? y_optimizedExcessRate : prevYOptimizedExcessRate, x, y_optimizedExcessRate, linePaint);
                prevYOptimizedExcessRate = y_optimizedExcessRate;
            }
            int mUpNum = dp.mUpNum;
            int mDownNum = dp.mDownNum;
            int point_type = pointType;
            // Marks are anchored on the mSGPiont line.
            if (returnPointType == 1 && pointData != null) {
                drawPointMarks(canvas, x, ySGPiont, linePaint, dp);
            }

            // prevX moves forward only after every series has used it.
            prevX = x;
        }
    }

    public void drawCrosshairPoints(Canvas canvas) {
        // Requires checkPos to lie between 0 and size - 1.
        if (stockGroupData == null || stockGroupData.size() < checkPos + 1 || this.checkPos < 0) {
            return;
        }
        if (checkPos == 0 && stockGroupData.size() > 1) {
            if (stockGroupData.get(0).mSGMarketDate.equals(stockGroupData.get(1).mSGMarketDate) ||
                    stockGroupData.get(0).mSGMarketDate.equals("0")) {
                System.out.println("Date:" + stockGroupData.get(0).mSGMarketDate.equals("0"));
            }
        }
        StockGroupTwoLineData data = stockGroupData.get(checkPos);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);

        linePaint.setColor(resources.getColor(R.color.line_paint_color_4));
        float x = xForIndex(checkPos);
        float ySGPiont = yForValue(data.mSGPiont);
        // The vertical line spans the whole plot height at the selected point's x.
        canvas.drawLine(x, topY, x, bottomY, linePaint);//竖

        //交点处的圆点
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(resources.getColor(R.color.common_text_color_13));
        canvas.drawCircle(x, ySGPiont, 3 * density, linePaint);

        float hs300Rate = yForValue(data.mHS300Point);
        linePaint.setColor(resources.getColor(R.color.line_paint_color_7));
        canvas.drawCircle(x, hs300Rate, 3 * density, linePaint);

        // This dot uses the 0-to-100 scale, so it sits on the edge of the gradient area.
        float rate = yForRate(data.mSGPositionRate);
        linePaint.setColor(resources.getColor(R.color.line_paint_color_2));
        canvas.drawCircle(x, rate, 3 * density, linePaint);

        if (optimizedFlag == 1) {
            float unEarningRate = yForValue(data.mOptimizedExcessRate);
            linePaint.setColor(resources.getColor(R.color.line_paint_color));
            canvas.drawCircle(x, unEarningRate, 3 * density, linePaint);
        }
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    public void setIsHorScreen(boolean isHorScreen) {
        this.isHorScreen = isHorScreen;
    }

    public void setIsNeedDrawCheck(boolean isNeedDrawCheck) {
        this.isNeedDrawCheck = isNeedDrawCheck;
    }

    public void setIsNeedDrawBottomText(boolean isNeedDrawBottomText) {
        this.isNeedDrawBottomText = isNeedDrawBottomText;
    }

    public void setPointData(ArrayList<CommunityDynamicInfo> pointData) {
        this.pointData = pointData;
    }

    /**
     * Draws the value labels left-aligned at rightLineX + 10. The first baseline sits one ascent
     * minus 4 px below topLineY, the last at bottomLineY - 1, and the others at topLineY + k times
     * the band height, e.g. 10 + 2 * 80 = 170.
     */
    public void drawCoordinateTexts(Canvas canvas, List<ColorText> mCoordinateTexts, float topLineY, float leftLineX, float bottomLineY, float rightLineX) {
        if (mCoordinateTexts == null) {
            return;
        }
        Paint textPaint = new Paint();
        setCoordinateTextSize(textPaint);
        textPaint.setAntiAlias(true);
        int textCount = mCoordinateTexts.size();
        float bottomLineToFirstText = -textPaint.ascent() - 4f;
        int lastTextIndex = textCount - 1;
        float itemCount = getSpaceHeight() / (centerLine + 1);
        //画刻度
        float textX = rightLineX + 10;
        for (int k = 0; k < textCount; k++) {
            if (k == 0) {
                textPaint.setColor(mCoordinateTexts.get(k).getmNTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mCoordinateTexts.get(k).getMstrZDF(), textX, topLineY + bottomLineToFirstText, textPaint);
            } else if (k == lastTextIndex) {
                textPaint.setColor(mCoordinateTexts.get(k).getmNTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mCoordinateTexts.get(k).getMstrZDF(), textX, bottomLineY - 1, textPaint);
            } else {
                textPaint.setColor(mCoordinateTexts.get(k).getmNTextColor());
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mCoordinateTexts.get(k).getMstrZDF(), textX, topLineY + k * itemCount, textPaint);
            }
        }
    }

    /**
     * Builds five labels from axisValues, top first, with color taken from the sign; returns null
     * while axisValues is null.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (axisValues == null) {
            return null;
        }
        List<ColorText> coordinateByAxep = new ArrayList<>(axisValues.length);
        // One CField is reused, with m_lValue changed before each GetString call.
        CField CField = new CField(null);
        CField.m_nFont = 12;
        CField.m_sID = 2;
        CField.m_lValue = axisValues[0];
        // Shows the value divided by 100 with a percent sign, e.g. 536 becomes "5.36%" and 200
        // becomes "2.0%".
        coordinateByAxep.add(new ColorText(0, CField.GetString(), (axisValues[0] / 100.0) + "%", colorForValue(axisValues[0])));
        CField.m_lValue = axisValues[1];
        coordinateByAxep.add(new ColorText(0, CField.GetString(), (axisValues[1] / 100.0) + "%", colorForValue(axisValues[1])));
        CField.m_lValue = axisValues[2];
        coordinateByAxep.add(new ColorText(0, CField.GetString(), (axisValues[2] / 100.0) + "%", colorForValue(axisValues[2])));
        CField.m_lValue = axisValues[3];
        coordinateByAxep.add(new ColorText(0, CField.GetString(), (axisValues[3] / 100.0) + "%", colorForValue(axisValues[3])));
        CField.m_lValue = axisValues[4];
        coordinateByAxep.add(new ColorText(0, CField.GetString(), (axisValues[4] / 100.0) + "%", colorForValue(axisValues[4])));
        return coordinateByAxep;

    }

    public int getPointType() {
        return pointType;
    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9.0f);
    }

    /**
     * Draws the 100% to 0% labels right-aligned at the left edge of the plot, with a separator
     * line above each label except the last.
     */
    public void drawAxisLines(Canvas canvas) {
        Paint paint1 = new Paint();
        paint1.setColor(resources.getColor(R.color.paint1_color));
        setCoordinateTextSize(paint1);
        paint1.setAntiAlias(true);
        int size = axisPercents.length;
        float textHeight = getTextHeight();
        // Lines sit this far above each label baseline. With text height 30, the first baseline is
        // topY + 10, so its line lands exactly on topY.
        float titleToLineMarign = textHeight / 3.0F;
        float firstY0 = topY;
        float lastY0 = bottomY - 1;
        float blockHeight = getSpaceHeight() / (centerLine + 1);
        int lastIndex = size - 1;

        for (int i = 0; i < size; ++i) {
            float y1;
            if (i == 0) {
                y1 = titleToLineMarign + firstY0;
            } else if (i == lastIndex) {
                y1 = lastY0;
            } else {
                y1 = i * blockHeight + topY;
            }


            //画百分比
            {
                paint1.setTextAlign(Paint.Align.RIGHT);
                paint1.setColor(resources.getColor(R.color.paint1_color));
                // 100%,75%,50%,25%,0%这几个数值
                canvas.drawText(axisPercents[i] + "%", leftTextWidth + leftOffset, y1, paint1);
            }

            // 除最后一行外画横向分隔线
            if (i != lastIndex) {
                paint1.setColor(resources.getColor(R.color.paint1_color_2));
                canvas.drawLine(leftOffset + leftTextWidth, y1 - titleToLineMarign, rightX, y1 - titleToLineMarign, paint1);
            }
        }
    }

    /**
     * Interpolates from the left edge to rightX. Example: left 40, rightX 340, pointCount 3, index
     * 1 gives (40 * 2 + 340) / 3 = 140, and index pointCount lands on rightX.
     */
    public float xForIndex(int index) {
        float left = leftOffset + leftTextWidth;
        return (left * (pointCount - index) + rightX * index) / pointCount;
    }

    public float indexForX(float x) {
        float index = 0.0F;
        if (rightX > leftOffset + leftTextWidth) {
            // Inverse of xForIndex, truncated to an int by callers. Example: left edge
            // (leftOffset + leftTextWidth) 40, rightX 340, pointCount 3, x 140 gives 100 * 3 / 300 = 1.0.
            index = (x - leftOffset - leftTextWidth) * pointCount / (rightX - leftOffset - leftTextWidth);
        } else {
            // Before layout, with no usable width, the middle index is used (integer division).
            index = pointCount / 2;
        }
        if (index >= pointCount) {
            index = (float)pointCount;
        }
        if (index < 0) {
            index = 0.0F;
        }
        return index;
    }

    /**
     * Maps a value linearly from axisValues[4] at bottomY to axisValues[0] at topY. Example: topY
     * 10, bottomY 330 and the range 200 to -200 put 0 at (10 * 200 + 330 * 200) / 400 = 170.
     */
    public float yForValue(int value) {
        float val = 0;
        if (axisValues != null) {
            // The products are computed in long so that large values times pixel positions stay
            // within range.
            long y_value = (long)topY * (value - axisValues[4]) + (long)bottomY * (axisValues[0] - value);
            if (axisValues[0] - axisValues[4] != 0) {
                // The result is truncated to whole pixels before clamping.
                val = (int) (y_value / (axisValues[0] - axisValues[4]));
            } else {
                val = topY;
            }
            if (val < topY) {
                return topY;
            } else if (val > bottomY) {
                return bottomY;
            } else {
                return val;
            }
        } else {
            return 0;
        }
    }

    public float yForRate(long rate) {
        // Same mapping as yForValue, onto the fixed 100-to-0 scale.
        long y_value = (long)topY * (rate - axisPercents[4]) + (long)bottomY * (axisPercents[0] - rate);
        float val = 0.0F;
        if (axisPercents[0] - axisPercents[4] != 0) {
            val = (int) (y_value / (axisPercents[0] - axisPercents[4]));
        } else {
            val = topY;
        }
        if (val < topY) {
            return topY;
        } else if (val > bottomY) {
            return bottomY;
        } else {
            return val;
        }
    }

    /**
     * Stores the list and derives everything that depends on it, but doesn't redraw. For example,
     * 5 points give 4 gaps and 1 point gives 1. computeAxisValues must run before
     * getCoordinateByAxep, which reads axisValues.
     */
    public void setStockGroupTwoLineData(List<StockGroupTwoLineData> stockGroupData) {
        this.stockGroupData = stockGroupData;
        if (stockGroupData != null) {
            pointCount = stockGroupData.size() <= 1 ? this.stockGroupData.size() : this.stockGroupData.size() - 1;
            computeXLabels();
            computeAxisValues();
            setArrayCoordinate(getCoordinateByAxep());
        }
    }
    public void setPointType(int type) {
        pointType = type;
    }

    public void setShouYiPointType(int type) {
        returnPointType = type;
    }

    // 绘制说明性文字
    public void drawLegend(Canvas c) {
        // Lays out a legend row of color squares and names centered below the chart.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        setTextSizeDp(p, 11);
        String strZhuBo = resources.getString(R.string.ctrl_double_line_chart_area_str_zhu_bo);
        if (stockGroupData != null && stockGroupData.size() > 0) {
            String marketName = stockGroupData.get(0).marketName;
            String hs300Name = stockGroupData.get(0).hs300Name;
            String optimized = "组合仓位优化";
            float height = -p.ascent();
            float margin = 6;
            // Uses the same formula as the date labels but sits 10 px lower, in 11 dp text.
            float posY = bottomY - 1 - (p.ascent() * 3 / 2) + 10;
            // Each entry's width is a square whose side is the ascent height, plus a 6 px gap,
            // plus the text width.
            float textWidth0 = height + margin + TextMeasureUtils.getTextWidth(p, strZhuBo);
            float textWidth1 = height + margin + TextMeasureUtils.getTextWidth(p, hs300Name);
            float textWidth2 = height + margin + TextMeasureUtils.getTextWidth(p, marketName);
            float textWidth3 = height + margin + TextMeasureUtils.getTextWidth(p, optimized);
            float totalDrawWidth = 0;
            if (mflag == 1) {
                totalDrawWidth = textWidth0 + 56 + textWidth2 + textWidth3;
            } else {
                totalDrawWidth = textWidth0 + 56 + textWidth2;
            }
            // Centers the row on the summed widths plus a fixed 56 px; the entries are then placed
            // 14 px apart.
            float posX = getWidth() / 2 - (totalDrawWidth + textWidth1) / 2;
            p.setColor(resources.getColor(R.color.rank_color1));
            // Each square is drawn 2 px below posY, and its text baseline sits at posY + height.
            c.drawRect(posX, posY + 2, posX + height, posY + height + 2, p);
            p.setColor(resources.getColor(R.color.p_color));
            c.drawText(strZhuBo, posX + height + margin, posY + height, p);
            float margin1 = 14;
            float posX1 = posX + textWidth0 + margin1;
            p.setColor(resources.getColor(R.color.line_paint_color_6));
            c.drawRect(posX1, posY + 2, posX1 + height, posY + height + 2, p);
            p.setColor(resources.getColor(R.color.p_color));
            c.drawText(hs300Name, posX1 + height + margin, posY + height, p);
            float posX2 = posX1 + textWidth1 + margin1;
            p.setColor(resources.getColor(R.color.line_paint_color_5));
            c.drawRect(posX2, posY + 2, posX2 + height, posY + height + 2, p);
            p.setColor(resources.getColor(R.color.p_color));
            c.drawText(marketName, posX2 + height + margin, posY + height, p);
            if (mflag == 1) {
                float posX3 = posX2 + textWidth2 + margin1;
                p.setColor(resources.getColor(R.color.line_paint_color_3));
                c.drawRect(posX3, posY + 2, posX3 + height, posY + height + 2, p);
                p.setColor(resources.getColor(R.color.p_color));
                c.drawText(optimized, posX3 + height + margin, posY + height, p);
            }
        }

    }

    /**
     * Labels the highest and lowest mOptimizedExcessRate points with their percentages.
     */
    public final void drawOptimizedExtremes(Canvas c) {
        if (optimizedFlag == 1 && stockGroupData != null && stockGroupData.size() > 0) {
            StockGroupTwoLineData topKeyPoint = stockGroupData.get(0);
            StockGroupTwoLineData bottomKeyPoint = stockGroupData.get(0);
            // 获取最高点和最低点
            float topPointX = xForIndex(0);
            float topPointY = yForValue(topKeyPoint.mOptimizedExcessRate);
            float bottomPointX = xForIndex(0);
            float bottomPointY = yForValue(bottomKeyPoint.mOptimizedExcessRate);
            // 最高点和最低点的下标
            int topLastIndex = 0;
            int bottomLastIndex = 0;
            for (int i = 0; i < stockGroupData.size(); i++) {
                StockGroupTwoLineData dp = stockGroupData.get(i);
                // Strict comparisons keep the earliest index when a maximum or minimum repeats.
                if (dp.mOptimizedExcessRate > topKeyPoint.mOptimizedExcessRate) {
                    topKeyPoint = dp;
                    topPointX = xForIndex(i);
                    topPointY = yForValue(dp.mOptimizedExcessRate);
                    topLastIndex = i;
                }
                if (dp.mOptimizedExcessRate < bottomKeyPoint.mOptimizedExcessRate) {
                    bottomKeyPoint = dp;
                    bottomPointX = xForIndex(i);
                    bottomPointY = yForValue(dp.mOptimizedExcessRate);
                    bottomLastIndex = i;
                }
            }
            // 日期相同则不绘制
            if (TextUtils.equals(topKeyPoint.mSGMarketDate, bottomKeyPoint.mSGMarketDate)) {
                return;
            }
            // 初始化画笔
            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeCap(Paint.Cap.SQUARE);
            mPaint.setStrokeWidth(3f);
            mPaint.setColor(resources.getColor(R.color.line_paint_color));
            Paint mPaintText = new Paint();
            mPaintText.setAntiAlias(true);
            mPaintText.setTextSize(DensityUtils.spToPx(getContext(), 10));
            // 最大值、最小值文字显示，并设置颜色
            String topText = NumberFormatter.formatDouble2((double) topKeyPoint.mOptimizedExcessRate / 10000 * 100) + "%";
            String bottomText = NumberFormatter.formatDouble2((double) bottomKeyPoint.mOptimizedExcessRate / 10000 * 100) + "%";
            Rect rect = new Rect();
            mPaintText.getTextBounds(topText, 0, topText.length(), rect);
            int topTextWidth = rect.width();
            int topTextHeight = rect.height();
            Rect rect1 = new Rect();
            mPaintText.getTextBounds(bottomText, 0, bottomText.length(), rect1);
            int bottomTextWidth = rect1.width();
            int bottomTextHeight = rect1.height();
            // 极值点位于最后三分之一时文字画在左侧，否则画在右侧
            // 画最大值
            if (topLastIndex > stockGroupData.size() / 3.0F * 2) {
                if (topKeyPoint.mOptimizedExcessRate > 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_13));
                } else if (topKeyPoint.mOptimizedExcessRate == 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_8));
                } else {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_5));
                }
                // The maximum gets a 6 px tick up and to the left, and its text ends 8 px left of
                // the point.
                c.drawLine(topPointX, topPointY, topPointX - 6, topPointY - 6, mPaint);
                c.drawText(topText, topPointX - 8 - topTextWidth, topPointY - 8 + topTextHeight / 2.0F, mPaintText);
            } else {
                if (topKeyPoint.mOptimizedExcessRate > 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_13));
                } else if (topKeyPoint.mOptimizedExcessRate == 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_8));
                } else {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_5));
                }
                c.drawLine(topPointX, topPointY, topPointX + 6, topPointY - 6, mPaint);
                c.drawText(topText, topPointX + 8, topPointY - 8 + topTextHeight / 2.0F, mPaintText);
            }
            // 画最小值
            if (bottomLastIndex > stockGroupData.size() / 3.0F * 2) {
                if (bottomKeyPoint.mOptimizedExcessRate > 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_13));
                } else if (bottomKeyPoint.mOptimizedExcessRate == 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_8));
                } else {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_5));
                }
                // The minimum's tick points downward instead.
                c.drawLine(bottomPointX, bottomPointY, bottomPointX - 6, bottomPointY + 6, mPaint);
                c.drawText(bottomText, bottomPointX - 8 - bottomTextWidth, bottomPointY + 8 + bottomTextHeight / 2.0F, mPaintText);
            } else {
                if (bottomKeyPoint.mOptimizedExcessRate > 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_13));
                } else if (bottomKeyPoint.mOptimizedExcessRate == 0) {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_8));
                } else {
                    mPaintText.setColor(resources.getColor(R.color.common_text_color_5));
                }
                c.drawLine(bottomPointX, bottomPointY, bottomPointX + 6, bottomPointY + 6, mPaint);
                c.drawText(bottomText, bottomPointX + 8, bottomPointY + 8 + bottomTextHeight / 2.0F, mPaintText);
            }
        }
    }

    public void setHs300Name(String hs300Name) {
        // Only forwards to the listener; nothing is stored or redrawn.
        if (strListener != null) {
            strListener.onHs300NameChanged(hs300Name);
        }
    }

    public void setOptimizedName(String optimizedName) {
        if (strListener != null) {
            strListener.onOptimizedNameChanged(optimizedName);
        }
    }

    public void setMarketName(String marketName) {
        if (strListener != null) {
            strListener.onMarketNameChanged(marketName);
        }
    }

    public void setMflag(int mflag) {
        // Stores and notifies but doesn't redraw; computeAxisValues already includes the safe
        // series whatever the flag.
        this.mflag = mflag;
        if (strListener != null) {
            strListener.onMflagChanged(mflag);
        }
    }

    public void setOptimizedFlag(int optimizedFlag) {
        this.optimizedFlag = optimizedFlag;
        if (strListener != null) {
            strListener.onOptimizedFlagChanged(optimizedFlag);
        }
    }

    public void setOnPressedGetPointListener(PressedPointListener listener) {
        pressedPointListener = listener;
    }

    /**
     * Called from onTouchDown with the selected point and whether it is the last one.
     */
    public interface PressedPointListener {
        void onPressedPoint(StockGroupTwoLineData point, boolean isLast);
    }

    public void setOnGetHS300StrListener(HS300StrListener listener) {
        strListener = listener;
    }

    /**
     * Receives names and flags; drawContent calls the first three on every draw in landscape or
     * when the legend is hidden.
     */
    public interface HS300StrListener {
        void onHs300NameChanged(String hs300Name);
        void onMarketNameChanged(String marketName);
        void onMflagChanged(int type);
        void onOptimizedFlagChanged(int type);
        void onOptimizedNameChanged(String optimizedName);
    }

    public void setOnTapUpListener(TapUpListener listener) {
        tapUpListener = listener;
    }

    /**
     * Called from onTouchUp with the selected point's date, the next point's date (empty for the
     * last point) and whether the selected point is the last one.
     */
    public interface TapUpListener {
        void onTapUp(String lastPointDate, String nextPointDate, boolean isPointLast);
    }
}
