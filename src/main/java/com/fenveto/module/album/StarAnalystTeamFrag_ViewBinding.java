/*
 * Finds the fragment's four views by id, assigns them to its fields and wires the back button to
 * clickBack; a required view missing from the layout makes the lookup fail with the quoted field
 * name.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StarAnalystTeamFrag_ViewBinding implements Unbinder {
  /**
   * Holds the back button view that is bound below.
   */
  public View view7f090545;

  public StarAnalystTeamFrag_ViewBinding(final StarAnalystTeamFrag target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'iv_back' and method 'clickBack'");
    target.iv_back = Utils.castView(view, R.id.btn_back, "field 'iv_back'", ImageView.class);
    view7f090545 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // runs clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.indicator_analyst_team = Utils.findRequiredViewAsType(source, R.id.indicator_analyst_team, "field 'indicator_analyst_team'", MagicIndicator.class);
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
  }
  @Override public void unbind() { }
}
