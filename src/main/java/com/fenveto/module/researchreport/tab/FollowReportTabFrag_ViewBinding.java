package com.fenveto.module.researchreport.tab;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class FollowReportTabFrag_ViewBinding implements Unbinder {

  /**
   * Looks up the three views by id; the RecyclerView comes from rv_search_result.
   */
  public FollowReportTabFrag_ViewBinding(FollowReportTabFrag target, View source) {
    target.refreshLayout = c.d(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = c.d(source, R.id.rv_search_result, "field 'list'", RecyclerView.class);
    target.tv_list_title = c.d(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
  }
}
