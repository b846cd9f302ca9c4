/*
 * A RecyclerView whose touch handling can be switched off through setCanScroll.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollRecyclerView extends RecyclerView {
    public boolean canScroll = true;

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When canScroll is false, every touch event returns true without reaching the superclass.
        // The list and its items then neither scroll nor receive taps, though the event counts as
        // consumed.
        if (canScroll) {
            return super.dispatchTouchEvent(ev);
        } else {
            return !canScroll;
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
