package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.b;

/**
 * Binds the fragment's views from the inflated source by id. tv_zdf is looked up once, stored as
 * the field and wired to onClickSort; sortView keeps that clickable view.
 */
public class StockSelfSelectFrag_ViewBinding implements Unbinder {
    public View sortView;

    public StockSelfSelectFrag_ViewBinding(final StockSelfSelectFrag target, View source) {
        target.refresh_layout = i.b.c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_view = i.b.c.d(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.list_stock = i.b.c.d(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
        View sortSource = i.b.c.c(source, R.id.tv_zdf, "field 'tv_zdf' and method 'onClickSort'");
        target.tv_zdf = i.b.c.a(sortSource, R.id.tv_zdf, "field 'tv_zdf'", TextView.class);
        this.sortView = sortSource;
        sortSource.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClickSort(v);
            }
        });
    }
}
