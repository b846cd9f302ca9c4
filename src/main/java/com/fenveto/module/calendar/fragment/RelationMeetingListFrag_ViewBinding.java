package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.luck.picture.lib.R;

import i.b.c;

public class RelationMeetingListFrag_ViewBinding implements Unbinder {
    public RelationMeetingListFrag_ViewBinding(RelationMeetingListFrag target, View view) {
        // The loading ID comes from the imported com.luck.picture.lib.R, while the list ID comes
        // from com.fenveto.R.
        target.loading = c.d(view, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
        target.list_meeting = c.d(view, com.fenveto.R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }

}
