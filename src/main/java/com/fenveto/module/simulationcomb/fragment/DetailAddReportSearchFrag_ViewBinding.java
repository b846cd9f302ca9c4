/*
 * Connects DetailAddReportSearchFrag's annotated fields to views in its inflated layout by id.
 * Taps on the close and back views are routed to the fragment's shared onClick, which tells them
 * apart by view id. It runs when the fragment calls ButterKnife.bind on its content view. Each
 * required lookup throws if its id is absent from the layout. closeView and backView keep the
 * views that have listeners. unbind does nothing, so the fields and listeners stay attached after
 * it is called.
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

public class DetailAddReportSearchFrag_ViewBinding implements Unbinder {
  public View closeView;
  public View backView;

  public DetailAddReportSearchFrag_ViewBinding(final DetailAddReportSearchFrag target, View source) {
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_report = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list_report'", RecyclerView.class);
    target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.edit_query, "field 'edit_query'", EditText.class);
    View view;
    // One lookup for iv_close serves both as the field value and as the click target. castView
    // checks that it is an ImageView.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    // loading is bound from its own id, separately from iv_close, and shows the loading GIF.
    target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
    target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The back view has no field. Its tap reaches onClick, which goes back to the main tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
  @Override public void unbind() { }
}
