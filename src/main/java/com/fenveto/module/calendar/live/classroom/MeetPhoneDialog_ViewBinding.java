/*
 * Binds MeetPhoneDialog's list and routes taps on tv_cancel to onCancel through a debouncing
 * listener. unbind removes that listener and clears the stored view, so it must run at most once.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MeetPhoneDialog_ViewBinding implements Unbinder {
  public View viewTvCancel;

  public MeetPhoneDialog_ViewBinding(final MeetPhoneDialog target, View source) {
    // Throws if list_phone is missing from source or is not a RecyclerView.
    target.list_phone = Utils.findRequiredViewAsType(source, R.id.list_phone, "field 'list_phone'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Removing the listener drops its captured reference to the dialog before the field is nulled.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
