/*
 * Assigns RelationMeetingListFrag's progress bar and meeting list from a root view with required
 * lookups, which throw with the field name if an ID is missing. unbind does nothing, so both
 * references remain set.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class RelationMeetingListFrag_ViewBinding implements Unbinder {
    public RelationMeetingListFrag_ViewBinding(RelationMeetingListFrag target, View view) {
        // The loading ID comes from the imported com.fenveto.R, while the list ID comes
        // from com.fenveto.R.
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
        target.list_meeting = Utils.findRequiredViewAsType(view, com.fenveto.R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
