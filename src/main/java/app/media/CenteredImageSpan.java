/*
 * Draws an inline image centered on the text's ascent-to-descent band rather than on the baseline,
 * reserving padding pixels before it in both measuring and drawing.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字竖直居中绘制的图片Span
 */
public class CenteredImageSpan extends ImageSpan {
    public int padding = 5;
    public CenteredImageSpan(Drawable drawable,int padding) {
        super(drawable);
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + padding;
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Band center minus half the drawable height, assuming its bounds start at 0: baseline
        // 100, ascent -40, descent 10 and a 30px image give 85 - 15 = 70.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x+padding,transY);
        b.draw(canvas);
        canvas.restore();
    }
}
