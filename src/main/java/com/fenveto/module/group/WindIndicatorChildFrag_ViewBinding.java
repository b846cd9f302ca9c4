/*
 * Fills in the fragment's list, no-permission text and loading view from the layout, and throws at
 * bind time if any id is absent or has the wrong view type.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class WindIndicatorChildFrag_ViewBinding implements Unbinder {
  public WindIndicatorChildFrag_ViewBinding(WindIndicatorChildFrag target, View source) {
    target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
    target.tv_group_no_permission = Utils.findRequiredViewAsType(source, R.id.tv_group_no_permission, "field 'tv_group_no_permission'", TextView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  /**
   * Empty, so unbinding clears no fields.
   */
  @Override public void unbind() { }
}
