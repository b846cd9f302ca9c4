/*
 * Turns a stream of single-pointer touch events into drag and fling callbacks for a
 * GestureListener. A press records the start point and opens a VelocityTracker; moves become drags
 * only once they pass the touch slop, and each drag reports the change since the last reported
 * point. On release after a drag, the tracked velocity decides whether a fling is reported;
 * release or cancel then recycles the tracker. Subclasses override getActiveX/getActiveY to choose
 * which pointer is followed.
 */
package com.fenveto.common.photo.photoviewer.photoviewlibs.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import photoview.gesture.GestureDetector2;
import photoview.gesture.GestureListener;

/**
 * Single-pointer detector: reports drags once the touch moved past the touch slop, and a fling on
 * release when the velocity is above the system minimum. No scaling.
 */
public class CupcakeGestureDetector implements GestureDetector2 {
    public GestureListener listener;
    public float lastTouchX;
    public float lastTouchY;
    /**
     * Distance in pixels, scaled for the screen, that a touch must move before it counts as a
     * drag.
     */
    public final float touchSlop;
    /**
     * In pixels per second, the same unit computeCurrentVelocity(1000) produces below.
     */
    public final float minimumVelocity;
    public VelocityTracker velocityTracker;
    /**
     * Set once the slop is passed and reset on each new press, so every gesture has to pass the
     * slop again.
     */
    public boolean dragging;

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the first pointer here; EclairGestureDetector overrides this to follow its chosen
     * pointer.
     */
    public float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    public float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // One tracker per gesture; recycleTracker on release or cancel returns it.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastTouchX = getActiveX(ev);
                lastTouchY = getActiveY(ev);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                // Until the drag starts, lastTouch still holds the press point, so the slop is
                // measured from the press. With slop 16, a move of (10,10) is 14.1 and does not
                // start a drag; (12,12) is 17.0 and starts one whose first onDrag is (12,12).
                if (!dragging) {
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    if (listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    // The reference point only moves while dragging, so small movements before the
                    // slop add up rather than being lost.
                    lastTouchX = x;
                    lastTouchY = y;
                    // Movement is recorded only while dragging, so the fling speed reflects the
                    // drag and not the jitter before it.
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture releases the tracker without reporting a fling.
                recycleTracker();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging && velocityTracker != null) {
                    lastTouchX = getActiveX(ev);
                    lastTouchY = getActiveY(ev);
                    velocityTracker.addMovement(ev);
                    // The 1000 argument gives velocities in pixels per second, matching
                    // minimumVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();
                    // A fling needs only one axis to reach the minimum speed.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity && listener != null) {
                        // Passes the release point and both velocities with their signs flipped.
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                recycleTracker();
                break;
            }
            default:
                break;
        }
        // Always claims the event, so the whole gesture keeps arriving here.
        return true;
    }

    public void recycleTracker() {
        // The null check means repeated calls, such as cancel followed by release, do no harm.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
