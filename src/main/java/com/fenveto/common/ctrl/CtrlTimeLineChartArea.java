/*
 * Draws a one-day or five-day price chart with a gradient-filled price line, an average-price
 * line, volume bars, a grid, axis labels and, on long press, a crosshair. setData stores the
 * points and the previous close, picks the x-axis labels and the slot count tradeMinutes from
 * fiveDayMode and secuClass, then computeRange builds a price range centred on preClose. The
 * drawing overrides map every point through indexToX, priceToY and volumeToY, using the bounds
 * that updateBounds sets during onLayout. Touch handlers turn a finger x into a point index with
 * xToIndex and report it through the two listeners. A Handler reposts itself every 50 ms to fade
 * the dot at the last point in and out.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenveto.common.entity.CGoodsDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;

public class CtrlTimeLineChartArea extends CTrlPicAreaAbstract {

	/**
	 * Static, so it is shared by every instance of this chart; drawCrosshair sets it and
	 * onTouchEnd clears it.
	 */
	public static boolean crosshairShown;

	/**
	 * Number of time slots across the x axis; indexToX and xToIndex divide by it, and setData and
	 * setmSecuClass change it.
	 */
	public int tradeMinutes = 240;// 交易时间
	/**
	 * Reference price in the same scale as m_price; the percent text, the volume colours and the
	 * symmetric price range are all measured against it.
	 */
	public float preClose;

	/**
	 * drawContent draws nothing until onFinishInflate sets this flag.
	 */
	public boolean inflated = false;
	public List<CGoodsDay> goodsDays = new ArrayList<>();
	/**
	 * After computeRange these two bounds are symmetric around preClose.
	 */
	public float maxPrice;
	public float minPrice;

	public int secuClass;// 证券类型
	public String[] timeLabels;
	/**
	 * Fraction of the plot height taken by the price area; priceToY maps prices into the band from
	 * 0 to (plotBottom - plotTop) times this value.
	 */
	public float priceAreaRatio = 0.57894737f;
	/**
	 * Volume bars fill the height from this fraction of the plot down to plotBottom, so with 8/12
	 * they take the bottom third.
	 */
	public float volumeAreaRatio = 8f / 12f;
	/**
	 * -1 means nothing is selected; drawCrosshair returns early for negative values.
	 */
	public int selectedIndex = -1;// 当前选择的时间刻度
	public boolean hasData = false;
	/**
	 * Holds, in order, preClose plus the largest deviation, maxPrice, minPrice, and preClose minus
	 * the largest deviation; priceToY treats entries 1 and 2 as the top and bottom of the price
	 * area.
	 */
	public float[] axisPrices = new float[4];
	public String[] percentLabels = new String[2];
	public int crossColor = 0xFF4181E2;
	public int downColor3 = 0xFF33B850;// 绿色，下跌
	public int upColor2 = 0xFFE94222;// 鲜亮红，上涨颜色
	public int avgLineColor = 0xFFFDAC17;// 均价线颜色
	/**
	 * The crosshair is drawn only while this is false, between a long press and the finger
	 * lifting.
	 */
	public boolean touchUp = true;// 手指触屏了没
	/**
	 * Carried between drawVolumeBar calls, so a bar whose price did not change reuses the colour
	 * of the bar before it.
	 */
	public int lastLineColor;

	public int plotRight;
	public float plotBottom;
	public float plotTop;
	/**
	 * Starts far below zero so the first volume replaces it; drawMaxVolumeLabel draws nothing
	 * while it is still negative.
	 */
	public float maxVolume = -2147483647;

	public Context context;
	public float density;
	public boolean fiveDayMode = false;// 是否是五日
	public boolean hkStock = false;// 是否是港股
	public boolean tabletMode = false;
	/**
	 * Screen position of the last point, recorded by drawPriceLine when it reaches that point.
	 */
	public float lastPointX = -1;
	public float lastPointY = -1;
	public boolean lastPointSet = false;
	/**
	 * Captured once in init as HHmmss text; drawPulse parses it as an integer.
	 */
	public String currentTime;// 当前时间
	/**
	 * Alpha of the last-point dot, stepped up and down by pulseHandler.
	 */
	public int pulseAlpha = 255;// 透明度
	public boolean crosshairVisible = false;//十字光标是否显示
	public boolean pulseFading = false;//最后一个点的亮光是否处于褪去阶段

	//十字光标的接口，用于向外传输时间、点位以及百分比
	public interface OnPressedGetPointListener {
		/**
		 * price and averagePrice arrive already divided by 100, while yesterdayPoint is preClose
		 * in its stored scale.
		 */
		void onPointPressed(String time, float point, String percent, String totalTrade, float averagePrice, float yesterdayPoint);
	}

	//分时图取消十字光标的监听
	public interface OnTapUpListener {
		void onTapUp();
	}


	/**
	 * Both constructors set context before calling init, because init reads the orientation from
	 * it.
	 */
	@SuppressWarnings("unused")
	public CtrlTimeLineChartArea(Context context, AttributeSet attrs) {
		super(context, attrs);// 分时图
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		init();
	}

	@SuppressWarnings("unused")
	public CtrlTimeLineChartArea(Context context) {
		super(context);// 分时图
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		init();
	}

	/**
	 * Sets tabletMode in landscape, records the current time and sends the first pulse message,
	 * which starts the repaint loop.
	 */
	public final void init() {
		setWillNotDraw(false);// 手动调用ondraw
		if (AppUtils.isLandscape(context)) {
			tabletMode = true;// 平板模式
		}

		// With HHmmss, 14:30:05 becomes "143005", which drawPulse can compare against 150000 as a
		// number.
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		currentTime = sdf.format(new Date(System.currentTimeMillis()));
		Message msg = new Message();
		msg.what = 10000;
		pulseHandler.sendMessage(msg);

	}
	//滑动时根据X坐标拿到点在集合中的位置，也就是点位序号
	public void updateSelection(MotionEvent motionEvent) {
		// The cast truncates the slot index, so 120.7 becomes 120.
		selectedIndex = (int) xToIndex(motionEvent.getX());
		invalidate();
	}

	//长按时显示XY的十字交叉光标，并把选中点的信息传给监听
	public void showPointInfo(MotionEvent motionEvent) {
		//长按获取，touchUp=false，记录十字光标状态开启.松开后True
		touchUp = false;

		// Reset first, then replaced by the slot under the finger; xToIndex never returns a
		// negative value.
		selectedIndex = -1;
		//把点击屏幕的x坐标转换为时间下标。
		selectedIndex = (int) xToIndex(motionEvent.getX());
		// The size check keeps the index inside the list: with 100 points and the finger at slot
		// 150, nothing is reported, but the view still repaints.
		if (pointListener != null && goodsDays != null && goodsDays.size() >= selectedIndex + 1) {
			//拿到索引点下标的那个点位
			CGoodsDay cGoodsDay = goodsDays.get(selectedIndex);
			//点位十字交点的时间
			String time = cGoodsDay.m_nTime;
			//点位十字交点的点位
			float price = cGoodsDay.m_price / 100;
			//当前切换到的点位的总成交额
			String totalTrade = formatVolume(cGoodsDay.m_vol);
			//当前切换到的点位的均价
			float averagePrice = cGoodsDay.m_avgPrice / 100;
			//当前点位与昨收进行比较，高了就+****%，低了就-***%
			String percent;
			if (cGoodsDay.m_price > preClose) {
				// The change is divided by preClose. Price 1050 against preClose 1000 gives
				// 50 / 1000 * 100, shown as "+5.00%". An unchanged price gives "0.00" without a
				// percent sign.
				percent = "+" + AppUtils2.formatDecimal(2, Math.abs(cGoodsDay.m_price - preClose) / preClose * 100) + "%";
			} else if (cGoodsDay.m_price < preClose) {
				percent = "-" + AppUtils2.formatDecimal(2, Math.abs(cGoodsDay.m_price - preClose) / preClose * 100) + "%";
			} else {
				percent = "0.00";
			}
			// preClose is passed in its stored scale, not divided like price.
			pointListener.onPointPressed(time, price, percent, totalTrade, averagePrice, preClose);
		}
		invalidate();
	}

	//触摸抬起回调
	public void onTouchEnd(MotionEvent motionEvent) {
		//点击结束，关闭十字开关。
		touchUp = true;
		// Clearing the static flag affects every instance of the chart.
		crosshairShown = false;
		crosshairVisible = false;
		selectedIndex = -1;
		// The index is still recomputed, but touchUp is now true, so drawContent skips the
		// crosshair.
		selectedIndex = (int) xToIndex(motionEvent.getX());
		// The tap-up callback fires whenever a listener is set and the list is not null, even if
		// the list is empty.
		if (tapUpListener != null && goodsDays != null) {
			tapUpListener.onTapUp();
		}
		invalidate();
	}

	/**
	 * 转换曲线坐标绘制左右边界, 其中有个区域是用于绘制文字的
	 */
	public final void updateBounds() {
		// In tablet mode the left margin is reserved for axis text and the bottom keeps room for
		// time labels (15 px in one-day mode, 5 px in five-day mode); in phone mode both side
		// margins are a fixed 5 px.
		plotTop = getPaddingTop();
		if (tabletMode) {
			plotRight = getWidth() - getPaddingRight() - 13;
			leftOffset = (int) getSampleTextWidth() + 2;
			if (!fiveDayMode) {
				plotBottom = getHeight() - 15 - getPaddingBottom();// 偏移
			} else {
				plotBottom = getHeight() - 5 - getPaddingBottom();
			}
		} else {
			plotRight = getWidth() - getPaddingRight() - 5;
			leftOffset = 5;
			plotBottom = getHeight() - getPaddingBottom();// 偏移
		}

	}

	/**
	 * 对外接口，读数据
	 *
	 * @param goodsDays
	 * @param price
	 */
	public void setData(List<CGoodsDay> goodsDays, float price) {
		// A null list is ignored, so the chart keeps whatever data it had before.
		if (goodsDays == null) {
			return;
		}

		this.preClose = price;
		this.goodsDays = goodsDays;
		// hasData also ends up true for an empty list, because of the unconditional assignment
		// further down.
		if (this.goodsDays.size() > 0) {
			hasData = true;
		}
		//一日模式
		if (!fiveDayMode) {
			timeLabels = new String[3];
			timeLabels[0] = "09:30";
			// Only classes 3, 51 and 53 get 340 slots and the split midday label; other classes
			// keep the current tradeMinutes, which is 240 unless something set it earlier.
			if (secuClass == 3 || secuClass == 51 || secuClass == 53) {
				tradeMinutes = 340;
				timeLabels[1] = "12:00/13:00";
				timeLabels[2] = "16:10";
			} else {
				timeLabels[1] = "11:30";
				timeLabels[2] = "15:00";
			}
		}
		//五日模式
		else {
			// Five-day mode uses 1700 or 1205 slots by the same class test, and leaves five empty
			// label slots for computeRange to fill.
			if (secuClass == 3 || secuClass == 51 || secuClass == 53) {
				tradeMinutes = 1700;
			} else {
				tradeMinutes = 1205;
			}
			timeLabels = new String[5];
			if (this.goodsDays.size() < 0) {
				timeLabels = null;
			}
		}

		// Must run after timeLabels is allocated, because in five-day mode computeRange writes the
		// day labels into it.
		computeRange();
		hasData = true;
		invalidate();
	}

	/**
	 * 预先计算最大最小值等
	 */
	public final void computeRange() {
		if (goodsDays == null || goodsDays.size() <= 0) {
			return;
		}
		// Tracks the largest absolute distance of any price from preClose; the displayed range is
		// preClose plus or minus this value.
		float maxIndexValue = 0f;
		int tradingTime = 0;
		for (int i = 0; i < goodsDays.size(); i++) {
			if (i == 0) {
				maxPrice = goodsDays.get(i).m_price;
				minPrice = goodsDays.get(i).m_price;
			}
			// maxVolume only grows here, keeping the largest m_vol it has compared.
			if (goodsDays.get(i).m_vol > maxVolume) {
				maxVolume = goodsDays.get(i).m_vol;
			}
			if (goodsDays.get(i).m_price > maxPrice) {
				maxPrice = goodsDays.get(i).m_price;
			}
			if (goodsDays.get(i).m_price < minPrice) {
				minPrice = goodsDays.get(i).m_price;
			}
			if (Math.abs(preClose - goodsDays.get(i).m_price) > maxIndexValue) {
				maxIndexValue = Math.abs(preClose - goodsDays.get(i).m_price);
			}

			// Each time a point's day label differs from the current slot, the next slot gets that
			// label; for example, points from days A, A, B, C give labels A, B, C, with the last
			// two slots left null.
			if (fiveDayMode) {
				String dayLabel = DateUtils.toDayLabel(goodsDays.get(i).m_nTime);
				timeLabels[0] = DateUtils.toDayLabel(goodsDays.get(0).m_nTime);
				if (!timeLabels[tradingTime].endsWith(dayLabel)) {
					tradingTime++;
					if (tradingTime < 5) {
						timeLabels[tradingTime] = dayLabel;
					} else {
						// 超过五天时整体前移，最后一格放最新的日期
						for (int j = 0; j < timeLabels.length; j++) {
							if (j < timeLabels.length - 1) {
								timeLabels[j] = timeLabels[j + 1];
							} else {
								timeLabels[j] = dayLabel;
							}
						}
					}
				}
			}

		}
		// A single point equal to preClose has zero deviation, which would make the range zero
		// height, so ±10% is used instead: preClose 1000 gives 900 to 1100.
		if (goodsDays.size() == 1 && goodsDays.get(0).m_price == preClose) {
			maxPrice = preClose + preClose / 10;
			minPrice = preClose - preClose / 10;
		} else {
			// Example: preClose 1000 with prices from 980 to 1030 gives a deviation of 30 and a
			// range of 970 to 1030, which places preClose at the middle of the price area.
			maxPrice = preClose + maxIndexValue;
			minPrice = preClose - maxIndexValue;
		}
		axisPrices[0] = preClose + maxIndexValue;
		axisPrices[1] = maxPrice;
		axisPrices[2] = minPrice;
		axisPrices[3] = preClose - maxIndexValue;
		// With a deviation of 30 and preClose 1000, the labels are "+3.00%" and "-3.00%".
		percentLabels[0] = "+" + AppUtils2.formatDecimal(2, maxIndexValue / preClose * 100) + "%";
		percentLabels[1] = "-" + AppUtils2.formatDecimal(2, maxIndexValue / preClose * 100) + "%";
	}

	@Override
	public void drawContent(Canvas canvas) {
		// Order matters: the price line first, then the grid and time labels over it, and the
		// crosshair last so it stays on top.
		if (!inflated) {
			return;
		}
		drawPriceLine(canvas);
		drawGridLines(canvas);
		drawTimeLabels(canvas);
		if (!touchUp) {
			drawCrosshair(canvas);
		}
	}

	@Override
	public void drawLeftCoordinate(Canvas canvas) {
		super.drawLeftCoordinate(canvas);
		// Axis labels are drawn only once data exists, because axisPrices and percentLabels are
		// filled by computeRange.
		if (hasData && goodsDays != null && goodsDays.size() != 0) {
			drawPriceAxisLabels(canvas, axisPrices, plotTop, leftOffset, plotBottom, plotRight);
			drawMaxVolumeLabel(canvas, maxVolume, plotTop, leftOffset, plotBottom, plotRight);

		}
	}

	/**
	 * 绘制价格线、均价线、阴影区域及成交量柱
	 *
	 * @param canvas 画布
	 */
	public final void drawPriceLine(Canvas canvas) {
		if (goodsDays == null || goodsDays.size() == 0) {
			return;
		}

		// The base-class paint is shared and changed in place, so each draw method sets every
		// attribute it relies on.
		Paint usePaint = this.paint;
		usePaint.setStyle(Paint.Style.STROKE);
		usePaint.setAntiAlias(true);
		usePaint.setStrokeCap(Paint.Cap.SQUARE);
		usePaint.setStrokeWidth(2);

		Path path = new Path();//主轴线
		Path filledCurvePath = new Path();//阴影区域
		Path averagePath = new Path();//均价线

		Paint filledPaint = new Paint();//阴影区域颜色
		filledPaint.setAntiAlias(true);
		filledPaint.setStrokeWidth(2);

		// The vertical gradient spans the whole view height, fading the cyan fill from alpha 100
		// at the top to 10 at the bottom.
		Shader shader = new LinearGradient(0, 0, 0, getHeight(),
				new int[]{Color.argb(100, 0, 255, 255), Color.argb(45, 0, 255, 255), Color.argb(10, 0, 255, 255)}, null,
				Shader.TileMode.CLAMP);
		filledPaint.setShader(shader);

		//点集合的总个数。
		int size = goodsDays.size();
		float currentStartX = 0;
		float currentEndX;

		// Each volume bar is coloured against the previous point's price; the first point is
		// compared with preClose.
		for (int i = 0; i < size; i++) {

			float preClosePrice;
			CGoodsDay startGoodsDay = goodsDays.get(i);
			//价格线的纵坐标
			float primaryY = priceToY(startGoodsDay.m_price);

			if (i == 0) {
				preClosePrice = preClose;
			} else {
				preClosePrice = goodsDays.get(i - 1).m_price;
			}
			//根据点位集合中的序号，转成x轴上的点位
			currentEndX = indexToX(i);

			//均价线的纵坐标
			float averageY = priceToY(startGoodsDay.m_avgPrice);

			//绘制成交量柱
			drawVolumeBar(canvas, currentEndX, i, startGoodsDay, preClosePrice);

			//点集合中的第一个点不需要画线，只需要告诉画线的指针，moveTo
			if (i == 0) {
				currentStartX = currentEndX;
				path.moveTo(currentEndX, primaryY);
				filledCurvePath.moveTo(currentEndX, primaryY);
				averagePath.moveTo(currentEndX, averageY);
			}
			//其余点连线，最后一个点时闭合阴影区域
			else {
				path.lineTo(currentEndX, primaryY);
				filledCurvePath.lineTo(currentEndX, primaryY);
				averagePath.lineTo(currentEndX, averageY);
				// With a single point this branch never runs, so no dot is drawn and the fill path
				// contains only its starting move.
				if (i == size - 1) {
					lastPointY = primaryY;
					lastPointX = currentEndX;
					lastPointSet = true;
					drawPulse(canvas, currentEndX, primaryY, usePaint);
					// Closes the fill down to the bottom of the price area and back to the first
					// point's x.
					filledCurvePath.lineTo(currentEndX, (plotBottom) * priceAreaRatio);
					filledCurvePath.lineTo(currentStartX, (plotBottom) * priceAreaRatio);
					filledCurvePath.close();
				}
			}

		}
		// The fill goes first so the price line and the average line are drawn over it.
		canvas.drawPath(filledCurvePath, filledPaint);
		usePaint.setColor(crossColor);
		canvas.drawPath(path, usePaint);
		usePaint.setColor(avgLineColor);// 均价线
		canvas.drawPath(averagePath, usePaint);

	}

	public final void drawPulse(Canvas canvas, float x, float primaryY, Paint usePaint) {
		// The dot is drawn only if the time captured in init, read as HHmmss, is 150000 or
		// earlier.
		if (lastPointSet && Integer.valueOf(currentTime) <= 150000) {
			// 需要重新生成画笔
			Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			pulsePaint.setAntiAlias(true);
			pulsePaint.setColor(0xFF4181E2);// 颜色
			pulsePaint.setStyle(Paint.Style.FILL); // 设置为实心
			pulsePaint.setStrokeWidth(2);
			pulsePaint.setAlpha(pulseAlpha);// 透明度随动画变化

			// 2 dp serves as both the horizontal offset and the radius of the dot.
			float margin = 2 * density;
			float pulseX = x + margin;
			float pulseY = primaryY * pulseX;
			// 如果是线框外
			if (pulseY > (plotBottom - plotTop) * priceAreaRatio || pulseY < 0) {
				pulseY = primaryY;
			}
			// Near the right edge, the dot moves back onto the point itself.
			if (pulseX > plotRight) {
				pulseX = x;
			}
			canvas.drawCircle(pulseX, pulseY, margin, pulsePaint);

		}
	}

	/**
	 * Red when the price is above the previous point's price, green when below, and the previous
	 * bar's colour when unchanged; for example, prices 1000, 1010, 1005, 1005 after preClose 1000
	 * give red, red, green, green.
	 */
	public final void drawVolumeBar(Canvas canvas, float currentX, int i, CGoodsDay goodsDay, float preClosePrice) {
		Paint usePaint = this.paint;
		usePaint.setStyle(Paint.Style.STROKE);
		usePaint.setAntiAlias(true);
		usePaint.setStrokeCap(Paint.Cap.SQUARE);
		usePaint.setStrokeWidth(1);
		float volumeY;

		volumeY = volumeToY(goodsDay.m_vol);

		// A first point equal to preClose gets red, so lastLineColor has a colour before any
		// unchanged bar reuses it.
		if (i == 0 && goodsDay.m_price == preClosePrice) {
			// 大红色
			usePaint.setColor(0xFFFF0033);
			lastLineColor = 0xFFFF0033;
		}

		// 一根线的点高于昨收，大红
		if (goodsDay.m_price > preClosePrice) {
			usePaint.setColor(0xFFFF0033);// 大红色
			lastLineColor = 0xFFFF0033;
		}
		// 一根线的点小于昨收，绿色
		else if (goodsDay.m_price < preClosePrice) {
			usePaint.setColor(0xFF00FF00);// 绿色，下跌
			lastLineColor = 0xFF00FF00;
		} else {
			usePaint.setColor(lastLineColor);
		}

		// Each bar is a vertical line from plotBottom up to the height given by volumeToY.
		canvas.drawLine(currentX, plotBottom, currentX, volumeY, usePaint);
	}

	/**
	 * X轴的标示
	 *
	 * @param canvas 画布
	 */
	public final void drawTimeLabels(Canvas canvas) {
		if (!hasData || timeLabels == null || goodsDays.size() <= 0) {
			return;
		}
		Paint mTimeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTimeLabelPaint.setAntiAlias(true);
		mTimeLabelPaint.setColor(0xFF8C8C8C);
		setTextSizeDp(mTimeLabelPaint, 9);

		mTimeLabelPaint.setTextAlign(Paint.Align.CENTER);
		// The baseline comes from the shared paint's ascent; adding 1/110 of the plot height
		// places the labels just below the price area.
		float timelabelY = -this.paint.ascent() - 4;
		timelabelY = plotBottom * priceAreaRatio + ((plotBottom - plotTop) * 1.0f / 110.0f) + timelabelY;


		if (fiveDayMode) {
			if (timeLabels == null || timeLabels.length < 1) {
				return;
			}
			// The loop runs length+1 times, one pass per column boundary; for 5 labels, passes 1
			// to 3 draw labels 1 to 3 at column centres, pass 4 draws only a divider, pass 5 draws
			// label 4 in the last column, and passes 1 to 4 each draw a dashed divider.
			for (int i = 0; i < timeLabels.length + 1; i++) {
				float xLabelValue = 0;
				int length = timeLabels.length;
				if (tabletMode) {
					xLabelValue = (plotRight - leftOffset) / length * i
							+ (getSampleTextWidth() + 2);
				} else {
					xLabelValue = (plotRight - leftOffset) / length * i;
				}
				// The first day is centred in the first column, half a column width right of
				// leftOffset.
				if (i == 0) {
					mTimeLabelPaint.setTextAlign(Paint.Align.CENTER);
					if (timeLabels[0] == null) {
						// A null label ends the whole method, so no labels after it are drawn.
						return;
					}

					canvas.drawText(
							timeLabels[0],
							leftOffset
									+ (plotRight - leftOffset)
									/ timeLabels.length / 2,
							timelabelY, mTimeLabelPaint);
				} else if (i == timeLabels.length) {
					mTimeLabelPaint.setTextAlign(Paint.Align.CENTER);

					if (i < 1) {
						return;
					}
					if (timeLabels[i - 1] == null) {
						return;
					}

					canvas.drawText(
							timeLabels[timeLabels.length - 1],
							plotRight
									- (plotRight - leftOffset)
									/ timeLabels.length / 2, timelabelY,
							mTimeLabelPaint);

				} else {
					mTimeLabelPaint.setTextAlign(Paint.Align.CENTER);
					if (i < timeLabels.length - 1) {
						if (timeLabels[i] == null) {
							return;
						}
						canvas.drawText(timeLabels[i], xLabelValue
										+ (plotRight - leftOffset)
										/ timeLabels.length / 2, timelabelY,
								mTimeLabelPaint);
					}

					// 交叉虚线
					mTimeLabelPaint.setStyle(Paint.Style.STROKE);
					mTimeLabelPaint.setColor(0xFF8C8C8C);
					mTimeLabelPaint.setPathEffect(new DashPathEffect(new float[]{3,
							4}, 1));

					Path path = new Path();
					path.moveTo(xLabelValue, plotTop);
					path.lineTo(xLabelValue, plotBottom * priceAreaRatio);
					canvas.drawPath(path, mTimeLabelPaint);
				}
			}
		} else {
			//坐标与对应点集合中文本的对应
			for (int i = 0; i < timeLabels.length; i++) {
				float xLabelValue = 0;
				if (tabletMode) {
					if (!hkStock) {
						xLabelValue = (plotRight - leftOffset)
								/ (timeLabels.length - 1) * i
								+ (getSampleTextWidth() + 2);
					} else {
						// When hkStock is set, the middle label and its dashed line sit at 15/33
						// of the width, not at the even split.
						xLabelValue = ((plotRight - leftOffset) * 15.0f / 33.0f)
								+ (getSampleTextWidth() + 2);
					}
				} else {
					if (!hkStock) {
						xLabelValue = (plotRight - leftOffset)
								/ (timeLabels.length - 1) * i;
					} else {
						xLabelValue = ((plotRight - leftOffset) * 15.0f / 33.0f);
					}
				}
				//起点的文本
				if (i == 0) {
					mTimeLabelPaint.setTextAlign(Paint.Align.LEFT);
					//起点文本放在leftOffset这个起点坐标上
					canvas.drawText(timeLabels[0], leftOffset, timelabelY,
							mTimeLabelPaint);
				}
				//结束的文本
				else if (i == timeLabels.length - 1) {
					if (timeLabels[i] == null) {
						return;
					}
					mTimeLabelPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(timeLabels[timeLabels.length - 1],
							plotRight, timelabelY, mTimeLabelPaint);
				} else {
					mTimeLabelPaint.setTextAlign(Paint.Align.CENTER);
					if (timeLabels[i] == null) {
						return;
					}
					//中间的时间文本
					canvas.drawText(timeLabels[i], xLabelValue,
							timelabelY, mTimeLabelPaint);

					// 上方交叉虚线
					mTimeLabelPaint.setStyle(Paint.Style.STROKE);
					mTimeLabelPaint.setColor(0xFF8C8C8C);
					mTimeLabelPaint.setPathEffect(new DashPathEffect(new float[]{3,
							4}, 1));
					Path path = new Path();
					path.moveTo(xLabelValue, plotTop);
					path.lineTo(xLabelValue, plotBottom * priceAreaRatio);
					canvas.drawPath(path, mTimeLabelPaint);

				}
			}
		}

	}

	/**
	 * 绘制网格
	 *
	 * @param canvas 画布
	 */
	public final void drawGridLines(Canvas canvas) {
		// Draws two outlines: one around the volume area, and one around the price area reaching
		// 1/80 of the plot height below it.
		if (!hasData) {
			return;
		}

		Paint usePaint = this.paint;
		usePaint.setAntiAlias(true);
		usePaint.setColor(0xFF8C8C8C);
		usePaint.setStyle(Paint.Style.STROKE);
		usePaint.setStrokeCap(Paint.Cap.SQUARE);
		usePaint.setStrokeWidth(1);

		// 成交量区域的边框
		float horizontalLineY = volumeAreaRatio * (plotBottom - plotTop);
		// Both outlines extend past plotRight by the right padding.
		canvas.drawRect(leftOffset, horizontalLineY, plotRight
						+ getPaddingRight(),
				plotBottom, usePaint);

		// 价格区域的边框
		horizontalLineY = priceAreaRatio * plotBottom
				+ (plotBottom - plotTop) * 1 / 80;

		canvas.drawRect(leftOffset, plotTop, plotRight + getPaddingRight(),
				horizontalLineY, usePaint);
	}

	public void drawCrosshair(Canvas canvas) {
		// Returns when no point is selected or the index lies past the last point.
		if (goodsDays == null || goodsDays.size() < selectedIndex + 1
				|| selectedIndex < 0) {
			return;
		}
		// Skips the first point when it shares its time with the second.
		if (selectedIndex == 0
				&& goodsDays.size() > 1
				&& goodsDays.get(0).m_nTime.equals(goodsDays.get(1).m_nTime)) {
			return;
		}
		CGoodsDay goodsDay = goodsDays.get(selectedIndex);
		// 十字光标画笔
		Paint crosshairPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		crosshairPaint.setAntiAlias(true);
		crosshairPaint.setColor(crossColor);// 颜色

		//点位在x轴上的坐标
		float currentX = indexToX(selectedIndex);
		//点位在y轴上的坐标
		float currentY = priceToY(goodsDay.m_price);
		// 竖线
		canvas.drawLine(currentX, plotTop, currentX, plotBottom, crosshairPaint);
		// 横线
		canvas.drawLine(leftOffset, currentY, plotRight, currentY, crosshairPaint);

		crosshairPaint.setStyle(Paint.Style.STROKE);
		crosshairPaint.setStrokeWidth(1);

		//在交点处画圆圈
		canvas.drawCircle(currentX, currentY, 3 * density, crosshairPaint);
		// Both flags are set again on every frame the crosshair is drawn.
		crosshairShown = true;
		crosshairVisible = true;
	}




	/**
	 * 横坐标转换时间
	 *
	 * @param x 横坐标
	 * @return 时间
	 */
	public float xToIndex(float x) {
		// Linear map from x to a slot: with leftOffset 5, plotRight 1005 and 240 slots, x = 505
		// gives 500 * 240 / 1000 = 120; the result is clamped to 0..tradeMinutes, and a zero-width
		// plot returns the middle slot.
		float viewIndexInTime;
		if (plotRight > leftOffset) {
			viewIndexInTime = ((x - leftOffset) * tradeMinutes / (plotRight - leftOffset));
		} else {
			viewIndexInTime = tradeMinutes / 2;
		}
		if (viewIndexInTime >= tradeMinutes) {
			viewIndexInTime = tradeMinutes;
		}
		if (viewIndexInTime < 0) {
			viewIndexInTime = 0;
		}
		return viewIndexInTime;
	}

	/**
	 * 时间转换横坐标
	 *
	 * @param index 时间
	 * @return 横坐标
	 */
	public final float indexToX(int index) {
		// Inverse of xToIndex: with the same numbers, index 120 maps to 5 + 1000 * 120 / 240 =
		// 505.
		return leftOffset + (plotRight - leftOffset) * index / tradeMinutes;
	}

	/**
	 * 交易量转换纵坐标
	 *
	 * @param volume 交易量
	 * @return 纵坐标
	 */
	public final float volumeToY(float volume) {
		// With plot height h and volumeAreaRatio r, a volume of 0 maps to h and maxVolume maps to
		// h times r; for h = 600 and r = 2/3, half of maxVolume maps to 200 * 0.5 + 400 = 500, and
		// larger volumes are clamped to 400.
		if (volume < 0) {
			volume = 0;
		}
		float axisValue = (plotBottom - plotTop) * (1 - volumeAreaRatio)
				* (1 - volume / maxVolume) + (plotBottom - plotTop)
				* volumeAreaRatio;

		if (axisValue < (plotBottom - plotTop) * volumeAreaRatio) {
			axisValue = (plotBottom - plotTop) * volumeAreaRatio;
		}

		return axisValue;
	}

	/**
	 * 价格转换纵坐标
	 *
	 * @param price 价格
	 * @return 纵坐标
	 */
	public final float priceToY(float price) {
		// Maps axisPrices[1] to 0 and axisPrices[2] to the price-area height A, clamped between
		// those; with A = 300 and a range of 970 to 1030, price 1000 maps to 150.
		float axisValue = (price - axisPrices[2])
				* (plotBottom - plotTop)
				* priceAreaRatio
				/ (axisPrices[1] - axisPrices[2]);
		if (axisValue > (plotBottom - plotTop) * priceAreaRatio) {
			axisValue = (plotBottom - plotTop) * priceAreaRatio;
		}
		if (axisValue < 0) {
			axisValue = 0;
		}
		return (plotBottom - plotTop) * priceAreaRatio - axisValue;
	}

	/**
	 * 绘制坐标轴, 所有价格等标识
	 */
	public final void drawPriceAxisLabels(Canvas canvas, float[] axisPrices,
									 float mPaddingTop, float leftOffset, float plotBottom, int mPaddingRight) {
		// The parameters shadow the fields of the same names, and mPaddingRight carries the plot's
		// right edge; of the four entries, 0 draws the top labels, the last draws the bottom
		// labels, 1 draws the dashed midline, and 2 draws nothing.
		if (axisPrices == null) {
			return;
		}
		Paint mAxisTextPaint = new Paint();
		mAxisTextPaint.setColor(0xFF8C8C8C);

		// checkTextSize
		setCoordinateTextSize(mAxisTextPaint);

		mAxisTextPaint.setAntiAlias(true);
		// 坐标文本居右
		mAxisTextPaint.setTextAlign(Paint.Align.RIGHT);

		int axisLabelCount = axisPrices.length;
		// 文本的中线为0，加上偏移量，就是真实的文本y坐标
		float priceLabelY = -mAxisTextPaint.ascent() - 4;
		float axioLabelValue = (plotBottom - mPaddingTop + priceLabelY) / 2;

		float volumeLabelX = leftOffset - 10;
		// 涨跌幅文本画在右侧
		float percentLabelX = mPaddingRight - 10;
		// 依次处理顶部、中线和底部
		for (int i = 0; i < axisLabelCount; i++) {
			if (i == 0) {
				// 顶部涨跌幅的上色文字
				mAxisTextPaint.setColor(upColor2);
				// The top label's y is the text height plus the top edge plus 20, scaled by
				// priceAreaRatio.
				float topPriceLabelValue = priceLabelY + mPaddingTop + 20;
				topPriceLabelValue = topPriceLabelValue * priceAreaRatio;

				canvas.drawText(percentLabels[0], percentLabelX, topPriceLabelValue, mAxisTextPaint);
				// In phone mode, price labels are left-aligned inside the plot at leftOffset + 10;
				// in tablet mode they stay right-aligned in the margin at leftOffset - 10.
				if (!tabletMode) {
					mAxisTextPaint.setTextAlign(Paint.Align.LEFT);
					volumeLabelX = leftOffset + 10;
				}
				// Class 13 and hkStock show three decimals, others two, always after dividing the
				// stored price by 100.
				if (secuClass == 13) {
					// 保留三位小数
					canvas.drawText(AppUtils2.formatDecimal(3, axisPrices[1] / 100), volumeLabelX, topPriceLabelValue, mAxisTextPaint);
				} else if (hkStock) {
					canvas.drawText(AppUtils2.formatDecimal(3, axisPrices[1] / 100), volumeLabelX, topPriceLabelValue, mAxisTextPaint);
				} else {
					canvas.drawText(AppUtils2.formatDecimal(2, axisPrices[1] / 100), volumeLabelX, topPriceLabelValue, mAxisTextPaint);
				}
			} else if (i == axisLabelCount - 1) {
				// The alignment is set back to right because the top branch may have switched it
				// to left.
				mAxisTextPaint.setTextAlign(Paint.Align.RIGHT);
				mAxisTextPaint.setColor(downColor3);
				float bottomPriceLabelValue = (plotBottom - 1) * priceAreaRatio - 10;
				canvas.drawText(percentLabels[1], percentLabelX, bottomPriceLabelValue, mAxisTextPaint);
				if (!tabletMode) {
					mAxisTextPaint.setTextAlign(Paint.Align.LEFT);
					volumeLabelX = leftOffset + 10;
				}
				if (secuClass == 13) {
					canvas.drawText(AppUtils2.formatDecimal(3, axisPrices[2] / 100), volumeLabelX, bottomPriceLabelValue, mAxisTextPaint);

				} else if (hkStock) {
					canvas.drawText(AppUtils2.formatDecimal(3, axisPrices[2] / 100), volumeLabelX, bottomPriceLabelValue, mAxisTextPaint);
				} else {
					canvas.drawText(AppUtils2.formatDecimal(2, axisPrices[2] / 100), volumeLabelX, bottomPriceLabelValue, mAxisTextPaint);
				}
			} else if (i == 1) {
				// The midline y is the plot's middle plus its top edge, scaled by priceAreaRatio.
				float axisValue = mPaddingTop + axioLabelValue * 1;
				axisValue = axisValue * priceAreaRatio;

				// 中间横向虚线
				mAxisTextPaint.setStyle(Paint.Style.STROKE);
				mAxisTextPaint.setColor(0xFF8C8C8C);
				mAxisTextPaint.setPathEffect(new DashPathEffect(new float[]{3, 4}, 1));
				Path path = new Path();

				path.moveTo(leftOffset, axisValue);
				path.lineTo(mPaddingRight, axisValue);
				canvas.drawPath(path, mAxisTextPaint);
			}
        }
    }

    /**
     * 绘制交易量标签
     *
     * @param canvas
     * @param maxIndexValue
     * @param mPaddingTop
     * @param leftOffset
     * @param plotBottom
     * @param mPaddingRight
     */
    public final void drawMaxVolumeLabel(Canvas canvas, float maxIndexValue,
                                          float mPaddingTop, float leftOffset, float plotBottom,
                                          int mPaddingRight) {
        // Nothing is drawn until a volume has replaced the negative starting maxVolume.
        if (maxVolume < 0) {
            return;
        }
        Paint mAxisTextPaint = new Paint();
        mAxisTextPaint.setColor(0xFF8C8C8C);

        // checkTextSize
        setCoordinateTextSize(mAxisTextPaint);

        mAxisTextPaint.setAntiAlias(true);
        //文本默认靠右对齐
        mAxisTextPaint.setTextAlign(Paint.Align.RIGHT);

        float volumeLabelCount = -mAxisTextPaint.ascent() - 4;
        // Places the label one text height plus 5 px below the top of the volume area.
        float volunmeLabelY = (plotBottom - mPaddingTop) * volumeAreaRatio
                + volumeLabelCount + 5;
        float volumeLabelX = leftOffset - 10;

        if (!tabletMode) {
            mAxisTextPaint.setTextAlign(Paint.Align.LEFT);
            volumeLabelX = leftOffset + 10;

        }
        // maxIndexValue here is the maxVolume passed in by drawLeftCoordinate.
        canvas.drawText(formatVolume(maxIndexValue), volumeLabelX, volunmeLabelY, mAxisTextPaint);
    }

    /**
	 * 格式化交易量
	 *
	 * @param volume 交易量
	 * @return 交易量文本
	 */
	public final String formatVolume(float volume) {
		// Above 100000000 the volume is shown in 亿 and from 10000 up to 100000000 in 万, both with
		// two decimals, so 123456 becomes 12.3456 formatted as 万; smaller values print as the raw
		// float, so 5000 becomes "5000.0".
		StringBuilder volumeBuilder = new StringBuilder();
		String volunmeValueStr = "";
		if (volume > 100000000) {
			volunmeValueStr = AppUtils2.formatDecimal(2, volume / 100000000) + "亿";
		} else if (volume >= 10000 && volume <= 100000000) {
			volunmeValueStr = AppUtils2.formatDecimal(2, volume / 10000) + "万";
		} else {
			volunmeValueStr = volume + "";
		}

		volumeBuilder.append(volunmeValueStr);
		return volumeBuilder.toString();
	}

	@Override
	public void setCoordinateTextSize(Paint coordinatePaint) {
		setTextSizeDp(coordinatePaint, 9);
	}

	@Override
	public void drawGrid(Canvas canvas) {
		if (!hasData) {
			return;
		}
		// Draws one horizontal line at the bottom of the price area, shifted left by 1 px.
		paint.setColor(0xFF8C8C8C);
		float startHorizontalX = leftOffset;

		float endHorizontalX = plotRight;

		float horizontalLineY = plotBottom * priceAreaRatio;
		Paint mGridPaint = paint;
		mGridPaint.setAntiAlias(true);
		mGridPaint.setStrokeWidth(1);
		mGridPaint.setColor(0xFF8C8C8C);
		drawLine(canvas, startHorizontalX - 1, horizontalLineY,
				endHorizontalX - 1, horizontalLineY, mGridPaint);
	}

	public int getmSecuClass() {
		return secuClass;
	}

	/**
	 * Classes 3, 51, 53 and 14 set hkStock and, outside five-day mode, 340 slots; hkStock is never
	 * cleared here, and setData reads secuClass and fiveDayMode again when it picks labels and
	 * slots.
	 */
	public void setmSecuClass(int mSecuClass) {
		this.secuClass = mSecuClass;
		if (mSecuClass == 3 || mSecuClass == 51
				|| mSecuClass == 53 || mSecuClass == 14) {
			hkStock = true;
			if (!fiveDayMode) {
				tradeMinutes = 340;
			}
		}
	}

	public void setmIsFiveDay(boolean mIsFiveDay) {
		this.fiveDayMode = mIsFiveDay;
	}

	/**
	 * Overrides whatever setmSecuClass set, so the last of the two calls decides hkStock.
	 */
	public void setmIsHKStock(boolean mIsHKStock) {
		this.hkStock = mIsHKStock;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		inflated = true;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
	                        int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are recomputed only when the layout actually changed.
		if (changed) {
			updateBounds();
		}
	}

	public OnPressedGetPointListener pointListener;

	public void setOnPressedGetPointListener(OnPressedGetPointListener l) {
		this.pointListener = l;
	}

	public OnTapUpListener tapUpListener;

	public void setOnTapUpListener(OnTapUpListener tapUpListener) {
		this.tapUpListener = tapUpListener;
	}


	/**
	 * Each tick raises the alpha by 8 until it reaches 255 or more, jumps it to 225 and lowers it
	 * by 5 down to 0, then rises again; every tick repaints the whole view and posts the next tick
	 * 50 ms later.
	 */
	public Handler pulseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10000) {
				if (pulseAlpha <= 0) {
					pulseAlpha = 0;
					pulseFading = false;
				} else if (pulseAlpha >= 255) {
					pulseAlpha = 225;
					pulseFading = true;
				}
				if (pulseFading) {
					pulseAlpha -= 5;
				} else {
					pulseAlpha += 8;
				}
				invalidate();
				Message msg2 = new Message();
				msg2.what = 10000;
				pulseHandler.sendMessageDelayed(msg2, 50);
			}
		}

	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing pending messages before sending keeps a single tick chain running, even though
		// init has already started one.
		pulseHandler.removeMessages(10000);
		pulseHandler.sendEmptyMessage(10000);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The pulse repeats until the chart leaves the window, and starts again when it returns.
		pulseHandler.removeMessages(10000);
		super.onDetachedFromWindow();
	}

}
