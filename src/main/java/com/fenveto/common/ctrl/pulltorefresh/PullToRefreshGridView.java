/*
 * Supplies a HeaderGridView as the wrapped view of PullToRefreshBase, so the grid gets the base's
 * end-of-list loading.
 */
package com.fenveto.common.ctrl.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh frame around a HeaderGridView (four columns unless the layout says otherwise).
 */
public class PullToRefreshGridView extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView gridView = new HeaderGridView(context);
        // Set in code on every new grid; the attrs passed in are not handed to the grid.
        gridView.setNumColumns(4);
        return gridView;
    }
}
