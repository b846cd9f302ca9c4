/*
 * Finds the refresh layout and report list in the inflated view by id and assigns them to the
 * fragment's fields. findRequiredViewAsType throws if either view is missing or has the wrong
 * type. unbind does nothing, since no listeners are attached.
 */
package com.fenveto.module.researchreport.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class StockReportTabFrag_ViewBinding implements Unbinder {

    public StockReportTabFrag_ViewBinding(StockReportTabFrag target, View source) {
        target.refreshLayout =
                Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
