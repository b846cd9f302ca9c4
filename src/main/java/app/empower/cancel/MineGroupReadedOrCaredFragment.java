/*
 * Shows a paged list of groups the user has read (tabType 1) or followed (tabType 2), loaded from
 * the server. tabType is read under pageFromKey from the Bundle given to restorePendingLogs, which
 * is the same key the caller passes to setSavedArgs. It then drives the title, the analytics page
 * code and the searchType sent with each request. Pull-to-refresh resets currentPage to 0 and
 * calls loadGroupList. Scrolling to the bottom while hasMore is set fetches the next page. The
 * loading flag keeps requests from overlapping, and handleGroupListResponse fills groupList before
 * updateListView binds it.
 */
package app.empower.cancel;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.GroupReadedOrCaredAdapter;
import com.umeng.analytics.MobclickAgent;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MineGroupReadedOrCaredFragment extends ResearchBaseFragment {
    /**
     * Name reported to MobclickAgent on page start and end.
     */
    public String pageName = "MineGroupReadedOrCaredFrag";
    /** 1 读过  2 关注过 */
    public int tabType = 1;
    public String title = "";
    public TextView titleText;
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public GroupReadedOrCaredAdapter adapter;
    public ArrayList<GroupReadedOrCaredInfo> groupList = new ArrayList<GroupReadedOrCaredInfo>();

    /**
     * Rows asked for per request; a response with at least this many rows is taken to mean another
     * page may exist.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index sent as currentPage; set to 0 by pull-to-refresh and advanced only
     * after a full page arrives.
     */
    public int currentPage = 0;
    /**
     * Set by handleGroupListResponse; controls the list footer and whether scrolling to the bottom
     * loads more.
     */
    public boolean hasMore = false;
    /**
     * True from the start of a request until its success or error callback; both loadGroupList and
     * the refresh listener check it, so only one request runs at a time.
     */
    public boolean loading = false;
    /**
     * Bundle key carrying tabType (1 or 2), both into this fragment and on to the detail fragment.
     */
    public static String pageFromKey="key_mine_my_attraction_page_from";

    /**
     * Bundle key for the id of the tapped group handed to the detail fragment.
     */
    public static String groupIdKey="key_mine_my_attraction_group_id";

    @Override
    public void initViews(){
        inflateContent(R.layout.mine_my_attraction_group_readed_or_cared_layout);
        super.initViews();
    }

    @Override
    public void releaseOnDestroy() {
        // Dropping the adapter means updateListView builds a fresh one if the list is shown again.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void restorePendingLogs(Bundle pendingLogs) {
        // With no Bundle, tabType keeps its default of 1 and the base restore is skipped as well.
        if (pendingLogs == null) {
            return;
        }
        if (pendingLogs.containsKey(pageFromKey)) {
            tabType = pendingLogs.getInt(pageFromKey);
        }
        super.restorePendingLogs(pendingLogs);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageName);
        sendPageDisplayLog(AppUtils2.defaultPageCode);
        // 上报埋点
        if (tabType == 1) {
            AppUtils2.trackPageEnd("H103");
        } else if (tabType == 2) {
            AppUtils2.trackPageEnd("H104");
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);

        // 上报埋点
        if (tabType == 1) {
            title = hostResources.getString(R.string.mine_title_group_readed);
            AppUtils2.trackPageStart("H103");
        } else if (tabType == 2) {
            title = hostResources.getString(R.string.mine_title_group_cared);
            AppUtils2.trackPageStart("H104");
        }
        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Rebuilds the shared activity title bar from scratch: clears every area, then sets the title
     * from the field and adds a back button that calls goBack.
     */
    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(title);
                titleBar.setTitleColor(hostResources.getColor(R.color.white));
                // 返回按钮
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goBack();
                            }
                        });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        // Views must be looked up before initListeners8, which sets text and listeners on them.
        titleText=(TextView)findViewInContent(R.id.title_text);
        refreshLayout=(SwipeRefreshLayout)findViewInContent(R.id.refresh_group_readed_or_cared_layout);
        listView=(VRefreshListView)findViewInContent(R.id.group_readed_or_cared_list);

        initListeners8();
        super.initAfterCreate();

        // The first automatic refresh is deferred until the main thread's message queue is idle;
        // returning false removes the handler, so it runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                refreshLayout.autoRefresh();
                return false;
            }
        });
    }

    public final void initListeners8() {
        // Sets the text inside the page content, separate from the title bar title.
        if(tabType==1){
            titleText.setText(getResources().getString(R.string.mine_group_readed));
        }else if(tabType==2){
            titleText.setText(getResources().getString(R.string.mine_group_cared));
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running request is ignored, so currentPage is not reset while
                // a page is still loading.
                if (!loading) {
                    currentPage = 0;
                    loadGroupList();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header, so list position n maps to groupList index n-1
                // (position 1 gives index 0); the header (index -1) and any position past the list
                // are ignored.
                int index = position - 1;//由于有header
                if (groupList != null && index >= 0 && groupList.size() > index) {
                    GroupReadedOrCaredInfo groupInfo = groupList.get(index);
                    // When offline, a toast is shown and no navigation happens.
                    if (AppUtils2.isNetworkAvailable(hostActivity)) {
                        Bundle bundle=new Bundle();
                        bundle.putLong(groupIdKey,groupInfo.getGroupId());
                        bundle.putString("titleName",groupInfo.getGroupName());
                        bundle.putInt(pageFromKey,tabType);
                        // The Bundle is stored through setSavedArgs before the detail fragment is
                        // created and shown.
                        setSavedArgs(bundle);
                        final MineGroupReadOrCareDetailFrag frag = new MineGroupReadOrCareDetailFrag();
                        WYResearchActivity.instance.replaceFragmentWithAnim(frag, AppUtils2.fragmentAnimType);
                    } else {
                        Toast.makeText(MineGroupReadedOrCaredFragment.this.getActivity(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Holds firstVisibleItem plus the visible count (the parameter named lastItem), one
            // past the last visible position. For example, first 15 with 6 visible gives 21, which
            // equals a total of 21 at the bottom.
            private int lastVisiblePosition=0;
            private int totalItemCount;
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int lastItem, int totalcount) {
                lastVisiblePosition=firstVisibleItem+lastItem;
                totalItemCount=totalcount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only when scrolling stops with the bottom of the list
                // in view and hasMore is set.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition == totalItemCount) {
                        if(hasMore){
                            // currentPage was already advanced by the previous full response, so
                            // this call fetches the following page.
                            loadGroupList();
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取群组列表请求
     */
    public final void loadGroupList() {
        if (loading) {
            return;
        }
        loading = true;
        onDismissCallback(this, hostResources.getString(R.string.dialog_request_message), true);
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("token", AppUtils2.token);
        //请求类型(1: 已阅读过的群组 3: 关注过的群组)
        int searchType = 1;
        if (tabType==1){
            searchType=1;
        }else if (tabType==2){
            searchType=3;
        }
        contentMap.put("searchType", searchType);
        contentMap.put("showNum", pageSize);
        contentMap.put("currentPage", currentPage);
        Map<String, String> params = new HashMap();
        // The whole request body is serialized to one JSON string under a single parameter key,
        // sent alongside the action code.
        params.put(AppUtils2.requestParamsKey, gson.toJson(contentMap));
        params.put(AppUtils2.requestActionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_MY_ATTRACTION_GROUP_READ_OR_CARE_FRAG.requestActionCode);
        requestData("/simulationComb/myAttraction.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The list is filled first, then loading is cleared, then the refresh indicator is
                // stopped.
                handleGroupListResponse(response);
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path also clears loading, so later refreshes or scrolls can send a new
                // request.
                onRequestError(error);
                loading = false;
                onListUpdated();
            }
        });
    }

    @Override
    public void onListUpdated(){
        // Stops the pull-to-refresh indicator after either outcome of a request.
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * 网络请求失败后的处理
     */
    public void onRequestError(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.request_error), true);
        AppUtils2.handleRequestFailure(hostActivity);
    }

    public void handleGroupListResponse(ConfirmRequest response) {
        try {
            // A parse failure, a missing data field or a non-object array element throws into the
            // catch block. There a toast is shown and the list is left unchanged, though it is
            // still redrawn.
            JsonObject resJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if(AppUtils2.isResponseSuccess(resJson)){
                JsonArray jsonArray = resJson.get(AppUtils2.dataKey).getAsJsonArray();
                if(jsonArray != null){
                    // The first page replaces the list contents; later pages append to it.
                    if(currentPage == 0){
                        if(groupList != null){
                            groupList.clear();
                        } else {
                            groupList = new ArrayList<GroupReadedOrCaredInfo>();
                        }
                    }
                    // Example with pageSize 20: 20 rows set hasMore and move currentPage from 0 to
                    // 1, while 7 rows clear hasMore and leave currentPage as it is.
                    if(jsonArray.size()>=pageSize){
                        hasMore = true;
                        currentPage++;
                    }else{
                        hasMore = false;
                    }
                    GroupReadedOrCaredInfo groupinfo = null;
                    for(int i = 0; i < jsonArray.size();i++){
                        // Each array element is parsed together with the request tag of this
                        // response.
                        groupinfo = JsonEntityParser.getInstance().parseGroupReadedOrCared((JsonObject) jsonArray.get(i),response.getRequestTag());
                        groupList.add(groupinfo);
                    }
                }
            }else{
                AppUtils2.showResponseError(resJson,"网络错误，请稍后重试！",hostResources.getString(R.string.request_error),0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String errorInfo = hostResources.getString(R.string.request_error);
            AppLog.logError(errorInfo + e.getMessage(), e, true);
        }
        // Runs after success, server error and exception alike, so the progress display is always
        // hidden and the list redrawn.
        hideProgress();
        updateListView();
    }

    public final void updateListView() {
        if (listView == null) {
            return;
        }
        if(hasMore){
            listView.showFooter();
        }else{
            listView.removeFooter();
        }
        // The adapter is built once over groupList; later pages change that same list and only
        // notify the adapter.
        if (adapter == null) {
            adapter = new GroupReadedOrCaredAdapter(hostActivity, groupList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Sets the empty-state text on every update.
        listView.showEmptyWithText(hostActivity.getString(R.string.no_related_information), null);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed and handled by goBack; all other keys are passed on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return true;
        }
        return false;
    }

    @Override
    public void resetRequestFlags(){
        super.resetRequestFlags();
        // Also clears this fragment's own in-flight flag so a later request is not blocked.
        loading = false;
    }
}
