/*
 * Binds DeepPointChildCell's twelve view fields by id when ButterKnife.bind(this) runs in the
 * cell's init. No click listeners are attached here, so there is nothing for unbind to release.
 */
package com.fenveto.module.community_module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

public class DeepPointChildCell_ViewBinding implements Unbinder {

  /**
   * Left empty because the constructor only assigns fields and registers no listeners; the bound
   * references stay on the target.
   */
  @Override
  public void unbind() {
  }

  /**
   * Every lookup searches source and throws if the id is missing, so the inflated layout must
   * contain all twelve ids. view_dash_line uses the untyped lookup because its field is a plain
   * View.
   */
  public DeepPointChildCell_ViewBinding(DeepPointChildCell target, View source) {
    target.ll_select_container =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_select_container, "field 'll_select_container'",
            LinearLayout.class);
    target.view_dash_line =
        butterknife.internal.Utils.findRequiredView(source, R.id.view_dash_line, "field 'view_dash_line'");
    target.tv_second_abbr =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_second_abbr, "field 'tv_second_abbr'", TextView.class);
    target.tv_secu_code =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_secu_code, "field 'tv_secu_code'", TextView.class);
    target.tv_target_price =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_target_price, "field 'tv_target_price'", TextView.class);
    target.iv_target_price =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_target_price, "field 'iv_target_price'", ImageView.class);
    target.tv_time_cycle =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time_cycle, "field 'tv_time_cycle'", TextView.class);
    target.tv_zdf =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_zdf, "field 'tv_zdf'", TextView.class);
    target.tv_target_price_label =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_target_price_label, "field 'tv_target_price_label'",
            TextView.class);
    target.tv_time_cycle_label =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time_cycle_label, "field 'tv_time_cycle_label'",
            TextView.class);
    target.tv_zdf_label =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_zdf_label, "field 'tv_zdf_label'", TextView.class);
    target.iv_stock_arrow =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_stock_arrow, "field 'iv_stock_arrow'", ImageView.class);
  }
}
