/*
 * Finds the loading image and the label inside the source view by id and assigns them to the
 * LoadingButtonView. If either view is missing or has the wrong type, the bind fails at once.
 * unbind leaves both fields in place.
 */
package com.fenveto.module.community_module.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class LoadingButtonView_ViewBinding implements Unbinder {
  public LoadingButtonView_ViewBinding(LoadingButtonView target, View source) {
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.tv_btn_content = Utils.findRequiredViewAsType(source, R.id.tv_btn_content, "field 'tv_btn_content'", TextView.class);
  }
  @Override public void unbind() { }
}
