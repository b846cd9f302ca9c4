/*
 * Fills MeetingFilterListAdapter.ViewHolder's text view from the item layout; unbind releases
 * nothing, so the holder keeps that reference.
 */
package com.fenveto.module.calendar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class MeetingFilterListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MeetingFilterListAdapter$ViewHolder_ViewBinding(MeetingFilterListAdapter.ViewHolder viewHolder, View view) {
        // Throws at bind time if the layout has no meeting_filter_tv view or that view is not a
        // TextView.
        viewHolder.mFilterTv = Utils.findRequiredViewAsType(view, R.id.meeting_filter_tv, "field 'mFilterTv'", TextView.class);
    }
    @Override public void unbind() { }
}
