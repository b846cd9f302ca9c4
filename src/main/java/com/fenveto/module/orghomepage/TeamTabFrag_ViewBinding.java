/*
 * Looks up the list, the loading view and the refresh layout in the inflated layout and assigns
 * them to the matching TeamTabFrag fields. It fails with the quoted field name when a view is
 * absent, and unbind leaves the fields set.
 */
package com.fenveto.module.orghomepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class TeamTabFrag_ViewBinding
  implements Unbinder
{
  public TeamTabFrag_ViewBinding(TeamTabFrag target, View source)
  {
    target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view, "field 'custom_recycler_view'", RecyclerView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
  }
  @Override public void unbind() { }
}
