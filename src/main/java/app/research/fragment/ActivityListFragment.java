/*
 * Shows a paged, pull-to-refresh list of activities fetched from
 * "/app/activity/getActivityList.do" and opens an activity's detail when a row is tapped. Query
 * filters and flags come from the Bundle passed to restorePendingLogs, and bindViews then
 * setListeners wire the views once they exist. Entering the page sets up the title bar and, on the
 * first idle moment, starts a refresh. Pulling down reloads page 0, and stopping a scroll at the
 * bottom asks for the next page. Every response is parsed into activityList, which the adapter
 * shows, and the list, footer, empty text and share button are then redrawn.
 */
package app.research.fragment;

import com.fenveto.R;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.classroom.adapter.ActivityListAdapter;
import app.login.ShareBaseActivity;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ActivityListFragment extends ShareBaseActivity {

    /**
     * Id of the activity whose state changed elsewhere; read from the Bundle and matched against
     * mActivityID in updateActivityState.
     */
    public long activityId;
    public String pageName = "ActivityListFrag";

    // ===== 列表相关 =====
    public VRefreshListView listView;
    public ActivityListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based page sent as "currentPage"; reset to 0 on refresh and increased by one only when
     * a full page of 20 arrives.
     */
    public int pageNo = 0;
    /**
     * Starts true so the first updateListView(false) shows a footer until the first response
     * proves there are fewer than 20 items.
     */
    public boolean hasMore = true;
    /**
     * Set before a request and cleared in both the success and error callbacks, so a second load
     * is dropped while one is in flight.
     */
    public boolean isLoading = false;
    /**
     * Shared by parseActivityList (fills it), the adapter (shows it), the click handler and
     * getRecordStates; page 0 clears it in place, so the adapter keeps pointing at the same list.
     */
    public List<ActivityInfo> activityList = new LinkedList<>();

    // ===== 查询条件 =====
    public int activityType = 0;     // 活动类型
    public int stockRange = 0;       // 相关股票范围
    public int activityRange = 0;    // 活动范围
    public long companyCode;         // 机构/公司编码
    public int form = 0;             // 展示形式
    public String condition = null;  // 请求参数 condition（可选）
    public String title = "活动";     // 标题传入
    public String userKey;
    public int searchType = 0;       // 搜索类型
    public String customQuery = "";
    public int mapFlag = 0;
    // ===== 标记位 =====
    public boolean needRefresh = true;
    public boolean showSearchButton = true;

    // ===== UI组件 =====
    public TextView filterButton;
    /**
     * First visible row, saved when scrolling stops and restored by updateListView;
     * refreshActivities resets it to 0.
     */
    public int listPosition;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    // ===== 读取传入参数 =====
    @Override
    public void restorePendingLogs(Bundle savedState) {
        super.restorePendingLogs(savedState);
        if (savedState == null) {
            return;
        }

        // The operate type is applied only when an activity id is also present, because
        // updateActivityState matches rows by activityId.
        if (savedState.containsKey("key_my_activity_operate_type")) {
            int type = savedState.getInt("key_my_activity_operate_type");
            if (savedState.containsKey("key_my_activity_activity_id")) {
                activityId = savedState.getLong("key_my_activity_activity_id");
                // Only takes effect if activityList already holds rows; on a first creation the
                // list is still empty and nothing changes.
                updateActivityState(type);
            }
        }

        if (savedState.containsKey("key_orgcode")) {
            companyCode = savedState.getLong("key_orgcode");
        }

        if (savedState.containsKey("key_show_search_button")) {
            showSearchButton = savedState.getBoolean("key_show_search_button");
        }

        if (savedState.containsKey("key_title_from_bond")) {
            title = savedState.getString("key_title_from_bond");
        }

        if (savedState.containsKey("key_condition")) {
            condition = savedState.getString("key_condition");
        }
        if (savedState.containsKey("key_search_type")) {
            searchType = savedState.getInt("key_search_type");
        }
        if (savedState.containsKey(AppUtils2.customQueryKey)) {
            customQuery = savedState.getString(AppUtils2.customQueryKey);
        }
    }

    // ===== 初始化View =====
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_activity_list);

    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindViews();
        setListeners();
    }

    // ===== 标题栏设置 =====
    public final void setupTitleBar() {
        // Everything is skipped if the host activity or its title bar is absent, which leaves
        // filterButton null and makes updateFilterButton do nothing.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(title);
                titleBar.addTopTextView(null, R.drawable.title_back_write_btn,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });

                // The share button is only added when showSearchButton is set; it shares the
                // current query built by getRequestParams.
                if (showSearchButton) {
                    filterButton = titleBar.addBottomTextView(null,
                            R.drawable.share, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showShareWithSuffix(view, 28, System.currentTimeMillis(), getRequestParams());
                                }
                            });
                    // Hides the button right away while activityList is still empty;
                    // parseActivityList calls this again after each response.
                    updateFilterButton();
                }
            }
        }
    }

    public void setMapFlag(int mapFlag) {
        this.mapFlag = mapFlag;
    }

    public final void updateFilterButton() {
        if (filterButton != null) {
            // Visible only with the flag set and at least one activity loaded, so an empty result
            // hides the share button.
            if (showSearchButton && activityList != null && activityList.size() > 0) {
                filterButton.setVisibility(View.VISIBLE);
            } else {
                filterButton.setVisibility(View.GONE);
            }
        }
    }

    // ===== 返回键处理 =====
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and routed to resetMainTab, the same action as the title bar's
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    // ===== 进入页面 =====
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);
        AppUtils2.logPageStart("H133");
        // Hides the bottom bar, then either builds this page's title bar or, for subclasses that
        // return false from hasTitleBar, hides it.
        WYResearchActivity.instance.setBottomBarVisible(false);
        if (hasTitleBar()) {
            setupTitleBar();
        } else {
            WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        }
        // Computed before the idle handler runs so the refresh it starts, and the adapter built
        // later, use this key.
        userKey = DateUtils.getDateKey();

        // The handler runs once when the message queue is idle, after the views are laid out, and
        // returning false removes it; needRefresh is cleared even when shouldSkipRefresh is true,
        // so a skipped refresh is not retried on a later enter.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (needRefresh) {
                    if (!shouldSkipRefresh()) {
                        swipeRefreshLayout.startRefreshing();
                    }
                    needRefresh = false;
                }
                return false;
            }
        });
    }

    // ===== 离开页面 =====
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog("H133");
        AppUtils2.logPageEnd("H133");
    }

    // ===== 控件绑定 =====
    public final void bindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh_layout_2);
        listView = (VRefreshListView) findViewInContent(R.id.list_view_2);
        // Passing true builds the first adapter over the still empty list without a footer or
        // empty text, so the list has an adapter before any data arrives.
        updateListView(true);
    }

    // ===== 事件监听 =====
    public final void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refreshActivities resets pageNo as well; the refresh passes false, so a pull
                // while a request is in flight is ignored by the isLoading check.
                pageNo = 0;
                refreshActivities(userKey, false);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every onScroll call, so when scrolling stops they hold the last visible
            // index plus one and the total row count.
            private int lastEnd = 0;
            private int lastTotal;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    listPosition = listView.getFirstVisiblePosition();
                    // Equal values mean the last row is on screen, e.g. first 10, visible 11,
                    // total 21 gives 21 == 21 and loads the next page, but only while hasMore is
                    // true.
                    if (lastEnd == lastTotal && hasMore) {
                        loadActivities(userKey, false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastEnd = firstVisibleItem + visibleItemCount;
                lastTotal = totalItemCount;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of activityList indices, so position 1 maps to the
                // first activity.
                ActivityInfo info = activityList.get(position - 1);
                if (info != null) {
                    // Stores a record for this activity id with data type 9 and state 5 before
                    // opening the detail.
                    UserRecordStateInfo stateInfo = new UserRecordStateInfo();
                    stateInfo.setDataId(info.mActivityID);
                    stateInfo.setDataState(5);
                    stateInfo.setDataType(9);
                    stateInfo.setTimestamp(System.currentTimeMillis());
                    AppUtils2.saveRecordState(hostActivity, stateInfo);
                    // 埋点
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H1";
                    pageActionLogInfo.curPageNo = "H207";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = info.mActivityID + "";
                    pageActionLogInfo.compCode = "activityDetail";
                    pageActionLogInfo.clickElementStr = "indexSearch";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    AppUtils2.openActivityDetail(info, bundle);
                }
            }
        });

    }

    // ===== 更新活动状态 =====
    public final void updateActivityState(int type) {
        // Every row whose id equals activityId is updated: type 1 sets mIsEnd to -1 and type 2
        // sets mIsJoinIn to 1, and the list is then redrawn.
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).mActivityID == activityId) {
                    if (type == 1) {
                        activityList.get(i).mIsEnd = -1;
                    }
                    if (type == 2) {
                        activityList.get(i).mIsJoinIn = 1;
                    }
                }
            }
            finishLoading();
        }
    }

    // ===== 构造请求参数 =====
    public final String getRequestParams() {
        // Builds the same paging and filter JSON as loadActivities, but without mapFlag and
        // without copying customQuery into condition; it is only used as the share payload.
        Map<String, Object> params = new HashMap<>();
        params.put("showNum", 20);
        params.put("currentPage", pageNo);
        params.put("activityType", activityType);
        params.put("stockRange", stockRange);
        params.put("activityRange", activityRange);
        params.put("form", form);
        params.put("token", AppUtils2.token);
        params.put("orderType", 1);
        params.put("companyCode", companyCode);
        if (condition != null) {
            params.put("condition", condition);
        }
        params.put("searchType", searchType);
        if (!TextUtils.isEmpty(customQuery)) {
            params.put("customQuery", customQuery);
        }
        // The paging values are those in effect at click time, so after two full pages currentPage
        // is 2, not 0.
        return gson.toJson(params);
    }

    // ===== 刷新入口 =====
    public void refreshActivities(final String dateKey, final boolean isRefreshing) {
        if (activityList != null && activityList.size() > 0) {
            // Read states are saved before the list is cleared by the page-0 response; the save is
            // skipped when there are no rows, which is also when getRecordStates would return
            // null.
            AppUtils2.saveRecordStates(hostActivity, getRecordStates()); // 记录状态持久化
        }
        pageNo = 0;
        listPosition = 0;
        loadActivities(dateKey, isRefreshing);
        // Jumps back to the top; listPosition was reset above so updateListView won't scroll away
        // from it.
        listView.setSelection(0);
    }

    // ===== 拉取活动列表 =====
    public void loadActivities(final String dateKey, final boolean isRefreshing) {
        // A call with isRefreshing true bypasses the guard and may overlap a request in flight;
        // every caller shown here passes false.
        if (isLoading && !isRefreshing) {
            return;
        }
        isLoading = true;

        Map<String, Object> params = new HashMap<>();
        params.put("showNum", 20);
        params.put("currentPage", pageNo);
        params.put("activityType", activityType);
        params.put("stockRange", stockRange);
        params.put("activityRange", activityRange);
        params.put("form", form);
        params.put("token", AppUtils2.token);
        params.put("orderType", 1);
        params.put("companyCode", companyCode);
        params.put("searchType", searchType);
        // mapFlag is sent only when non-zero, and only set through setMapFlag.
        if (mapFlag != 0) {
            params.put("mapFlag", mapFlag);
        }
        if (!TextUtils.isEmpty(customQuery)) {
            params.put("customQuery", customQuery);
            // For search type 18 with no condition, customQuery is copied into condition; the
            // field keeps that value, so later pages and refreshes send it too.
            if (searchType == 18 && TextUtils.isEmpty(condition)) {
                condition = customQuery;
            }
        }
        if (condition != null) {
            params.put("condition", condition);
        }

        Map<String, String> data = new HashMap<>();
        // The whole parameter map is sent as one JSON string under a single form key.
        data.put(AppUtils2.requestParamKey, gson.toJson(params));

        requestData("/app/activity/getActivityList.do", data, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // isLoading is cleared only after parsing, so a scroll event during
                        // parsing cannot start another load.
                        parseActivityList(response);
                        isLoading = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadError(error);
                        isLoading = false;
                    }
                });
    }

    // ===== 请求失败 =====
    public void onLoadError(VolleyError error) {
        // The refresh spinner and progress are stopped before the early return, so a swallowed
        // error still ends the loading state.
        swipeRefreshLayout.finishRefreshing();
        hideProgress();
        finishLoading();
        // While resumeHandled is false, an error only flips it to true and returns without the
        // error handling and log below; later errors go on to them.
        if (!resumeHandled) {
            resumeHandled = true;
            return;
        }
        AppUtils2.handleRequestError(hostActivity);
        String errorMsg = context.getString(R.string.error_msg) + "当前网络不给力，请稍后重试！";
        AppLog.logErrorMessage(errorMsg, true);
    }

    // ===== 解析列表响应 =====
    public void parseActivityList(ConfirmRequest quest) {
        try {
            String response = quest.getResponseBody();
            JsonObject object = gson.fromJson(response, JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                // If the data key is missing, get returns null and the exception is caught below,
                // so the list keeps its old rows.
                JsonArray dataArray = object.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArray != null) {
                    // A page-0 response replaces the list and later pages append to it; the clear
                    // is done in place so the adapter's list stays the same.
                    if (pageNo == 0) {
                        if (activityList != null) {
                            activityList.clear();
                        } else {
                            activityList = new ArrayList<>();
                        }
                    }
                    int size = dataArray.size();
                    for (int i = 0; i < size; i++) {
                        JsonObject jsonObject = (JsonObject) dataArray.get(i);
                        ActivityInfo infoItem = JsonEntityParser.getInstance().parseActivityInfo(jsonObject, quest.getRequestUrl());
                        activityList.add(infoItem);
                    }
                    // A full page means more may follow: 20 items move pageNo from 0 to 1, while 7
                    // items set hasMore to false and leave pageNo unchanged.
                    if (size >= 20) {
                        hasMore = true;
                        pageNo += 1;
                    } else {
                        hasMore = false;
                    }
                }
            } else {
                AppUtils2.showErrorMessage(object, "网络错误，请稍后重试！", "", 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(context.getString(R.string.error_msg) + "\n接口:" + quest.getRequestUrl()
                    + ";Response:" + quest.getResponseBody(), e, true
            );
        }
        // These run on success, server error and parse failure alike, so the spinner, progress and
        // footer always reflect the end of the request.
        finishLoading();
        updateFilterButton();
        swipeRefreshLayout.finishRefreshing();
        hideProgress();
    }

    // ===== 完成加载：统一更新列表 =====
    public final void finishLoading() {
        updateListView(false);
    }

    // ===== 更新列表 =====
    public final void updateListView(boolean isRefreshing) {
        // Null is only checked here; activityList starts non-null and is cleared in place.
        if (activityList == null) {
            return;
        }

        // The footer is shown only after data has loaded and more pages are expected; the initial
        // call from bindViews never shows it.
        if (hasMore && !isRefreshing) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        updateAdapter(isRefreshing);
        // The empty text is skipped on the first build so it does not flash before any response
        // arrives.
        if (!isRefreshing) {
            listView.showEmptyWithText(hostActivity.getString(R.string.activity_list_list_view_empty), null);
        }
        // Restores the position saved when scrolling last stopped, which keeps the list in place
        // after the adapter is rebuilt or notified.
        if (listPosition != 0) {
            listView.setSelection(listPosition);
        }
    }

    // 更新适配器
    public void updateAdapter(boolean clear) {
        // The adapter is rebuilt when none exists or when clear is true (only from bindViews);
        // otherwise the existing one is told the shared list changed.
        if (adapter != null && !clear) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ActivityListAdapter(hostActivity, activityList, R.layout.fragment_activity_list_adapter, userKey, false);
            adapter.clearBanners();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public String getPageClassName() {
        return ActivityListFragment.class.getName();
    }

    // ===== 已读记录状态 =====
    @Override
    public ArrayList<UserRecordStateInfo> getRecordStates() {
        // Collects only rows marked as read, each as data type 9 with state 1 and the row's own
        // read time.
        ArrayList<UserRecordStateInfo> recordList = new ArrayList<>();
        if (activityList != null) {
            for (int i = 0; i < activityList.size(); i++) {
                ActivityInfo infoItem = activityList.get(i);
                if (infoItem != null && infoItem.mbHasBeenRead) {
                    UserRecordStateInfo record = new UserRecordStateInfo();
                    record.setDataId(infoItem.mActivityID);
                    record.setDataType(9);
                    record.setDataState(1);
                    record.setTimestamp(infoItem.readTimestamp);
                    recordList.add(record);
                }
            }
        }
        // Returns null instead of an empty list when nothing was read.
        return (recordList.size() <= 0) ? null : recordList;
    }

    // ===== 钩子方法 =====
    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Overridable hook: a subclass returning true skips the automatic first refresh in
     * onEnterPage.
     */
    public boolean shouldSkipRefresh() {
        return false;
    }

    @Override
    public String getEntryClassName() {
        return ActivityListFragment.class.getName();
    }
}
