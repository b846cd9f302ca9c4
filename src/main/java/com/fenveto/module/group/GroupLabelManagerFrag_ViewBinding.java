/*
 * Fills the fragment's two bound fields with the views that have the matching ids under the given
 * root view.
 */
package com.fenveto.module.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class GroupLabelManagerFrag_ViewBinding implements Unbinder {
	/**
	 * findRequiredViewAsType fails if a view is missing or has another type.
	 */
	public GroupLabelManagerFrag_ViewBinding(GroupLabelManagerFrag target, View source) {
		target.recycler_view_label = Utils.findRequiredViewAsType(source, R.id.recycler_view_label, "field 'recycler_view_label'", RecyclerView.class);
		target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
	}

	/**
	 * Does nothing, so both fields keep their views.
	 */
	public void unbind() {
	}
}
