package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class HoldPositionTrackView_ViewBinding implements Unbinder {
    public View trackMoreView;
    public View lockView;

    public HoldPositionTrackView_ViewBinding(final HoldPositionTrackView target, View source) {
        View viewMore = c.c(source, 2131301158, "field 'tv_hold_track_more' and method 'clickTrackMore'");
        target.tv_hold_track_more = c.a(viewMore, 2131301158, "field 'tv_hold_track_more'", TextView.class);
        trackMoreView = viewMore;
        viewMore.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.clickTrackMore();
            }
        });
        target.recycler_view_hold_track = c.d(source, 2131299542, "field 'recycler_view_hold_track'", RecyclerView.class);
        target.tv_empty_tip = c.d(source, 2131300995, "field 'tv_empty_tip'", TextView.class);
        target.tv_lock_need_score = c.d(source, 2131301329, "field 'tv_lock_need_score'", TextView.class);
        target.ll_no_permission = c.d(source, 2131298712, "field 'll_no_permission'", LinearLayout.class);
        View viewLock = c.c(source, 2131296554, "method 'clickLock'");
        lockView = viewLock;
        viewLock.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.clickLock();
            }
        });
    }
}
