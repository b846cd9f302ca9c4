package com.fenveto.module.belsavan.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.mobile.auth.R;

import i.b.b;
import i.b.c;

import k.t.a.b.d.a.f;

/**
 * Fills SearchGroupFrag's bound fields from source by id. The close icon is looked up once, then
 * stored on the target and in viewIvClose. Its clicks go to target.onClick.
 */
public class SearchGroupFrag_ViewBinding implements Unbinder {
  public View viewIvClose;

  public SearchGroupFrag_ViewBinding(final SearchGroupFrag target, View source) {
    View view;
    target.list_group = c.d(source, 2131298161, "field 'list_group'", RecyclerView.class);
    target.refreshLayout = c.d(source, 2131299604, "field 'refreshLayout'", f.class);
    target.edit_query = c.d(source, R.id.edit_query, "field 'edit_query'", EditText.class);
    view = c.c(source, 2131297632, "field 'iv_close' and method 'onClick'");
    target.iv_close = c.a(view, 2131297632, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_root = c.d(source, 2131298803, "field 'll_root'", LinearLayout.class);
  }
}
