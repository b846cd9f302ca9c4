package com.fenveto.module.researchValue.frag;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import i.b.b;
import i.b.c;

public class PushLorbeTroTab_ViewBinding implements Unbinder {
    public View sortTimeView;
    public View sortRateView;

    public PushLorbeTroTab_ViewBinding(PushLorbeTroTab target, View source) {
        target.iv_sort_hold = c.d(source,2131297928,"field 'iv_sort_hold'", ImageView.class);
        target.iv_sort_income = c.d(source,2131297929,"field 'iv_sort_income'", ImageView.class);
        target.list_view_push_stock_note = c.d(source,2131298228,"field 'list_view_push_stock_note'", RecyclerView.class);
        target.loading_view = c.d(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
        View view = c.c(source, 2131298887, "method 'clickSortTime'");
        sortTimeView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickSortTime();
            }
        });
        view = c.c(source, 2131298884, "method 'clickSortRate'");
        sortRateView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickSortRate();
            }
        });
    }
}
