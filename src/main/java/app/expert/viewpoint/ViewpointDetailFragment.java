/*
 * Shows one expert viewpoint in a web view. restorePendingLogs reads the viewpoint id and author
 * id from the Bundle keys that the list page writes on an item click. loadPageWithToken builds the
 * detail URL from pointId, and the page enter and leave hooks log the H20 page codes.
 */
package app.expert.viewpoint;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

public class ViewpointDetailFragment extends WebViewFrag {
    public String tagName = "ViewpointDetailFrag";

    @Override
    public void loadPageWithToken() {
        // The form is serialized to JSON and percent-encoded with Uri.encode so it fits in the
        // query string under AppUtils2.paramsKey; the map from getRequestParams is passed to
        // WebView.loadUrl as extra HTTP headers.
        Map<String, Object> form = new HashMap();
        form.put("pointId", this.pointId);
        form.put("pointType", 2);
        form.put("deviceType", 1);
        this.webView.loadUrl(AppUtils2.viewpointDetailUrl + "?" + AppUtils2.paramsKey + "=" + Uri.encode(this.gson.toJson(form)), getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
        if (savedState != null) {
            // These key strings match the ones ViewpointListFragment puts into its Bundle on an
            // item click.
            if (savedState.containsKey("key_viewpoint_id")) {
                this.pointId = savedState.getLong("key_viewpoint_id");
            }
            if (savedState.containsKey("webview_author_id")) {
                this.pointSourceId = savedState.getLong("webview_author_id");
            }
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void initAfterCreate() {
        // The title text is assigned before the superclass initialization runs.
        this.titleText = "点评详情";
        super.initAfterCreate();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H20");
        AppUtils2.logPageEnd("H20");
    }

    @Override
    public String getPageTag() {
        return this.tagName;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageStart("H20");
        AppUtils2.logEvent(this.hostActivity, "H19");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
