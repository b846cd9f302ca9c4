/*
 * Binds HoldPositionTrackView's list, empty tip, score text, lock panel and more label from the
 * source view. It wires debounced listeners to two views: the more label calls clickTrackMore and
 * the lock view calls clickLock. The more label is also assigned to a target field. The lock view
 * is not, so lockView is the only reference kept to it. Each lookup throws if its view is missing
 * or has the wrong type.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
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
        // The description names both the field and the method because this one view is assigned to
        // tv_hold_track_more and also wired to clickTrackMore.
        View viewMore = Utils.findRequiredView(source, R.id.tv_hold_track_more, "field 'tv_hold_track_more' and method 'clickTrackMore'");
        target.tv_hold_track_more = Utils.castView(viewMore, R.id.tv_hold_track_more, "field 'tv_hold_track_more'", TextView.class);
        trackMoreView = viewMore;
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTrackMore();
            }
        });
        target.recycler_view_hold_track = Utils.findRequiredViewAsType(source, R.id.recycler_view_hold_track, "field 'recycler_view_hold_track'", RecyclerView.class);
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip_2, "field 'tv_empty_tip'", TextView.class);
        target.tv_lock_need_score = Utils.findRequiredViewAsType(source, R.id.tv_lock_need_score_2, "field 'tv_lock_need_score'", TextView.class);
        target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
        // view_lock has no field on the target, so the description names only clickLock.
        View viewLock = Utils.findRequiredView(source, R.id.view_lock, "method 'clickLock'");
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
