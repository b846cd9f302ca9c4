/*
 * Binds SelectIndustryDialog to its inflated layout in ButterKnife's style. The constructor looks
 * up the required recycler view into the dialog's field and routes taps on iv_close to clickClose.
 */
package com.fenveto.module.homepage.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class SelectIndustryDialog_ViewBinding implements Unbinder {
  /**
   * Keeps a reference to the bound close view on this binding.
   */
  public View closeView;

  public SelectIndustryDialog_ViewBinding(final SelectIndustryDialog target, View source) {
    target.recycler_view_industry = Utils.findRequiredViewAsType(source, R.id.recycler_view_industry, "field 'recycler_view_industry'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickClose'");
    closeView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so clickClose runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
