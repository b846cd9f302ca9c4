package com.fenveto.module.researchValue.frag;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PushLorbeTroTab_ViewBinding implements Unbinder {
    public View sortTimeView;
    public View sortRateView;

    public PushLorbeTroTab_ViewBinding(PushLorbeTroTab target, View source) {
        target.iv_sort_hold = Utils.findRequiredViewAsType(source,2131297928,"field 'iv_sort_hold'", ImageView.class);
        target.iv_sort_income = Utils.findRequiredViewAsType(source,2131297929,"field 'iv_sort_income'", ImageView.class);
        target.list_view_push_stock_note = Utils.findRequiredViewAsType(source,2131298228,"field 'list_view_push_stock_note'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
        View view = Utils.findRequiredView(source, 2131298887, "method 'clickSortTime'");
        sortTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortTime();
            }
        });
        view = Utils.findRequiredView(source, 2131298884, "method 'clickSortRate'");
        sortRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSortRate();
            }
        });
    }
    @Override public void unbind() { }
}
