package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class SelectStockFrag_ViewBinding implements Unbinder {
    public View flSearchView;
    public View ivCloseView;
    public View viewMaskView;

    public SelectStockFrag_ViewBinding(SelectStockFrag selectStockFrag, View view) {
        selectStockFrag.ll_search = Utils.findRequiredViewAsType(view, 2131298809, "field 'll_search'", LinearLayout.class);
        // fl_search has a click listener here, and after the search animation ends the fragment
        // turns its clicks off.
        View findViewById = Utils.findRequiredView(view, 2131297052, "field 'fl_search' and method 'onClick'");
        selectStockFrag.fl_search = Utils.castView(findViewById, 2131297052, "field 'fl_search'", FrameLayout.class);
        this.flSearchView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        selectStockFrag.ll_search_bar = Utils.findRequiredViewAsType(view, 2131298810, "field 'll_search_bar'", LinearLayout.class);
        selectStockFrag.tv_search_tip = Utils.findRequiredViewAsType(view, 2131301787, "field 'tv_search_tip'", TextView.class);
        // edit_query and loading take their ids from other libraries' R classes. They must still
        // exist in this layout, or findRequiredView throws.
        selectStockFrag.edit_query = Utils.findRequiredViewAsType(view, R.id.edit_query, "field 'edit_query'", EditText.class);
        findViewById = Utils.findRequiredView(view, 2131297632, "field 'iv_close' and method 'onClick'");
        selectStockFrag.iv_close = Utils.castView(findViewById, 2131297632, "field 'iv_close'", ImageView.class);
        this.ivCloseView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        // view_mask is kept as a plain View and shares onClick with fl_search to open the search.
        findViewById = Utils.findRequiredView(view, 2131302445, "field 'view_mask' and method 'onClick'");
        selectStockFrag.view_mask = findViewById;
        this.viewMaskView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        selectStockFrag.list_stock = Utils.findRequiredViewAsType(view, 2131298219, "field 'list_stock'", RecyclerView.class);
        selectStockFrag.fl_list = Utils.findRequiredViewAsType(view, 2131297032, "field 'fl_list'", FrameLayout.class);
        selectStockFrag.ll_loading = Utils.findRequiredViewAsType(view, 2131298661, "field 'll_loading'", LinearLayout.class);
        selectStockFrag.loading = Utils.findRequiredViewAsType(view, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
        selectStockFrag.iv_search = Utils.findRequiredViewAsType(view, 2131297888, "field 'iv_search'", ImageView.class);
    }
    @Override public void unbind() { }
}
