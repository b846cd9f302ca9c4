/*
 * Draws one horizontal bar per element. Each row has the element name at the left, a "超越" label
 * under it, a full-width background bar and a colored bar for that element. Sizes come from the
 * parent's width, and each row steps down by 41 dp. The list and maximum come from setListBarData
 * and setMaxValue, which only store them; a redraw must be requested afterwards.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenveto.common.entity.BarElement;

import java.util.List;

import app.parser.AppUtils2;
import app.ui.DensityUtils;

// 横向条形图绘制面板
public class HorizontalBarChartPanel extends View {
    public int textColor;
    public int fillColor;
    public int strokeColor;
    public int rankColor1;
    public int rankColor2;
    public int rankColor3;
    public int rankColor4;
    public Context context;
    public Resources resources;

    public List<BarElement> barList;
    public int maxValue;


    public HorizontalBarChartPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HorizontalBarChartPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalBarChartPanel(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        this.resources = this.getResources();

        float density = this.resources.getDisplayMetrics().density;

        textColor = this.resources.getColor(R.color.common_text_color_7);

        strokeColor = this.resources.getColor(R.color.common_text_color_4);

        fillColor = this.resources.getColor(R.color.fill_color);
        rankColor1 = this.resources.getColor(R.color.rank_color1);
        rankColor2 = this.resources.getColor(R.color.rank_color2);
        rankColor3 = this.resources.getColor(R.color.rank_color3);
        rankColor4 = this.resources.getColor(R.color.rank_color4);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View parentView = (View) this.getParent();
        // The parent's width is used, not this view's own width.
        int width = parentView.getWidth();
        int height = parentView.getHeight();

        int topMargin = DensityUtils.dip2px(context, 5F);
        int cellHeight = DensityUtils.dip2px(context, 22F);
        int cellMarginBottom = DensityUtils.dip2px(context, 19F);
        int margin = DensityUtils.dip2px(context, (float) 7.0);

        Paint cellPaint = new Paint();
        cellPaint.setTextSize(DensityUtils.sp2px(context, (float) 12.0));
        cellPaint.setAntiAlias(true);
        // The text column is fixed to the width of the widest expected label, "超越100%", and bars
        // start one margin after it.
        int textWidth = (int) cellPaint.measureText("超越100%");
        Paint.FontMetrics fm = cellPaint.getFontMetrics();
        // ascent is negative, so this is the ascent height minus the descent.
        int textHeight = (int) Math.abs(fm.ascent + fm.descent);

        // Null or empty data draws nothing, though the paint setup above has already run.
        if (barList == null || barList.size() == 0) {
            return;
        }

        int listCount = barList.size();
        for (int i = 0; i < listCount; ++i) {
            BarElement barEl = barList.get(i);

            cellPaint.setColor(textColor);
            // The name baseline for row i is topMargin/2 + textHeight + margin/3 + i × (cellHeight
            // + cellMarginBottom), in pixels.
            int strTop = topMargin / 2 + textHeight + margin / 3;
            strTop += (cellHeight + cellMarginBottom) * i;
            canvas.drawText(barList.get(i).getItemName(), 0, strTop, cellPaint);

            // 条形背景
            cellPaint.setStyle(Paint.Style.FILL);
            cellPaint.setColor(this.fillColor);
            Rect rc1 = new Rect();
            // The top of row i is topMargin + i × (cellHeight + cellMarginBottom), and its bottom
            // is that top plus cellHeight.
            rc1.set(textWidth + margin, (cellHeight + cellMarginBottom) * i + topMargin, width - margin + 0,
                    cellMarginBottom * i + cellHeight * (i + 1) + topMargin);
            canvas.drawRect(rc1, cellPaint);

            // Only the first four rows get rank colors; later rows keep the fill color, so their
            // bar matches the background.
            if (i == 0) cellPaint.setColor(rankColor1);
            if (i == 1) cellPaint.setColor(rankColor2);
            if (i == 2) cellPaint.setColor(rankColor3);
            if (i == 3) cellPaint.setColor(rankColor4);

            // 按数值占最大值的比例绘制条形
            int blankWidth = (textWidth + 0 + margin * 2);
            // barWidth2 is cut from the bar's right end, so the colored length is (width -
            // blankWidth) × percent, i.e. the share by which the value falls below maxValue,
            // matching the label.
            float percent = (maxValue - barEl.getValue()) / maxValue;
            int barWidth2 = (int) ((width - blankWidth) * (1.0F - percent));
            Rect rc = new Rect();
            rc.set(textWidth + margin, (cellHeight + cellMarginBottom) * i + topMargin,
                    width - margin + 0 - barWidth2,
                    cellMarginBottom * i + cellHeight * (i + 1) + topMargin);
            canvas.drawRect(rc, cellPaint);

            // Stroke style draws the label as outlined text.
            cellPaint.setStyle(Paint.Style.STROKE);
            cellPaint.setColor(strokeColor);
            String surpassText = "超越" + AppUtils2.percentFormat.format(1.0F - barEl.getValue() / maxValue);
            // The label sits below the name; margin/3*2 uses integer math, so a 14 px margin gives
            // 4 × 2 = 8 px.
            canvas.drawText(surpassText, 0, strTop + textHeight + margin / 3 * 2, cellPaint);
        }
    }

    public void setListBarData(List<BarElement> barList) {
        this.barList = barList;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
