/*
 * Moves the header and the body together by scrolling the whole layout between 0 and the header
 * height. onMeasure records that height in maxScrollY and gives the body the full height minus any
 * further children. Touch interception takes over vertical drags that should move the header:
 * upward while some of the header is still shown, downward while some is hidden and the helper's
 * page is at its top; onTouchEvent then scrolls by the finger's movement.
 */
package com.fenveto.common.ctrl.scrollableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the page below (the
 * helper's scroll target) starts scrolling, and comes back when the page is dragged down at its top.
 * The second child (tabs + pager) gets the layout's full height.
 */
public class ScrollableLayout extends LinearLayout {
    public ScrollableHelper helper = new ScrollableHelper();
    /**
     * Header height measured without a height limit; the scroll range is 0..maxScrollY.
     */
    public int maxScrollY;
    public float lastY;
    public boolean dragging;
    public int touchSlop;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public boolean isHeaderShown() {
        return getScrollY() < maxScrollY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            View header = getChildAt(0);
            // An UNSPECIFIED height lets the header take its natural height, which becomes the
            // scroll range.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxScrollY = header.getMeasuredHeight();
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int rest = 0;
            // Children after the body keep the heights from super.onMeasure and are subtracted,
            // e.g. height 1600 with a 100 px bottom bar gives the body 1500.
            for (int i = 2; i < getChildCount(); i++) {
                rest += getChildAt(i).getMeasuredHeight();
            }
            View body = getChildAt(1);
            body.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - rest), MeasureSpec.EXACTLY));
            // Measured height is the spec size rather than the sum of children; the header's extra
            // height is reached by scrolling.
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Moves within touchSlop are left to the children.
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    // Upward drags are taken until the header is fully scrolled away; downward
                    // drags only when part of the header is hidden and the page can't scroll
                    // further up, otherwise the page scrolls itself.
                    if ((up && getScrollY() < maxScrollY) || (!up && getScrollY() > 0 && helper.isTop())) {
                        dragging = true;
                        // Restarting lastY here makes onTouchEvent count from the point of
                        // interception, so the slop distance causes no jump.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving up (negative dy) raises scrollY, e.g. scrollY 100 and dy -30
                // give 130, clamped to 0..maxScrollY.
                scrollTo(0, (int) Math.max(0, Math.min(maxScrollY, getScrollY() - dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
