/*
 * Binds PlaySpeedSelectDialog's title and list and forwards taps on iv_close to onCloseClick
 * through a debouncing listener. unbind detaches that listener and clears the stored view, so it
 * must run at most once.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class PlaySpeedSelectDialog_ViewBinding implements Unbinder {
  public View viewIvClose;

  public PlaySpeedSelectDialog_ViewBinding(final PlaySpeedSelectDialog target, View source) {
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.list_file = Utils.findRequiredViewAsType(source, R.id.list_file, "field 'list_file'", RecyclerView.class);
    // iv_close is a click target only; the dialog keeps no field for it.
    View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Removing the listener drops its captured reference to the dialog before the field is
    // cleared.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
