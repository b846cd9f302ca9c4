/*
 * Pairs a bitmap with a rotation in degrees; the size getters and the rotation matrix read both
 * values each time they are called, so later setter calls change their results.
 */
package media.bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {

    public int rotation;

    public Bitmap bitmap;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getDisplayWidth() {
        if (isSideways()) {
            return bitmap.getHeight();
        } else {
            return bitmap.getWidth();
        }
    }

    public int getDisplayHeight() {
        if (isSideways()) {
            return bitmap.getWidth();
        } else {
            return bitmap.getHeight();
        }
    }

    // 旋转90或270度时宽高互换
    public boolean isSideways() {
        // Integer division: 90 and 270 give odd quotients, 180 gives 2, -90 gives -1 (still
        // sideways) and 45 gives 0 (not sideways).
        return rotation / 90 % 2 != 0;
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        // Moves the bitmap centre to the origin, rotates about it, then moves it to the centre of
        // the display box; a 100x60 bitmap at 90 has its centre (50,30) mapped to (30,50) in a
        // 60x100 box.
        if (rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }

        return matrix;
    }
}
