/*
 * Wires VoteResultListFlag to its layout. It fills the list, refresh and title fields from
 * required views, and each lookup fails if the id is missing or the view has another type. Clicks
 * on the report view go to target.onClick through a debouncing listener that ignores rapid repeat
 * taps, and the report view is kept in the view field.
 */
package com.fenveto.module.vote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VoteResultListFlag_ViewBinding implements Unbinder {
  public View view;

  public VoteResultListFlag_ViewBinding(final VoteResultListFlag target, View source) {
    View view;
    target.listVoteResult = Utils.findRequiredViewAsType(source, R.id.list_vote_result, "field 'listVoteResult'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  @Override public void unbind() { }
}
