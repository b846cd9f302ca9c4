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
    target.mEtSearch = Utils.findRequiredViewAsType(source, 2131296917, "field 'mEtSearch'", ClearEditText.class);
    target.mRecyclerViewAlbum = Utils.findRequiredViewAsType(source, 2131299523, "field 'mRecyclerViewAlbum'", RecyclerView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, 2131298661, "field 'll_loading'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
  }


  @Override
  public void unbind() {

  }
}
