/*
 * Connects AllViewPointSortView's fields and click methods to its inflated layout;
 * ButterKnife.bind(this) locates this class by name and calls the constructor. Each of the five
 * tab containers is looked up, cast to LinearLayout, stored in a matching ...ClickView field and
 * given a debouncing click listener that forwards to the tab's click method. The icon and label
 * for each tab, and the scroll view, are looked up by id with a type check. unbind only removes
 * the five click listeners that the constructor set.
 */
package com.fenveto.module.community_module.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class AllViewPointSortView_ViewBinding implements Unbinder {

  public AllViewPointSortView_ViewBinding(final AllViewPointSortView target, View source) {
    // findRequiredView throws an IllegalStateException when the id is absent from source, and the
    // description string becomes part of that message.
    View ll_attend = butterknife.internal.Utils.findRequiredView(source, R.id.ll_attend, "field 'll_attend' and method 'clickAttend'");
    target.ll_attend = butterknife.internal.Utils.castView(ll_attend, R.id.ll_attend, "field 'll_attend'", LinearLayout.class);
    // Kept so that unbind can later detach this listener.
    attendClickView = ll_attend;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its reset, posted
    // to the main thread, has run. This keeps a double tap from calling selectTab twice in a row.
    ll_attend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickAttend();
      }
    });
    target.iv_attend =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_attend, "field 'iv_attend'", ImageView.class);
    target.tv_attend =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_attend, "field 'tv_attend'", TextView.class);
    View ll_smart = butterknife.internal.Utils.findRequiredView(source, R.id.ll_smart, "field 'll_smart' and method 'clickSmart'");
    target.ll_smart = butterknife.internal.Utils.castView(ll_smart, R.id.ll_smart, "field 'll_smart'", LinearLayout.class);
    smartClickView = ll_smart;
    ll_smart.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickSmart();
      }
    });
    target.iv_smart =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_smart, "field 'iv_smart'", ImageView.class);
    target.tv_smart =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_smart, "field 'tv_smart'", TextView.class);
    View ll_new = butterknife.internal.Utils.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'clickNew'");
    target.ll_new = butterknife.internal.Utils.castView(ll_new, R.id.ll_new, "field 'll_new'", LinearLayout.class);
    newClickView = ll_new;
    ll_new.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickNew();
      }
    });
    target.iv_new =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'iv_new'", ImageView.class);
    target.tv_new =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    View ll_deep = butterknife.internal.Utils.findRequiredView(source, R.id.ll_deep, "field 'll_deep' and method 'clickDeep'");
    target.ll_deep = butterknife.internal.Utils.castView(ll_deep, R.id.ll_deep, "field 'll_deep'", LinearLayout.class);
    deepClickView = ll_deep;
    ll_deep.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickDeep();
      }
    });
    target.iv_deep =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_deep, "field 'iv_deep'", ImageView.class);
    target.tv_deep =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_deep, "field 'tv_deep'", TextView.class);
    View ll_my = butterknife.internal.Utils.findRequiredView(source, R.id.ll_my, "field 'll_my' and method 'clickMy'");
    target.ll_my = butterknife.internal.Utils.castView(ll_my, R.id.ll_my, "field 'll_my'", LinearLayout.class);
    myClickView = ll_my;
    ll_my.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickMy();
      }
    });
    target.iv_my =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'iv_my'", ImageView.class);
    target.tv_my =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    // Both scrollToStart and scrollToEnd depend on this field, so it must be bound before
    // selectTab is first called.
    target.scroll_view =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'",
            HorizontalScrollView.class);
  }

  /**
   * Only the listeners are cleared; the view references on the target stay assigned, so the view
   * can still be restyled after unbinding, but clicks no longer reach it.
   */
  @Override
  public void unbind() {
    attendClickView.setOnClickListener(null);
    smartClickView.setOnClickListener(null);
    newClickView.setOnClickListener(null);
    deepClickView.setOnClickListener(null);
    myClickView.setOnClickListener(null);
  }

  /**
   * Each of the five fields is assigned exactly once in the constructor and read only by unbind.
   */
  public View attendClickView;
  public View smartClickView;
  public View newClickView;
  public View deepClickView;
  public View myClickView;
}
