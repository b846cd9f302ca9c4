package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.luck.picture.lib.R;
import com.fenveto.common.ctrl.ClearEditText;

import i.b.b;
import i.b.c;

/**
 * Binds the search field, the loading views and the back icon.
 */
public class SearchViewPointFrag_ViewBinding implements Unbinder {
  public View backView;

  public SearchViewPointFrag_ViewBinding(final SearchViewPointFrag target, View source) {
    View view;
    // These ids resolve through com.luck.picture.lib.R, not com.fenveto.R.
    target.mEtSearch = c.d(source,R.id.et_search,"field 'mEtSearch'", ClearEditText.class);
    target.ll_loading = c.d(source,R.id.ll_loading,"field 'll_loading'", LinearLayout.class);
    target.loading = c.d(source,R.id.loading,"field 'loading'", ImageView.class);
    // The back icon is not stored on the target. Its only use is calling clickBack.
    view = c.c(source,R.id.iv_back_icon,"method 'clickBack'");
    backView = view;
    view.setOnClickListener(new b(){

      @Override
      public void a(View view) {
        target.clickBack();
      }
    });
  }
}
