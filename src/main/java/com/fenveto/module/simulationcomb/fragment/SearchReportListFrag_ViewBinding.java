/*
 * Sets the fragment's list_report and refreshLayout fields by finding views with those ids under
 * source. findRequiredViewAsType throws if either view is missing or of the wrong type.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

public class SearchReportListFrag_ViewBinding implements Unbinder {
    public SearchReportListFrag_ViewBinding(SearchReportListFrag target, View source) {
        target.list_report = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list_report'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }
    /**
     * Does nothing, so both fields keep their views after unbind.
     */
    @Override public void unbind() { }
}
