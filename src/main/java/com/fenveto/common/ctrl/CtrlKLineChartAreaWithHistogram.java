/*
 * Draws a daily candlestick chart with moving-average lines, plus a lower band that shows either
 * volume bars or a MACD histogram with DIF/DEA lines. It also draws axis labels, a touch crosshair
 * and buy/sell markers. setKLineData stores the bar list and derives the point count, bar widths,
 * time labels and the price, volume and MACD scales. updateLayoutBounds, run when layout changes,
 * fixes topY, baseY, rightX and leftOffset, which every value-to-pixel method reads; because
 * setKLineData also reads rightX and leftOffset, bar spacing and label positions reflect whatever
 * layout was applied when the data arrived. drawContent paints the layers in a fixed order, and
 * the touch handlers turn an x position into a bar index held in checkPos, notify listeners and
 * request a redraw.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenveto.common.entity.CField;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.ColorText;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.TextMeasureUtils;
import app.ui.DensityUtils;

/**
 * 日K折线+柱状图控件,处理绘制纯日K的线条等
 */
public class CtrlKLineChartAreaWithHistogram extends com.fenveto.common.ctrl.CTrlPicAreaAbstract {

    /**
     * Notified from onTouchMove with the dragged bar's time, its open, close, high and low divided
     * by 100, the previous close and the amount.
     */
    public com.fenveto.common.ctrl.CtrlKLineChartAreaWithHistogram.PressedPointListener pressedListener;

    public void setOnTapUpListener(com.fenveto.common.ctrl.CtrlKLineChartAreaWithHistogram.TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

    /**
     * Notified from onTouchUp with the tapped bar's time, the next bar's time and whether the
     * tapped bar is the last one.
     */
    public com.fenveto.common.ctrl.CtrlKLineChartAreaWithHistogram.TapUpListener tapUpListener;

    /**
     * When true, updateLayoutBounds shrinks the price area to leave a band for volume, and
     * drawContent also calls drawVolumeBars over the visible window.
     */
    public boolean isNeedVolArea = false;
    /**
     * When true, the lower band shows MACD bars and DIF/DEA lines instead of volume:
     * drawVolumeLabel returns at once and drawCandleBody skips the volume rectangle.
     */
    public boolean showMacd;  // 是否显示展开坐标时的 MACD
    /**
     * getCoordinateByAxep formats price labels with three decimals when this is 13, and with two
     * otherwise.
     */
    public int secuClass;

    public int getmSecuClass() {
        return secuClass;
    }

    public void setmSecuClass(int mSecuClass) {
        secuClass = mSecuClass;
    }

    public boolean getIsShowMACD() {
        return showMacd;
    }

    public void setShowMACD(boolean isShowMACD) {
        this.showMacd = isShowMACD;
    }

    public boolean getIsNeedVolArea() {
        return isNeedVolArea;
    }

    public void setIsNeedVolArea(boolean isNeedVolAreaOn) {
        this.isNeedVolArea = isNeedVolAreaOn;
    }

    /**
     * Only stored and returned through the two accessors below; no drawing code in this class
     * reads it.
     */
    public String selectedRight;

    public String getSelsectRight() {
        return selectedRight;
    }

    public void setSelsectRight(String right) {
        selectedRight = right;
    }

    // 设置对比数据
    public void setCompareData(CGoodsDay mCompareData) {
        // Serves as the previous bar for index 0: drawCandleBody compares a flat first candle
        // against its close, and onTouchMove reads its close as preClose for the first bar.
        compareData = mCompareData;
    }

    /**
     * 选中的坐标点
     */
    public int checkPos = -1;

    public int getCheckPos() {
        return checkPos;
    }

    public void setCheckPos(int checkPos) {
        this.checkPos = checkPos;
    }

    // pointType：1 长按，2 拖动，0 不显示十字线
    public int pointType = 0;

    /**
     * drawContent draws the crosshair only while a touch is in progress and this is 1 or 2.
     */
    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointType() {
        return pointType;
    }

    public CtrlKLineChartAreaWithHistogram(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Makes sure the framework does not skip this view's draw pass.
        setWillNotDraw(false);
        float density = ctx.getResources().getDisplayMetrics().density;
        // context has to be assigned before initFromConfig, which passes it to
        // AppUtils.isLandscape.
        context = ctx;
        initFromConfig();
    }

    /**
     * Set by both constructors; used for the orientation check, dp/sp conversion and building
     * marker views.
     */
    public Context context;

    public CtrlKLineChartAreaWithHistogram(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Same ordering as the other constructor: context first, then the orientation check.
        this.context = context;
        initFromConfig();
    }

    /**
     * setKLineData stores the caller's list reference directly, so later changes to that list show
     * on the next draw without a new call; every loop reads it by index.
     */
    public List<CGoodsDay> klineData = new LinkedList<CGoodsDay>();
    /**
     * Holds the content bounds shifted by getLeft() and getTop(), unlike the drawing coordinates
     * below.
     */
    public Rect chartRect = new Rect();

    /**
     * Set only in onFinishInflate; drawContent draws nothing until then.
     */
    public boolean initialized = false;

    //MACD 图例的y坐标
    public float coordinateY;

    // 是否有数据
    public boolean hasData = false;
    // 是否横屏
    public boolean hasExtendedAxis = false;
    // 第一次画图
    public boolean firstDraw = true;


    // 柱体 半宽
    public float barHalfWidth;
    // 图表右边界
    public int rightX;
    // 图表顶部、底部、十字线底部的y坐标
    public float topY, baseY, bottomY;
    // 成交量的顶点 vertical
    public float volumeTop;
    // 柱体 的 距离
    public float barSpacing = 12;
    // 可见部分  数据开始的位置
    public int visibleStart = 1;
    // 数据个数
    public int pointCount;
    /**
     * Read through getVolumeCount; drawVolumeBars returns without drawing when element 0 is
     * negative.
     */
    public int[] dataIndexCounts2 = new int[7];
    // 标记的位图缓存
    public Bitmap drawingCache = null;
    // 主要的数据坐标
    public float coordinateLevels[];
    // 成交量 坐标刻度 [0]=最大成交量;[1]=0;
    public int volumeLevels[];
    // 价格坐标刻度
    public float priceLevels[];
    /**
     * Scale maxima filled by computeValueRange: the largest m_volume, the largest |m_macd|, and
     * the largest |m_diff| or |m_dea|. They are the divisors in volumeToY, macdToHeight and
     * valueToY, and they stay at Integer.MIN_VALUE when the list is empty.
     */
    public float maxVolume, maxMacdAbs, maxDiffAbs;
    /**
     * Parallel with xLabelPositions: entry i is drawn at xLabelPositions[i]. updateTimeLabels
     * rebuilds both.
     */
    public String[] xLabels;
    public float[] xLabelPositions;
    /**
     * Going by drawCandleBody and drawMacdBar, this colour fills falling candles and negative MACD
     * bars.
     */
    public int upColor = Color.parseColor("#33B850");
    /**
     * Fills rising candles, flat candles whose close is not below the previous close, positive
     * MACD bars and zero-MACD lines.
     */
    public int downColor2 = Color.parseColor("#E94222");
    /**
     * Colour of the horizontal grid lines at the price labels.
     */
    public int gridColor2 = Color.parseColor("#E8EEF7");

    /**
     * drawCandles and drawSignMarkers set it to the first bar when null. Once set, it stays until
     * setCompareData replaces it, even if setKLineData later supplies a different list.
     */
    public CGoodsDay compareData;

    //主图 和 副图 占比
    public float mainChartRatio = 0.6666667f, volumeChartRatio = 0.73333335f;

    /**
     * Fill colour for drawVolumeBars; the candle-coloured volume rectangles in drawCandleBody do
     * not use it.
     */
    public static int volumeBarColor = -1380882;
    //均线颜色
    public static int ma5Color = -987121;
    /**
     * Also used for the DEA line and the DEA legend text.
     */
    public static int ma10Color = Color.parseColor("#41A3FF");
    /**
     * Also used for the DIF line and the DIF legend text.
     */
    public static int ma20Color = Color.parseColor("#DE18AE");

    //是否触摸移动
    public static boolean touchMoved = false;
    //坐标底部间距
    public int bottomPadding = 30;

    /**
     * Selects the bar under the finger without notifying listeners. getIndexFromX may return
     * pointCount, past the last bar; drawCrosshair ignores such an index.
     */
    public void onTouchDown(MotionEvent e) {
        float pEX = e.getX();
        checkPos = (int) this.getIndexFromX(pEX);

        invalidate();
    }

    /**
     * Starts true; onTouchMove clears it and onTouchUp sets it again. drawContent uses it to
     * choose between the crosshair and the last bar's legend.
     */
    public boolean touchEnded = true;

    public void onTouchMove(MotionEvent e) {
        float x = e.getX();
        touchEnded = false;
        checkPos = -1;
        checkPos = (int) this.getIndexFromX(x);
        // With 10 bars, pointCount is forced to 50, so on a 500 px wide plot x = leftOffset + 300
        // gives index 30, which is cut back to 9, the last bar.
        if (klineData != null && checkPos >= klineData.size()) {
            checkPos = klineData.size() - 1;
        }
        if (pressedListener != null && klineData != null && klineData.size() > 0) {
            // When the first two bars share a time, a drag onto index 0 returns early: no listener
            // call and no invalidate.
            if (checkPos == 0 && klineData.size() > 1 && klineData.get(0).m_nTime.equals(klineData.get(1).m_nTime)) {
                return;
            }
            if (checkPos >= klineData.size()) {
                checkPos = klineData.size() - 1;
            }
            CGoodsDay kld = klineData.get(checkPos);
            String stime = kld.m_nTime;
            // The bar fields hold prices as whole hundredths, so dividing by 100 gives the price
            // the listener receives; for example 1234 becomes 12.34.
            float openPrice = (float) (kld.m_nOpen / 100.0);
            float closePrice = (float) (kld.m_nClose / 100.0);
            float highPrice = (float) (kld.m_nHigh / 100.0);
            float lowPrice = (float) (kld.m_nLow / 100.0);
            // Integer.MIN_VALUE as a float; it is passed unchanged when there is no previous bar
            // and compareData is null.
            float preClose = -2.14748365E9F;
            CGoodsDay lastKld;
            // For index 0 the previous close comes from compareData instead of the list.
            if (checkPos >= 1) {
                lastKld = klineData.get(checkPos - 1);
            } else {
                lastKld = compareData;
            }

            if (lastKld != null) {
                preClose = (float) (lastKld.m_nClose / 100.0);
            }

            pressedListener.onPointPressed(stime, openPrice, closePrice, highPrice, lowPrice, preClose, kld.m_amount);
        }

        invalidate();
    }

    public void onTouchUp(MotionEvent e) {
        // Ends the gesture, so drawContent stops drawing the crosshair on the redraw requested
        // below.
        touchEnded = true;
        checkPos = -1;
        touchMoved = false;
        float x = e.getX();
        checkPos = (int) this.getIndexFromX(x);
        // Runs even for an empty list; then both strings stay empty and isLast is false.
        if (tapUpListener != null && klineData != null) {
            if (checkPos == 0 && klineData.size() > 1 && klineData.get(0).m_nTime.equals(klineData.get(1).m_nTime)) {
                return;
            }
            String begin = "";
            String end = "";
            boolean hasBottom = false;
            // begin is set only when checkPos is inside the list.
            if (checkPos + 1 <= klineData.size()) {
                begin = klineData.get(checkPos).m_nTime;
            }

            // Example with 5 bars: a tap on index 2 gives begin as bar 2's time and end as bar 3's
            // time. A tap on index 4 leaves end empty and sets isLast true. An index of 5 or more
            // leaves both strings empty and isLast false.
            if (checkPos + 1 != klineData.size()) {
                if (checkPos + 1 < klineData.size()) {
                    end = klineData.get(checkPos + 1).m_nTime;
                }
            } else {
                hasBottom = true;
            }

            tapUpListener.onTimeRangeSelected(begin, end, hasBottom);
        }

        // Schedules the redraw that removes the crosshair.
        this.postInvalidate();
    }

    /**
     * Inverse of indexToX. With leftOffset 15, rightX 315 and pointCount 60, each bar takes 5 px,
     * so x = 102 gives 87 * 60 / 300 = 17.4, which callers cast down to 17. The result is clamped
     * to 0..pointCount.
     */
    public float getIndexFromX(float x) {
        // Fallback when the plot has no width; integer division, so pointCount 7 gives 3.
        float index = pointCount / 2;
        if (rightX > leftOffset) {
            index = (x - leftOffset) * pointCount / (rightX - leftOffset);
        }

        if (index >= (float) pointCount) {
            index = (float) pointCount;
        }

        if (index < 0) {
            index = 0;
        }

        return index;
    }

    /**
     * Maps a price in hundredths into the upper mainChartRatio part of the plot, with
     * priceLevels[0] at topY and priceLevels[4] at the bottom of that part; computeValueRange must
     * already have filled priceLevels. Example: levels 1250 to 950 and baseY - topY = 300, so
     * price 1100 gives 300 * 150 / 300 = 150, times 2/3 = 100 px below topY. Prices of zero or
     * less return 0, which callers treat as no point.
     */
    public float priceToY(float price) {
        float x = 0;
        if (price > 0) {
            float max = priceLevels[0];
            float min = priceLevels[4];
            float tempx = topY;
            if ((max - min) != 0) {
                tempx = (baseY - topY) * (max - price) / (max - min);
            }

            // Clamps out-of-range prices to the edges of the price area.
            if (tempx <= 0) {
                tempx = 0;
            } else if (tempx > baseY - topY) {
                tempx = baseY - topY;
            }

            x = tempx * mainChartRatio + topY;
        }

        return x;
    }

    /**
     * i must be 0 to 6, the length of dataIndexCounts2.
     */
    public int getVolumeCount(int i) {
        return dataIndexCounts2[i];
    }

    /**
     * Maps volume into the band from 11/15 of the plot height down to baseY. With baseY - topY =
     * 300, zero volume gives 300 * 4/15 + 220 = 300 (baseY), half of maxVolume gives 260, and
     * maxVolume gives 220, each plus topY.
     */
    public float volumeToY(float volume) {

        float tempx = (float) ((1 - volume / maxVolume) * (baseY - topY) * 4.0 / 15.0 + (baseY - topY) * volumeChartRatio);
        return tempx + topY;
    }


    /**
     * Maps a DIF or DEA value around a zero line at 26/30 of the plot height, with ±maxDiffAbs
     * reaching 4/30 above or below. With height 300 the zero line is at 260, +max at 220 and -max
     * at 300, each plus topY, which fills the same band as the volume bars.
     */
    public final float valueToY(float value) {
        float tempx = 0;
        if (value < 0) {
            tempx = (baseY - topY) * 26 / 30;
            tempx = tempx + Math.abs(value) / maxDiffAbs * (baseY - topY) * 2 / 15;
        } else {
            tempx = (baseY - topY) * 26 / 30;
            tempx = tempx - Math.abs(value) / maxDiffAbs * (baseY - topY) * 2 / 15;
        }

        return tempx + topY;
    }

    /**
     * Returns a bar length, not a y value, using the same 4/30 scale against maxMacdAbs; with
     * height 300, a MACD of half the maximum gives 20 px. The sign is dropped, and drawMacdBar
     * picks the direction.
     */
    public final float macdToHeight(float value) {
        float tempx;
        tempx = Math.abs(value) / maxMacdAbs * (baseY - topY) * 4 / 30;
        return tempx;
    }


    // 数据下标对应的x坐标
    public final float indexToX(int i) {
        // Index 0 lands on leftOffset and index pointCount on rightX; with leftOffset 15, rightX
        // 315 and pointCount 60, index 20 sits at 115.
        return this.leftOffset + (this.rightX - this.leftOffset) * (float) i / (float) pointCount;
    }

    //绘制k线
    public void drawCandles(Canvas canvas) {
        // Draws every bar, not only the window drawVolumeBars uses, and reconfigures the shared
        // base-class paint.
        if (klineData == null || klineData.size() == 0) return;

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(3.0f);
        int max = klineData.size();

        for (int i = 0; i < max; ++i) {
            CGoodsDay kld = klineData.get(i);
            float x = indexToX(i);
            // The fallback makes the first bar its own previous bar, so a flat first candle takes
            // the rising colour.
            if (this.compareData == null) {
                this.compareData = klineData.get(0);
            }
            if (i == 0) {
                drawCandleBody(canvas, x, kld, paint, compareData);
            } else {
                drawCandleBody(canvas, x, kld, paint, klineData.get(i - 1));
            }
            // drawMacdBar returns at once unless showMacd is set.
            drawMacdBar(canvas, x, kld, paint);
        }


        //成交量的坐标显示
        if (hasExtendedAxis)
            drawVolumeLabel(canvas, paint, maxVolume, leftOffset - 15,
                    (baseY - topY) * volumeChartRatio, true);
        else
            drawVolumeLabel(canvas, paint, maxVolume, leftOffset + 5,
                    (baseY - topY) * volumeChartRatio, false);

    }


    /**
     * Each series is drawn as segments from the previous bar's point to the current one. At index
     * 0 the previous point is the same point, so the first segment has zero length.
     */
    public void drawMovingAverages(Canvas canvas) {
        if (klineData == null || klineData.size() == 0) return;

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(3.0f);

        float lastx = 0;
        float lastma10y = 0, lastma5y = 0, lastma20y = 0;
        float lastdiff = 0, lastdea = 0;
        int max = klineData.size();

        for (int i = 0; i < max; ++i) {
            CGoodsDay kld = klineData.get(i);
            float x = indexToX(i);
            if (i == 0) {
                lastx = x;
            }
            paint.setColor(ma10Color);
            float y = priceToY(kld.m_nClose);
            float ma5 = priceToY(kld.m_ma5);
            float ma10 = priceToY(kld.m_ma10);
            float ma20 = priceToY(kld.m_ma20);
            float ma30 = priceToY(kld.m_ma30);
            // DIF and DEA are mapped with valueToY into the lower band, not the price area.
            float diff = valueToY(kld.m_diff);
            float dea = valueToY(kld.m_dea);
            if (i == 0) lastdea = dea;

            if (i == 0) {
                lastma5y = ma5;
                lastma10y = ma10;
                lastma20y = ma20;
                lastdiff = diff;
            }


            // priceToY returns 0 for a zero or negative average, so a segment is skipped when its
            // starting average is missing; only the start point is checked.
            if (lastma5y > 0) {
                paint.setColor(ma5Color);
                canvas.drawLine(lastx, lastma5y, x, ma5, paint);
            }
            if (lastma10y > 0) {
                paint.setColor(ma10Color);
                canvas.drawLine(lastx, lastma10y, x, ma10, paint);
            }
            if (lastma20y > 0) {
                paint.setColor(ma20Color);
                canvas.drawLine(lastx, lastma20y, x, ma20, paint);
            }

            // DIF uses ma20Color and DEA uses ma10Color, matching the colours drawMacdLegend uses
            // for their values.
            if (showMacd) {
                paint.setColor(ma20Color);
                canvas.drawLine(lastx, lastdiff, x, diff, paint);
                paint.setColor(ma10Color);
                canvas.drawLine(lastx, lastdea, x, dea, paint);
            }

            if (!isNeedVolArea) {
                int upNum = klineData.get(i).m_nUpNum;
                int upEqual = klineData.get(i).m_nEqual;
                int upDown = klineData.get(i).m_nDowmNum;
            }

            // The current points become the start points of the next segments.
            lastdea = dea;
            lastx = x;
            lastma5y = ma5;
            lastma10y = ma10;
            lastma20y = ma20;
            lastdiff = diff;
        }

    }


    /**
     * Uses its own paint, so style and alignment changes here do not reach the shared paint.
     */
    public void drawAxisLabels(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#666666"));
        setTextSizeDp(paint, 9);
        paint.setTextAlign(Paint.Align.CENTER);

        // Computed like the MACD legend baseline, from this paint's ascent. It is posted once, on
        // the first draw, as an int with klineLoadFinishEvent through the EventBus default
        // instance.
        coordinateY = (baseY * mainChartRatio + (baseY - topY) * 1 / 100) + (-paint.ascent() - 4) + topY;
        if (firstDraw) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.klineLoadFinishEvent, (int) coordinateY));
            firstDraw = false;
        }

        // Time labels sit bottomPadding below baseY, in the space updateLayoutBounds reserved.
        float labelY = baseY + bottomPadding;
        if (xLabelPositions != null && xLabels != null) {
            int mlen = xLabelPositions.length;

            for (int i = 0; i < mlen; ++i) {
                if (xLabels[i] != null) {
                    paint.setStyle(Paint.Style.FILL);
                    // The first label is left-aligned with at least 30 bars, centred with a
                    // vertical grid line under 30 bars, and left-aligned with the grid line under
                    // 3 bars. With 30 bars or fewer, updateTimeLabels creates a single label, so
                    // this branch handles it even though it is also the last index.
                    if (i == 0) {
                        paint.setTextAlign(Paint.Align.LEFT);
                        if (klineData.size() < 30) {
                            paint.setTextAlign(Paint.Align.CENTER);
                            if (klineData.size() < 3) {
                                paint.setTextAlign(Paint.Align.LEFT);
                            }
                            paint.setStyle(Paint.Style.STROKE);
                            paint.setColor(Color.parseColor("#E8EEF7"));
                            Path dashed = new Path();
                            dashed.moveTo(xLabelPositions[i], topY);
                            // The grid line runs from topY to the bottom of the price area.
                            dashed.lineTo(xLabelPositions[i], (baseY - topY) * mainChartRatio + topY);
                            canvas.drawPath(dashed, paint);
                        }
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.parseColor("#666666"));
                        canvas.drawText(this.xLabels[i], xLabelPositions[i], labelY, paint);
                    } else if (i == mlen - 1) {
                        paint.setColor(Color.parseColor("#666666"));
                        paint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(this.xLabels[i], xLabelPositions[i], labelY, paint);
                    } else {
                        paint.setTextAlign(Paint.Align.CENTER);
                        paint.setColor(Color.parseColor("#666666"));
                        canvas.drawText(this.xLabels[i], xLabelPositions[i], labelY, paint);

                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.parseColor("#E8EEF7"));
                        Path dashed = new Path();
                        dashed.moveTo(xLabelPositions[i], topY);
                        dashed.lineTo(xLabelPositions[i], (baseY - topY) * mainChartRatio + topY);
                        canvas.drawPath(dashed, paint);


                    }


                }

            }
        }

    }

    /**
     * Draws two frames: one around the lower band, from 11/15 of the plot height to baseY, and one
     * around the price area plus 1/80 of the height. Both are widened by barHalfWidth on each side
     * so edge candles stay inside. With showMacd it also adds the MACD scale.
     */
    public final void drawPriceLabels(Canvas canvas) {
        if (!hasData) {
            return;
        }

        Paint paint = this.paint;
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#E8EEF7"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(2.0f);

        canvas.drawRect(leftOffset - barHalfWidth, (baseY - topY) * volumeChartRatio + topY, rightX + getPaddingRight() + barHalfWidth, baseY, paint);
        canvas.drawRect(leftOffset - barHalfWidth, topY, rightX + getPaddingRight() + barHalfWidth, topY + ((baseY - topY) * mainChartRatio + (baseY - topY) * 1 / 80), paint);


        if (showMacd) {
            if (!hasData) {
                return;
            }

            Paint macdScalePaint = new Paint();
            float topOffset = -macdScalePaint.ascent() - 4;
            setCoordinateTextSize(macdScalePaint);
            macdScalePaint.setAntiAlias(true);
            macdScalePaint.setColor(-7566196);
            macdScalePaint.setTextAlign(Paint.Align.RIGHT);
            // When no bars were seen, maxMacdAbs is still at its start value; the field itself is
            // reset to 0 so the scale reads 0.
            if (maxMacdAbs == -2.14748365E9F) { // 未取到MACD时的初始值
                maxMacdAbs = 0;
            }

            // Scale texts are right-aligned left of the plot: +maxMacdAbs near the top of the
            // band, 0 at the zero line at 26/30 of the height, and -maxMacdAbs at baseY.
            canvas.drawText("" + maxMacdAbs, leftOffset - 10, ((baseY - topY) * volumeChartRatio) + topOffset * 2 + topY, macdScalePaint);
            canvas.drawText("0", leftOffset - 10, (baseY - topY) * 26 / 30 + topY, macdScalePaint);
            canvas.drawText("-" + maxMacdAbs, leftOffset - 10, baseY, macdScalePaint);


            macdScalePaint.setStrokeWidth(2f);
            macdScalePaint.setColor(gridColor2);
            // Zero line of the histogram, drawn with the frame paint still set from above.
            canvas.drawLine(leftOffset, (baseY - topY) * 26 / 30 + topY, rightX, (baseY - topY) * 26 / 30 + topY, paint);
        }
    }

    /**
     * Formats and draws a volume value at the top of the lower band. It changes the size, colour
     * and alignment of the passed paint, so callers sharing that paint must set what they need
     * again. Returns without drawing when showMacd is set.
     */
    public final void drawVolumeLabel(Canvas canvas, Paint paint, float volume, float x, float percentY, boolean isRight) {
        if (showMacd) return;
        setCoordinateTextSize(paint);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        setTextSizeDp(paint, 9);
        paint.setColor(-7566196);
        if (isRight) {
            paint.setTextAlign(Paint.Align.RIGHT);
        } else {
            paint.setTextAlign(Paint.Align.LEFT);

        }
        String label;

        // Above 100000000 the value is shown in units of 亿 (divided by 100000000); from 10000
        // through exactly 100000000 it is shown in units of 万 (divided by 10000); below 10000 it
        // is the raw float string, such as "9999.0". For example, 56000 reaches formatNumber as
        // 5.6.
        if (volume > 100000000) {
            label = AppUtils2.formatNumber(2, volume / 100000000) + "亿";
        } else if (volume >= 10000 && volume <= 100000000) {
            label = AppUtils2.formatNumber(2, volume / 10000) + "万";
        } else {
            label = "" + volume;
        }

        // Adding the full text height places the text's top just under the band's top edge.
        canvas.drawText(label, x, percentY + getTextHeight2(paint) + topY, paint);
    }

    /**
     * ascent is negative, so descent - ascent is the full line height.
     */
    public float getTextHeight2(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 成交量 柱体
     */
    public void drawVolumeBars(Canvas canvas, int start, int size) {

        // Bars are drawn for indexes start to size - 1 and positioned by i - start, so the window
        // begins at leftOffset.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (getVolumeCount(0) < 0) return;

        float wid = barSpacing / 2 - 1;

        // Baseline one pixel below volumeToY(0), which is baseY.
        float ctx = volumeToY(0) + 1;

        for (int i = start; i < size; ++i) {
            CGoodsDay dp = klineData.get(i);
            float x = indexToX(i - start);
            // Bar heights come from m_nVol, while computeValueRange takes maxVolume from m_volume.
            float y = volumeToY(dp.m_nVol);
            // Bars less than a pixel tall are drawn as a horizontal line, so zero volume still
            // shows.
            if (Math.abs(y - ctx) < 1) {
                TextMeasureUtils.drawLine(canvas, x - wid, ctx, x + wid, ctx, volumeBarColor, paint);
            } else {
                TextMeasureUtils.drawRect(canvas, x - wid - 0.5f, y, x + wid, ctx, volumeBarColor, paint);
            }

        }
    }

    /**
     * 坐标值的颜色
     */
    public final int getDailyPriceColor(float value) {
        // Returns AppUtils2.defaultColor whatever the value.
        return AppUtils2.defaultColor;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Enables drawing; see drawContent.
        initialized = true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are recomputed only when size or position changed, so changing hasExtendedAxis or
        // isNeedVolArea alone moves nothing until the next changed layout.
        if (changed) {
            updateLayoutBounds();
        }

    }

    /**
     * Only chartRect adds getTop() and getLeft(); the drawing bounds are in the view's own
     * coordinates. In landscape the left margin is as wide as "1000.00万", to hold the
     * right-aligned labels.
     */
    public final void updateLayoutBounds() {
        chartRect.set(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // topY leaves 10 px under the top padding; baseY leaves bottomPadding above the bottom
        // padding for the time labels.
        topY = getPaddingTop() + 10;
        baseY = getHeight() - getPaddingBottom() - bottomPadding;
        if (hasExtendedAxis) {
            rightX = getWidth() - getPaddingRight() - 30;
            leftOffset = measureText("1000.00万");
        } else {
            // Portrait uses 15 px margins on both sides, and the price labels are then drawn
            // inside the plot.
            rightX = getWidth() - getPaddingRight() - 15;
            leftOffset = 15;
        }


        // Splits the height minus 2.5 text heights into four parts: three for prices and one for
        // volume. bottomY sits 1.5 text heights under the volume band so the crosshair reaches the
        // labels. Example: height 400, no padding, text height 20 and topY 10 give chartHeight 350
        // and itemHeight 87.5, so baseY is 272 after the long cast and bottomY is 272 + 87.5 + 30
        // = 389.
        if (this.isNeedVolArea) {


            int dataLength = this.klineData == null ? 0 : this.klineData.size();
            float paddingTop = this.getPaddingTop();
            float paddingBottom = this.getPaddingBottom();


            float chartHeight = this.getHeight() - this.getTextHeight() * 2.5F - paddingTop - paddingBottom;
            float itemHeight = chartHeight / 4.0F;
            this.baseY = (long) (this.topY + (chartHeight - itemHeight));
            this.volumeTop = (long) this.baseY;
            this.bottomY = (long) (this.volumeTop + itemHeight + this.getTextHeight() * 1.5F);
            // Window start for drawVolumeBars: with 60 bars and pointCount 59 it is 1.
            // Out-of-range values fall back to 0.
            this.visibleStart = dataLength - this.pointCount;
            if (this.visibleStart < 0 || this.visibleStart >= dataLength) {
                this.visibleStart = 0;
            }

        } else {

            // Without the volume band, the crosshair stops at baseY.
            this.bottomY = this.baseY;
        }

    }

    @Override
    public void setCoordinateTextSize(Paint paint) {
        setTextSizeDp(paint, 9);
    }

    /**
     * Only ever sets hasExtendedAxis to true; a later change to portrait does not clear it here.
     */
    public void initFromConfig() {
        if (AppUtils.isLandscape(context)) {
            this.hasExtendedAxis = true;
        }

    }


    public void setOnPressedGetPointListener(com.fenveto.common.ctrl.CtrlKLineChartAreaWithHistogram.PressedPointListener listener) {
        this.pressedListener = listener;
    }


    /**
     * The order of steps inside matters: pointCount and bar widths first, then updateTimeLabels
     * (which calls indexToX with the new pointCount), then computeValueRange, whose
     * coordinateLevels feed getCoordinateByAxep. A null list changes nothing.
     */
    public void setKLineData(List<CGoodsDay> data) {
        klineData = data;
        if (klineData != null) {
            // With more than one bar, the last bar lands on rightX, because indexToX(size - 1)
            // equals rightX when pointCount is size - 1.
            pointCount = klineData.size() <= 1 ? klineData.size() : klineData.size() - 1;
            // At least 50 slots, so short series get the same bar spacing as 50 bars.
            int slotCount = 50;
            if (klineData != null && klineData.size() >= 50) {
                slotCount = klineData.size();
            }
            barSpacing = (rightX - leftOffset) / slotCount;
            // Series of 31 points or fewer are spread over 50 slots and fill only the left part of
            // the plot.
            if (pointCount <= 30) {
                pointCount = 50;
                barHalfWidth = barSpacing / 2 - 1;
            } else {
                barHalfWidth = rightX * 8 / (pointCount * 20);
            }
            // This assignment is the half-width that drawing uses, computed in integer arithmetic:
            // rightX 600 and pointCount 50 give 4800 / 1000 = 4. pointCount is at least 31, or
            // exactly 50, here, so the divisor is not zero.
            barHalfWidth = rightX * 8 / (pointCount * 20);
            updateTimeLabels();
            computeValueRange();

            this.setArrayCoordinate(getCoordinateByAxep());
            if (klineData.size() > 0) {
                // hasData is only set here and never cleared, so an empty list after a full one
                // keeps it true.
                hasData = true;
            }
        }
    }

    /**
     * More than 30 bars get four labels at indexes 0, n/3, n/3*2 and n-1, positioned at
     * leftOffset, their indexToX values, and rightX; with 90 bars the indexes are 0, 30, 60 and
     * 89. Thirty bars or fewer get one label at the last bar. An empty or null list leaves the
     * previous labels in place.
     */
    public final void updateTimeLabels() {
        if (this.klineData != null && this.klineData.size() > 0) {
            int pieCount = this.klineData.size();
            int start = 0;

            if (pieCount > 30) {
                String[] labels = new String[4];
                labels[start++] = this.klineData.get(0).m_nTime;
                labels[start++] = this.klineData.get(pieCount / 3).m_nTime;
                labels[start++] = this.klineData.get(pieCount / 3 * 2).m_nTime;
                labels[start++] = this.klineData.get(pieCount - 1).m_nTime;
                this.xLabels = labels;
                this.xLabelPositions = new float[]{this.leftOffset, this.indexToX(pieCount / 3), this.indexToX(pieCount / 3 * 2), this.rightX};
            } else {
                String[] labels = new String[1];
                labels[start++] = this.klineData.get(this.klineData.size() - 1).m_nTime;
                this.xLabels = labels;
                this.xLabelPositions = new float[]{this.indexToX(this.klineData.size() - 1)};
            }

        }

    }

    public final void computeValueRange() {
        if (klineData != null) {

            // Starting at Integer.MIN_VALUE lets the first bar replace each maximum.
            maxVolume = Integer.MIN_VALUE;
            maxMacdAbs = Integer.MIN_VALUE;
            maxDiffAbs = Integer.MIN_VALUE;
            // 取最小值最大值
            float db_max = Integer.MIN_VALUE;
            float db_min = Integer.MAX_VALUE;
            int vol_max = Integer.MIN_VALUE;
            for (int i = 0; i < klineData.size(); i++) {
                // The top takes in the close and the three averages; the bottom ignores zero
                // averages but still counts a zero close.
                if (klineData.get(i).m_nClose > db_max) db_max = klineData.get(i).m_nClose;
                if (klineData.get(i).m_ma5 > db_max) db_max = klineData.get(i).m_ma5;
                if (klineData.get(i).m_ma10 > db_max) db_max = klineData.get(i).m_ma10;
                if (klineData.get(i).m_ma20 > db_max) db_max = klineData.get(i).m_ma20;
                if (klineData.get(i).m_nClose < db_min) db_min = klineData.get(i).m_nClose;
                if (klineData.get(i).m_ma5 < db_min && klineData.get(i).m_ma5 != 0)
                    db_min = klineData.get(i).m_ma5;
                if (klineData.get(i).m_ma10 < db_min && klineData.get(i).m_ma10 != 0)
                    db_min = klineData.get(i).m_ma10;
                if (klineData.get(i).m_ma20 < db_min && klineData.get(i).m_ma20 != 0)
                    db_min = klineData.get(i).m_ma20;
                if (klineData.get(i).m_nVol > vol_max) vol_max = klineData.get(i).m_nVol;
                if (klineData.get(i).m_volume > maxVolume) maxVolume = klineData.get(i).m_volume;
                if (Math.abs(klineData.get(i).m_diff) > maxDiffAbs)
                    maxDiffAbs = Math.abs(klineData.get(i).m_diff);
                if (Math.abs(klineData.get(i).m_dea) > maxDiffAbs)
                    maxDiffAbs = Math.abs(klineData.get(i).m_dea);
                if (Math.abs(klineData.get(i).m_macd) > maxMacdAbs)
                    maxMacdAbs = Math.abs(klineData.get(i).m_macd);

            }

            // 主图  浮点数坐标：计算
            if (db_max != Integer.MIN_VALUE && db_min != Integer.MAX_VALUE) {
                // 最大值与最小值相等时扩大范围
                if (db_max == db_min) {
                    // A flat range is widened: all zeros become -10 to 10, and a single value v
                    // becomes v - 2|v| to v + 2|v|, so 1000 becomes -1000 to 3000.
                    if (db_min == 0) {
                        db_min = -10;
                        db_max = 10;
                    } else {
                        db_max += 2 * Math.abs(db_max);
                        db_min -= 2 * Math.abs(db_min);
                    }
                }

                // Example: max 1200 and min 1000 give coordinateLevels 1200, 1100 and 1000, and
                // priceLevels 1250, 1200, 1100, 1000 and 950. The quarter-range margin keeps the
                // extremes off the edges of the price area.
                float db_mid = (db_max + db_min) / 2;
                coordinateLevels = new float[3];
                coordinateLevels[0] = db_max;
                coordinateLevels[1] = db_mid;
                coordinateLevels[2] = db_min;
                priceLevels = new float[5];

                priceLevels[0] = db_max + (db_max - db_min) / 4;
                priceLevels[1] = db_max;
                priceLevels[2] = db_mid;
                priceLevels[3] = db_min;
                priceLevels[4] = db_min - (db_max - db_min) / 4;
            }

            //成交量 浮点数坐标：计算
            if (vol_max != Integer.MIN_VALUE) {
                // Example for the 15 percent rise: a largest m_nVol of 2000 gives a top level of
                // 2300.
                volumeLevels = new int[2];
                //成交量，最大值上浮15%
                volumeLevels[0] = (int) (vol_max + (vol_max + 0) * 0.15f);
                volumeLevels[1] = 0;
            }
        }

    }

    /**
     * Layers in paint order, later ones on top: candles with volume or MACD bars, average and
     * DIF/DEA lines, window volume bars, time labels, frames and MACD scale, the crosshair during
     * a drag, the last bar's MACD legend after the touch ends, and the buy/sell markers.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (!initialized) {
            return;
        }
        Paint tp = new Paint();
        tp.setAntiAlias(true);
        tp.setTextSize(9f);
        Paint.FontMetricsInt fm = tp.getFontMetricsInt();
        final int th = Math.abs(Math.abs(fm.bottom) - Math.abs(fm.top));
        drawCandles(canvas);
        drawMovingAverages(canvas);
        if (this.isNeedVolArea)
            this.drawVolumeBars(canvas, this.visibleStart, this.klineData == null ? 0 : this.klineData.size());
        drawAxisLabels(canvas);
        this.drawPriceLabels(canvas);
        // During a drag, drawCrosshair shows the legend for the selected bar instead of the last
        // one.
        if (!touchEnded && (pointType == 1 || pointType == 2)) {
            this.drawCrosshair(canvas);
        }
        if (touchEnded) {
            if (klineData != null && klineData.size() > 0 && showMacd)
                drawMacdLegend(canvas, klineData.get(klineData.size() - 1));
        }
        drawSignMarkers(canvas);
    }

    /**
     * A smaller y means a higher price, so an open y greater than the close y means the close is
     * above the open. The body spans open to close. A flat candle becomes a line coloured by
     * comparison with lastKLine's close, which must not be null. The volume rectangle and the wick
     * reuse the body colour, and the wick is drawn last, across the body.
     */
    public final void drawCandleBody(Canvas canvas, float x, CGoodsDay item, Paint paint, CGoodsDay lastKLine) {
        paint.setStrokeWidth(2.0f);
        float barTop, barBottom;
        float bodyLeft = x - this.barHalfWidth;
        float bodyRight = x + this.barHalfWidth;
        float peakY = this.priceToY(item.m_nHigh);
        float lowY = this.priceToY(item.m_nLow);
//        如果开盘价低于收盘价，设置绘制矩形颜色为红色
//        如果开盘价高于收盘价，设置绘制的矩形颜色为绿色
        if (priceToY(item.m_nOpen) > priceToY(item.m_nClose)) {
            barTop = this.priceToY(item.m_nOpen);
            barBottom = this.priceToY(item.m_nClose);
            paint.setColor(this.downColor2);
            canvas.drawRect(bodyLeft, barBottom, bodyRight, barTop, paint);
        } else if (priceToY(item.m_nOpen) < priceToY(item.m_nClose)) {
            barTop = this.priceToY(item.m_nOpen);
            barBottom = this.priceToY(item.m_nClose);
            paint.setColor(this.upColor);
            canvas.drawRect(bodyLeft, barTop, bodyRight, barBottom, paint);
        } else {
            // 默认显示红色
            paint.setColor(downColor2);
            //如果收盘价不低于前一交易日的收盘价，设置颜色为红色
            if (item.m_nClose >= lastKLine.m_nClose) {
                // A tie with the previous close takes the same colour as a rise.
                paint.setColor(downColor2);
            } else {
                paint.setColor(upColor);
            }
            canvas.drawLine(bodyLeft, priceToY(item.m_nOpen), bodyRight, priceToY(item.m_nOpen), paint);
        }

        // Volume rectangle from volumeToY(m_volume) down to baseY, in the candle's colour.
        if (!showMacd) {
            canvas.drawRect(bodyLeft, this.volumeToY(item.m_volume), bodyRight, baseY, paint);
        }
        canvas.drawLine(x, peakY, x, lowY, paint);
    }

    /**
     * Bars grow from the zero line at 26/30 of the plot height: upward in downColor2 for positive
     * MACD, downward in upColor for negative, and a flat downColor2 line for zero. Bar length
     * comes from macdToHeight.
     */
    public final void drawMacdBar(Canvas canvas, float x, CGoodsDay item, Paint paint) {
        if (!showMacd) return;
        paint.setStrokeWidth(2.0f);
        float fontHeightDiff = paint.ascent();
        float bodyLeft = x - barHalfWidth;
        float bodyRight = x + barHalfWidth;

        //MACD大于0为红色，小于0为绿色，等于0时画红色横线
        if (item.m_macd > 0) {
            float barT = baseY - topY;
            float barHeight = barT * 26 / 30;
            float barStart = barHeight + topY - macdToHeight(item.m_macd);
            float barTop = barT * 26 / 30 + topY;
            paint.setColor(this.downColor2);
            canvas.drawRect(bodyLeft, barStart, bodyRight, barTop, paint);
        } else if (item.m_macd < 0) {
            float barT = baseY - topY;
            float barHeight = barT * 26 / 30;
            float barTop = barT * 26 / 30 + topY;
            float barBottom = barHeight + topY + macdToHeight(item.m_macd);
            paint.setColor(this.upColor);
            canvas.drawRect(bodyLeft, barTop, bodyRight, barBottom, paint);
        } else {
            paint.setColor(this.downColor2);
            float barT = baseY - topY;
            float barTop = barT * 26 / 30 + topY;
            canvas.drawLine(bodyLeft, barTop, bodyRight, barTop, paint);
        }

    }

    public void drawCrosshair(Canvas canvas) {
        // Skips an index outside the list, such as -1, or pointCount when it is past the last bar.
        if (this.klineData == null || this.klineData.size() < this.checkPos + 1 || this.checkPos < 0)
            return;

        // Same rule as the touch handlers: index 0 is ignored when the first two bars share a
        // time.
        if (this.checkPos == 0 && this.klineData.size() > 1 && this.klineData.get(0).m_nTime.equals(this.klineData.get(1).m_nTime)) {
            return;
        }

        CGoodsDay dp = this.klineData.get(this.checkPos);
        Paint mp = new Paint(Paint.ANTI_ALIAS_FLAG);

        mp.setAntiAlias(true);    //开启抗锯齿
        mp.setColor(-7566196);

        // The vertical line runs from topY to bottomY at the bar; the horizontal line crosses the
        // plot at the bar's close.
        float x = this.indexToX(this.checkPos);
        float y = this.priceToY(dp.m_nClose);
        //Xline
        canvas.drawLine(x, this.topY, x, this.bottomY, mp);
        //Yline
        canvas.drawLine(this.leftOffset, y, this.rightX, y, mp);

        // In landscape, the selected bar's volume is written at the top of the band, unless
        // showMacd makes drawVolumeLabel return.
        if (hasExtendedAxis)
            drawVolumeLabel(canvas, mp, dp.m_volume, this.leftOffset + 5,
                    (baseY - topY) * volumeChartRatio, false);

        // Posted on every redraw during a drag, so subscribers receive the selected bar repeatedly
        // while the finger moves.
        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.changeKlineSuccessEvent, dp));

        if (showMacd) {
            drawMacdLegend(canvas, dp);
        }
        // touchMoved is static and shared by every instance; onTouchUp clears it.
        touchMoved = true;

    }

    /**
     * Builds the three price labels for max, middle and min from coordinateLevels, each divided by
     * 100 and formatted with two decimals, or three when secuClass is 13; 1200 gives
     * formatNumber(2, 12.0). Returns null until computeValueRange has found a range.
     */
    public List<ColorText> getCoordinateByAxep() {
        if (coordinateLevels == null) {
            return null;
        }
        List<ColorText> list = new ArrayList<ColorText>(coordinateLevels.length);
        CField field = new CField(null);
        field.m_nFont = 12;
        field.m_sID = 2;
        if (secuClass != 13) {
            field.m_lValue = (long) coordinateLevels[0];
            ColorText ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(2, coordinateLevels[0] / 100F), getDailyPriceColor(coordinateLevels[0]));
            list.add(ct);
            field.m_lValue = (long) coordinateLevels[1];
            ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(2, coordinateLevels[1] / 100F), getDailyPriceColor(coordinateLevels[1]));
            list.add(ct);
            field.m_lValue = (long) coordinateLevels[2];
            ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(2, coordinateLevels[2] / 100F), getDailyPriceColor(coordinateLevels[2]));
            list.add(ct);
        } else {
            field.m_lValue = (long) coordinateLevels[0];
            ColorText ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(3, coordinateLevels[0] / 100F), getDailyPriceColor(coordinateLevels[0]));
            list.add(ct);
            field.m_lValue = (long) coordinateLevels[1];
            ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(3, coordinateLevels[1] / 100F), getDailyPriceColor(coordinateLevels[1]));
            list.add(ct);
            field.m_lValue = (long) coordinateLevels[2];
            ct = new ColorText(0, field.GetString(), AppUtils2.formatNumber(3, coordinateLevels[2] / 100F), getDailyPriceColor(coordinateLevels[2]));
            list.add(ct);
        }


        return list;
    }

    /**
     * Two entries, the top volume level and zero, each written as value / 100 followed by "%";
     * 2300 gives "23.0%". Returns null until a volume range exists.
     */
    public List<ColorText> getVolumnCoordinateByAxep() {
        if (volumeLevels == null) {
            return null;
        }

        List list = new ArrayList<>(volumeLevels.length);
        CField field = new CField(null);
        field.m_nFont = 12;
        field.m_sID = 5;
        field.m_lValue = this.volumeLevels[0];
        ColorText ct = new ColorText(0, field.GetString(), this.volumeLevels[0] / 100.0 + "%", this.getDailyPriceColor(this.coordinateLevels[0]));
        list.add(ct);
        field.m_lValue = this.volumeLevels[1];
        ct = new ColorText(0, field.GetString(), this.volumeLevels[1] / 100.0 + "%", this.getDailyPriceColor(this.volumeLevels[1]));
        list.add(ct);
        return list;
    }

    // 绘制买卖点标记
    public final void drawSignMarkers(Canvas canvas) {
        // Builds a small view for each bar but renders it only when orderFlag is not 0. A flag of
        // 1 gets the red background with arrows 3 or 4; any other non-zero value gets the green
        // background with the plain or second arrow. pointPosition 0, 1 or any other value picks
        // the text. Each marker is rendered to a bitmap and drawn centred on its bar.
        if (klineData == null || klineData.size() == 0) return;

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        int max = klineData.size();
        if (compareData == null) compareData = klineData.get(0);

        for (int i = 0; i < max; ++i) {
            // The marker height is 19 dp, and it also sets how far a marker sits from the bar.
            int markerHeight = DensityUtils.dp2px(context, 19);
            LinearLayout markerLayout = new LinearLayout(context);
            markerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, markerHeight));
            markerLayout.setOrientation(LinearLayout.VERTICAL);
            markerLayout.setGravity(Gravity.CENTER);
            int padding = DensityUtils.dp2px(context, 4);
            TextView label = new TextView(context);
            label.setTextSize(10);
            label.setPadding(padding, 0, padding, 0);
            label.setBackgroundResource(R.drawable.bg_k_line_green_point);
            label.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_2));
            label.setText("S");
            label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView arrow = new ImageView(context);
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 4));
            arrowParams.topMargin = -DensityUtils.dp2px(context, 1);
            arrow.setLayoutParams(arrowParams);
            arrow.setImageResource(R.mipmap.ic_arrow);
            CGoodsDay kld = klineData.get(i);
            new CGoodsDay();
            if (i > 0) {
                CGoodsDay lastKld = klineData.get(i - 1);
            }
            float x = indexToX(i);
            float highY = priceToY(kld.m_nHigh);
            float lowY = priceToY(kld.m_nLow);
            // With no more than one marker height between topY and the high, the marker goes below
            // the low, its top one marker height under the low; otherwise its bottom touches the
            // high.
            float topSpace = highY - topY;
            float markerSize = markerHeight;
            float markerY;
            boolean above;
            // 上方空间不足时标记画在最低价下方
            if (topSpace <= markerSize) {
                markerY = lowY + markerSize;
                above = false;
            } else {
                markerY = highY - markerSize;
                above = true;
            }
            int orderFlag = kld.orderFlag;
            int pointPosition = kld.pointPosition;
            if (orderFlag != 0) {
                if (orderFlag == 1) {
                    label.setBackgroundResource(R.drawable.bg_k_line_red_point);
                    label.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_13));
                    if (above) {
                        arrow.setImageResource(R.mipmap.ic_arrow_3);
                    } else {
                        arrow.setImageResource(R.mipmap.ic_arrow_4);
                    }
                    if (pointPosition == 0) {
                        label.setText("\u63a8\u7968\u5f00\u59cb\u00b7B");
                    } else if (pointPosition == 1) {
                        label.setText("B");
                    } else {
                        label.setText("\u63a8\u7968\u7ed3\u675f\u00b7B");
                    }
                } else {
                    label.setBackgroundResource(R.drawable.bg_k_line_green_point);
                    label.setTextColor(ContextCompat.getColor(context, R.color.common_text_color_2));
                    if (above) {
                        arrow.setImageResource(R.mipmap.ic_arrow);
                    } else {
                        arrow.setImageResource(R.mipmap.ic_arrow_2);
                    }
                    if (pointPosition == 0) {
                        label.setText("\u63a8\u7968\u5f00\u59cb\u00b7S");
                    } else if (pointPosition == 1) {
                        label.setText("S");
                    } else {
                        label.setText("\u63a8\u7968\u7ed3\u675f\u00b7S");
                    }
                }
                // Above the bar, the arrow goes under the label and points at the high; below the
                // bar, the arrow comes first.
                if (above) {
                    markerLayout.addView(label);
                    markerLayout.addView(arrow);
                } else {
                    markerLayout.addView(arrow);
                    markerLayout.addView(label);
                }
                markerLayout.setDrawingCacheEnabled(true);
                // The view is not attached to a window, so it is measured at its natural width and
                // laid out by hand before its drawing cache can be read.
                markerLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                markerLayout.layout(0, 0, markerLayout.getMeasuredWidth(), markerHeight);
                if (drawingCache != null) {
                    drawingCache = null;
                }
                try {
                    // The cache bitmap is copied, drawn and recycled in the same pass; a failure
                    // skips only this marker.
                    canvas.drawBitmap(drawingCache = Bitmap.createBitmap(markerLayout.getDrawingCache()),
                            x - markerLayout.getMeasuredWidth() / 2.0F, markerY, paint);
                    drawingCache.recycle();
                } catch (Exception e) {
                    // 绘制失败时忽略该标记
                }
            }
        }
    }

    /**
     * Writes one bar's DIF, DEA and MACD values on a single baseline just below the price area, at
     * 10 sp. step, the width of "DIF:-10.00", spaces them at x = leftOffset + 10, leftOffset +
     * step + 20 and leftOffset + 2 * step + 30. The MACD text uses downColor2 when positive and
     * upColor otherwise, zero included.
     */
    public final void drawMacdLegend(Canvas canvas, CGoodsDay item) {
        if (!hasData) {
            return;
        }
        Paint legendPaint = new Paint();
        setCoordinateTextSize(legendPaint);
        legendPaint.setAntiAlias(true);
        legendPaint.setTextSize(DensityUtils.sp2px(context, 10));
        float topOffset = legendPaint.ascent();
        float step = legendPaint.measureText("DIF:-10.00");
        legendPaint.setTextAlign(Paint.Align.LEFT);
        legendPaint.setColor(ma20Color);
        float legendBaselineY = (baseY * mainChartRatio + (baseY - topY) * 1 / 100) + (-legendPaint.ascent() - 4) + topY + 5;
        canvas.drawText("DIF:" + AppUtils2.formatNumber(2, item.m_diff), leftOffset + 10, legendBaselineY, legendPaint);
        legendPaint.setColor(ma10Color);
        canvas.drawText("DEA:" + AppUtils2.formatNumber(2, item.m_dea), leftOffset + step + 20, legendBaselineY, legendPaint);
        if (item.m_macd > 0) {
            legendPaint.setColor(downColor2);
        } else {
            legendPaint.setColor(upColor);
        }
        canvas.drawText("MACD:" + AppUtils2.formatNumber(2, item.m_macd), leftOffset + 30 + step * 2, legendBaselineY, legendPaint);
    }

    @Override
    public void drawLeftCoordinate(Canvas canvas) {/*坐标值展示*/
        // arrayCoordinate is the list that setKLineData passed to setArrayCoordinate.
        drawYAxisLabels(canvas, this.arrayCoordinate, topY, leftOffset, baseY, rightX);
    }

    // 不绘制网格
    @Override
    public void drawGrid(Canvas canvas) {
    }


    /**
     * For three labels, places them at 1/6, 1/2 and 5/6 of the price area, each plus 2 * topY;
     * middle labels follow 1/6 + i/3. Example: baseY - topY = 300 and ratio 2/3 give a 200 px
     * area, so 33.3, 100 and 166.7. Each label gets a grid line half a text offset above its
     * baseline. In landscape the labels are right-aligned at leftOffset - 20, in the margin; in
     * portrait they are left-aligned at leftOffset + 10, inside the plot.
     */
    public void drawYAxisLabels(Canvas canvas, List<ColorText> labels, float bgY, float bgX, float drawedY, float rightEdge) {
        if (labels == null) {
            return;
        }
        Paint tp = new Paint();
        setCoordinateTextSize(tp);
        tp.setAntiAlias(true);
        int cnt = labels.size();
        float textOffset = -tp.ascent() - 4;//文字基线相对线的偏移量
        int lastIndex = cnt - 1;
        String max = "100.99";
        float maxWidth = tp.measureText(max);
        float labelX = leftOffset - 20;


        for (int i = 0; i < cnt; i++) {
            float t;
            if (i == 0) {
                t = (baseY - topY) * 1 / 6 * mainChartRatio + topY * 2;
                tp.setColor(Color.parseColor("#333333"));
                tp.setTextAlign(Paint.Align.RIGHT);
                if (!hasExtendedAxis) {
                    tp.setTextAlign(Paint.Align.LEFT);
                    labelX = leftOffset + 10;
                }
                canvas.drawText(labels.get(i).getMstrZDF(), labelX, t, tp);
                // 画最大值的 线
                tp.setStrokeWidth(2);
                tp.setColor(gridColor2);
                drawLine(canvas, this.leftOffset, t - textOffset / 2, this.rightX, t - textOffset / 2, tp);
            } else if (i == lastIndex) {
                t = (baseY - topY) * 5 / 6 * mainChartRatio + topY * 2;
                tp.setColor(Color.parseColor("#333333"));
                tp.setTextAlign(Paint.Align.RIGHT);
                if (!hasExtendedAxis) {
                    tp.setTextAlign(Paint.Align.LEFT);
                    labelX = leftOffset + 10;
                }
                canvas.drawText(labels.get(i).getMstrZDF(), labelX, t, tp);
                // 最小值 线
                tp.setStrokeWidth(2);
                tp.setColor(gridColor2);
                drawLine(canvas, this.leftOffset, t - textOffset / 2, this.rightX, t - textOffset / 2, tp);
            } else {
                // 3等分的 中线
                t = (baseY - topY) * 1 / 6 * mainChartRatio + (baseY - topY) * i / 3 * mainChartRatio + topY * 2;
                tp.setColor(Color.parseColor("#333333"));
                tp.setTextAlign(Paint.Align.RIGHT);
                if (!hasExtendedAxis) {
                    tp.setTextAlign(Paint.Align.LEFT);
                    labelX = leftOffset + 10;
                }
                canvas.drawText(labels.get(i).getMstrZDF(), labelX, t, tp);
                // 画平均值线 - 不包括最大值和最小值
                tp.setStrokeWidth(2);
                tp.setColor(gridColor2);
                drawLine(canvas, this.leftOffset, t - textOffset / 2, this.rightX, t - textOffset / 2, tp);

            }

        }
    }

    /**
     * open, close, high, low and preClose arrive already divided by 100; amount is passed as
     * stored.
     */
    public interface PressedPointListener {
        void onPointPressed(String time, float open, float close, float high, float low, float preClose, float amount);
    }

    /**
     * isLast is true when the tapped bar is the last in the list, and end is then empty.
     */
    public interface TapUpListener {
        void onTimeRangeSelected(String begin, String end, boolean isLast);
    }

}
