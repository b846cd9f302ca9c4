/*
 * Wires SelectToStockPoolDialog to its inflated layout. The pool list goes into the dialog's
 * recyclerView field, and clicks on the cancel, operate and create-pool views are routed to the
 * dialog's onClick, which switches on the view id.
 */
package com.fenveto.module.newselfstock.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectToStockPoolDialog_ViewBinding implements Unbinder {
    public View cancelView;
    public View operateView;
    public View createPoolView;

    /**
     * Each lookup throws when the id is absent from source, or when the list view is not a
     * RecyclerView; the message names the field or method.
     */
    public SelectToStockPoolDialog_ViewBinding(SelectToStockPoolDialog target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pool_list, "field 'recyclerView'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.btn_cencel, "method 'onClick'");
        // The debouncing listener drops a click that arrives before the previous click has been
        // released, so a quick double tap runs onClick once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        operateView = Utils.findRequiredView(source, R.id.btn_operate, "method 'onClick'");
        operateView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        createPoolView = Utils.findRequiredView(source, R.id.tv_create_pool, "method 'onClick'");
        createPoolView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
    @Override public void unbind() { }
}
