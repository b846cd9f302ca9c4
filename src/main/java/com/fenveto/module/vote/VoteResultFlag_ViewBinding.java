/*
 * Wires VoteResultFlag to its layout. It looks up the company, back and rule views, failing if any
 * id is missing, and casts the company view into the target's myCompany field. Clicks on all three
 * views go to target.onClick through debouncing listeners that ignore rapid repeat taps.
 */
package com.fenveto.module.vote;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VoteResultFlag_ViewBinding implements Unbinder {
  public View view;

  public View view2;

  public View view3;

  public VoteResultFlag_ViewBinding(final VoteResultFlag target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.my_company, "field 'myCompany' and method 'onClick'");
    target.myCompany = Utils.castView(view, R.id.my_company, "field 'myCompany'", LinearLayout.class);
    // view2 keeps the company view, view3 the back view and view the rule view.
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  @Override public void unbind() { }
}
