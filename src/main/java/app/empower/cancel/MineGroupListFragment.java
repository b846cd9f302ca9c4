/*
 * Shows a paged, pull-to-refresh list of groups fetched with the current token, and sends an
 * authorization request for a tapped group once an author id is known. initAfterCreate looks up
 * the list views and wires the refresh, scroll and click listeners, while onEnterPage sets up the
 * title bar, queues an Idler and may call requestAuthorize. Each Idler pass either starts the
 * refresh and builds the notice dialog or calls requestGroups, whose response flows through
 * parseGroups into groups and then refreshListUi. The loading, hasMore and pageIndex fields are
 * shared by the refresh, scroll and idle paths, and together they decide whether a page is fetched
 * and which one.
 */
package app.empower.cancel;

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
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.GroupReadedOrCaredInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.GroupListAdapter;
import app.chat.detail.ContactTypeFragment;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MineGroupListFragment extends ResearchBaseFragment {
    public String TAG = "MineGroupListFrag";
    public VRefreshListView listView;
    public SwipeRefreshLayout refreshLayout;
    public List<GroupReadedOrCaredInfo> groups = new ArrayList<GroupReadedOrCaredInfo>();

    /**
     * True until the first Idler pass, which builds the dialog instead of loading; idle passes
     * after that fetch groups.
     */
    public boolean pendingDialog = true;
    /**
     * Zero-based page sent as currentPage on the next request; pull-to-refresh resets it to 0, and
     * it advances only after a full page arrives.
     */
    public int pageIndex = 0;
    public int pageSize = 50;
    /**
     * Cleared when a page returns fewer than pageSize items; it gates scroll-triggered loads and
     * the list footer.
     */
    public boolean hasMore = true;
    /**
     * Set while a group request is in flight, so the refresh, scroll and idle triggers can't start
     * a second one; both callbacks and resetRequestFlags clear it.
     */
    public boolean loading = false;

    public static String KEY_AUTHOR_ID = "key_group_custody_transfer_authorid";
    public static String KEY_COMBI_NAME = "key_group_custody_transfer_combiname";
    public GroupListAdapter adapter;
    /**
     * Restored from saved state; both it and groupId must be positive for onEnterPage to send
     * requestAuthorize.
     */
    public long authorId;
    /**
     * Set when a row is tapped, before ContactTypeFragment is pushed, so it is still set when this
     * page is entered again.
     */
    public long groupId;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_mine_group_list);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // With no saved bundle it returns before the superclass restore runs.
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(KEY_AUTHOR_ID)) {
            authorId = savedInstanceState.getLong(KEY_AUTHOR_ID);
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    /**
     * The body is the token, page and page size serialized as JSON under the single
     * REQUEST_PARAMS_KEY parameter. A call made while loading is dropped, not queued.
     */
    public final void requestGroups() {
        if (loading) {
            return;
        }
        loading = true;
        JsonObject jObject = new JsonObject();
        jObject.addProperty("token", AppUtils2.token);
        jObject.addProperty("currentPage", pageIndex);
        jObject.addProperty("showNum", pageSize);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(jObject));
        requestData("/user/getMySimulationCombList.do", params, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                parseGroups(response);
                // parseGroups has already refreshed the list at this point; loading is cleared and
                // the refresh spinner is stopped on both the success and the error path.
                loading = false;
                onListUpdated();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path leaves the list as it is and does not call refreshListUi.
                showGroupsError(error);
                loading = false;
                onListUpdated();
            }
        });
    }

    /**
     * Packs authorId, type 3, the tapped groupId as dm, an empty ms and the token into one JSON
     * string under REQUEST_PARAMS_KEY. No in-flight guard exists, so every call sends a request.
     */
    public final void requestAuthorize() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("authorId", authorId);
        request.put("type", 3);
        request.put("dm", groupId);
        request.put("ms", "");
        request.put("token", AppUtils2.token);
        Map<String, String> clientParams = new HashMap<String, String>();
        clientParams.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(request));
        RequestHelper.sendRequest("/user/saveUserAuthorizeRequest.do", clientParams, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                parseAuthorizeResult(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showAuthorizeError(error);
            }
        });
    }

    public String getEntryClassName() {
        return MineGroupListFragment.class.getName();
    }

    public final void setupTitleBar2() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Ignored while a request is running, so the page index that request used is not
                // reset underneath it.
                if (!loading) {
                    pageIndex = 0;
                    requestGroups();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Kept from the last onScroll call, because onScrollStateChanged receives no item
            // counts.
            private int lastVisibleEnd = 0;
            private int totalItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleEnd = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Loads the next page only once scrolling stops with the last row visible. For
                    // example, first 40, visible 10 and total 50 give 50 == 50, which calls
                    // requestGroups if hasMore is set.
                    if (lastVisibleEnd == totalItemCount && hasMore) {
                        requestGroups();
                    }
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions are offset by one against the data list
                int z = position - 1;
                // The header row (index -1) and rows past the loaded data, e.g. position 51 with
                // 50 groups giving index 50, are ignored.
                if (z >= 0 && groups != null && groups.size() > z) {
                    GroupReadedOrCaredInfo groupItem = groups.get(z);

                    if (groupItem != null) {
                        // Remembered on the fragment so that a later onEnterPage can send the
                        // authorization for this group.
                        groupId = groupItem.getGroupId();
                        Bundle bundle = new Bundle();
                        bundle.putString("entryClassName", getEntryClassName());
                        bundle.putInt("searchType", 6);
                        bundle.putString(KEY_COMBI_NAME, groupItem.getGroupName());
                        setSavedArgs(bundle);
                        AppUtils2.trackEvent(hostActivity, "H41Z1");
                        WYResearchActivity.instance.pushFragment(new ContactTypeFragment(), AppUtils2.FRAGMENT_TAG);
                    }
                }
            }
        });
    }

    /**
     * Hides progress, logs the error with the check_network text, then shows the generic network
     * error.
     */
    public void showGroupsError(VolleyError error) {
        this.hideProgress();
        String errorMsg = hostResources.getString(R.string.check_network);
        AppLog.logNetworkError(error, errorMsg, true);
        AppUtils2.showNetworkError(hostActivity);
    }

    public void showAuthorizeError(VolleyError error) {
        this.hideProgress();
        String errorMsg = hostResources.getString(R.string.m_authorize_fail);
        AppLog.logNetworkError(error, errorMsg, true);
        Toast.makeText(hostActivity, errorMsg, Toast.LENGTH_SHORT).show();
    }

    public void parseGroups(ConfirmRequest response) {
        try {
            // Any parse failure, such as a malformed body, missing data or a non-object element,
            // drops into the catch, which toasts and logs; refreshListUi runs in every case.
            JsonObject newsResultObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(newsResultObject)) {
                JsonArray simulationCombList = newsResultObject.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (simulationCombList != null) {
                    // The first page replaces the list, and later pages append to it.
                    if (pageIndex == 0) {
                        if (groups == null) {
                            groups = new ArrayList<GroupReadedOrCaredInfo>();

                        } else {
                            groups.clear();
                        }
                    }
                    // A 50-item page with pageSize 50 sets hasMore and moves pageIndex from 0 to
                    // 1. A following 20-item page is appended and clears hasMore without
                    // advancing, so pageIndex only moves past pages that were full.
                    if (simulationCombList.size() >= pageSize) {
                        hasMore = true;
                        pageIndex++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < simulationCombList.size(); i++) {
                        JsonObject groupJsonObject = (JsonObject) simulationCombList.get(i);
                        // Each element is parsed on its own, with the response URL passed along.
                        GroupReadedOrCaredInfo item = JsonEntityParser.getInstance().parseGroupReadedOrCared(groupJsonObject,
                                response.getUrl());
                        groups.add(item);
                    }
                }
            } else {
                // A failure reported by the server goes to showResponseError with fallback text,
                // and groups stay unchanged.
                AppUtils2.showResponseError(newsResultObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", hostResources.getString(R.string.check_network), 0);
            }
        } catch (Exception e) {
            Toast.makeText(WYResearchActivity.instance, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            String errorMsg = hostResources.getString(R.string.check_network) + e.getMessage();
            AppLog.logError(errorMsg, e, true);
        }
        refreshListUi();
    }

    public void parseAuthorizeResult(ConfirmRequest response) {
        String errorMsg = "";
        try {
            JsonObject acRequestResultObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(acRequestResultObject)) {
                // On success it leaves the page through resetMainTab, the same exit used by the
                // back key.
                Toast.makeText(hostActivity, R.string.m_authorize_succ, Toast.LENGTH_SHORT).show();
                resetMainTab();
            } else {
                // The server message is used only when the key exists and is not JSON null;
                // otherwise the m_authorize_fail text goes into the log line.
                if (acRequestResultObject.has(AppUtils2.MESSAGE_KEY) && !acRequestResultObject.get(AppUtils2.MESSAGE_KEY).isJsonNull()) {
                    errorMsg = acRequestResultObject.get(AppUtils2.MESSAGE_KEY).getAsString();
                }
                errorMsg = "".equals(errorMsg) ? hostResources.getString(R.string.m_authorize_fail) : errorMsg;
                Toast.makeText(hostActivity, R.string.m_authorize_fail, Toast.LENGTH_SHORT).show();
                AppLog.logErrorMessage(hostResources.getString(R.string.m_authorize_error_msg) + errorMsg, true);
            }
        } catch (Exception e) {
            // Here errorMsg holds whatever was set before the failure, which is empty if the body
            // could not be parsed.
            Toast.makeText(hostActivity, R.string.m_authorize_fail, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(hostResources.getString(R.string.m_authorize_error_msg) + errorMsg, true);
        }
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Clears the activity's title bar before adding to it, so repeated entries don't
                // stack titles or back buttons.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.m_authorize_mine_group));
                titleBar.setTitleColor(hostResources.getColor(R.color.white));

                titleBar.addTopTextView(null, R.drawable.topbar_back_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.gray_3));
            }
        }
    }

    public final void refreshListUi() {
        if (listView == null) {
            return;
        }
        // Footer visibility follows hasMore, as set by the latest parseGroups.
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is built around groups on the first result, and later calls only notify it.
        // After releaseOnDestroy nulls it, the next call builds a new one.
        if (adapter == null) {
            adapter = new GroupListAdapter(hostActivity, groups, 0);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.none_data), null);
    }

    @Override
    public void initAfterCreate() {
        // Both views must be found before setupTitleBar2, which dereferences them to attach
        // listeners.
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.ptr_listview_layout);
        listView = (VRefreshListView) findViewInContent(R.id.news_listview);
        setupTitleBar2();
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is consumed and leads to resetMainTab instead of default handling.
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

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        sendPageDisplayLog("H42");
        AppUtils2.trackPageEnd("H42");
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        WYResearchActivity.instance.setBottomBarVisible(false);
        AppUtils2.trackPageStart("H42");
        AppUtils2.trackEvent(hostActivity, "H41");
        setupTitleBar();
        // The Idler runs once the main queue has no pending messages, after the entry work above
        // is done.
        Looper.myQueue().addIdleHandler(new Idler());
        // Both ids have to be positive; authorId comes from saved state and groupId from an
        // earlier row tap.
        if (authorId > 0 && groupId > 0) {
            requestAuthorize();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clearing loading lets the next requestGroups go out even if an earlier callback never
        // arrived.
        loading = false;
    }

    // First idle pass shows the notice dialog, later passes load the list.
    class Idler implements MessageQueue.IdleHandler {
        public Idler() {
            super();
        }

        /**
         * Returning false removes the handler after this call, so each onEnterPage gives one idle
         * pass.
         */
        @Override
        public boolean queueIdle() {
            if (pendingDialog) {
                refreshLayout.autoRefresh();
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(hostActivity);
                customBuilder.setTitle(R.string.dialog_title_warning);
                customBuilder.setMessage(R.string.error_450_net_account);
                customBuilder.setPositiveButton(R.string.known, null);
                CustomDialog alertDialog = customBuilder.create();
                trackDialog(alertDialog);
                pendingDialog = false;
            } else if (hasMore || pageIndex == 0) {
                requestGroups();
            }
            return false;
        }

    }

}
