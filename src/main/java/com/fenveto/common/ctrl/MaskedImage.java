/*
 * Draws the image's drawable through an alpha mask supplied by a subclass, so only the parts the
 * mask covers stay visible. Each draw stretches the drawable to the view size on an offscreen
 * layer. It then paints the cached mask bitmap over it with DST_IN, which keeps the drawable's
 * pixels only where the mask is opaque. The mask is built lazily in onDraw through createMask and
 * recycled when the view leaves its window.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    public final static Xfermode MASK_XFERMODE;
    static {
        MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    public Bitmap maskBitmap;
    public Paint maskPaint;
    public Paint fillPaint;

    public int viewWidth;
    public int viewHeight;

    /**
     * Called with the current view size and the shared anti-aliased fillPaint; a returned bitmap
     * of another size is rebuilt on the next draw.
     */
    public abstract Bitmap createMask(Paint fillPaint, int width, int height);

    public MaskedImage(Context context) {
        super(context);
        initPaints();
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        maskPaint = new Paint();
        maskPaint.setFilterBitmap(false);
        maskPaint.setXfermode(MASK_XFERMODE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }
        maskBitmap = null;
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Drawing waits for a non-zero size, so createMask is never asked for an empty bitmap.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // The mask is cached at the size it was created with. It is rebuilt after it has been
        // cleared or recycled, or when the view size no longer matches it.
        if (maskBitmap == null || maskBitmap.isRecycled()
                || maskBitmap.getWidth() != viewWidth || maskBitmap.getHeight() != viewHeight) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = createMask(fillPaint, viewWidth, viewHeight);
        }

        // The offscreen layer confines DST_IN to the drawable drawn inside it, so the mask does
        // not erase what lies behind the view.
        int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        drawable.setBounds(0, 0, viewWidth, viewHeight);
        drawable.draw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(sc);
    }

}
