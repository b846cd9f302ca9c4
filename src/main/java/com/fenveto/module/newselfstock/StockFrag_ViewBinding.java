/*
 * Binds StockFrag's views by id. Each required view is found in the source view and cast to its
 * field's type. The add and manage buttons forward clicks to StockFrag.onClick through a
 * DebouncingOnClickListener, which filters rapid repeat taps.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StockFrag_ViewBinding implements Unbinder {
  public StockFrag_ViewBinding(final StockFrag target, View source) {
    // findRequiredView fails with the given description when the id is not present in the layout.
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    View view;
    // The found button views are also kept in ivAddView and ivManagerView.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'iv_manager' and method 'onClick'");
    target.iv_manager = Utils.castView(view, R.id.iv_manager, "field 'iv_manager'", ImageView.class);
    ivManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_gradient = Utils.findRequiredView(source, R.id.exp_view_gradient, "field 'view_gradient'");
    target.rl_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
  }

  public View ivAddView;

  public View ivManagerView;

  @Override
  public void unbind() {
  }
}
