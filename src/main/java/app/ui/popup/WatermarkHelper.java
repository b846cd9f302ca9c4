package app.ui.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a watermark over a page: the text repeated in rows, turned by -30 degrees, in the set text
 * size and colour. One shared instance (getInstance) keeps the size and colour.
 */
public class WatermarkHelper {
    public static WatermarkHelper instance;
    public float textSize = 36f;
    public int textColor = Color.parseColor("#0A000000");
    public float rotation = -30f;

    public static synchronized WatermarkHelper getInstance() {
        if (instance == null) {
            instance = new WatermarkHelper();
        }
        return instance;
    }

    /** Text size in px. */
    public WatermarkHelper setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public WatermarkHelper setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** Adds the watermark over the whole layout; size is the longer side (px) to cover. */
    public void drawWatermark(Context context, ViewGroup layout, int size, String text) {
        show(context, layout, size, text);
    }

    public void show(Context context, ViewGroup layout, int size, String text) {
        if (layout == null || text == null) {
            return;
        }
        View old = layout.findViewWithTag(WatermarkHelper.class.getName());
        if (old != null) {
            layout.removeView(old);
        }
        WatermarkView view = new WatermarkView(context, text, textSize, textColor, rotation, size);
        view.setTag(WatermarkHelper.class.getName());
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view that draws the repeated text; it takes no touches. */
    public static class WatermarkView extends View {
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public String text;
        public float rotation;
        public int size;

        public WatermarkView(Context context, String text, float textSize, int textColor, float rotation, int size) {
            super(context);
            this.text = text;
            this.rotation = rotation;
            this.size = size;
            paint.setTextSize(textSize);
            paint.setColor(textColor);
            setClickable(false);
            setFocusable(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            int cover = Math.max(Math.max(w, h), size);
            float textWidth = paint.measureText(text);
            float stepX = textWidth + paint.getTextSize() * 3;
            float stepY = paint.getTextSize() * 6;
            canvas.save();
            canvas.rotate(rotation, w / 2f, h / 2f);
            for (float y = -cover; y < cover * 2; y += stepY) {
                for (float x = -cover; x < cover * 2; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }
    }
}
