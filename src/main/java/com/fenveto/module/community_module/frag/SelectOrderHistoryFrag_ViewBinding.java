/*
 * Connects SelectOrderHistoryFrag to its inflated layout by finding each required view by id and
 * storing it in the fragment's matching public field. It attaches debounced click listeners that
 * forward to the fragment's click handlers. unbind detaches those listeners and drops the held
 * view references.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectOrderHistoryFrag_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the listeners on these three views.
   */
  public View tvGoPositionView;
  public View addGroupView;
  public View showGroupDialogView;

  /**
   * Each lookup in source is required, so the layout must already contain every id; tv_go_position
   * is looked up once and used both as the field and as a click target.
   */
  public SelectOrderHistoryFrag_ViewBinding(final SelectOrderHistoryFrag target, View source) {
    target.loading_view =
        Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_content =
        Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.list_stock =
        Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
    target.ll_empty_data =
        Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'll_empty_data'", LinearLayout.class);
    target.tv_no_data =
        Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_group_name =
        Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.iv_show_arrow =
        Utils.findRequiredViewAsType(source, R.id.iv_show_arrow, "field 'iv_show_arrow'", ImageView.class);
    target.edit_query =
        Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
    View view =
        Utils.findRequiredView(source, R.id.tv_go_position, "field 'tv_go_position' and method 'clickGoPosition'");
    target.tv_go_position =
        Utils.castView(view, R.id.tv_go_position, "field 'tv_go_position'", TextView.class);
    tvGoPositionView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoPosition();
      }
    });
    // new_comb_text and ll_select_group are bound only for their click handlers and are not stored
    // as fields on the fragment.
    view = Utils.findRequiredView(source, R.id.new_comb_text, "method 'addGroup'");
    addGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_group, "method 'clickShowGroupDialog'");
    showGroupDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowGroupDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the listeners and the references held here are cleared; the view fields on the fragment
    // keep their values.
    tvGoPositionView.setOnClickListener(null);
    tvGoPositionView = null;
    addGroupView.setOnClickListener(null);
    addGroupView = null;
    showGroupDialogView.setOnClickListener(null);
    showGroupDialogView = null;
  }
}
