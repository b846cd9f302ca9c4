/*
 * Binds the refresh layout and both lists of the album fragment from the source view, failing
 * through the required-view lookups when any is missing, and routes clicks on filterImgView to
 * onFilterClick. unbind does nothing, so the fragment's fields and filterView keep their
 * references.
 */
package com.fenveto.module.researchreport.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumReportTabFrag_ViewBinding implements Unbinder {
  public AlbumReportTabFrag_ViewBinding(AlbumReportTabFrag target, View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.list_filter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.filterImgView, "method 'onFilterClick'");
    // Keeps the filter view so it can be reached after binding.
    filterView = view;
    // The debouncing listener drops a click that follows another too closely, so the popup is not
    // started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFilterClick(clicked);
      }
    });
  }

  public View filterView;
  @Override public void unbind() { }
}
