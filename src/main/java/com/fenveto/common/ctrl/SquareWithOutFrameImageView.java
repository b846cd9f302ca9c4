/*
 * An image view based on MaskedImage. It draws a 2-pixel rectangular frame in the colorTimeBg
 * colour before the parent draws the image. createMask returns a full-size ARGB bitmap in which
 * only a rectangle inset 2 px on each side is filled with the given paint.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenveto.R;

public class SquareWithOutFrameImageView extends MaskedImage {
    public Context context;
    public SquareWithOutFrameImageView(Context context) {
        super(context);
        this.context = context;
    }

    public SquareWithOutFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SquareWithOutFrameImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public Bitmap createMask(Paint paint, int width, int height) {
        // Returns null for a zero width or height, or when no paint is given.
        if ((width == 0) || (height == 0) || (paint == null)) {
            return null;
        }
        Bitmap bitMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cvMask = new Canvas(bitMask);
        cvMask.drawRect(new RectF(2, 2, width - 2, height - 2), paint);
        return bitMask;
    }

    public final void drawOuterFrame(Canvas canvas, int color){
        float w = getWidth();
        float h = getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // The stroke is centred on the view edge, so about half of its 2 px width lies outside the
        // canvas.
        canvas.drawRect(0, 0, w, h, paint);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The frame is drawn first, so the image from super.onDraw is painted over it.
        drawOuterFrame(canvas,context.getResources().getColor(R.color.colorTimeBg));
        super.onDraw(canvas);
    }
}
