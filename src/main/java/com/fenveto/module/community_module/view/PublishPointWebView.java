/*
 * Hosts an editor page in a WebView and passes the point's text and data between that page and
 * native code. Page scripts call the JsBridge methods registered as hdAndroid. Each call becomes a
 * Message for the main-looper handler, which applies content and height changes or reloads the
 * page. Native code pushes data the other way by loading javascript: URLs. Every constructor runs
 * initWebView, so the view must sit in a LinearLayout: height updates cast its layout params to
 * LinearLayout.LayoutParams.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;

public class PublishPointWebView extends WebView {
    public String inputContent = "";
    /**
     * Page script calls these methods on a WebView background thread, not the UI thread. Each
     * method therefore only queues a Message, and handler later runs reload or setLayoutParams on
     * the main looper.
     */
    public class JsBridge {
        @JavascriptInterface
        public void toAppOptions(String text) {
            Message msg = new Message();
            msg.what = 1009;
            msg.obj = text;
            handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void refreshFunction() {
            Message msg = new Message();
            msg.what = 1014;
            handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void onChangeValue(String text) {
            Message msg = new Message();
            msg.what = 1012;
            msg.obj = text;
            handler.sendMessage(msg);
        }
    }
    public PublishPointWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public PublishPointWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public PublishPointWebView(Context context) {
        super(context);
        initWebView(context);
    }
    /**
     * 处理JS传递到APP的在线map
     */
    public final void applyJsonMessage(String text) {
        try {
            // A "content" string replaces inputContent, and a numeric "height" becomes the layout
            // height in pixels, so a height of 62 makes the view 62 px tall. A key that is absent
            // or JSON null leaves its current value unchanged.
            JsonObject map = JsonUtils.getGson().fromJson(text, JsonObject.class);
            if (map != null) {
                if (map.has("content")) {
                    if (!map.get("content").isJsonNull()) {
                        inputContent = map.get("content").getAsString();
                    }
                }
                if(map.has("height")){
                    if (!map.get("height").isJsonNull()){
                        int height = map.get("height").getAsInt();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                        layoutParams.height = height;
                        setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    public String getInputContent(){
        // evaluateJavascript runs asynchronously, so this method returns the inputContent held
        // before the call. The callback stores the page's JSON-encoded result only after the
        // script finishes.
        evaluateJavascript("hdAndroid.getContent()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.i("onReceiveValue:---->", value);
                inputContent = value;
            }
        });

        return inputContent;
    }
    /**
     * Bound to the main looper, so bridge calls reach view methods on the UI thread in the order
     * they were sent. A null obj becomes an empty string, not "null".
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                String messageText = "";
                if (msg.obj != null) {
                    messageText = String.valueOf(msg.obj);
                }

                switch (msg.what) {
                    case 1012: // onChangeValue
                        //messageText ={"content":"女粉丝多吗就行了","height":62}
                        applyJsonMessage(messageText);
                        break;
                    case 1014: // refreshFunction
                        reload();
                        break;
                }

            }

        }
    };

        public void addPointList(List<GroupPositionDetailData> pointList){

            // Builds hdAndroid.addSecumain(<json>) with the serialized list. A javascript: URL
            // passed to loadUrl runs that call in the loaded page instead of navigating away.
            StringBuilder sb= new StringBuilder();
            sb.append("javascript:hdAndroid.addSecumain");
            sb.append("(");
            sb.append(JsonUtils.gson(pointList));
            sb.append(")");
            loadUrl(sb.toString());
        }

        public void addPoint(GroupPositionDetailData point){

            // Same page call as addPointList, but the argument is one serialized object instead of
            // an array.
            StringBuilder sb= new StringBuilder();
            sb.append("javascript:hdAndroid.addSecumain");
            sb.append("(");
            sb.append(JsonUtils.gson(point));
            sb.append(")");

            loadUrl(sb.toString());
        }

    public final void initWebView(Context context) {
        WebSettings webSettings = this.getSettings();
        // Page debugging is switched on only when AppUtils2.envType is 0. The setting is static,
        // so it applies to every WebView in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            if (AppUtils2.envType == 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放 设置出现缩放工具 是否使用屏幕缩放
        webSettings.setUseWideViewPort(true);// 手势缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // 支持DOM  Storage
        webSettings.setDomStorageEnabled(true);
        // 置位置服务是否可用
        webSettings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        /***
         *   Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP  H5页面 以兼容模式支持 http与https混合内容（如图片、媒体）
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.setWebViewClient(new ExtWebViewClient() {

        });
        this.setWebChromeClient(new ErrorPageChromeClient() {

        });
        this.requestFocus();
        //js调用方法
        addJavascriptInterface(new JsBridge(), "hdAndroid");
        // The bridge is registered above before this load starts, so page scripts can see
        // hdAndroid from their first run. The headers from getUrlHeaders go with this request.
        this.loadUrl("https://dev.app.example/h5-tinymce/", getUrlHeaders());

        // Deferred with post because layout params are usually still unset while the constructor
        // runs. The view starts at 200 px until the page reports its own height.
        post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                layoutParams.height = 200;
                setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * 获取WebView加载的Url的请求头
     */
    public Map<String, String> getUrlHeaders() {
        // Values are read from AppUtils2 at call time, and the version gets a leading "V".
        Map<String, String> map = new HashMap<>();
        map.put("token", AppUtils2.token);
        map.put("deviceType", "1");
        map.put("clientType","1");
        map.put("appVersion", "V" + AppUtils2.appVersion);
        return map;
    }

}
