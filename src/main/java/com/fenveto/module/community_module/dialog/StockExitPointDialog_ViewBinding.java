package com.fenveto.module.community_module.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class StockExitPointDialog_ViewBinding implements Unbinder {

    public View closeView;
    public View sendView;

    /**
     * Binds the tip text and the list, then forwards clicks on the close and send views to the
     * matching dialog methods.
     */
    public StockExitPointDialog_ViewBinding(final StockExitPointDialog target, View source) {
        target.tv_point_tip = c.d(source, 2131301595, "field 'tv_point_tip'", TextView.class);
        target.recycler_view_list = c.d(source, 2131299555, "field 'recycler_view_list'", RecyclerView.class);
        this.closeView = c.c(source, 2131297634, "method 'clickCloseDialog'");
        closeView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickCloseDialog();
            }
        });
        this.sendView = c.c(source, 2131301853, "method 'clickSendPoint'");
        sendView.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickSendPoint();
            }
        });
    }
}
