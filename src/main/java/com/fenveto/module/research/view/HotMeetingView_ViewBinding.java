/*
 * Binds HotMeetingView's list by id and routes clicks on the more view to onMoreClick. The route
 * goes through a debouncing listener, so rapid repeat clicks reach the method only once.
 */
package com.fenveto.module.research.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HotMeetingView_ViewBinding implements Unbinder {
    public View moreView;

    public HotMeetingView_ViewBinding(HotMeetingView target, View source) {
        target.list_meeting = Utils.findRequiredViewAsType(source, R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
        moreView = Utils.findRequiredView(source, R.id.more, "method 'onMoreClick'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick(p0);
            }
        });
    }
    /**
     * Unbinding is a no-op, so the click listener stays on the view.
     */
    @Override public void unbind() { }
}
