package com.fenveto.module.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class TabMessageFrag_ViewBinding implements Unbinder {
    public TabMessageFrag_ViewBinding(TabMessageFrag frag, View view) {
        frag.loading_view = c.d(view, 2131299012, "field 'loading_view'", CustomDetailLoadingView.class);
        frag.list_message = c.d(view, 2131298191, "field 'list_message'", RecyclerView.class);
        frag.refresh_layout = c.d(view, 2131299604, "field 'refresh_layout'", SmartRefreshLayout.class);
    }
}
