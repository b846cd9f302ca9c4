/*
 * Callback for drag, fling and scale gestures, carrying their offsets, velocities, and scale
 * factor with focus point.
 */
package photoview.gesture;

public interface GestureListener {

        void onDrag(float dx, float dy);
        void onFling(float startX, float startY, float velocityX, float velocityY);
        void onScale(float scaleFactor, float focusX, float focusY);

}
