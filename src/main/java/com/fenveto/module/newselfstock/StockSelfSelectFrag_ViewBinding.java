/*
 * Binds StockSelfSelectFrag's views from a root view. The constructor finds the refresh layout,
 * loading view, list and sort label by id, stores them on the target and fails when a required id
 * is absent. The sort label also gets a debouncing click listener that calls onClickSort, and it
 * is kept in sortView.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class StockSelfSelectFrag_ViewBinding implements Unbinder {
    public View sortView;

    public StockSelfSelectFrag_ViewBinding(final StockSelfSelectFrag target, View source) {
        target.refresh_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.list_stock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
        View sortSource = butterknife.internal.Utils.findRequiredView(source, R.id.tv_zdf, "field 'tv_zdf' and method 'onClickSort'");
        target.tv_zdf = butterknife.internal.Utils.castView(sortSource, R.id.tv_zdf, "field 'tv_zdf'", TextView.class);
        this.sortView = sortSource;
        // Debouncing drops a second click that arrives before the first is handled, so a quick
        // double tap advances sortState once.
        sortSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSort(v);
            }
        });
    }
    @Override public void unbind() { }
}
