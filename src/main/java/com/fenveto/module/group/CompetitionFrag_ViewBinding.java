/*
 * Looks up the WebView, the no-permission overlay and the loading view inside the given source
 * view by id and assigns them to CompetitionFrag's fields when ButterKnife.bind runs in its
 * initViews. A missing id or a view of another type makes the lookup fail.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class CompetitionFrag_ViewBinding implements Unbinder {
    public CompetitionFrag_ViewBinding(CompetitionFrag target, View source) {
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_4, "field 'mWebView'", WebView.class);
        target.rl_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_no_permission_2, "field 'rl_no_permission'", RelativeLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }
    @Override public void unbind() { }
}
