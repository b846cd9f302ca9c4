package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Image helpers of the ui package. */
public class ImageUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        return DrawableUtils.toBitmap(drawable);
    }
}
