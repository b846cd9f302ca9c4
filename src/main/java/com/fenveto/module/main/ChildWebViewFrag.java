/*
 * Hosts a WebView that loads the URL given to setUrl, sending app headers with each load. The
 * token header goes only to the host of that first URL. initAfterCreate configures the settings
 * and both clients, then calls reloadUrl, so setUrl must come first for anything to load. Page
 * scripts call JsBridge, exposed as "hdAndroid", which wraps each call in a Message for
 * messageHandler. The handler parses the JSON payloads to open author pages or link cards, or
 * reloads the page. Redirect-like navigations are reloaded with headers, and SSL errors show a
 * dialog that cancels the load.
 */
package com.fenveto.module.main;

import android.app.AlertDialog;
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
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;

import java.util.HashMap;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.common.callback.ItemActionListener;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;

public class ChildWebViewFrag extends ResearchBaseFragment implements ItemActionListener {

    @BindView(R.id.webview) public WebView mWebView;
    public String url;
    /**
     * Host of the starting URL. buildRequestHeaders(String) keeps the token only when a target's
     * host equals it, ignoring case.
     */
    private String homeHost;

    @Override
    public void initViews()
    {
        super.initViews();
        inflateContent(R.layout.fragment_child_webview_layout);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle pendingLogs)
    {
        super.restorePendingLogs(pendingLogs);
    }

    /**
     * Base headers for every load; appVersion gets a "V" prefix, so version "3.2.1" is sent as
     * "V3.2.1".
     */
    public Map<String, String> buildRequestHeaders() {
        Map<String, String> requestHeaders = new HashMap<String, String>();
        requestHeaders.put("token", AppUtils2.token);
        requestHeaders.put("deviceType", "1");
        requestHeaders.put("clientType", "1");
        requestHeaders.put("appVersion", "V" + AppUtils2.appVersion);
        return requestHeaders;
    }

    /**
     * Drops the token when the target is null, has no host, homeHost is unset, or the hosts
     * differ; a host that differs from homeHost only in letter case keeps it.
     */
    private Map<String, String> buildRequestHeaders(String target) {
        Map<String, String> requestHeaders = buildRequestHeaders();
        String host = target != null ? Uri.parse(target).getHost() : null;
        if (host == null || homeHost == null || !host.equalsIgnoreCase(homeHost)) {
            requestHeaders.remove("token");
        }
        return requestHeaders;
    }

    @Override
    public void initAfterCreate()
    {
        super.initAfterCreate();

        WebSettings settings = mWebView.getSettings();

        // Remote content debugging is turned on only when buildMode is 0 and the OS is KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppUtils2.buildMode == 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // 设置WebView使用缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置是否使用JS，当JS功能开放时，js即可访问Android原生代码
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);      //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);// 启用或禁用DOM缓存

        // Mode 0 is Context.MODE_PRIVATE, so the geolocation database sits in the app's private
        // "database" directory.
        settings.setGeolocationDatabasePath(getContext().getDir("database", 0).getPath());// 设置定位的数据库路径
        settings.setGeolocationEnabled(true); //是否使用地理位置支持

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.requestFocus();

        // Bridge methods run on a WebView background thread, which is why each one only posts a
        // Message to messageHandler.
        mWebView.addJavascriptInterface(new JsBridge(), "hdAndroid");
        ErrorPageChromeClient wvcc = new ErrorPageChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alert() to the WebView's default handling.
                return false;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // askGeolocation runs first, then the base client's own handling runs with the
                // same callback.
                askGeolocation(ChildWebViewFrag.this.hostActivity, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The loading dialog is dismissed only once progress reaches 100.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWebView.setWebChromeClient(wvcc);
        mWebView.setWebViewClient(new ExtWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The primary error picks the message. The ok button, the cancel button and
                // dismissing the dialog all call handler.cancel, so the page never loads from
                // here.
                AlertDialog.Builder builder = new AlertDialog.Builder(ChildWebViewFrag.this.hostActivity);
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
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A navigation counts as a redirect when the URL is non-empty and there is no
                // hit-test result or its type is UNKNOWN_TYPE. Such a URL is reloaded here with
                // headers chosen for its host.
                WebView.HitTestResult hr = view.getHitTestResult();

                boolean isClickRedirect = false;
                if (TextUtils.isEmpty(url) || (hr != null && hr.getType() != WebView.HitTestResult.UNKNOWN_TYPE)) {
                    isClickRedirect = false;
                } else {
                    isClickRedirect = true;
                }

                if (isClickRedirect) {
                    view.loadUrl(url, buildRequestHeaders(url));
                    return true;
                } else {
                    // this.url follows the navigation only when it already holds a value, so
                    // reloadUrl later reloads the last followed page.
                    if (!TextUtils.isEmpty(ChildWebViewFrag.this.url)) {
                        ChildWebViewFrag.this.url = url;
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        reloadUrl();
    }

    @Override
    public void releaseOnDestroy()
    {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        hideMainTabView();
        setStatusBarDefault();
        // WYResearchActivity.instance must be non-null here, since it is used without a check.
        WYResearchActivity.instance.setBottomBarVisible(true);
    }

    /**
     * Each method posts its argument with a fixed what code. Of these codes, messageHandler has
     * cases for 1009 (openLinkCard), 1006 (openUserProfile) and 1014 (reload).
     */
    public class JsBridge {
        @JavascriptInterface
        public void toAppOptions(String message) {
            Message _msg = new Message();
            _msg.what = 1009;
            _msg.obj = message;
            messageHandler.sendMessage(_msg);
        }

        @JavascriptInterface
        public void toAuthorPage(String message) {
            Message _msg = new Message();
            _msg.what = 1006;
            _msg.obj = message;
            messageHandler.sendMessage(_msg);
        }

        @JavascriptInterface
        public void toCombInfo(long combId) {
            Message _msg = new Message();
            _msg.what = 1002;
            // combId is boxed as a Long; the handler turns any obj into a String with
            // String.valueOf.
            _msg.obj = combId;
            messageHandler.sendMessage(_msg);
        }

        @JavascriptInterface
        public void sendMeetingToApp(String jsonMeeting) {
            Message _msg = new Message();
            _msg.what = 1010;
            _msg.obj = jsonMeeting;
            messageHandler.sendMessage(_msg);
        }

        @JavascriptInterface
        public void sendInfoToApp(String message) {
            Message _msg = new Message();
            _msg.what = 1012;
            _msg.obj = message;
            messageHandler.sendMessage(_msg);
        }

        @android.webkit.JavascriptInterface
        public void refreshFunction() {
            Message _msg = new Message();
            _msg.what = 1014;
            messageHandler.sendMessage(_msg);
        }
    }

    /**
     * Created with the Looper of the thread that constructs the fragment, so handleMessage and the
     * page actions run on that thread.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // A null obj becomes an empty string, so the JSON parsers never receive null.
                String body = msg.obj != null ? String.valueOf(msg.obj) : "";
                switch (msg.what) {
                    case 1009:
                        openLinkCard(body);
                        break;
                    case 1006:
                        openUserProfile(body);
                        break;
                    case 1014:
                        // The reload waits until the queue is idle; returning false removes the
                        // idle handler after that one run.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                reloadUrl();
                                return false;
                            }
                        });
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Fills homeHost from the URL if it is still unset, for when url was assigned without setUrl.
     * A null url loads nothing.
     */
    public void reloadUrl() {
        String url = this.url;
        if (url != null && homeHost == null) {
            homeHost = Uri.parse(url).getHost();
        }
        if (url != null)
            mWebView.loadUrl(url, buildRequestHeaders(url));

    }

    public final void openUserProfile(String params) {
        try {
            // For {"uid":123,"authorType":19} it logs the tracking event and opens the special
            // author page for 123. A missing or null uid stays 0 and nothing opens. Parse errors
            // are caught and printed.
            JsonObject obj = gson.fromJson(params, JsonObject.class);
            if (obj != null) {
                long uid = 0;
                if (obj.has("uid")) {
                    JsonElement _el = obj.get("uid");
                    if (!_el.isJsonNull()) {
                        uid = _el.getAsLong();
                    }
                }
                int authorType = 0;
                if (obj.has("authorType")) {
                    JsonElement _et = obj.get("authorType");
                    if (!_et.isJsonNull()) {
                        authorType = _et.getAsInt();
                    }
                }
                if (uid > 0) {
                    AppUtils2.trackEvent(hostActivity, "WebView_HeadImg_Jump");
                    if(authorType == 19) {
                        AppUtils2.openSpecialAuthorPage(uid);
                    }else {
                        AppUtils2.openAuthorPage(uid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openLinkCard(String params) {
        try {
            // Only payloads with type 8 and a non-empty object.data.url open a page, e.g.
            // {"type":8,"object":{"data":{"url":"...","title":"T"}}}. The title defaults to empty.
            JsonObject obj = gson.fromJson(params, JsonObject.class);
            if (obj != null) {
                int type = 0;
                String url = "";
                String title = "";
                if (obj.has("type")) {
                    JsonElement _el = obj.get("type");
                    if (!_el.isJsonNull()) {
                        type = _el.getAsInt();
                    }
                }
                // 8 链接卡
                if (obj.has("object") && !obj.get("object").isJsonNull()) {
                     JsonObject object = obj.get("object").getAsJsonObject();
                    if (object != null) {
                        if (object.has("relationType") && !object.get("relationType").isJsonNull()) {
                            object.get("relationType").getAsInt();
                        }
                        if (object.has("data") && !object.get("data").isJsonNull()) {
                            JsonObject data = object.get("data").getAsJsonObject();
                            if(data != null){
                                if(type == 8){
                                    if (data.has("url") && !data.get("url").isJsonNull()) {
                                        url = data.get("url").getAsString();
                                    }
                                    if (data.has("title") && !data.get("title").isJsonNull()) {
                                        title = data.get("title").getAsString();
                                    }
                                    if (!TextUtils.isEmpty(url)) {
                                        AppRouter.openWebPage(hostActivity, url, title, null, false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Recomputes homeHost on every call, unlike reloadUrl, which sets it only when it is unset.
     */
    public void setUrl(String url) {
        this.url = url;
        this.homeHost = url != null ? Uri.parse(url).getHost() : null;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel2() {

    }
}
