/*
 * Binds AutoReduceTabFrag's refresh layout and list by view id, and sends clicks on the tv_help
 * view to onHelpClick. It runs when the fragment calls ButterKnife.bind; a required lookup whose
 * id is absent throws. unbind does nothing, so the fields and the listener stay attached.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AutoReduceTabFrag_ViewBinding implements Unbinder {
  public View helpView;

  public AutoReduceTabFrag_ViewBinding(final AutoReduceTabFrag target, View source) {
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_reduce = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_reduce, "field 'list_reduce'", RecyclerView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_help, "method 'onHelpClick'");
    helpView = view;
    // The debouncing listener drops a repeated tap that comes in right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHelpClick();
      }
    });
  }
  @Override public void unbind() { }
}
