/*
 * Binds MyCombGroupView's list_group field to its RecyclerView and sends taps on tv_more to
 * onMoreClick through a debouncing listener; the constructor throws if either id is missing from
 * the layout. unbind detaches that listener and drops the kept view reference.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MyCombGroupView_ViewBinding implements Unbinder {
  public View moreView;

  public MyCombGroupView_ViewBinding(final MyCombGroupView target, View view) {
    target.list_group = Utils.findRequiredViewAsType(view, R.id.list_group, "field 'list_group'", RecyclerView.class);
    View view2 = Utils.findRequiredView(view, R.id.tv_more, "method 'onMoreClick'");
    moreView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
  }

  public void unbind() {
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
