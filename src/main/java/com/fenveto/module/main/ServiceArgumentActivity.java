/*
 * Shows either the service agreement or the privacy policy in a WebView, chosen by an integer
 * intent extra. onCreate binds and configures the views, wires the back control, then turns the
 * page type into a title and a URL derived from AppUtils2.defaultBaseUrl. Loading is deferred to
 * an idle handler registered in onResume, and a flag limits it to one load per activity instance
 * while the chrome client drives the progress bar.
 */
package com.fenveto.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenveto.R;
import app.parser.AppUtils2;

public class ServiceArgumentActivity extends Activity {

    protected WebView webView;
    private LinearLayout backView;
    private String TAG = "ServiceArgumentActivity";
    private ProgressBar progressBar;
    /**
     * Intent extra key read by initPageType; callers put PAGE_TYPE_AGREEMENT or PAGE_TYPE_POLICY
     * under it.
     */
    public static String pageTypeExtra = "key_page_type";

    public static int PAGE_TYPE_AGREEMENT = 0;
    public static int PAGE_TYPE_POLICY = 1;

    private String pageUrl = null;
    /**
     * Set on the first load so that later resumes, each of which registers another idle handler,
     * do not reload the page.
     */
    private boolean pageLoadStarted = false;
    private int pageType = PAGE_TYPE_AGREEMENT;

    private TextView titleView;

    /**
     * A missing extra keeps the agreement default, and any value other than PAGE_TYPE_AGREEMENT,
     * including unknown ones, selects the policy page. Must run after bindViews because it writes
     * titleView.
     */
    private void initPageType() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(pageTypeExtra)) {
                pageType = intent.getIntExtra(pageTypeExtra, 0);
            }
        }
        if (pageType == PAGE_TYPE_AGREEMENT) {
            titleView.setText("示例服务协议");
            // Swaps every occurrence of InvestmentAssistant in the base URL for iaweb and appends
            // the page path; a base without that substring is used unchanged.
            pageUrl = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html";
        } else {
            titleView.setText("示例隐私政策");
            pageUrl = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html";
        }
    }

    private void loadPageUrl() {
        if (pageUrl != null && !pageLoadStarted) {
            pageLoadStarted = true;
            webView.loadUrl(pageUrl);
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title_tv);
        backView = (LinearLayout) findViewById(R.id.llBack);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);

        WebSettings webSettings = webView.getSettings();
        // Remote WebView debugging is enabled only from API 19 and only when AppUtils2.envMode is
        // 0.
        if (Build.VERSION.SDK_INT >= 19 && AppUtils2.envMode == 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        // 设置是否使用内置的缩放机制  
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDomStorageEnabled(true);
        // 允许https 请求http 的内容
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(webSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.requestFocus();
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower progress shows it again, so a later
                // navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.serice_argument_activity_layout);
        bindViews();
        bindListeners();
        // initPageType runs last because it sets titleView, which bindViews assigns.
        initPageType();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        // 添加加载webview网页资源的IdleHandler
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                loadPageUrl();
                return false;
            }
        });
    }
}
