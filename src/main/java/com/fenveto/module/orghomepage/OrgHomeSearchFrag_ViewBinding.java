/*
 * Binds the search fragment's container, query box and indicator from the given root view, and
 * wires the cancel view so that a tap calls clickCancel. Each lookup is required, so a layout
 * missing one of these ids fails while the binding is built instead of leaving a null field.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrgHomeSearchFrag_ViewBinding implements Unbinder {
  public View cancelView;

  public OrgHomeSearchFrag_ViewBinding(final OrgHomeSearchFrag target, View source) {
    target.fl_container_org_home_search = Utils.findRequiredViewAsType(source, R.id.fl_container_org_home_search, "field 'fl_container_org_home_search'", FrameLayout.class);
    target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
    target.indicator_list = Utils.findRequiredViewAsType(source, R.id.indicator_list_2, "field 'indicator_list'", MagicIndicator.class);
    // The cancel view gets no fragment field. It is kept here only so the click listener can be
    // attached to it.
    cancelView = Utils.findRequiredView(source, R.id.iv_cancel, "method 'clickCancel'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }
  @Override public void unbind() { }
}
