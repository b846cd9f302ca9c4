package com.fenveto.common.ctrl.scrollableview;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/** Knows the current scrolling page of a ScrollableLayout and whether it is at its top. */
public class ScrollableHelper {
    public View scrollTarget;

    public void setScrollTarget(View target) {
        this.scrollTarget = target;
    }

    public View getScrollTarget() {
        return scrollTarget;
    }

    /** True when the page can't scroll further up (the header may move down then). */
    public boolean isTop() {
        View v = scrollTarget;
        if (v == null) {
            return true;
        }
        if (v instanceof ScollableListView) {
            return ((ScollableListView) v).isAtTop();
        }
        if (v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView
                || v instanceof RecyclerView) {
            return !v.canScrollVertically(-1);
        }
        View list = v.findViewById(android.R.id.list);
        if (list != null) {
            return !list.canScrollVertically(-1);
        }
        return !v.canScrollVertically(-1);
    }
}
