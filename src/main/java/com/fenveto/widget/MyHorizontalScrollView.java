/*
 * HorizontalScrollView that copies each of its scroll changes to one linked view, keeping two
 * panels scrolled together.
 */
package com.fenveto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 用于两个画面同步滚动
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public View linkedView;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (linkedView != null) {
            // Applies the same x and y. Linking two of these to each other does not loop, since
            // View.scrollTo does nothing when the offset is unchanged.
            linkedView.scrollTo(l, t);
        }
    }

    public void setScrollView(View view) {
        this.linkedView = view;
    }


}
