/*
 * Fills loading_view of CustomReportListFrag from the given root view. findRequiredViewAsType
 * throws if that id is absent or has another type; unbind does nothing.
 */
package com.fenveto.module.main;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class CustomReportListFrag_ViewBinding implements Unbinder {

    public CustomReportListFrag_ViewBinding(CustomReportListFrag target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    @Override
    public void unbind() {
    }
}
