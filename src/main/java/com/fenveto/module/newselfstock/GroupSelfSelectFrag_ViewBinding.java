/*
 * Wires the views of GroupSelfSelectFrag's layout into its public fields, and connects the
 * create-combination and ranking-list rows to its onClick. Each view lookup is a required one, so
 * the layout must contain every id used here with a matching type. The two clicked views are also
 * kept in fields of this binder.
 */
package com.fenveto.module.newselfstock;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.newselfstock.view.MyCombGroupView;
import com.fenveto.module.newselfstock.view.MyCombView;
import com.fenveto.module.newselfstock.view.MySubCombView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupSelfSelectFrag_ViewBinding implements Unbinder {
  public View addGroupView;
  public View rankListView;

  public GroupSelfSelectFrag_ViewBinding(final GroupSelfSelectFrag target, View source) {
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, so inflation fails fast instead of leaving a null field.
    target.loading_view = Utils.findRequiredViewAsType(source,R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source,R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.view_my_comb = Utils.findRequiredViewAsType(source,R.id.view_my_comb, "field 'view_my_comb'", MyCombView.class);
    target.view_my_sub_comb = Utils.findRequiredViewAsType(source,R.id.view_my_sub_comb, "field 'view_my_sub_comb'", MySubCombView.class);
    target.view_my_comb_group = Utils.findRequiredViewAsType(source,R.id.view_my_comb_group, "field 'view_my_comb_group'", MyCombGroupView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source,R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.view_line = Utils.findRequiredView(source,R.id.view_line, "field 'view_line'");
    View view;
    // Both clickable views call the same target.onClick with the clicked view, which tells them
    // apart by id. DebouncingOnClickListener drops a second click that arrives before the first
    // one has been handled.
    view = Utils.findRequiredView(source,R.id.click_create_comb, "method 'onClick'");
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source,R.id.rl_ranking_list, "method 'onClick'");
    rankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
