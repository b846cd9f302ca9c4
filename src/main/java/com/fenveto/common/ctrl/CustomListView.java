/*
 * A ListView that measures at full content height, so it grows to show every row inside its
 * parent.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public CustomListView (Context context, AttributeSet attrs) {
        super (context, attrs);

        init(context);
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        // A large AT_MOST bound that fits in MeasureSpec's size bits lets the list take the height
        // of all its rows.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure (widthMeasureSpec, heightMeasureSpec);
    }

    public CustomListView(Context context) {
        super(context);

        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public final void init(Context context) {
    }
}
