/*
 * Intercepts a gesture for its own scrolling only when it has moved further vertically than
 * horizontally since the down event, so horizontal drags stay with the child views.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public float deltaX = 0.0F;
    public float deltaY = 0.0F;
    public float downX = 0.0F;
    public float downY = 0.0F;
    public float lastX = 0.0F;
    public float lastY = 0.0F;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_DOWN:
                this.deltaX = 0.0F;
                this.deltaY = 0.0F;
                downX = e.getX();
                downY = e.getY();
                lastX = downX;
                lastY = downY;
                // The down event always goes to RecyclerView, so it records where the gesture
                // starts.
                return super.onInterceptTouchEvent(e);
            default:
                break;
        }

        // Example: a down at (10, 10) and a move to (40, 15) give 30 across and 5 down, so nothing
        // is intercepted; ties are not intercepted either.
        deltaX = Math.abs(lastX - downX);
        deltaY = Math.abs(lastY - downY);
        return (this.deltaX < this.deltaY) && super.onInterceptTouchEvent(e);

    }

}
