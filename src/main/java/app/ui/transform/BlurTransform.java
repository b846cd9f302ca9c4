/*
 * Glide bitmap transformation that centre-crops to the target size, then blurs with three rounds
 * of separable box blur, each a horizontal pass into a scratch buffer and a vertical pass back.
 * boxBlur keeps a running per-channel sum over a window of 2r+1 pixels clamped at the line ends,
 * and index maps a line and position into the row-major pixel array for either direction.
 */
package app.ui.transform;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops and then blurs the bitmap (a box blur run three times,
 * horizontally and vertically) with the given radius in pixels.
 */
public class BlurTransform extends BitmapTransformation {
    /**
     * Written into the disk cache key so cached results of this transformation are told apart from
     * others.
     */
    public static final String ID = "app.ui.transform.BlurTransform";
    public int radius;

    public BlurTransform(Context context, int radius) {
        super();
        this.radius = radius;
    }

    public BlurTransform(Context context) {
        this(context, 25);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return blur(cropped, radius);
    }

    public static Bitmap blur(Bitmap source, int radius) {
        // A radius below 1 returns the input itself, here the centre-cropped bitmap, unblurred.
        if (source == null || radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Three box passes approximate a Gaussian; each round goes pixels to tmp horizontally and
        // tmp back to pixels vertically, so the result ends in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    public static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with clamped indices: with r = 2 it holds p0, p0,
            // p0, p1, p2, and count stays 2r+1 = 5 for the whole line.
            for (int i = -r; i <= r; i++) {
                int idx = Math.min(Math.max(i, 0), len - 1);
                int c = src[index(line, idx, w, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                count++;
            }
            for (int i = 0; i < len; i++) {
                dst[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16
                        | (g / count) << 8 | (b / count));
                // After the integer mean is written, the window slides one step by dropping the
                // pixel at i-r and adding the one at i+r+1, both clamped.
                int out = src[index(line, Math.max(i - r, 0), w, horizontal)];
                int in = src[index(line, Math.min(i + r + 1, len - 1), w, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    public static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so radius 10 and radius 25 are cached apart.
        messageDigest.update((ID + radius).getBytes());
    }
}
