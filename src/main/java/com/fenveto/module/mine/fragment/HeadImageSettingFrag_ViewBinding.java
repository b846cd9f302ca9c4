/*
 * Binds HeadImageSettingFrag's three views and two click handlers from the inflated layout, and
 * clears that click wiring again on unbind. Each findRequired call throws if its id is missing
 * from the layout.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HeadImageSettingFrag_ViewBinding implements Unbinder {
  public View mChangeHeadView;

  public View mBackView;

  public HeadImageSettingFrag_ViewBinding(final HeadImageSettingFrag target, View view) {
    target.magic_indicator = Utils.findRequiredViewAsType(view, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_pendant = Utils.findRequiredViewAsType(view, R.id.iv_pendant, "field 'iv_pendant'", ImageView.class);
    View mBackView = Utils.findRequiredView(view, R.id.llBack, "method 'onBackClick'");
    this.mBackView = mBackView;
    // The debouncing listener drops rapid repeat taps before it calls onBackClick.
    mBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
    View changeHeadView = Utils.findRequiredView(view, R.id.tv_change_head, "method 'onChangeHeadClick'");
    this.mChangeHeadView = changeHeadView;
    changeHeadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangeHeadClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears only the listeners set in the constructor; the target's view fields stay assigned.
    this.mBackView.setOnClickListener(null);
    this.mBackView = null;
    this.mChangeHeadView.setOnClickListener(null);
    this.mChangeHeadView = null;
  }
}
