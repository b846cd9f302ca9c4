/*
 * Connects RankFilterChildView to its inflated layout. For each of the three text views it finds
 * the view by id, stores it in the target's field, keeps its own reference and attaches a click
 * listener that forwards to target.onClick. Utils.findRequiredView fails with an error naming the
 * field when an id is absent from the layout. DebouncingOnClickListener drops rapid repeat clicks,
 * so onClick runs once per burst of taps.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class RankFilterChildView_ViewBinding implements Unbinder {
  public View tvOneView;

  public View tvTwoView;

  public View tvThreeView;

  public RankFilterChildView_ViewBinding(final RankFilterChildView target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tv_one' and method 'onClick'");
    target.tv_one = Utils.castView(view, R.id.tv_one, "field 'tv_one'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tv_two' and method 'onClick'");
    target.tv_two = Utils.castView(view, R.id.tv_two, "field 'tv_two'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tv_three' and method 'onClick'");
    target.tv_three = Utils.castView(view, R.id.tv_three, "field 'tv_three'", TextView.class);
    tvThreeView = view;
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
