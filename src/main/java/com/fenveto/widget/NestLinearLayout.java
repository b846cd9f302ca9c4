/*
 * LinearLayout acting as CalendarLayout's scrolling child; it reports whether the list in the
 * pager's current page is scrolled to its top.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.haibin.calendarview.CalendarLayout;

import app.stock.adapter2.TabFragmentAdapter;
import app.research.otherstock.StockInfoListFragment;

public class NestLinearLayout extends LinearLayout implements CalendarLayout.CalendarScrollView {

    public TabFragmentAdapter pagerAdapter;

    public NestLinearLayout(Context context) {
        super(context);
    }

    public NestLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isScrollToTop() {
        // Caches the adapter from the second child once that child is a ViewPager, and answers
        // false until then. The adapter must be a TabFragmentAdapter and its current fragment a
        // StockInfoListFragment, or the casts throw.
        if (pagerAdapter == null && getChildCount() > 1 && getChildAt(1) instanceof ViewPager) {
            pagerAdapter = (TabFragmentAdapter) ((ViewPager) getChildAt(1)).getAdapter();
        }
        return pagerAdapter != null && ((StockInfoListFragment) pagerAdapter.getCurrentFragment()).isListAtTop();
    }
}
