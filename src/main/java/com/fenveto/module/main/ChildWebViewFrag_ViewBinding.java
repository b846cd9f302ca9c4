/*
 * Looks up the WebView with id webview in source and assigns it to ChildWebViewFrag.mWebView,
 * failing if it is missing or of another type; unbind does nothing.
 */
package com.fenveto.module.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class ChildWebViewFrag_ViewBinding implements Unbinder {
  public ChildWebViewFrag_ViewBinding(com.fenveto.module.main.ChildWebViewFrag target, View source) {
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }
  @Override public void unbind() { }
}
