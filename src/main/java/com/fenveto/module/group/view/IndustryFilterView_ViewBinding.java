/*
 * Connects an IndustryFilterView to its inflated layout. The constructor finds the recycler list,
 * the selection row and the filter icon under source and stores each of them on the target. Taps
 * on the icon go through ButterKnife's debouncing listener, which ignores rapid repeat clicks, and
 * then reach target.onClick.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndustryFilterView_ViewBinding implements Unbinder {
    public View ivFilterView;

    public IndustryFilterView_ViewBinding(IndustryFilterView target, View source) {
        target.filter_recycler_view = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filter_recycler_view'", RecyclerView.class);
        target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
        // One view serves as both the field and the click source, so it is looked up once, with a
        // description naming both, and then cast to ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'onClick'");
        target.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
        this.ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
    @Override public void unbind() { }
}
