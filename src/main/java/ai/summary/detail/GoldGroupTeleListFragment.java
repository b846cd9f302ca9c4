/*
 * Loads a web page into the inherited `webView`. The page gets `jsonParams` wrapped as a JSON
 * object under the key "params", which is URL-encoded and passed as a single query value.
 * `jsonParams` can also be restored from a saved `Bundle` under "key_json_params".
 */
package ai.summary.detail;
import app.parser.JsonUtils;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.parser.AppUtils2;
import app.login.WebViewFrag;

public class GoldGroupTeleListFragment extends WebViewFrag {

    public String pageTag2 = "GoldGroupTeleListFrag";

    public String jsonParams = "";

    @Override
    public void loadPageWithToken() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params", jsonParams);

        // `Uri.encode` percent-escapes the JSON's quotes, braces and colons so that the whole
        // object travels as one query value.
        String encode = Uri.encode(JsonUtils.toJson(paramsMap));
        String url_login = AppUtils2.GOLD_GROUP_TELE_LIST_URL + "?" + AppUtils2.URL_PARAMS_KEY + "=" + encode;
        webView.loadUrl(url_login, getRequestParams());
    }

    @Override
    public void restorePendingLogs(Bundle savedBundle) {
        super.restorePendingLogs(savedBundle);
        if (savedBundle == null) {
            return;
        }
        boolean hasJsonParams = savedBundle.containsKey("key_json_params");
        // The default `""` is replaced only when the key was saved, so a bundle without it keeps
        // the current value.
        if (hasJsonParams) {
            this.jsonParams = savedBundle.getString("key_json_params");
        }
    }

    @Override
    public String getPageTag() {
        return pageTag2;
    }
}
