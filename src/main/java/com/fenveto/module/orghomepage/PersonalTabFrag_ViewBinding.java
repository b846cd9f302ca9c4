/*
 * Binds the three views PersonalTabFrag needs from its inflated layout: each id is looked up, cast
 * to the field's type and assigned, and a missing view fails at bind time with the field name in
 * the message. unbind does nothing, so the fields keep their views afterwards.
 */
package com.fenveto.module.orghomepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonalTabFrag_ViewBinding implements Unbinder {
  public PersonalTabFrag_ViewBinding(PersonalTabFrag target, View source) {
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  @Override public void unbind() { }
}
