package com.fenveto.module.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

public class ChildWebViewFrag_ViewBinding implements Unbinder {
  public ChildWebViewFrag_ViewBinding(com.fenveto.module.main.ChildWebViewFrag target, View source) {
    target.mWebView = c.d(source, R.id.webview, "field 'mWebView'", WebView.class);
  }
}
