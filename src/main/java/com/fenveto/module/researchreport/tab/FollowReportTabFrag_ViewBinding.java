/*
 * Binds FollowReportTabFrag's three view fields by id within the given view; each lookup is
 * required, so a missing or wrongly typed view fails when binding runs.
 */
package com.fenveto.module.researchreport.tab;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class FollowReportTabFrag_ViewBinding implements Unbinder {

  /**
   * source is the content view that initViews passes to ButterKnife.bind.
   */
  public FollowReportTabFrag_ViewBinding(FollowReportTabFrag target, View source) {
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'list'", RecyclerView.class);
    target.tv_list_title = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'tv_list_title'", TextView.class);
  }
  @Override public void unbind() { }
}
