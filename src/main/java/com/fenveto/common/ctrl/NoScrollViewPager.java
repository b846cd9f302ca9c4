/*
 * A ViewPager whose swiping can be turned off. While scrollEnabled is true, both touch handlers
 * return false without passing events to ViewPager, so users cannot swipe pages.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public NoScrollViewPager(final Context context) {
        super(context);
    }

    public NoScrollViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(
            MotionEvent evt) {
        if (scrollEnabled) {
            // Never allow swiping to switch between pages
            return false;
        } else {
            return super.onInterceptTouchEvent(evt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            // Never allow swiping to switch between pages
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * Page changes made from code still work whatever the flag says.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Passing true sets scrollEnabled and so turns swiping off; false restores normal ViewPager
     * touch handling.
     */
    public void setNoScroll(boolean scroll) {
        scrollEnabled = scroll;
    }
}
