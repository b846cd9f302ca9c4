/*
 * Binds the seven views of AddGroupToDiscussFrag by id from the given root view, casting each to
 * its field's type. The create button is not among them, since the fragment looks it up itself.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

public class AddGroupToDiscussFrag_ViewBinding implements Unbinder {
  public AddGroupToDiscussFrag_ViewBinding(AddGroupToDiscussFrag target, View source) {
    // Each lookup throws if its id is missing, so the layout must contain et_search,
    // recycler_view_group_2, ll_loading, loading, ll_empty_data_2, tv_no_data_2 and
    // tv_hide_tip_bottom.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mRecyclerViewGroup = Utils.findRequiredViewAsType(source, R.id.recycler_view_group_2, "field 'mRecyclerViewGroup'", RecyclerView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.ll_empty_data = Utils.findRequiredViewAsType(source, R.id.ll_empty_data_2, "field 'll_empty_data'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data_2, "field 'tv_no_data'", TextView.class);
    target.tv_hide_tip_bottom = Utils.findRequiredViewAsType(source, R.id.tv_hide_tip_bottom, "field 'tv_hide_tip_bottom'", TextView.class);
  }


  /**
   * Nothing is released, so the fields keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
