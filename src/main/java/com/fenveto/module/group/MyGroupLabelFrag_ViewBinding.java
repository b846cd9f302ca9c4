/*
 * Binds the label fragment's list and connects the back image to onBackClick through a debouncing
 * click listener, keeping the back view in a field. unbind leaves both the field and the listener
 * in place.
 */
package com.fenveto.module.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyGroupLabelFrag_ViewBinding implements Unbinder {
  public View view2131296472;

  public MyGroupLabelFrag_ViewBinding(final MyGroupLabelFrag target, View view) {
    target.list_time = Utils.findRequiredViewAsType(view, R.id.list_time, "field 'list_time'", RecyclerView.class);
    View view2131296472 = Utils.findRequiredView(view, R.id.back_img, "method 'onBackClick'");
    this.view2131296472 = view2131296472;
    // The debouncing listener drops clicks that come too close together, so one tap calls
    // onBackClick once.
    view2131296472.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }


  @Override public void unbind() { }
}
