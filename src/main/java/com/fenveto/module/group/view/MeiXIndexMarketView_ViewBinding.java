/*
 * Fills MeiXIndexMarketView's recycler_view_meix_index from the layout bound in its initView. A
 * missing id or wrong view type throws before the grid layout manager and adapter are set.
 */
package com.fenveto.module.group.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class MeiXIndexMarketView_ViewBinding implements Unbinder {

    public MeiXIndexMarketView_ViewBinding(MeiXIndexMarketView target, View source) {
        target.recycler_view_meix_index = Utils.findRequiredViewAsType(source, R.id.recycler_view_meix_index, "field 'recycler_view_meix_index'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
