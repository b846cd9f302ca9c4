/*
 * A plain GridView subclass with only the two standard constructors, so it behaves exactly like
 * GridView.
 */
package com.fenveto.common.ctrl.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid held by PullToRefreshGridView.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
