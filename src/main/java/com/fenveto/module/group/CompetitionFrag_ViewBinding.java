package com.fenveto.module.group;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import i.b.c;

public class CompetitionFrag_ViewBinding implements Unbinder {
    public CompetitionFrag_ViewBinding(CompetitionFrag target, View source) {
        target.mWebView = c.d(source, 2131302561, "field 'mWebView'", WebView.class);
        target.rl_no_permission = c.d(source, 2131299770, "field 'rl_no_permission'", RelativeLayout.class);
        target.loading_view = c.d(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
    }
}
