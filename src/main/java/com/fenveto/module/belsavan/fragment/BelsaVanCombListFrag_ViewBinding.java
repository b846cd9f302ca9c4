package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.MyHorizontalScrollView;

import i.b.b;

public class BelsaVanCombListFrag_ViewBinding implements Unbinder {
  public View addBelsaVanView;
  /**
   * Assigns each bound view field of the fragment from source by resource id. Each string names
   * the field it fills.
   */
  public BelsaVanCombListFrag_ViewBinding(BelsaVanCombListFrag target, View source) {
    target.mTitleScrollview = i.b.c.d(source, R.id.mTitleScrollview, "field 'mTitleScrollview'", MyHorizontalScrollView.class);
    target.mLlContent = i.b.c.d(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
    target.mCardView = i.b.c.d(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.mLeftContainerRecyclerview = i.b.c.d(source, R.id.mLeftContainerRecyclerview, "field 'mLeftContainerRecyclerview'", RecyclerView.class);
    target.mContentScrollview = i.b.c.d(source, R.id.mContentScrollview, "field 'mContentScrollview'", MyHorizontalScrollView.class);
    target.mRightContainerRecyclerview = i.b.c.d(source, R.id.mRightContainerRecyclerview, "field 'mRightContainerRecyclerview'", RecyclerView.class);
    target.tv_no_data_tip = i.b.c.d(source, R.id.tv_no_data_tip, "field 'tv_no_data_tip'", TextView.class);
    target.tv_hide_tip = i.b.c.d(source, R.id.tv_hide_tip, "field 'tv_hide_tip'", TextView.class);
    target.load_more = i.b.c.d(source, R.id.load_more, "field 'load_more'", RelativeLayout.class);
    target.no_more_data = i.b.c.d(source, R.id.no_more_data, "field 'no_more_data'", RelativeLayout.class);
    View view;
    // tv_add_self_group is both a field and a click target. The view is kept in addBelsaVanView,
    // and its clicks call clickAddBelsaVan.
    view = i.b.c.c(source, R.id.tv_add_self_group, "field 'tv_add_self_group' and method 'clickAddBelsaVan'");
    target.tv_add_self_group = i.b.c.a(view, R.id.tv_add_self_group, "field 'tv_add_self_group'", TextView.class);
    addBelsaVanView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.clickAddBelsaVan();
      }
    });
    target.ll_head_title = i.b.c.d(source, R.id.ll_head_title, "field 'll_head_title'", LinearLayout.class);
  }
  /**
   * Leaves the fragment's fields and the click listener in place.
   */
  @Override
  public void unbind() {
  }
}
