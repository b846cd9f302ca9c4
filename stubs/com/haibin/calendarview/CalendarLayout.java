// Stand-in for haibin CalendarLayout (com.haibin:calendarview:3.7.1): a vertical layout holding the calendar and a content view that tells whether it is scrolled to its top.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** The content below the calendar reports whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** True when the content view is a CalendarScrollView at its top, or is no CalendarScrollView. */
    public boolean isContentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarScrollView) {
                return ((CalendarScrollView) getChildAt(i)).isScrollToTop();
            }
        }
        return true;
    }
}
