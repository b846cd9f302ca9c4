package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HoldPositionTrackView_ViewBinding implements Unbinder {
    public View trackMoreView;
    public View lockView;

    public HoldPositionTrackView_ViewBinding(final HoldPositionTrackView target, View source) {
        View viewMore = Utils.findRequiredView(source, 2131301158, "field 'tv_hold_track_more' and method 'clickTrackMore'");
        target.tv_hold_track_more = Utils.castView(viewMore, 2131301158, "field 'tv_hold_track_more'", TextView.class);
        trackMoreView = viewMore;
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTrackMore();
            }
        });
        target.recycler_view_hold_track = Utils.findRequiredViewAsType(source, 2131299542, "field 'recycler_view_hold_track'", RecyclerView.class);
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, 2131300995, "field 'tv_empty_tip'", TextView.class);
        target.tv_lock_need_score = Utils.findRequiredViewAsType(source, 2131301329, "field 'tv_lock_need_score'", TextView.class);
        target.ll_no_permission = Utils.findRequiredViewAsType(source, 2131298712, "field 'll_no_permission'", LinearLayout.class);
        View viewLock = Utils.findRequiredView(source, 2131296554, "method 'clickLock'");
        lockView = viewLock;
        viewLock.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLock();
            }
        });
    }
    @Override public void unbind() { }
}
