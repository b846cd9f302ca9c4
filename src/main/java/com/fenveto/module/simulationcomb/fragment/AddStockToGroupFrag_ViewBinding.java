/*
 * Looks up the fragment's views by ID, assigns them to its fields, and routes clicks on the close,
 * back and finish views to its onClick. Each required lookup fails with an error naming the field
 * or method when the ID is missing from the layout. unbind detaches the three click listeners and
 * drops the stored references. Because those fields are nulled, unbind can run only once; a second
 * call would dereference null.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AddStockToGroupFrag_ViewBinding implements Unbinder {
    /**
     * These three views are kept only so that unbind can clear their listeners.
     */
    public View closeView;
    public View backView;
    public View finishView;

    public AddStockToGroupFrag_ViewBinding(final AddStockToGroupFrag target, View source) {
        target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_stock = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_stock_2, "field 'list_stock'", RecyclerView.class);
        target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
        target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // iv_back and tv_finish_2 have no fields; they are looked up only to attach listeners, and
        // they reuse one local variable.
        View view1 = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view1 = butterknife.internal.Utils.findRequiredView(source, R.id.tv_finish_2, "method 'onClick'");
        this.finishView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners are cleared before the references are dropped, so the views no longer hold the
        // fragment through their click callbacks.
        closeView.setOnClickListener(null);
        closeView = null;
        backView.setOnClickListener(null);
        backView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }

}
