package com.fenveto.module.newselfstock.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds pool_list to recyclerView and sends clicks on all three buttons to onClick. onClick
 * branches on the view id, so the ids used here must match its cases.
 */
public class SelectToStockPoolDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public View operateView;
    public View createPoolView;

    public SelectToStockPoolDialog_ViewBinding(SelectToStockPoolDialog target, View source) {
        target.recyclerView = c.d(source, R.id.pool_list, "field 'recyclerView'", RecyclerView.class);
        cancelView = c.c(source, R.id.btn_cencel, "method 'onClick'");
        cancelView.setOnClickListener(new b() {
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
        operateView = c.c(source, R.id.btn_operate, "method 'onClick'");
        operateView.setOnClickListener(new b() {
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
        createPoolView = c.c(source, R.id.tv_create_pool, "method 'onClick'");
        createPoolView.setOnClickListener(new b() {
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
