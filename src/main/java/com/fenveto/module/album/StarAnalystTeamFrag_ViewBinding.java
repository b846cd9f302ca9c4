package com.fenveto.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.mobile.auth.R;

import i.b.b;
import i.b.c;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Finds the views by id in source and assigns them to target. iv_back also gets a click listener
 * that calls clickBack.
 */
public class StarAnalystTeamFrag_ViewBinding implements Unbinder {
  public View view7f090545;

  public StarAnalystTeamFrag_ViewBinding(final StarAnalystTeamFrag target, View source) {
    View view;
    view = c.c(source, 2131297605, "field 'iv_back' and method 'clickBack'");
    target.iv_back = c.a(view, 2131297605, "field 'iv_back'", ImageView.class);
    view7f090545 = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.clickBack();
      }
    });
    target.indicator_analyst_team = c.d(source, 2131297392, "field 'indicator_analyst_team'", MagicIndicator.class);
    target.edit_query = c.d(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
    target.ll_root = c.d(source, 2131298803, "field 'll_root'", LinearLayout.class);
  }
}
