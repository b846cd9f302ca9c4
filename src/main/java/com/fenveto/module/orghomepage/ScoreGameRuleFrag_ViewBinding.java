/*
 * Finds the web view by id in the inflated layout and assigns it to ScoreGameRuleFrag, failing at
 * bind time if it is absent; unbind does nothing.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class ScoreGameRuleFrag_ViewBinding implements Unbinder {
  public ScoreGameRuleFrag_ViewBinding(ScoreGameRuleFrag target, View source) {
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }
  @Override public void unbind() { }
}
