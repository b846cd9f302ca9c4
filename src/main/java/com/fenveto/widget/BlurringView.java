/*
 * Each draw renders the target view into a small offscreen bitmap, shifted by the difference of
 * the two views' window positions, blurs it with BlurTransform.blur, and draws it scaled back up
 * under overlayColor. The bitmap is kept between draws and made again only when the downsampled
 * size changes. setBlurRadius and setOverlayColor do not invalidate, so they show on the next
 * draw.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.ui.transform.BlurTransform;

/**
 * Draws a blurred copy of the part of another view (setBlurredView) that lies under it; call
 * invalidate when that view changes (e.g. on scroll).
 */
public class BlurringView extends View {
    public View blurredView;
    public int blurRadius = 8;
    public int downsample = 4;
    public int overlayColor = 0x66FFFFFF;
    public Bitmap bitmap;
    public int[] location = new int[2];
    public int[] ownLocation = new int[2];

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    public void setBlurRadius(int radius) {
        this.blurRadius = radius;
    }

    public void setOverlayColor(int color) {
        this.overlayColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With downsample 4 a 400x200 view works on a 100x50 bitmap; a view under 4 px in either
        // side gives 0 here, skips the blur and draws only the overlay.
        int w = getWidth() / downsample;
        int h = getHeight() / downsample;
        if (blurredView != null && w > 0 && h > 0) {
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            // The reused bitmap still holds the last frame, and the target may not cover all of
            // it.
            bitmap.eraseColor(0);
            blurredView.getLocationInWindow(location);
            getLocationInWindow(ownLocation);
            Canvas c = new Canvas(bitmap);
            c.scale(1f / downsample, 1f / downsample);
            // The translate runs after the scale, so it is in full-size pixels: a target at window
            // y 0 and this view at y 300 give -300, putting the part under this view at the
            // bitmap's origin.
            c.translate(location[0] - ownLocation[0], location[1] - ownLocation[1]);
            blurredView.draw(c);
            Bitmap blurred = BlurTransform.blur(bitmap, blurRadius);
            canvas.save();
            // Scaling by downsample stretches the small blurred bitmap back over the whole view.
            canvas.scale(downsample, downsample);
            canvas.drawBitmap(blurred, 0, 0, null);
            canvas.restore();
        }
        canvas.drawColor(overlayColor);
    }
}
