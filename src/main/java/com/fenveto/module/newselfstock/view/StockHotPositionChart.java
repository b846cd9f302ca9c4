/*
 * Draws a two-line chart: a close-price line measured against a left scale and a heat (or, in
 * group mode, component) line measured against a right scale, sharing one x axis with date labels
 * under it. dataMode chooses whether the stock list or the group list feeds every step.
 * setDataMode must be called before setStockTwoLineData or setGroupTwoLineData. Those setters
 * rebuild, in order, the point count, the close scale and left label width, the date labels, the
 * heat scale and the right-axis label list, then request a redraw. onLayout recomputes the chart
 * edges that all coordinate methods read, and drawContent paints grid and left labels, trend lines
 * and dates.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.ChatPointPositionInfo;
import com.fenveto.common.entity.ColorText;
import com.fenveto.common.entity.CombPositionChartInfo;
import com.fenveto.common.entity.StockHotChartInfo;
import com.fenveto.module.selfstock.view.CtrlSelfLineChartArea;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class StockHotPositionChart extends CTrlPicAreaAbstract {

    public Rect plotRect;
    public Context context;
    public Resources resources;
    /**
     * Set only in onFinishInflate, so an instance that is never inflated from XML draws no
     * content.
     */
    public boolean inflated = false;// 当前视图是否已经填充好
    public float chartTop;
    public float chartBottom;
    public int chartRight;
    /**
     * Five values from top to bottom, filled by updateHeatScale; null until data arrives, which
     * makes yForHeat return 0 and getCoordinateByAxep return null.
     */
    public int[] heatScale;// 热度的每个数据点值
    /**
     * Always five values from top to bottom; these defaults stay in use until updateCloseScale
     * finds at least one data point.
     */
    public float[] closeScale;// 交易价 0% 25% 50% 75% 100%的数据点值
    /**
     * Parallel to dateLabels: entry i is the x position of label i.
     */
    public float[] dateLabelX;
    public String[] dateLabels;

    /**
     * Stays -1 unless set from outside, since nothing in this class changes it.
     */
    public int checkPos = -1;
    public int pointType = 0;
    /**
     * Number of gaps between points, used as the divisor in xForIndex: size minus one for two or
     * more points, otherwise the size itself.
     */
    public int pointCount;
    public List<StockHotChartInfo> stockData; // 正常数据
    public List<CombPositionChartInfo> groupData;// 组合持仓数据
    public List<ChatPointPositionInfo> chatPointInfos;
    // 数据展示模式：0-个股，1-组合
    public int dataMode;

    /**
     * The default close scale is 100 down to 0. setWillNotDraw(false) lets the view's own draw
     * pass run.
     */
    public StockHotPositionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.plotRect = new Rect();
        this.closeScale = new float[]{100, 75, 50, 25, 0};
        this.chatPointInfos = new ArrayList<>();
        this.stockData = new ArrayList<>();
        this.groupData = new ArrayList<>();
        this.dataMode = 0;
        this.setWillNotDraw(false);

        this.initResources(context);
        this.initialize();
    }

    // 返回不包括padding的控件高度
    private float getSpaceHeight() {
        // Also subtracts one text height for the date row under the chart; the result is divided
        // into bands to place the middle axis labels.
        return this.getHeight() - this.getPaddingBottom() - this.getPaddingTop() - this.getTextHeight();
    }

    /**
     * 根据当前宽、高及padding值计算绘图区域
     */
    public final void updateBounds() {
        // Edges are in the view's own coordinates, as the canvas in onDraw is.
        plotRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The 10 px insets at top and bottom keep the top and bottom scale values from touching
        // the edges; chartBottom also leaves a text row for the dates.
        chartTop = getPaddingTop() + 10;
        // 图表底部
        chartBottom = getHeight() - getTextHeight() - getPaddingBottom() - 10;
        // 右侧数值尺寸要根据文字进行调整。
        chartRight = getWidth() - getPaddingRight() - 1 - ((int) getSampleTextWidth() + 2);
    }

    /**
     * 设置交易价等份值,最大最小有个差值，防止最大和最小正好处于顶格和底格，显示不完全
     */
    public final void updateCloseScale() {
        // Stock mode works in float closes and always pads by 2 (or adds 4 when the minimum is 2
        // or less). Group mode uses int closes and pads only when the range is under 4.
        if (dataMode == 0) {
            if (stockData != null) {
                float maxValue = Integer.MIN_VALUE;
                // Sentinel above any int-range close; if the list is empty, both sentinels survive
                // the loop and the previous closeScale is kept.
                float minValue = 2147483648f;
                for (int i = 0; i < stockData.size(); i++) {
                    if (stockData.get(i).getClose() > maxValue) {
                        maxValue = stockData.get(i).getClose();
                    }
                    if (stockData.get(i).getClose() < minValue) {
                        minValue = stockData.get(i).getClose();
                    }
                }
                if (maxValue != Integer.MIN_VALUE
                        && minValue != 2147483648f) {
                    // Example: closes 10 and 14 become 8 and 16, giving {16, 14, 12, 10, 8}. With
                    // closes 1.5 and 3, the minimum is kept and the maximum becomes 7, giving {7,
                    // 5.625, 4.25, 2.875, 1.5}.
                    if (minValue > 2) {
                        minValue = minValue - 2;
                        maxValue = maxValue + 2;
                    } else {
                        maxValue = maxValue + 4;
                    }
                    // Midpoint of the padded range; the quarter points are then the midpoints of
                    // each half, so the five values are evenly spaced.
                    float heatJiou = (maxValue + minValue) / 2;
                    closeScale = new float[]{
                            maxValue,
                            (maxValue + heatJiou) / 2,
                            heatJiou,
                            (heatJiou + minValue) / 2,
                            minValue
                    };
                }
            }
        } else {
            if (groupData != null) {
                int maxValue = Integer.MIN_VALUE;
                int minValue = Integer.MAX_VALUE;
                for (int i = 0; i < groupData.size(); i++) {
                    if (groupData.get(i).getClose() > maxValue) {
                        maxValue = groupData.get(i).getClose();
                    }
                    if (groupData.get(i).getClose() < minValue) {
                        minValue = groupData.get(i).getClose();
                    }
                }
                if (maxValue != Integer.MIN_VALUE
                        && minValue != Integer.MAX_VALUE) {

                    // 如果最大值和最小值差值小于4，那么可以认为数据是相同的，需要将上下限各加多点
                    if (maxValue - minValue < 4) {
                        if (minValue > 2) {
                            minValue = minValue - 2;
                            maxValue = maxValue + 2;
                        } else {
                            maxValue = maxValue + 4;
                        }
                    }

                    int heatJiou = (maxValue + minValue) / 2;
                    closeScale = new float[]{
                            maxValue,
                            (maxValue + heatJiou) / 2,
                            heatJiou,
                            (heatJiou + minValue) / 2,
                            minValue
                    };
                }
            }
        }
        // The top value is taken as the widest label; its width becomes leftTextWidth, which moves
        // the left edge of the plot used by xForIndex and the date positions.
        measureLabelWidth(NumberFormatter.formatFloat2(closeScale[0]) + "");
    }

    /**
     * 更新底部时间坐标
     */
    public final void updateDateLabels() {
        // Cleared first, so an empty list leaves no dates from the previous data.
        dateLabels = null;
        dateLabelX = null;
        // Depends on chartRight and leftTextWidth, so it is run again from onLayout once real
        // edges exist. Before the first layout, chartRight is still 0.
        if (dataMode == 0) {
            if (stockData == null || stockData.size() <= 0)
                return;

            int len = stockData.size();
            String startDate = stockData.get(0).getMarketDate(); // 开始日期
            float centerX = (leftOffset + leftTextWidth + chartRight) / 2f;
            // Lists of 1, 2, 3 or 5 points get one label per chosen point. A list of 4, or more
            // than 5, falls to the four-label branch.
            if (len != 4 && len <= 5) {
                if (len == 5) {
                    dateLabels = new String[]{startDate,
                            stockData.get(2).getMarketDate(),
                            stockData.get(4).getMarketDate()};
                    dateLabelX = new float[]{leftOffset + leftTextWidth, centerX, chartRight};
                } else if (len == 3) {
                    dateLabels = new String[]{startDate,
                            stockData.get(1).getMarketDate(),
                            stockData.get(2).getMarketDate()};
                    dateLabelX = new float[]{leftOffset + leftTextWidth, centerX, chartRight};
                } else if (len == 2) {
                    dateLabels = new String[]{startDate, stockData.get(len - 1).getMarketDate()};
                    dateLabelX = new float[]{leftOffset + leftTextWidth, chartRight};
                } else if (len == 1) {
                    dateLabels = new String[]{startDate};
                    // A lone label is placed at the right edge, but drawDateLabels returns early
                    // when there is only one position, so it is never drawn.
                    dateLabelX = new float[]{chartRight};
                }
            } else {
                // A first date of "0" is replaced by the second entry's date; lists reaching this
                // branch have at least 4 entries, so index 1 exists.
                if ( startDate.equals("0")) {
                    startDate = stockData.get(1).getMarketDate();
                }
                // Example: 10 points pick indices 0, 3, 6 and 9 (len/3 = 3). The positions run
                // from the plot's left edge, through two interior points, to chartRight.
                dateLabels = new String[]{startDate,
                        stockData.get(len / 3).getMarketDate(),
                        stockData.get((len / 3) * 2).getMarketDate(),
                        stockData.get(len - 1).getMarketDate()};
                dateLabelX = new float[]{leftOffset + leftTextWidth,
                        (leftOffset + leftTextWidth * 2 + chartRight) / 3f,
                        (leftOffset + leftTextWidth + chartRight * 2) / 3f,
                        chartRight};
            }
        } else {
            // Same label choices as the stock branch, taken from groupData.
            if (groupData != null && groupData.size() > 0) {
                int len = groupData.size();
                String startDate = groupData.get(0).getMarketDate(); // 开始日期
                float centerX = (leftOffset + leftTextWidth + chartRight) / 2f;
                if (len != 4 && len <= 5) {
                    if (len == 5) {
                        dateLabels = new String[]{startDate,
                                groupData.get(2).getMarketDate(),
                                groupData.get(4).getMarketDate()};
                        dateLabelX = new float[]{leftOffset + leftTextWidth, centerX, chartRight};
                    } else if (len == 3) {
                        dateLabels = new String[]{startDate,
                                groupData.get(1).getMarketDate(),
                                groupData.get(2).getMarketDate()};
                        dateLabelX = new float[]{leftOffset + leftTextWidth, centerX, chartRight};
                    } else if (len == 2) {
                        dateLabels = new String[]{startDate, groupData.get(len - 1).getMarketDate()};
                        dateLabelX = new float[]{leftOffset + leftTextWidth, chartRight};
                    } else if (len == 1) {
                        dateLabels = new String[]{startDate};
                        dateLabelX = new float[]{chartRight};
                    }
                } else {
                    if ( startDate.equals("0")) {
                        startDate = groupData.get(1).getMarketDate();
                    }
                    dateLabels = new String[]{startDate,
                            groupData.get(len / 3).getMarketDate(),
                            groupData.get((len / 3) * 2).getMarketDate(),
                            groupData.get(len - 1).getMarketDate()};
                    dateLabelX = new float[]{leftOffset + leftTextWidth,
                            (leftOffset + leftTextWidth * 2 + chartRight) / 3f,
                            (leftOffset + leftTextWidth + chartRight * 2) / 3f,
                            chartRight};
                }
            }
        }
    }

    /**
     * 设置热度等份值,最大最小有个差值,防止最大和最小正好处于顶格和底格，显示不完全
     */
    public final void updateHeatScale() {
        // Stock mode pads around the heat range. Group mode anchors the minimum and rounds the
        // maximum so the range splits into four whole steps.
        if (dataMode == 0) {
            if (stockData != null) {
                int maxValue = Integer.MIN_VALUE;
                int minValue = Integer.MAX_VALUE;
                for (int i = 0; i < stockData.size(); i++) {
                    if (stockData.get(i).getHeat() > maxValue) {
                        maxValue = stockData.get(i).getHeat();
                    }
                    if (stockData.get(i).getHeat() < minValue) {
                        minValue = stockData.get(i).getHeat();
                    }
                }
                if (maxValue != Integer.MIN_VALUE
                        && minValue != Integer.MAX_VALUE) {
                    // Example: heats all 50 give a range of 150 to -50. All zero gives 1000 to
                    // -1000, so yForHeat never divides by zero.
                    if (maxValue == minValue) {// 最大最小相等，上下各加相同值
                        if (minValue == 0) {
                            maxValue = 1000;
                            minValue = -1000;
                        } else {
                            maxValue = maxValue + Math.abs(maxValue) * 2;
                            minValue = minValue - Math.abs(minValue) * 2;
                        }
                    } else {
                        // Pads by 6% of the range on each side. Example: heats 100 and 300 give a
                        // pad of 12, so 312 and 88, and the scale {312, 256, 200, 144, 88}.
                        int absValue = 3 * (maxValue - minValue) / 50;// 将上下% 值确定在一个合理的范畴内，防止上下一直边差值过大，中间重叠
                        maxValue = maxValue + absValue;
                        minValue = minValue - absValue;
                    }
                    // 如果最大值和最小值差值小于4，那么可以认为数据是相同的，需要将上下限各加多点
                    if (maxValue - minValue < 4) {
                        maxValue = maxValue + 4;
                    }
                    int heatJiou = (maxValue + minValue) / 2;
                    heatScale = new int[]{maxValue,
                            (maxValue + heatJiou) / 2,
                            heatJiou,
                            (heatJiou + minValue) / 2,
                            minValue};
                }
            }
        } else {
            if (groupData != null) {
                int maxValue = Integer.MIN_VALUE;
                int minValue = Integer.MAX_VALUE;
                for (int i = 0; i < groupData.size(); i++) {
                    if (groupData.get(i).getComponent() > maxValue) {
                        maxValue = groupData.get(i).getComponent();
                    }
                    if (groupData.get(i).getComponent() < minValue) {
                        minValue = groupData.get(i).getComponent();
                    }
                }
                if (maxValue != Integer.MIN_VALUE
                        && minValue != Integer.MAX_VALUE) {
                    int midValue = 0;
                    // Equal components force the floor to 0 and the ceiling to triple the value,
                    // or 1000 when it is 0. Otherwise the real minimum is kept.
                    if (maxValue == minValue) { //最大值和最小值相等,加大上限
                        if (minValue == 0) {
                            maxValue = 1000;
                            minValue = 0;
                        } else {
                            maxValue = maxValue + Math.abs(maxValue) * 2;
                            minValue = 0;
                        }
                    }
                    // 上限至少加1，并使上下限差值能被4整除
                    do {
                        // Example: minimum 0 and maximum 30 step to 31 and 32, stopping at 32,
                        // which gives {32, 24, 16, 8, 0}. Since the range is a multiple of 4, the
                        // quarter points come out as whole numbers.
                        maxValue++;
                    } while ((maxValue - minValue) % 4 != 0);
                    // Gives a floor-0 scale at least the steps 4, 3, 2, 1, 0. Example: components
                    // 0 and 1 reach 4 in the loop.
                    if (maxValue < 4) {
                        maxValue = 4;
                    }
                    midValue = (maxValue + minValue) / 2;
                    heatScale = new int[]{maxValue, (maxValue + midValue) / 2, midValue, (midValue + minValue) / 2, minValue};
                }
            }
        }
    }

    /**
     * 设置个股数据
     *
     * @param stockData 个股数据
     */
    public void setStockTwoLineData(List<StockHotChartInfo> stockData) {
        // A null list is stored but skips all recomputation, leaving the previous scales and
        // labels in place.
        this.stockData = stockData;
        if (this.stockData != null) {
            // Example: 5 points give 4 gaps, so index 4 lands on chartRight; a single point keeps
            // 1, so the divisor is never 0 for a non-empty list.
            pointCount = this.stockData.size() <= 1 ? this.stockData.size() : this.stockData.size() - 1;
            updateCloseScale();
            updateDateLabels();
            updateHeatScale();
            // Built after updateHeatScale so the right-axis labels match the new heat scale.
            setArrayCoordinate(getCoordinateByAxep());
            invalidate();
        }
    }

    /**
     * 设置组合持股数据
     *
     * @param groupData 组合持仓数据
     */
    public void setGroupTwoLineData(List<CombPositionChartInfo> groupData) {
        this.groupData = groupData;
        if (this.groupData != null) {
            // Same order of updates as setStockTwoLineData; updateCloseScale and updateHeatScale
            // read groupData here only if dataMode is already 1.
            pointCount = this.groupData.size() <= 1 ? this.groupData.size() : this.groupData.size() - 1;
            updateCloseScale();
            updateDateLabels();
            updateHeatScale();
            setArrayCoordinate(getCoordinateByAxep());
            invalidate();
        }
    }

    /**
     * 设置数据模式
     * @param dataMode 0-个股，1-组合
     */
    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public void setIsNeedDrawCheck(boolean isNeedDrawCheck) {
    }

    @Override
    public void drawContent(Canvas canvas) {
        // The three layers are drawn in order: grid and left labels, then both trend lines, then
        // dates.
        if (!inflated) return;
        this.drawGridLines(canvas);
        this.drawTrendLines(canvas);
        this.drawDateLabels(canvas);
    }

    @Override
    public void drawCoordinate(Canvas canvas) {
        // Passes leftOffset as the left edge; drawCoordinateTexts places its text to the right of
        // chartRight and does not use that value.
        drawCoordinateTexts(canvas, arrayCoordinate, chartTop, leftOffset, chartBottom, chartRight);
    }

    public int getCheckPos() {
        return checkPos;
    }

    public List<ChatPointPositionInfo> getChatPointInfo() {
        return chatPointInfos;
    }

    /**
     * 设置坐标系文本的尺寸，子类可重写进行修改
     *
     * @param brush 坐标文本的画笔
     */
    @Override
    public void setCoordinateTextSize(Paint brush) {
        // Applies to the right-axis labels, the left close labels and the width measured by
        // measureLabelWidth, so all three stay consistent.
        setTextSizeDp(brush, 9);
    }

    public void setOnTapUpListener(CtrlSelfLineChartArea.OnTapUpListener onTapUpListener) {
    }

    public void setOnPressedGetPointListener(CtrlSelfLineChartArea.OnPressedGetPointListener onPressedGetPointListener) {
    }

    public final int getAxisColor(int value) {
        // The value is not read: every axis label gets the same color.
        return ContextCompat.getColor(getContext(), R.color.color_ebebeb);
    }

    // 获取左侧坐标
    public List<ColorText> getCoordinateByAxep() {
        // Null until updateHeatScale has seen data; drawCoordinateTexts draws nothing for a null
        // list.
        if (heatScale == null) {
            return null;
        }
        List<ColorText> arrListColorText = new ArrayList<>(heatScale.length);
        // One CField is reused for all five entries; m_lValue is set before each GetString call,
        // so each label string reflects its own scale value.
        CField it = new CField(null);
        it.m_nFont = 12;
        it.m_sID = 2;

        // Entries follow heatScale order, top value first, which drawCoordinateTexts relies on
        // when it pins entry 0 to the top and the last entry to the bottom.
        it.m_lValue = heatScale[0];
        arrListColorText.add(new ColorText(0, it.GetString(), heatScale[0] + "", getAxisColor(heatScale[0])));

        it.m_lValue = heatScale[1];
        arrListColorText.add(new ColorText(0, it.GetString(), heatScale[1] + "", getAxisColor(heatScale[1])));

        it.m_lValue = heatScale[2];
        arrListColorText.add(new ColorText(0, it.GetString(), heatScale[2] + "", getAxisColor(heatScale[2])));

        it.m_lValue = heatScale[3];
        arrListColorText.add(new ColorText(0, it.GetString(), heatScale[3] + "", getAxisColor(heatScale[3])));

        it.m_lValue = heatScale[4];
        arrListColorText.add(new ColorText(0, it.GetString(), heatScale[4] + "", getAxisColor(heatScale[4])));
        return arrListColorText;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.inflated = true;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bounds and date positions are recomputed only when the layout actually changed;
        // otherwise the previous chart edges stay in use.
        if (changed) {
            this.updateBounds();
            this.updateDateLabels();
        }
    }

    /**
     * 根据指定索引号取得x轴坐标
     * @param index 数据索引
     * @return x坐标
     */
    public float xForIndex(int index) {
        // Linear interpolation from the plot's left edge (leftOffset + leftTextWidth) at index 0
        // to chartRight at index pointCount. Example: with edges 40 and 340 and 3 gaps, index 1
        // gives (40*2 + 340)/3 = 140.
        return ((leftOffset + leftTextWidth) * (pointCount - index) + chartRight * index) / pointCount;
    }

    /**
     * -------------------------------------------------------------------------
     * yForClose -- 根据指定的收盘价，取得其y轴上的坐标
     *
     * @param Close 收盘价
     * @return y坐标
     */
    public float yForClose(float Close) {
        // Weights chartTop by the distance above the scale floor and chartBottom by the distance
        // below the ceiling, so closeScale[0] maps to chartTop and closeScale[4] to chartBottom.
        long y = (long) ((long) (chartTop) * (Close - closeScale[4]) + (long) (chartBottom) * (closeScale[0] - Close));
        float result;
        if ((closeScale[0] - closeScale[4]) != 0) {
            // Example: chartTop 10, chartBottom 210 and scale 16..8; close 12 gives (10*4 +
            // 210*4)/8 = 110. The result is truncated to a whole pixel.
            result = (int) (y / (closeScale[0] - closeScale[4]));
        } else {
            result = chartTop;
        }
        // Clamping keeps out-of-scale values on the top or bottom edge instead of drawing outside
        // the plot.
        if (result < chartTop) {
            result = chartTop;
        } else if (result > chartBottom) {
            result = chartBottom;
        }
        return result;
    }

    /**
     * -------------------------------------------------------------------------
     * yForHeat -- 根据指定的热力，取得其y轴上的坐标
     * @param Heat 热度
     * @return y坐标
     */
    public float yForHeat(int Heat) {
        if (heatScale != null) {
            // The products are computed in long, so large heat values cannot overflow int before
            // the division.
            long y = (long) (chartTop) * (Heat - heatScale[4]) + (long) (chartBottom) * (heatScale[0] - Heat);
            float result;
            if ((heatScale[0] - heatScale[4]) != 0) {
                // Integer division of long by int truncates; the range is nonzero after
                // updateHeatScale, so the else branch only guards a degenerate scale.
                result = (int) (y / (heatScale[0] - heatScale[4]));
            } else {
                result = chartTop;
            }
            // y坐标矫正
            if (result < chartTop) {
                result = chartTop;
            } else if (result > chartBottom) {
                result = chartBottom;
            }
            return result;
        }
        return 0;
    }

    /**
     * 画时间点之间的趋势线
     *
     * @param canvas 画布
     */
    public void drawTrendLines(Canvas canvas) {
        if (dataMode == 0) {
            if (stockData == null || stockData.size() == 0)
                return;
            // Both names refer to the same inherited paint, so its style, width and the color set
            // before each segment carry over to the next drawLine.
            Paint tempPaint = paint;
            Paint closePaint = this.paint;
            tempPaint.setStyle(Paint.Style.FILL);
            //设置抗锯齿
            tempPaint.setAntiAlias(true);
            //设置笔刷端点样式
            tempPaint.setStrokeCap(Paint.Cap.SQUARE);
            //线宽
            tempPaint.setStrokeWidth(3);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            int length = stockData.size();
            float preX = 0;
            float preHeatY = 0;
            float preCloseY = 0;

            for (int i = 0; i < length; i++) {
                StockHotChartInfo info = stockData.get(i);
                float x = xForIndex(i);
                // At the first point the previous position equals the current one, so the first
                // segment has zero length and later segments join each point to the one before.
                if (i == 0) {
                    preX = x;
                }

                //收盘交易价折线图横线
                closePaint.setColor(resources.getColor(R.color.colorStock));
                float closeY = yForClose(info.getClose());
                canvas.drawLine(preX, i == 0 ? closeY : preCloseY, x, closeY, closePaint);

                //热度横线
                closePaint.setColor(resources.getColor(R.color.color_fb4d2f));
                float heatY = yForHeat(info.getHeat());
                // Heat is mapped on its own scale, independent of the close scale, so both lines
                // can fill the full height.
                canvas.drawLine(preX, i == 0 ? heatY : preHeatY, x, heatY, closePaint);
                preX = x;
                preHeatY = heatY;
                // Carried into the next iteration as the starting point of the next segment of
                // each line.
                preCloseY = closeY;
            }
        } else {
            // Same drawing as the stock branch, with component values plotted on the heat scale.
            if (groupData == null || groupData.size() == 0)
                return;
            Paint tempPaint = paint;
            Paint closePaint = paint;
            tempPaint.setStyle(Paint.Style.FILL);
            //设置抗锯齿
            tempPaint.setAntiAlias(true);
            //设置笔刷端点样式
            tempPaint.setStrokeCap(Paint.Cap.SQUARE);
            //线宽
            tempPaint.setStrokeWidth(3);
            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            int length = groupData.size();
            float preX = 0;
            float preHeatY = 0;
            float preCloseY = 0;

            for (int i = 0; i < length; i++) {
                CombPositionChartInfo info = groupData.get(i);
                float x = xForIndex(i);
                if (i == 0) {
                    preX = x;
                }

                //收盘交易价折线图横线
                closePaint.setColor(resources.getColor(R.color.colorStock));
                float closeY = yForClose(info.getClose());
                canvas.drawLine(preX, i == 0 ? closeY : preCloseY, x, closeY, closePaint);

                //热度横线
                closePaint.setColor(resources.getColor(R.color.color_fb4d2f));
                // In group mode the second line is the component value plotted against the heat
                // scale built from components.
                float heatY = yForHeat(info.getComponent());
                canvas.drawLine(preX, i == 0 ? heatY : preHeatY, x, heatY, closePaint);
                preX = x;
                preHeatY = heatY;
                preCloseY = closeY;
            }
        }

    }


    public void drawCoordinateTexts(Canvas canvas, List<ColorText> arrayAxisT, float top, float left, float bottom, float right) {
        if (arrayAxisT == null) {
            return;
        }
        Paint brush = new Paint();
        setCoordinateTextSize(brush);
        brush.setAntiAlias(true);
        // Expects the five entries from getCoordinateByAxep in top-to-bottom order.
        int scaleCount = arrayAxisT.size();
        float fontHeight = -brush.ascent();
        // The first label's baseline sits just under chartTop, so the text top lines up with the
        // top of the plot.
        float y = top + (fontHeight - 4);
        int last = scaleCount - 1;
        // With centerLine at 3, as drawGrid sets it, f is a quarter of the usable height, spacing
        // the three middle labels between top and bottom.
        float f = getSpaceHeight() / (this.centerLine + 1);
        // Starts 10 px right of chartRight, inside the width updateBounds reserved for these
        // labels.
        float newRight = right + 10;
        for (int i = 0; i < scaleCount; i++) {
            if (i == 0) {
                brush.setColor(arrayAxisT.get(i).getmNTextColor());
                brush.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(arrayAxisT.get(i).getMstrZDF(), newRight, y, brush);
            } else if (i == last) {
                brush.setColor(arrayAxisT.get(i).getmNTextColor());
                brush.setTextAlign(Paint.Align.LEFT);
                // The last label sits on chartBottom so it lines up with the bottom grid line.
                canvas.drawText(arrayAxisT.get(i).getMstrZDF(), newRight, bottom - 1, brush);
            } else {
                brush.setColor(arrayAxisT.get(i).getmNTextColor());
                brush.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(arrayAxisT.get(i).getMstrZDF(), newRight, top + i * f, brush);
            }
        }
    }

    @Override
    // 画坐标的格子
    public void drawGrid(Canvas canvas) {
        /*最底下一条线贴底部*/
        paint.setColor(Color.parseColor("#F2F2F2"));
        // Sets centerLine to 3, which both drawCoordinateTexts and drawGridLines divide by, so it
        // fixes the four-band spacing of the middle labels.
        float textHeight = getTextHeight();
        float right = chartRight;
        float top = getPaddingTop();
        float bottom = chartBottom;
        Paint paintHor = new Paint();
        paintHor.setColor(Color.parseColor("#F2F2F2"));
        paintHor.setAntiAlias(true);
        paintHor.setStrokeWidth(DensityUtils.dp2px(context, 1));
        // The bottom grid line is drawn half a pixel under chartBottom, at the level of the lowest
        // left and right labels.
        drawLine(canvas, leftOffset + leftTextWidth, bottom + 0.5f, right - 1, bottom + 0.5f, paintHor);
        centerLine = 3;
        if (centerLine > 0) {
            float du = getSpaceHeight();
            int length = centerLine;
            // 中间的线不绘制
            for (int i = 0; i < length; i++) {
            }
        }

    }

    /**
     * 画左右刻度值和网格
     */
    public void drawGridLines(Canvas canvas) {
        Paint brush = new Paint();
        brush.setColor(resources.getColor(R.color.color_ebebeb));
        setCoordinateTextSize(brush);
        brush.setAntiAlias(true);

        // 画左边文字以及左边线条
        int nTempCount = closeScale.length;
        // Text height is used both to shift the label baselines and to pull each grid line up by a
        // third of it, so lines sit level with the text.
        float fontHeight = getTextHeight();
        float fontTop = chartTop;
        float y = 0;

        int nLast = nTempCount - 1;
        float f = getSpaceHeight() / (this.centerLine + 1);
        float left = leftOffset;
        float right = chartRight;

        // 画网格中的左侧数字
        for (int i = 0; i < nTempCount; i++) {
            if (i == 0) {
                // A third of the text height below chartTop, so the first grid line, drawn a third
                // of the text height higher, falls exactly on chartTop.
                y = fontHeight / 3 + fontTop;
            } else if (i == nLast) {
                y = chartBottom - 1;
            } else {
                y = i * f + fontTop;
            }
            brush.setTextAlign(Paint.Align.RIGHT);
            brush.setColor(resources.getColor(R.color.color_b2b2b2));
            // Labels are right-aligned at the plot's left edge, which is why measureLabelWidth
            // sizes leftTextWidth from the top close value.
            canvas.drawText(NumberFormatter.formatFloat2(closeScale[i]) + "", left + leftTextWidth, y, brush);

            // 画网格中的线条
            if (i != nLast) {
                brush.setColor(resources.getColor(R.color.color_f1f1f1));
                canvas.drawLine(leftOffset + leftTextWidth, y - fontHeight / 3, right, y - fontHeight / 3, brush);
            }
        }
    }

    /**
     * 画底部时间刻度
     *
     * @param canvas 画布
     */
    public void drawDateLabels(Canvas canvas) {

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(0xFF8C8C8C);
        setTextSizeDp(paint, 9);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so the baseline falls one and a half text heights below chartBottom,
        // in the row updateBounds reserved.
        float y = chartBottom - 1 - paint.ascent() * 3 / 2;
        if (dateLabelX != null && dateLabels != null) {
            int count = dateLabelX.length;
            // A single date is never drawn, so a one-point chart shows no x labels.
            if (count == 1) return;
            for (int i = 0; i < count; i++) {
                if (dateLabels[i] != null) {
                    if (i == 0) {
                        // The outer labels are aligned inward, left for the first and right for
                        // the last, so they don't spill past the plot edges. Labels of one
                        // character or fewer, such as "0", are skipped.
                        if (dateLabels[i].length() > 1) {
                            paint.setTextAlign(Paint.Align.LEFT);
                            canvas.drawText(dateLabels[i], dateLabelX[i], y, paint);
                        }
                    } else if (i == count - 1) {
                        if (dateLabels[i].length() > 1) {
                            paint.setTextAlign(Paint.Align.RIGHT);
                            canvas.drawText(dateLabels[i], dateLabelX[i], y, paint);
                        }
                    } else {
                        // Middle labels are centered on their positions with no length check.
                        paint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(dateLabels[i], dateLabelX[i], y, paint);
                    }
                }
            }
        }
    }

    public void setPointType(int position) {
        this.pointType = position;
    }

    public int getPointType() {
        return pointType;
    }


    /**
     * 左侧最宽文字
     *
     * @param longestStr 最宽的文字
     */
    public final void measureLabelWidth(String longestStr) {
        Paint brush = new Paint();
        setCoordinateTextSize(brush);
        //设置抗锯齿
        brush.setAntiAlias(true);
        // Stores the width in the inherited leftTextWidth; later calls to xForIndex,
        // updateDateLabels and the grid drawing all shift with it.
        leftTextWidth = brush.measureText(longestStr, 0, longestStr.length());
    }

    public final void initResources(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        this.context = context;
        // resources is used by the draw methods for every color lookup, so it must be set before
        // the first draw, which the constructors do.
        this.resources = context.getResources();
    }

    public final void initialize() {

    }

    /**
     * Sets the same defaults as the XML constructor.
     */
    public StockHotPositionChart(Context context) {
        super(context);
        this.plotRect = new Rect();
        this.closeScale = new float[]{100, 75, 50, 25, 0};
        this.chatPointInfos = new ArrayList<>();
        this.stockData = new ArrayList<>();
        this.groupData = new ArrayList<>();
        this.dataMode = 0;
        this.setWillNotDraw(false);

        this.initResources(context);
        this.initialize();
    }

}
