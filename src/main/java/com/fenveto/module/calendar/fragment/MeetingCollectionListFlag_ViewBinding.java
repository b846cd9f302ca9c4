/*
 * Connects the collection grid and swipe layout by id, and sends clicks on the back view to
 * onClick through a debouncing listener that ignores rapid repeated clicks.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

public class MeetingCollectionListFlag_ViewBinding implements Unbinder {
    /**
     * Keeps the back view whose click listener was set here.
     */
    public View backView;

    public MeetingCollectionListFlag_ViewBinding(final MeetingCollectionListFlag target, View source) {
        View view;
        target.mMeetingCollectionList = Utils.findRequiredViewAsType(source, R.id.meeting_collection_list, "field 'mMeetingCollectionList'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // findRequiredView throws if the layout has no back view, so binding fails when the object
        // is created.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
