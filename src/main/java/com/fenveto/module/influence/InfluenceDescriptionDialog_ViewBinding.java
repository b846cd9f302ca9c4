package com.fenveto.module.influence;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class InfluenceDescriptionDialog_ViewBinding implements Unbinder {
  public View delView;
  public View dismissView;

  public InfluenceDescriptionDialog_ViewBinding(final InfluenceDescriptionDialog target,
      View source) {
    target.tv_desc = c.d(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    View view;
    view = c.c(source, R.id.iv_del, "method 'onClick'");
    delView = view;
    // Both views forward to the same onClick, which ignores which view was tapped and only
    // dismisses.
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = c.c(source, 2131301298, "method 'onClick'");
    dismissView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
