/*
 * Binds list_comment in ViewPointCommentListFrag to the RecyclerView with id list_comment_2 in the
 * source view; ButterKnife's findRequiredViewAsType throws if that view is missing or of another
 * type.
 */
package com.fenveto.module.community_module.frag;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ViewPointCommentListFrag_ViewBinding implements Unbinder {
  public ViewPointCommentListFrag_ViewBinding(ViewPointCommentListFrag target, View source) {
    target.list_comment = Utils.findRequiredViewAsType(source, R.id.list_comment_2, "field \'list_comment\'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
