/*
 * Shows an activity's detail page in a WebView and leaves it either by stepping back through web
 * history or by returning to the previous screen. The page URL carries the token, the activity id
 * and a device type as one URL-encoded JSON query value. The activity id and type are read from
 * the launch Bundle, and the type selects the title before base initialisation runs. Entering the
 * page starts "H19" page tracking and, on Android 6.0 and later, requests fine location
 * permission. Leaving the page sends the display log and ends the tracking.
 */
package app.chat.detail;
import com.fenveto.R;
import app.parser.JsonUtils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;
import com.yanzhenjie.permission.AndPermission;

public class ActivityDetailFragment extends WebViewFrag {

    /**
     * Stays -1 unless the launch Bundle supplies a type, and -1 matches no case in
     * setTitleForType.
     */
    public int activityType = -1;
    public String pageName = "ActivityDetailFrag";

    @Override
    public void loadPageWithToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("activityId", activityId);
        params.put("deviceType",1);
        String paramsJson = JsonUtils.toJson(params);
        // The whole parameter map goes as one JSON string under the single query key
        // requestParamKey. It is appended URL-encoded.
        String url = AppUtils2.activityDetailUrl+"?"+AppUtils2.requestParamKey+"=" + Uri.encode(paramsJson);
        // getRequestParams() is passed to loadUrl as the second argument, alongside the URL.
        webView.loadUrl(url, getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle saved) {
        super.restorePendingLogs(saved);
        if(saved == null) {
            return;
        }
        // The activity id is stored in the inherited activityId field, which loadPageWithToken and
        // navigateBack read later.
        if (saved.containsKey("key_my_activity_activity_id")) {
            activityId = saved.getLong("key_my_activity_activity_id");
        }
        if (saved.containsKey("key_my_activity_activity_type")) {
            this.activityType = saved.getInt("key_my_activity_activity_type");
        }
        if (saved.containsKey("key_page_from")){
            int pageFrom = saved.getInt("key_page_from");
        }
    }

    @Override
    public void navigateBack(boolean back) {
        // The fragment is left when back is forced, when there is no WebView, or when the WebView
        // has no history; otherwise only one web page is popped.
        if(back || webView == null || !webView.canGoBack()){
            hostActivity.getSupportFragmentManager();
            Bundle savedArgs = null;
            // A result Bundle is built only when pendingAction is non-zero, and it carries the
            // activity id and that action; with zero, null arguments are handed back.
            if(pendingAction != 0) {
                savedArgs = new Bundle();
                savedArgs.putLong("key_my_activity_activity_id", activityId);
                savedArgs.putInt("key_my_activity_operate_type", pendingAction);
            }
            setSavedArgs(savedArgs);

            super.resetMainTab();
        }else{
            webView.goBack();
        }
    }

    /**
     * Maps activityType to a title string; any type outside 6, 7, 8, 11 and 12 leaves titleText
     * unchanged.
     */
    public final void setTitleForType() {
        switch (activityType) {
            case 6:
                titleText = hostResources.getString(R.string.title_text);
                break;
            case 7:
                titleText = hostResources.getString(R.string.activity_detail_title_text_4);
                break;
            case 8:
                titleText = hostResources.getString(R.string.activity_detail_title_text_2);
                break;
            case 11:
                titleText = hostResources.getString(R.string.activity_detail_title_text_3);
                break;
            case 12:
                titleText = hostResources.getString(R.string.activity_detail_title_text);
                break;
        }
    }

    public final void requestLocationPermission() {
        AndPermission.with(hostActivity).runtime().permission("android.permission.ACCESS_FINE_LOCATION").start();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initAfterCreate() {
        // Runs before the base initialisation, so titleText already holds the type-specific title
        // when the base setup runs.
        setTitleForType();
        super.initAfterCreate();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H19");
        AppUtils2.onPageEnd("H19");
    }

    @Override
    public String getPageTag() {
        return pageName;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H19");
        AppUtils2.recordPageEvent(hostActivity, "H1");
        // Runtime permission requests exist only from API 23 (M); older releases grant permissions
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        }
    }

    @Override
    public String getEntryClassName() {
        return ActivityDetailFragment.class.getName();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
