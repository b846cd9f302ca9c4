/*
 * Draws a donut chart of percentage values, with a legend drawn inside the hole. onDraw centres
 * the ring in the parent view and sweeps one filled wedge per entry of assetList, clockwise from
 * twelve o'clock. It then paints a white disc over the middle and writes up to six legend rows
 * through drawLabel, stacked around the centre line. Wedges and legend rows use the same colour
 * rule, so row k's swatch matches wedge k. setRadius requests a redraw, while setAssetListData
 * only swaps the list reference.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.fenveto.common.entity.AssetAllocationInfo;

import java.util.ArrayList;

public class PanelDountChart extends View {

    /**
     * Each entry's value is read as a percentage of the full ring (100 means 360 degrees), and its
     * name becomes the legend text. A null list draws no wedges and no legend.
     */
    public ArrayList<AssetAllocationInfo> assetList = new ArrayList<>();
    /**
     * Palette for the first five wedges. Later wedges cycle through it by index % 5, except the
     * last entry beyond the fifth, which gets its own fixed colour.
     */
    public final int sliceColors[] = {0xFF3BAFC2, 0xFF75859E, 0xFFA8E6D3, 0xFFFF973B, 0xFFF4E8A6};
    public RectF ovalBounds = new RectF();
    /**
     * Outer radius in pixels. Zero or negative means onDraw uses five sixths of half the parent's
     * height.
     */
    public float radius;
    public Paint slicePaint = new Paint();
    public Paint titlePaint = new Paint();
    /**
     * Display density factor, used to scale the legend text sizes to pixels.
     */
    public float density;
    public Paint labelPaint = new Paint();

    public PanelDountChart(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        density = dm.density;
    }

    public PanelDountChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        density = dm.density;
    }

    /**
     * Draws one legend row with its baseline at y: a colour swatch, then the name, then the
     * rounded percentage, each placed at multiples of ptWidth, the measured width of one CJK
     * glyph. x arrives as the chart centre and radius as the outer radius. Nothing is drawn when
     * textPaint, canvas or text is null, but the paint is still restyled when only canvas or text
     * is null.
     */
    public final void drawLabel(Canvas canvas, float x, float y, String text, int textSize, int rectColor, Paint textPaint, int proportion, float radius) {

        // Moves from the centre to the hole's left edge, because onDraw's white disc has radius
        // 5/7 of the outer radius. For radius 140 the row starts 100 px left of the centre.
        x = x - 5 * radius / 7;

        if (textPaint != null) {
            textPaint.setColor(0xFF131313);
            // Text is one unit smaller than requested, e.g. 13 becomes 12 times density.
            textPaint.setTextSize((textSize - 1) * density);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float ptWidth = textPaint.measureText("电"); //一个中文字的宽度

            if (canvas == null)
                return;

            if (text == null)
                return;

            // "ABCDEF" becomes "ABCD...". This leaves the name about five glyph widths, between
            // its start at 3 widths and the percentage at 8 widths plus 5 px.
            if (text.length() > 4)
                text = text.substring(0, 4) + "...";
            float textWidthOfout = ptWidth * 3; //名称文字相对起点的偏移

            canvas.drawText(text, x + textWidthOfout, y, textPaint); //绘制名称
            canvas.drawText(proportion + "%", x + 8 * ptWidth + 5, y, textPaint); //绘制百分比

            textPaint.setColor(rectColor);
            // The swatch spans from two glyph widths to 5 px short of the name. It runs from
            // roughly one glyph height above the baseline, lowered by 5 px, down to the baseline.
            // The paint keeps rectColor afterwards until the next call resets it.
            canvas.drawRect(x + ptWidth + ptWidth, y - ptWidth + 5, x + textWidthOfout - 5, y, textPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int bgColor = 0xFFFFFFFF;
        canvas.drawColor(bgColor);
        // Centre and default radius come from the parent's size, not this view's, so the ring sits
        // in the middle only if this view covers its parent from offset zero. getParent must
        // return a View.
        View parentView = (View) getParent();
        float centerX = parentView.getWidth() / 2;
        float centerY = parentView.getHeight() / 2;
        // Example: a 600x360 parent gives centre (300, 180) and a default radius of 150.
        float radius = this.radius > 0 ? this.radius : centerY * 5 / 6;
        float left = centerX - radius;
        float top = centerY - radius;
        float right = centerX + radius;
        float bottom = centerY + radius;
        ovalBounds.set(left, top, right, bottom);
        slicePaint.setAntiAlias(true);
        titlePaint.setTextSize(13 * density);
        titlePaint.setColor(0xFF131313);
        // -90 degrees starts the first wedge at twelve o'clock; positive sweeps in drawArc go
        // clockwise.
        float startAngle = -90f;
        for (int index = 0; assetList != null && index < assetList.size(); index++) {
            // Degrees are rounded to two decimals. Value 33.333 gives 119.9988; times 100 is
            // 11999.88, which rounds to 12000, so the sweep is 120.0. Angles add up in startAngle,
            // so values not summing to 100 leave a gap or run past the start.
            float sweepAngle = (float) Math.round(assetList.get(index).getValue() / 100f * 360 * 100) / 100;
            // With 7 entries, index 5 takes sliceColors[0] and index 6, the last, takes
            // 0xFFD5FFBE. With 6 entries, index 5 is the last and takes 0xFFD5FFBE.
            if (index < 5)
                slicePaint.setColor(sliceColors[index]);
            else if ((index + 1) == assetList.size()) //如果正好是最后一个
                slicePaint.setColor(0xFFD5FFBE);
            else
                slicePaint.setColor(sliceColors[index % 5]);
            canvas.drawArc(ovalBounds, startAngle, sweepAngle, true, slicePaint);
            startAngle += sweepAngle;
        }
        slicePaint.setColor(0xFFFFFFFF);
        // This disc punches the hole and is drawn even when assetList is null.
        canvas.drawCircle(centerX, centerY, 5 * radius / 7, slicePaint);

        if (assetList == null)
            return;

        labelPaint.setAntiAlias(true);
        // Row pitch: with density 2 this is 27 px.
        final float intervalHeight = 1 + 13 * density; // 文字行之间间隔高度
        int drawableSize = assetList.size();
        if (drawableSize == 0)
            return;
        // Only the first six entries get a legend row, although every entry gets a wedge.
        if (drawableSize > 6) //如果大于6, 则只绘制6条
            drawableSize = 6;
        // Cases 1 to 5 centre the rows on centerY by offsetting row k by (k - (n-1)/2) pitches.
        // With 4 rows and pitch 27, the baselines sit 40.5 and 13.5 px above and below centre.
        // Case 6 reuses the five-row offsets plus one more row, so its block sits half a pitch
        // below centre.
        switch (drawableSize) {
            // The shown percentage is the value rounded to an int, e.g. 33.6 shows 34, separately
            // from the wedge's two-decimal angle.
            case 1:
                for (int index = 0; index < drawableSize; index++) {
                    if (index == 0)
                        drawLabel(canvas, centerX, centerY, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                }
                break;
            case 2:
                for (int index = 0; index < drawableSize; index++) {
                    if (index == 0)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -1 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 1)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 1 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                }
                break;
            case 3:
                for (int index = 0; index < drawableSize; index++) {
                    if (index == 0)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -1, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 1)
                        drawLabel(canvas, centerX, centerY, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 2)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 1, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                }
                break;
            case 4:
                for (int index = 0; index < drawableSize; index++) {
                    if (index == 0)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -3 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 1)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -1 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 2)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 1 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 3)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 3 / 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                }
                break;

            case 5:
            case 6:
                // Row 5 repeats the wedge colour rule for index 5 so its swatch matches its wedge.
                for (int index = 0; index < drawableSize; index++) {
                    if (index == 0)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 1)
                        drawLabel(canvas, centerX, centerY + intervalHeight * -1, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 2)
                        drawLabel(canvas, centerX, centerY, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 3)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 1, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 4)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 2, assetList.get(index).getName(), 13, sliceColors[index], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                    else if (index == 5)
                        drawLabel(canvas, centerX, centerY + intervalHeight * 3, assetList.get(index).getName(), 13, (index + 1) == assetList.size() ? 0xFFD5FFBE : sliceColors[index % 5], labelPaint, Math.round(assetList.get(index).getValue()), radius);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps the given list itself. It is drawn on the next onDraw, which this method does not
     * request.
     */
    public void setAssetListData(ArrayList<AssetAllocationInfo> fundPositionList) {
        this.assetList = fundPositionList;
    }

    /**
     * Passing 0 restores the automatic radius. postInvalidate schedules the redraw and may be
     * called off the UI thread.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }
}
