/*
 * Lays out a scrolling view under an AppBarLayout as the superclass does, then sets the child's
 * bottom padding to how much of the app bar is still visible. The app bar is taken from the first
 * dependency seen and cached.
 */
package com.fenveto.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingBehavior extends AppBarLayout.ScrollingViewBehavior
{
    public AppBarLayout appBarLayout;

    public FixScrollingBehavior()
    {
        super();
    }

    public FixScrollingBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final int getAppBarOffset(AppBarLayout appBarLayout)
    {
        // Total scroll range plus the bar's top. For a range of 200: fully expanded (top 0) gives
        // 200, top -50 gives 150, and fully collapsed (top -200) gives 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        if(appBarLayout == null)
            appBarLayout = (AppBarLayout) dependency;

        boolean ret = super.onDependentViewChanged(parent, child, dependency);
        int offset = getAppBarOffset(appBarLayout);
        // Padding and requestLayout run only when the offset differs. The result reports a change
        // from either this padding or the superclass.
        boolean changed = offset != child.getPaddingBottom();
        if(changed) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), offset);
            child.requestLayout();
        }
        return changed || ret;
    }
}
