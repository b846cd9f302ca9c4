/*
 * Binds the layout's views to the fragment's public fields by id. ButterKnife's required-view
 * helpers throw if a view is missing or has the wrong type. Clicks on the close and back views are
 * routed to target.onClick through DebouncingOnClickListener. Both clickable views are kept in
 * fields. The edit box, list, loading views, top-ten view and root layout are only assigned.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.module.simulationcomb.view.TopTenScrollView;
import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewGroupStockSearchFrag_ViewBinding implements Unbinder {
    public View viewIvClose;
    public View viewImgBack;

    public NewGroupStockSearchFrag_ViewBinding(final NewGroupStockSearchFrag target, View source) {
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The close view is both a bound field and a click source, so it is found once and then
        // cast, with a description naming both uses.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock_2, "field 'list_stock'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
        target.top_ten_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_ten_scroll_view, "field 'top_ten_scroll_view'", TopTenScrollView.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The back view has no field on the fragment; it is found only to attach the shared click
        // handler.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.viewImgBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
    @Override public void unbind() { }
}
