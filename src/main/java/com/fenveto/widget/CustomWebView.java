/*
 * Provides a WebView set up to show HTML snippets, with JavaScript, DOM storage, a wide viewport
 * and zoom turned off. Page finish and load errors are reported to an optional listener. Each
 * loaded snippet gets a script appended that stretches images to full width. onMeasure can also
 * cap the view's height at maxHeight.
 */
package com.fenveto.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import k.r.h.webview.ExtWebViewClient;

public class CustomWebView extends WebView {
    /**
     * -1 means no cap; any value of 0 or more limits the measured height.
     */
    public int maxHeight = -1;

    public WebViewLoadListener loadListener;

    public interface WebViewLoadListener{
        void onLoadFinished();
        void onLoadError();
    }

    public CustomWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    public final void initSettings(Context context) {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The listener is notified before the superclass handler runs. Returning false from
        // shouldOverrideUrlLoading keeps link navigation inside this view.
        this.setWebViewClient(new ExtWebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                if(loadListener != null){
                    loadListener.onLoadFinished();
                }
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if(loadListener != null){
                    loadListener.onLoadError();
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        this.setWebChromeClient(new WebChromeClient());

        // Mixed-content compatibility is set only when the API level is above 21, so API 21 itself
        // keeps the default.
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setVerticalScrollBarEnabled(false);
    }


    public void loadHtml(String baseContent) {
        // The script is appended after the content, so when it runs, every img element in the
        // snippet already exists in the DOM. A null base URL means relative links have no base to
        // resolve against.
        loadDataWithBaseURL(null, baseContent + getJsRegExp(), "text/html", "utf-8", null);
    }

    public void loadHtmlWithZoom(String baseContent, int zoom) {
        loadDataWithBaseURL(null, baseContent + getJsRegExp(), "text/html", "utf-8", null);
        // Text zoom is a percentage; for example, 120 renders text at 1.2 times the default size.
        getSettings().setTextZoom(zoom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with maxHeight 300, content that measures 800 is reported as 300 tall and
        // its width is unchanged.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);

        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    private String getJsRegExp() {
        return "<script type=\"text/javascript\">" +
                "var imgs = document.getElementsByTagName('img');" +
                "for(var i = 0; i<imgs.length; i++){" +
                "imgs[i].style.width = '100%';" +
                "imgs[i].style.height = 'auto';" +
                "}" +
                "</script>";
    }

    public void setWebViewLoadListener(WebViewLoadListener loadListener){
        this.loadListener = loadListener;
    }

}
