/*
 * Shows a list of topic images fetched in one request from the hot topic endpoint, filtered by a
 * condition string taken from the arguments. A pull-to-refresh, or the first idle moment after
 * creation, calls loadTopics; the loading flag allows only one request at a time. Each successful
 * response replaces the contents of topicItems, and updateListView binds the adapter. Tapping a
 * row opens that item's function URL through the router. Entering the page rebuilds the title bar
 * and hides the bottom bar, and both entering and leaving report tracking.
 */
package app.login;
import app.parser.JsonUtils;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.JsonEntityParser;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.investment.list.HorizontalImageAdapter;
import com.umeng.analytics.MobclickAgent;

public class SeminarImageListFragment extends ShareBaseActivity {

    public String pageTag = "SeminarImageListFrag";
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public HorizontalImageAdapter adapter;
    public List<HorizontalListInfo> topicItems;

    /**
     * Default title, kept unless the bundle supplies a non-empty one.
     */
    public String titleName = "专题报告";
    /**
     * Sent as the request's condition; it stays empty unless the bundle has one.
     */
    public String condition = "";
    /**
     * Set while a request is pending; cleared by both callbacks and by resetRequestFlags.
     */
    public boolean loading = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.activity_custom_list);
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);

        if (bundle != null) {
            if(bundle.containsKey(AppUtils2.CONDITION_KEY)) {
                condition = bundle.getString(AppUtils2.CONDITION_KEY);
            }
            if (bundle.containsKey(AppUtils2.TITLE_KEY)) {
                String titleKey = bundle.getString(AppUtils2.TITLE_KEY);
                if (!TextUtils.isEmpty(titleKey)) {
                    titleName = titleKey;
                }
            }
        }
    }

    public final void loadTopics() {
        // A refresh during a pending load returns without sending a second request; the animation
        // stops when the pending request finishes.
        if(loading) {
            return;
        }

        loading = true;
        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);
        params.addProperty("condition", condition);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(AppUtils2.REQUEST_PARAMS_KEY, JsonUtils.toJson(params));
        String url = "/index/getHotTopicList.do";
        // Each callback clears loading before stopping the refresh animation, so the next pull can
        // start a new load.
        requestData(url, paramsMap,
                null,
                response -> {
                    parseTopics(response);
                    loading = false;
                    onListUpdated();
                },
                errorResponse -> {
                    showError(errorResponse);
                    loading = false;
                    onListUpdated();
                });
    }

    @Override
    public void onListUpdated() {
        // 停止刷新动画
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(() -> loadTopics());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rejects positions past the adapter's count, and rows whose item is null, before
                // casting to HorizontalListInfo.
                if (adapterView == null || adapterView.getAdapter() == null || adapterView.getCount() <= position) {
                    return;
                }
                HorizontalListInfo barInfo = (HorizontalListInfo) adapterView.getAdapter().getItem(position);
                if (barInfo == null) {
                    return;
                }

                AppUtils2.trackClick(hostActivity, "Advertisement");
                // Opens the item's function URL with its title and id; the click is tracked first.
                AppRouter.openFunction(hostActivity, barInfo.getFunctionUrl(), barInfo.getTitle(), barInfo.getId(), 15);
            }
        });
    }

    public final void showError(VolleyError error) {
        AppLog.logNetworkError(error, hostResources.getString(R.string.activity_seminar_list_error_prefix), true);
        // A network failure also resets the session, and updateListView then redraws whatever
        // topics were already held.
        AppUtils2.resetSession(hostActivity);
        updateListView();
    }

    public final void parseTopics(ConfirmRequest request) {
        try {
            String result = request.getResponseBody();
            JsonObject response = JsonUtils.fromJson(result, JsonObject.class);
            if (AppUtils2.isResponseSuccess(response)) {
                // A missing data key or a non-array value throws, is caught below and leaves
                // topicItems unchanged.
                JsonArray rows = response.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (rows != null) {
                    // The list is cleared and refilled in place rather than replaced, so it stays
                    // the same instance that was handed to the adapter.
                    if (topicItems == null) {
                        topicItems = new ArrayList<>();
                    } else {
                        topicItems.clear();
                    }
                    for (int i = 0; i < rows.size(); i++) {
                        JsonObject obj = rows.get(i).getAsJsonObject();
                        // Each row is parsed with the request URL passed along.
                        HorizontalListInfo item = JsonEntityParser.getInstance().parseHorizontalListInfo(obj, request.getUrl());
                        topicItems.add(item);
                    }
                }
            } else {
                String errorMsg = response.get(AppUtils2.MSG_KEY).getAsString();
                AppLog.logErrorMessage( hostResources.getString(R.string.activity_seminar_list_error_prefix) + errorMsg, true);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.activity_seminar_list_error_prefix) + errorMsg, e, true);
        }
        // Runs after success, server error and exception alike.
        updateListView();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(titleName);
                titleBar.addTopTextView(null, R.drawable.share_icon_returnnet, v ->
                        goBack()
                );
            }
        }
    }

    public final void updateListView() {
        // Nothing is drawn until the first successful response creates topicItems.
        if (topicItems == null) {
            return;
        }
        // The adapter is built once around topicItems; later updates only notify it.
        if (adapter == null) {
            adapter = new HorizontalImageAdapter(hostActivity, topicItems);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        listView.showEmptyWithText(hostActivity.getString(R.string.activity_seminar_list_no_data), null);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // 初始化视图
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.activity_custom_list_refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.activity_custom_list_lv_container);

        // 绑定数据项的点击处理器
        bindListeners();

        // Defers the first refresh until the main thread's queue is idle, after the views are
        // found and the listeners are bound.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // 主线程空闲时开始刷新，只执行一次
                refreshLayout.autoRefresh();
                // Returning false removes the idle handler, so autoRefresh runs only once.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (adapter != null) {
            // Clearing the adapter makes updateListView build a new one if it is called again.
            adapter = null;
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        sendPageDisplayLog("H71");

        AppUtils2.trackPageLeave("H71");
        MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        AppUtils2.trackPageEnter("H71");
        MobclickAgent.onPageStart(pageTag);
        // Hides the activity's bottom bar while this page is shown; the shared title bar is
        // rebuilt right after.
        WYResearchActivity.instance.setBottomBarVisible(false);

        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();

        // Also clears loading, so loadTopics accepts a new request after the base class resets its
        // own flags.
        loading = false;
    }

    @Override
    public String getEntryClassName() {
        return SeminarImageListFragment.class.getName();
    }
}
