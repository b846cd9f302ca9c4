/*
 * Binds the search page layout to SelectStockFrag; ButterKnife.bind(this, contentView) in that
 * fragment builds this class by its generated name. Each @BindView field of the fragment is looked
 * up and cast here. fl_search, iv_close and view_mask also get a debounced listener that passes
 * the tapped view to SelectStockFrag.onClick. All lookups are required, so a missing id or a wrong
 * view type throws during binding.
 */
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
    /**
     * These fields hold the views that got click listeners; the binding keeps them, and unbind
     * leaves them and their listeners as they are.
     */
    public View flSearchView;
    public View ivCloseView;
    public View viewMaskView;

    public SelectStockFrag_ViewBinding(SelectStockFrag selectStockFrag, View view) {
        selectStockFrag.ll_search = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // The tap target is found once and reused: it is cast for the fragment field, and the
        // uncast View gets the listener.
        View findViewById = Utils.findRequiredView(view, R.id.fl_search, "field 'fl_search' and method 'onClick'");
        selectStockFrag.fl_search = Utils.castView(findViewById, R.id.fl_search, "field 'fl_search'", FrameLayout.class);
        this.flSearchView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        selectStockFrag.ll_search_bar = Utils.findRequiredViewAsType(view, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
        selectStockFrag.tv_search_tip = Utils.findRequiredViewAsType(view, R.id.tv_search_tip, "field 'tv_search_tip'", TextView.class);
        selectStockFrag.edit_query = Utils.findRequiredViewAsType(view, R.id.edit_query, "field 'edit_query'", EditText.class);
        findViewById = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        selectStockFrag.iv_close = Utils.castView(findViewById, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.ivCloseView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        findViewById = Utils.findRequiredView(view, R.id.view_mask, "field 'view_mask' and method 'onClick'");
        // view_mask is a plain View field, so it is assigned without castView.
        selectStockFrag.view_mask = findViewById;
        this.viewMaskView = findViewById;
        findViewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                selectStockFrag.onClick(view);
            }
        });
        // The remaining views are bound without listeners; list_stock and iv_search use the
        // list_stock_2 and iv_search_2 ids rather than ids matching their field names.
        selectStockFrag.list_stock = Utils.findRequiredViewAsType(view, R.id.list_stock_2, "field 'list_stock'", RecyclerView.class);
        selectStockFrag.fl_list = Utils.findRequiredViewAsType(view, R.id.fl_list, "field 'fl_list'", FrameLayout.class);
        selectStockFrag.ll_loading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        selectStockFrag.loading = Utils.findRequiredViewAsType(view, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
        selectStockFrag.iv_search = Utils.findRequiredViewAsType(view, R.id.iv_search_2, "field 'iv_search'", ImageView.class);
    }
    /**
     * Empty body: calling unbind leaves every fragment field and listener set above in place.
     */
    @Override public void unbind() { }
}
