/*
 * Connects RecommendGroupView's annotated fields to the views of its inflated layout and routes
 * tv_more clicks to onMoreClick. The constructor looks each view up by id in source, failing if
 * one is missing or of the wrong type, and stores it in the target. The click listener is
 * debounced, so rapid repeat taps do not each fire. unbind detaches that listener and drops the
 * kept view.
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

public class RecommendGroupView_ViewBinding implements Unbinder {
  public RecommendGroupView_ViewBinding(RecommendGroupView target, View source) {
    target.list_comb = Utils.findRequiredViewAsType(source, R.id.list_comb, "field 'list_comb'",
        RecyclerView.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.bg_rank = Utils.findRequiredViewAsType(source, R.id.bg_rank, "field 'bg_rank'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onMoreClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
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
   * Kept only so unbind can remove the click listener it set.
   */
  public View moreView;
}
