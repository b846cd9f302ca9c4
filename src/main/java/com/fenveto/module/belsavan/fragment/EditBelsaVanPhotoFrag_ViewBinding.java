/*
 * Binds the photo fragment's RecyclerView and LoadingLayout by ID, throwing if either is missing
 * or of another type; no click handlers are set here.
 */
package com.fenveto.module.belsavan.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

public class EditBelsaVanPhotoFrag_ViewBinding implements Unbinder {

  public EditBelsaVanPhotoFrag_ViewBinding(EditBelsaVanPhotoFrag target, View view) {
    target.mRecyclerviewMoreTag = Utils.findRequiredViewAsType(view,
        R.id.recyclerview_more_tag, "field 'mRecyclerviewMoreTag'", RecyclerView.class);
    target.loading_layout = Utils.findRequiredViewAsType(view,
        R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
  }

  /**
   * Nothing is released, so the target's fields stay set after unbinding.
   */
  @Override
  public void unbind() {
  }
}
