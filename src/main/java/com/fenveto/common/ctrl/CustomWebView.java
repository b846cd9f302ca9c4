/*
 * Hosts a WebView with a progress bar and a JavaScript bridge named "hdAndroid" that lets loaded
 * pages ask the app to open native screens, add calendar events, place calls or reload. Bridge
 * methods run off the main thread, so each one packs its argument into a Message with a numeric
 * code and posts it to handler, which calls one private method per code on the Looper that built
 * this view. loadPage builds the page URL with a JSON query parameter, keeps it in currentUrl and
 * loads it with getUrlHeaders; currentUrl is then reused for reloads, for link interception and
 * for routing toAppOptions actions. Navigation goes through WYResearchActivity.instance and its
 * currentFragment, so that activity must be live while pages call the bridge.
 */
package com.fenveto.common.ctrl;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import ui.scroll.ScrollChecker;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;
import app.login.WebViewFrag;
import app.chat.detail.ServiceEvaluateFragment;
import app.empower.cancel.SignInFragment;
import app.empower.cancel.UserPointsFragment;
import app.research.fragment.BondMainFragment;
import app.media.PushTipDialog;
import app.core.system.SettingsNavigator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

/**
 * Container view whose getScrollableView hands ScrollChecker this layout itself rather than the
 * inner WebView.
 */
public class CustomWebView extends LinearLayout implements ScrollChecker.ScrollableProvider {
    private Context context;
    /**
     * Public so callers can drive the WebView directly, but such loads bypass loadPage and leave
     * currentUrl unchanged.
     */
    public WebView webView;
    private ProgressBar progressBar;
    /**
     * Set only through setStopPlayCallback; play() runs after every toAuthorPage message and after
     * an activity reminder is saved, so it must be set before a page can trigger either.
     */
    private PlayCallback playCallback;
    private Gson gson = new Gson();
    /**
     * Full URL from the last loadPage call, query string included; the 1014 reload loads it again,
     * shouldOverrideUrlLoading compares clicked links against it, and handleAppAction checks
     * whether it contains "getRecommendedListApp".
     */
    private String currentUrl;

    //参数用于添加日历事件
    private long dataId;
    private String startTime;
    private String activityDesc;

    /**
     * Handler() binds to the Looper of the thread that constructs the view, so the bridge's posts
     * are handled there; codes 1001, 1010, 1011 and 1012 reach the default branch and do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // Empty messages such as those from refreshFunction, activityAdd and
                // activityRemind carry no obj, so contents becomes "" rather than "null".
                String contents = msg.obj != null ? String.valueOf(msg.obj) : "";
                // 1001、1010、1011、1012 消息不做处理
                switch (msg.what) {
                    case 1006:
                        handleAuthorPage(contents);
                        // Runs whether or not handleAuthorPage opened a page, because that method
                        // swallows its own parse errors.
                        playCallback.play();
                        break;
                    case 1003:
                        checkCalendarPermission();
                        break;
                    case 1004:
                        addCalendarEvent();
                        break;
                    case 1002:
                        // contents must be a plain decimal id, such as "42"; parseLong throws
                        // NumberFormatException on anything else, and nothing in handleMessage
                        // catches it.
                        openGroupDetail(Long.parseLong(contents));
                        break;
                    case 1008:
                        openStock(contents);
                        break;
                    case 1007:
                        openCompany(contents);
                        break;
                    case 1009:
                        handleAppAction(contents);
                        break;
                    case 1005:
                        showCallDialog(contents);
                        break;
                    case 1014:
                        // Reloads the last URL built by loadPage with fresh headers, so a token
                        // that has changed since the first load is sent in the header while the
                        // query JSON keeps the old one.
                        webView.loadUrl(currentUrl,getUrlHeaders());
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    public CustomWebView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates the layout into this LinearLayout, which must hold views with the ids webView
        // and pb_search; both fields are read right after.
        LayoutInflater.from(context).inflate(R.layout.common_webview_layout, this);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.pb_search);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //WebView调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && AppUtils2.debugFlag == 0) {
            // When debugFlag is 0, enables remote debugging for every WebView in the process, not
            // only this one, from API 19 on.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap; the call exists from API 17, hence the version
            // check.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        // Together with overview mode below, lays the page out at its declared viewport width and
        // then zooms out so the whole width fits the view.
        webSettings.setUseWideViewPort(true); //关键点
        webSettings.setLoadWithOverviewMode(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // Needed for pages that use localStorage or sessionStorage.
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Allows some http resources on https pages from API 21, where the setting first
            // exists.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.requestFocus();
        // Exposes JsBridge as window.hdAndroid; from API 17 only its @JavascriptInterface methods
        // can be called from the page.
        webView.addJavascriptInterface(new JsBridge(), "hdAndroid");
        ErrorPageChromeClient webChromeClient = new ErrorPageChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100; any other value shows it again, so a
                // second load brings it back.
                if (newProgress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(VISIBLE);
                }

            }
        };
        webView.setWebChromeClient(webChromeClient);

        ExtWebViewClient webViewClient = new ExtWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                // Matched by suffix only: "x.pdf" goes to an external viewer through ACTION_VIEW,
                // but "x.pdf?v=1" does not match and loads normally.
                if (view != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith(".docx"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WYResearchActivity.instance.startActivity(intent);
                } else {
                    super.onLoadResource(view, url);
                }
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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // While the dataId field is positive, every link click opens
                // ServiceEvaluateFragment with dataType 8 and the live flag, then still returns
                // the base client's decision on loading the URL here.
                if (dataId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("webview_dataId", dataId);
                    bundle.putBoolean("key_from_live",true);
                    bundle.putInt("webview_dataType", 8);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.ANIM_SLIDE);
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Any other URL that differs from currentUrl opens in a new WebViewFrag, and
                // returning true keeps this view on its page; only a URL equal to currentUrl loads
                // in place.
                if (!url.equals(currentUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.ANIM_SLIDE);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private boolean checkUrlNavigation(String url) {
        if (url.equals("app://601:{}")) {
            String signTag = SignInFragment.class.getName();
            String pointTag = UserPointsFragment.class.getName();
            FragmentManager manager = WYResearchActivity.instance.getSupportFragmentManager();
            // Neither page being in the manager skips the back stack search and falls through to
            // the reset at the end.
            boolean needGetInfo = (manager.findFragmentByTag(signTag) == null && manager.findFragmentByTag(pointTag) == null);
            if (!needGetInfo) {
                int stackCount = manager.getBackStackEntryCount();
                // Looks at the entry just under the top one. With a stack of A, SignIn, Web (count
                // 3), index 1 is SignIn, so isPoint is false and the stack pops back to SignIn,
                // keeping it.
                if (stackCount >= 2) {
                    int index = stackCount - 2;
                    String currentTag = manager.getBackStackEntryAt(index).getName();
                    String destTag = signTag;
                    boolean isPoint;
                    if (currentTag.equals(signTag)) {
                        isPoint = false;
                    } else if (currentTag.equals(pointTag)) {
                        // A points page under the top is checked for a sign-in page under it:
                        // SignIn, Points, Web pops back to SignIn, while X, Points, Web pops
                        // Points as well and returns true.
                        if (stackCount >= 3) {
                            index = stackCount - 3;
                            currentTag = manager.getBackStackEntryAt(index).getName();
                            if (currentTag.equals(signTag)) {
                                isPoint = false;
                            } else {
                                destTag = pointTag;
                                isPoint = true;
                            }
                        } else {
                            destTag = pointTag;
                            isPoint = true;
                        }
                    } else {
                        // Neither tag matches, so the null currentTag skips the pop and control
                        // reaches the reset below.
                        destTag = null;
                        currentTag = null;
                        isPoint = true;
                    }
                    if (!TextUtils.isEmpty(currentTag)) {
                        ResearchBaseFragment fragment;
                        if (isPoint) {
                            // When the points page is popped too, the page that will show is the
                            // one under it, or the activity's previousFragment when the points
                            // page was the bottom entry.
                            fragment = index - 1 >= 0
                                    ? (ResearchBaseFragment) manager.findFragmentByTag(manager.getBackStackEntryAt(index - 1).getName())
                                    : WYResearchActivity.instance.previousFragment;
                        } else {
                            fragment = (ResearchBaseFragment) manager.findFragmentByTag(currentTag);
                        }
                        // currentFragment is switched before the pop, so later setSavedArgs and
                        // navigation calls reach the page that will be visible.
                        WYResearchActivity.instance.currentFragment = fragment;
                        WYResearchActivity.instance.currentFragment.restorePendingLogs(null);
                        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, which also removes
                        // destTag's own entry; flag 0 leaves that page on top.
                        manager.popBackStack(destTag, isPoint ? 1 : 0);
                        return isPoint;
                    }
                }
            }
            WYResearchActivity.instance.currentFragment.setSavedArgs(null);
            WYResearchActivity.instance.currentFragment.resetMainTab();
        }
        return true;
    }

    //调用webview加载url时，尽量调用该方法
    public void loadPage(String urlStr, int searchType, int topTabFlag, long dataId) {
        // A HashMap gives no fixed key order, so the JSON's key order may vary between runs; the
        // server must read it by name.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("deviceType", 1);
        paramsMap.put("dataId", dataId);
        paramsMap.put("searchType", searchType);
        paramsMap.put("topTabFlag", topTabFlag);
        String jsonStr = gson.toJson(paramsMap);
        // String.replace swaps every "InvestmentAssistant" in the base URL for "iaweb"; Uri.encode
        // then percent-encodes the braces, quotes and colons of the JSON so it fits in one query
        // value.
        currentUrl = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + urlStr + "?" + AppUtils2.urlParamName + "=" + Uri.encode(jsonStr);
        webView.loadUrl(currentUrl, getUrlHeaders());
    }

    /**
     * Expects JSON of the form {"type": n, "object": {"data": {...}}}; a missing or null type
     * becomes 0 and only type 8 does anything. Wrong JSON shapes make getAsJsonObject or getAsInt
     * throw, and the catch below prints and ends.
     */
    private void handleAppAction(String contents) {
        try {
            JsonObject jsonObject = gson.fromJson(contents, JsonObject.class);
            if (jsonObject != null) {
                int type = 0;
                if (jsonObject.has("type")) {
                    JsonElement typeJson = jsonObject.get("type");
                    type = typeJson.isJsonNull() ? 0 : typeJson.getAsInt();
                }
                if (jsonObject.has("object")) {
                    JsonElement objectJson = jsonObject.get("object");
                    if (!objectJson.isJsonNull()) {
                        JsonObject objectDic = objectJson.getAsJsonObject();
                        JsonElement dataJson;
                        if (objectDic != null && objectDic.has("data")) {
                            dataJson = objectDic.get("data");
                            if (!dataJson.isJsonNull()) {
                                JsonObject options = dataJson.getAsJsonObject();
                                if (options != null) {
                                    switch (type) {
                                        case 8: // 活动链接
                                            String url = "";
                                            if (options.has("url")) {
                                                dataJson = options.get("url");
                                                url = dataJson.isJsonNull() ? "" : dataJson.getAsString();
                                            }
                                            if (options.has("activityId")) {
                                                dataJson = options.get("activityId");
                                                // activityId 只做读取，不使用
                                                if (!dataJson.isJsonNull()) {
                                                    dataJson.getAsInt();
                                                }
                                            }
                                            String title = "";
                                            if (options.has("title")) {
                                                dataJson = options.get("title");
                                                title = dataJson.isJsonNull() ? "" : dataJson.getAsString();
                                            }
                                            if (currentUrl != null && currentUrl.contains("getRecommendedListApp")) {
                                                if (!TextUtils.isEmpty(url)) {
                                                    if (checkUrlNavigation(url)) {
                                                        Bundle args = null;
                                                        if (url.equals("app://203:{}")) {
                                                            args = new Bundle();
                                                            args.putBoolean("key_gold_group_tele_search", true);
                                                        }
                                                        AppRouter.open(context, url, title, args);
                                                    }
                                                }
                                            } else {
                                                handleActivityUrl(url);
                                            }
                                            break;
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
     * Builds a new map each call with token, deviceType "1", clientType "1" and the app version
     * prefixed with "V", such as "V5.2.0" for "5.2.0"; loadPage and the 1014 reload both send it.
     */
    public Map<String, String> getUrlHeaders() {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("token", AppUtils2.token);
        headersMap.put("deviceType", "1");
        headersMap.put("clientType", "1");
        headersMap.put("appVersion", "V" + AppUtils2.appVersion);
        return headersMap;
    }

    private void addCalendarEvent() {
        // Requests both calendar permissions together through AndPermission; the granted action
        // runs only once all of them are held.
        AndPermission.with(context).runtime().permission("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Does nothing unless the dataId field is positive and startTime is non-empty.
                if (dataId <= 0
                        || startTime == null
                        || startTime.length() <= 0) {
                    return;
                }
                // The settings hint is shown, but the event is still saved afterwards.
                if (!SettingsNavigator.isCalendarEnabled(context)) {
                    PushTipDialog.showPushTip(context, 4);
                }
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mActivityID = dataId;
                activityInfo.mStartTime = startTime;
                // Stores "" back into the field, so a null description is replaced for later calls
                // too.
                if (activityDesc == null || activityDesc.length() <= 0) {
                    activityDesc = "";
                }
                activityInfo.mActivityDesc = activityDesc;
                MeetingInfo meetingInfo = CalendarReminder.getInstance(context).toMeetingInfo(activityInfo);
                long event_id = CalendarReminder.getInstance(context).saveEvent(meetingInfo);
                // saveEvent returns -1 on failure; any other id opens that event with the
                // meeting's start and end times.
                if (event_id != -1) {
                    CalendarReminder.getInstance(context).openEvent(event_id, meetingInfo.dtstart, meetingInfo.dtend);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // A permission the user has always denied can only be granted in system settings,
                // so the app's settings screen is opened with request code 0; otherwise a toast
                // explains the refusal.
                if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                    AndPermission.with(context).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(context, "拒绝后您将无法使用该功能");
                }
            }
        }).start();
    }

    private void checkCalendarPermission() {
        // Accounts of type 3 only see an info dialog and get no event; message 1004 calls
        // addCalendarEvent directly and skips this check.
        if (AppUtils2.userInfo.accountType == 3) {
            //该客户没有添加日程的权限
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setTitle(R.string.string_hint);
            builder.setMessage(R.string.string_custom_account_calendar_tip);
            builder.setPositiveButton(R.string.string_i_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            CustomDialog dialog = builder.showDialog();
            builder.setGravity(Gravity.CENTER);
            AppUtils2.showDialog(dialog);
            return;
        }
        addCalendarEvent();
    }

    private void showCallDialog(String numberStr) {
        // Blank or all-space numbers end here, after trimming, before any dialog is built.
        final String fnumberStr = numberStr.trim();
        if (fnumberStr.length() <= 0) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.string_call);
        builder.setMessage("请确认是否拨打" + fnumberStr + "的电话号码？");
        builder.setPositiveButton(R.string.common_positive_2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only checks CALL_PHONE and never requests it; when it is missing a toast is
                // shown and the dialog stays open.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastHelper.showShortToast(context,"请允许app打开通话权限后使用该功能");
                    return;
                }
                // ACTION_CALL places the call at once with the "tel:" URI, with no dialer screen
                // in between.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fnumberStr));
                WYResearchActivity.instance.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.showDialog();
        AppUtils2.showDialog(dialog);
    }

    /**
     * Expects {"uid": n, "authorType": n}; a missing or non-positive uid opens nothing, authorType
     * 19 opens the org page and any other value the author page. Parse errors are ignored
     * silently.
     */
    private void handleAuthorPage(String contents) {
        try {
            JsonObject jsonObj = gson.fromJson(contents, JsonObject.class);
            if (jsonObj == null) {
                return;
            }
            long uid = 0;
            int authorType = 0;
            if (jsonObj.has("uid")) {
                JsonElement json = jsonObj.get("uid");
                uid = json.isJsonNull() ? 0 : json.getAsLong();
            }
            if (jsonObj.has("authorType")) {
                JsonElement json = jsonObj.get("authorType");
                authorType = json.isJsonNull() ? 0 : json.getAsInt();
            }
            if (uid > 0) {
                if (authorType == 19) {
                    AppUtils2.openOrgPage(uid);
                } else {
                    AppUtils2.openAuthorPage(uid);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs companyCode as a number and a non-empty companyName, then opens BondMainFragment with
     * them as orgId and orgName.
     */
    private void openCompany(String contents) {
        try {
            JsonObject jsonObj = gson.fromJson(contents, JsonObject.class);
            if (jsonObj == null) {
                return;
            }
            JsonElement companyCodeJO = jsonObj.has("companyCode") ? jsonObj.get("companyCode") : null;
            JsonElement companyNameJO = jsonObj.has("companyName") ? jsonObj.get("companyName") : null;
            // An absent key leaves its element null, so this check throws and the catch ends the
            // method silently, the same outcome as a JSON null.
            if (companyCodeJO.isJsonNull() || companyNameJO.isJsonNull()) {
                return;
            }
            long companyCode = companyCodeJO.getAsLong();
            String companyName = companyNameJO.getAsString();
            if (TextUtils.isEmpty(companyName)){
                return;
            }
            Bundle args = new Bundle();
            args.putLong("orgId", companyCode);
            args.putString("orgName", companyName);
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(), AppUtils2.ANIM_SLIDE);
        } catch (Exception e) {
        }
    }

    private void handleActivityUrl(String url) {
        String[] typeAndData = url.split(":");
        String type = "";
        if (typeAndData != null && typeAndData.length >= 2) {
            type = typeAndData[0] + ":" + typeAndData[1] + ":";
            String typeStr = typeAndData[1];
            typeStr = typeStr.replace("//", "");
            try {
                Integer.parseInt(typeStr);
            } catch (Exception e) {
            }
        }
        if (type.length() > 0) {
            // Cutting by prefix length instead of joining the later pieces keeps the colons inside
            // the JSON, leaving {"activityId":12,"isEnd":0} in the example.
            String hdInfo = url.substring(type.length());
            if (hdInfo != null) {
                Gson gson = new Gson();
                ActivityInfo activityData = new ActivityInfo();
                try {
                    JsonObject jsonObj = gson.fromJson(hdInfo, JsonObject.class);
                    if (jsonObj != null) {
                        if (jsonObj.has("activityId")
                                && !jsonObj.get("activityId").isJsonNull()) {
                            activityData.mActivityID = jsonObj.get("activityId").getAsLong();
                        }
                        if (jsonObj.has("isEnd")
                                && !jsonObj.get("isEnd").isJsonNull()) {
                            activityData.mIsEnd = jsonObj.get("isEnd").getAsInt();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a positive activityId saves the reminder and calls playCallback; a failed
                // parse leaves it at its default and skips both.
                if (activityData.mActivityID > 0) {
                    AppUtils2.saveActivityRemind(activityData);
                    playCallback.play();
                }
            }
        }
    }

    /**
     * Uses replaceFragment with no slide animation, unlike the other navigations here.
     */
    private void openGroupDetail(long combID) {
        Bundle bundle = new Bundle();
        bundle.putLong(GroupDetailNewFrag.ARG_COMB_ID, combID);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
    }

    /**
     * innerCode, secuAbbr and secuCode are needed, with the same absent-key behaviour as
     * openCompany, while secuClass is optional; the entity is passed to AppUtils2.saveSecu.
     */
    private void openStock(String contents) {
        try {
            JsonObject jsonObj = gson.fromJson(contents, JsonObject.class);
            if (jsonObj == null) {
                return;
            }
            JsonElement innerCode = jsonObj.has("innerCode") ? jsonObj.get("innerCode") : null;
            JsonElement secuName = jsonObj.has("secuAbbr") ? jsonObj.get("secuAbbr") : null;
            JsonElement secuCode = jsonObj.has("secuCode") ? jsonObj.get("secuCode") : null;
            JsonElement secuType = jsonObj.has("secuClass") ? jsonObj.get("secuClass") : null;
            if (innerCode.isJsonNull() || secuName.isJsonNull() || secuCode.isJsonNull()) {
                return;
            }
            BaseSecuEntity secuEntity = new BaseSecuEntity();
            secuEntity.setInnerCode(innerCode.getAsInt());
            secuEntity.setSecuAbbr(secuName.getAsString());
            secuEntity.setSecuCode(secuCode.getAsString());
            if (secuType != null && !secuType.isJsonNull()) {
                secuEntity.setSecuClass(secuType.getAsInt());
            }
            AppUtils2.saveSecu(secuEntity);
        } catch (Exception e) {
        }

    }

    public void setStopPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    @Override
    public View getScrollableView() {
        return this;
    }

    /**
     * Callback that this view triggers after author page handling and after an activity reminder
     * is saved.
     */
    public interface PlayCallback {
        void play();
    }

    /**
     * Each method is called from a WebView background thread and only posts a Message to handler,
     * so no view or fragment work runs on that thread.
     */
    private class JsBridge {
        private JsBridge() {
        }

        /**
         * 发送的消息不做处理，始终返回1
         */
        @JavascriptInterface
        public int payGoods(String contents) {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = contents;
            handler.sendMessage(msg);
            // Returns 1 to the page at once, before and regardless of the handler, which ignores
            // code 1001.
            return 1;
        }

        /**
         * 通知webview发起刷新操作
         */
        @JavascriptInterface
        public void refreshFunction() {
            Message msg = new Message();
            msg.what = 1014;
            // Carries no payload; the reload uses currentUrl as built by the last loadPage call.
            handler.sendMessage(msg);
        }

        /**
         * 跳转到作者主页
         *
         * @param contents 跳转的用户基本信息
         */
        @JavascriptInterface
        public void toAuthorPage(String contents) {
            Message msg = new Message();
            msg.what = 1006;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 点击文章底部或者文章详情中把活动添加到手机日历
         */
        @JavascriptInterface
        public void activityAdd() {
            // Code 1003 goes through the account type check before adding the event.
            handler.sendEmptyMessage(1003);
        }

        /**
         * 点击文章底部或者文章详情中把活动提醒手机
         */
        @JavascriptInterface
        public void activityRemind() {
            // Code 1004 requests calendar permissions directly, skipping the account type check.
            handler.sendEmptyMessage(1004);
        }

        /**
         * 跳转到app内的组合详情页面
         */
        @JavascriptInterface
        public void toCombInfo(String contents) {
            Message msg = new Message();
            msg.what = 1002;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 跳转到app内的股票详情页
         */
        @JavascriptInterface
        public void toAppStock(String contents) {
            Message msg = new Message();
            msg.what = 1008;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 跳转到app内的公司主页
         */
        @JavascriptInterface
        public void toAppCompany(String contents) {
            Message msg = new Message();
            msg.what = 1007;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 处理网页传来的跳转参数
         */
        @JavascriptInterface
        public void toAppOptions(String contents) {
            Message msg = new Message();
            msg.what = 1009;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 发送的消息不做处理
         */
        @JavascriptInterface
        public void sendMeetingToApp(String contents) {
            Message msg = new Message();
            msg.what = 1010;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 发送的消息不做处理
         */
        @JavascriptInterface
        public void sendReportInfoToApp(String contents) {
            Message msg = new Message();
            msg.what = 1011;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * 引导用户发起拨打电话
         */
        @JavascriptInterface
        public void callPhone(String contents) {
            // Only null is filtered here; blank strings are posted and then dropped by
            // showCallDialog after trimming.
            if (contents == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 1005;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

        /**
         * Defined so page calls to it do not fail, but it does nothing.
         */
        @JavascriptInterface
        public void sendActivityInfoToApp(String contents) {
        }

        /**
         * 发送的消息不做处理
         */
        @JavascriptInterface
        public void sendInfoToApp(String contents) {
            Message msg = new Message();
            msg.what = 1012;
            msg.obj = contents;
            handler.sendMessage(msg);
        }

    }

    /** The stock-pool page of one pool (dataId = pool id); same parameters as loadPage. */
    public void loadStockPoolPage(String urlStr, int searchType, int topTabFlag, long dataId) {
        // Delegates so the URL format and currentUrl are set in one place; reloads and link
        // interception then use this stock pool URL.
        loadPage(urlStr, searchType, topTabFlag, dataId);
    }
}
