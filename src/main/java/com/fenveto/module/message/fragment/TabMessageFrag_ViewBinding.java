package com.fenveto.module.message.fragment;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TabMessageFrag_ViewBinding implements Unbinder {
    public TabMessageFrag_ViewBinding(TabMessageFrag frag, View view) {
        frag.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        frag.list_message = Utils.findRequiredViewAsType(view, R.id.list_message_2, "field 'list_message'", RecyclerView.class);
        frag.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
    }
    @Override public void unbind() { }
}
