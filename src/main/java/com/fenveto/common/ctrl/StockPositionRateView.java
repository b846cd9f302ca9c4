/*
 * Draws one row per entry, each with its name, a horizontal bar and a whole-number percentage, and
 * sizes every bar relative to the first entry. setData stores the list and requests a redraw.
 * onDraw then lays out all rows from the parent's width and top padding rather than from this
 * view's own.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.R;
import com.fenveto.common.entity.BaseEntity;

import java.util.ArrayList;

import app.parser.TextMeasureUtils;

/**
 * @描述: 带有仓位占比的横向柱状视图。
 */
public class StockPositionRateView extends View {
    /**
     * While this is null or empty nothing is drawn, not even the white background.
     */
    public ArrayList<BaseEntity> data;
    public float density;
    public Context context;
    public int viewWidth;
    public int paddingTop;
    public Paint paint = new Paint();

    public StockPositionRateView(Context context) {
        super(context);
        init(context);
    }

    public StockPositionRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public StockPositionRateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (null != data && data.size() >= 1) {
            // Width and top padding are read from the parent view, so the bars fit the parent's
            // width.
            View parentView = (View) getParent();
            viewWidth = parentView.getWidth();
            paddingTop = parentView.getPaddingTop();


            canvas.drawColor(Color.WHITE);
            paint.setTextSize(10 * this.density);
            paint.setAntiAlias(true);//抗锯齿
            paint.setStyle(Paint.Style.FILL);//填充
            paint.setStrokeCap(Paint.Cap.SQUARE);//笔刷

            //计算总处理的数据
            int dataSize = data.size();
            //找出字节数最长的名称
            String longTextName = "";
            for (int i = 0; i < dataSize; i++) {
                String thisName = data.get(i).getSecuAbbr();//获取显示的名称。
                // Names are compared by byte length, and because of >= a later name of equal
                // length wins. Its measured width sets the name column for every row.
                if (thisName.getBytes().length >= longTextName.getBytes().length) {
                    longTextName = thisName;
                }
            }
            //基本位置
            float textHeight = -paint.ascent();
            float baseLineY = textHeight + paddingTop;
            float leftWidth = TextMeasureUtils.measureTextWidth(paint, longTextName) + 2; //左侧最长的名称的长度
            // Space on the right for the percentage label, sized from the sample text "10%".
            float rightWidth = (paint.measureText("10%") + 5);
            float showWidth = viewWidth - leftWidth - rightWidth - 15; //柱的最大展示宽度
            int row;
            for (row = 0; row < dataSize; row++) {
                int color = context.getResources().getColor(R.color.wy_text_color_black_389);
                paint.setColor(color);
                // Set again for each row because the percentage label below switches to a smaller
                // size.
                paint.setTextSize(10 * this.density);
                String strName = data.get(row).getSecuAbbr();
                //画上每行左侧的名称
                float textY = baseLineY + textHeight;
                canvas.drawText(strName, 0, textY, paint);
                int rectRed = 0xfffeb2b2;
                paint.setColor(rectRed);
                // The bar runs from 4 px above to 8 px below a line half a text height under
                // baseLineY.
                float rectBaseLineY = (textHeight / 2 + baseLineY);
                //柱的长度按相对第一项的占比计算
                int rateTimesNow = (int) (100 * data.get(row).getPositionRate());
                int rateTimesBase = (int) (100 * data.get(0).getPositionRate());
                float nowRate = rateTimesBase == 0 ? 0 : (float) rateTimesNow / rateTimesBase;
                float rectLeftX = leftWidth + 2;
                float rectRightX = nowRate * showWidth + leftWidth - 2;
                float rectTopY = rectBaseLineY - 4;
                float rectBottomY = rectBaseLineY + 8;
                canvas.drawRect(rectLeftX, rectTopY, rectRightX, rectBottomY, paint);


                //画上对应的百分比数字
                int grayText = context.getResources().getColor(R.color.wy_text_color_black_389);
                paint.setColor(grayText);
                paint.setTextSize(9 * this.density);

                canvas.drawText(rateTimesNow + "%", leftWidth + showWidth + 2, textY, paint);
                //更新下一行的位置
                baseLineY = baseLineY + 3 * textHeight / 2;
            }


        }
    }


    /**
     * Keeps the list reference and requests a redraw.
     */
    public void setData(ArrayList<BaseEntity> data) {
        this.data = data;
        invalidate();
    }


}
