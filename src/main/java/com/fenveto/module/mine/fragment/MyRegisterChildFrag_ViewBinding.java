package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class MyRegisterChildFrag_ViewBinding implements Unbinder {
  public MyRegisterChildFrag_ViewBinding(MyRegisterChildFrag target, View source) {
    target.list_meeting = c.d(source, R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
    target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.refresh_layout = c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }
}
