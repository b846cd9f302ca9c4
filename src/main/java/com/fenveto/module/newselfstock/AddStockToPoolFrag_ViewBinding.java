/*
 * Binds the fragment's views by id and fails with a message naming the field if a required view is
 * missing. It also attaches debounced click listeners to the close and back views, and both
 * forward to target.onClick. The two clickable views are kept in closeClickView and backClickView.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AddStockToPoolFrag_ViewBinding implements Unbinder {

  public AddStockToPoolFrag_ViewBinding(final AddStockToPoolFrag target, View source) {
    target.edit_query =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);


    View view = butterknife.internal.Utils.findRequiredView(source, com.fenveto.R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = butterknife.internal.Utils.castView(view, com.fenveto.R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener lets a quick double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.refreshLayout,
        "field 'refreshLayout'", SmartRefreshLayout.class);

    target.list_stock = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.list_stock, "field 'list_stock'", RecyclerView.class);

    target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.ll_loading, "field 'll_loading'",
        LinearLayout.class);

    target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'",
        ImageView.class);


    target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.ll_root, "field 'll_root'",
        LinearLayout.class);

    // The back view has no field on the target; only its click is routed to onClick.
    view = butterknife.internal.Utils.findRequiredView(source, com.fenveto.R.id.back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }


  public View closeClickView;
  public View backClickView;
  @Override public void unbind() { }
}
