/*
 * Sets TaskFinishCaseView.custom_recycler_view from the layout, throwing if the id is absent or
 * the view is not a RecyclerView; unbind() restores nothing.
 */
package com.fenveto.module.meixActivity.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class TaskFinishCaseView_ViewBinding implements Unbinder {
    public TaskFinishCaseView_ViewBinding(TaskFinishCaseView taskFinishCaseView, View view) {
        taskFinishCaseView.custom_recycler_view = Utils.findRequiredViewAsType(view, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
