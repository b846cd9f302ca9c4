/*
 * Opens the chat service evaluation web page. restorePendingLogs copies the saved extras into
 * inherited fields, and loadPageWithToken turns them into a JSON parameter object appended to
 * AppUtils2.serviceEvaluateUrl.
 */
package app.chat.detail;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

/**
 * 聊天服务评价页（webview）
 */
public class ServiceEvaluateFragment extends WebViewFrag {

    public String logTag = "ServiceEvaluateFrag";

    @Override
    public String getPageTag() {
        return logTag;
    }

    /**
     * 拼接参数后加载评价页
     */
    @Override
    public void loadPageWithToken() {
        // deviceType, pointId and pointGroupId are always sent. serviceId, dataType, dataId and
        // title are sent only when positive or non-empty, so a serviceId of 0 leaves that key out.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceType", 1);
        paramsMap.put("pointId", pointKeyId);
        paramsMap.put("pointGroupId", extraId);
        // The service of a chat's service card (restored from "webview_serviceId"), as the summary
        // page sends it.
        if (serviceId > 0) {
            paramsMap.put("serviceId", serviceId);
        }
        if (sourceType > 0) {
            paramsMap.put("dataType", sourceType);
        }
        if (lastTime > 0) {
            // dataId comes from lastTime, which restorePendingLogs fills from webview_dataId.
            paramsMap.put("dataId", lastTime);
        }
        if (null != sharedTitle && sharedTitle.length() > 0) {
            paramsMap.put("title", sharedTitle);
        }

        String strJson = gson.toJson(paramsMap);
        // The JSON is URL-encoded into one query parameter named by AppUtils2.paramKey.
        String destUrl = AppUtils2.serviceEvaluateUrl + "?" + AppUtils2.paramKey + "=" + Uri.encode(strJson);
        webView.loadUrl(destUrl, this.getRequestParams());
    }

    /**
     * 处理Activity被重建前被保存的未被处理的参数
     *
     * @param extras
     */
    @Override
    public void restorePendingLogs(Bundle extras) {
    	super.restorePendingLogs(extras);

    	// Fields keep their current values when the bundle is null or a key is missing.
    	if (null == extras) {
    		return;
    	}

    	if (extras.containsKey("webview_serviceId")) {
    		serviceId = extras.getLong("webview_serviceId");
        }

    	if (extras.containsKey("key_from_live")) {
            fromLive = extras.getBoolean("key_from_live");
        }

    	if (extras.containsKey("webview_groupId")) {
    		groupId = extras.getLong("webview_groupId");
    	}

    	if (extras.containsKey("webview_pointId")) {
            pointKeyId = extras.getLong("webview_pointId");
        }

        if (extras.containsKey("webview_point_groupId")) {
            extraId = extras.getLong("webview_point_groupId");
        }

        if (extras.containsKey("webview_dataType")) {
            sourceType = extras.getInt("webview_dataType");
        }

        if (extras.containsKey("webview_dataId")) {
            lastTime = extras.getLong("webview_dataId");
        }

        if (extras.containsKey("webview_title")) {
            sharedTitle = extras.getString("webview_title");
        }
    }

    /**
     * 页面离开监听
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs page H93 on leave; enter and leave are tracked under the same code.
        sendPageDisplayLog("H93");
        AppUtils2.trackPageLeave("H93");
    }

    /**
     * 页面进入监听
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackPageEnter("H93");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
