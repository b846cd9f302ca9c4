/*
 * Connects PraiseMyNoticeFrag's three annotated fields, the refresh layout, the notice list and
 * the loading view, to views in the layout inflated in initViews. It runs when ButterKnife.bind
 * locates this class by name. No click listeners are set, and unbind does nothing.
 */
package com.fenveto.module.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

/**
 * PraiseMyNoticeFrag 视图绑定类
 *
 * 使用 ButterKnife 绑定 PraiseMyNoticeFrag 的视图元素
 *
 */
public class PraiseMyNoticeFrag_ViewBinding implements Unbinder {
    public PraiseMyNoticeFrag_ViewBinding(PraiseMyNoticeFrag target, View source) {
        // Each lookup throws if the id is missing or the view is of another type, so a broken
        // layout fails at bind time.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recyclerView_notice = Utils.findRequiredViewAsType(source, R.id.recyclerView_notice, "field 'recyclerView_notice'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    @Override
    public void unbind() {

    }
}
