/*
 * Looks up the refresh layout, recycler view and empty-state image of a MeetingOneTabFlag by id
 * and assigns them to its fields. No listeners are attached, so unbind has nothing to release.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

public class MeetingOneTabFlag_ViewBinding implements Unbinder {
    public MeetingOneTabFlag_ViewBinding(MeetingOneTabFlag target, View source) {
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.mMeetingOneTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_meeting_one_tab_recycler_view, "field 'mMeetingOneTabRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.ivEmptyView = Utils.findRequiredViewAsType(source, R.id.iv_empty_view, "field 'ivEmptyView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }
}
