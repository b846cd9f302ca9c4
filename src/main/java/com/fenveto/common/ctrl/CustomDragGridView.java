/*
 * Extends DragGridView only to measure at its full content height.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;

import com.fenveto.module.simulationcomb.view.DragGridView;

public class CustomDragGridView extends DragGridView {

    public CustomDragGridView(Context context) {
        super(context);
    }

    public CustomDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDragGridView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST bound that fits in MeasureSpec's size bits lets the grid size
        // itself to all its rows, so a scrolling parent does the scrolling.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
