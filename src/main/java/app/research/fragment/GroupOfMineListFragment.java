/*
 * Fetches a paged list of combination entries for the session token from
 * /user/getMySimulationCombList.do and shows them in a pull-to-refresh list, opening
 * SimulationCombCopyFrag for a tapped entry. initAfterCreate looks up the views, binds the
 * listeners and schedules one automatic refresh for when the main message queue goes idle. A pull,
 * or a scroll that stops at the bottom, calls requestGroups. Its reply goes through
 * onGroupResponse or onGroupError, then refreshListView updates the footer and adapter and
 * onListUpdated stops the spinner. The loading flag, currentPage, hasMore and groups are shared by
 * all of these paths, and groups is the list the adapter shows.
 */
package app.research.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.adapter2.GroupListAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 我关注的组合列表 fragment
 */
public class GroupOfMineListFragment extends ResearchBaseFragment {
    //==============================================================================================
    public SwipeRefreshLayout swipeRefreshLayout;
    public VRefreshListView listView;

    // log
    public String pageName = "GroupOfMineListFrag";

    //data
    public int currentPage = 0;
    /**
     * Sent to the server as showNum and also used as the full-page threshold: a reply with at
     * least this many entries means another page may exist.
     */
    public int pageSize = 50;
    /**
     * Set from each successful parsed reply; it decides whether refreshListView shows the footer
     * and whether a scroll to the bottom loads again.
     */
    public boolean hasMore = true;//是否还有更多数据
    public GroupListAdapter groupAdapter;
    /**
     * The adapter is built around this instance. A page 0 reply clears it in place rather than
     * replacing it, so the adapter keeps showing the same list.
     */
    public List<GroupReadedOrCaredInfo> groups = new ArrayList<GroupReadedOrCaredInfo>();
    /**
     * Inverted sense: true means no request is running and a new one may start. requestGroups sets
     * it false, and both reply callbacks and resetRequestFlags set it back to true.
     */
    public boolean loading = true;//请求接口是否完成标志符

    //==============================================================================================

    @Override
    public void initViews() {
        inflateContent(R.layout.frag_group_list);
        super.initViews();

    }

    @Override
    public void onListUpdated() {
        // Called after every reply, success or failure, so the refresh indicator does not stay on
        // once the server has answered.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefresh();
        }
    }

    /**
     * Packs token, currentPage and showNum into one JSON string under AppUtils2.paramKey. A call
     * made while a request is running is dropped, not queued, so a scroll load during a refresh
     * does nothing.
     */
    public final void requestGroups() {//实现去后台拿数据请求
        if (!loading)
            return;
        loading = false;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("currentPage", currentPage);
        jsonObject.addProperty("showNum", pageSize);

        Map<String, String> params = new HashMap<String, String>();
        String json = gson.toJson(jsonObject);
        params.put(AppUtils2.paramKey, json);
        final String interfaceUrl = "/user/getMySimulationCombList.do";
        requestData(interfaceUrl, params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                onGroupResponse(response);
                // The flag is restored only after onGroupResponse has updated currentPage and
                // hasMore, so the next request already asks for the right page.
                loading = true;
                onListUpdated();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                onGroupError(error);
                loading = true;
                onListUpdated();
                //请求后台接口，错误监听的实现代码在下面
            }
        });
    }

    public final void bindListeners() {

        // A pull restarts at page 0 only when no request is running; otherwise the pull changes
        // nothing. The page 0 reply then clears groups before appending.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                if (loading) {
                    currentPage = 0;
                    requestGroups();
                }
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of groups indexes, so position 1 opens
                // groups.get(0); position 0 becomes -1 and fails the bounds check.
                position = position - 1;
                if (position >= 0 && groups != null && groups.size() > position) {
                    GroupReadedOrCaredInfo group = groups.get(position);
                    if (group != null) {
                        //跳转到SimulationCombCopyFrag页面
                        Bundle bundle = new Bundle();
                        bundle.putLong(SimulationCombCopyFrag.KEY_GROUP_ID, group.getGroupId());
                        bundle.putString(SimulationCombCopyFrag.KEY_GROUP_NAME, group.getGroupName());
                        bundle.putString(SimulationCombCopyFrag.KEY_GROUP_DESC, group.getGroupDesc());
                        // The id, name and description reach the next page through the saved
                        // arguments, not through the new fragment's constructor.
                        setSavedArgs(bundle);

                        WYResearchActivity.instance.replaceFragmentWithAnim(new SimulationCombCopyFrag(), AppUtils2.defaultAnim);
                    }
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastVisible = 0;
            public int totalItems;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // One past the last visible row: first row 40 with 10 visible gives 50, which
                // equals a 50-row total only when the final row is on screen.
                lastVisible = firstVisibleItem + visibleItemCount;
                totalItems = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is AbsListView.SCROLL_STATE_IDLE, so a load starts only once scrolling
                // stops with the last row shown, and only while hasMore is true.
                if (scrollState == 0 && lastVisible == totalItems) {
                    if (hasMore)
                        requestGroups();
                }
            }
        });


    }

    //==============================================================================================

    public void onGroupError(VolleyError error) {
        hideProgress();

        String logFlag = hostResources.getString(R.string.huo_qu_shi_bai);
        AppLog.logNetworkError(error, logFlag, true);

        // 联网失败了
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * Any exception, such as a missing data key or a non-object entry, lands in the catch and
     * shows a toast. Entries added before the failure stay in groups.
     */
    public void onGroupResponse(ConfirmRequest response) {
        try {
            // parse json string
            String json = response.getResponseBody();
            // 转换成json对象
            JsonObject jo = gson.fromJson(json, JsonObject.class);

            // 检测json信息
            if (AppUtils2.isSuccess(jo)) {
                // 检测其他json信息

                JsonArray array = jo.get(AppUtils2.dataKey).getAsJsonArray();
                if (array != null) {
                    if (currentPage == 0) {
                        if (groups == null) {
                            groups = new ArrayList<GroupReadedOrCaredInfo>();
                        } else {
                            groups.clear();
                        }
                    }
                    // With pageSize 50: a 50-entry reply on page 0 sets hasMore and moves
                    // currentPage to 1. A later 12-entry reply sets hasMore false and leaves
                    // currentPage at 1.
                    if (array.size() >= pageSize) {
                        hasMore = true;
                        currentPage = currentPage + 1;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < array.size(); i++) {
                        GroupReadedOrCaredInfo info = JsonEntityParser.getInstance().parseGroupReadedOrCared((JsonObject) array.get(i), response.getRequestTag());
                        groups.add(info);
                    }
                }
            } else {
                //失败了
                AppUtils2.showResponseError(jo, "网络错误，请稍后重试！", hostResources.getString(R.string.huo_qu_shi_bai), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String logFlag = hostResources.getString(R.string.huo_qu_shi_bai);
            AppLog.logError(logFlag + e.getMessage(), e, true);
        }

        // Runs on success, on a server error and after an exception alike, so the footer and the
        // list always match the current state.
        refreshListView();
    }

    @Override
    public void initAfterCreate() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.frag_group_list_swipe_layout);
        listView = (VRefreshListView) findViewInContent(R.id.frag_group_listview);

        bindListeners();

        // 自动刷新
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            // Runs once the main queue has no pending messages; returning false removes the
            // handler, so the auto refresh fires only once.
            public boolean queueIdle() {
                swipeRefreshLayout.autoRefresh();
                return false;
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key leaves through resetMainTab and returns true to report it handled; other
        // keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // return back
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        // With the adapter dropped, a later refreshListView would build a new one around groups.
        if (groupAdapter != null) {
            groupAdapter = null;
        }
        super.releaseOnDestroy();
    }
    //==============================================================================================

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onEnterPage() {
        // Page timing started here is paired with onPageEnd in onLeavePage. The bottom bar is
        // hidden and the shared title bar is rebuilt on every entry.
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageName);

        // 进入页面
        WYResearchActivity.instance.setBottomBarVisible(false);
        showTitleBar();
    }

    public final void showTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // The shared title bar is cleared before anything is added, so views from other
                // pages or an earlier visit do not pile up.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.wo_guan_zhu_de_zu_he));
                titleBar.addTopTextView(null, R.drawable.yx_back_arrow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
            }
        }
    }

    public final void refreshListView() {
        // Does nothing until initAfterCreate has found the list view.
        if (listView == null)
            return;

        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }

        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter(hostActivity, groups, 1);
            listView.setAdapter(groupAdapter);
        } else {
            groupAdapter.notifyDataSetChanged();
        }

        listView.showEmptyWithText(hostActivity.getString(R.string.mei_you_xiang_guan_de_shu_ju), null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {

            // The display log is sent when the page becomes hidden, not when it is shown.
            sendPageDisplayLog("H136");
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Puts the inverted flag back to its idle value true, so requestGroups is not blocked.
        loading = true;
    }
}
