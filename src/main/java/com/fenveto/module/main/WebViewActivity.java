/*
 * Hosts a web page in a WebView under a title bar with back and close controls, and lets that page
 * call into the app through a JavaScript bridge named hdAndroid. onCreate reads the start URL and
 * title from the intent and records the start URL's host. It then builds the title bar and the
 * WebView, which loads the URL with a token header. Bridge calls are posted as messages to
 * messageHandler and run on the main thread only while the current page's host matches that
 * recorded host. Results go back to the page by loading javascript: URLs that call
 * hdAndroid.noticeClose or hdAndroid.payCallBack.
 */
package com.fenveto.module.main;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.basecontainers.BaseActivity;
import com.fenveto.common.ctrl.VTitleBar;

import java.util.HashMap;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    // ==================== 常量 ====================
    private static final int MSG_PAY_GOODS = 1001;
    private static final int MSG_TO_COMB_INFO = 1002;
    private static final int MSG_TO_APP_OPTIONS = 1009;
    private static final int MSG_REFRESH_FUNCTION = 1014;

    /**
     * Sent as "status" in payCallBack: success when the returned code is "9000", fail for any
     * other code.
     */
    private static final String STATUS_PAY_SUCCESS = "1008";
    private static final String STATUS_PAY_FAIL = "1007";

    // ==================== 视图控件 ====================
    public VTitleBar titleBar = null;
    public WebView webView;
    public ProgressBar progressBar;
    public TextView titleRightView;

    // ==================== 工具库 ====================
    public Gson gson = new Gson();

    // ==================== 数据字段 ====================
    public String titleName = "";
    public String url;
    /**
     * Host of the intent's start URL. When there is no URL it is null, so isHomeHost is false for
     * every page: no bridge message runs and no navigation gets the token header.
     */
    private String homeHost;
    /**
     * When true, a RESULT_OK from a child activity closes this screen as well, instead of
     * reporting a payment result to the page.
     */
    public boolean fromSimuCombDetail = false;

    /**
     * Filled by parseGoodsInfo from page JSON; goodsId and goodsType are echoed back in
     * payCallBack. Keys missing from the JSON keep their previous values.
     */
    public double price = 0.0;
    public int count = 0;
    public String goodsId = "";
    public int goodsType = 0;
    public String statusCode = "";

    // ==================== 生命周期方法 ====================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_window);

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            // The host is taken once here, so later navigation never changes the host that
            // isHomeHost compares against.
            homeHost = url != null ? Uri.parse(url).getHost() : null;
            intent.getIntExtra("backBtnType", 0);
            titleName = intent.getStringExtra("titleName");
            fromSimuCombDetail = intent.getBooleanExtra("fromSimuCombDetail", false);
        }
        // The title bar is built first because the WebView callbacks set in initView write to
        // titleBar. At this point webView is still null, so updateBackButton hides the close
        // button.
        initTitleBar();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle();
    }

    @Override
    public void onDestroy() {
        // Teardown stops loading, drops both clients, detaches the view from its parent, then
        // destroys it. webView is nulled so that later checks in messageHandler and
        // updateBackButton skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        // Drops any queued bridge messages so none of them runs after the activity is gone.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page gets noticeClose on every back press, including presses that only step back in
        // web history.
        sendCloseNotice();
        // Web history is used up first; the activity closes only when there is no page left to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            updateBackButton();
        } else {
            super.onBackPressed();
        }
    }

    // ==================== 初始化方法 ====================

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        titleBar = findViewById(R.id.titlebar);
        // The intent title is shown only when it is non-empty; the page's own title later replaces
        // it through onReceivedTitle and onPageFinished.
        if (titleName != null && titleName.length() > 0) {
            titleBar.setTitle(titleName);
        }
        titleBar.setVTitleBarBackground(getResources().getColor(R.color.white));
        titleBar.setTitleColor(getResources().getColor(R.color.app_main));
        // The back arrow routes through onBackPressed, so it follows the same history-first rule
        // as the hardware back key.
        titleBar.addTopTextViewNoRightPad(null, R.mipmap.back_left1, v -> onBackPressed());

        // The close button exits the whole screen whatever the history holds, after notifying the
        // page. updateBackButton shows it only while history exists.
        titleRightView = titleBar.addTopTextViewWithSize(getString(R.string.close_btn), -1, 15, v -> {
            sendCloseNotice();
            finish();
        });
        if (titleRightView != null) {
            titleRightView.setTextColor(getResources().getColor(R.color.app_main));
        }

        updateBackButton();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void initView() {
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are needed for the page's scripts and the hdAndroid bridge.
        // Wide viewport with overview mode fits the page to the screen width, and zoom works by
        // gesture with no on-screen controls.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);

        webView.requestFocus();
        progressBar = findViewById(R.id.webview_pb);

        // 设置WebChromeClient和WebViewClient
        ErrorPageChromeClient wcc = new ErrorPageChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while loading and hidden once progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (titleBar != null) {
                    // Storing the page title in titleName makes updateBackButton redraw the page
                    // title instead of the intent title.
                    titleName = pageTitle;
                    titleBar.setTitle(titleName);
                    titleBar.setTitleColor(getResources().getColor(R.color.app_main));
                }
            }
        };
        webView.setWebChromeClient(wcc);

        WebViewClient webViewClient = new ExtWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String sUrl) {
                if (view != null) {
                    // Document URLs ending in .pdf, .doc or .docx open in an external viewer
                    // through ACTION_VIEW and are not passed to the superclass; if no app handles
                    // them the error is only printed. The match is case-sensitive and includes the
                    // query string, so "a.PDF" or "a.pdf?x=1" load normally.
                    if (sUrl.endsWith(".pdf") || sUrl.endsWith(".doc") || sUrl.endsWith(".docx")) {
                        Uri uri = Uri.parse(sUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        super.onLoadResource(view, sUrl);
                    }
                } else {
                    super.onLoadResource(view, sUrl);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // After each load the title is taken from the document, and the close button is
                // re-evaluated because history may have grown.
                if (webView != null && titleBar != null) {
                    titleName = webView.getTitle();
                    titleBar.setTitle(titleName);
                }
                updateBackButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // The URL is loaded here only when the WebView reports no hit-test result; every
                // other case goes to the superclass. Same-host URLs get the token header: from a
                // start URL on host A, a path on A carries "token", while a link to host B loads
                // without it.
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    if (isHomeHost(url)) {
                        view.loadUrl(url, getExtraHeaders());
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);

        // 注入JS接口
        webView.addJavascriptInterface(new JsBridge(), "hdAndroid");
        // The page loads last so that both clients and the bridge are in place before the first
        // request.
        loadPageUrl();
    }

    // ==================== 业务方法 ====================

    /**
     * 加载页面URL
     */
    public final void loadPageUrl() {
        // When the intent had no URL, nothing loads and the page stays blank.
        if (url != null)
            webView.loadUrl(url, getExtraHeaders());
    }

    /**
     * 更新关闭按钮显示
     */
    public final void updateBackButton() {
        if (titleRightView == null || titleBar == null) {
            return;
        }
        TextView titleView = titleBar.getTitleView();
        // With history, the close button appears and the title narrows to 8 ems to make room;
        // without history the button is hidden and the title gets 10 ems. The text is re-set from
        // titleName in both cases.
        if (webView != null && webView.canGoBack()) {
            titleRightView.setVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setMaxEms(8);
                titleView.setText(titleName);
            }
        } else {
            titleRightView.setVisibility(View.GONE);
            if (titleView != null) {
                titleView.setMaxEms(10);
                titleView.setText(titleName);
            }
        }
    }

    /**
     * 发送关闭通知
     */
    public final void sendCloseNotice() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", Integer.valueOf(0));
        // Calls the page's hdAndroid.noticeClose with {"status":0} by evaluating a javascript: URL
        // in the current page.
        webView.loadUrl("javascript:hdAndroid.noticeClose(" + jsonObject.toString() + ")");
    }

    /**
     * 通知支付结果
     */
    public final void notifyPayResult(String code) {
        // For example "9000" gives status "1008", and any other code such as "6001" gives "1007".
        String status = code.equals("9000") ? STATUS_PAY_SUCCESS : STATUS_PAY_FAIL;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", goodsId);
        jsonObject.addProperty("type", goodsType);
        jsonObject.addProperty("status", status);
        webView.loadUrl("javascript:hdAndroid.payCallBack(" + jsonObject.toString() + ")");
    }

    /**
     * 显示电话号码输入对话框
     */
    public final void showPhoneDialog() {
        // Logged-in users go straight to feedback with no phone number. Guests use the saved phone
        // number if one is configured; otherwise they are asked to type one.
        if (AppUtils2.loggedIn) {
            AppUtils.openFeedback(this, null);
            return;
        }

        String confStr = UserPrefs.getConfigString(this, "key_guest_phone_num", "");
        if (confStr == null || confStr.trim().length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.phonenum_input, null);
            builder.setView(layout);
            final EditText phoneInput = (EditText) layout.findViewById(R.id.phoneInput);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String phone = phoneInput.getText().toString();
                    // Any input of 11 or more characters after trimming is accepted. Shorter input
                    // shows an error toast, and the dialog closes without opening feedback.
                    if (phone != null && phone.trim().length() >= 11) {
                        AppUtils.openFeedback(WebViewActivity.this, phone);
                    } else {
                        Toast.makeText(WebViewActivity.this.getApplicationContext(), R.string.phone_err, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        } else {
            AppUtils.openFeedback(this, confStr);
        }
    }

    /**
     * 处理JSON动作消息
     */
    public final void handleJsonAction(String jsonStr) {
        try {
            // Only "type": 1 acts, by starting the phone flow. A missing, null or other type does
            // nothing, and malformed JSON is swallowed by the catch.
            JsonObject jsonObject = gson.fromJson(jsonStr, JsonObject.class);
            if (jsonObject != null) {
                int type = 0;
                if (jsonObject.has("type")) {
                    JsonElement mTypeEl = jsonObject.get("type");
                    if (!mTypeEl.isJsonNull())
                        type = mTypeEl.getAsInt();
                }
                if (type == 1) {
                    showPhoneDialog();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 解析商品信息
     */
    public final void parseGoodsInfo(String jsonStr) {
        try {
            // Each key is optional, and an absent key leaves the field as it was. A JSON error
            // logs, shows a toast and skips onGoodsParsed, so fields set before the failing key
            // stay updated.
            JSONObject jsonObject = new JSONObject(jsonStr);

            if (jsonObject.has("name")) {
                jsonObject.getString("name");
            }
            if (jsonObject.has("price")) {
                price = jsonObject.getDouble("price");
            }
            if (jsonObject.has("count")) {
                count = jsonObject.getInt("count");
            }
            if (jsonObject.has("id")) {
                goodsId = jsonObject.getString("id");
            }
            if (jsonObject.has("type")) {
                goodsType = jsonObject.getInt("type");
            }

            // Reached only when the whole object has been read without a JSON error.
            onGoodsParsed();
        } catch (JSONException e) {
            e.printStackTrace();
            AppLog.logInfo(getString(R.string.shop_jsonexpt) + e.getMessage(), true);
            Toast.makeText(this, R.string.shop_jsonexpt, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 商品信息解析完成回调
     */
    public final void onGoodsParsed() {
    }

    /**
     * 通过结果码关闭页面
     */
    public final void finishWithResult(long resultId) {
        // Returns RESULT_OK with an empty intent to the caller.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 应用状态栏样式
     */
    public void applyStatusBarStyle() {
        // Applies only on API 23 and above: a white status bar with dark icons, and
        // LAYOUT_FULLSCREEN lets content draw under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN); // 状态栏白底黑字
        }
    }

    // ==================== Activity结果处理 ====================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancels leave the page as it is. Without
        // fromSimuCombDetail, the child's "statusCode" extra is forwarded to the page as a payment
        // result.
        if (resultCode == RESULT_OK) {
            if (fromSimuCombDetail) {
                setResult(RESULT_OK);
                finish();
            } else {
                if (data != null) {
                    statusCode = data.getStringExtra("statusCode");
                    notifyPayResult(statusCode);
                }
            }
        }
    }

    // ==================== JavaScript桥接类 ====================

    public class JsBridge {
        /**
         * Bridge methods are called off the main thread, so each one only wraps its argument in a
         * Message for messageHandler; the host check and the work both happen there.
         */
        @JavascriptInterface
        public void toCombInfo(String str) {
            Message msg = new Message();
            msg.what = MSG_TO_COMB_INFO;
            msg.obj = str;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public int payGoods(String goodsInfo) {
            Message msg = new Message();
            msg.what = MSG_PAY_GOODS;
            msg.obj = goodsInfo;
            messageHandler.sendMessage(msg);
            // Returns 1 to the page at once: the request was queued, not that payment happened.
            return 1;
        }

        @JavascriptInterface
        public void toAppOptions(String param) {
            Message msg = new Message();
            msg.what = MSG_TO_APP_OPTIONS;
            msg.obj = param;
            messageHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void refreshFunction() {
            Message msg = new Message();
            msg.what = MSG_REFRESH_FUNCTION;
            messageHandler.sendMessage(msg);
        }
    }

    // ==================== 消息处理 ====================

    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message is acted on only while webView exists and the current page is on the start
            // URL's host; otherwise it is dropped. A null obj becomes "".
            if (msg != null && webView != null && isHomeHost(webView.getUrl())) {
                String s = msg.obj != null ? String.valueOf(msg.obj) : "";
                switch (msg.what) {
                    case MSG_PAY_GOODS:
                        parseGoodsInfo(s);
                        break;
                    case MSG_TO_COMB_INFO:
                        try {
                            // toCombInfo's text must parse as a long, such as "42"; text like
                            // "abc" is printed and ignored.
                            finishWithResult(Long.parseLong(s));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case MSG_TO_APP_OPTIONS:
                        handleJsonAction(s);
                        break;
                    case MSG_REFRESH_FUNCTION:
                        loadPageUrl();
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    private boolean isHomeHost(String pageUrl) {
        // Returns false when there is no start host or the URL is empty.
        if (homeHost == null || TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        // The comparison ignores case, so two hosts that differ only in letter case match.
        return host != null && host.equalsIgnoreCase(homeHost);
    }

    public Map<String, String> getExtraHeaders() {
        // A new map is built on each call with the current login token under "token". Callers add
        // it only for the start URL and for same-host URLs.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("token", AppUtils2.token);
        return extraHeaders;
    }
}
