/*
 * Binds the dynamics fragment's refresh layout and list, and routes iv_back taps to its onClick
 * through a debouncing listener. A missing id or a wrong class throws during construction.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupDynamicFrag_ViewBinding implements Unbinder {
  public View backView;

  public GroupDynamicFrag_ViewBinding(final GroupDynamicFrag target, View source) {
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nothing is cleared here; the fields and the back listener stay set.
   */
  public void unbind() {
  }
}
