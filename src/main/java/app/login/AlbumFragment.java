/*
 * Loads an album page in the inherited web view. The page is addressed by a URL-encoded JSON
 * filter of author id, optional activity id, optional author list and a numeric page mode.
 * restorePendingLogs fills those fields from a Bundle, and loadPageWithToken reads them when it
 * builds the URL. The same pageMode picks the title before the base class sets up the page in
 * initAfterCreate. It also picks which code is logged on entering and leaving the page.
 */
package app.login;
import app.parser.JsonUtils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;

/**
 * 专辑介绍
 */
public class AlbumFragment extends WebViewFrag {
    /**
     * Optional extra authors; they are sent only when the array is non-null and non-empty.
     */
    public long[] authorList;
    public long authorId;
    /**
     * One of 32–38 picks the title and log codes; it is also sent as "type" in the filter.
     */
    public int pageMode;
    public String pageTag = "AlbumFrag";

    @Override
    public void loadPageWithToken() {
        Map m = new HashMap();
        m.put("authorId", authorId);
        // activityId is an inherited field, and zero or a negative value leaves it out of the
        // filter entirely.
        if (activityId > 0) m.put("activityId", activityId);
        if (authorList != null && authorList.length > 0) {
            m.put("authorList", authorList);
        }
        m.put("type", pageMode);
        String filterx = JsonUtils.toJson(m);
        // The JSON is appended URL-encoded, e.g. albumUrl?<paramKey>=%7B%22authorId%22%3A5%2C%22type%22%3A32%7D.
        String url = AppUtils2.albumUrl + "?" + AppUtils2.paramKey + "=" + Uri.encode(filterx);
        webView.loadUrl(url, getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        // Each key overwrites its field only when the bundle holds it, so values set earlier
        // survive a partial bundle.
        super.restorePendingLogs(bundle);
        if (bundle != null) {
            if (bundle.containsKey("key_album_author_id")) {
                authorId = bundle.getLong("key_album_author_id");
            }
            if (bundle.containsKey("key_album_activity_id")) {
                activityId = bundle.getLong("key_album_activity_id");
            }
            if (bundle.containsKey("key_album_type")) {
                pageMode = bundle.getInt("key_album_type");
            }
            if (bundle.containsKey("key_arry_id")) {
                authorList = bundle.getLongArray("key_arry_id");
            }
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initAfterCreate() {
        // The title must be set before super.initAfterCreate(), which runs after the switch. Mode
        // 37 and unknown modes keep the inherited title. Modes 32 and 38 share a title.
        switch (pageMode) {
            case 32:
                titleText = "电话会议服务";
                break;
            case 33:
                titleText = "路演服务";
                break;
            case 34:
                titleText = "调研服务";
                break;
            case 35:
                titleText = "研报服务";
                break;
            case 36:
                titleText = "观点服务";
                break;
            case 37:
                break;
            case 38:
                titleText = "电话会议服务";
                break;
            default:
                break;
        }
        super.initAfterCreate();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The default page name is logged first, and then the mode-specific leave code.
        sendPageDisplayLog(AppUtils2.defaultPageName);
        // Modes outside 32–38 log no leave code; 32 and 38 log the same one, mirroring
        // onEnterPage.
        switch (pageMode) {
            case 32:
                AppUtils2.logPageLeave("H28");
                break;
            case 33:
                AppUtils2.logPageLeave("H29");
                break;
            case 34:
                AppUtils2.logPageLeave("H27");
                break;
            case 35:
                AppUtils2.logPageLeave("H25");
                break;
            case 36:
                AppUtils2.logPageLeave("H26");
                break;
            case 37:
                AppUtils2.logPageLeave("H57");
                break;
            case 38:
                AppUtils2.logPageLeave("H28");
                break;
        }
    }

    @Override
    public String getPageTag() {
        return this.pageTag;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageDisplay(hostActivity, "AlbumFrag_Page");

        // The codes here must match the leave codes in onLeavePage so enter and leave events pair
        // up per mode.
        switch (pageMode) {
            case 32:
                AppUtils2.logPageEnter("H28");
                break;
            case 33:
                AppUtils2.logPageEnter("H29");
                break;
            case 34:
                AppUtils2.logPageEnter("H27");
                break;
            case 35:
                AppUtils2.logPageEnter("H25");
                break;
            case 36:
                AppUtils2.logPageEnter("H26");
                break;
            case 37:
                AppUtils2.logPageEnter("H57");
                break;
            case 38:
                AppUtils2.logPageEnter("H28");
                break;
        }
    }
}
