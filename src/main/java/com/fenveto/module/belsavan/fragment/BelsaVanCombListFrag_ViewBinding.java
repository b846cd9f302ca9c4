/*
 * Binds the fragment's views the way ButterKnife does: the constructor looks up each required view
 * in source, assigns it to the matching target field, and hooks tv_add_self_group to
 * clickAddBelsaVan. The binding has to run after the layout is inflated, because each lookup fails
 * when its id is missing from source.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.MyHorizontalScrollView;

import butterknife.internal.DebouncingOnClickListener;

public class BelsaVanCombListFrag_ViewBinding implements Unbinder {
  /**
   * Keeps the add button view that received the click listener.
   */
  public View addBelsaVanView;
  public BelsaVanCombListFrag_ViewBinding(BelsaVanCombListFrag target, View source) {
    // findRequiredViewAsType throws when the id is missing or the view is not of the given type,
    // so a layout change can break binding at runtime.
    target.mTitleScrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTitleScrollview, "field 'mTitleScrollview'", MyHorizontalScrollView.class);
    target.mLlContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
    target.mCardView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.mLeftContainerRecyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mLeftContainerRecyclerview, "field 'mLeftContainerRecyclerview'", RecyclerView.class);
    target.mContentScrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mContentScrollview, "field 'mContentScrollview'", MyHorizontalScrollView.class);
    target.mRightContainerRecyclerview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRightContainerRecyclerview, "field 'mRightContainerRecyclerview'", RecyclerView.class);
    target.tv_no_data_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    target.tv_hide_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hide_tip, "field 'tv_hide_tip'", TextView.class);
    target.load_more = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.load_more, "field 'load_more'", RelativeLayout.class);
    target.no_more_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_more_data, "field 'no_more_data'", RelativeLayout.class);
    View view;
    // tv_add_self_group is both a field and a click target. The view is kept in addBelsaVanView,
    // and its clicks call clickAddBelsaVan.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_add_self_group, "field 'tv_add_self_group' and method 'clickAddBelsaVan'");
    target.tv_add_self_group = butterknife.internal.Utils.castView(view, R.id.tv_add_self_group, "field 'tv_add_self_group'", TextView.class);
    addBelsaVanView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a double tap opens the add page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddBelsaVan();
      }
    });
    target.ll_head_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_head_title, "field 'll_head_title'", LinearLayout.class);
  }
  /**
   * The body is empty, so calling unbind leaves the fields and the click listener in place.
   */
  @Override
  public void unbind() {
  }
}
