/*
 * Shows a paged list of people who read or followed a combination, or who read an activity, with
 * sourceType choosing the endpoint, request parameters, row layout, empty-list text and which sort
 * headers work. restorePendingLogs pulls the ids, title and sourceType from the bundle,
 * initAfterCreate binds views and wires the listeners, and onEnterPage schedules a load for when
 * the main queue is idle. requestGroupData posts the query, onRequestSuccess parses rows into
 * groupInfoList, and updateListView hands that list to the adapter. pageIndex, hasMore, loading,
 * requestSeq, sortField and sortRule are shared by pull-refresh, scroll paging and the sort
 * headers; all but scroll paging restart from page 0.
 */
package app.empower.cancel;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupReadedOrCaredDetailInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonCenterFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.GroupReadedOrCaredDetailAdapter;
import com.umeng.analytics.MobclickAgent;
import app.http.ConfirmRequest;
import app.log.AppLog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;

/**
 * 我的--组合(被关注、被阅读)--详情展示
 */
public class MineGroupReadOrCareDetailFrag extends ResearchBaseFragment {

    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd so that entry and exit are recorded
     * under the same name.
     */
    private String pageTag = "MineGroupReadOrCareDetailFrag";

    private SwipeRefreshLayout refreshLayout;
    private VRefreshListView listView;
    //items
    private LinearLayout dayLayout;
    private LinearLayout totalLayout;
    private LinearLayout weekLayout;

    private TextView dayText;
    private TextView totalText;
    private TextView weekText;

    /**
     * Built once, on the first updateListView, around groupInfoList; the list object is later
     * cleared and refilled in place instead of being replaced, so later loads only need
     * notifyDataSetChanged.
     */
    private GroupReadedOrCaredDetailAdapter adapter;
    private ArrayList<GroupReadedOrCaredDetailInfo> groupInfoList = new ArrayList<>();
    /**
     * A response with at least this many rows counts as a full page: 20 rows sets hasMore and
     * moves pageIndex from 0 to 1, while 13 rows clears hasMore and leaves pageIndex unchanged.
     */
    private int pageSize = 20;
    /**
     * Sent as currentPage; when it is 0 the next successful response clears the list before adding
     * rows.
     */
    private int pageIndex = 0;
    //组合内被阅读和roadshow内异动被阅读传递过来参数
    private long combId;
    private long activityId;
    //页面标题
    private String titleText = "";
    //设置默认是暂时没有更多数据可以加载
    private boolean hasMore = false;

    /**
     * Sent only for sourceType 1 and 3, and only when sortField is non-empty and sortRule is
     * non-zero; SortClickListener cycles sortRule through -1, 1 and 0.
     */
    private String sortField = "";
    private int sortRule = 0;

    /**
     * Read from the bundle under pageFromKey; 1, 2 and 3 are handled, and any other value leaves
     * the url empty and sends no id.
     */
    private int sourceType;

    /**
     * Set while a request is in flight so the scroll listener cannot start a second page load at
     * the same time.
     */
    private boolean loading = false;

    /**
     * Bumped for every request and captured by its callbacks; a callback whose captured value no
     * longer matches is discarded.
     */
    private int requestSeq = 0;

    /**
     * Lets the first entry use refreshLayout.autoRefresh and later entries call requestGroupData
     * directly.
     */
    private boolean firstLoad = true;

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_mine_group_readed_or_cared_detail);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("activityID")) {
            activityId = bundle.getLong("activityID");
        }
        if (bundle.containsKey(MineGroupReadedOrCaredFragment.groupIdKey)) {
            combId = bundle.getLong(MineGroupReadedOrCaredFragment.groupIdKey);
        }

        if (bundle.containsKey("titleName")) {
            titleText = bundle.getString("titleName");
        }

        if (bundle.containsKey(MineGroupReadedOrCaredFragment.pageFromKey)) {
            sourceType = bundle.getInt(MineGroupReadedOrCaredFragment.pageFromKey);
        }
        super.restorePendingLogs(bundle);
    }

    @Override
    public void onListUpdated() {
        if (null != refreshLayout) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * The query map is serialised to one JSON string under KEY_PARAMS and sent with a fixed action
     * code, while the url comes from the sourceType switch.
     */
    private void requestGroupData() {
        // Only one request runs at a time, except that a page 0 load replaces one in flight and
        // the older response is then ignored. The flag is cleared in both callbacks and in
        // resetRequestFlags, so a failed or dropped request cannot leave paging blocked.
        if (loading && pageIndex != 0) {
            return;
        }
        loading = true;
        // Captured as final so the two anonymous callbacks can compare it against requestSeq when
        // they run.
        final int seq = ++requestSeq;
        String url = "";
        onDismissCallback(this, hostResources.getString(R.string.request_loading_msg), true);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppUtils2.token);
        params.put("showNum", pageSize);
        params.put("currentPage", pageIndex);

        // Type 1 reads a combination's readers with sorting, type 2 its followers without sorting,
        // type 3 an activity's readers with sorting.
        switch (sourceType){
            case 1:
                params.put("combId", combId);
                if (sortField != null && sortField.length() > 0) {
                    params.put("sortField", sortField);
                }
                if (sortRule != 0) {
                    params.put("sortRule", sortRule);
                }
                url = "/simulationComb/myAttractionRead.do";
                break;
            case 2:
                params.put("combId", combId);
                url = "/simulationComb/myAttractionAttention.do";
                break;
            case 3:
                params.put("activityId", activityId);
                if (sortField != null && sortField.length() > 0) {
                    params.put("sortField", sortField);
                }
                if (sortRule != 0) {
                    params.put("sortRule", sortRule);
                }
                url = "/activity/myActivityRead.do";
                break;
        }

        Map<String, String> requestParams = new HashMap<String, String>();
        // For type 1 with no sort chosen the JSON holds token, showNum 20, currentPage and combId.
        requestParams.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        requestParams.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_MY_ATTRACTION_GROUP_READ_OR_CARE_DETAIL_FRAG.requestActionCode);

        Map<String, Object> logParams = new HashMap<>();
        logParams.put("pagefrom", sourceType);
        requestData(url, requestParams, logParams, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirm) {
                // Example: a scroll load runs as seq 3, then a pull-refresh starts seq 4; when the
                // seq 3 response arrives requestSeq is 4, so it is ignored and only seq 4 fills
                // the list.
                if (seq != requestSeq) {
                    return;
                }
                onRequestSuccess(confirm);
                // Cleared only after the rows are added, so a scroll event handled during parsing
                // still sees a request in flight.
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                onRequestError(error);
                loading = false;
                onListUpdated();
            }
        });
    }

    /**
     * Sets up the header columns for the current sourceType and attaches the sort, pull-refresh,
     * scroll-paging and row-click listeners.
     */
    private void initListeners7() {
        switch (sourceType) {
            case 1:
            case 3:
                dayText.setVisibility(View.VISIBLE);
                totalText.setVisibility(View.VISIBLE);
                weekText.setVisibility(View.VISIBLE);

                weekText.setText(hostResources.getString(R.string.mine_group_week_count));
                break;
            case 2:
                // Type 2 hides the day and total columns (INVISIBLE keeps their space) and uses
                // the week column to show a total-count label.
                dayText.setVisibility(View.INVISIBLE);
                totalText.setVisibility(View.INVISIBLE);
                weekText.setVisibility(View.VISIBLE);

                weekText.setText(hostResources.getString(R.string.mine_group_total_count));
                break;
        }

        // Codes 1, 2 and 3 map to the dayCount, totalCount and weekCount sort fields in
        // SortClickListener.
        dayLayout.setOnClickListener(new SortClickListener((short) 1, dayText));
        totalLayout.setOnClickListener(new SortClickListener((short) 2, totalText));
        weekLayout.setOnClickListener(new SortClickListener((short) 3, weekText));

        // Each header stores its own sort state in its tag; SortClickListener unboxes the tag as
        // an Integer, so it must be set before any click.
        dayLayout.setTag(0);
        totalLayout.setTag(0);
        weekLayout.setTag(0);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {

            @Override
            public void refresh() {
                //下拉刷新--重新绘制页面，加载新的数据，把之前的数据都清除掉
                pageIndex = 0;
                requestGroupData();
            }
        });

        // Loads the next page when scrolling stops with the last row on screen and the previous
        // response was a full page.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastVisiblePosition = 0;

            int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当前可见区域为时 && 最后一条item完全可见之后才加载加载数据
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisiblePosition == totalItemCount) {
                    //更新标志位不为空
                    if (hasMore) {
                        requestGroupData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount2) {
                // Example: first visible 15 and 6 visible gives 21; with 21 items in total this
                // equals totalItemCount, so the idle check passes.
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                totalItemCount = totalItemCount2;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The code treats position 0 as not a data row, so position p reads
                // groupInfoList.get(p - 1) and positions past the list size are ignored.
                if (position > 0 && position <= groupInfoList.size()) {
                    GroupReadedOrCaredDetailInfo info = groupInfoList.get(position - 1);
                    // Only rows with a positive author code open the person centre; the uid is
                    // saved on the current fragment before the new fragment replaces it.
                    if (info != null && info.getAuthorCode() > 0) {
                        Bundle args = new Bundle();
                        args.putLong(PersonCenterFrag.KEY_INDIVIDUAL_CENTER_UID, info.getAuthorCode());
                        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new PersonCenterFrag(), AppUtils2.REPLACE_ANIM_TYPE);
                    }
                }

            }

        });
    }

    /**
     * Any accepted network error hides progress, logs the error and then finishes the host
     * activity.
     */
    public void onRequestError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.network_error_msg), true);
        AppUtils2.finishHostActivity(hostActivity);
    }

    /**
     * hideProgress and updateListView run after the try block, so the list is redrawn on success,
     * on a failure flag and on an exception; if parsing throws partway through, the rows added so
     * far stay in the list.
     */
    public void onRequestSuccess(ConfirmRequest confirm) {
        try {
            String responseBody = confirm.getResponseBody();
            //解析组合基本信息
            JsonObject responseObj = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(responseObj)) {
                JsonArray dataArray = responseObj.get(AppUtils2.KEY_LIST).getAsJsonArray();
                if (dataArray != null) {

                    // A page 0 response, from refresh, a sort change or re-entry, replaces the
                    // list; higher pages append to it.
                    if (pageIndex == 0) {
                        if (groupInfoList != null) {
                            groupInfoList.clear();
                        } else {
                            groupInfoList = new ArrayList<GroupReadedOrCaredDetailInfo>();
                        }
                    }
                    // pageIndex moves on only after a full page, so a short last page is never
                    // requested twice.
                    if (dataArray.size() >= pageSize) {
                        hasMore = true;
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < dataArray.size(); i++) {
                        JsonObject dataObj = (JsonObject) dataArray.get(i);
                        GroupReadedOrCaredDetailInfo info = JsonEntityParser.getInstance().parseGroupReadedDetail(dataObj, confirm.getRequestUrl());
                        groupInfoList.add(info);
                    }


                }
            } else {
                // A response that fails AppUtils2.isSuccess leaves the list and paging state as
                // they were and only shows the error dialog.
                AppUtils2.showErrorDialog(responseObj, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.network_error_msg),
                        0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT)
                    .show();
            AppLog.logError(hostResources.getString(R.string.network_error_msg) + e.getMessage(), e, true);
        }
        hideProgress();
        updateListView();
    }

    /**
     * The title bar belongs to the activity, so its top views, title and bottom views are cleared
     * before this page sets its own; the back icon calls resetMainTab, like the hardware back key.
     */
    private void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                // top bar
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                if (titleText != null) {
                    titleBar.setTitle(titleText);
                } else {
                    titleBar.setTitle("");
                }
                titleBar.setTitleColor(hostResources.getColor(R.color.cl_title_text));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.cl_page_bg));
                titleBar.addTopTextView(null, R.mipmap.main_top_ico_back, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        resetMainTab();
                    }

                });
            }
        }
    }

    /**
     * The footer follows hasMore, and the row layout is picked once, when the adapter is first
     * built.
     */
    private void updateListView() {
        if (listView == null) {
            return;
        }
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        if (adapter == null) {
            int layoutId = R.layout.mine_readed_detail_item;
            if (sourceType == 2) {
                layoutId = R.layout.share_cared_detail_item;
            }
            adapter = new GroupReadedOrCaredDetailAdapter(hostActivity, groupInfoList, sourceType, layoutId);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The empty text is set again on every update according to sourceType; for any other type
        // none is set.
        if (sourceType == 1) {
            listView.showEmptyWithText(hostActivity.getString(R.string.mine_group_readed_has_no_person), null);
        } else if (sourceType == 2) {
            listView.showEmptyWithText(hostActivity.getString(R.string.mine_group_has_no_person_cared), null);
        } else if (sourceType == 3) {
            listView.showEmptyWithText(hostActivity.getString(R.string.mine_group_roadshow_has_no_person_readed), null);
        }

    }

    @Override
    public void initAfterCreate() {

        dayLayout = (LinearLayout) findViewInContent(R.id.mine_group_day_text_cell);
        totalLayout = (LinearLayout) findViewInContent(R.id.mine_group_total_text_cell);
        weekLayout = (LinearLayout) findViewInContent(R.id.mine_group_week_text_cell);

        dayText = (TextView) findViewInContent(R.id.mine_group_day);
        totalText = (TextView) findViewInContent(R.id.mine_group_total);
        weekText = (TextView) findViewInContent(R.id.mine_group_week);

        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.mine_share_group_refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.mine_share_group_refresh_listview);

        initListeners7();

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    /**
     * One listener per header column; it sets sortField and sortRule, restarts from page 0 and
     * shows an arrow on its own column only.
     */
    public class SortClickListener implements android.view.View.OnClickListener {

        private short sortType;
        private TextView sortView;

        public SortClickListener(short sortType, TextView sortView) {
            this.sortType = sortType;
            this.sortView = sortView;
        }

        @Override
        public void onClick(View view) {
            // Followers (type 2) cannot be sorted, so header clicks do nothing even though the
            // listeners are attached.
            if (sourceType == 2) {
                return;
            }

            if (sortView == null) {
                return;
            }
            // All arrows are cleared first, so only the clicked column keeps one afterwards.
            dayText.setCompoundDrawables(null, null, null, null);
            totalText.setCompoundDrawables(null, null, null, null);
            weekText.setCompoundDrawables(null, null, null, null);

            switch (sortType) {
                case 1:
                    sortField = "dayCount";
                    break;
                case 2:
                    sortField = "totalCount";
                    break;
                case 3:
                    sortField = "weekCount";
                    break;
            }

            // 排序状态循环: 0 -> -1 -> 1 -> 0
            int status = (Integer) view.getTag();
            switch (status) {
                case -1:
                    pageIndex = 0;
                    sortRule = 1;
                    requestGroupData();
                    Drawable leftsimpleTxDrawableUp = getResources().getDrawable(R.drawable.group_detail_sort_order_asc);
                    leftsimpleTxDrawableUp.setBounds(0, 0, leftsimpleTxDrawableUp.getMinimumWidth(),
                            leftsimpleTxDrawableUp.getMinimumHeight());
                    sortView.setCompoundDrawables(null, null, leftsimpleTxDrawableUp, null);
                    view.setTag(1);
                    break;
                case 0:
                    pageIndex = 0;
                    sortRule = -1;
                    requestGroupData();
                    Drawable leftsimpleTxDrawableDown = getResources().getDrawable(R.drawable.group_detail_sort_order_dsc);
                    leftsimpleTxDrawableDown.setBounds(0, 0, leftsimpleTxDrawableDown.getMinimumWidth(),
                            leftsimpleTxDrawableDown.getMinimumHeight());
                    sortView.setCompoundDrawables(null, null, leftsimpleTxDrawableDown, null);
                    view.setTag(-1);
                    break;
                case 1:
                    pageIndex = 0;
                    sortRule = 0;
                    sortField = "";
                    requestGroupData();
                    sortView.setCompoundDrawables(null, null, null, null);
                    view.setTag(0);
                    break;
            }
        }

    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageTag);
        sendPageDisplayLog(AppUtils2.PAGE_DISPLAY);


        /***埋点*/
        switch (sourceType){
            case 1:
                AppUtils2.trackLeave("H105");
                break;
            case 2:
                AppUtils2.trackLeave("H106");
                break;
            case 3:
                break;
        }

    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageTag);

        /***埋点*/
        switch (sourceType){
            case 1:
                AppUtils2.trackEnter("H105");
                break;
            case 2:
                AppUtils2.trackEnter("H106");
                break;
            case 3:
                break;
        }

        WYResearchActivity.instance.setBottomBarVisible(false);
        initTitleBar();

        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // The first entry calls refreshLayout.autoRefresh(); later re-entries reload from page 0.
                // Returning false removes the handler after one run, so each entry loads once.
                if (firstLoad == true) {
                    refreshLayout.autoRefresh();
                    firstLoad = false;
                } else {
                    pageIndex = 0;
                    requestGroupData();
                }
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        loading = false;
    }

}
