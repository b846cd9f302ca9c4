package com.fenveto.module.group;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class CompetitionFrag_ViewBinding implements Unbinder {
    public CompetitionFrag_ViewBinding(CompetitionFrag target, View source) {
        target.mWebView = Utils.findRequiredViewAsType(source, 2131302561, "field 'mWebView'", WebView.class);
        target.rl_no_permission = Utils.findRequiredViewAsType(source, 2131299770, "field 'rl_no_permission'", RelativeLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
    }
    @Override public void unbind() { }
}
