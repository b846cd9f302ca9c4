/*
 * Draws a half-circle gauge of a stock position ratio, with a two-line caption beneath its center.
 * setRate and setUnauthorized store the state and invalidate. onMeasure records the view size, and
 * onDraw paints the filled background, the two-colour ratio arc and the caption, in that order,
 * using one Paint for both shapes. A ratio of 1 fills the whole arc; unauthorized mode draws an
 * unfilled arc and shows a fixed notice in place of the percentage.
 */
package com.fenveto.module.influence.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;

public class StockPositionRatioView extends View {

    /**
     * bgPaint is shared: drawBackground sets fill style and drawRatioArc switches to stroke, so
     * each sets style and colour before it draws.
     */
    public Paint bgPaint;
    public Paint textPaint;
    /**
     * Fraction of the half circle to fill; 0.25 sweeps 45 of the 180 degrees.
     */
    public double ratio = 0;
    public int viewWidth, viewHeight;
    public boolean authorized = true;

    public Context context;

    public StockPositionRatioView(Context context) {
        this(context, null);
    }

    public StockPositionRatioView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StockPositionRatioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setStrokeWidth(2);
        bgPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public final void drawBackground(Canvas canvas) {
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#FFF4F2"));
        // The bounding oval is inset by the 6 dp stroke width and is twice the view height tall,
        // so its center sits on the view's bottom edge. Starting at -180 and sweeping 180 fills
        // the upper half as a half disc from left to right.
        int strokeWidth = DensityUtils.dp2px(context, 6);
        RectF rectF = new RectF();
        rectF.left = strokeWidth;
        rectF.right = viewWidth - strokeWidth;
        rectF.top = strokeWidth;
        rectF.bottom = viewHeight * 2 - strokeWidth;
        canvas.drawArc(rectF, -180, 180, false, bgPaint);
    }

    /**
     * Uses the same oval as the background. The first arc starts at the left end and sweeps 180 ×
     * rate; the second starts where the first ends and covers the rest. For rate 0.25, the first
     * spans -180 to -135 and the second sweeps the remaining 135 degrees.
     */
    public final void drawRatioArc(Canvas canvas, double rate) {
        int strokeWidth = DensityUtils.dp2px(context, 6);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);
        bgPaint.setColor(Color.parseColor("#E94222"));
        RectF rectF = new RectF();
        rectF.left = strokeWidth;
        rectF.right = viewWidth - strokeWidth;
        rectF.top = strokeWidth;
        rectF.bottom = viewHeight * 2 - strokeWidth;
        canvas.drawArc(rectF, -180, (float) (180 * rate), false, bgPaint);
        bgPaint.setColor(Color.parseColor("#FFB0A1"));
        canvas.drawArc(rectF, (float) (-180 + rate * 180), (float) (180 - rate * 180), false, bgPaint);
    }

    /**
     * Each line is drawn by translating the canvas to the horizontal middle and to that line's
     * vertical center, drawing half the text width to the left, then translating back by the exact
     * opposite amount. The label sits on the bottom line and the value one label-line height above
     * it. The |ascent + descent| / 2 offset centres the glyphs on the translated point, and each
     * line is nudged up 2 dp.
     */
    public final void drawCenterText(Canvas canvas, double rate) {
        textPaint.setTextSize(DensityUtils.sp2px(context, 10));
        textPaint.setTypeface(Typeface.DEFAULT);
        float mWidth1 = textPaint.measureText("个股仓位");
        float mHeight1 = Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float baselineHeight = fontMetrics.descent - fontMetrics.ascent;
        canvas.translate(viewWidth / 2, viewHeight - baselineHeight / 2);
        canvas.drawText("个股仓位", -mWidth1 / 2, mHeight1 - DensityUtils.dp2px(context, 2), textPaint);
        canvas.translate(-viewWidth / 2, baselineHeight / 2 - viewHeight);

        textPaint.setTextSize(DensityUtils.sp2px(context, 12));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // For example, a rate of 0.5 gives formatDouble2(50.0) followed by a percent sign; without
        // authorization the notice replaces it.
        String rateText = NumberFormatter.formatDouble2(rate * 100) + "%";
        if (!authorized) {
            rateText = "授权可见";
        }
        float mWidth2 = textPaint.measureText(rateText);
        float mHeight2 = Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
        Paint.FontMetrics fontMetrics2 = textPaint.getFontMetrics();
        float baselineHeight2 = fontMetrics2.descent - fontMetrics2.ascent;
        canvas.translate(viewWidth / 2, viewHeight - baselineHeight - baselineHeight2 / 2);
        canvas.drawText(rateText, -mWidth2 / 2, mHeight2 - DensityUtils.dp2px(context, 2), textPaint);
        canvas.translate(-viewWidth / 2, baselineHeight + baselineHeight2 / 2 - viewHeight);
    }

    /**
     * Also leaves unauthorized mode, then requests a redraw.
     */
    public void setRate(double rate) {
        authorized = true;
        this.ratio = rate;
        invalidate();
    }

    /**
     * Zeroes the ratio so the arc shows no filled part under the notice.
     */
    public void setUnauthorized() {
        authorized = false;
        ratio = 0;
        invalidate();
    }

    /**
     * Stores the spec sizes, whatever the mode, for the drawing methods, which read viewWidth and
     * viewHeight and draw nothing sized correctly before a measure pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int halfWidth = viewWidth / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawRatioArc(canvas, ratio);
        drawCenterText(canvas, ratio);
    }
}
