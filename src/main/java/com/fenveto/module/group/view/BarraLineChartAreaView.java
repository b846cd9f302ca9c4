/*
 * Custom view that plots five effect series (total, mkt, style, industry, idio) of
 * BarraLineChartInfo items against their dates. It has five y tiers, up to three x labels and a
 * long-press marker. setStockGroupTwoLineData is the entry point: it drops adjacent repeated
 * dates, scales every effect by 10000, then derives maxIndex, the x labels, the tiers in
 * coordinateValues and the tier texts before asking for a redraw. drawContent draws y labels,
 * lines, x labels and, during a long press, the selected point; getXByIndex and getYByValue map
 * index and value into the shared bounds and label width. selectAt, notifyPressedPoint and
 * notifyTapUp turn a touch x back into an index with getIndexByX and report it through two
 * listeners.
 */
package com.fenveto.module.group.view;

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

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.BarraLineChartInfo;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;

public class BarraLineChartAreaView extends CTrlPicAreaAbstract {
    public Rect chartRect = new Rect();//图表区域

    public Context context;
    public Resources resources;
    public float density;
    /**
     * The plot's left edge is leftMargin + coordinateTextWidth; getXByIndex, getIndexByX and
     * computeXLabels all use that sum.
     */
    public float leftMargin;//图表左边距
    /**
     * Re-measured on every draw: drawYLabels sets it from maxLabel with the 9 dp label paint, then
     * drawEffectLines overwrites it with the shared paint's measure, and that second value is what
     * the x mapping uses.
     */
    public float coordinateTextWidth;//y轴文字宽度

    /**
     * After setStockGroupTwoLineData these are the deduplicated items, the same objects
     * processedData holds, so both lists carry the scaled values.
     */
    public List<BarraLineChartInfo> lineData;
    public List<BarraLineChartInfo> processedData;//用于计算的数据
    /**
     * One date per plotted point after deduplication; computeXLabels reads it by position.
     */
    public List<String> dates;

    public float chartBottom;//底部y
    public float chartTop; //顶部y
    public int chartRight;//右边界的X

    /**
     * Five tiers from top to bottom (max, upper middle, middle, lower middle, min) in the x10000
     * scale; getYByValue maps index 0 to chartTop and index 4 to chartBottom.
     */
    public int[] coordinateValues;//y轴显示内容
    /**
     * drawContent draws nothing until onFinishInflate has set this.
     */
    public boolean initialized = false;//布局加载完成的标志
    /**
     * Index of the touched point, -1 for none; set from the touch x by selectAt,
     * notifyPressedPoint and notifyTapUp.
     */
    public int selectedIndex = -1;
    /**
     * Last x index, dataCount - 1, floored at 1 once data is set so the division in getXByIndex
     * has a nonzero divisor.
     */
    public int maxIndex;
    /**
     * Number of points drawn; drawEffectLines reads processedData up to this count and
     * computeXLabels picks its label scheme from it, so it must not exceed dates.size().
     */
    public int dataCount = 0;
    public String[] xLabels;

    /**
     * x positions matching xLabels one to one, in view pixels.
     */
    public float[] xLabelPositions;
    /**
     * Longest tier value plus ".%", used only to measure the width of the y label column.
     */
    public String maxLabel = "4";

    /**
     * True except during a long-press drag; drawContent draws the selected-point marker only while
     * this is false.
     */
    public boolean isTapUp = true;
    public BarraLineChartAreaView(Context context) {
        super(context);
        this.setWillNotDraw(false);//强制走onDraw
        initResources(context);
        initExtra();
        dates = new ArrayList<>();
        lineData = new ArrayList<>();
        processedData = new ArrayList<>();
    }

    public BarraLineChartAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        initResources(context);
        initExtra();

        dates = new ArrayList<>();
        lineData = new ArrayList<>();
        processedData = new ArrayList<>();
    }

    /**
     * Caches density for the dp-sized marker dots and the resources used to look up colors.
     */
    public final void initResources(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        resources = context.getResources();
    }

    public final void initExtra() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initialized = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are recomputed only when the layout actually changed; the draw methods read the
        // cached values.
        if (changed) {
            updateBounds();
        }
    }

    /**
     * Bounds are view-local, like the canvas. chartTop leaves 10 px under the top
     * padding. chartBottom leaves one text height plus 10 px for the x labels. chartRight is one
     * pixel in from the right padding.
     */
    public final void updateBounds() {
        chartRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());

        chartTop = getPaddingTop() + 10;
        chartBottom = getHeight() - getTextHeight() - getPaddingBottom() - 10;
        chartRight = getWidth() -getPaddingRight() - 1;
    }

    /**
     * Picks x labels and their positions from dataCount: first, middle and last date for three or
     * more points, first and last for two, only the first for one. The middle label is pinned to
     * the center of the plot width, not to its own point's x. With no dates it does nothing and
     * the previous labels stay.
     */
    public final void computeXLabels() {
        if (dates != null && dates.size() > 0) {
            int len = dataCount;
            String firstDate = dates.get(0);
            // Midpoint between the plot's left edge and chartRight; left 40 and right 340 give
            // 190.
            float mk = (leftMargin + coordinateTextWidth + chartRight) / 2;
            if (len == 4 || len > 5) {
                String firsttemp = firstDate;
                // A first date of "0" is replaced by the second date; this branch needs four or
                // more points, so a second date exists when dataCount matches dates.size().
                if (firstDate.equals("0"))
                    firsttemp = dates.get(1);
                // Seven points pick dates 0, 3 and 6; four points pick dates 0, 2 and 3.
                xLabels = new String[]{firsttemp, dates.get(len/2), dates.get(dates.size()-1)};
                xLabelPositions = new float[]{leftMargin + coordinateTextWidth, mk, chartRight};
            } else if (len == 5) {
                // Same indexes 0, 2 and 4 that len / 2 would give, but without the "0"
                // replacement.
                xLabels = new String[]{firstDate, dates.get(2), dates.get(4)};
                xLabelPositions = new float[]{leftMargin + coordinateTextWidth, mk, chartRight};
            } else if (len == 3) {
                xLabels = new String[]{firstDate, dates.get(1), dates.get(2)};
                xLabelPositions = new float[]{leftMargin + coordinateTextWidth, mk, chartRight};
            } else if (len == 2) {
                xLabels = new String[]{firstDate, dates.get(len - 1)};
                xLabelPositions = new float[]{leftMargin + coordinateTextWidth, chartRight};
            } else if (len == 1) {
                xLabels = new String[]{firstDate};
                // A single label sits at chartRight, but drawXLabels skips arrays of length one,
                // so nothing shows.
                xLabelPositions = new float[]{chartRight};
            }
        }
    }

    /**
     * Finds the max and min over all five effects of every item, pads them, and splits the range
     * into five evenly spaced integer tiers in coordinateValues. Values are truncated to int when
     * taken, so fractions of a scaled unit are dropped. With an empty list the sentinels remain
     * and coordinateValues keeps its previous value.
     */
    public final void computeYCoordinates() {
        if (lineData != null) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getTotalEffect() > max) {
                    max = (int) lineData.get(i).getTotalEffect();
                }
                if (lineData.get(i).getMktEffect() > max) {
                    max = (int) lineData.get(i).getMktEffect();
                }
                if (lineData.get(i).getStyleEffect() > max) {
                    max = (int) lineData.get(i).getStyleEffect();
                }
                if (lineData.get(i).getIndustryEffect() > max) {
                    max = (int) lineData.get(i).getIndustryEffect();
                }
                if (lineData.get(i).getIdioEffect() > max) {
                    max = (int) lineData.get(i).getIdioEffect();
                }

                if (lineData.get(i).getTotalEffect() < min) {
                    min = (int) lineData.get(i).getTotalEffect();
                }
                if (lineData.get(i).getMktEffect() < min) {
                    min = (int) lineData.get(i).getMktEffect();
                }
                if (lineData.get(i).getStyleEffect() < min) {
                    min = (int) lineData.get(i).getStyleEffect();
                }
                if (lineData.get(i).getIndustryEffect() < min) {
                    min = (int) lineData.get(i).getIndustryEffect();
                }
                if (lineData.get(i).getIdioEffect() < min) {
                    min = (int) lineData.get(i).getIdioEffect();
                }
            }
            if (max != Integer.MIN_VALUE && min != Integer.MAX_VALUE) {
                int offset = 0;
                // A flat series has no range: all zeros become +1000 and -1000, otherwise each end
                // moves out by twice its absolute value, so 500 gives max 1500 and min -500.
                if (max == min) {
                    if (min == 0) {
                        max = 1000;
                        min = -1000;
                    } else {
                        offset = 2 * Math.abs(max);
                        max += offset;
                        offset = 2 * Math.abs(min);
                        min -= offset;
                    }
                } else {
                    // Otherwise each end is padded by 6% of the range with integer division; max
                    // 1000 and min -500 give offset 90, so 1090 and -590.
                    offset = (max - min) * 3 / 50;
                    max += offset;
                    min -= offset;
                }
                // Tiers are integer midpoints: 1090 and -590 give middle 250, upper 670 and lower
                // -170.
                int mk = (max + min) / 2;
                int mtl = (max + mk) / 2;
                int mbl = (mk + min) / 2;
                coordinateValues = new int[]{max, mtl, mk, mbl, min};
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (!initialized) {
            return;
        }
        canvas.save();//保存画布当前的状态，并将该状态存放到堆栈中

        // Nothing is drawn until data has produced tiers and at least one item; restore balances
        // the save above.
        if (coordinateValues == null || coordinateValues.length <= 0 || lineData == null || lineData.size() <= 0) {
            canvas.restore();
            return;
        }
        // Order matters: drawYLabels and drawEffectLines set coordinateTextWidth, and
        // computeXLabels runs after them so the x label positions use that final width.
        drawYLabels(canvas);
        drawEffectLines(canvas);
        computeXLabels();
        drawXLabels(canvas);
        if (!isTapUp)
            drawSelectedPoint(canvas);
        canvas.restore();
    }

    @Override
    public void setCoordinateTextSize(Paint mPaint) {
        // Y labels use 9 dp text; drawXLabels uses 10 dp.
        setTextSizeDp(mPaint, (float) 9);
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {

    }

    /**
     * Draws horizontal grid lines: one at chartBottom, one at chartTop and three middle lines
     * spaced by a quarter of getSpaceHeight below the top padding. The lines start at the measured
     * label width so they clear the y labels.
     */
    @Override
    public void drawGrid(Canvas paramCanvas) {
        paint.setColor(Color.parseColor("#E4E4E4"));
        float startX = leftMargin;
        if (coordinateValues != null) {
            // Same longest-value measure as drawYLabels, but taken with the shared paint.
            String longestValue = coordinateValues[0] + "";
            for (int i = 0; i < coordinateValues.length; i++) {
                if (String.valueOf(coordinateValues[i]).length() > longestValue.length()) {
                    longestValue = String.valueOf(coordinateValues[i]);
                }
            }
            maxLabel =longestValue + ".%";
            coordinateTextWidth = paint.measureText(maxLabel, 0, maxLabel.length());
            startX = coordinateTextWidth;
        }

        float endX = chartRight;
        float startY = getPaddingTop();

        Paint mPaint = paint;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(DensityUtils.dpToPx(context, (float) 0.5));
        //画第一条线-底部
        this.drawLine(paramCanvas, startX, chartBottom + .5f, endX - 1, chartBottom + .5f, paint);
        // Forcing three middle lines also fixes the band height drawYLabels uses, getSpaceHeight /
        // (centerLine + 1).
        centerLine = 3;
        float mVSplit;
        if (centerLine > 0) {
            mVSplit = getSpaceHeight() / (float) (centerLine + 1);
            this.drawLine(paramCanvas, startX, chartTop + 0.5f, endX, chartTop + 0.5f, mPaint);
            for (int i = 0; i < centerLine; ++i) {
                // 画中间线
                float startY2 = startY + (i + 1) * mVSplit;
                this.drawLine(paramCanvas, startX, startY2, endX, startY2, mPaint);
            }
        }
    }


    /**
     * 画五档y坐标
     *
     * @param canvas
     */
    public void drawYLabels(Canvas canvas) {
        // Text and color for each tier come from arrayCoordinate at the same index as
        // coordinateValues, so that list needs at least five entries. Labels are right-aligned at
        // leftMargin + coordinateTextWidth.
        Paint textPaint = new Paint();
        textPaint.setColor(resources.getColor(R.color.BLACK_333));
        textPaint.setTextAlign(Paint.Align.RIGHT);
        setCoordinateTextSize(textPaint);
        textPaint.setAntiAlias(true);
        float x = leftMargin;
        String longestValue = coordinateValues[0] + "";
        for (int i = 0; i < coordinateValues.length; i++) {
            if (String.valueOf(coordinateValues[i]).length() > longestValue.length()) {
                longestValue = String.valueOf(coordinateValues[i]);
            }
        }
        maxLabel =longestValue + ".%";
        // The widest tier string plus ".%" sets the column's right edge; for tiers 1090 to -590 it
        // is "1090.%", because a tie keeps the earlier value.
        coordinateTextWidth = textPaint.measureText(maxLabel, 0, maxLabel.length());

        int i = 0;
        int len = coordinateValues.length;
        int last = len - 1;
        float textHeight = getTextHeight();
        float y;
        // Band height between tiers; with centerLine 3 the middle labels sit at chartTop plus one,
        // two and three quarters of getSpaceHeight.
        float mh = getSpaceHeight() / (centerLine + 1);

        for (i = 0; i < len; i++) {
            if (i == 0) {
                // The top label moves down a third of the text height so it stays inside the view
                // at chartTop.
                y = textHeight / 3 + chartTop + 0f;
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), x + coordinateTextWidth, y, textPaint);
            } else if (i == last) {
                // The bottom label's baseline sits just above chartBottom.
                y = chartBottom - 1 + 0f;
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), x + coordinateTextWidth, y, textPaint);
            } else {
                y = (float) i * mh + chartTop + 0f;
                textPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), x + coordinateTextWidth, y, textPaint);
            }
        }
    }

    /**
     * 画各收益曲线
     *
     * @param canvas
     */
    public void drawEffectLines(Canvas canvas) {
        if (lineData == null || lineData.size() == 0) {
            return;
        }
        // Re-measures the label column with the shared paint; getXByIndex reads this width for
        // every point drawn below.
        float z=paint.measureText(maxLabel, 0, maxLabel.length());
        coordinateTextWidth=z;
        // Draws dataCount points from processedData, each series as a chain of segments from the
        // previous point to the current one.
        int len = dataCount;
        Paint mPaint = paint;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 画笔样式:画笔的样式，为圆形样式
        mPaint.setStrokeWidth(2);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        float preX = 0;
        float preTotal = 0;
        float preMkt = 0;
        float preInd = 0;
        float preIdio = 0;
        float preStyle = 0;
        for (int i = 0; i < len; i++) {
            BarraLineChartInfo stockGroup = processedData.get(i);
            float currentX = getXByIndex(i);
            // At index 0 each previous value equals the current one, so the first segment has zero
            // length; total does the same inline with the conditional below.
            if (i == 0) {
                preX = currentX;
            }
            // 总收益
            mPaint.setColor(resources.getColor(R.color.BLUE_4E90D9));
            float currentTotal = getYByValue(stockGroup.getTotalEffect());
            canvas.drawLine(preX, i == 0 ? currentTotal : preTotal, currentX, currentTotal, mPaint);
            // 市场收益
            float currentMkt = getYByValue(stockGroup.getMktEffect());
            if (i == 0) {
                preMkt = currentMkt;
            }
            mPaint.setColor(resources.getColor(R.color.RED_EB6765));
            canvas.drawLine(preX, preMkt, currentX, currentMkt, mPaint);
            // 产业收益
            float currentInd = getYByValue(stockGroup.getIndustryEffect());
            if (i == 0) {
                preInd = currentInd;
            }
            mPaint.setColor(resources.getColor(R.color.COLOR_FFC255));
            canvas.drawLine(preX, preInd, currentX, currentInd, mPaint);

            // 异质收益
            float currentIdio = getYByValue(stockGroup.getIdioEffect());
            if (i == 0) {
                preIdio = currentIdio;
            }
            mPaint.setColor(resources.getColor(R.color.COLOR_7F2DB6));
            canvas.drawLine(preX, preIdio, currentX, currentIdio, mPaint);

            // 风格收益
            float currentStyle = getYByValue(stockGroup.getStyleEffect());
            if (i == 0) {
                preStyle = currentStyle;
            }
            mPaint.setColor(resources.getColor(R.color.COLOR_1BC998));
            canvas.drawLine(preX, preStyle, currentX, currentStyle, mPaint);

            // This point becomes the start of the next segments.
            preX = currentX;
            preTotal = currentTotal;
            preMkt = currentMkt;
            preInd = currentInd;
            preIdio = currentIdio;
            preStyle = currentStyle;
        }
    }

    /**
     * 显示选中点的直线和圆点
     *
     * @param canvas
     */
    public void drawSelectedPoint(Canvas canvas) {
        // Skips when nothing is selected or the index lies past the data.
        if (lineData == null || lineData.size() < selectedIndex + 1 || selectedIndex < 0)
            return;
        if (selectedIndex == 0 && lineData.size() > 1) {
            if (lineData.get(0).getDate().equals(lineData.get(1).getDate()) || lineData.get(0).getDate().equals("0")) {
                System.out.println("Date:" + lineData.get(0).getDate().equals("0"));
            }
        }
        BarraLineChartInfo stockGroup = lineData.get(selectedIndex);
        // 画笔
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setColor(resources.getColor(R.color.BLUE_427AEB));
        // 垂直线
        float currentX = getXByIndex(selectedIndex);
        float currentTotal = getYByValue(stockGroup.getTotalEffect());
        canvas.drawLine(currentX, chartTop, currentX, chartBottom, mPaint);
        // 点(对应线的颜色)
        mPaint.setStyle(Paint.Style.FILL);
        // 总收益
        mPaint.setColor(resources.getColor(R.color.BLUE_4E90D9));
        // Dots have a 3 dp radius, converted with the cached density.
        canvas.drawCircle(currentX, currentTotal, 3 * density, mPaint);
        // 市场收益
        float currentMkt = getYByValue(stockGroup.getMktEffect());
        mPaint.setColor(resources.getColor(R.color.RED_EB6765));
        canvas.drawCircle(currentX, currentMkt, 3 * density, mPaint);
        // 风格收益
        float currentStyle = getYByValue(stockGroup.getStyleEffect());
        mPaint.setColor(resources.getColor(R.color.COLOR_1BC998));
        canvas.drawCircle(currentX, currentStyle, 3 * density, mPaint);
        // 产业收益
        float currentInd = getYByValue(stockGroup.getIndustryEffect());
        mPaint.setColor(resources.getColor(R.color.COLOR_FFC255));
        canvas.drawCircle(currentX, currentInd, 3 * density, mPaint);
        // 异质收益
        float currentIdio = getYByValue(stockGroup.getIdioEffect());
        mPaint.setColor(resources.getColor(R.color.COLOR_7F2DB6));
        canvas.drawCircle(currentX, currentIdio, 3 * density, mPaint);

    }

    /**
     * 画x坐标
     *
     * @param canvas
     */
    public void drawXLabels(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//Paint.ANTI_ALIAS_FLAG 抗锯齿
        textPaint.setAntiAlias(true); //抗锯齿
        textPaint.setColor(Color.parseColor("#999999"));
        setTextSizeDp(textPaint, 10);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // ascent() is negative, so this baseline sits one and a half ascents below chartBottom,
        // inside the band updateBounds reserved.
        float y = chartBottom - 1 - (3 * textPaint.ascent() / 2);

        // A lone label is not drawn.
        if (xLabelPositions == null || xLabels == null || xLabelPositions.length == 1)
            return;
        int len = xLabelPositions.length;
        for (int i = 0; i < len; i++) {
            if (xLabels[i] == null)
                continue;
            if (i == 0) {
                // End labels are aligned inward so they stay within the plot, and are drawn only
                // when longer than one character, so a label such as "0" is skipped.
                if (xLabels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(xLabels[i], xLabelPositions[i], y, textPaint);
                }
            } else if (i == len - 1) {
                if (xLabels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(xLabels[i], xLabelPositions[i], y, textPaint);
                }
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xLabels[i], xLabelPositions[i], y, textPaint);
            }
        }

    }

    /**
     * Builds the five tier texts in order, each colored by the sign of its value. The percent text
     * is the tier divided by 100, so 1090 becomes "10.9%", which matches the x10000 scaling of
     * fractions. Returns null before any tiers exist and reads exactly five tiers.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (coordinateValues == null)
            return null;
        int nLen = coordinateValues.length;
        CField m_AXEPair = new CField(null);
        m_AXEPair.m_nFont = 12;
        m_AXEPair.m_sID = 2;
        List<ColorText> m_Coordinate = new ArrayList<>(nLen);
        m_AXEPair.m_lValue = coordinateValues[0];
        m_Coordinate.add(new ColorText(0, m_AXEPair.GetString(), coordinateValues[0] / 100.0 + "%", getEffectColor(coordinateValues[0])));
        m_AXEPair.m_lValue = coordinateValues[1];
        m_Coordinate.add(new ColorText(0, m_AXEPair.GetString(), coordinateValues[1] / 100.0 + "%", getEffectColor(coordinateValues[1])));
        m_AXEPair.m_lValue = coordinateValues[2];
        m_Coordinate.add(new ColorText(0, m_AXEPair.GetString(), coordinateValues[2] / 100.0 + "%", getEffectColor(coordinateValues[2])));
        m_AXEPair.m_lValue = coordinateValues[3];
        m_Coordinate.add(new ColorText(0, m_AXEPair.GetString(), coordinateValues[3] / 100.0 + "%", getEffectColor(coordinateValues[3])));
        m_AXEPair.m_lValue = coordinateValues[4];
        m_Coordinate.add(new ColorText(0, m_AXEPair.GetString(), coordinateValues[4] / 100.0 + "%", getEffectColor(coordinateValues[4])));
        return m_Coordinate;
    }

    /**
     * Zero maps to the flat color, positive to rise, negative to fall.
     */
    public final int getEffectColor(int dValue) {
        int nColor = AppUtils2.flatColor;
        if (dValue > 0) {
            nColor = AppUtils2.riseColor;
        } else if (dValue < 0) {
            nColor = AppUtils2.fallColor;
        }
        return nColor;
    }

    /**
     * Overrides the count set by setStockGroupTwoLineData; drawEffectLines and computeXLabels
     * index processedData and dates up to it.
     */
    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public int getCheckPos() {
        return selectedIndex;
    }

    /**
     * Linear map from index to x: 0 lands on the plot's left edge and maxIndex on chartRight; left
     * 40, right 340 and maxIndex 10 put index 5 at 190.
     */
    public float getXByIndex(int index) {
        return (chartRight * index + (leftMargin + coordinateTextWidth) * (maxIndex - index)) / maxIndex;
    }

    /**
     * Linear map from a scaled value to y: coordinateValues[0] lands on chartTop and
     * coordinateValues[4] on chartBottom, then the result is clamped to that band. With tiers 1090
     * and -590, top 20 and bottom 200, value 250 gives 110. A zero range yields chartTop; no tiers
     * yields 0.
     */
    public float getYByValue(float value) {
        float datY = 0;
        if (coordinateValues != null) {
            datY = (value - coordinateValues[4]) * chartTop + (coordinateValues[0] - value) * chartBottom;
            if (coordinateValues[0] - coordinateValues[4] != 0) {
                value = datY / (coordinateValues[0] - coordinateValues[4]);

            }
            else
            {
                value=chartTop;
            }
            datY = value;
            if (value < chartTop) {
                datY = chartTop;
            } else if (value > chartBottom) {
                datY = chartBottom;
            }

        }
        return datY;
    }

    /**
     * Inverse of getXByIndex, clamped to 0..maxIndex; callers truncate it to an int. With left 40,
     * right 340 and maxIndex 10, x 200 gives 5.33, so index 5. A plot with no width gives the
     * middle index.
     */
    public float getIndexByX(float mX) {
        float plotLeft = leftMargin + coordinateTextWidth;
        float index = (chartRight > plotLeft) ? (mX - plotLeft) * maxIndex / (chartRight - plotLeft) : maxIndex / 2;
        if (index >= maxIndex) {
            index = maxIndex;
        }
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    public void selectAt(MotionEvent event) {
        // Only marks the index and redraws; the marker shows only while isTapUp is false.
        int curPos = (int) getIndexByX(event.getX());
        selectedIndex = curPos;
        invalidate();
    }

    /**
     * Called during a long-press drag: turns the marker on, selects the point under the finger and
     * reports its item to the listener, with isLast true for the final item.
     */
    public void notifyPressedPoint(MotionEvent event) {
        isTapUp = false;
        selectedIndex = -1;
        int curPos = (int) getIndexByX(event.getX());
        selectedIndex = curPos;

        // An index past the data does nothing; with no listener the view still redraws.
        if (lineData != null && lineData.size() > selectedIndex) {

            if (pressedPointListener != null) {
                if (lineData != null) {
                    // When the first two items share a date, index 0 is neither reported nor
                    // redrawn.
                    if (selectedIndex == 0 && lineData.size() > 1) {
                        if (lineData.get(0).getDate().equals(lineData.get(1).getDate())) {
                            return;
                        }
                    }
                    boolean isLast = selectedIndex + 1 == lineData.size() ? true : false;
                    pressedPointListener.onPressedPoint(lineData.get(selectedIndex), isLast);
                }
            }
            invalidate();
        }
    }

    /**
     * Called when the long press ends: turns the marker off and reports the released point's date,
     * the next item's date and whether the point was last.
     */
    public void notifyTapUp(MotionEvent event) {
        isTapUp = true;
        selectedIndex = -1;
        int curPos = (int) getIndexByX(event.getX());
        selectedIndex = curPos;

        if (lineData != null && lineData.size() > selectedIndex) {
            if (tapUpListener != null) {
                if (lineData != null) {
                    if (selectedIndex == 0 && lineData.size() > 1) {
                        if (lineData.get(0).getDate().equals(lineData.get(1).getDate())) {
                            return;
                        }
                    }
                    String currentDate = "";
                    if (selectedIndex + 1 <= lineData.size()) {
                        currentDate = lineData.get(selectedIndex).getDate();
                    }
                    String nextDate = "";
                    boolean isLast = true;
                    // For the last item nextDate stays empty and isLast stays true.
                    if (selectedIndex + 1 != lineData.size()) {
                        isLast = false;
                        if (selectedIndex + 1 < lineData.size()) {
                            nextDate = lineData.get(selectedIndex + 1).getDate();
                        }
                    }
                    tapUpListener.onTapUp(currentDate, nextDate, isLast);

                }
            }
            invalidate();
        }
    }

    /**
     * Grid and y-label spacing split this height into centerLine + 1 bands; it is the view height
     * minus vertical padding and one text height, 20 px more than chartBottom - chartTop.
     */
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight();
    }

    public BarraLineChartAreaView.PressedPointListener pressedPointListener;

    public void setOnPressedGetPointListener(BarraLineChartAreaView.PressedPointListener pressedPointListener) {
        this.pressedPointListener = pressedPointListener;
    }

    /**
     * Receives the item under the finger during a long-press drag.
     */
    public interface PressedPointListener {
        void onPressedPoint(BarraLineChartInfo stockGroup, boolean isLast);
    }

    public BarraLineChartAreaView.TapUpListener tapUpListener;

    public void setOnTapUpListener(BarraLineChartAreaView.TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

    /**
     * Receives the dates around the point where a long press ended.
     */
    public interface TapUpListener {
        void onTapUp(String currentDate, String next, boolean isLast);
    }

    /**
     * Entry point for new data. It drops each item whose date equals the previous item's and
     * scales the five effects of kept items by 10000 in place, so the caller's objects change too.
     * Then it recomputes counts, labels and tiers and redraws. A null or empty list clears dates
     * and processedData and is stored as lineData, so drawContent then draws nothing.
     */
    public void setStockGroupTwoLineData(List<BarraLineChartInfo> barraLineData) {
        lineData = barraLineData;
        dates.clear();
        processedData.clear();
        List<BarraLineChartInfo> newLineData = new ArrayList<>();
        try {
            if (barraLineData != null && barraLineData.size() > 0) {
                //去除相邻相同时间的数据，只保留第一个
                String nextDate = "";
                for (int i = 0; i < barraLineData.size(); i++) {
                    String currentDate = barraLineData.get(i).getDate();
                    if (!currentDate.equals(nextDate)) {
                        dates.add(barraLineData.get(i).getDate());
                        newLineData.add(barraLineData.get(i));
                    }
                    nextDate = currentDate;
                }
                //收益扩大10000倍
                for (int i = 0; i < newLineData.size(); i++) {
                    BarraLineChartInfo data = newLineData.get(i);
                    data.setTotalEffect(newLineData.get(i).getTotalEffect() * 10000);
                    data.setMktEffect(newLineData.get(i).getMktEffect() * 10000);
                    data.setStyleEffect(newLineData.get(i).getStyleEffect() * 10000);
                    data.setIndustryEffect(newLineData.get(i).getIndustryEffect() * 10000);
                    data.setIdioEffect(newLineData.get(i).getIdioEffect() * 10000);
                    processedData.add(data);
                }
                lineData = newLineData;
                dataCount = dates.size();
                // maxIndex is floored at 1 so a single point still has a nonzero divisor.
                if (dataCount > 1)
                    maxIndex = dataCount - 1;
                else
                    maxIndex = 1;
                // These labels use the current coordinateTextWidth; drawContent recomputes them
                // after re-measuring.
                computeXLabels();
                computeYCoordinates();
                // Tier texts must be built after computeYCoordinates has set the tiers they read.
                setArrayCoordinate(getCoordinateByAxep());
                invalidate();
            }
        } catch (Exception e) {
            // Any exception above, such as an item with a null date, only shows a short toast;
            // lists cleared before it stay cleared.
            ToastHelper.showShortToast(context, "数据有误");
        }

    }
}
