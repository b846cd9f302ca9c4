/*
 * Shows the user's reward income as a paged, pull-to-refresh list from "/user/getMyRewardList.do",
 * with total and unsettled amounts above it. initAfterCreate binds the views, which also sets the
 * refresh and scroll listeners, and on the first idle moment starts the refresh spinner. A pull
 * reloads page 0, and stopping a scroll at the bottom loads the next page while more are expected.
 * parseRewardList updates the amounts and rewardList, then updateListView redraws, and
 * onListUpdated stops the spinner after every request, whether it succeeded or failed.
 */
package app.research.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.MineRewardListInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.group.adapter2.MineRewardAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RewardListFragment extends ResearchBaseFragment {

    public String pageName = "RewardListFrag";
    public String title = "打赏收入明细";
    /**
     * Prefixed to amounts shown as doubles, e.g. 12.5 shows as "￥12.5" and 10 as "￥10.0".
     */
    public String currencySymbol = "￥";

    // UI
    public VRefreshListView listView;
    public TextView totalText;
    /**
     * Created once and cleared in place on page 0, so the adapter made in updateListView keeps
     * showing the same list.
     */
    public ArrayList<MineRewardListInfo> rewardList = new ArrayList<>();
    public TextView notSettleText;
    public MineRewardAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;

    // 数据
    public int pageSize = 20;  // 每页显示数量
    /**
     * Zero-based page sent as "currentPage"; advanced only when a response brings a full page.
     */
    public int pageNo = 0;     // 当前页码
    /**
     * Starts false, so no footer or next-page load is possible until a full page has arrived.
     */
    public boolean hasMore = false;
    public int searchType = 0; // 搜索类型
    /**
     * Set at the start of loadRewards and cleared in both callbacks, which blocks both scroll
     * loads and pulls while a request is pending.
     */
    public boolean isLoading = false;

    // 初始化视图：inflate布局
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_reward_list);

    }

    /**
     * 读取传入参数
     */
    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
        if (savedState == null) {
            return;
        }
        if (savedState.containsKey("key_title")) {
            title = savedState.getString("key_title");
        }

        // The value of "key_type" becomes searchType and is sent unchanged with every request.
        if (savedState.containsKey("key_type")) {
            searchType = savedState.getInt("key_type");
        }

    }

    // 初始化完成后：绑定控件并在空闲时自动刷新
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindViews();
        // bindViews must run first because the handler uses swipeRefreshLayout; returning false
        // removes it after this single run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                swipeRefreshLayout.startRefreshing();
                return false;
            }
        });
    }

    // 绑定控件（findViewInContent）与显示
    public final void bindViews() {
        notSettleText = (TextView) findViewInContent(R.id.not_settle_text);
        totalText = (TextView) findViewInContent(R.id.total_text);
        // Both amounts start at zero and keep that text unless a response carries the matching
        // group field.
        notSettleText.setText(currencySymbol + "0.0");
        totalText.setText(currencySymbol + "0.0");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh_layout_3);
        listView = (VRefreshListView) findViewInContent(R.id.list_view_4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is pending is dropped before pageNo is touched, so the
                // in-flight page number is not lost.
                if (isLoading) {
                    return;
                }
                pageNo = 0;
                loadRewards();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastEnd = 0;
            private int lastTotal = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads the next page only when the last row is on screen, e.g. first 15,
                    // visible 5, total 20 gives 20 == 20, and only while hasMore is true.
                    if (lastEnd == lastTotal && hasMore) {
                        loadRewards();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastEnd = firstVisibleItem + visibleItemCount;
                lastTotal = totalItemCount;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, android.view.KeyEvent event) {
        // Back is consumed here and routed to resetMainTab, the same action as the title bar's
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    // 生命周期：进入页
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        AppUtils2.logPageStart("H154");
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    // 设置标题栏：重置、背景色、标题与左侧按钮
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                // Sets the title bar background to this page's colour, since the title bar belongs
                // to the host activity.
                titleBar.setBackgroundColor(this.getResources().getColor(R.color.common_bg_color));
                titleBar.setTitle(title);
                titleBar.addTopTextView(null, R.drawable.title_back_write_btn,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });
            }
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H154");
        AppUtils2.logPageEnd("H154");
    }

    // 生命周期：显示/隐藏变更
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    // 请求结束后的收尾：停止刷新动画
    @Override
    public void onListUpdated() {
        // Null-checked because it is also reached through the request callbacks.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefreshing();
        }
    }

    public void loadRewards() {
        // Duplicate calls from the scroll listener return here while a request is pending.
        if (isLoading) {
            return;
        }
        isLoading = true;
        onDismissCallback(this, context.getString(R.string.common_on_dismiss_callback), true);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("showNum", pageSize);
        params.put("searchType", searchType);
        params.put("currentPage", pageNo);
        Map<String, String> data = new HashMap<>();
        data.put(AppUtils2.requestParamKey, gson.toJson(params));
        requestData("/user/getMyRewardList.do", data, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Parsing runs before isLoading is cleared and the spinner stopped, so the
                        // list is redrawn before a new load can start.
                        parseRewardList(response);
                        isLoading = false;
                        onListUpdated();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path does not redraw the list, so the rows and amounts from
                        // earlier requests stay on screen.
                        onLoadError(error);
                        isLoading = false;
                        onListUpdated();
                    }
                });
    }

    // 请求失败
    public void onLoadError(VolleyError error) {
        hideProgress();
        // Logs the network error and passes it to the shared handler; the refresh spinner is
        // stopped afterwards by onListUpdated.
        AppLog.logNetworkError(error, context.getString(R.string.log_network_error_5), true);
        AppUtils2.handleRequestError(hostActivity);
    }

    // 解析打赏列表
    public final void parseRewardList(ConfirmRequest quest) {
        try {
            String response = quest.getResponseBody();
            JsonObject object = gson.fromJson(response, JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray dataArray = object.get(AppUtils2.dataKey).getAsJsonArray();

                // 解析统计数据
                if (object.has(AppUtils2.groupKey) && !object.get(AppUtils2.groupKey).isJsonNull()) {
                    JsonObject group = object.get(AppUtils2.groupKey).getAsJsonObject();
                    if (group.has("total") && !group.get("total").isJsonNull()) {
                        double total = group.get("total").getAsDouble();
                        totalText.setText(currencySymbol + total);
                    }
                    if (group.has("notSettle") && !group.get("notSettle").isJsonNull()) {
                        double settle = group.get("notSettle").getAsDouble();
                        notSettleText.setText(currencySymbol + settle);
                    }
                }

                if (dataArray != null) {
                    if (pageNo == 0) {
                        if (rewardList != null) {
                            rewardList.clear();
                        } else {
                            rewardList = new ArrayList<>();
                        }
                    }
                    // hasMore is decided before the rows are added: 20 items give hasMore true and
                    // pageNo 1, while 3 items give hasMore false and leave pageNo unchanged.
                    if (dataArray.size() >= pageSize) {
                        hasMore = true;
                        pageNo += 1;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < dataArray.size(); i++) {
                        // A non-object array element fails this cast; the catch below shows the
                        // toast, and the rows already added stay in the list.
                        JsonObject item = (JsonObject) dataArray.get(i);
                        MineRewardListInfo info = JsonEntityParser.getInstance().parseMineReward(item, quest.getRequestUrl());
                        rewardList.add(info);
                    }
                }

            } else {
                AppUtils2.showErrorMessage(object, "网络错误，请稍后重试！", context.getString(R.string.log_network_error_5), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(context.getString(R.string.log_network_error_5) + e.getMessage(), e, true);
        }
        // Runs after success, server error and parse failure, so the progress indicator and list
        // always end in the same state.
        hideProgress();
        updateListView();
    }

    // 更新列表显示
    public final void updateListView() {
        // Resets the header before the null check, so it is reset even when the list is missing.
        listView.resetHeader();
        if (rewardList == null) {
            return;
        }
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is built on the first redraw over rewardList and only notified after that,
        // which works because the list is changed in place.
        if (adapter == null) {
            adapter = new MineRewardAdapter(WYResearchActivity.instance, rewardList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.reward_list_list_view_empty), null);
    }
}
