/*
 * Binds the four views of AddAlbumToDiscussFrag by id from the given root view, casting each to
 * its field's type.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

public class AddAlbumToDiscussFrag_ViewBinding implements Unbinder {
  public AddAlbumToDiscussFrag_ViewBinding(AddAlbumToDiscussFrag target, View source) {
    // Utils.findRequiredViewAsType throws if a view with the id is missing, naming the field in
    // its message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
    target.mRecyclerViewAlbum = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_album, "field 'mRecyclerViewAlbum'", RecyclerView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
  }


  /**
   * Nothing is released here, so the bound fields keep their views after unbind.
   */
  @Override
  public void unbind() {

  }
}
