package com.fenveto.module.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import i.b.c;

public class WindIndicatorChildFrag_ViewBinding implements Unbinder {
  public WindIndicatorChildFrag_ViewBinding(WindIndicatorChildFrag target, View source) {
    target.recycler_view_group = c.d(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
    target.tv_group_no_permission = c.d(source, R.id.tv_group_no_permission, "field 'tv_group_no_permission'", TextView.class);
    target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
}
