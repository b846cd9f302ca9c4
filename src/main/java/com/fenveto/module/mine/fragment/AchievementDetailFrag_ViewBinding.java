/*
 * Wires AchievementDetailFrag's views to its fields by id and routes three buttons to its click
 * methods. Every lookup is required, so a layout missing any of these ids fails during binding.
 * The three clickable views are kept here so that unbind can detach their listeners and drop the
 * references. Each click goes through a DebouncingOnClickListener, which ignores further clicks
 * until it re-enables on a later main-thread post, so a quick double tap on the wear button sends
 * one request.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.AutoViewPager;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;

public class AchievementDetailFrag_ViewBinding implements Unbinder {
  /**
   * Each click view is found once, cast into the target's field, kept here for unbind, then given
   * a debounced listener that calls the matching target method.
   */
  public AchievementDetailFrag_ViewBinding(final AchievementDetailFrag target, View source) {
    target.loadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", CustomListLoadingView.class);
    target.viewpager_achievement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager_achievement, "field 'viewpager_achievement'", AutoViewPager.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_function, "field 'tv_function' and method 'clickFunction'");
    target.tv_function = butterknife.internal.Utils.castView(view, R.id.tv_function, "field 'tv_function'", TextView.class);
    functionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFunction();
      }
    });
    target.ll_earn_achieve = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_earn_achieve, "field 'll_earn_achieve'", LinearLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'clickShare'");
    target.tv_share = butterknife.internal.Utils.castView(view, R.id.tv_share, "field 'tv_share'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_wear_medal, "field 'tv_wear_medal' and method 'clickWearMedal'");
    target.tv_wear_medal = butterknife.internal.Utils.castView(view, R.id.tv_wear_medal, "field 'tv_wear_medal'", TextView.class);
    wearMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWearMedal();
      }
    });
    target.recycler_view_achievement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_achievement, "field 'recycler_view_achievement'", RecyclerView.class);
  }

  /**
   * Clears only the three click listeners and their references; the fields bound on the target are
   * left in place.
   */
  @Override
  public void unbind() {
    functionView.setOnClickListener(null);
    functionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wearMedalView.setOnClickListener(null);
    wearMedalView = null;
  }

  public View functionView;

  public View shareView;

  public View wearMedalView;

}
