/*
 * Binds SearchGroupFrag's views from the inflated source view by id and attaches the close icon's
 * click handler; ButterKnife.bind in the fragment creates it. Each required lookup throws, naming
 * the field, if the id is absent or of the wrong type.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchGroupFrag_ViewBinding implements Unbinder {
  public View viewIvClose;

  public SearchGroupFrag_ViewBinding(final SearchGroupFrag target, View source) {
    View view;
    target.list_group = Utils.findRequiredViewAsType(source, R.id.list_group_2, "field 'list_group'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", RefreshLayout.class);
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener drops taps that arrive too soon after one it just handled, then
    // passes the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }
  @Override public void unbind() { }
}
