package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @ClassName ControlScrollView
 */

public class ControlScrollView extends CustomScrollView {

    public boolean scrollEnabled = true;

    public ControlScrollView(Context context) {
        super(context);
    }

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When disabled, this view never intercepts, so child views get the whole gesture. Its own
     * onTouchEvent does not scroll either.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
    /**
     * 动态设置ScrollView是否可以滚动
     * @param flag
     */
    public void setCanScroll(boolean flag) {
        // Takes effect at the next intercept check.
        scrollEnabled = flag;
    }

}
