/*
 * Assigns the three @BindView fields of TopReportCellView by id and type from source. A missing or
 * mismatched id makes the lookup throw, and unbind clears nothing.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class TopReportCellView_ViewBinding implements Unbinder {
  public TopReportCellView_ViewBinding(TopReportCellView target, View source) {
    target.report_title_tv = Utils.findRequiredViewAsType(source, R.id.report_title_tv, "field 'report_title_tv'", TextView.class);
    target.tv_report_org = Utils.findRequiredViewAsType(source, R.id.tv_report_org, "field 'tv_report_org'", TextView.class);
    target.tv_report_visit_num = Utils.findRequiredViewAsType(source, R.id.tv_report_visit_num, "field 'tv_report_visit_num'", TextView.class);
  }

  @Override
  public void unbind() {
    // 未持有目标视图，无需释放
  }
}
