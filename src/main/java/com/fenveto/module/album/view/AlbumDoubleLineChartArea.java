/*
 * Draws two rate lines on one chart, with event markers placed on the second line, from a list of
 * chart entries. setChartData drops entries that repeat the last kept date and scales each kept
 * entry's two rates by 10000. It then derives the x labels, the five padded y-axis values and
 * their coloured percent texts. onLayout fixes the plot bounds that xOf and yOf map into. On each
 * draw, drawYLabels first re-measures maxLabel and leftTextWidth, which every later x position
 * depends on. drawPoints then records the on-screen markers in drawnPoints, which setHighLightData
 * searches by id so drawHighLight can place a bitmap over the chosen marker.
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

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.IpCombIncomeChartInfo;
import com.fenveto.common.entity.IpStockLineChartInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

public class AlbumDoubleLineChartArea extends CTrlPicAreaAbstract {
    public Rect chartRect = new Rect();
    public boolean ready = false;
    public int checkPos = -1;
    public int dataCount = 0;
    public Context context;
    public Resources resources;
    public IpStockLineChartInfo highLightInfo = null;
    public Bitmap buyBitmap;
    public Bitmap sellBitmap;
    public Bitmap meetBitmap;
    public Bitmap reportBitmap;
    /**
     * Markers drawn in the latest drawPoints pass, each carrying its screen position through
     * setNx/setNy; cleared and rebuilt on every draw.
     */
    public List<IpStockLineChartInfo> drawnPoints = new ArrayList<>();

    public void setIsNeedDrawCheck(boolean toDrawCheck) {
    }

    public List<IpCombIncomeChartInfo> dataList = new ArrayList<>(); //储备数据对象，包括操作数据，例如买卖点
    public List<IpCombIncomeChartInfo> rateList = new ArrayList<>();
    public List<String> dateList = new ArrayList<>();    //x坐标点对象集合
    public float[] xLabelPositions; //X轴文字所在坐标
    public String[] xLabels; //X轴文字集合
    public boolean hasDrawBuyPoint = true;  //是否需要画买点
    public boolean hasDrawSellPoint = true; //是否需要画卖点
    public boolean hasDrawMeetPoint = true; //是否需要画会议点
    public boolean hasDrawReportPoint = true; //是否需要画报告点

    /**
     * A view built in code is ready at once, while the inflated constructor waits for
     * onFinishInflate; both load the four marker bitmaps up front.
     */
    public AlbumDoubleLineChartArea(Context context) {
        super(context);
        ready = true;
        setWillNotDraw(false);
        initContext(context);
        loadBitmaps();
    }

    public AlbumDoubleLineChartArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initContext(context);
        loadBitmaps();
    }

    /**
     * Height left for the grid rows after padding and one line of x-label text; drawGrid and
     * drawYLabels divide it into centerLine + 1 equal steps.
     */
    private float getSpaceHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop() - getTextHeight();
    }

    /**
     * Called from onLayout only when the bounds change. With height 240, no padding and text
     * height 20, topY is 10 and bottomY is 210, leaving 10px of slack inside the text band.
     */
    public final void updateChartRect() {
        chartRect.set(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        topY = getPaddingTop() + 10;
        bottomY = getHeight() - getTextHeight() - getPaddingBottom() - 10;
        rightX = getWidth() - getPaddingRight() - 1;
    }

    /**
     * The second list is matched to kept entries by index, not by date, so it needs at least as
     * many entries as survive the date filter; a shorter list throws inside the try, which resets
     * dataList and shows a toast.
     */
    public void setChartData(List<IpCombIncomeChartInfo> data, List<IpCombIncomeChartInfo> rateList) {
        this.dataList = data;
        dateList.clear();
        this.rateList.clear();
        List<IpCombIncomeChartInfo> keptList = new ArrayList<>();
        if (data != null) {
            try {
                if (data.size() > 0) {
                    String lastKeptDate = "";
                    for (int i = 0; i < data.size(); i++) {
                        String formattedDate = DateUtils.formatDate(data.get(i).getDate());
                        // Only the last kept date is compared, so just consecutive repeats are
                        // dropped; dateList stores the raw date while the comparison uses the
                        // formatted one.
                        if (formattedDate.equals(lastKeptDate)) continue;
                        else dateList.add(data.get(i).getDate());
                        // The kept entries get their rates below and go into rateList, which
                        // computeAxisValues scans.
                        keptList.add(data.get(i));
                        lastKeptDate = formattedDate;
                    }
                    for (int i = 0; i < keptList.size(); i++) {
                        IpCombIncomeChartInfo info = keptList.get(i);
                        // Rates are stored as hundredths of a percent: a rate of 0.0523 becomes
                        // 523, and getCoordinateByAxep later shows it as 5.23%.
                        info.setHsRate(rateList.get(i).getRate() * 10000);
                        info.setSyRate(keptList.get(i).getRate() * 10000);
                        this.rateList.add(info);
                    }
                    dataCount = dateList.size();
                    // Kept at 1 or more so xOf never divides by zero; with a single point xOf(0)
                    // falls on the left edge.
                    maxIndex = dataCount > 1 ? dataCount - 1 : 1;
                    computeXLabels();
                    // Axis values must exist before getCoordinateByAxep builds the label texts
                    // from them, so these three calls keep this order.
                    computeAxisValues();
                    setArrayCoordinate(getCoordinateByAxep());
                }
            } catch (Exception e) {
                this.dataList = new ArrayList<>();
                ToastHelper.showShortToast(context, "数据有误");
            }

        }
    }

    /**
     * Picks up to three date labels for the left edge, centre and right edge. With 10 points the
     * middle label is dateList[5]; 5 points use indexes 0, 2 and 4. A single point gets one label
     * at rightX, which drawXLabels then skips.
     */
    public final void computeXLabels() {
        if (dateList == null || dateList.size() <= 0) return;
        int dataCount = this.dataCount;
        String startDate = dateList.get(0);
        float centerCoordinate = (leftOffset + leftTextWidth + rightX) / 2;
        if (dataCount == 4 || dataCount > 5) {
            int position = dataCount / 2;
            String midDate = dateList.get(position);
            String endDate = dateList.get(dateList.size() - 1);
            String start = startDate;
            // A start date of "0" is replaced by the second date, so the left label shows a real
            // date.
            if (startDate.equals("0")) start = dateList.get(1);
            String[] labels = new String[]{start, midDate, endDate};
            xLabels = labels;
            float[] positions = new float[]{leftOffset + leftTextWidth, centerCoordinate, rightX};
            xLabelPositions = positions;
        } else if (dataCount == 5) {
            String[] labels = new String[]{startDate, dateList.get(2), dateList.get(4)};
            xLabels = labels;
            float[] positions = new float[]{leftOffset + leftTextWidth, centerCoordinate, rightX};
            xLabelPositions = positions;
        } else if (dataCount == 3) {
            String[] labels = new String[]{startDate, dateList.get(1), dateList.get(2)};
            xLabels = labels;
            float[] positions = new float[]{leftOffset + leftTextWidth, centerCoordinate, rightX};
            xLabelPositions = positions;
        } else if (dataCount == 2) {
            String[] labels = new String[]{startDate, dateList.get(dataCount - 1)};
            xLabels = labels;
            float[] positions = new float[]{leftOffset + leftTextWidth, rightX};
            xLabelPositions = positions;
        } else if (dataCount == 1) {
            String[] labels = new String[]{startDate};
            xLabels = labels;
            float[] positions = new float[]{rightX};
            xLabelPositions = positions;
        }
    }


    /**
     * Largest x index used by xOf; set by setChartData.
     */
    public int maxIndex;
    public int rightX;
    public float topY;
    public float bottomY;

    /**
     * 计算出Y值，放到axisValues
     */
    public int[] axisValues;

    /**
     * Scans both rates of every entry in rateList; when rateList is empty, the max and min guard
     * leaves the previous axisValues untouched.
     */
    public final void computeAxisValues() {
        if (dataList != null) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (int i = 0; i < rateList.size(); i++) {
                if (rateList.get(i).getHsRate() > max) max = (int) rateList.get(i).getHsRate();
                if (rateList.get(i).getSyRate() > max) max = (int) rateList.get(i).getSyRate();
                if (rateList.get(i).getHsRate() < min) min = (int) rateList.get(i).getHsRate();
                if (rateList.get(i).getSyRate() < min) min = (int) rateList.get(i).getSyRate();
            }
            if (max != Integer.MIN_VALUE && min != Integer.MAX_VALUE) {
                if (max == min) {
                    // Flat data gets room above and below. Both extremes at 500 give min -500 and
                    // max 1500; both at 0 give -1000 and 1000.
                    min = (min == 0 ? -1000 : min - Math.abs(min) * 2);
                    max = (max == 0 ? 1000 : max + Math.abs(max) * 2);
                } else {
                    // Pads the range by 6 percent on each side. With max 800 and min 200, space is
                    // 36, giving 836 and 164, and then the axis values 836, 668, 500, 332 and 164.
                    int space = (max - min) * 3 / 50;
                    max += space;
                    min -= space;
                }
                int halfMax = (max + min) / 2;
                int[] int_axisValues = {max, (max + halfMax) / 2, halfMax, (halfMax + min) / 2, min};
                axisValues = int_axisValues;
            }

        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        // ready is set in onFinishInflate, or at once when the view is created in code.
        if (!ready) return; //重要防止特殊情况
        canvas.save();
        // Order matters: drawYLabels sets maxLabel and leftTextWidth, computeXLabels then reuses
        // that width for label positions, and drawPoints must fill drawnPoints before
        // drawHighLight reads a marker from it.
        if (axisValues != null && axisValues.length > 0 && dataList != null && dataList.size() > 0) {
            drawYLabels(canvas);
            drawLines(canvas);
            computeXLabels();
            drawXLabels(canvas);
            drawPoints(canvas);
            if (highLightInfo != null && !highLightHidden) {
                drawHighLight(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {

    }

    @Override
    public void drawGrid(Canvas canvas) {
        paint.setColor(Color.parseColor("#" + "E4E4E4"));
        float startX = leftOffset, startY, stopX = rightX, stopY;
        if (axisValues != null) {
            // The widest value by digit count, with ".%" appended, stands in for the widest
            // formatted label, such as "-836" becoming "-836.%" for a label like "-8.36%".
            String maxLen = axisValues[0] + "";
            for (int i = 0; i < axisValues.length; i++) {
                if (String.valueOf(axisValues[i]).length() > maxLen.length()) {
                    maxLen = String.valueOf(axisValues[i]);
                }
            }
            maxLen += ".%";
            maxLabel = maxLen;
            leftTextWidth = paint.measureText(maxLabel, 0, maxLabel.length());
            startX = leftTextWidth;
            stopX = rightX;
        }
        startY = getPaddingTop();
        stopY = startY;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(DensityUtils.dp2px(this.context, 0.5f));
        //取消x坐标则画出底部X轴即可
        drawLine(canvas, startX, bottomY + 0.5f, stopX - 1, bottomY + 0.5f, paint);

        // Three inner lines plus the top and bottom lines give five rows, one for each entry of
        // axisValues.
        centerLine = 3;  //中间分割line
        if (centerLine > 0) {
            // With a space height of 200 and no top padding, space is 50 and the inner lines fall
            // at y 50, 100 and 150.
            float space = getSpaceHeight() / (centerLine + 1);

            drawLine(canvas, startX, topY + 0.5f, stopX, topY + 0.5f, paint);
            for (int i = 0; i < centerLine; i++) {
                startY += space;
                stopY = startY;
                drawLine(canvas, startX, startY, stopX, stopY, paint);
            }
        }
    }

    public int getCheckPos() {
        return checkPos;
    }

    /**
     * 根据坐标数据生成 5个坐标数据（上下取值为了美观）
     *
     * @return List<ColorText>
     */
    public List<ColorText> getCoordinateByAxep() {
        // Returns null when no axis values exist yet; otherwise it reads exactly five entries,
        // which computeAxisValues always supplies.
        if (axisValues == null) return null;
        List<ColorText> mArrayCoordinate = new ArrayList<>(axisValues.length);

        CField field = new CField(null);
        field.m_nFont = 12;
        field.m_sID = 2;

        field.m_lValue = axisValues[0];
        // Dividing by 100.0 turns hundredths of a percent into the shown text: 836 becomes
        // "8.36%", coloured by its sign through colorForValue.
        mArrayCoordinate.add(new ColorText(0, field.GetString(), axisValues[0] / 100.0 + "%", colorForValue(axisValues[0])));

        field.m_lValue = axisValues[1];
        mArrayCoordinate.add(new ColorText(0, field.GetString(), axisValues[1] / 100.0 + "%", colorForValue(axisValues[1])));

        field.m_lValue = axisValues[2];
        mArrayCoordinate.add(new ColorText(0, field.GetString(), axisValues[2] / 100.0 + "%", colorForValue(axisValues[2])));

        field.m_lValue = axisValues[3];
        mArrayCoordinate.add(new ColorText(0, field.GetString(), axisValues[3] / 100.0 + "%", colorForValue(axisValues[3])));

        field.m_lValue = axisValues[4];
        mArrayCoordinate.add(new ColorText(0, field.GetString(), axisValues[4] / 100.0 + "%", colorForValue(axisValues[4])));

        return mArrayCoordinate;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ready = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateChartRect();
        }
    }

    /**
     * @param x     点x坐标
     * @param y     点y坐标
     * @param paint 画笔
     * @param info  IpStockLineChartInfo数据对象,代表的当前点
     * @desc 绘制一个表示点
     */
    public final void drawPoint(Canvas canvas, float x, float y, Paint paint, IpStockLineChartInfo info) {
        // A 6dp stroke with a round cap makes canvas.drawPoint render a filled dot 6dp across.
        paint.setStrokeWidth(DensityUtils.dp2px(context, 6));
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (info.getType() == 1 || info.getType() == 4) {
            paint.setColor(Color.parseColor("#FFCB3E"));
        }
        if (info.getType() == 2 || info.getType() == 5) {
            paint.setColor(Color.parseColor("#43B5FF"));
        }
        // Types 3 and 7 are coloured by orderFlag: 1 gets one colour, and any other flag gets the
        // second colour.
        if (info.getType() == 3 || info.getType() == 7) {
            if (info.getOrderFlag() == 1) {
                paint.setColor(Color.parseColor("#FF4421"));//FF4421
            } else {
                paint.setColor(Color.parseColor("#33B850"));//33B850
            }
        }
        // Only entries with a non-zero type and dotFlag 1 are painted and recorded, so type 0
        // entries never reach drawnPoints even though drawPoints passes them in.
        if (info.getType()!=0&&info.getDotFlag() == 1){
            info.setNx(x);
            info.setNy(y);
            drawnPoints.add(info);
            canvas.drawPoint(x, y, paint);
        }

    }

    /**
     * 坐标点X轴偏移量
     */
    public float xOf(int position) {
        // Linear interpolation from the plot's left edge (leftOffset + leftTextWidth) to rightX.
        // With a left edge of 40, rightX 340 and maxIndex 3, position 1 maps to (40*2 + 340) / 3 =
        // 140.
        return ((leftOffset + leftTextWidth) * (maxIndex - position) + position * rightX) / maxIndex;
    }

    /**
     * 对应坐标点Y轴的偏移量
     */
    public float yOf(float value) {
        if (axisValues != null) {
            float result;
            if (axisValues[0] - axisValues[4] != 0) {
                // Maps axisValues[0] to topY and axisValues[4] to bottomY. With topY 10, bottomY
                // 210 and an axis from 836 to 164, a value of 500 gives (336*10 + 336*210) / 672 =
                // 110.
                result = ((value - axisValues[4]) * topY + (axisValues[0] - value) * bottomY) /
                        (float) (axisValues[0] - axisValues[4]);
            } else {
                result = topY;
            }
            // Clamping keeps values outside the padded axis on the plot edge instead of off the
            // chart.
            if (result < topY)
                result = topY;
            else if (result > bottomY)
                result = bottomY;
            return result;
        }
        return 0;
    }

    public void drawLines(Canvas canvas) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        Paint p = paint;
        String maxLen = maxLabel;
        // leftTextWidth is measured again here with the shared paint, so line x positions use that
        // paint's text size rather than the 9dp label paint's.
        leftTextWidth = p.measureText(maxLen, 0, maxLen.length());
        int len = dataCount;
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(2);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        float lastX = 0, lastY1 = 0, lastY2 = 0;
        float startY, endY1, startX, endY;
        // Reads dataCount entries of rateList; each step joins the previous point to the current
        // one for both rates, and the first step draws a zero-length segment.
        for (int i = 0; i < len; i++) {
            IpCombIncomeChartInfo info = rateList.get(i);
            startX = xOf(i);
            if (i == 0) {
                lastX = startX;
            }
            p.setColor(resources.getColor(R.color.album_chart_color_1));
            startY = yOf(info.getHsRate());
            canvas.drawLine(lastX, i == 0 ? startY : lastY1, startX, startY, p);
            endY1 = yOf(info.getSyRate());
            endY = i == 0 ? endY1 : lastY2;
            p.setColor(resources.getColor(R.color.album_chart_color_2));
            canvas.drawLine(lastX, endY, startX, endY1, p);
            lastY2 = endY1;
            lastX = startX;
            lastY1 = startY;
        }
    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9);
    }

    public String maxLabel="4";

    /**
     * 添加数据时设置数据点数量
     *
     * @param n 点的数量
     */
    public void setDataCount(int n) {
        // Overrides the count derived in setChartData; drawLines reads this many rateList entries,
        // so n must not exceed its size.
        dataCount = n;
    }

    /**
     * @desc 是否画买点
     */
    public void setHasDrawBuyPoint(boolean flag) {
        // postInvalidate queues the redraw, so these toggles can be called off the UI thread.
        hasDrawBuyPoint = flag;
        postInvalidate();
    }

    /**
     * @desc 是否画卖点
     */
    public void setHasDrawSellPoint(boolean flag) {
        hasDrawSellPoint = flag;
        postInvalidate();
    }

    /**
     * @desc 是否画会议点
     */
    public void setHasDrawMeetPoint(boolean flag) {
        hasDrawMeetPoint = flag;
        postInvalidate();
    }

    /**
     * @desc 是否画报告点
     */
    public void setHasDrawReportPoint(boolean flag) {
        hasDrawReportPoint = flag;
        postInvalidate();
    }

    /**
     * Set by a null passed to setHighLightData; it hides the highlight but keeps highLightInfo.
     */
    public boolean highLightHidden = false;

    /**
     * @param data
     * @desc 设置高亮点数据 用于外部指定高亮点的数据  为null则代表隐藏高亮数据 并不是去除高亮
     */
    public void setHighLightData(IpStockLineChartInfo data) {
        // Matches by dataId against the markers of the last draw, so it finds nothing before the
        // first drawPoints pass. When several match, the last wins; when none match, the previous
        // highlight and hidden state stay as they were.
        if (data != null) {
            for (int i = 0; i < drawnPoints.size(); i++) {
                if (data.getDataId() == drawnPoints.get(i).getDataId()) {
                    this.highLightInfo = drawnPoints.get(i);
                    highLightHidden = false;
                }
            }
        } else {
            highLightHidden = true;
        }
        postInvalidate();
    }

    /**
     * @desc 画各类标记点
     */
    public void drawPoints(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float startX = 0f;
        float startY = 0f;
        float lastX = 0f;
        float lastY1 = 0f;
        String maxLen = maxLabel;
        leftTextWidth = paint.measureText(maxLen, 0, maxLen.length());
        // Walks every dataList entry, including those setChartData dropped as repeated dates, and
        // locates each one on the rate line by its raw date.
        int dataCount = dataList.size();
        int dateIndex = 0;
        drawnPoints.clear();
        String lastDate = "";
        for (int i = 0; i < dataCount; i++) {
            IpStockLineChartInfo item = dataList.get(i);
            for (int j = 0; j < rateList.size(); j++) {
                // An entry whose date is not found in rateList keeps the index found for the
                // previous entry.
                if (item.getDate().equals(rateList.get(j).getDate())) {
                    dateIndex = j;
                    break;
                }
            }
            startX = xOf(dateIndex);
            if (dateIndex == 0) {
                lastX = startX;
            }
            // Markers sit on the second (syRate) line at their date's x position.
            startY = yOf(rateList.get(dateIndex).getSyRate());
            // Consecutive entries with the same date reuse one position, so their markers stack on
            // one spot.
            if (!lastDate.equals(item.getDate())) {
                lastX = startX;
                lastY1 = startY;
            }
            if (item.getType() == 0) {
                drawPoint(canvas, lastX, lastY1, paint, item);
            }
            if ((item.getType() == 1 || item.getType() == 4) && hasDrawMeetPoint) {//type=1/4是调研和会议
                drawPoint(canvas, lastX, lastY1, paint, item);
            }
            if ((item.getType() == 2 || item.getType() == 5) && hasDrawReportPoint) {//type=2/5是报告
                drawPoint(canvas, lastX, lastY1, paint, item);
            }
            if ((item.getType() == 3 || item.getType() == 7) && item.getOrderFlag() == 1 && hasDrawBuyPoint) {//type=3/7&&orderFlag=1是买点
                drawPoint(canvas, lastX, lastY1, paint, item);
            }
            // Sell markers require type 3 and orderFlag -1, while buy markers accept type 3 or 7.
            if (item.getType() == 3 && item.getOrderFlag() == -1 && hasDrawSellPoint) {//type=3&&orderFlag=-1是卖点
                drawPoint(canvas, lastX, lastY1, paint, item);
            }
            lastDate = item.getDate();
        }
    }

    public final void drawHighLight(Canvas canvas) {

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        int drawableW = DensityUtils.dp2px(context, 8);

        // The bitmap's top-left corner is shifted 8dp up and left from the centre stored by
        // drawPoint.
        float x = highLightInfo.getNx() - drawableW;
        float y = highLightInfo.getNy() - drawableW;

        if ((highLightInfo.getType() == 1 || highLightInfo.getType() == 4) && hasDrawMeetPoint) {//type=1/4是调研和会议
            canvas.drawBitmap(meetBitmap, x, y, paint);
        }
        if ((highLightInfo.getType() == 2 || highLightInfo.getType() == 5) && hasDrawReportPoint) {//type=2/5是报告
            canvas.drawBitmap(reportBitmap, x, y, paint);
        }
        // For types 3 and 7, any orderFlag other than 1 takes the sell bitmap when
        // hasDrawSellPoint is set.
        if ((highLightInfo.getType() == 3 || highLightInfo.getType() == 7)) {//type=3/7&&orderFlag=1是买点
            if (highLightInfo.getOrderFlag() == 1) {
                if (hasDrawBuyPoint)
                    canvas.drawBitmap(buyBitmap, x, y, paint);
            } else if (hasDrawSellPoint)
                canvas.drawBitmap(sellBitmap, x, y, paint);//type=3&&orderFlag=-1是卖点

        }

    }

    public void drawYLabels(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(resources.getColor(R.color.gray_color));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        setCoordinateTextSize(mPaint);
        mPaint.setAntiAlias(true);
        // Repeats the width measurement from drawGrid, so maxLabel is current even if the grid is
        // not drawn again.
        String maxLen = axisValues[0] + "";
        for (int i = 0; i < axisValues.length; i++) {
            if (String.valueOf(axisValues[i]).length() > maxLen.length()) {
                maxLen = String.valueOf(axisValues[i]);
            }
        }
        maxLen += ".%";
        maxLabel = maxLen;
        leftTextWidth = mPaint.measureText(maxLabel, 0, maxLabel.length());
        int len = axisValues.length;
        float textHeight = getTextHeight();
        float endY = 0f;
        int space = (axisValues.length - 1);
        float distance = getSpaceHeight() / (centerLine + 1);
        float startX = leftOffset;
        for (int i = 0; i < len; i++) {
            // The top label's baseline sits a third of a text height below topY so the text hangs
            // just under the top line; the bottom label rests on bottomY.
            if (i == 0) {
                mPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                endY = textHeight / 3 + topY;
            } else if (i == space) {
                mPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                endY = bottomY - 1;
            } else {
                mPaint.setColor(arrayCoordinate.get(i).getmNTextColor());
                endY = i * distance + topY;
            }
            // Right-aligned at leftOffset + leftTextWidth, so every label ends where the plot
            // begins; the text and colour come from the entries built by getCoordinateByAxep.
            canvas.drawText(arrayCoordinate.get(i).getMstrZDF(), leftTextWidth + startX, endY, mPaint);
        }
    }

    public void drawXLabels(Canvas canvas) {
        Paint aPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aPaint.setAntiAlias(true);
        aPaint.setColor(Color.parseColor("#999999"));
        setTextSizeDp(aPaint, 10);
        aPaint.setTextAlign(Paint.Align.CENTER);
        float yh = bottomY - 1;
        // ascent() is negative, so this moves the baseline down by one and a half ascents, below
        // the x axis.
        yh -= aPaint.ascent() * 3 / 2;
        if (xLabelPositions != null && xLabels != null && xLabelPositions.length != 1) {

            int len = xLabelPositions.length;
            for (int i = 0; i < len; i++) {
                if (xLabels[i] != null) {
                    // Edge labels are aligned inward, left at the left edge and right at rightX,
                    // so they stay inside the view; edge labels of one character or less are
                    // skipped.
                    if (i == 0) {
                        if (xLabels[i].length() > 1) {
                            aPaint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(xLabels[i], xLabelPositions[i], yh, aPaint);
                        }
                    } else if (i == len - 1) {
                        if (xLabels[i].length() > 1) {
                            aPaint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(xLabels[i], xLabelPositions[i], yh, aPaint);
                        }

                    } else {
                        aPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(xLabels[i], xLabelPositions[i], yh, aPaint);
                    }

                }

            }
        }
    }


    /**
     * Chooses the rise colour for positive values, the fall colour for negative values and the
     * flat colour for zero.
     */
    public final int colorForValue(int value) {
        int zdtcolor = AppUtils2.flatColor;
        if (value > 0.0) {
            zdtcolor = AppUtils2.riseColor;
        } else if (value < 0.0) {
            zdtcolor = AppUtils2.fallColor;
        }
        return zdtcolor;
    }

    public final void initContext(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        this.resources = context.getResources();
    }

    /**
     * Each bitmap loads only while still null, and the cast needs each resource to be a bitmap
     * drawable.
     */
    public final void loadBitmaps() {
        if (buyBitmap == null) {
            buyBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_album_buy_point)).getBitmap();
        }
        if (sellBitmap == null) {
            sellBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_album_sell_point)).getBitmap();
        }
        if (meetBitmap == null) {
            meetBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_album_meeting_point)).getBitmap();
        }
        if (reportBitmap == null) {
            reportBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.img_album_report_point)).getBitmap();
        }
    }

}
