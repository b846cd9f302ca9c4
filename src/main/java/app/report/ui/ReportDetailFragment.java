/*
 * Shows one research report in the inherited web view: the report id restored from saved arguments
 * is sent as an encoded JSON query parameter, and the report action hands the page's PDF URL to
 * ReportPdfFragment. Page enter, leave and hide events are reported under fixed page codes.
 */
package app.report.ui;

import android.net.Uri;
import android.os.Bundle;

import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

public class ReportDetailFragment extends WebViewFrag {

    public String reportTag = "ReportDetailFrag";
    /**
     * Stays 0 unless the saved arguments contain KEY_REPORT_ID.
     */
    public long reportId;
    public static String KEY_REPORT_ID = "key_report_id";
    public static String KEY_REPORT_MESSAGE = "key_report_message";

    @Override
    public void loadPageWithToken() {
        super.loadPageWithToken();
        Map<String, Object> map = new HashMap<>();
        map.put("id", reportId);
        map.put("deviceType", 1);
        String json = gson.toJson(map);
        // For id 42 the JSON holds "id":42 and "deviceType":1, in HashMap order; Uri.encode
        // escapes its braces, quotes and colons so the whole object fits in one query value.
        String newUrl = AppUtils2.REPORT_DETAIL_URL + "?" + AppUtils2.REQUEST_PARAM_KEY + "=" + Uri.encode(json);
        // The second argument of WebView.loadUrl is a map of extra HTTP headers, here taken from
        // getRequestParams.
        webView.loadUrl(newUrl, getRequestParams());
    }


    @Override
    public void restorePendingLogs(Bundle savedArgs) {
        super.restorePendingLogs(savedArgs);
        if (savedArgs == null) {
            return;
        }

        if (savedArgs.containsKey(KEY_REPORT_ID)) {
            reportId = savedArgs.getLong(KEY_REPORT_ID);
        }

        if (savedArgs.containsKey(KEY_REPORT_MESSAGE)) {
            savedArgs.getString(KEY_REPORT_MESSAGE);
        }

    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        titleText = "研报详情";
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.onPageEnd("H21");

    }


    @Override
    public String getPageTag() {
        return reportTag;
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H21");
        AppUtils2.recordPageVisit(hostActivity, "H20");
    }

    @Override
    public String getEntryClassName() {
        return ReportDetailFragment.class.getName();
    }

    @Override
    public void onReportClick() {
        super.onReportClick();
        Bundle bundle = new android.os.Bundle();
        // KEY_PDF_URL is the key ReportPdfFragment.restorePendingLogs reads to set its pdfUrl;
        // reportUrl comes from the base class.
        bundle.putString("KEY_PDF_URL", reportUrl);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ReportPdfFragment(), AppUtils2.REPLACE_ANIM);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            sendPageDisplayLog("H21");
        }
    }
}
