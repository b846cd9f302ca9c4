/*
 * Draws one line chart of read counts over dates: a gradient-filled area under the line, five
 * y-axis labels with grid lines, a red polyline, and up to three date labels under the plot.
 * setLineData derives the x step count, the date labels and the y-axis values from the data.
 * onLayout recomputes the plot bounds chartTop, chartBottom and chartRight when the size changes.
 * drawContent then paints the layers in a fixed order, mapping each point through pointX and
 * pointY, which read those shared fields. Several drawing methods reuse the inherited paint, so
 * each sets the properties it needs before drawing.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.AttractiveChartModel;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;

import java.util.ArrayList;
import java.util.List;

public class AttractiveLineChartView extends CTrlPicAreaAbstract {
    public Rect chartRect = new Rect();
    /**
     * Read only for its length in drawCoordinate, which fixes the number of y labels at five; the
     * label text comes from axisValues.
     */
    public int[] yScaleValues = new int[]{100, 75, 50, 25, 0};
    /**
     * Y-axis values from top to bottom, built only by updateYScale as five entries ending in 0;
     * null until setLineData runs with non-null data.
     */
    public int[] axisValues;
    /**
     * Extra space kept below the plot, subtracted in updateLayoutRect and getSpaceHeight.
     */
    public int bottomOffset = 0;
    public List<AttractiveChartModel> lineData = new ArrayList<>();
    /**
     * Number of x intervals: size minus one for two or more points, so the last point lands on
     * chartRight, and equal to the size for zero or one point.
     */
    public int pointCount;
    public float chartTop;
    public float chartBottom;
    public int chartRight;
    /**
     * Dates copied in order from lineData by setLineData; updateXLabels picks its labels by index
     * from this list.
     */
    public List<String> dateList = new ArrayList<>();
    /**
     * Parallel to xLabelPositions: label i is drawn at x position i; both are rebuilt by
     * updateXLabels.
     */
    public String[] xLabels;
    public float[] xLabelPositions;

    public Resources resources;

    public AttractiveLineChartView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        // Clears the will-not-draw flag so the framework runs the draw pass for this view.
        setWillNotDraw(false);
        initResources(context);
    }

    public AttractiveLineChartView(Context context) {
        super(context);
        setWillNotDraw(false);
        initResources(context);
    }


    /**
     * @param canvas 画内容,包括渐变区域,刻度,折线和横坐标文字
     */
    @Override
    public void drawContent(android.graphics.Canvas canvas) {
        // The fill goes first so the line and labels lie on top; drawGradientArea clears the
        // shader on the shared paint before drawLineChart reuses that paint.
        drawGradientArea(canvas);
        // Axis labels need axisValues, which exist only after setLineData has run with non-null
        // data.
        if (axisValues != null && axisValues.length > 0) {
            drawCoordinate(canvas);
        }
        drawLineChart(canvas);
        drawXLabels(canvas);
    }

    public final void initResources(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Cached for the color lookups made in the drawing methods.
        this.resources = context.getResources();
    }

    @Override
    public void drawGrid(android.graphics.Canvas canvas) {
        paint.setColor(Color.parseColor("#F2F2F2"));
        float startX = leftOffset + leftTextWidth;
        float endX = chartRight;
        float baseY = getPaddingTop();
        // Forces three inner grid lines on every call; drawCoordinate also divides by centerLine +
        // 1 when spacing its labels.
        super.centerLine = 3;
        if (centerLine > 0) {
            Paint _pnt = paint;
            _pnt.setAntiAlias(true);
            _pnt.setStrokeWidth(1f);

            // The bottom border runs from y = chartBottom - 1 at startX to y = chartBottom at
            // endX.
            float maxValueY = chartBottom - 1;
            drawLine(canvas, startX, maxValueY, endX, chartBottom, _pnt);

            float area = getSpaceHeight();
            int lineNum = centerLine;
            // Splits the space height into centerLine + 1 bands; for example, a height of 240
            // gives a step of 60, so the inner lines fall at baseY + 60, 120 and 180.
            float step = area / (lineNum + 1);

            float minValueY = chartTop + 0.5f;
            drawLine(canvas, startX, minValueY, endX, minValueY, _pnt);

            for (int i = 0; i < lineNum; i++) {
                float y = baseY + (i + 1) * step;
                drawLine(canvas, startX, y, endX, y, _pnt);
            }
        }

    }

    private float getSpaceHeight() {
        // Plot height without the 10px insets used in updateLayoutRect; for example, height 300,
        // top padding 0, bottom padding 10, text height 20 and bottomOffset 0 give 270.
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight() - bottomOffset;
    }

    /**
     * Builds one ColorText per y-axis value, in the coordinate color, for setArrayCoordinate. It
     * reads indexes 0 to 4, which updateYScale always fills, and returns null when axisValues is
     * null.
     */
    public List<ColorText> getCoordinateByAxep() {
        List<ColorText> list = null;
        if (axisValues != null) {
            list = new ArrayList<>(axisValues.length);
            CField field = new CField(null);
            field.m_nFont = 10;
            field.m_sID = 2;
            field.m_lValue = axisValues[0];
            list.add(new ColorText(0, field.GetString(), axisValues[0] + "", this.resources.getColor(R.color.attractive_line_chart_coordinate_color)));
            field.m_lValue = axisValues[1];
            list.add(new ColorText(0, field.GetString(), axisValues[1] + "", this.resources.getColor(R.color.attractive_line_chart_coordinate_color)));
            field.m_lValue = axisValues[2];
            list.add(new ColorText(0, field.GetString(), axisValues[2] + "", this.resources.getColor(R.color.attractive_line_chart_coordinate_color)));
            field.m_lValue = axisValues[3];
            list.add(new ColorText(0, field.GetString(), axisValues[3] + "", this.resources.getColor(R.color.attractive_line_chart_coordinate_color)));
            field.m_lValue = axisValues[4];
            list.add(new ColorText(0, field.GetString(), axisValues[4] + "", this.resources.getColor(R.color.attractive_line_chart_coordinate_color)));

        }
        return list;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds depend only on size and padding, so they are recomputed only when the layout
        // changed.
        if (changed) {
            updateLayoutRect();
        }
    }

    /**
     * Left empty so the inherited left-axis drawing is skipped; drawCoordinate draws the y labels
     * instead.
     */
    @Override
    public void drawLeftCoordinate(Canvas canvas) {
    }

    /**
     * Interpolates between the plot's left edge at i = 0 and chartRight at i = pointCount. For
     * example, a left edge of 40, chartRight 340 and pointCount 3 put i = 1 at (40*2 + 340)/3 =
     * 140. Both callers return early on empty data, so pointCount is at least 1 here.
     */
    public float pointX(int i) {
        return ((leftOffset + leftTextWidth) * (pointCount - i) + chartRight * i) / pointCount;
    }

    public float pointY(int value) {
        float h = 0;
        //按数值在坐标轴范围内换算纵坐标
        if (axisValues != null) {
            // Maps axisValues[0] to chartTop and axisValues[4] to chartBottom linearly; the long
            // casts keep the products from overflowing int. For example, chartTop 10, chartBottom
            // 260, an axis from 100 to 0 and a value of 25 give (10*25 + 260*75)/100 = 197.
            if (axisValues[0] - axisValues[4] != 0) {
                h = (int) (((long) chartTop * (value - axisValues[4]) +
                        (long) chartBottom * (axisValues[0] - value)) / (axisValues[0] - axisValues[4]));
            } else {
                // With a flat axis range there is no scale, so every value sits at the top.
                h = chartTop;
            }
            // The clamp keeps values outside the axis range inside the plot.
            if (h < chartTop)
                h = chartTop;
            else if (h > chartBottom)
                h = chartBottom;

        }
        // Returns 0 when axisValues is null.
        return h;
    }

    /**
     * 折线绘制
     */
    public void drawLineChart(Canvas canvas) {
        if (lineData == null || lineData.size() == 0) {
            return;
        }
        Paint drawPaint = paint;
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(3.0f);

        // position holds the previous point's y. On the first iteration the segment has zero
        // length, because its start equals the current point.
        float position = 0;
        int size = lineData.size();
        float x = 0, y = 0, x_start = 0;
        for (int i = 0; i < size; i++) {
            final AttractiveChartModel model = lineData.get(i);


            x = pointX(i);
            if (i == 0) {
                x_start = x;
            }
            drawPaint.setColor(resources.getColor(R.color.text_red));

            y = pointY(model.getReadNum());
            canvas.drawLine(x_start, i == 0 ? y : position, x, y, drawPaint);

            x_start = x;
            position = y;
        }
    }

    public void drawCoordinate(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(this.resources.getColor(R.color.attractive_line_chart_coordinate_color));
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);

        // The loop length comes from yScaleValues but the label text from axisValues; both hold
        // five entries.
        int length = yScaleValues.length;

        float textHeight = getTextHeight();
        float y = chartTop;
        int maxIndex = length - 1;
        // Height of the band between labels. With centerLine 3 it is a quarter of the plot, so
        // middle label i sits at chartTop + i * jiange.
        float jiange = (chartBottom - chartTop) / (centerLine + 1);
        float xx = leftOffset;
        for (int i = 0; i < length; i++) {
            float offset;
            // The top label's baseline moves down by a third of the text height, and the bottom
            // label's baseline is chartBottom - 1.
            if (i == 0) {   //第一个坐标
                offset = textHeight / 3;
                offset += y;
            } else if (i == maxIndex) {  //最后一个坐标
                offset = chartBottom - 1;
            } else {
                offset = jiange * i;
                offset += y;
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(this.resources.getColor(R.color.attractive_line_chart_coordinate_color));
            canvas.drawText(axisValues[i] + "", xx + leftTextWidth, offset, paint);
            // Every label except the bottom one gets a grid line a third of the text height above
            // its baseline, which for the top label is exactly chartTop.
            if (i != length - 1) {
                paint.setColor(this.resources.getColor(R.color.new_color_Background));
                canvas.drawLine(leftOffset + leftTextWidth, offset - textHeight / 3, chartRight, offset - textHeight / 3, paint);
            }
        }

    }

    public void setLineData(List<AttractiveChartModel> data) {
        lineData = data;
        dateList.clear();

        // On null only lineData and dateList change; pointCount, the labels and the axis values
        // keep their previous values.
        if (lineData != null) {
            if (lineData.size() <= 1) {//最多只有一个数据
                this.pointCount = lineData.size();
            } else {
                // Counts intervals between points, so the last of n points maps to chartRight; for
                // example, 7 points give a pointCount of 6.
                this.pointCount = lineData.size() == 1 ? lineData.size() : lineData.size() - 1;
            }
            for (int i = 0; i < lineData.size(); i++) {
                dateList.add(lineData.get(i).getDate());
            }

            // dateList is filled before updateXLabels indexes it, and axisValues is built before
            // getCoordinateByAxep reads it.
            updateXLabels();
            updateYScale();
            List<ColorText> coordinateByAxep = getCoordinateByAxep();
            setArrayCoordinate(coordinateByAxep);
        }
    }


    public void drawGradientArea(android.graphics.Canvas canvas) {
        if (lineData == null || lineData.size() == 0) {
            return;
        }
        int size = lineData.size();
        Paint drawPaint = paint;
        drawPaint.setStyle(android.graphics.Paint.Style.FILL);
        drawPaint.setAntiAlias(true);
        drawPaint.setColor(Color.parseColor("#E94222"));

        float height = getHeight();
        // Vertical gradient over the full view height, opaque at the top and fading to transparent
        // at the bottom, clamped beyond that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, new int[]{Color.argb(0x0FF, 0xff, 0xea, 0xe6),
                Color.argb(0x0, 0xff, 0xff, 0xff),}, null, Shader.TileMode.CLAMP);
        drawPaint.setShader(linearGradient);
        float x_start = leftTextWidth;
        float x = 0, y = 0, y_start = 0;
        Path path = new Path();
        // The path starts at the view's top edge at x = leftTextWidth. Each iteration adds the
        // previous point, and the last iteration adds the last point, then drops to chartBottom
        // and runs back left before filling.
        path.moveTo(x_start, 0);
        for (int i = 0; i < size; i++) {
            final AttractiveChartModel model = lineData.get(i);
            x = pointX(i);
            if (i == 0) {
                x_start = x;
            }
            y = pointY(model.getReadNum());
            if (i == 0) {
                y_start = y;
            }
            path.lineTo(x_start, y_start);

            x_start = x;
            y_start = y;

            if (i == size - 1) {
                path.lineTo(x, y);
                path.lineTo(x, chartBottom);
                path.lineTo(leftTextWidth, chartBottom);
                canvas.drawPath(path, drawPaint);
            }
        }
        // Cleared because drawLineChart and drawGrid reuse this same paint.
        drawPaint.setShader(null);
    }

    public void drawXLabels(Canvas canvas) {
        Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drawPaint.setAntiAlias(true);
        drawPaint.setColor(resources.getColor(R.color.attractive_line_chart_coordinate_color));
        setTextSizeDp(drawPaint, 10);
        drawPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so the baseline sits one and a half ascents below chartBottom - 1.
        float y = chartBottom - 1 - drawPaint.ascent() * 3 / 2;

        if (xLabelPositions != null && xLabels != null) {
            int length = xLabelPositions.length;
            // A single label, which comes from one data point, is not drawn.
            if (length == 1) {
                return;
            }
            for (int i = 0; i < length; i++) {
                if (xLabels[i] != null) {
                    // The end labels are aligned inward (left-aligned at the left edge,
                    // right-aligned at the right) so they stay inside the plot, and they are
                    // skipped when one character or shorter; middle labels are drawn at any
                    // length.
                    if (i == 0) {
                        if (xLabels[i].length() > 1) {
                            drawPaint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(xLabels[i], xLabelPositions[i], y, drawPaint);
                        }
                    } else if (i == length - 1) {
                        if (xLabels[i].length() > 1) {
                            drawPaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(xLabels[i], xLabelPositions[i], y, drawPaint);
                        }
                    } else {
                        drawPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(xLabels[i], xLabelPositions[i], y, drawPaint);
                    }
                }
            }
        }

    }


    public final void updateLayoutRect() {
        chartRect.set(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // 10px insets at the top and bottom and 3px at the right. Example: height 300, text
        // 20, bottom padding 10, bottomOffset 0 gives chartBottom 260.
        chartTop = getPaddingTop() + 10;
        chartBottom = getHeight() - getTextHeight() - getPaddingBottom() - bottomOffset - 10;
        chartRight = getWidth() - getPaddingRight() - 3;
        // The label positions depend on chartRight, so they are rebuilt after it changes.
        updateXLabels();
    }

    public final void updateXLabels() {
        if (lineData != null && lineData.size() > 0) {
            int size = lineData.size();
            // 获取起始时间
            String startTime = lineData.get(0).getDate();
            float xCenter = ((leftOffset + leftTextWidth) + chartRight) / 2;
            // Picks the first, middle and last dates; for example, 7 points give dates 0, 3 and 6.
            // For these sizes a start date of "0" is replaced by the second date.
            if (size == 4 || size > 5) {
                String processedTimeString = startTime.equals("0") ? dateList.get(1) : startTime;
                xLabels = new String[]{processedTimeString, dateList.get(size / 2), dateList.get(dateList.size() - 1)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, xCenter, chartRight};
            } else if (size == 5) {
                xLabels = new String[]{startTime, dateList.get(2), dateList.get(4)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, xCenter, chartRight};
            } else if (size == 3) {
                xLabels = new String[]{startTime, dateList.get(1), dateList.get(2)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, xCenter, chartRight};
            } else if (size == 2) {
                xLabels = new String[]{startTime, dateList.get(size - 1)};
                xLabelPositions = new float[]{leftOffset + leftTextWidth, chartRight};
            } else if (size == 1) {
                xLabels = new String[]{startTime};
                xLabelPositions = new float[]{chartRight};
            }
        } else {
            // Cleared on empty or null data so that drawXLabels draws nothing.
            xLabels = null;
            xLabelPositions = null;
        }

    }

    public final void updateYScale() {
        if (lineData != null) {
            // The top value is 100 unless a read count exceeds it; then it rises to the next
            // multiple of 40 above the maximum, with steps of a quarter of that. For example, a
            // maximum of 130 gives (130/40 + 1)*40 = 160 and axis values 160, 120, 80, 40, 0, and
            // a maximum of 120 also gives 160. Otherwise the axis is 100, 75, 50, 25, 0.
            int maxValue = 100;
            int a = 40;
            int b = 1;
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getReadNum() > maxValue) {
                    maxValue = lineData.get(i).getReadNum();
                }
            }
            if (maxValue > 100) {
                maxValue = (maxValue / a + 1) * a;
                b = maxValue / 4;
            } else {
                b = 25;
            }
            axisValues = new int[]{maxValue, b * 3, b * 2, b * 1, 0};
        }
    }
}
