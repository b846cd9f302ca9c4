package com.fenveto.module.researchreport.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.b;
import i.b.c;

public class AlbumReportTabFrag_ViewBinding implements Unbinder {
  public AlbumReportTabFrag_ViewBinding(AlbumReportTabFrag target, View source) {
    target.refreshLayout = c.d(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = c.d(source, R.id.list, "field 'list'", RecyclerView.class);
    target.list_filter = c.d(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
    View view;
    view = c.c(source, R.id.filterImgView, "method 'onFilterClick'");
    filterView = view;
    // Clicks on filterImgView go to target.onFilterClick with the clicked view.
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onFilterClick(clicked);
      }
    });
  }

  public View filterView;
}
