/*
 * Binds the three views of PushStockDetailFrag by the same ids as its @BindView fields.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong type. No click handlers
 * are wired here, and unbind is empty, so the fields stay set.
 */
package com.fenveto.module.researchValue.frag;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.module.researchValue.view.KLineChartView;
import com.fenveto.module.researchValue.view.PushStockDetailHeadView;

import butterknife.internal.Utils;

public class PushStockDetailFrag_ViewBinding implements Unbinder {
    public PushStockDetailFrag_ViewBinding(PushStockDetailFrag target, View source) {
        target.view_detail_head = Utils.findRequiredViewAsType(source,R.id.view_detail_head,"field 'view_detail_head'",PushStockDetailHeadView.class);
        target.kline_view = Utils.findRequiredViewAsType(source,R.id.kline_view_2,"field 'kline_view'", KLineChartView.class);
        target.recyclerViewSelfIncome = Utils.findRequiredViewAsType(source,R.id.recycler_view_self_income,"field 'recyclerViewSelfIncome'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
