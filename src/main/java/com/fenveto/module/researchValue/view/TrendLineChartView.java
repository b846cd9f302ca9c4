/*
 * Draws a two-series trend chart: for each ResValueTrendInfo it plots one line for research rank
 * and one for research value, with rank labels and guide lines on the left, value labels right of
 * the plot and date labels beneath. setStockGroupTwoLineData stores the points and derives
 * intervalCount, date labels, the rank axis and the value labels. A changed layout recomputes
 * chartTop, chartBottom and chartRight from padding and text metrics, then the date positions.
 * drawContent draws only after inflation finishes. Point x runs from leftOffset + leftTextWidth to
 * chartRight, and y is interpolated between chartTop and chartBottom.
 */
package com.fenveto.module.researchValue.view;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.ResValueTrendInfo;

import java.util.ArrayList;
import java.util.List;

public class TrendLineChartView extends CTrlPicAreaAbstract {

    public Rect contentRect = new Rect();

    /**
     * Rank labels, top to bottom; updateRankAxis replaces them once data arrives. getRankY puts
     * rankAxisValues[0] at chartTop and rankAxisValues[4] at chartBottom.
     */
    public int[] rankAxisValues = new int[]{0, 25, 50, 75, 100};
    /**
     * Value scale, top to bottom: getValueY maps index 0 to chartTop and index 4 to chartBottom,
     * and getCoordinateByAxep turns the same five numbers into labels.
     */
    public int[] valueAxisValues = new int[]{100, 75, 50, 25, 0};
    /**
     * Subtracted from the height both in getSpaceHeight and in chartBottom.
     */
    public int extraBottomSpace = 0;	//留给X轴文字的高度

    /**
     * Filled together by updateDateLabels, so both arrays always have the same length.
     */
    public String[] dateLabels;
    public float[] dateLabelXs;

    /**
     * Set only in onFinishInflate, which Android calls when the view is inflated from XML.
     */
    public boolean inflated = false; //标志是否加载完毕，为true时才执行绘图事件。
    public int checkedPosition = -1;

    public float chartTop = 0;
    public float chartBottom = 0;
    public int chartRight = 0;
    /**
     * Number of gaps between points: size - 1 for two or more points, otherwise the size itself;
     * getPointX divides by it.
     */
    public int intervalCount;
    public Resources resources;
    public List<ResValueTrendInfo> trendInfos = new ArrayList<>();

    public TrendLineChartView(Context context) {
        super(context);
        // Clears the will-not-draw flag so the framework runs the drawing path even without a
        // background.
        setWillNotDraw(false);
        initResources(context);
        initDefaults();
    }

    public TrendLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initResources(context);
        initDefaults();
    }


    public final void initDefaults() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflated = true;
    }

    /**
     * Caches Resources for the colour lookups made on every draw.
     */
    public final void initResources(Context context) {
        context.getResources().getDisplayMetrics();
        resources = context.getResources();
    }

    private int getColor() {
        return resources.getColor(R.color.common_text_color_8);
    }

    /**
     * Plot height without padding, one text line and extraBottomSpace. Example: height 300,
     * paddings 10 each, text 20, extra 0 gives 260; divided by centerLine 3 + 1, middle labels are
     * 65 apart.
     */
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight() - extraBottomSpace;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateLayoutBounds();
        }
    }

    /**
     * chartTop sits 10px below the top padding, chartBottom 10px above the text row and extra
     * space, and chartRight leaves room for value labels. Example: width 400, no right padding,
     * sample text 30 wide gives chartRight = 400 - 1 - 32 = 367. Date positions depend on
     * chartRight, so they are recomputed last.
     */
    public final void updateLayoutBounds() {
        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        chartTop = getPaddingTop() + 10;
        chartBottom = getHeight() - getTextHeight() - getPaddingBottom() - extraBottomSpace - 10.0F;
        chartRight = getWidth() - getPaddingRight() - 1 - ((int) (getSampleTextWidth()) + 2);
        updateDateLabels();
    }

    public int getCheckPos() {
        return checkedPosition;
    }

    /**
     * The rank axis runs from 1 to the highest rank plus 50, in four integer steps. Example: max
     * rank 150 gives 200, interval 50, and labels 1, 51, 101, 151, 200. An empty list leaves max
     * at MIN_VALUE and keeps the previous axis.
     */
    public final void updateRankAxis() {
        if (trendInfos != null) {
            int max = Integer.MIN_VALUE;
            for (int i = 0; i < trendInfos.size(); i++) {
                if (trendInfos.get(i).getResearchRankNum() > max) {
                    max = trendInfos.get(i).getResearchRankNum();
                }
            }
            if (max != Integer.MIN_VALUE) {
                max += 50;
                int interval = max / 4;
                rankAxisValues = new int[5];
                rankAxisValues[0] = 1;
                rankAxisValues[1] = rankAxisValues[0] + interval;
                rankAxisValues[2] = interval * 2 + rankAxisValues[0];
                rankAxisValues[3] = interval * 3 + rankAxisValues[0];
                rankAxisValues[4] = max;
            }
        }
    }

    public void setOnTapUpListener(OnTapUpListener listener) {
    }

    public interface OnTapUpListener {
    }

    public void setOnPressedGetPointListener(OnPressedGetPointListener listener) {
    }

    public interface OnPressedGetPointListener {
    }

    public void setIsNeedDrawCheck(boolean isNeedDrawCheck) {

    }

    /**
     * Linear interpolation over intervalCount gaps: position 0 lands at leftOffset + leftTextWidth
     * and position intervalCount at chartRight. Example: left edge 40, chartRight 340,
     * intervalCount 3 puts position 1 at (340 + 2*40)/3 = 140.
     */
    public float getPointX(int position) {
        return (position * chartRight + (intervalCount - position) * (leftOffset + leftTextWidth)) / intervalCount;
    }

    /**
     * Interpolates in long arithmetic, truncates to whole pixels and clamps into the plot.
     * Example: axis 1..200, chartTop 10, chartBottom 210, rank 101 gives (10*(101-200) +
     * 210*(1-101)) / (1-200) = -21990 / -199 = 110.
     */
    public float getRankY(int nRank) {
        if (rankAxisValues != null) {
            long ySpace = (long) chartTop * (nRank - rankAxisValues[4]) + (long) chartBottom * (rankAxisValues[0] - nRank);
            long distance = rankAxisValues[0] - rankAxisValues[4];

            float y;
            // When both axis ends are equal, every point is pinned to chartTop instead of dividing
            // by zero.
            if (distance != 0) {
                y = (int) (ySpace / distance);
            } else {
                y = chartTop;
            }
            if (y < chartTop) {
                y = chartTop;
            } else if (y > chartBottom) {
                y = chartBottom;
            }
            return y;
        }
        return 0;
    }


    /**
     * Same interpolation as getRankY but on valueAxisValues. Example: chartTop 10, chartBottom
     * 210, value 25 gives (10*25 + 210*75)/100 = 160.
     */
    public float getValueY(long value) {
        long ySpace = (long) chartTop * (value - valueAxisValues[4]) + (long) chartBottom * (valueAxisValues[0] - value);
        long distance = valueAxisValues[0] - valueAxisValues[4];

        float y;
        if (distance != 0) {
            y = (int) (ySpace / distance);
        } else {
            y = chartTop;
        }
        if (y < chartTop) {
            y = chartTop;
        } else if (y > chartBottom) {
            y = chartBottom;
        }
        return y;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Order of drawing: axis labels and guide lines first, then both data lines on top, then
        // dates.
        if (!inflated) {
            return;
        }
        drawLeftAxis(canvas);
        drawTrendLine(canvas);
        drawDateLabels(canvas);
    }

    /**
     * Each step draws a segment from the previous point to the current one for both series. The
     * first point yields a zero-length segment because its start and end coincide. It uses the
     * inherited paint, so the style, cap and width set here stay on it afterwards.
     */
    public void drawTrendLine(Canvas canvas) {
        if (trendInfos == null || trendInfos.size() == 0) {
            return;
        }
        float oldX = 0;
        float oldRank = 0;
        float oldValue = 0;

        Paint linePaint = paint;
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.SQUARE);
        linePaint.setStrokeWidth(3);
        int nSize = trendInfos.size();
        for (int i = 0; i < nSize; i++) {
            ResValueTrendInfo info = trendInfos.get(i);
            float x = getPointX(i);
            if (i == 0) {
                oldX = x;
            }
            linePaint.setColor(resources.getColor(R.color.common_text_color_13));
            float rank = getRankY(info.getResearchRankNum());
            canvas.drawLine(oldX, i == 0 ? rank : oldRank, x, rank, linePaint);
            oldRank = rank;

            linePaint.setColor(resources.getColor(R.color.line_paint_color_7));
            // The value is truncated to an int before it is mapped to y.
            float mN = getValueY((int) info.getResearchValue());
            canvas.drawLine(oldX, i == 0 ? mN : oldValue, x, mN, linePaint);
            oldValue = mN;

            oldX = x;
        }
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {
        //画坐标数据
        drawCoordinateLabels(canvas, arrayCoordinate, chartTop,
                leftOffset, chartBottom, chartRight);
    }

    /**
     * Value labels share one x, 10px right of the given right edge. The first sits on the top
     * baseline (ascent less 4px), the last just above bottom, and the rest step down by
     * getSpaceHeight() / (centerLine + 1). A null list draws nothing.
     */
    public void drawCoordinateLabels(Canvas canvas, List<ColorText> coordinateLabels, float top, float left, float bottom, float right) {
        if (coordinateLabels == null) {
            return;
        }
        Paint paint = new Paint();
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);
        final int labelCount = coordinateLabels.size();
        float space = -paint.ascent() - 4;
        float everyCenterHeight = getSpaceHeight() / (centerLine + 1);
        float defaultX = right + 10;
        for (int i = 0; i < labelCount; ++i) {
            if (i == 0) {
                paint.setColor(coordinateLabels.get(i).getmNTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                //最大值左对齐
                canvas.drawText(coordinateLabels.get(i).getMstrZDF(), defaultX, top + space, paint);
            } else if (i == labelCount - 1) {
                paint.setColor(coordinateLabels.get(i).getmNTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                //最小值左对齐
                canvas.drawText(coordinateLabels.get(i).getMstrZDF(), defaultX, bottom - 1, paint);
            } else {
                paint.setColor(coordinateLabels.get(i).getmNTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(coordinateLabels.get(i).getMstrZDF(), defaultX, top + i * everyCenterHeight, paint);
            }
        }
    }

    /**
     * Rank labels are right-aligned at leftOffset + leftTextWidth. The first is nudged down by a
     * third of text height, the last sits on chartBottom - 1, and inner ones step by the same
     * spacing as the value labels.
     */
    public void drawLeftAxis(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(resources.getColor(R.color.common_text_color_8));
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);
        int axisLabelCount = rankAxisValues.length;
        float textHeight = getTextHeight();
        float top = chartTop;
        float left = leftOffset;
        float axisLabelY;
        float everyCenterHeight = getSpaceHeight() / (centerLine + 1);
        for (int i = 0; i < axisLabelCount; i++) {
            if (i == 0) {
                axisLabelY = top + textHeight / 3;
            } else if (i == axisLabelCount - 1) {
                axisLabelY = chartBottom - 1;
            } else {
                axisLabelY = top + i * everyCenterHeight;
            }

            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(resources.getColor(R.color.common_text_color_8));
            canvas.drawText(rankAxisValues[i] + "", left + leftTextWidth, axisLabelY, paint);

            //横线
            if (i > 0 && i != axisLabelCount - 1) {
                paint.setColor(resources.getColor(R.color.canvas_draw_color));
                canvas.drawLine(left + leftTextWidth, axisLabelY - textHeight / 3, chartRight, axisLabelY - textHeight / 3, paint);
            }
        }
    }

    /**
     * Draws only the top and bottom plot borders in light grey; the 0.5px offsets place each 1px
     * line on a single pixel row. It also sets centerLine to 3, which both label methods use as
     * their spacing divisor base.
     */
    @Override
    public void drawGrid(Canvas canvas) {
        int color = Color.parseColor("#F2F2F2");
        paint.setColor(color);
        float gridWidth = chartRight;
        float fulChartHeight = getPaddingTop();
        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);

        //底部的线
        drawLine(canvas, leftOffset + leftTextWidth, chartBottom + 0.5f, gridWidth - 1, chartBottom + 0.5f, paint);

        centerLine = 3;
        //顶部的线
        drawLine(canvas, leftOffset + leftTextWidth, chartTop + 0.5f,
                gridWidth, chartTop + 0.5f,
                paint);
    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9);
    }

    /**
     * Picks dates by point count. With 4 or more than 5 points it shows four: indices 0, size/3,
     * 2*size/3 and last, at evenly spaced x. Example: 10 points gives interval 3 and indices 0, 3,
     * 6, 9. Only in this case a first date of "0" is replaced by the second point's date. 5 points
     * show indices 0, 2, 4 and 3 points all three, at left, centre, right. 2 points sit at both
     * ends, and 1 point at chartRight.
     */
    public final void updateDateLabels() {
        if (trendInfos == null || trendInfos.size() <= 0) {
            return;
        }
        int size = trendInfos.size();
        String firstDay = trendInfos.get(0).getDate();
        float transition = (leftOffset + leftTextWidth + chartRight) / 2f;
        if (size == 4 || size > 5) {//点数为4个或超过5个时，只显示4个点的坐标(第一个，1/3，2/3,末尾)
            if (firstDay.equals("0")) {
                firstDay = trendInfos.get(1).getDate();
            }
            int interval = size / 3;
            dateLabels = new String[]{firstDay, trendInfos.get(interval).getDate(), trendInfos.get(2 * interval).getDate(), trendInfos.get(size - 1).getDate()};
            dateLabelXs = new float[]{leftOffset + leftTextWidth, (2 * (leftOffset + leftTextWidth) + chartRight) / 3f, (leftOffset + leftTextWidth + 2 * chartRight) / 3f, chartRight};
        } else if (size == 5) {
            dateLabels = new String[]{firstDay, trendInfos.get(2).getDate(), trendInfos.get(4).getDate()};
            dateLabelXs = new float[]{leftOffset + leftTextWidth, transition, chartRight};
        } else if (size == 3) {
            dateLabels = new String[]{firstDay, trendInfos.get(1).getDate(), trendInfos.get(2).getDate()};
            dateLabelXs = new float[]{leftOffset + leftTextWidth, transition, chartRight};
        } else if (size == 2) {
            dateLabels = new String[]{firstDay, trendInfos.get(size - 1).getDate()};
            dateLabelXs = new float[]{leftOffset + leftTextWidth, chartRight};
        } else if (size == 1) {
            dateLabels = new String[]{firstDay};
            dateLabelXs = new float[]{chartRight};
        }
    }

    public void drawDateLabels(Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff8c8c8c);
        setTextSizeDp(textPaint, 9);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Ascent is negative, so the baseline falls 1.5 ascents below chartBottom.
        float dateLabelY = chartBottom - 1 - 3 * textPaint.ascent() / 2;

        if (dateLabelXs == null || dateLabels == null) {
            return;
        }
        int count = dateLabelXs.length;
        // A single date label is never drawn.
        if (count == 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (dateLabels[i] == null) {
                continue;
            }
            // End labels are drawn only when longer than one character and are aligned inward
            // (left for the first, right for the last) so they stay inside the plot edges; middle
            // labels are centred.
            if (i == 0) {
                if (dateLabels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(dateLabels[i], dateLabelXs[i], dateLabelY, textPaint);
                }
            } else if (i != count - 1) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(dateLabels[i], dateLabelXs[i], dateLabelY, textPaint);
            } else {
                if (dateLabels[i].length() > 1) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(dateLabels[i], dateLabelXs[i], dateLabelY, textPaint);
                }
            }
        }
    }

    /**
     * Stores the list as given, then derives intervalCount, date labels, the rank axis and the
     * value labels in that order. Null keeps the previous derived state. Date positions use the
     * current chartRight and are recomputed on the next changed layout.
     */
    public void setStockGroupTwoLineData(List<ResValueTrendInfo> infos) {
        trendInfos = infos;
        if (trendInfos != null) {
            int size = trendInfos.size();
            intervalCount = size > 1 ? trendInfos.size() - 1 : trendInfos.size();
            updateDateLabels();
            updateRankAxis();
            setArrayCoordinate(getCoordinateByAxep());
        }
    }


    /**
     * Builds five labels from valueAxisValues top to bottom, each with the number as text and
     * common_text_color_8; a CField formats the same value with fixed font and id settings.
     * Returns null only when valueAxisValues is null.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (valueAxisValues == null) {
            return null;
        }

        List<ColorText> coordinateList = new ArrayList<>(valueAxisValues.length);
        CField field = new CField(null);
        field.m_nFont = 10;
        field.m_sID = 2;

        field.m_lValue = valueAxisValues[0];
        coordinateList.add(new ColorText(0, field.GetString(), valueAxisValues[0] + "", getColor()));

        field.m_lValue = valueAxisValues[1];
        coordinateList.add(new ColorText(0, field.GetString(), valueAxisValues[1] + "", getColor()));

        field.m_lValue = valueAxisValues[2];
        coordinateList.add(new ColorText(0, field.GetString(), valueAxisValues[2] + "", getColor()));

        field.m_lValue = valueAxisValues[3];
        coordinateList.add(new ColorText(0, field.GetString(), valueAxisValues[3] + "", getColor()));

        field.m_lValue = valueAxisValues[4];
        coordinateList.add(new ColorText(0, field.GetString(), valueAxisValues[4] + "", getColor()));

        return coordinateList;
    }
}
