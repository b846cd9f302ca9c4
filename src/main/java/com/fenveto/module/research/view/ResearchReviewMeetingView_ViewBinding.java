/*
 * Binds ResearchReviewMeetingView's list by id and sends clicks on both the all view and the more
 * view to the same onClick method, which separates them by view id. Each listener is a
 * DebouncingOnClickListener, so rapid repeat clicks on either view reach onClick only once.
 */
package com.fenveto.module.research.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResearchReviewMeetingView_ViewBinding implements Unbinder {
    public View allView;
    public View lastView;

    public ResearchReviewMeetingView_ViewBinding(ResearchReviewMeetingView target, View source) {
        target.list_meeting = Utils.findRequiredViewAsType(source, R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
        allView = Utils.findRequiredView(source, R.id.all, "method 'onClick'");
        allView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        lastView = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        lastView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    /**
     * Unbinding does nothing, so both listeners stay attached to their views.
     */
    @Override public void unbind() { }
}
