/*
 * Fetches a list of labels from the server and shows it in a pull-to-refresh list, in one of two
 * modes chosen by pageType from the arguments. restorePendingLogs stores the mode, the ids and the
 * title. initAfterCreate hooks the refresh listener to requestLabels and, once the main queue is
 * idle, starts an auto refresh. Each response is parsed into labels and pushed to the adapter, and
 * onListUpdated stops the refresh animation. The requesting flag is set while a request is out and
 * cleared on both success and error, so one request runs at a time.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.LabelAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

public class LabelDetailFragment extends ResearchBaseFragment {
    public String pageName = "LabelDetailOfStockFrag";

    /**
     * Built on the first refreshAdapter call and dropped in releaseOnDestroy.
     */
    public LabelAdapter adapter;

    public static String KEY_LABEL_UID = "key_label_uid";
    public static String KEY_LABEL_INNERCODE = "key_label_innercode";
    public static String KEY_LABEL_TITLE = "key_label_title_name";
    public static String KEY_LABEL_PAGE_TYPE = "key_label_page_type";

    /**
     * Filled in place by parseLabelList; this same object is handed to the adapter when the
     * adapter is built.
     */
    public List<LableInfo> labels = new ArrayList<LableInfo>();

    public VRefreshListView listView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Default title, replaced by the title argument when one is given; setupTitleBar shows it.
     */
    public String titleName = "标签详情";

    // pageType：1 按innerCode请求个股标签列表，2 按id请求用户标签列表
    public int pageType;
    /**
     * Sent as the id parameter, and only when pageType is 2.
     */
    public long labelUid;
    /**
     * Sent as the innerCode parameter, and only when pageType is 1.
     */
    public int innerCode;

    /**
     * True while a request is out; requestLabels returns early while it is set.
     */
    public boolean requesting = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.label_detail_ui);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clears the in-flight guard so the next refresh can send a request.
        requesting = false;
    }


    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        // Each key is read only if present, so missing ones keep the defaults above.
        if (args == null) return;
        if (args.containsKey(KEY_LABEL_UID)) {
            labelUid = args.getLong(KEY_LABEL_UID);
        }

        if (args.containsKey(KEY_LABEL_INNERCODE)) {
            innerCode = args.getInt(KEY_LABEL_INNERCODE);

        }
        if (args.containsKey(KEY_LABEL_TITLE)) {
            titleName = args.getString(KEY_LABEL_TITLE);
        }

        if (args.containsKey(KEY_LABEL_PAGE_TYPE)) {
            pageType = args.getInt(KEY_LABEL_PAGE_TYPE);
        }
    }

    public void requestLabels() {
        // A refresh that arrives while a request is out sends nothing.
        if (requesting) return;
        requesting = true;

        JsonObject param = new JsonObject();
        String token = AppUtils2.token;
        param.addProperty("token", token);

        String uri = "";
        // The mode picks both the endpoint and the id parameter; any other pageType leaves the uri
        // empty and sends only the token. Example: pageType 1 with innerCode 300 sends
        // {"token":...,"innerCode":300} to the stock list endpoint.
        switch (pageType) {
            case 1: {
                param.addProperty("innerCode", innerCode);
                uri = "/selfStock/getStockStarList.do";
                break;
            }
            case 2: {
                param.addProperty("id", labelUid);
                uri = "/user/getLabelList.do";
                break;
            }
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        // The whole JSON object is sent as one string value under PARAM_KEY.
        paramsMap.put(AppUtils2.PARAM_KEY, gson.toJson(param));
        requestData(uri, paramsMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseLabelList(response);
                // The flag is cleared after parsing, and on error as well, so a failed request
                // does not block later refreshes.
                requesting = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(error);
                requesting = false;
                onListUpdated();
            }
        });
    }

    public final void showError(VolleyError error) {
        String tips = hostResources.getString(R.string.err_unable_to_connect_host);
        // Logs the network error with the connect-failure text, then passes the activity to the
        // shared network error handler.
        AppLog.logNetworkError(error, tips, true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    @Override
    public void onListUpdated() {
        // The null check covers calls made before initAfterCreate has found the layout.
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    public final void parseLabelList(ConfirmRequest response) {
        try {
            String content = response.getResponseBody();
            JsonObject jsoBody = gson.fromJson(content, JsonObject.class);
            boolean success = AppUtils2.isResponseSuccess(jsoBody);
            if (success) {
                final JsonArray dataArry = jsoBody.get(AppUtils2.DATA).getAsJsonArray();
                if (dataArry != null) {
                    // Cleared in place, so the list object the adapter was given is the one that
                    // receives the new items; old items go only when the response succeeds with a
                    // data array.
                    if (labels == null) {
                        labels = new ArrayList<LableInfo>();
                    } else {
                        labels.clear();
                    }
                    for (int i = 0; i < dataArry.size(); i++) {
                        LableInfo label = null;
                        // pageType 1 items are parsed as plain labels, others as labels with
                        // stocks. Each element has to be a JSON object or the cast throws, which
                        // stops the loop and keeps only the items added so far.
                        if (pageType == 1) {
                            JsonObject jsoLabel = (JsonObject) dataArry.get(i);
                            label = JsonEntityParser.getInstance().parseLableInfo(jsoLabel, response.getRequestKey());
                        } else {
                            JsonObject jsoLabel = (JsonObject) dataArry.get(i);
                            label = JsonEntityParser.getInstance().parseLabelWithStocks(jsoLabel, response.getRequestKey());
                        }
                        labels.add(label);
                    }

                }
            } else {
                // The server reported failure: its error message is logged and the current list is
                // left as it was.
                String errmsg = jsoBody.get(AppUtils2.ERR_MESSAGE).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.err_unable_to_connect_host) + errmsg, true);
            }
        } catch (Exception ex) {
            // Any parse or cast failure lands here and is logged; refreshAdapter still runs below.
            String exMsg = ex.getMessage();
            AppLog.logError(hostResources.getString(R.string.err_unable_to_connect_host) + exMsg, ex, true);
        }

        // Runs on every outcome, so the list and its empty text reflect the latest state.
        refreshAdapter();
    }


    public final void setupTitleBar() {
        // Returns early when there is no host activity instance or no title bar.
        if (WYResearchActivity.instance == null) return;
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar == null) return;
        // Views left by the previous page are cleared before this page's title and back button are
        // added.
        titleBar.clearTopViews();
        titleBar.clearTitle();
        titleBar.clearBottomViews();

        titleBar.setTitle(titleName);
        titleBar.addTopTextView(null, R.drawable.home_nav_btn_selector_orange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the back key: saved args are dropped, then the main tab is
                // restored.
                setSavedArgs(null);
                resetMainTab();
            }
        });
    }

    public final void refreshAdapter() {
        if (listView == null) return;

        if (adapter == null) {
            // The first result builds the adapter over labels and pageType; later results only
            // notify it, relying on labels staying the same object.
            adapter = new LabelAdapter(hostActivity, labels, pageType);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The no-related-stock empty text is set again on every refresh.
        listView.showEmptyWithText(hostActivity.getString(R.string.txt_label_no_related_stock), null);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refreshLayout);
        listView = (VRefreshListView) findViewInContent(R.id.labelRefreshList);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestLabels();
            }
        });

        // The idle handler runs once, since it returns false, after pending main-thread work, so
        // the auto refresh starts after the views above are set up.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // With the reference dropped, a later refreshAdapter builds a new adapter.
        if (adapter != null) adapter = null;
        super.releaseOnDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Page timing starts under H12 here and ends under the same code in onLeavePage.
        AppUtils2.onPageStart("H12");
        AppUtils2.logPageVisit(hostActivity, "H11");
        MobclickAgent.onPageStart(pageName);

        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H12");
        AppUtils2.onPageEnd("H12");
        MobclickAgent.onPageEnd(pageName);
    }
}
