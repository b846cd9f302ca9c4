/*
 * Fills the fragment's list, loading view and refresh layout from the inflated view by ID; a
 * missing view raises an error naming the field, and unbind leaves the fields as they are.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MyRegisterChildFrag_ViewBinding implements Unbinder {
  public MyRegisterChildFrag_ViewBinding(MyRegisterChildFrag target, View source) {
    target.list_meeting = Utils.findRequiredViewAsType(source, R.id.list_meeting, "field 'list_meeting'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }
  @Override public void unbind() { }
}
