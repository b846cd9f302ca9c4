/*
 * A ScrollView that reports each vertical offset to OnScrollListener and reports reaching the
 * bottom or top to OnBorderListener. It stops intercepting touches when a drag is more horizontal
 * than vertical, or when the chart classes set their static flags for a shown crosshair or a moved
 * touch. It also does not scroll by itself to bring a focused child on screen.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public OnScrollListener scrollListener;
    public OnBorderListener borderListener;
    public View contentView;
    public float deltaX = 0;
    public float deltaY = 0;
    public float lastX = 0;
    public float lastY = 0;
    public float downX = 0;
    public float downY = 0;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // do nothing
        return 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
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
                break;
            default:
                break;
        }
        deltaX = Math.abs(lastX - downX);
        deltaY = Math.abs(lastY - downY);

        // Ties still intercept, so the down event, with both deltas at 0, reaches ScrollView.
        // CtrlTimeLineChartArea.crosshairShown and CtrlKLineChartAreaWithHistogram.touchMoved are
        // static flags shared with the chart views; while either is set, the gesture is left to
        // the children.
        return !(this.deltaX > this.deltaY) && !CtrlTimeLineChartArea.crosshairShown && !CtrlKLineChartAreaWithHistogram.touchMoved && super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }

        checkBorder();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnBorderListener(OnBorderListener listener) {
        borderListener = listener;
        if (listener == null) return;

        // contentView is taken from the first child only when a non-null listener is set; if no
        // child is attached yet, it stays null and checkBorder never reports the bottom.
        if (contentView == null) {
            contentView = getChildAt(0);
        }
    }

    /**
     * check whether it is scrolling to the bottom or top
     */
    public final void checkBorder() {
        // Bottom takes precedence over top. Content 2000 tall in an 800 view scrolled to 1200
        // gives 2000 ≤ 2000, so onBottom fires; content shorter than the view reports onBottom
        // even at offset 0.
        if (contentView != null && contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            if (borderListener != null) {
                borderListener.onBottom();
            }
        } else if (getScrollY() == 0) {
            if (borderListener != null) {
                borderListener.onTop();
            }
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }


    public interface OnBorderListener {
        void onBottom();

        void onTop();
    }
}
