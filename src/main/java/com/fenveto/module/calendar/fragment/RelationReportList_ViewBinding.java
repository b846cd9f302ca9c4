/*
 * Looks up the loading bar, the recycler and the empty layout in the inflated view and assigns
 * them to RelationReportList's fields, failing if a required id is missing.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class RelationReportList_ViewBinding implements Unbinder {
    public RelationReportList_ViewBinding(RelationReportList viewFragment, View view) {
        viewFragment.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
        viewFragment.recycler_view = Utils.findRequiredViewAsType(view, R.id.recycler_view_5, "field 'recycler_view'", RecyclerView.class);
        viewFragment.ll_empty = Utils.findRequiredViewAsType(view, R.id.ll_empty_2, "field 'll_empty'", LinearLayout.class);
    }

    /**
     * Unbinding does nothing, so the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
