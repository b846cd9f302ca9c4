/*
 * Draws a rank trend chart: a red polyline through each entry's ratio spread evenly across the
 * width, a translucent grey area under it, dashed guide lines, date labels along the bottom and a
 * marker for the touched entry. setData stores the list plus the start and end entries that fix
 * the vertical scale, then derives the segment count and date labels. computeBounds, run on a
 * changed layout, fixes the pixel edges that indexToX, xToIndex and ratioToY map through. Touch
 * handlers turn the finger's x into an entry index in checkPos, report that entry's date to the
 * listeners and redraw. drawSelectedPoint then writes the entry's date and rank into the child
 * info TextView.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenveto.common.entity.RankTrendInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.parser.DateUtils;
import app.photo.util.DisplayUtils;

public class RankTrendChartArea extends CTrlPicAreaAbstract {
    public static int singlePointColor = 0xff4181e2;
    public static int textColor2 = 0xff202020;
    public static int lineColor2 = 0xffdb1d1c;
    /**
     * Set to true each time drawSelectedPoint shows an entry's details and cleared on touch up; it
     * is static, so every instance shares it.
     */
    public static boolean pointInfoShown = false;
    public Rect chartRect = new Rect();
    public boolean ready = false;
    /**
     * Index into dataList of the touched entry, or -1 when none is selected; touch handlers set it
     * from xToIndex by truncating the float toward zero.
     */
    public int checkPos = -1;
    public float labelBaseY;
    /**
     * X positions that pair one to one with dateLabels; both arrays are rebuilt together by
     * computeLabels.
     */
    public float[] labelXs;
    public String[] dateLabels;
    public float topY;
    /**
     * Only values 1 and 2 make drawContent draw the selected-entry marker; any other value hides
     * it.
     */
    public int pointType = 0;
    public boolean touchActive = false;
    public float chartBottom;
    public TextView infoText;
    public TextView hintView;
    public ViewGroup.MarginLayoutParams layoutParams;
    public List<RankTrendInfo> dataList = new LinkedList<>();
    public int leftX;
    public int rightX;
    /**
     * Number of gaps between plotted entries: size minus one for two or more entries, and 1 for a
     * single entry, so indexToX and xToIndex divide by a non-zero count whenever the list has
     * data.
     */
    public int segmentCount;
    /**
     * When true the chart shows ratios as percentages with a labelled left scale; the left edge
     * then moves right to leave room for those labels.
     */
    public boolean avePosiView = false;
    public float density;
    /**
     * False only between touch down and touch up; the selected-entry marker is drawn only while it
     * is false.
     */
    public boolean idle = true;
    public TapUpListener tapUpListener;
    public PressedGetPointListener pressedListener;
    /** True while a finger selects points on a rank chart; parents then leave the touch alone. Shared by all charts. */
    public static boolean scrollMoved;
    /**
     * startInfo and endInfo set the vertical scale: ratioToY places startInfo's ratio near the top
     * and endInfo's ratio near the bottom.
     */
    public RankTrendInfo startInfo = null;
    public RankTrendInfo endInfo = null;

    public RankTrendChartArea(Context context) {
        super(context);
        new ArrayList<>();
        setWillNotDraw(false);
        this.density = context.getResources().getDisplayMetrics().density;
        initView();
    }

    public RankTrendChartArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        setWillNotDraw(false);
        this.density = context.getResources().getDisplayMetrics().density;
        initView();
    }

    /**
     * Sets the shared paint to 9dp and measures a sample percent string; the width is used as the
     * left edge of the plot in percent view, so calls also leave the shared paint at that text
     * size.
     */
    private int getStringWidth() {
        Paint p = this.paint;
        setTextSizeDp(p, 9.f);
        return DisplayUtils.measureText(p, "100.00%%");
    }

    public void setOnPressedGetPointListener(PressedGetPointListener l) {
        pressedListener = l;
    }

    public void setOnTapUpListener(TapUpListener l) {
        tapUpListener = l;
    }

    public void initView() {
    }

    public void resetView() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ready = true;
        // The layout must provide two TextView children: index 0 is the hint and index 1 the info
        // line that drawSelectedPoint and the touch handlers write to.
        this.infoText = (TextView) getChildAt(1);
        this.hintView = (TextView) getChildAt(0);
        resetView();
    }

    public void onPressEnd(MotionEvent evt) {
        scrollMoved = false;
    }

    public void onTouchMove(MotionEvent e) {
        // Moves the selection to the entry under the finger; the marker and info text follow on
        // the next draw.
        this.checkPos = (int) xToIndex(e.getX());
        invalidate();
    }

    public void onTouchDown(MotionEvent evt) {
        scrollMoved = true;
        idle = false;
        checkPos = -1;
        checkPos = (int) xToIndex(evt.getX());
        if (pressedListener != null && dataList != null) {
            // When the first two entries share a date, index 0 is treated as a duplicate and
            // reports nothing, matching drawSelectedPoint, which draws no marker there.
            if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).getDate().equals(dataList.get(1).getDate())) {
                return;
            }

            String currDate = "";
            boolean isFinish = false;
            // xToIndex clamps to segmentCount, which can equal size for a single-entry list, so
            // this check keeps currDate empty rather than reading past the end.
            if (checkPos + 1 <= dataList.size()) {
                currDate = dataList.get(checkPos).getDate();
            }

            String nextDate = "";
            // isFinish marks that the last entry is touched; only then is there no following date.
            if (checkPos + 1 == dataList.size()) {
                isFinish = true;
            } else if (checkPos + 1 < dataList.size()) {
                nextDate = dataList.get(checkPos + 1).getDate();
            }

            pressedListener.onPressedGetPoint(currDate, isFinish);
        }

        invalidate();
    }

    public void onTouchUp(MotionEvent evt) {
        scrollMoved = false;
        // Ending the touch makes the chart idle again, which hides the selected-entry marker on
        // the next draw, and restores the default caption in the info line.
        idle = true;
        pointInfoShown = false;
        resetView();
        checkPos = -1;
        checkPos = (int) xToIndex(evt.getX());
        if (!avePosiView) {
            infoText.setText("我的排名/组合总数");
        } else {
            infoText.setText("");
        }

        if (tapUpListener != null && dataList != null) {
            if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).getDate().equals(dataList.get(1).getDate())) {
                return;
            }

            String currDate = "";
            boolean isFinish = false;
            if (checkPos + 1 <= dataList.size()) {
                currDate = dataList.get(checkPos).getDate();
            }

            String nextDate = "";
            if (checkPos + 1 == dataList.size()) {
                isFinish = true;
            } else if (checkPos + 1 < dataList.size()) {
                nextDate = dataList.get(checkPos + 1).getDate();
            }

            // Unlike the press listener, the tap-up listener also gets the following entry's date,
            // which is empty when the last entry is touched.
            tapUpListener.onTapUp(currDate, nextDate, isFinish);
        }

        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds are only recomputed when the size or position changed; label positions from
        // computeLabels are not refreshed here.
        if (changed) {
            computeBounds();
        }
    }

    public float ratioToY(float ratio) {
        // Without a usable scale (a missing bound or equal bound ratios) every ratio maps to 3/5
        // of the chart height, with no topY offset added.
        if (startInfo == null || endInfo == null || startInfo.getRatio() == endInfo.getRatio()) {
            return (chartBottom - topY) * 3 / 5;
        } else {
            // Maps startInfo's ratio to 7/20 of the height below topY and endInfo's ratio to
            // 19/20, linearly in between; with topY 0 and chartBottom 200, start lands at 70, end
            // at 190 and a ratio halfway between at 130.
            return (chartBottom - topY) * 7 / 20 + (ratio - startInfo.getRatio()) * (chartBottom - topY) * 3 / (5 * (endInfo.getRatio() - startInfo.getRatio())) + topY;
        }
    }

    public float indexToX(int index) {
        float xValue;
        if (avePosiView) {
            // All operands are ints, so the division truncates: with leftX 10, rightX 310,
            // segmentCount 3 and index 1, x is (20 + 310) / 3 = 110. Percent view uses the label
            // width instead of leftX as the left edge.
            xValue = (getStringWidth() * (segmentCount - index) + rightX * index) / segmentCount;
        } else {
            xValue = (leftX * (segmentCount - index) + rightX * index) / segmentCount;
        }
        return xValue;
    }

    /**
     * Inverse of indexToX in float, clamped to 0..segmentCount: with leftX 10, rightX 310,
     * segmentCount 3 and x 200, 3 * 190 / 300 gives 1.9, which callers truncate to index 1.
     */
    public float xToIndex(float x) {
        float index = 0.0f;
        if (rightX > leftX) {
            index = segmentCount * (x - leftX) / (rightX - leftX);

        } else {
            // Before layout gives a positive width, the middle index is used; segmentCount / 2 is
            // integer division.
            index = segmentCount / 2;
        }

        if (index >= segmentCount) {
            index = segmentCount;
        }

        if (index < 0) {
            index = 0.0f;
        }

        return index;
    }

    public final void computeBounds() {
        // The cast requires the parent to supply MarginLayoutParams; setIsAvePosiView and the
        // percent labels also read these margins later.
        layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();

        chartRect.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        topY = this.getPaddingTop();
        // The bottom keeps room for one line of date text, and labelBaseY below follows it, so
        // labels sit in the reserved strip.
        chartBottom = this.getHeight() - this.getTextHeight() - this.getPaddingBottom();
        // The right edge keeps 20 px clear inside the padding besides the right margin.
        rightX = this.getWidth() - this.getPaddingRight() - 20 - layoutParams.rightMargin;
        leftX = this.getPaddingLeft() + layoutParams.leftMargin;
        labelBaseY = chartBottom;

    }

    public final void computeLabels() {

        // With no data the previous labels stay as they were.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        final int tradingDayCount = dataList.size();
        int midX = (leftX + rightX) / 2;
        // With four or more entries, labels come from entries 0, n/3, 2n/3 and n-1 at the left
        // edge, thirds and right edge; for 10 entries that is entries 0, 3, 6 and 9.
        if (tradingDayCount >= 4) {
            dateLabels = new String[4];

            dateLabels[0] = DateUtils.formatDate(dataList.get(0).getDate());

            int monthIndex1 = tradingDayCount / 3;
            dateLabels[1] = DateUtils.formatDate(dataList.get(monthIndex1).getDate());

            int monthIndex2 = tradingDayCount / 3 * 2;
            dateLabels[2] = DateUtils.formatDate(dataList.get(monthIndex2).getDate());
            dateLabels[3] = DateUtils.formatDate(dataList.get(tradingDayCount - 1).getDate());

            labelXs = new float[4];
            labelXs[0] = leftX;
            labelXs[1] = (leftX * 2 + rightX) / 3;
            labelXs[2] = (leftX + rightX * 2) / 3;
            labelXs[3] = rightX;
        } else if (tradingDayCount == 3) {
            dateLabels = new String[3];
            dateLabels[0] = DateUtils.formatDate(dataList.get(0).getDate());
            dateLabels[1] = DateUtils.formatDate(dataList.get(1).getDate());
            dateLabels[2] = DateUtils.formatDate(dataList.get(2).getDate());

            labelXs = new float[3];
            labelXs[0] = leftX;
            labelXs[1] = midX;
            labelXs[2] = rightX;
        } else if (tradingDayCount == 2) {
            // Two entries with the same date get a single label at the right edge, the same layout
            // as a single entry.
            if (dataList.get(0).getDate().equals(dataList.get(tradingDayCount - 1).getDate())) {
                dateLabels = new String[1];
                dateLabels[0] = DateUtils.formatDate(dataList.get(tradingDayCount - 1).getDate());

                labelXs = new float[1];
                labelXs[0] = rightX;
            } else {
                dateLabels = new String[2];
                dateLabels[0] = DateUtils.formatDate(dataList.get(0).getDate());
                dateLabels[1] = DateUtils.formatDate(dataList.get(tradingDayCount - 1).getDate());

                labelXs = new float[2];
                labelXs[0] = leftX;
                labelXs[1] = rightX;
            }
        } else if (tradingDayCount == 1) {
            dateLabels = new String[1];
            dateLabels[0] = DateUtils.formatDate(dataList.get(0).getDate());

            labelXs = new float[1];
            labelXs[0] = rightX;
        }
    }

    public void setData(List<RankTrendInfo> dataList, RankTrendInfo startValue, RankTrendInfo endValue) {
        this.dataList = dataList;
        this.startInfo = startValue;
        this.endInfo = endValue;
        if (this.dataList != null) {
            // One entry keeps segmentCount at 1 and an empty list gives 0; drawTrendLine returns
            // early for an empty list before any division by it.
            segmentCount = (dataList.size() <= 1) ? dataList.size() : (dataList.size() - 1);

            int denominator = 50;

            if (this.dataList != null && this.dataList.size() >= 50) {
                denominator = this.dataList.size();
            }

            int scale = (leftX + rightX) / denominator;
            // Label x positions use leftX and rightX as they stand now, so they match the plot
            // only after computeBounds has run.
            computeLabels();
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Nothing is drawn until onFinishInflate has found the child TextViews that drawing writes
        // to.
        if (!ready) {
            return;
        }

        drawTrendLine(canvas);

        //绘制日期数字
        drawAxisLabels(canvas);

        if (!idle) {
            switch (pointType) {
                case 1:
                case 2:
                    drawSelectedPoint(canvas);
                    break;
            }
        }
    }

    public final void drawDashedLine(Canvas canvas, float startX, float endX, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        PathEffect[] effects = new PathEffect[1];
        // Dashes of 3 px and gaps of 4 px, with the pattern shifted by 5 px at the start.
        effects[0] = new DashPathEffect(new float[]{3, 4}, 5);
        paint.setPathEffect(effects[0]);
        Path path = new Path();
        path.moveTo(startX, y);
        path.lineTo(endX, y);
        paint.setColor(0xff8c8c8c);
        canvas.drawPath(path, paint);
    }

    public final void drawPointLabel(Canvas canvas, float maxValueX, float maxValueY, RankTrendInfo maxValue, int pos) {
        if (maxValue == null) {
            return;

        }

        if (avePosiView) {
            return;
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor2);

        // pos 1 marks the first entry, so text runs to the right; pos 0 marks the last, so it ends
        // at the point; others are centred. The text sits 10 px above the point.
        if (pos == 1) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else if (pos == 0) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        setTextSizeDp(textPaint, 9.f);

        String textStr = maxValue.getRank() + "/" + maxValue.getTatal();
        if (avePosiView) {
            textStr = (int) (maxValue.getRatio() * 100) + "%";
        }

        canvas.drawText(textStr, maxValueX, maxValueY - 10, textPaint);
    }

    /**
     * A single entry is drawn as a hollow circle of radius 3dp at the right edge, where
     * computeLabels also puts its only date label.
     */
    public final void drawSinglePoint(Canvas canvas) {
        float pointY = ratioToY(dataList.get(0).getRatio());
        float pointX = rightX;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(singlePointColor);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        canvas.drawCircle(pointX, pointY, 3 * density, p);

        drawPointLabel(canvas, pointX, pointY, dataList.get(0), 0);
    }

    public void drawTrendLine(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        Paint p = this.paint;

        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.SQUARE);
        p.setStrokeWidth(2);

        float startX = 0, startY = 0, stopX = 0, stopY = 0;
        float mStartX = 0;
        RankTrendInfo stopInfo = null;
        RankTrendInfo maxValue = null;
        float maxValueX = 0;
        float maxValueY = 0;
        int pos = -1;

        int itemCount = dataList.size();

        Path trendPath = new Path();
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        LinearGradient grad = new LinearGradient(0, 0, 0, getHeight(), new int[]{Color.argb(50, 193, 193, 193), Color.argb(50, 193, 193, 193), Color.argb(50, 193, 193, 193)}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(grad);

        // A list of two or more entries needs startInfo and endInfo set, since the fill and guide
        // lines read both ratios.
        if (dataList != null && dataList.size() == 1) {
            drawSinglePoint(canvas);
            return;
        }

        for (int i = 0; i < itemCount; i++) {
            RankTrendInfo rankTrendInfo = dataList.get(i);

            // Each step draws from the previous entry's point to this one; for the first entry
            // start equals stop, so that segment has zero length.
            startX = stopX;
            stopX = indexToX(i);
            if (i == 0) {
                startX = stopX;
            }

            startY = stopY;
            stopY = ratioToY(rankTrendInfo.getRatio());
            if (i == 0) {
                startY = stopY;
            }

            //设置线和在的颜色
            p.setColor(lineColor2);

            canvas.drawLine(startX, startY, stopX, stopY, p);

            //塞入点
            trendPath.lineTo(stopX, stopY);

            //第一个点
            if (i == 0) {
                // The fill contour starts at the first point; after the last point it drops to
                // endInfo's level, runs back to the first x and closes, shading the area between
                // the line and that level.
                trendPath.moveTo(stopX, stopY);
                mStartX = stopX;
                maxValueX = mStartX;
                maxValueY = stopY;
                stopInfo = rankTrendInfo;
                maxValue = stopInfo;
                pos = 1;
            }

            //最后一个点
            if (i == (itemCount - 1)) {
                trendPath.lineTo(stopX, ratioToY(endInfo.getRatio()));
                trendPath.lineTo(mStartX, ratioToY(endInfo.getRatio()));
                trendPath.close();
            }

            // The label tracks the entry with the largest ratio; the comparison is strict, so ties
            // keep the earliest such entry, and pos records whether it is last or in the middle.
            if (rankTrendInfo.getRatio() > stopInfo.getRatio()) {
                if (i == (itemCount - 1)) {
                    maxValueX = stopX;
                    maxValueY = stopY;
                    stopInfo = rankTrendInfo;
                    maxValue = stopInfo;

                    pos = 0;
                } else {
                    maxValueX = stopX;
                    maxValueY = stopY;
                    stopInfo = rankTrendInfo;
                    maxValue = stopInfo;

                    pos = 2;
                }

            }

        }

        drawPointLabel(canvas, maxValueX, maxValueY, maxValue, pos);

        canvas.drawPath(trendPath, mPaint);

        // Guide lines start at startInfo's level and step a quarter of the way toward endInfo's
        // level each time, giving lines at 0, 1/4, 1/2 and 3/4; the fifth pass only writes a
        // percent label at endInfo's level.
        float baseY = ratioToY(startInfo.getRatio());
        float stopOffect = (startInfo.getRatio() - endInfo.getRatio()) / 4;
        float startOffect = (ratioToY(startInfo.getRatio()) - ratioToY(endInfo.getRatio())) / 4;

        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                if (avePosiView) {
                    drawDashedLine(canvas, getStringWidth(), rightX - 1, baseY - i * startOffect);
                } else {
                    drawDashedLine(canvas, leftX - 1, rightX - 1, baseY - i * startOffect);
                }
            }

            if (avePosiView) {
                Paint labelPaint = this.paint;
                setTextSizeDp(labelPaint, 9.f);
                // Half of the ascent height, less 4 px, is added to the baseline so each percent
                // label sits roughly centred on its guide line.
                float bs = -labelPaint.ascent() - 4;
                labelPaint.setColor(textColor2);
                // The label ratio steps by a quarter of the ratio range: with start 0.2 and end
                // 0.6 the labels read 20.00%, 30.00%, 40.00%, 50.00% and 60.00%.
                canvas.drawText(formatPercent(2, (startInfo.getRatio() - i * stopOffect) * 100), getPaddingLeft() + layoutParams.leftMargin, baseY - i * startOffect + bs / 2, labelPaint);
            }
        }
    }

    public void drawSelectedPoint(Canvas canvas) {
        if (dataList == null) {
            return;
        }

        // Draws nothing for an index outside the list, a single-entry chart, or index 0 when the
        // first two entries share a date.
        if (dataList.size() < checkPos + 1 || checkPos < 0) {
            return;
        }

        if (dataList.size() == 1) {
            return;
        }

        if (checkPos == 0 && dataList.size() > 1 && dataList.get(0).getDate().equals(dataList.get(1).getDate())) {
            return;
        }

        RankTrendInfo valueInfo = dataList.get(checkPos);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(lineColor2);
        float checkPointX = indexToX(checkPos);
        float checkPointY = ratioToY(valueInfo.getRatio());

        // The vertical line starts a third of the way down from topY to the point and runs to the
        // label strip: with topY 0 and the point at 150 it begins at 50.
        canvas.drawLine(checkPointX, checkPointY - (checkPointY - topY) * 2 / 3, checkPointX, labelBaseY, p);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(4);
        canvas.drawCircle(checkPointX, checkPointY, 3 * density, p);

        pointInfoShown = true;
        String infoStr = "";
        infoText.setTextSize(10);
        infoStr = DateUtils.formatDate(valueInfo.getDate()) + "  " + valueInfo.getRank() + "/" + valueInfo.getTatal();

        if (avePosiView) {
            infoStr = DateUtils.formatDate(valueInfo.getDate()) + "  " + formatPercent(2, valueInfo.getRatio() * 100);
        }

        // Writes the selected entry's date and rank over total, or its percent in percent view,
        // into the info line during drawing.
        infoText.setText(infoStr);
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {
    }

    @Override
    public void drawGrid(Canvas canvas) {
        //绘制网格
        Paint p = this.paint;
        p.setColor(0xfff3f2f1);

        float startX = leftX;
        float stopX = rightX;

        Paint mPaint = this.paint;
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2);
        // The shared paint is set to the line colour for both axes; with no endInfo there is no
        // baseline level and no axis is drawn.
        mPaint.setColor(lineColor2);
        if (endInfo == null) {
            return;
        }

        if (avePosiView) {
            //横向底线
            drawLine(canvas, getStringWidth(), ratioToY(endInfo.getRatio()), stopX - 1, ratioToY(endInfo.getRatio()), mPaint);
            //纵向左线
            drawLine(canvas, getStringWidth(), chartBottom / 6, getStringWidth(), ratioToY(endInfo.getRatio()), mPaint);
        } else {
            //横向底线
            drawLine(canvas, startX - 1, ratioToY(endInfo.getRatio()), stopX - 1, ratioToY(endInfo.getRatio()), mPaint);

            //纵向左线
            drawLine(canvas, startX - 1, chartBottom / 6, startX - 1, ratioToY(endInfo.getRatio()), mPaint);
        }
    }

    public void drawAxisLabels(Canvas canvas) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(textColor2);
        setTextSizeDp(p, 9.f);

        p.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so subtracting half of twice the ascent moves the baseline below
        // labelBaseY by one ascent height plus 6 px, then 5 px is taken back when drawing.
        float textHeight = p.ascent() * 2;
        float labelBottomY = labelBaseY + 6 - textHeight / 2;

        if (labelXs == null || dateLabels == null) {
            return;
        }

        int labelCount = labelXs.length;
        for (int i = 0; i < labelCount; i++) {
            if (dateLabels[i] != null && dataList != null) {
                // Aligning the first label left and the last right keeps both inside the plot
                // edges; a lone label takes the right-aligned branch and ends at rightX.
                if (i == 0 && labelCount != 1) {
                    p.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(dateLabels[i], labelXs[i], labelBottomY - 5, p);
                } else if (i == labelCount - 1) {
                    p.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(dateLabels[i], labelXs[i], labelBottomY - 5, p);
                } else {
                    p.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(dateLabels[i], labelXs[i], labelBottomY - 5, p);
                }
            }
        }
    }

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int type) {
        pointType = type;
    }

    public void setIsAvePosiView(boolean isAvePosiView){
        avePosiView = isAvePosiView;
        // Percent view shifts the left edge 65 px right for the scale labels and needs
        // computeBounds to have set layoutParams first; infoText must exist, so this is called
        // after inflation.
        if(avePosiView){
            infoText.setText("");
            leftX = this.getPaddingLeft() + layoutParams.leftMargin + 65;
        } else {
            infoText.setText("我的排名/组合总数");
            hintView.setVisibility(View.INVISIBLE);
            if (layoutParams != null) {
                leftX = this.getPaddingLeft() + layoutParams.leftMargin;
                // Switching back restores the plain left edge and rebuilds label positions to
                // match it.
                computeLabels();
            }
        }
    }

    public String formatPercent(int scale, float num) {
        // Builds a pattern such as "%.2f" from scale, so formatPercent(2, 12.5f) returns "12.50%".
        String formatStr = "%." + scale + "f";
        return String.format(formatStr, num) + "%";
    }

    public interface PressedGetPointListener {
        void onPressedGetPoint(String pointDate, boolean isFinish);
    }

    public interface TapUpListener {
        void onTapUp(String upPointDate, String nextPointDate, boolean isFinish);
    }
}
