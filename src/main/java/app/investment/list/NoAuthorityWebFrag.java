/*
 * Web page for a refused request. It builds the address of a refusal page from the default base
 * URL, adds the author id and pageMode as URL-encoded JSON, and loads it into the inherited web
 * view.
 */
package app.investment.list;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.login.WebViewFrag;
import app.parser.AppUtils2;

public class NoAuthorityWebFrag extends WebViewFrag {
	public String fragmentName = "NoAuthorityFrag";

	@Override
	public void restorePendingLogs(Bundle savedInstanceState) {
		super.restorePendingLogs(savedInstanceState);
		// If the key is missing, pageMode keeps its current value, which is 0 for a new instance.
		if (savedInstanceState != null && savedInstanceState.containsKey("pageMode")) {
			pageMode = savedInstanceState.getInt("pageMode");
		}
	}
	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initAfterCreate() {
		super.initAfterCreate();
	}
	@Override
	public void loadPageWithToken() {
		Map<String, Object> params = new HashMap<String, Object>();
		String strParams = null;
		params.put("authorId", pointSourceId);
		params.put("type", pageMode);
		// Builds JSON such as an object with an authorId and a type of 2 from the map.
		strParams = gson.toJson(params);
		// Every "InvestmentAssistant" in the base URL becomes "iaweb", and the base is used
		// unchanged if the text is absent. Uri.encode percent-encodes the JSON so its braces and
		// quotes can go in a query value.
		String mUrl = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/mobile/sorry?" + AppUtils2.reSearch_params + "=" + Uri.encode(strParams);
		webView.loadUrl(mUrl, getRequestParams());
	}
	@Override
	public String getPageTag() {
		return this.fragmentName;
	}
	@Override
	public void onEnterPage() {
		super.onEnterPage();
	}  
	@Override
	public void onLeavePage() {
		super.onLeavePage();
	}

	/** Which page was refused (sent as "type"); read from the arguments under "pageMode". */
	public int pageMode;
}
