/*
 * Glide transformation that center-crops an image to the target size and then paints it onto a
 * same-sized ARGB_8888 bitmap with rounded corners. The radius is given in dp and turned into
 * pixels with the system display density. Each instance keeps its own copy of the radius, while
 * the static radius feeds the public two-argument roundBitmap.
 */
package com.fenveto.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Static, so all instances share one radius; the most recently constructed instance sets it
     * for the static roundBitmap(BitmapPool, Bitmap).
     */
    public static float radius = 0.0f;

    /**
     * Fixed at construction, so a later instance that changes the static radius leaves this
     * instance's corners unchanged.
     */
    private final float mRadius;

    public GlideRoundTransform(Context context, int dp) {
        super();
        // With density 3.0 and the default 4 dp, this gives 12.0 px; the assignment goes through
        // this but lands in the static field.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        mRadius = GlideRoundTransform.radius;
    }

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform,
                       int outWidth, int outHeight) {
        return roundBitmap(pool, TransformationUtils.centerCrop(
                pool, toTransform, outWidth, outHeight), mRadius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
    //绘制圆角
    public static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        return roundBitmap(pool, bitmap, GlideRoundTransform.radius);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap, float radius) {
        if (null == bitmap) {
            return null;
        }
        // Reuses a pooled bitmap of the same size when the pool returns one, and otherwise
        // allocates a new bitmap.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(),
                bitmap.getHeight());
        // Uses the radius passed in by the caller.
        canvas.drawRoundRect(rectF, radius,
                radius, paint);
        return result;

    }
}
