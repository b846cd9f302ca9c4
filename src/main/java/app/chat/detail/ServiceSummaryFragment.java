/*
 * Shows a service summary page in a WebView and builds its URL from one JSON parameter map,
 * URL-encoded under requestParamKey. The map carries the service id (held in the inherited
 * extraTime field), the current user's id as researcherId, the message group id (linkedId) and the
 * security code and name. An author list is added only when there is no group. These values are
 * read from the launch Bundle before the page loads, and entering and leaving the page record
 * "H94" page tracking.
 */
package app.chat.detail;
import app.parser.JsonUtils;

import android.net.Uri;
import android.os.Bundle;

import com.fenveto.common.entity.AuthorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

public class ServiceSummaryFragment extends WebViewFrag {


    public String secuCode = "";
    public String secuName = "";
    public String pageName = "ServiceSummaryFrag";
    /**
     * Filled from the launch Bundle and read only when linkedId is not positive.
     */
    public List<AuthorEntity> authors;

    @Override
    public void loadPageWithToken() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType",1);
        params.put("serviceId", extraTime);
        params.put("researcherId",AppUtils2.userInfo.getUserID());
        params.put("msgGroupId",linkedId);
        params.put("secuCode",secuCode);
        params.put("secuAbbr",secuName);
        List<Map<String,Object>> authorsList = new ArrayList<>();
        // Authors are sent only when there is no group, that is linkedId <= 0, and null entries
        // are skipped. For example, linkedId 5 sends "data" as an empty list, and with linkedId 0
        // and two non-null authors it sends two {customerId} maps.
        if(linkedId <= 0 && authors != null){
            for (int i = 0; i < authors.size(); i++) {
                Map<String,Object> map = new HashMap<>();
                AuthorEntity authorEntity = authors.get(i);
                if(authorEntity != null) {
                    map.put("customerId",authorEntity.getAuthorCode());
                    authorsList.add(map);
                }
            }
        }
        params.put("data",authorsList);
        String paramsJson = JsonUtils.toJson(params);
        String url = AppUtils2.serviceSummaryUrl+"?"+AppUtils2.requestParamKey+"=" + Uri.encode(paramsJson);
        webView.loadUrl(url, getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle saved) {
        super.restorePendingLogs(saved);
        if(saved == null) {
            return;
        }
        if (saved.containsKey("webview_serviceId")) {
            // The service id is kept in extraTime, and loadPageWithToken sends it as serviceId.
            extraTime = saved.getLong("webview_serviceId");
        }
        if(saved.containsKey("serviceSummaryAuthors")) {
            this.authors = (List<AuthorEntity>) saved.getSerializable("serviceSummaryAuthors");
        }
        if (saved.containsKey("webview_groupId")) {
            this.linkedId = saved.getLong("webview_groupId");
        }
        if (saved.containsKey("serviceSummarySecuCode")) {
            this.secuCode = saved.getString("serviceSummarySecuCode");
        }
        if (saved.containsKey("serviceSummarySecuName")) {
            this.secuName = saved.getString("serviceSummarySecuName");
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H94");
        AppUtils2.onPageEnd("H94");
    }

    @Override
    public String getPageTag() {
        return pageName;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H94");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
