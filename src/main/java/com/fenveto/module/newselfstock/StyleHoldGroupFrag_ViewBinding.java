/*
 * Copies each view of the fragment's layout into the matching field of a StyleHoldGroupFrag, so
 * the fragment can use its chart, labels, list and loading view directly. The lookups happen once,
 * in the constructor, against an already inflated view tree, and unbind does nothing afterwards.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class StyleHoldGroupFrag_ViewBinding implements Unbinder {
  /**
   * Each lookup throws if its id is absent from source or the view is not of the given class; the
   * quoted field name is only used in that error message. Source must therefore be the inflated
   * layout holding all twelve ids.
   */
  public StyleHoldGroupFrag_ViewBinding(StyleHoldGroupFrag target, View source) {
    target.group_piechart = Utils.findRequiredViewAsType(source, R.id.group_piechart, "field 'group_piechart'", PieChart.class);
    target.ll_piebarchart = Utils.findRequiredViewAsType(source, R.id.ll_piebarchart, "field 'll_piebarchart'", LinearLayout.class);
    target.tv_current_hold_group_num = Utils.findRequiredViewAsType(source, R.id.tv_current_hold_group_num, "field 'tv_current_hold_group_num'", TextView.class);
    target.tv_no_permission_group_num = Utils.findRequiredViewAsType(source, R.id.tv_no_permission_group_num, "field 'tv_no_permission_group_num'", TextView.class);
    target.tv_public_mu = Utils.findRequiredViewAsType(source, R.id.tv_public_mu, "field 'tv_public_mu'", TextView.class);
    target.tv_private_mu = Utils.findRequiredViewAsType(source, R.id.tv_private_mu, "field 'tv_private_mu'", TextView.class);
    target.tv_yanjiusuo = Utils.findRequiredViewAsType(source, R.id.tv_yanjiusuo, "field 'tv_yanjiusuo'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    target.group_list_view = Utils.findRequiredViewAsType(source, R.id.group_list_view, "field 'group_list_view'", RecyclerView.class);
    target.tv_index_stock = Utils.findRequiredViewAsType(source, R.id.tv_index_stock, "field 'tv_index_stock'", TextView.class);
    target.tv_index_name = Utils.findRequiredViewAsType(source, R.id.tv_index_name, "field 'tv_index_name'", TextView.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
  }
  /**
   * Empty, so the target's fields are not cleared and keep pointing at the views.
   */
  @Override public void unbind() { }
}
