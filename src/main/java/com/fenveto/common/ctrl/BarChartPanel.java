/*
 * Draws a bar chart in which a smaller value gives a taller bar, with a name label under every bar
 * and a percentage label under bars whose value is positive. The values, the scale maximum and a
 * fallback message are set through three setters and take effect on the next draw. onDraw sizes
 * everything from the parent view's width and height. When maxValue is zero or less, only the
 * fallback message is drawn, centered, and nothing is drawn when that message is null. The bottom
 * 18% of the height is reserved for labels, and horizontal spacing is laid out for four bars.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.common.entity.BarElement;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;

public class BarChartPanel extends View
{

    private List<BarElement> listData;
    private int maxValue;
    private String errorMsg;
    private float density;
    private Resources resources;

    public BarChartPanel(Context context)
    {
        super(context);
        init(context);
    }

    public BarChartPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public BarChartPanel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        resources = getResources();
        density = resources.getDisplayMetrics().density;
    }
    
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas)
    {
        // Uses the parent's size, not this view's own measured size.
        View parent = (View) getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (maxValue <= 0)
        {
            if (errorMsg == null)
            {
                return;
            }
            paint.setColor(resources.getColor(R.color.text_gray));
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(0);
            int textSize = 16;
            paint.setTextSize(textSize * density);
            float nameLen = paint.measureText(errorMsg);
            // Centers the text horizontally by its measured width and lifts the baseline by half
            // the 16dp text size.
            canvas.drawText(errorMsg, width / 2 - nameLen / 2, height / 2 - 16 * density / 2, paint);

            return;
        }
    
        double rateMain = 0.18;
        // This bottom strip holds the name and percentage labels below the bars.
        int mainTitleHeight = (int) (height * rateMain);
        int border = 2;
        int startPadding = 0;
        int endPadding = 0;
    
        List<BarElement> listBarData = listData;
        if (listBarData == null || listBarData.isEmpty())
        {
            return;
        }
    
        if (listBarData != null)
        {
            //柱子的个数
            int itemCount = listBarData.size();
            int totalWidth = width - border;
            int panelWidth = totalWidth - startPadding - endPadding;
            //每个柱子所占区域的宽度
            int areaWidth = panelWidth / itemCount;
            float maxSum = maxValue;
    
            int descriptTextHeight = 10;
    
            //坐标轴最底线的y坐标
            int bottomY = height - border - mainTitleHeight;
            
            // The full scale spans from the top of the panel down to bottomY.
            int heightSum = bottomY;
    
            //切成4份
            int splitCount = 4;
            // The scale has four parts, each covering maxValue / 4 of value and heightSum / 4 of
            // pixels.
            int oneSplitHeight = heightSum / splitCount;
    
            //背景色
            int backColor = Color.WHITE;
            
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(backColor);

            float oneSplitSum = (maxSum - 0) / splitCount;

            List<Integer> listSplitLineY = new ArrayList<Integer>();

            for (int i = 0; i < splitCount - 1; i++)
            {
                listSplitLineY.add(bottomY - oneSplitHeight * (i + 1));
            }

            paint.setStyle(Style.FILL);
            paint.setStrokeWidth(0);
    
            //柱子宽度的计算基数
            int columnBetweenInGroup = areaWidth / 5 * 1;
    
            //柱子的宽度
            int columnWidth = (int) (1.5 * columnBetweenInGroup);
    
            // The width left after exactly four columns is split into seven padding units: 998 -
            // 292 = 706, so unitPadding = 100.
            int sumStartPadding = panelWidth - columnWidth * 4;
    
            int sumDeviade = 7;
    
            int unitPadding = sumStartPadding / sumDeviade;
            
            for (int i = 0; i < itemCount; i++)
            {
                //柱状小矩形的左边距
                int columnLeft = border + i * columnWidth + startPadding + 2 * unitPadding + unitPadding * i;
                
                BarElement barElement = listData.get(i);
    
                // Bar height grows as the value shrinks: with maxValue 100, value 1 fills the
                // scale (tmpSum 100) and value 80 gives 21; value 95 has rate 0.06, so it is
                // raised to the floor of a tenth of the scale, 10.
                float rate = (maxSum - barElement.getValue() + 1) / maxSum;
                float tmpSum = maxSum - barElement.getValue() + 1;
                if (rate <= 0.1)
                {
                    tmpSum = maxSum / 10;
                }
                
                //计算当前数据矩形的高度
                int rectSumHeight = (int) (tmpSum / oneSplitSum * oneSplitHeight);
    
                float left = columnLeft;
                float right = columnLeft + columnWidth;
                float bottom = bottomY;
    
                //柱子的背景矩形
                RectF backgroundRect = new RectF();
                // The gray background always spans all four parts, whatever the value.
                backgroundRect.set(left, bottomY - (int) (oneSplitHeight * (maxSum / oneSplitSum)), right, bottom);
                paint.setStyle(Style.FILL);
                int rectBackColor = 0xffECECEC;
                paint.setColor(rectBackColor);
                canvas.drawRect(backgroundRect, paint);

                //当前数据的矩形
                RectF rect = new RectF();
                rect.set(left, bottomY - rectSumHeight, right, bottom);

                // The first and last bars each get their own color, and middle bars alternate
                // between two colors by index parity; a single bar takes the first-bar color.
                if (i == 0)
                {
                    paint.setColor(0xffA8E6D3);
                }
                else if (i < itemCount - 1)
                {
                    if (i % 2 == 0)
                    {
                        paint.setColor(0xffF4E8A6);
                    }
                    else
                    {
                        paint.setColor(0xffFF973B);
                    }
                }
                else
                {
                    paint.setColor(0xff75859E);
                }

                // A value of zero or less leaves only the gray background and the name label.
                if (barElement.getValue() > 0)
                {
                    canvas.drawRect(rect, paint);
                }

                if (barElement.getValue() > 0)
                {
                    paint.setPathEffect(null);
    
                    paint.setColor(resources.getColor(R.color.text_light));
                    paint.setStyle(Style.STROKE);
                    paint.setStrokeWidth(0);
                    int textSize = 10;
                    paint.setTextSize(textSize * density);
                    // The label is "超越" followed by 1 minus value / maxValue, formatted by
                    // percentFormat; its baseline sits a fixed 55 px plus 13dp below the start of
                    // the label strip.
                    float value = 1.0f - barElement.getValue() / maxValue;
                    
                    String prevailValue = "";
                    prevailValue = "超越" + AppUtils2.percentFormat.format(value);
                    float nameLen = paint.measureText(prevailValue);
                    canvas.drawText(prevailValue, (left+right)/2 - nameLen / 2, height - mainTitleHeight + 55 + 13 * density, paint);
                }
    
                paint.setColor(resources.getColor(R.color.text_light));
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(0);
                int textSize = 13;
                paint.setTextSize(textSize * density);
                float nameLen = paint.measureText(barElement.getItemName());
                // The name is centered under the bar, 15 px plus 10dp below the start of the label
                // strip.
                canvas.drawText(barElement.getItemName(), (left+right)/2 - nameLen / 2, height - mainTitleHeight + 15 + descriptTextHeight * density, paint);
            }

        }
    }

    /**
     * These setters only store values; a redraw needs invalidate().
     */
    public void setListBarData(List<BarElement> listData)
    {
        this.listData = listData;
    }

    public void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }
    
}
