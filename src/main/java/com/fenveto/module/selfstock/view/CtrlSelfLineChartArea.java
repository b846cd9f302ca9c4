/*
 * Draws a return-rate line chart: a gradient-filled position area on a fixed 0–100% scale, a
 * benchmark-index curve and a stock-income curve on a computed percent axis, date labels along the
 * bottom, colored axis labels to the right of the plot, trade markers with text tags, and a
 * vertical cursor line while the user presses. setStockGroupTwoLineData supplies the series and
 * derives stepCount, the date labels and the axis bounds. setPointData supplies the trade markers.
 * onLayout sets topY, bottomY and rightX, which every coordinate mapping reads. drawContent paints
 * the layers in a fixed order, and the touch handlers turn a touch x into a data index through
 * getIndexAt, then report that entry to the listeners.
 */
package com.fenveto.module.selfstock.view;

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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ChatPointPositionInfo;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.DateUtils;
import app.parser.AppUtils2;

/**
 * 收益率折线图区域
 */
public class CtrlSelfLineChartArea extends CTrlPicAreaAbstract {
    public int 	 rightX;		//实际绘图时 右边x坐标
    /**
     * Top of the plot in pixels, set in reCalculatePaddingMargins to 10 below the top padding;
     * getYForRate and getYForValue map the highest axis value here.
     */
    public float 	 topY;
    public  float 	 bottomY;		//实际绘图时 底部的y坐标
    /**
     * Number of intervals between data points, i.e. size minus 1 for two or more entries;
     * getPointX and getIndexAt divide the plot width into this many steps.
     */
    public int		 stepCount;

    /**
     * Scratch bitmap, rebuilt from a tag view's drawing cache for each marker drawn in
     * drawChatPoints.
     */
    public Bitmap markerBitmap = null;
    public List<SelfStockIncomeModel> mSelfStockIncomeModels = new ArrayList<> ();//所有黑点数据
    public String[] mDateStr;					    // 时间点上日期对应的时间
    public float[]	 mDateX;		                // 时间点X坐标
    public List<StockGroupTwoLineData> dataList = new ArrayList<> ();	// 原始的时间和股票收益率数据
    public List<ChatPointPositionInfo> chatPoints = new ArrayList<> ();//标记点信息
    public Context mContext;
    public boolean isNeedDrawCheck = false;
    /**
     * Five axis values from top to bottom, in hundredths of a percent (2150 is shown as 21.5%);
     * null until computeAxisValues has seen data, and getYForRate returns 0 while it is null.
     */
    public int[] yAxisPercentValues;
    /**
     * Index of the pressed data entry, or -1 for none; drawCheckLine skips negative or
     * out-of-range values.
     */
    public int checkIndex = -1;
    /**
     * False while a press is moving; drawContent draws the cursor line only while this is false.
     */
    public boolean tapUp = true;
    public int pointType = 0;

    /**
     * Number of marker models passed to setPointData; drawIncomePoints draws markers only while
     * drawnPoint is below it.
     */
    public int pointTotal;

    /**
     * Either this flag or isNeedDrawCheck, together with a moving press and pointMode 0, makes
     * drawContent draw the cursor line.
     */
    public boolean isDrawMark = false;
    public Resources rc;
    public Rect margins = new Rect();
    /**
     * Fixed 100%-to-0% scale used by drawPercentAxis for its labels and by getYForValue for the
     * position-rate area.
     */
    public int[] yAxisFigureValues = {100, 75, 50, 25, 0};
    /**
     * Set by onFinishInflate; drawContent draws nothing until it is true, so a view built in code
     * draws only if this public flag is set by hand.
     */
    public boolean inflated = false;
    public OnTapUpListener  mOnTapUpListener;  //tapup事件监听器
    public OnPressedGetPointListener mOnPressedGetPointListener;
    /**
     * Reset to 0 by setPointData.
     */
    public int drawnPoint = 0;
    public int pointMode = 0;                  //绘图模式 0 卖空， 1 调仓

    /**
     * Last index sent to the press listener, so a move within the same entry does not report it
     * again.
     */
    public int lastNotifyIndex = -1;
    /**
     * When false, drawContent skips the gradient position area and draws the rest.
     */
    public boolean hasPermiss = true;

    /**
     * Both constructors run the same setup, so a view built from code and one inflated from XML
     * hold the same context and resources.
     */
    public CtrlSelfLineChartArea(Context context) {
        super (context);
        // Clears the will-not-draw flag so the drawing pass, and with it drawContent, runs for
        // this view.
        setWillNotDraw (false);
        init (context);
        initViews ();
    }

    public void setHasPermission(boolean hasPermiss){
        this.hasPermiss = hasPermiss;
    }

    public CtrlSelfLineChartArea(Context context, AttributeSet attrs) {
        super (context, attrs);
        setWillNotDraw (false);
        init (context);
        initViews ();
    }

    public final void initViews() {

    }

    /**
     * Vertical room between the paddings minus one text line; drawGrid, drawPercentAxis and
     * drawColorLabelList split it into centerLine + 1 equal rows.
     */
    private float getSpaceHeight() {
        return getHeight () - getPaddingBottom () - getPaddingTop () - getTextHeight ();
    }

    /**
     * Draws the labels from buildDateLabels at their mDateX positions, just below bottomY.
     */
    public void drawDateLabels(Canvas canvas) {
        Paint vPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
        vPaint.setAntiAlias (true);
        vPaint.setColor(0xFF8C8C8C);
        setTextSizeDp (vPaint, 9);
        vPaint.setTextAlign (Paint.Align.CENTER);

        // ascent is negative, so this baseline lies one and a half text ascents below the plot
        // bottom, leaving room for the glyphs.
        float y = bottomY - 1 - vPaint.ascent () * 3 / 2;
        if (mDateX != null && mDateStr != null) {
            final int len = mDateX.length;

            // A single entry yields one label, which is not drawn at all.
            if (len == 1) {
                return;
            }

            for(int i=0; i<len; i++) {
                if (mDateStr[i] != null) {
                    // The first label is left-aligned and the last right-aligned so both stay
                    // inside the plot edges. Either one is skipped if its text is one character or
                    // shorter, such as the "0" date marker.
                    if (i == 0) {
                        if (mDateStr[i].length() > 1) {
                            vPaint.setTextAlign (Paint.Align.LEFT);
                            canvas.drawText (mDateStr[i], mDateX[i], y, vPaint);
                        }
                    } else if (i == len - 1) {
                        if (mDateStr[i].length() > 1) {
                            vPaint.setTextAlign (Paint.Align.RIGHT);
                            canvas.drawText (mDateStr[i], mDateX[i], y, vPaint);
                        }
                    } else {
                        vPaint.setTextAlign (Paint.Align.CENTER);
                        canvas.drawText (mDateStr[i], mDateX[i], y, vPaint);
                    }
                }
            }
        }
    }

    /**
     * Picks the rise color for positive values, the fall color for negative ones and the flat
     * color for zero.
     */
    public final int getColorForTrendValue(int value) {
        int color = AppUtils2.flatColor;
        if (value > 0) {
            color = AppUtils2.riseColor;
        } else if (value < 0) {
            color = AppUtils2.fallColor;
        }
        return color;
    }

    /**
     * Builds a one-line, padded, semi-transparent TextView that is never attached to a window. It
     * is measured and laid out at its natural size so drawChatPoints can copy its drawing cache
     * into a bitmap.
     */
    public final TextView createTextView(String text, int colorId) {
        TextView txt = new TextView (mContext);
        txt.setMaxLines (1);
        txt.setText (text);
        txt.setAlpha (0.9f);
        int width = DensityUtils.dip2px (mContext, 4);
        int height = DensityUtils.dip2px (mContext, 2);
        txt.setPadding (width, height, width, height);
        txt.setEllipsize (TextUtils.TruncateAt.END);
        txt.setTextSize (TypedValue.COMPLEX_UNIT_SP, 10);
        txt.setTextColor (rc.getColor (colorId));
        txt.setDrawingCacheEnabled (true);
        // UNSPECIFIED specs with size 0 let the text take its own width and height; the layout
        // call then fixes those bounds, and without it the drawing cache would have no size.
        txt.measure (View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED));
        txt.layout (0, 0, txt.getMeasuredWidth (), txt.getMeasuredHeight ());
        return txt;
    }

    /**
     * Same detached-view setup as createTextView, but with fixed pixel padding of 8 by 2 and a
     * fixed text color; used for buy and sell tags.
     */
    @SuppressLint("NewApi")
    public final TextView createTagView(String text) {
        TextView txt = new TextView (mContext);
        txt.setMaxLines (1);
        txt.setText (text);
        txt.setAlpha (0.86f);
        txt.setPadding (8, 2, 8, 2);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        txt.setTextSize (TypedValue.COMPLEX_UNIT_SP, 10);
        txt.setTextColor (rc.getColor(R.color.common_text_color_8));
        txt.setDrawingCacheEnabled (true);
        txt.measure (View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec (0, View.MeasureSpec.UNSPECIFIED));
        txt.layout (0, 0, txt.getMeasuredWidth (), txt.getMeasuredHeight ());
        return txt;
    }

    /**
     * Chooses a label top for a new marker from the tops of the first and last labels already
     * placed in chatPoints. If the last label's top exceeds twice the label height, the new one
     * goes just above it. For example, with txtH 30, an 8 px margin and a last top of 100, newY is
     * 62. Otherwise it starts above the first label, and any label within txtH of that spot moves
     * it beside the point py instead.
     */
    public final float computeLabelY(float originY, float nx, float py, int txtW, int txtH) {
        int size = chatPoints.size();
        float marginY = DensityUtils.dip2px(mContext, 8);
        float bottomY = 0;
        if (size > 0) {
            // This local bottomY is the top of the most recently placed label, not the plot-bottom
            // field of the same name.
            bottomY = chatPoints.get(size - 1).getTop();
        }
        float topY = size > 0 ? chatPoints.get(0).getTop() : 0;
        float newY;
        if (bottomY > txtH * 2) {
            newY = bottomY - txtH - marginY;
        } else {
            newY = topY - txtH - marginY;

            // 计算是否纵向之间重叠
            for (int a = 0; a < size; a++) {
                // If there is at least one label height plus margin between py and originY, the
                // label moves below the point, otherwise above it. The check repeats for each
                // placed label, so the last overlapping label decides.
                if (Math.abs(chatPoints.get(a).getTop() - newY) < txtH) {
                    if (originY - py >= txtH + marginY) {
                        newY = py + txtH + marginY;
                    } else {
                        newY = py - txtH - marginY;
                    }
                }
            }

        }

        return newY;
    }

    /**
     * Draws the vertical cursor line at checkIndex from topY to bottomY. It is colored by the type
     * of a marker sitting at exactly the same x, or by the default line color when no marker
     * matches.
     */
    public void drawCheckLine(Canvas canvas) {
        // Returns when nothing is pressed or the index is past the data, for example checkIndex 5
        // with 5 entries.
        if (dataList == null || dataList.size () < checkIndex + 1 || checkIndex < 0) {
            return;
        }

        if (checkIndex == 0 && dataList.size() > 1) {
            if (dataList.get(0).mSGMarketDate.equals(dataList.get(1).mSGMarketDate)
                    || dataList.get(0).mSGMarketDate.equals("0")) {
                System.out.println ("Date:" + dataList.get(0).mSGMarketDate.equals("0"));
            }
        }

        Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias (true);
        paint.setStrokeWidth (DensityUtils.dip2px (mContext, 1));

        paint.setColor(rc.getColor(R.color.line_paint_color_4));
        // Exact float equality works here because marker nx values come from the same getPointX
        // call. drawContent calls this before drawIncomePoints rebuilds chatPoints, so the markers
        // matched are those from the previous draw.
        float x = getPointX(checkIndex);

        int pointType = -2;
        boolean isTrue = false;
        // pointType starts at -2, which none of the three color cases match.
        for (ChatPointPositionInfo item : chatPoints) {
            if (item.getNx() == x) {
                isTrue = true;
                pointType = item.getType();
                break;
            }
        }
        if (isTrue) {
            if (pointType == 1) {
                paint.setColor(rc.getColor(R.color.common_text_color_13));
            }
            if (pointType == -1) {
                paint.setColor(rc.getColor(R.color.common_text_color_5));
            }
            if (pointType == 0) {
                paint.setColor(rc.getColor(R.color.paint_color));
            }


        }
        canvas.drawLine (x, topY, x, bottomY, paint);
    }

    /**
     * Keeps the context and its resources, which the view factories and the color lookups use
     * later.
     */
    public final void init(Context context) {
        float scl = context.getResources ().getDisplayMetrics ().density;
        mContext = context;
        rc = context.getResources ();
    }

    /**
     * The int cast truncates the fractional index from getIndexAt, so a touch between two points
     * selects the left one.
     */
    public void onPress(MotionEvent event) {
        checkIndex = (int) getIndexAt(event.getX());
        invalidate();
    }

    /**
     * Updates the cursor index while the finger moves and reports the entry under it to the press
     * listener.
     */
    public void onPressMove(MotionEvent event) {
        // Clearing tapUp is what lets drawContent draw the cursor line.
        tapUp = false;
        checkIndex = -1;
        checkIndex = (int) getIndexAt(event.getX());
        if (dataList == null || dataList.size() <= checkIndex) {
            return;
        }
        //开始显示信息
        if (mOnPressedGetPointListener != null) {
            if (dataList != null) {
                if (checkIndex == 0 && dataList.size() > 1) {
                    // When the first two entries share a date, index 0 is treated as a duplicate:
                    // nothing is reported and no redraw is requested.
                    if (dataList.get (0).mSGMarketDate.equals (dataList.get (1).mSGMarketDate)) {
                        return;
                    }
                }

                boolean isLast = false;
                if (checkIndex + 1 == dataList.size()) {
                    isLast = true;
                }
                // Reports only when the index changes, with the entry, whether it is the last one
                // and the raw screen x for placing a popup.
                if (checkIndex != lastNotifyIndex) {
                    mOnPressedGetPointListener.onPointPressed(
                            dataList.get(checkIndex),
                            isLast,
                            (int) event.getRawX()
                    );
                    lastNotifyIndex = checkIndex;
                }
            }
        }
        invalidate();
    }

    /**
     * Reports the date span of the tapped interval. For three entries, tapping index 1 gives start
     * = date 1, end = date 2 and isLast false; tapping index 2 gives end "" and isLast true.
     */
    public void onTapUp(MotionEvent event) {
        tapUp = true;
        checkIndex = -1;
        checkIndex = (int) getIndexAt(event.getX());
        if (dataList == null || dataList.size() <= checkIndex) {
            return;
        }
        //开始显示信息
        if (mOnTapUpListener != null) {
            if (dataList != null) {
                // Same duplicate-first-date rule as in onPressMove.
                if (checkIndex == 0 && dataList.size() > 1) {
                    if (dataList.get(0).mSGMarketDate.equals(dataList.get(1).mSGMarketDate)) {
                        return;
                    }
                }
                String start = "";
                String end = "";
                boolean isLast = false;
                // Always true here, since the guard above has already returned when checkIndex is
                // past the end.
                if (checkIndex + 1 <= dataList.size()) {
                    start = dataList.get(checkIndex).mSGMarketDate;
                }
                if (checkIndex + 1 == dataList.size()) {
                    isLast = true;
                    end = "";
                } else {
                    isLast = false;
                    if (checkIndex + 1 < dataList.size()) {
                        end = dataList.get(checkIndex + 1).mSGMarketDate;
                    }
                }
                mOnTapUpListener.onTapUp(start, end, isLast);
            }
        }
        invalidate();
    }

    /**
     * Converts a touch x into a fractional data index clamped to [0, stepCount]. Callers truncate
     * it with an int cast, measured from the plot's left edge (leftOffset + leftTextWidth), as
     * getPointX places points. Example: stepCount 10, left edge 20, rightX 220, x 120 gives 5. If
     * layout has not yet put rightX past that edge, it falls back to the middle index.
     */
    public float getIndexAt(float x){
        float result;
        if(rightX > leftOffset + leftTextWidth){
            result =  stepCount * (x - leftOffset - leftTextWidth) / (rightX - leftOffset - leftTextWidth);
        }else{
            result =  stepCount / 2;
        }
        if (result >= stepCount){
            result = stepCount;
        }
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * Derives the plot bounds from the view size. The 10 px insets keep curves off the edges,
     * bottomY reserves one text line for dates, and rightX reserves the sample text width for the
     * axis labels drawn past it.
     */
    public final void reCalculatePaddingMargins() {
        margins.set (getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        topY = getPaddingTop() + 10;
        bottomY = getHeight() - getTextHeight() - getPaddingBottom() - 10f;
        // drawColorLabelList starts its text at rightX + 10, inside this reserved strip.
        rightX = getWidth() - getPaddingRight() - 1 - ((int) getSampleTextWidth() + 2);
    }

    /**
     * Picks which entries get a bottom date and where, using rightX as of this call, so the
     * positions reflect the most recent layout.
     */
    public final void buildDateLabels() {
        int size;
        if (dataList != null && dataList.size() > 0) {
            size = dataList.size ();
            String start = dataList.get (0).mSGMarketDate;
            float centerX = (leftOffset + leftTextWidth + rightX) / 2f;
            // For four entries or more than five, it shows four dates at 0, 1/3, 2/3 and the end,
            // both by index and by x. With 10 entries that is indices 0, 3, 6 and 9.
            if(size == 4 || size > 5){
                // A first date of "0" is replaced by the second entry's date so the left label
                // shows a real date.
                if(start.equals("0")){
                    start = dataList.get(1).mSGMarketDate;
                }
                mDateStr = new String[]{start, dataList.get(size / 3).mSGMarketDate, dataList
                        .get (size / 3 * 2).mSGMarketDate, dataList.get (size - 1).mSGMarketDate};
                mDateX=  new float[]{leftOffset + leftTextWidth, (2 * (leftOffset + leftTextWidth)
                        + rightX) / 3f,
                        (leftOffset + leftTextWidth + 2 * rightX) / 3f, rightX};
            } else if(size == 5){
                mDateStr = new String[]{start, dataList.get(2).mSGMarketDate, dataList.get(4).mSGMarketDate};
                mDateX = new float[]{leftOffset + leftTextWidth, centerX, rightX};
            } else if(size == 3){
                mDateStr = new String[]{start, dataList.get(1).mSGMarketDate, dataList.get(2).mSGMarketDate};
                mDateX = new float[]{leftOffset + leftTextWidth, centerX, rightX};
            } else if(size == 2){
                mDateStr = new String[]{start, dataList.get(size - 1).mSGMarketDate};
                mDateX = new float[]{leftOffset + leftTextWidth, rightX};
            } else if(size == 1){
                mDateStr = new String[]{start};
                mDateX = new float[]{rightX};
            }
        }
    }

    /**
     * Sets the percent axis from the extremes of four series at once (benchmark index, SG point,
     * safe accumulated yield and stock income), so every curve fits the same scale.
     */
    public final void computeAxisValues() {
        int maxPoint = Integer.MIN_VALUE;//Y轴最大值
        int minPoint = Integer.MAX_VALUE;//Y轴最小值

        if (dataList != null) {
            // An empty list leaves the sentinels untouched, so yAxisPercentValues keeps its
            // previous value, or stays null.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).mHS300Point > maxPoint) {
                    maxPoint = dataList.get(i).mHS300Point;
                }
                if (dataList.get(i).mSGPiont > maxPoint) {
                    maxPoint = dataList.get(i).mSGPiont;
                }

                if (dataList.get(i).mSafeAccumulatedYieldRate > maxPoint) {
                    maxPoint = dataList.get(i).mSafeAccumulatedYieldRate;
                }

                if (dataList.get(i).mStockIncomeRate > maxPoint) {
                    maxPoint = dataList.get(i).mStockIncomeRate;
                }

                if (dataList.get(i).mHS300Point < minPoint) {
                    minPoint = dataList.get(i).mHS300Point;
                }
                if (dataList.get(i).mSGPiont < minPoint) {
                    minPoint = dataList.get(i).mSGPiont;
                }

                if (dataList.get(i).mSafeAccumulatedYieldRate < minPoint) {
                    minPoint = dataList.get(i).mSafeAccumulatedYieldRate;
                }

                if (dataList.get(i).mStockIncomeRate < minPoint) {
                    minPoint = dataList.get(i).mStockIncomeRate;

                }
            }

            if (maxPoint != Integer.MIN_VALUE && minPoint != Integer.MAX_VALUE) {
                int maxValue, minValue;
                //重新计算上下界
                if (maxPoint == minPoint) {              //当最大值==最小值时 上下界各向外扩展两倍绝对值
                    // A flat all-zero series gets a fixed ±1000 range, shown as ±10%. A flat 500
                    // becomes 1500 over -500.
                    if (minPoint == 0) {
                        maxValue = 1000;
                        minValue = -1000;
                    } else {
                        maxValue = maxPoint + Math.abs(maxPoint) * 2;
                        minValue = minPoint - Math.abs(minPoint) * 2;
                    }
                } else {                                                              //最大值不等于最小值的情况下
                    // Pads the range by 6% on each side. With max 2000 and min -500, the delta is
                    // 2500*3/50 = 150, giving 2150 over -650.
                    int deltaUpperAndLower = (maxPoint - minPoint) * 3 / 50;          //计算坐标轴上下界 取二者差的3/50
                    maxValue = maxPoint + deltaUpperAndLower;
                    minValue = minPoint - deltaUpperAndLower;
                }

                // Midpoint and quarter points by integer division. Continuing the example: step
                // 750, giving [2150, 1450, 750, 50, -650].
                int step = (maxValue + minValue) / 2;  //上下界的中值
                yAxisPercentValues = new int[] {
                        maxValue,
                        (maxValue + step) / 2,
                        step,
                        (step + minValue) / 2,
                        minValue
                };
            }
        }
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setIsNeedDrawCheck(boolean b) {
        isNeedDrawCheck = b;
    }

    public int getCheckPos() {
        return checkIndex;
    }

    public void setOnTapUpListener(OnTapUpListener mOnTapUpListener) {
        this.mOnTapUpListener = mOnTapUpListener;
    }

    public void setOnPressedGetPointListener(OnPressedGetPointListener l) {
        this.mOnPressedGetPointListener = l;
    }

    public List<ChatPointPositionInfo> getChatPointInfo() {
        return this.chatPoints;
    }

    /**
     * Turns the five axis values into right-side labels: each value divided by 100 with a "%"
     * suffix, colored by its sign. It returns null before computeAxisValues has produced values.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (yAxisPercentValues == null) {
            return null;
        }
        List<ColorText> yTitleList = new ArrayList<ColorText> (yAxisPercentValues.length);
        CField field = new CField (null);
        field.m_nFont = 12;
        field.m_sID = 2;
        field.m_lValue = yAxisPercentValues[0];
        // The same CField is reused; only m_lValue changes before each GetString call.
        yTitleList.add(new ColorText(0
                , field.GetString(), (yAxisPercentValues[0] / 100.0) + "%", getColorForTrendValue(yAxisPercentValues[0])));
        field.m_lValue = yAxisPercentValues[1];
        yTitleList.add(new ColorText(0
                , field.GetString(), (yAxisPercentValues[1] / 100.0) + "%", getColorForTrendValue(yAxisPercentValues[1])));
        field.m_lValue = yAxisPercentValues[2];
        yTitleList.add (new ColorText (0
                , field.GetString (), (yAxisPercentValues[2] / 100.0) + "%",getColorForTrendValue(yAxisPercentValues[2])));
        field.m_lValue = yAxisPercentValues[3];
        yTitleList.add (new ColorText (0
                , field.GetString (), (yAxisPercentValues[3] / 100.0) + "%", getColorForTrendValue(yAxisPercentValues[3])));
        field.m_lValue = yAxisPercentValues[4];
        yTitleList.add (new ColorText (0
                , field.GetString (), (yAxisPercentValues[4] / 100.0) + "%", getColorForTrendValue(yAxisPercentValues[4])));
        return yTitleList;
    }

    /**
     * Paints the layers bottom to top: the position area, the fixed percent grid and labels, the
     * two curves, the dates, the optional cursor line, and finally the markers so they sit on top.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (!inflated) {
            return;
        }
        if (hasPermiss) {
            drawGradientArea (canvas);
        }
        drawPercentAxis (canvas);
        drawIncomeLines (canvas);
        drawDateLabels (canvas);
        // The cursor line appears only during a moving press, in pointMode 0, when one of the two
        // flags allows it.
        if (!tapUp && (isDrawMark || isNeedDrawCheck) && pointMode == 0) {
            drawCheckLine (canvas);
        }
        drawIncomePoints (canvas);
    }

    /**
     * Marks the view as ready to draw once XML inflation completes.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate ();
        inflated = true;
    }

    /**
     * Recomputes the plot bounds only when the size or position changed, so date labels and point
     * positions follow the new rightX.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout (changed, left, top, right, bottom);

        if (changed) {
            reCalculatePaddingMargins ();
        }
    }

    /**
     * Prepares the shared base-class paint and delegates to drawChatPoints when there are markers
     * to draw.
     */
    public final void drawIncomePoints(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle (Paint.Style.FILL);
        paint.setAntiAlias (true);
        paint.setStrokeCap (Paint.Cap.SQUARE);
        paint.setStrokeWidth (3);
        if (drawnPoint < pointTotal && mSelfStockIncomeModels != null && mSelfStockIncomeModels.size() != 0) {
            drawChatPoints (canvas, paint);
        }
    }

    public void setPointMode(int mode) {
        this.pointMode = mode;
    }

    /**
     * Places each trade model on the first data entry whose date is not earlier than the model's
     * creation date. It draws a dot there and, when the mode calls for one, a tag bitmap joined to
     * the dot by a line. chatPoints is rebuilt from scratch so it holds only this draw's labels.
     */
    public final void drawChatPoints(Canvas canvas, Paint paint) {
        chatPoints.clear ();
        int length = dataList.size();
        float dbY = this.bottomY + 0.5f;
        boolean shouldShow = false;
        for (int i = 0; i < mSelfStockIncomeModels.size(); i++) {
            SelfStockIncomeModel model = mSelfStockIncomeModels.get(i);
            String picDate = DateUtils.formatDate(model.getCreateTime());
            // At most one entry per model is used: the break at the end stops at the first match,
            // and a model later than every entry gets no dot.
            for (int j = 0; j < length; j++) {
                StockGroupTwoLineData data = dataList.get(j);
                float nx = getPointX(j);
                float py = getYForRate(data.mStockIncomeRate);
                // Compares dates as digit strings after removing separators, which orders them
                // correctly only when both sides use the same field widths.
                if (data.mSGMarketDate.replace ("/", "").compareTo(picDate.replace ("-", "")) < 0) {
                    continue;
                }
                TextView txt = new TextView (mContext);
                String orderDesc = DateUtils.formatDate(model.getCreateTime());
                // Mode 1 tags buys (type 1) in red and sells (type -1) in green. Mode 0 tags only
                // short positions (trading flag -1) with a green label; long positions get a dot
                // but no tag.
                if (pointMode == 1) {
                    shouldShow = true;

                    if (model.getType() == 1) {
                        orderDesc = orderDesc + " 买入";
                        paint.setColor(Color.parseColor("#E94222"));
                        txt = createTagView(orderDesc);
                        txt.setBackgroundResource(R.drawable.bg_shape_e94222);
                    }
                    if (model.getType() == -1) {
                        orderDesc = orderDesc + " 卖出";
                        paint.setColor(Color.parseColor("#0F990F"));
                        txt = createTagView(orderDesc);
                        txt.setBackgroundResource(R.drawable.bg_shape_33b850);
                    }
                } else {
                    if (model.getTradingFlag() == 1) {                      // 交易方向   卖空-1 买多 1
                        paint.setColor(Color.parseColor("#E94222"));
                        shouldShow = false;
                    }
                    if (model.getTradingFlag() == -1) {
                        shouldShow = true;
                        paint.setColor(Color.parseColor("#0F990F"));
                        txt = createTextView ("空", R.color.common_text_color_2);
                        txt.setBackgroundResource(R.drawable.bg_shape_33b850);
                    }
                }

                if (markerBitmap != null) {
                    markerBitmap = null;
                }
                // shouldShow is not reset per model, so in mode 1, once set, it stays true for
                // later models.
                if (shouldShow) {
                    try {
                        // Copies the detached view's drawing cache; a failure leaves markerBitmap
                        // null.
                        markerBitmap = Bitmap.createBitmap (txt.getDrawingCache ());
                    } catch (Exception e) {
                    }
                    // A missing bitmap ends the whole pass, so the remaining models get no dots or
                    // tags in this frame.
                    if (markerBitmap == null) {
                        return;
                    }
                    // Centers the tag on the point, pins it to rightX when it would spill past the
                    // right edge, and pins it to leftTextWidth near the left edge.
                    float markNx = nx - markerBitmap.getWidth () / 2;
                    if (this.rightX - nx < markerBitmap.getWidth ()) {
                        markNx = this.rightX - markerBitmap.getWidth ();
                    }
                    if (nx - markerBitmap.getWidth() / 2 <= leftTextWidth) {
                        markNx = leftTextWidth;
                    }
                    // 计算黑点的 TopY坐标
                    float markY ;
                    // The first tag goes two tag-heights above a point in the lower half of the
                    // plot and two below a point in the upper half. Later tags are placed by
                    // computeLabelY.
                    if (chatPoints.isEmpty()) {
                        if (py >= dbY / 2) {
                            markY = py - markerBitmap.getHeight () * 2;
                        } else {
                            markY = py + markerBitmap.getHeight () * 2;
                        }

                    } else {
                        markY = computeLabelY (dbY, nx, py, markerBitmap.getWidth (), markerBitmap.getHeight ());
                    }
                    ChatPointPositionInfo pointInfo = new ChatPointPositionInfo(
                            markNx, markY, nx,
                            data.mSGMarketDate.replace ("/", "-"),
                            picDate, model.getTradingFlag(), model.getOrderDesc()
                    );
                    chatPoints.add (pointInfo);
                    paint.setStrokeWidth (2f);
                    // The connector ends at the tag's bottom edge when the point is below the tag,
                    // and at its top edge otherwise.
                    float pointY = py > markY ? (markY + markerBitmap.getHeight ()) : markY;
                    canvas.drawLine (nx, py, nx, pointY, paint);
                    paint.setAlpha (219);

                    canvas.drawBitmap(markerBitmap, markNx, markY, paint);
                }

                // A round cap with width 15 turns drawPoint into a filled disc about 15 px across,
                // colored by the model's buy/sell type.
                paint.setStrokeCap (Paint.Cap.ROUND);
                paint.setStrokeWidth (15);
                paint.setAlpha (255);
                if (model.getType() == 1) {
                    paint.setColor(Color.parseColor ("#E94222"));
                }
                if (model.getType() == -1) {
                    paint.setColor(Color.parseColor ("#33b850"));
                }
                canvas.drawPoint (nx, py, paint);

                // Restores the square cap and width 3 on the shared paint for the next model and
                // for other drawers.
                paint.setStrokeCap (Paint.Cap.SQUARE);
                paint.setStrokeWidth (3);
                break;
            }
        }
    }

    /**
     * 绘制右侧的Y轴刻度文字
     * */
    @Override
    public void drawLeftCoordinate(Canvas canvas) {
        // arrayCoordinate is the list set by setStockGroupTwoLineData from getCoordinateByAxep, so
        // labels appear only after data has been supplied.
        drawColorLabelList (canvas, arrayCoordinate, topY, leftOffset, bottomY, rightX);
    }

    /**
     * Draws a light grid: a baseline at bottomY, a line at topY, and centerLine evenly spaced
     * lines between.
     */
    @Override
    public void drawGrid(Canvas canvas) {
        paint.setColor(Color.parseColor("#F2F2F2"));
        float startX = leftOffset;
        float endX = leftOffset;
        float endX2 = rightX;
        float startY = getPaddingTop();

        Paint mPaint = paint;
        mPaint.setAntiAlias (true);
        mPaint.setStrokeWidth (1);

        drawLine (canvas, startX - 1f, bottomY + 0.5f,
                endX2 - 1f, bottomY + 0.5f, mPaint);

        // centerLine is shared with drawPercentAxis and drawColorLabelList, which space their rows
        // by centerLine + 1.
        centerLine = 3;
        int yCount = centerLine;
        if (yCount > 0) {
            // With a space height of 400 and three center lines, the rows are 100 px apart,
            // measured from the top padding.
            float y = (getSpaceHeight ()) / (yCount + 1);
            // 绘制顶部的实线
            drawLine (canvas, endX, topY + 0.5f, endX2, topY + 0.5f, mPaint);

            // 绘制中间的横线
            for (int index = 1; index <= yCount; index++) {
                drawLine (canvas, endX, startY + index * y, endX2, startY + index * y, mPaint);
            }
        }
    }

    /**
     * Draws the fixed 100% to 0% labels right-aligned at the plot's left edge, with a horizontal
     * guide line just above each label except the bottom one.
     */
    public void drawPercentAxis(Canvas canvas) {
        Paint textPaint = new Paint ();
        textPaint.setColor(rc.getColor(R.color.paint1_color));
        setCoordinateTextSize (textPaint);
        textPaint.setAntiAlias(true);

        final int total = yAxisFigureValues.length;
        float offset = getTextHeight();
        float startY = topY;
        float spaceHeight = getSpaceHeight();
        int yCount = centerLine;
        // Row spacing, for example 400 / (3 + 1) = 100, so index 2 sits 200 px below topY.
        float y = (spaceHeight) / (yCount + 1);
        for (int index = 0; index < total; index++) {
            float bottom;
            // The top label drops a third of a text height so it is not clipped, and the bottom
            // label sits on the plot bottom.
            if (index == 0) {
                bottom = startY + offset / 3;
            } else if (index == total - 1) {
                bottom = bottomY - 1;
            } else {
                bottom = startY + y * index;
            }
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor (rc.getColor (R.color.paint1_color));
            if (index == 0) {
                canvas.drawText (yAxisFigureValues[index] + "%", leftOffset + leftTextWidth, bottom, textPaint);
            }else if (index == total -1) {
                canvas.drawText(yAxisFigureValues[index] + "%", leftOffset + leftTextWidth, bottom, textPaint);
            }else{
                canvas.drawText(yAxisFigureValues[index] + "%", leftOffset + leftTextWidth, bottom, textPaint);
            }
            //Y轴描点
            if (index != total - 1) {
                // The guide line is drawn a third of a text height above the label baseline,
                // roughly at the text's vertical middle.
                textPaint.setColor (rc.getColor (R.color.paint1_color_2));
                canvas.drawLine (leftOffset + leftTextWidth, bottom - offset / 3,
                        rightX, bottom - offset / 3, textPaint);
            }
        }
    }

    /**
     * Fills the area under the position-rate curve, mapped on the fixed 0–100 scale, with a
     * vertical gradient running from the view top to the view bottom.
     */
    public void drawGradientArea(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int size = dataList.size();
        Paint p = paint;
        p.setStyle (Paint.Style.FILL);
        p.setAntiAlias (true);
        p.setColor(Color.parseColor("#41A2FF"));

        float bottom = getHeight();
        int[] gradientArray = new int[] {
                Color.argb(255, 251, 240, 234),
                Color.argb(255, 220, 232, 244),
                Color.argb(255, 186, 223, 241)
        };
        // A shader on the paint overrides its solid color, so the color set just above does not
        // show in the fill.
        Shader shader = new LinearGradient(0, 0, 0, bottom, gradientArray,null, Shader.TileMode.CLAMP);
        p.setShader(shader);

        StockGroupTwoLineData data;
        float lastPY = 0;//上次的Y点
        float lastX = 0;//上次X点
        Path path = new Path();
        // The path opens at (leftTextWidth, 0), so the filled shape also includes the edge from
        // that corner to the first point.
        path.moveTo(leftTextWidth, 0);
        for (int i = 0; i < size; i++) {
            data = dataList.get(i);
            float nx = getPointX(i);
            if (i == 0) {
                lastX = nx;
            }
            float py = getYForValue(data.mSGPositionRate);
            if (i == 0) {
                lastPY = py;
            }
            // Each pass adds the previous point, so the current one is added only on the next pass
            // or, for the last entry, just below.
            path.lineTo(lastX, lastPY);
            // After the last point the path drops to bottomY and returns left, closing the shape
            // along the baseline before it is filled.
            if(i == size - 1) {
                path.lineTo(nx, py);
                path.lineTo(nx, bottomY);
                path.lineTo(leftTextWidth + 0, bottomY);
                canvas.drawPath(path, p);
            }

            lastPY = py;

            lastX = nx;
        }
        // The paint is shared, so the shader is removed to keep it out of the following layers.
        p.setShader(null);
    }

    /**
     * Draws the benchmark-index and stock-income curves one segment at a time, each from the
     * previous point to the current one.
     */
    public void drawIncomeLines(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        Paint p = paint;
        p.setStyle (Paint.Style.FILL);
        p.setAntiAlias (true);
        p.setStrokeCap (Paint.Cap.SQUARE);
        p.setStrokeWidth (3);
        // Sets normal alpha blending explicitly, since the shared paint carries whatever mode
        // earlier drawing left on it.
        p.setXfermode (new PorterDuffXfermode (PorterDuff.Mode.SRC_OVER));
        int length = dataList.size ();
        StockGroupTwoLineData data;

        float nx;
        //上一个点的X坐标/Y坐标
        float lastPY = 0;
        float lastPY2 = 0;

        float lastX = 0;
        for (int j = 0; j < length; j++) {                          //循环绘制两条收益率曲线
            data = dataList.get(j);
            nx = getPointX(j);
            if (j == 0) {     //记录前一点的x坐标
                lastX = nx;
            }

            p.setColor (rc.getColor(R.color.line_paint_color_5));
            float py2 = getYForRate (data.mHS300Point);//           沪深300指数
            canvas.drawLine (lastX, j == 0 ? py2 : lastPY2, nx, py2, p);    //第一个点不画线

            p.setColor (rc.getColor(R.color.line_paint_color_6));
            float py = getYForRate (data.mStockIncomeRate);//           股票收益
            canvas.drawLine (lastX, j == 0 ? py : lastPY, nx, py, p);       //第一个点不画线

            lastPY = py;
            lastPY2 = py2;
            lastX = nx;
        }
    }

    /**
     * Copies the given markers into the view's own list, clears the old label positions and resets
     * the draw counters. postInvalidate lets this be called from a non-UI thread.
     */
    public void setPointData(List<SelfStockIncomeModel> data) {
        mSelfStockIncomeModels.clear();
        chatPoints.clear();
        mSelfStockIncomeModels.addAll (data);
        pointTotal = data.size ();
        drawnPoint = 0;
        postInvalidate();
    }

    /**
     * Keeps a reference to the given list rather than a copy. It then recomputes stepCount, the
     * date labels and the axis, and does not request a redraw itself.
     */
    public void setStockGroupTwoLineData(List<StockGroupTwoLineData> datas) {
        this.dataList = datas;
        if (datas != null) {
            //共分成stepCount个柱子
            if (dataList.size() <= 1) {
                stepCount  = dataList.size();
            } else {
                stepCount = dataList.size() - 1;
            }

            // computeAxisValues must run before getCoordinateByAxep, which reads the
            // yAxisPercentValues it fills.
            buildDateLabels ();
            computeAxisValues ();
            setArrayCoordinate (getCoordinateByAxep ());
        }
    }

    public void setShouYiPointType(int pointType) {
    }

    /**
     * 绘制右侧纵坐标的文字
     * */
    public void drawColorLabelList(Canvas canvas, List<ColorText> colorTextsList, float topY,
                                   float x, float bottomY, float rightX) {
        // The topY, bottomY and rightX parameters shadow the fields of the same names; the caller
        // passes those fields.
        if (colorTextsList == null) {
            return;
        }
        final Paint p = new Paint();
        setCoordinateTextSize (p);
        p.setAntiAlias(true);
        final int size = colorTextsList.size();
        // ascent is negative, so this sets the top label's baseline about one text ascent (less 4
        // px) below topY, keeping the text inside the plot.
        float bottomOffseft = -p.ascent() - 4;
        float averageOffseft = 0;
        int yCount = size -1;
        if (yCount > 0) {
            averageOffseft = (getSpaceHeight()) / (centerLine + 1);
        }

        // Labels start 10 px right of the plot edge, inside the strip reserved by
        // reCalculatePaddingMargins.
        float valueOffseft = rightX + 10;

        for (int i = 0; i < size; i++) {
            if (i == 0) {
                p.setColor(colorTextsList.get(i).getmNTextColor());
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(colorTextsList.get(i).getMstrZDF(), valueOffseft, topY + bottomOffseft, p);
            } else if (i == size - 1) {
                p.setColor(colorTextsList.get(i).getmNTextColor());
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(colorTextsList.get(i).getMstrZDF(), valueOffseft, bottomY - 1, p);
            } else {
                p.setColor(colorTextsList.get(i).getmNTextColor());
                p.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(colorTextsList.get(i).getMstrZDF(), valueOffseft, topY + averageOffseft * i, p);
            }
        }
    }

    @Override
    public void setCoordinateTextSize(Paint p) {
        setTextSizeDp (p, 9);
    }

    /**
     * Maps a value in hundredths of a percent linearly so yAxisPercentValues[0] lands on topY and
     * [4] on bottomY. With topY 10, bottomY 410 and bounds 2150 and -650, a rate of 750 gives
     * (10*1400 + 410*1400) / 2800 = 210.
     */
    public float getYForRate(int rate) {
        if (yAxisPercentValues == null) {
            return 0;
        }
        // The products are taken in long so large axis values times pixel coordinates do not
        // overflow int. Note that topY is truncated to a whole pixel first.
        long enty = (long) topY * (rate - yAxisPercentValues[4]) +
                (long) bottomY * (yAxisPercentValues[0] - rate);
        float y;
        if (yAxisPercentValues[0] - yAxisPercentValues[4] != 0) {
            // The int cast snaps the result to a whole pixel.
            y = (int) (enty / (yAxisPercentValues[0] - yAxisPercentValues[4]));
        } else {
            y = topY;
        }
        // Values outside the axis bounds are pinned to the plot edges.
        if (y < topY) {
            return topY;
        } else if (y > bottomY) {
            return bottomY;
        }
        return y;
    }

    /**
     * Linear interpolation between the plot's left edge (leftOffset + leftTextWidth) at i = 0
     * and rightX at i = stepCount. For a left edge of 40, rightX 240 and stepCount 4, i = 1 gives
     * (40*3 + 240) / 4 = 90.
     */
    public float getPointX(int i) {
        return ((leftOffset + leftTextWidth) * (stepCount - i) + rightX * i) / stepCount;
    }

    /**
     * Same mapping as getYForRate but on the fixed 100–0 scale. With topY 10 and bottomY 410, a
     * value of 50 gives (10*50 + 410*50) / 100 = 210. Out-of-range values are clamped to the
     * edges.
     */
    public float getYForValue(long value) {
        long enty = (long) topY * (value - yAxisFigureValues[4]) +
                (long) bottomY * (yAxisFigureValues[0] - value);
        float y;
        if (yAxisFigureValues[0] - yAxisFigureValues[4] != 0) {
            y = (int) (enty / (yAxisFigureValues[0] - yAxisFigureValues[4]));
        } else {
            y = topY;
        }
        if (y < topY) {
            return topY;
        } else if (y > bottomY) {
            return bottomY;
        }
        return y;
    }

    /**
     * isToday receives the isLast flag from onTapUp, which is true when the tapped entry is the
     * final one and end is "".
     */
    public interface OnTapUpListener {
        void onTapUp(String start, String end, boolean isToday);
    }

    /**
     * Called from onPressMove with the pressed entry, whether it is the final one, and the touch's
     * raw screen x.
     */
    public interface OnPressedGetPointListener {
        void onPointPressed(StockGroupTwoLineData data, boolean isToday, int x);
    }
}
