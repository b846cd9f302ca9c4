/*
 * Binds RecommendStockView's list, header images and texts by id from the inflated layout, failing
 * if any is missing or of another type, and routes debounced tv_more clicks to onMoreClick.
 * tv_more is looked up only for its click, since the target has no field for it. unbind removes
 * that click listener and drops the stored view.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendStockView_ViewBinding implements Unbinder {
  public RecommendStockView_ViewBinding(RecommendStockView target, View source) {
    target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'",
        RecyclerView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.bg_rank = Utils.findRequiredViewAsType(source, R.id.bg_rank, "field 'bg_rank'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    moreView.setOnClickListener(null);
    moreView = null;
  }

  /**
   * Held so unbind can detach the click listener it set.
   */
  public View moreView;
}
