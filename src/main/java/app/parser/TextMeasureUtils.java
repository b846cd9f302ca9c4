package app.parser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;

/**
 * Drawing helpers of the quote cells and charts: text placed by its top edge, measured widths,
 * rise/fall colours and the small buy/sell triangles.
 */
public class TextMeasureUtils {

    /**
     * Draws {@code text} with its top at {@code y}, aligned at {@code x} by {@code align}, in
     * {@code color}. {@code format} is the field's display flag; it does not change the drawing.
     */
    public static void drawText(Canvas canvas, Object text, float x, float y, Align align, int color, int format,
                                Paint paint) {
        if (canvas == null || text == null || paint == null) {
            return;
        }
        String value = text.toString();
        Align oldAlign = paint.getTextAlign();
        int oldColor = paint.getColor();
        paint.setTextAlign(align == null ? Align.LEFT : align);
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(value, x, y - metrics.ascent, paint);
        paint.setTextAlign(oldAlign);
        paint.setColor(oldColor);
    }

    public static float getTextWidth(Paint paint, String text) {
        return text == null || paint == null ? 0 : paint.measureText(text);
    }

    public static float measureTextWidth(Paint paint, String text) {
        return getTextWidth(paint, text);
    }

    /** Rise colour above {@code base}, fall colour below, the flat colour when equal. */
    public static int getRiseFallColor(int value, int base) {
        if (value > base) {
            return AppUtils2.colorRise;
        }
        if (value < base) {
            return AppUtils2.colorFall;
        }
        return AppUtils2.colorEqual;
    }

    /** The same choice from the caller's colours {rise, fall, equal}. */
    public static int pickRiseFallColor(int[] colors, int value, int base) {
        if (colors == null || colors.length < 3) {
            return getRiseFallColor(value, base);
        }
        return value > base ? colors[0] : value < base ? colors[1] : colors[2];
    }

    /** A small triangle: pointing up for buy ({@code bs > 0}), down for sell ({@code bs < 0}), centred at x, y. */
    public static void drawBuySellMark(Canvas canvas, byte bs, float x, float y, Paint paint) {
        if (canvas == null || paint == null || bs == 0) {
            return;
        }
        float half = 4;
        Path path = new Path();
        if (bs > 0) {
            path.moveTo(x, y - half);
            path.lineTo(x + half, y + half);
            path.lineTo(x - half, y + half);
        } else {
            path.moveTo(x - half, y - half);
            path.lineTo(x + half, y - half);
            path.lineTo(x, y + half);
        }
        path.close();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setStyle(oldStyle);
    }

    public static void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY, int color,
                                Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        paint.setColor(oldColor);
    }

    public static void drawRect(Canvas canvas, float left, float top, float right, float bottom, int color,
                                Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom),
                paint);
        paint.setColor(oldColor);
    }
}
