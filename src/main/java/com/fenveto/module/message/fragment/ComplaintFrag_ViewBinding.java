/*
 * Looks up the phone-number view in ComplaintFrag's layout and stores it in the fragment's
 * tv_call_phone field. It routes clicks on that view to clickCallPhone through a debouncing
 * listener, which ignores a click that follows too closely on another. The view is also kept in
 * callPhoneView.
 */
package com.fenveto.module.message.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ComplaintFrag_ViewBinding implements Unbinder {
  public View callPhoneView;

  public ComplaintFrag_ViewBinding(final ComplaintFrag target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tv_call_phone' and method 'clickCallPhone'");
    target.tv_call_phone = Utils.castView(view, R.id.tv_call_phone, "field 'tv_call_phone'", TextView.class);
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCallPhone();
      }
    });
  }
  @Override public void unbind() { }
}
