package com.fenveto.module.researchValue.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Connects the tip icon to clickBestStockTip and the all-notes link to clickAllStock, then binds
 * the list. The clicked views are kept in tipView and allStockView.
 */
public class BestPushStockView_ViewBinding implements Unbinder {
    public View tipView;
    public View allStockView;

    public BestPushStockView_ViewBinding(final BestPushStockView target, View source) {
        View view;
        view = c.c(source, R.id.iv_best_stock, "field 'iv_best_stock' and method 'clickBestStockTip'");
        target.iv_best_stock = c.a(view, R.id.iv_best_stock, "field 'iv_best_stock'", ImageView.class);
        tipView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickBestStockTip();
            }
        });
        // The same view is both the tv_all_push_stock field and its click target, so setSelf's
        // visibility change also governs whether it can be tapped.
        view = c.c(source, R.id.tv_all_push_stock, "field 'tv_all_push_stock' and method 'clickAllStock'");
        target.tv_all_push_stock = c.a(view, R.id.tv_all_push_stock, "field 'tv_all_push_stock'", TextView.class);
        allStockView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickAllStock();
            }
        });
        target.recycler_view_stock = c.d(source, R.id.recycler_view_stock, "field 'recycler_view_stock'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
