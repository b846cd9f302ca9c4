/*
 * Binds the file list view by id to the fragment's list_file field and sets up no click handlers.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MeetingFileFrag_ViewBinding implements Unbinder {
    public MeetingFileFrag_ViewBinding(MeetingFileFrag target, View source) {
        // Throws if the layout has no list_file, so binding fails when the object is created.
        target.list_file = Utils.findRequiredViewAsType(source, R.id.list_file, "field 'list_file'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
