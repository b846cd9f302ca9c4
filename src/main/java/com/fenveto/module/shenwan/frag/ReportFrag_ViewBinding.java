/*
 * Fills ReportFrag's refresh_layout, recycler_view_report and industry_select from the inflated
 * view by id, using findRequiredViewAsType, which throws on a missing id or a view of the wrong
 * type. unbind is empty, so the fields are not cleared when the binding is released.
 */
package com.fenveto.module.shenwan.frag;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class ReportFrag_ViewBinding implements Unbinder {
  public ReportFrag_ViewBinding(ReportFrag target, View source) {
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view_report = Utils.findRequiredViewAsType(source, R.id.recycler_view_report, "field 'recycler_view_report'", RecyclerView.class);
    target.industry_select = Utils.findRequiredViewAsType(source, R.id.industrySelect, "field 'industry_select'", IndustrySelectComponent.class);
  }

public void unbind() {}
}
