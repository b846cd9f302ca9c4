/*
 * Shows the score-game rules as a web page. initAfterCreate configures the WebView once, and each
 * onEnterPage rebuilds the shared activity title bar and loads AppUtils2.scoreRuleUrl when it is
 * not empty. Both the title bar's back icon and the hardware back key call resetMainTab, and the
 * icon also clears the saved args.
 */
package com.fenveto.module.orghomepage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import k.r.h.webview.ExtWebViewClient;

public class ScoreGameRuleFrag extends ResearchBaseFragment {

    @BindView(R.id.web_view)
    public WebView web_view;

    @Override
    public void initContentView() {
        super.initContentView();
        inflateContent(R.layout.fragment_score_game_rule);
        ButterKnife.bind(this, contentView);
    }

    /**
     * Does nothing when the activity instance or its title bar is null. Otherwise it clears what
     * earlier pages placed there before setting this page's title, colours and back icon.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            if (vTitleBar != null) {
                vTitleBar.clearTopViews();
                vTitleBar.clearTitle();
                vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
                vTitleBar.clearBottomViews();
                vTitleBar.setTitle("行业积分赛规则");
                vTitleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
                vTitleBar.addTopTextView(null, R.mipmap.ic_left_icon, view -> {
                    setSavedArgs(null);
                    resetMainTab();
                });
            }
        }
    }

    @Override
    public void restorePendingLogs(Bundle pendingLogs) {
        super.restorePendingLogs(pendingLogs);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        configWebView();
    }

    /**
     * Consumes only the back key, returning true so it is not handled again elsewhere; other keys
     * return false.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        initTitleBar();
        // The page is loaded on every entry, not only the first, so it is fetched again each time
        // it is shown.
        if (!TextUtils.isEmpty(AppUtils2.scoreRuleUrl)) {
            web_view.loadUrl(AppUtils2.scoreRuleUrl);
        }
    }

    public final void configWebView() {
        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.setWebViewClient(new ExtWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Returning false lets the WebView load each navigated link itself instead of handing
            // it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient());
        if (Build.VERSION.SDK_INT > 21) {
            //当网页包含非安全链接时
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_view.setVerticalScrollBarEnabled(false);
    }
}
