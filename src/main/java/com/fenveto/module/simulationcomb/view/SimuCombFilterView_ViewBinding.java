/*
 * Binds a filter view's fields and clicks to its layout. Four text views and the
 * rl_see_point_point container are stored as fields of the target. The container and the four text
 * views each get a debouncing listener that calls target.onClick, so five views share one handler
 * that must tell them apart by id. tv_see_point_point is only stored and gets no listener.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class SimuCombFilterView_ViewBinding implements Unbinder {
  public View seePointPointView;

  public View firstClickView;

  public View secondClickView;

  public View thirdClickView;

  public View fourthClickView;

  public SimuCombFilterView_ViewBinding(final SimuCombFilterView target, View source) {
    View view;
    target.tv_rank_sort = Utils.findRequiredViewAsType(source, R.id.tv_rank_sort, "field 'tv_rank_sort'", TextView.class);
    target.tv_industry_sort = Utils.findRequiredViewAsType(source, R.id.tv_industry_sort, "field 'tv_industry_sort'", TextView.class);
    target.tv_research_institute = Utils.findRequiredViewAsType(source, R.id.tv_research_institute, "field 'tv_research_institute'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    // A missing id here stops binding with an error that names both the field and onClick.
    view = Utils.findRequiredView(source, R.id.rl_see_point_point, "field 'rl_see_point_point' and method 'onClick'");
    target.rl_see_point_point = Utils.castView(view, R.id.rl_see_point_point, "field 'rl_see_point_point'", RelativeLayout.class);
    seePointPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_see_point_point = Utils.findRequiredViewAsType(source, R.id.tv_see_point_point, "field 'tv_see_point_point'", TextView.class);
    // tv_rank_sort was already stored as a field above. This second lookup of the same id only
    // attaches the click, and the same holds for the next three views.
    view = Utils.findRequiredView(source, R.id.tv_rank_sort, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry_sort, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_research_institute, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    fourthClickView = view;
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
