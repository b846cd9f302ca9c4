/*
 * Binds SearchViewPointFrag's search box, loading row and loading image by id, throwing if any is
 * missing or has the wrong type, and routes back icon clicks through a debouncing listener to
 * clickBack.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchViewPointFrag_ViewBinding implements Unbinder {
  public View backView;

  public SearchViewPointFrag_ViewBinding(final SearchViewPointFrag target, View source) {
    View view;
    // These ids resolve through com.fenveto.R, not com.fenveto.R.
    target.mEtSearch = Utils.findRequiredViewAsType(source,R.id.et_search,"field 'mEtSearch'", ClearEditText.class);
    target.ll_loading = Utils.findRequiredViewAsType(source,R.id.ll_loading,"field 'll_loading'", LinearLayout.class);
    target.loading = Utils.findRequiredViewAsType(source,R.id.loading,"field 'loading'", ImageView.class);
    // iv_back_icon is the only view with a listener here; it is kept in backView, and a fast
    // double tap runs clickBack once.
    view = Utils.findRequiredView(source,R.id.iv_back_icon,"method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
  }
  @Override public void unbind() { }
}
