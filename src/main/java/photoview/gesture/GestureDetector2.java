/*
 * Contract for detectors fed MotionEvents that report scaling state and call a GestureListener.
 */
package photoview.gesture;

import android.view.MotionEvent;

public interface GestureDetector2 {

        boolean onTouchEvent(MotionEvent ev);
        boolean isScaling();
        void setListener(GestureListener listener);

}
