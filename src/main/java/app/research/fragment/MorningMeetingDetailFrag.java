/*
 * Shows a morning-meeting detail page inside the inherited web view. restorePendingLogs takes the
 * meeting id from the args, and loadPageWithToken builds the page URL from the token, that id and
 * a device type. Entering and leaving the page start and end its page log.
 */
package app.research.fragment;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;
import app.research.module.web.BaseWebFrag;

/**
 * 晨会详情
 */
public class MorningMeetingDetailFrag extends BaseWebFrag {

    public String pageName = "MorningMeetingDetailFrag";

    @Override
    public void initAfterCreate() {
        // Assigned before the base setup runs so the title is already in place.
        pageTitle = "晨会详情";
        super.initAfterCreate();
    }

    @Override
    public void loadPageWithToken() {
        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("token", AppUtils2.token);
        reqParams.put("id", this.meetingId);
        reqParams.put("deviceType", 1);
        String params = gson.toJson(reqParams);
        // The JSON is appended URL-encoded as the query value. For meetingId 42 it carries
        // "id":42 and "deviceType":1 beside the token.
        String url = AppUtils2.morningMeetingDetailUrl + "?" + AppUtils2.paramKey + "=" + Uri.encode(params);
        // Loads the built URL together with the extra request data from getRequestParams.
        this.webView.loadUrl(url, getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // The base restore runs even when args is null. Only the id lookup is skipped.
        super.restorePendingLogs(args);
        if (args == null) {
            return;
        }
        // When the key is absent, meetingId keeps whatever value it already had.
        if (args.containsKey("KEY_MORNING_MEETING_ID")) {
            this.meetingId = args.getLong("KEY_MORNING_MEETING_ID");
        }
    }

    @Override
    public String getPageTag() {
        return this.pageName;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        this.sendPageDisplayLog("H30");
        AppUtils2.endPageLog("H30");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.startPageLog("H30");
        // Entering this page also marks a second page code as visited.
        AppUtils2.markPageVisited(hostActivity, "H29");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public String getEntryClassName() {
        return MorningMeetingDetailFrag.class.getName();
    }
}
