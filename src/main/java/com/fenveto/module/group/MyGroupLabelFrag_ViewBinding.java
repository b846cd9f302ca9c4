package com.fenveto.module.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class MyGroupLabelFrag_ViewBinding implements Unbinder {
  public View view2131296472;

  public MyGroupLabelFrag_ViewBinding(final MyGroupLabelFrag target, View view) {
    target.list_time = c.d(view, R.id.list_time, "field 'list_time'", RecyclerView.class);
    // A back_img click calls onBackClick. The clicked view is also kept in the field above.
    View view2131296472 = c.c(view, R.id.back_img, "method 'onBackClick'");
    this.view2131296472 = view2131296472;
    view2131296472.setOnClickListener(new b() {
      @Override
      public void a(View clickedView) {
        target.onBackClick(clickedView);
      }
    });
  }


}
