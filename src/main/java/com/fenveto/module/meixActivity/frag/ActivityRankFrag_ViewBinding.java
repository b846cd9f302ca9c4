/*
 * Binds ActivityRankFrag's view fields to a layout and sends clicks on six of those views to the
 * fragment's onClick. The constructor looks each id up in source; findRequiredView and
 * findRequiredViewAsType throw IllegalStateException when an id is absent, and castView throws
 * when the view has another type, so the layout must contain every id with the expected class.
 * Click handlers are DebouncingOnClickListener instances, which drop a repeated click that arrives
 * before the previous one has been handled.
 */
package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.MXShadowViewCard;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class ActivityRankFrag_ViewBinding implements Unbinder {
  /**
   * Keeps each click target so the same View stays reachable after the constructor returns.
   */
  public View viewLevelOne;
  public View viewLevelTwo;
  public View viewCount;
  public View viewWin;
  public View viewPoint;
  public View viewMyInfo;

  /**
   * source must be the inflated fragment layout; every field is assigned before the constructor
   * returns.
   */
  public ActivityRankFrag_ViewBinding(final ActivityRankFrag target, View source) {
    View view;
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.ll_level_one = Utils.findRequiredViewAsType(source, R.id.ll_level_one, "field 'll_level_one'", LinearLayout.class);
    target.ll_level_two = Utils.findRequiredViewAsType(source, R.id.ll_level_two, "field 'll_level_two'", LinearLayout.class);
    // For views that are both a field and a click target, a single findRequiredView lookup serves
    // both castView and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_level_one, "field 'tv_level_one' and method 'onClick'");
    target.tv_level_one = Utils.castView(view, R.id.tv_level_one, "field 'tv_level_one'", TextView.class);
    viewLevelOne = view;
    // Every listener passes the clicked View to the same onClick, which then tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level_two, "field 'tv_level_two' and method 'onClick'");
    target.tv_level_two = Utils.castView(view, R.id.tv_level_two, "field 'tv_level_two'", TextView.class);
    viewLevelTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_count, "field 'll_count' and method 'onClick'");
    target.ll_count = Utils.castView(view, R.id.ll_count, "field 'll_count'", LinearLayout.class);
    viewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The icons take no clicks, so they are fetched directly with their type.
    target.iv_count = Utils.findRequiredViewAsType(source, R.id.iv_count, "field 'iv_count'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_win, "field 'll_win' and method 'onClick'");
    target.ll_win = Utils.castView(view, R.id.ll_win, "field 'll_win'", LinearLayout.class);
    viewWin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_win = Utils.findRequiredViewAsType(source, R.id.iv_win, "field 'iv_win'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_point, "field 'll_point' and method 'onClick'");
    target.ll_point = Utils.castView(view, R.id.ll_point, "field 'll_point'", LinearLayout.class);
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    // The user-card text views are looked up one by one, each as a TextView.
    target.tv_my_ground = Utils.findRequiredViewAsType(source, R.id.tv_my_ground, "field 'tv_my_ground'", TextView.class);
    target.tv_my_name = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tv_my_name'", TextView.class);
    target.tv_my_guess_count = Utils.findRequiredViewAsType(source, R.id.tv_my_guess_count, "field 'tv_my_guess_count'", TextView.class);
    target.tv_my_win = Utils.findRequiredViewAsType(source, R.id.tv_my_win, "field 'tv_my_win'", TextView.class);
    target.tv_my_point = Utils.findRequiredViewAsType(source, R.id.tv_my_point, "field 'tv_my_point'", TextView.class);
    target.tv_my_rate = Utils.findRequiredViewAsType(source, R.id.tv_my_rate, "field 'tv_my_rate'", TextView.class);
    target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
    target.tv_my_point_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_point_rank, "field 'tv_my_point_rank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_my_info, "field 'view_my_info' and method 'onClick'");
    // The card must be an MXShadowViewCard; castView throws if the view has a different class.
    target.view_my_info = Utils.castView(view, R.id.view_my_info, "field 'view_my_info'", MXShadowViewCard.class);
    viewMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {

  }
}
