/*
 * Hand-written ButterKnife-style binding for BestPushStockView. It fetches the tip image and the
 * all button, attaches debounced click listeners that call clickBestStockTip and clickAllStock,
 * then fetches the RecyclerView.
 */
package com.fenveto.module.researchValue.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BestPushStockView_ViewBinding implements Unbinder {
    public View tipView;
    public View allStockView;

    public BestPushStockView_ViewBinding(final BestPushStockView target, View source) {
        View view;
        // Fetched untyped so one reference fills the field and receives the listener, and the
        // description names both for ButterKnife's missing-view error.
        view = Utils.findRequiredView(source, R.id.iv_best_stock, "field 'iv_best_stock' and method 'clickBestStockTip'");
        target.iv_best_stock = Utils.castView(view, R.id.iv_best_stock, "field 'iv_best_stock'", ImageView.class);
        tipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBestStockTip();
            }
        });
        // Same pattern as the tip image, so rapid taps on the all button trigger one navigation.
        view = Utils.findRequiredView(source, R.id.tv_all_push_stock, "field 'tv_all_push_stock' and method 'clickAllStock'");
        target.tv_all_push_stock = Utils.castView(view, R.id.tv_all_push_stock, "field 'tv_all_push_stock'", TextView.class);
        allStockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAllStock();
            }
        });
        // The list needs no handler, so a single typed lookup fills it, and it must exist before
        // initView sets its layout manager.
        target.recycler_view_stock = Utils.findRequiredViewAsType(source, R.id.recycler_view_stock, "field 'recycler_view_stock'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
