/*
 * Vertical scroll container that stops claiming a touch sequence once the move turns horizontal or
 * while RankTrendChartArea.pointInfoShown is set, so a chart inside keeps getting horizontal
 * drags.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import androidx.core.view.ViewConfigurationCompat;

public class CtrlScrollview extends ScrollView {
    public float downX = 0;
    public float downY = 0;
    public float moveX = 0f;
    public float moveY = 0f;
    public Context context;
    public CtrlScrollview(Context context) {
        super(context);
        this.context = context;
    }

    public CtrlScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CtrlScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Device-scaled paging slop, read again on each event.
        final int mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();

                // Leave the move to the child on a horizontal drag or while a point info is shown
                if (Math.abs(downX - moveX) > mTouchSlop || Math.abs(downX - moveX) > Math.abs(downY - moveY) || RankTrendChartArea.pointInfoShown) {
                    return false;
                }
                break;
            case  MotionEvent.ACTION_UP:
                break;
        }
        // In every other case, ScrollView decides as usual, so vertical drags scroll the
        // container.
        return super.onInterceptTouchEvent(ev);
    }
}
