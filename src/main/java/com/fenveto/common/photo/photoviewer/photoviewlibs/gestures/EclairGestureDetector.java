/*
 * Adds pointer tracking to the single-pointer detector, so drags follow one chosen finger through
 * multi-touch events. Before passing each event to the base class, it updates which pointer id is
 * active and works out that pointer's index in the current event. The overridden
 * getActiveX/getActiveY read that index, so the base class's slop, drag and fling logic runs on
 * the chosen finger.
 */
package com.fenveto.common.photo.photoviewer.photoviewlibs.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Multi-touch aware drags: follows one active pointer and switches to another when it lifts.
 */
public class EclairGestureDetector extends CupcakeGestureDetector {
    /**
     * Marks that no pointer is being followed, between gestures.
     */
    public static final int INVALID_POINTER_ID = -1;
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event; it is worked out again for every event
     * because indices move as fingers go down and up.
     */
    public int activePointerIndex = 0;

    public EclairGestureDetector(Context context) {
        super(context);
    }

    @Override
    public float getActiveX(MotionEvent ev) {
        // Any exception while reading by index, such as an index past the event's pointer count,
        // falls back to the first pointer.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    public float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts by following the first finger down.
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // When the gesture ends, no pointer is followed; the index lookup below then uses
                // id 0.
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // The active pointer went up: another one takes over.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Takes index 1 if the finger at index 0 lifted, else index 0. Example: with
                    // two fingers, lifting index 0 hands over to index 1.
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Moving the reference point to the new finger stops the next move from
                    // reporting a jump equal to the gap between the two fingers.
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                }
                break;
            default:
                break;
        }
        // Converts the id to this event's index; findPointerIndex gives -1 when that id is not in
        // the event.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        // A missing pointer falls back to index 0, so reads always have a valid index to try.
        if (activePointerIndex < 0) {
            activePointerIndex = 0;
        }
        // The base class now does the slop, drag and fling work, reading coordinates through the
        // active index set above.
        return super.onTouchEvent(ev);
    }
}
