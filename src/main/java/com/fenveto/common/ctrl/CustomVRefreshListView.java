/*
 * A VRefreshListView measured with a very large AT_MOST height, so it grows to show all its rows
 * rather than scrolling inside its parent.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;

public class CustomVRefreshListView extends VRefreshListView {
    public CustomVRefreshListView(Context context) {
        super(context);
    }

    public CustomVRefreshListView(Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
    }
}
