package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Copies the inflated children into the view's fields. tv_more is only looked up for its click,
 * because this view keeps no field for it.
 */
public class RecommendStockView_ViewBinding implements Unbinder {
  public RecommendStockView_ViewBinding(RecommendStockView target, View source) {
    target.list_stock = c.d(source, R.id.list_stock, "field 'list_stock'",
        RecyclerView.class);
    target.iv_type = c.d(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.bg_rank = c.d(source, R.id.bg_rank, "field 'bg_rank'", ImageView.class);
    target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = c.d(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view;
    view = c.c(source, R.id.tv_more, "method 'onMoreClick'");
    // Kept so unbind can detach the click listener and drop the handler's reference to the target
    // view.
    moreView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.onMoreClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    moreView.setOnClickListener(null);
    moreView = null;
  }

  public View moreView;
}
