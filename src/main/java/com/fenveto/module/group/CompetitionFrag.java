/*
 * Hosts a competition web page in a WebView and passes calls from page scripts on to native
 * navigation. initAfterCreate builds the start URL from the user id and environment type,
 * configures the WebView, installs the chrome client, the page client and a JsBridge named
 * hdAndroid, and loads the page. Bridge calls are posted as Messages to messageHandler, which acts
 * only while the WebView shows a page on the start URL's host. Loads to that host carry the token
 * headers; other hosts get none. Entering the page and onConfirm both toggle the no-permission
 * overlay from the stored page permission.
 */
package com.fenveto.module.group;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.common.callback.ItemActionListener;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;

public class CompetitionFrag extends ResearchBaseFragment implements ItemActionListener {

    @BindView(R.id.web_view_4)
    public WebView mWebView;
    @BindView(R.id.rl_no_permission_2)
    public RelativeLayout rl_no_permission;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Start URL from buildPageUrl. It stays null for an environment type other than 1, 3 or 5, and
     * loadPage then loads nothing. Once it is non-empty, shouldOverrideUrlLoading overwrites it
     * with later URLs, so a refresh through Idler loads the most recent one.
     */
    public String currentUrl;

    /**
     * Host part of the start URL. While it is null, isPageHost returns false for every URL, so no
     * bridge message is handled and no page gets the token headers.
     */
    private String pageHost;
    
    /**
     * Messages are acted on only while mWebView's current URL is on pageHost, so bridge messages
     * that arrive while a page on another host is shown are dropped. Codes not listed in the
     * switch pass straight to super.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg != null && isPageHost(mWebView.getUrl())) {
                String jsonResult = "";
                // Messages without a payload, such as the refresh message, are handled with an
                // empty string.
                if (msg.obj != null) {
                    jsonResult = String.valueOf(msg.obj);
                }
                // Message codes are the ones posted by JsBridge
                switch (msg.what) {
                    case 1006:
                        openAuthorPage(jsonResult);
                        break;
                    case 1009:
                        handleAppOptions(jsonResult);
                        break;
                    case 1014:
                        // The reload waits until this thread's message queue goes idle, and then
                        // Idler calls loadPage once.
                        Looper.myQueue().addIdleHandler(new Idler());
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.competition_frag);
        ButterKnife.bind(this, contentView);
    }


    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
    }

    /**
     * Retry action for the loading view: it shows the spinner again and reloads the WebView's
     * current page, and onProgressChanged hides the spinner when progress reaches 100.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        mWebView.reload();
    }

    /**
     * AppUtils2.userInfo must be non-null here, or the first line throws. The user id is embedded
     * as the appId query parameter. envType 1, 3 and 5 each select a different server host; any
     * other value leaves currentUrl as it was.
     */
    public final void buildPageUrl() {
        long userId = AppUtils2.userInfo.getUserID();
        switch (AppUtils2.envType) {
            case 1:
                currentUrl = "https://dev.platform.example/InvestmentAssistant/third/access/redirectAppTargetPage?appId=" + userId + "&url=https://dev.platform.example/h5/competition";
                break;
            case 3:
                currentUrl = "https://www.platform.example/InvestmentAssistant/third/access/redirectAppTargetPage?appId=" + userId + "&url=https://www.platform.example/h5/competition";
                break;
            case 5:
                currentUrl = "https://demo.platform.example/InvestmentAssistant/third/access/redirectAppTargetPage?appId=" + userId + "&url=https://demo.platform.example/h5/competition";
                break;
            default:
        }
        if (currentUrl != null) {
            pageHost = Uri.parse(currentUrl).getHost();
        }
    }

    /**
     * Compares hosts case-insensitively, so a URL whose host differs from pageHost only in letter
     * case matches. An empty URL, a URL without a host, or a null pageHost gives false.
     */
    private boolean isPageHost(String url) {
        if (pageHost == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    /**
     * deviceType and clientType are fixed to "1", and appVersion is sent with a "V" prefix before
     * AppUtils2.appVersion.
     */
    public Map<String, String> buildRequestHeaders() {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("token", AppUtils2.token);
        headerMap.put("deviceType", "1");
        headerMap.put("clientType", "1");
        headerMap.put("appVersion", "V" + AppUtils2.appVersion);
        return headerMap;
    }

    /**
     * Reads uid and authorType from the bridge JSON, treating a missing or JSON-null field as 0.
     * Nothing happens unless uid is positive; then a click is logged, and authorType 19 calls
     * openOrgHome while any other value calls openPersonHome. Parse errors are swallowed.
     */
    public final void openAuthorPage(String data) {
        try {
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            if (jsonObject != null) {
                long userId = 0;
                int type = 0;
                if (jsonObject.has("uid")) {
                    JsonElement idEle = jsonObject.get("uid");
                    if (!idEle.isJsonNull()) {
                        userId = idEle.getAsLong();
                    }
                }
                if (jsonObject.has("authorType")) {
                    JsonElement typeEle = jsonObject.get("authorType");
                    if (!typeEle.isJsonNull()) {
                        type = typeEle.getAsInt();
                    }
                }
                if (userId > 0) {
                    AppUtils2.logClick(this.hostActivity, "WebView_HeadImg_Jump");
                    if(type == 19){
                        AppUtils2.openOrgHome(userId);
                    }else{
                        AppUtils2.openPersonHome(userId);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only type 8 has an effect: it opens object.data.url with object.data.title through
     * AppRouter.openWebPage when the URL is non-empty. For example,
     * {"type":8,"object":{"data":{"url":"u","title":"t"}}} opens u with title t, while any other
     * type, or a missing object or data, does nothing. A non-object value for object or data
     * throws, and the exception is printed.
     */
    public final void handleAppOptions(String data) {
        try {
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            if (jsonObject != null) {
                int type = 0;
                if (jsonObject.has("type")) {
                    JsonElement typeEle = jsonObject.get("type");
                    if (!typeEle.isJsonNull()) {
                        type = typeEle.getAsInt();
                    }
                }

                if (jsonObject.has("object")) {
                    JsonElement ele = jsonObject.get("object");
                    if (!ele.isJsonNull()) {
                        JsonObject objectData = ele.getAsJsonObject();
                        if (objectData != null) {
                            int relationType = 0;
                            if (objectData.has("relationType")) {
                                JsonElement relationEle = objectData.get("relationType");
                                if (!relationEle.isJsonNull()) {
                                    relationType = relationEle.getAsInt();
                                }
                            }

                            if (objectData.has("data") && !objectData.get("data").isJsonNull()) {
                                JsonObject optionData = objectData.get("data").getAsJsonObject();
                                if (optionData != null) {
                                    if (type == 8) {
                                        String url = "";
                                        String title = "";
                                        if (optionData.has("url")) {
                                            JsonElement eleUrl = optionData.get("url");
                                            if (!eleUrl.isJsonNull()) {
                                                url = eleUrl.getAsString();
                                            }
                                        }

                                        if (optionData.has("title")) {
                                            JsonElement eleTitle = optionData.get("title");
                                            if (!eleTitle.isJsonNull()) {
                                                title = eleTitle.getAsString();
                                            }
                                        }

                                        if (!TextUtils.isEmpty(url)) {
                                            AppRouter.openWebPage(this.hostActivity, url, title, null, false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Must run before loadPage at the end of this method, because it also sets pageHost, which
        // the handler and both clients read.
        buildPageUrl();
        this.loading_view.setOnRetryClickListener(()->onDelayedInit());
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when AppUtils2.debugMode is 0.
            if (AppUtils2.debugMode == 0) {
                mWebView.setWebContentsDebuggingEnabled(true);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        // Geolocation data is kept in the app-private "database" directory; location prompts from
        // the page go through onGeolocationPermissionsShowPrompt below.
        webSettings.setGeolocationDatabasePath(this.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.requestFocus();

        // Page scripts reach JsBridge as window.hdAndroid, and only its methods annotated with
        // @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new JsBridge(), "hdAndroid");
        ErrorPageChromeClient webChromeClient = new ErrorPageChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading overlay is hidden when progress reaches 100, not in onPageFinished.
                if (newProgress == 100) {
                    loading_view.hideLoadingWithAnimation();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves the alert to WebView's default handling.
                return false;
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The prompt is handed to askGeolocation and then also to the parent
                // implementation.
                askGeolocation(hostActivity, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        ExtWebViewClient client = new ExtWebViewClient() {

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                // An HTTP error only hides the spinner, while onReceivedError switches to the
                // error state.
                loading_view.hideLoadingWithAnimation();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            // A certificate error cancels the load; the dialog only tells the user
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                loading_view.hideLoadingWithAnimation();
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    default:
                        message = "A generic error occurred";
                        break;
                }
                message += " The page will not be loaded.";
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When the WebView reports no hit-test result and the URL is non-empty, the URL is
                // loaded here, with token headers if it is on pageHost, and returning true stops
                // WebView from loading it again. Otherwise currentUrl follows the new URL and the
                // base client decides.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    if (isPageHost(url)) {
                        view.loadUrl(url, buildRequestHeaders());
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }

                if (!TextUtils.isEmpty(currentUrl)) {
                    currentUrl = url;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load failure shows the loading view's error state, whose retry calls
                // onDelayedInit.
                loading_view.showError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        mWebView.setWebViewClient(client);
        loadPage();
    }

    /**
     * Loads currentUrl with the token headers when it is on pageHost and without them otherwise,
     * and does nothing while currentUrl is null. Runs at the end of initAfterCreate and from Idler
     * after a refresh message.
     */
    public void loadPage() {
        if (currentUrl != null) {
            if (isPageHost(currentUrl)) {
                mWebView.loadUrl(currentUrl, buildRequestHeaders());
            } else {
                mWebView.loadUrl(currentUrl);
            }
        }
    }

    @Override
    public void onConfirm() {
        // Acts only when the host activity's current fragment is a GroupMainPageFrag and
        // permission data exists. authFlag 0 shows the no-permission overlay plus either the
        // fragment's audit dialog for enterprise accounts or the activity's deal dialog; any other
        // value hides the overlay. onEnterPage repeats the same check.
        if(WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag){
            if(AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null) {
                if (AppUtils2.pagePermissionPOne.getmFour().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if(WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && WYResearchActivity.instance.currentFragment != null){
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    }else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCancel2() {
    }

    /**
     * Returning false removes this idle handler after it runs, so each refresh message triggers
     * exactly one loadPage.
     */
    private class Idler implements MessageQueue.IdleHandler {
        public Idler() {
        }

        public boolean queueIdle() {
            loadPage();
            return false;
        }
    }

    /**
     * Each method runs on WebView's script thread, wraps its argument in a Message with a fixed
     * code and posts it to messageHandler, which does the work on its own looper thread.
     * toCombInfo boxes the id as a Long.
     */
    public class JsBridge {

        public JsBridge() {
        }

        @JavascriptInterface
        public void sendInfoToApp(String jsonStr) {
            Message msg = new Message();
            msg.what = 1012;
            msg.obj = jsonStr;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toAppOptions(String jsonStr) {
            Message msg = new Message();
            msg.what = 1009;
            msg.obj = jsonStr;
            messageHandler.sendMessage(msg);
        }


        @JavascriptInterface
        public void sendMeetingToApp(String jsonStr) {
            Message msg = new Message();
            msg.what = 1010;
            msg.obj = jsonStr;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toCombInfo(long combId) {
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = Long.valueOf(combId);
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void toAuthorPage(String jsonStr) {
            Message msg = new Message();
            msg.what = 1006;
            msg.obj = jsonStr;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void refreshFunction() {
            Message msg = new Message();
            msg.what = 1014;
            messageHandler.sendMessage(msg);
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // The main tab view is hidden, the default status bar is used and the bottom bar is shown
        // before the permission check runs.
        hideMainTabView();
        setStatusBarDefault();
        WYResearchActivity.instance.setBottomBarVisible(true);
        if(WYResearchActivity.instance.currentFragment instanceof GroupMainPageFrag) {
            if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmFour() != null) {
                if (AppUtils2.pagePermissionPOne.getmFour().getAuthFlag() == 0) {
                    rl_no_permission.setVisibility(View.VISIBLE);
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() && WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialog();
                    } else {
                        WYResearchActivity.instance.showDealDialog();
                    }
                } else {
                    rl_no_permission.setVisibility(View.GONE);
                }
            }
        }
    }
}
