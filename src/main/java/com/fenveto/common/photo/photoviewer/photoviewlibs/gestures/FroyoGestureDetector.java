/*
 * Turns two-finger pinches into scale events on top of the multi-touch drag handling it extends.
 * Each touch event goes to a ScaleGestureDetector first and then to the superclass. Valid scale
 * factors reach the shared listener together with the pinch's focus point.
 */
package com.fenveto.common.photo.photoviewer.photoviewlibs.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** Adds pinch scaling (ScaleGestureDetector) to the multi-touch drags. */
public class FroyoGestureDetector extends EclairGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public FroyoGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A NaN or infinite factor is not passed on, and returning false lets the detector
                // keep accumulating until it sees a usable span.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                if (listener != null) {
                    listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true accepts every pinch, so onScale events follow.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The scale detector sees every event before the drag logic, so isScaling is current when
        // super handles the same event.
        scaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
