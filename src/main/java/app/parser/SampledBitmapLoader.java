package app.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Subclasses supply the two decode steps. decode() first reads only the bounds, then decodes with
 * a power-of-two sample size, then scales to the requested size.
 */
public abstract class SampledBitmapLoader {

    public int reqWidth;
    public int reqHeight;
    public boolean hasTargetSize;

    public BitmapFactory.Options options;
    public boolean filterEnabled = true;


    public SampledBitmapLoader(int reqWidth, int reqHeight) {
        // A zero in either requested dimension turns off both sampling and the final scaling, so
        // the image decodes at full size.
        if (0 == reqWidth || 0 == reqHeight) {
            this.hasTargetSize = false;
        } else {
            this.hasTargetSize = true;
        }

        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;

        this.options = new BitmapFactory.Options();

    }


    /**
     * Compute the sample size as a function of req-width/req-height and set it to options.
     */
    public final void computeSampleSize() {
        // The bounds-only pass fills outWidth/outHeight without allocating pixels.
        // calculateSampleSize needs those values, so this pass must come first.
        options.inJustDecodeBounds = true;
        decodeBounds(options);

        if (hasTargetSize) {
            options.inSampleSize =
                    calculateSampleSize(options, options.outWidth, options.outHeight, reqWidth,
                            reqHeight);
        } else {
            options.inSampleSize = 1;
        }
    }

    /**
     * Decode the bytes into a Bitmap
     *
     * @return The decoded bitmap, or null if the image data could not be decoded.
     */
    public Bitmap decode() {
        // Compute the sample size
        computeSampleSize();

        // This flag must be cleared here, or decodeBitmap would again read only the bounds and
        // return no pixels.
        options.inJustDecodeBounds = false;

        Bitmap targetBitmap = decodeBitmap(options);
        // After the full decode, outWidth/outHeight hold the sampled size. Scaling runs only when
        // a target exists and that size differs from it.
        if ((options.outWidth != reqWidth || options.outHeight != reqHeight) && hasTargetSize) {
            Bitmap result = scaleBitmap(targetBitmap, reqWidth, reqHeight, filterEnabled);
            // createScaledBitmap can return the source instance unchanged. Recycling it then would
            // destroy the returned bitmap. A null decode also lands here as null == null, so
            // nothing is recycled.
            if (result != targetBitmap) {
                // The original Bitmap is useless now.
                targetBitmap.recycle();

                targetBitmap = result;
            }
        }
        return targetBitmap;
    }

    /**
     * Scale the <code>bitmap</code> to the (<code>outWidth</code>, <code>outHeight</code>).
     * @param outWidth
     *            The desired width of the bitmap.
     * @param outHeight
     *            The desired height of the bitmap.
     * @param filter
     *            True to keep the aspect ratio, false to scale to exactly the given size.
     * @return The scaled bitmap
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int outWidth, int outHeight,
                                     boolean filter) {
        if (null == bitmap) {
            return null;
        }


        Bitmap result;
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();
        if (filter) {
            float scaleWidth = 1.0f;
            float scaleHeight = 1.0f;
            boolean isSetWidth = false;
            boolean isSetHeight = false;
            if (0 != outWidth) {
                scaleWidth = outWidth / (float) sourceWidth;
                isSetWidth = true;
            }

            if (0 != outHeight) {
                scaleHeight = outHeight / (float) sourceHeight;
                isSetHeight = true;
            }


            float curScale;
            if (isSetWidth && isSetHeight) {
                // The smaller ratio makes the image fit inside both bounds while keeping its
                // aspect ratio. Example: 400x200 into 100x100 gives ratios 0.25 and 0.5, so 0.25
                // is used and the result is 100x50.
                curScale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
            } else if (isSetWidth) {
                curScale = scaleWidth;
            } else if (isSetHeight) {
                curScale = scaleHeight;
            } else {
                curScale = 1.0f;
            }


            // Casting to int truncates, so a result can be one pixel short of the target.
            int curWidth = (int) (sourceWidth * curScale);
            int curHeight = (int) (sourceHeight * curScale);
            result = Bitmap.createScaledBitmap(bitmap, curWidth, curHeight, true);
        } else {
            result = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        }
        return result;
    }

    public abstract void decodeBounds(BitmapFactory.Options options);

    public abstract Bitmap decodeBitmap(BitmapFactory.Options options);

    /**
     * Compute the sample size as a function of req-width/req-height and width/length of bitmap.
     *
     * @param options
     *            Options that contains the (width, height) of a bitmap.
     * @param width
     *            The width of the bitmap.
     * @param height
     *            The height of the bitmap.
     * @param reqWidth
     *            Requested width of the bitmap.
     * @param reqHeight
     *            Requested height of the bitmap.
     * @return An image's sample size.
     */
    public final int calculateSampleSize(BitmapFactory.Options options,
                                           int width, int height, int reqWidth, int reqHeight) {

        // Halves once up front, then doubles the sample size while both halved dimensions still
        // exceed the request. Example: 4000x3000 to 500x500 gives 2000x1500, then 1000x750, then
        // 500x375 stops the loop. The size is 4, and the decode is 1000x750, never below the
        // request.
        int inSampleSize = 1;

        width >>= 1;
        height >>= 1;
        while (width > reqWidth && height > reqHeight) {
            inSampleSize <<= 1;
            width >>= 1;
            height >>= 1;
        }
        return inSampleSize;
    }
}
