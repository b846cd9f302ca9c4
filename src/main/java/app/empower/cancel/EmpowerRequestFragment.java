/*
 * Shows authorization requests in four tabs, each backed by its own cached list, and lets the user
 * agree to or refuse a request. Pull-to-refresh, fragment refresh, page entry, a tab change to an
 * empty tab, or scrolling to the bottom maps the current tab to a request type from 1 to 4 and
 * calls loadList. loadList posts one page and hands the reply to onLoadListSuccess, which fills
 * the matching tab list; refreshUi then binds that list to the single adapter. Row actions go
 * through handleAuthorize to saveAuthorize or acceptRequest, whose success handlers change the
 * status of the matching loaded item and redraw. Three boolean flags keep at most one request of
 * each kind in flight.
 */
package app.empower.cancel;

import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.AuthorizeInfo;
import com.fenveto.common.entity.AuthorizeRequestInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.multipletitleview.EmpowerRequestTabItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.adapter2.AuthorizeRequestAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Fragment hosted in the research activity whose list, tab bar and empty view are looked up in
 * initAfterCreate, so every handler below assumes that method has run.
 */
public class EmpowerRequestFragment extends ResearchBaseFragment {

    public String tag = "EmpowerRequestFrag";

    /**
     * Holds only the items parsed from the most recent list response; it is cleared on each
     * successful response. Its objects are the same references appended to one of the tab lists
     * below, so a status set here also shows in that tab.
     */
    public ArrayList<AuthorizeRequestInfo> requestList = new ArrayList<>();
    /**
     * Tab caches filled by request type: empowerList by 1, iRequestedList by 2, hostingList by 3,
     * and iRequestHostingList by 4. A response for page 0 clears all four, not only the one being
     * loaded.
     */
    public ArrayList<AuthorizeRequestInfo> empowerList = new ArrayList<>();

    public ArrayList<AuthorizeRequestInfo> iRequestedList = new ArrayList<>();
    public ArrayList<AuthorizeRequestInfo> hostingList = new ArrayList<>();

    public ArrayList<AuthorizeRequestInfo> iRequestHostingList = new ArrayList<>();

    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;
    public AuthorizeRequestAdapter adapter;
    public EmpowerRequestTabItemView tabView;
    public View emptyView;

    /**
     * Zero-based page index sent as currentPage. It only advances when a response returns a full
     * page of pageSize items.
     */
    public int page = 0;
    public int pageSize = 200;
    /**
     * True when the last list response filled a whole page. refreshUi shows the load-more footer
     * from it, and the scroll listener only asks for more while it is true. It is shared by all
     * tabs.
     */
    public boolean loadingMore = false;

    // Guards against repeated requests while one is still running
    public boolean listRequestable = true;
    /**
     * Unlike listRequestable, these two are true while their request is running and false when
     * idle.
     */
    public boolean saveRequestable = false;
    public boolean acceptRequestable = false;

    /**
     * When it equals 1, the next saveAuthorize sends it as forceAuthorize and sets it back to 0,
     * so it applies to one save only.
     */
    public int forceAuthorize = 0;

    /**
     * Decides both which cached list refreshUi shows and which request type the refresh, scroll
     * and page-entry paths load.
     */
    public EmpowerRequestTabItemView.ItemType currentTab = EmpowerRequestTabItemView.ItemType.EMPOWER;

    /**
     * The first page entry starts loading through refreshLayout.autoRefresh; later entries call
     * loadList directly.
     */
    public boolean firstLoad = true;

    @Override
    public void initViews() {
        inflateContent(R.layout.fg_empower_main);
        super.initViews();
    }

    @Override
    public void onListUpdated() {
        // Ends both the swipe indicator and the list's own refresh state after any list response,
        // whether it succeeded or failed.
        if (refreshLayout != null) refreshLayout.stopRefresh();
        if (listView != null) listView.finishRefresh();
    }

    @Override
    public void initAfterCreate() {
        // Clears all push notifications shown by the push library whenever this screen is set up.
        JPushInterface.clearAllNotifications(hostActivity);
        refreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.refresh_layout);
        listView = (VRefreshListView) findViewInContent(R.id.list_view);
        tabView = (EmpowerRequestTabItemView) findViewInContent(R.id.tab_request);
        emptyView = findViewInContent(R.id.tv_empty);

        // Pull-to-refresh restarts from page 0, so the response clears every tab cache before
        // filling the current tab's list. Tab to type mapping: EMPOWER is 1, I_REQUESTED is 2,
        // HOSTING_REQUESTED is 3, and I_REQUEST_HOSTING_REQUESTED is 4.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                int requestType = 1;
                switch (currentTab) {
                    case EMPOWER:
                        requestType = 1;
                        break;
                    case HOSTING_REQUESTED:
                        requestType = 3;
                        break;
                    case I_REQUESTED:
                        requestType = 2;
                        break;
                    case I_REQUEST_HOSTING_REQUESTED:
                        requestType = 4;
                        break;
                }
                loadList(requestType);
            }
        });

        // Detects the user stopping at the bottom of the list. onScroll keeps the last positions,
        // and the idle state compares them. Example: first visible item 190 plus 10 visible items
        // equals 200, which matches a total of 200 items, so the next page is requested.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private int lastVisiblePosition = 0;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (lastVisiblePosition == totalItemCount) {
                        // More is requested only while loadingMore is true. Each successful
                        // response sets it to whether a full page came back.
                        if (loadingMore) {
                            int requestType = 1;
                            switch (currentTab) {
                                case EMPOWER:
                                    requestType = 1;
                                    break;
                                case HOSTING_REQUESTED:
                                    requestType = 3;
                                    break;
                                case I_REQUESTED:
                                    requestType = 2;
                                    break;
                                case I_REQUEST_HOSTING_REQUESTED:
                                    requestType = 4;
                                    break;
                            }
                            loadList(requestType);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index just past the last visible row, for comparison with the total count when
                // scrolling stops.
                lastVisiblePosition = firstVisibleItem + visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

        });

        // Switching tabs shows a cached list without a request; only an empty cache triggers
        // loadList for that tab's type. page is reset in both cases.
        tabView.setTabSelectChangeListener(new EmpowerRequestTabItemView.TabSelectChangeListener() {
            @Override
            public void onTabSelected(EmpowerRequestTabItemView.ItemType tabPos) {
                currentTab = tabPos;
                page = 0;
                switch (tabPos) {
                    case EMPOWER:
                        if (empowerList != null && empowerList.size() != 0) {
                            refreshUi();
                        } else {
                            loadList(1);
                        }
                        break;
                    case HOSTING_REQUESTED:
                        if (hostingList != null && hostingList.size() != 0) {
                            refreshUi();
                        } else {
                            loadList(3);
                        }
                        break;
                    case I_REQUESTED:
                        if (iRequestedList != null && iRequestedList.size() != 0) {
                            refreshUi();
                        } else {
                            loadList(2);
                        }
                        break;
                    case I_REQUEST_HOSTING_REQUESTED:
                        if (iRequestHostingList != null && iRequestHostingList.size() != 0) {
                            refreshUi();
                        } else {
                            loadList(4);
                        }
                        break;
                }
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {

        // Back is consumed here and handled like the title bar's back icon, through resetMainTab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * @param requestType 1: empower, 2: my requests, 3: hosting requests, 4: my hosting requests
     */
    public final void loadList(final int requestType) {
        // A second call while a list load is running is dropped, not queued, so a refresh or tab
        // change during a load does nothing.
        if (!listRequestable) {
            return;
        }
        listRequestable = false;
        // Captured so the callback can restore the page that was actually requested.
        final int requestPage = page;
        // Given the loading message; both callback paths call hideProgress afterwards.
        onDismissCallback(this, hostResources.getString(R.string.toast_message_loading), true);
        Map<String, Object> requestbody = new HashMap<>();
        requestbody.put("token", AppUtils2.token);
        requestbody.put("type", requestType);
        requestbody.put("currentPage", page);
        requestbody.put("showNum", pageSize);
        Map<String, String> paras = new HashMap<>();
        // The server receives the whole body as one JSON string under KEY_PARAMS. The body holds
        // token, type, currentPage and showNum, with showNum fixed at pageSize, which is 200.
        paras.put(AppUtils2.KEY_PARAMS, gson.toJson(requestbody));

        requestData("/app/user/getAuthorizeRequestList.do", paras, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // A refresh dropped while this was in flight may have reset page; the
                        // response is read as the page it asked for.
                        page = requestPage;
                        onLoadListSuccess(response, requestType);
                        onListUpdated();
                        // Cleared only after the response has been handled and the list redrawn,
                        // so no new load can start in between.
                        listRequestable = true;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoadListFailed(error);
                        onListUpdated();
                        listRequestable = true;
                    }
                });
    }

    /**
     * Handles a transport failure: hides progress, stops the list refresh, logs the error and
     * passes it to the shared network error handling. The tab lists keep their previous contents.
     */
    public void onLoadListFailed(VolleyError error) {
        hideProgress();
        listView.finishRefresh();
        AppLog.logNetworkError(error, hostResources.getString(R.string.interactive_error_get_authorize_list), true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * Parses the reply, and on success fills the tab list that matches requestType. Every path,
     * including server errors and exceptions, ends by hiding progress and redrawing with
     * refreshUi.
     */
    public void onLoadListSuccess(ConfirmRequest response, int requestType) {
        try {
            String json = response.getResponseBody();
            JsonObject mainObject = gson.fromJson(json, JsonObject.class);
            if (AppUtils2.isSuccess(mainObject)) {
                // If the data field is missing or is not an array, this throws, and the catch
                // below shows the toast instead.
                JsonArray dataArray = mainObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (dataArray != null) {
                    // page 0 means a fresh load, so stale items from all tabs are dropped before
                    // appending.
                    if (page == 0) {
                        empowerList.clear();
                        iRequestedList.clear();
                        iRequestHostingList.clear();
                        hostingList.clear();
                    }
                    if (requestList != null) {
                        requestList.clear();
                    }
                    // Example with pageSize 200: a reply of 200 items sets loadingMore and moves
                    // page from 0 to 1. A reply of 150 items clears loadingMore and leaves page
                    // unchanged, so scrolling stops requesting more.
                    loadingMore = dataArray.size() >= pageSize;
                    if (loadingMore) page++;
                    for (int i = 0; i < dataArray.size(); i++) {
                        // An element that is not a JSON object throws ClassCastException, which
                        // lands in the catch below.
                        JsonObject jsonObject = (JsonObject) dataArray.get(i);
                        AuthorizeRequestInfo requestInfo = JsonEntityParser.getInstance().parseAuthorizeRequestInfo(jsonObject,
                                response.getUrl());
                        requestList.add(requestInfo);
                    }
                    // Items are appended, so later pages extend the tab list. A requestType
                    // outside 1 to 4 is parsed but stored in no tab list.
                    if (requestType == 1) {
                        empowerList.addAll(requestList);
                    } else if (requestType == 2) {
                        iRequestedList.addAll(requestList);
                    } else if (requestType == 3) {
                        hostingList.addAll(requestList);
                    } else if (requestType == 4) {
                        iRequestHostingList.addAll(requestList);
                    }
                }
            } else {
                AppUtils2.showErrorDialog(mainObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                        hostResources.getString(R.string.interactive_error_get_authorize_list), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.interactive_error_get_authorize_list) + e.getMessage(), e, true);
        }
        hideProgress();
        refreshUi();
    }

    /**
     * Redraws the current tab. It can be called from tab switches, so it must not depend on which
     * type was last loaded.
     */
    public final void refreshUi() {
        if (requestList == null) {
            return;
        }
        // loadingMore reflects the last list response, whichever tab that response was for.
        if (loadingMore) {
            listView.showLoadMore();
        } else {
            listView.hideLoadMore();
        }

        ArrayList<AuthorizeRequestInfo> targetList = null;
        switch (currentTab) {
            case EMPOWER:
                targetList = empowerList;
                break;
            case HOSTING_REQUESTED:
                targetList = hostingList;
                break;
            case I_REQUESTED:
                targetList = iRequestedList;
                break;
            case I_REQUEST_HOSTING_REQUESTED:
                targetList = iRequestHostingList;
                break;
        }
        if (targetList == null || targetList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // One adapter is created on first use and then reused, so switching tabs only swaps its
        // items.
        if (adapter == null) {
            adapter = new AuthorizeRequestAdapter(hostActivity, targetList);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(targetList);
        }
        // Set again on every redraw, so rows always route their actions to handleAuthorize.
        adapter.setActionListener((info, actionType) -> handleAuthorize(info, actionType));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Routes a row action by the request's own type. Types other than 1 and 3, and a null info, do
     * nothing.
     */
    private void handleAuthorize(AuthorizeRequestInfo info, String type) {
        if (info != null) {
            // type 1: authorization request, type 3: hosting request
            if (info.getType() == 1) {
                saveAuthorize(info, type);
            } else if (info.getType() == 3) {
                acceptRequest(info, type);
            }
        }
    }

    /**
     * @param type "agree" or "refuse"
     */
    public final void acceptRequest(AuthorizeRequestInfo info, String type) {
        // true here means an accept call is already in flight, so a second tap is ignored until a
        // callback clears it.
        if (acceptRequestable) {
            return;
        }
        acceptRequestable = true;
        onDismissCallback(this, hostResources.getString(R.string.toast_message_loading), true);
        Map<String, Object> requestbody = new HashMap<>();
        requestbody.put("token", AppUtils2.token);
        requestbody.put("combId", info.getDm());
        requestbody.put("requestId", info.getId());
        requestbody.put("authorId", info.getAuthorCode());
        // Only a refusal adds rejectFlag; an agree sends the same body without it.
        if (type.equals("refuse")) {
            requestbody.put("rejectFlag", 1);
        }
        Map<String, String> paras = new HashMap<>();
        paras.put(AppUtils2.KEY_PARAMS, gson.toJson(requestbody));

        // Handed back to the callback through the ConfirmRequest
        Map<String, Object> confirmBody = new HashMap<>();
        confirmBody.put("requestId", info.getId());
        confirmBody.put("type", type);
        requestData("/user/acceptSimulationComb.do", paras, confirmBody,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onAcceptSuccess(response);
                        acceptRequestable = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onAcceptFailed(error);
                        acceptRequestable = false;
                    }
                });

    }

    /**
     * Handles a transport failure: hides progress, logs the error and reports it through the
     * shared handler. It leaves item statuses unchanged.
     */
    public void onAcceptFailed(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.interactive_error_accept_request), true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    /**
     * Reads back the requestId and type stored in confirmBody by acceptRequest, then on server
     * success marks the matching item.
     */
    public void onAcceptSuccess(ConfirmRequest response) {
        long requestId = (long) response.getParam("requestId");
        String type = (String) response.getParam("type");
        try {
            String json = response.getResponseBody();
            JsonObject resultObject = gson.fromJson(json, JsonObject.class);
            if (AppUtils2.isSuccess(resultObject)) {
                if (requestList != null) {
                    // Only items from the latest list response are searched; an id from an earlier
                    // page is not found here.
                    for (int i = 0; i < requestList.size(); i++) {
                        if (requestList.get(i).getId() == requestId) {
                            // "agree" sets status 2, and any other type, such as "refuse", sets
                            // status 0.
                            if (type.equals("agree")) {
                                requestList.get(i).setStatus(2);
                            } else {
                                requestList.get(i).setStatus(0);
                            }
                            break;
                        }
                    }
                }

            } else {
                AppUtils2.showErrorDialog(resultObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                        hostResources.getString(R.string.interactive_error_accept_request), 1);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.interactive_error_accept_request) + e.getMessage(), e, true);
        }
        hideProgress();
        refreshUi();
    }

    /**
     * @param type "agree" or "refuse"
     */
    public final void saveAuthorize(AuthorizeRequestInfo info, String type) {
        // true here means a save call is already in flight, so repeat taps are ignored.
        if (saveRequestable) {
            return;
        }
        saveRequestable = true;
        if (info == null) {
            return;
        }
        onDismissCallback(this, hostResources.getString(R.string.toast_message_save), true);
        Map<String, Object> requestbody = new HashMap<>();
        ArrayList<AuthorizeInfo> subDataList = new ArrayList<>();
        // The request carries exactly one AuthorizeInfo built from the row's author code, with
        // fixed lb and selected values.
        AuthorizeInfo subData = new AuthorizeInfo();
        subData.setDm(info.getAuthorCode());
        subData.setLb(2);
        subData.setSelected(1);
        subDataList.add(subData);

        requestbody.put("id", info.getDm());
        requestbody.put("type", 1);
        requestbody.put("requestId", info.getId());
        requestbody.put("data", subDataList);
        requestbody.put("privilege", 1);
        // Same agree or refuse split as acceptRequest: only a refusal sends rejectFlag.
        if (type.equals("refuse")) {
            requestbody.put("rejectFlag", 1);
        }
        if (forceAuthorize == 1) {
            requestbody.put("forceAuthorize", forceAuthorize);
            forceAuthorize = 0;
        }
        requestbody.put("token", AppUtils2.token);

        Map<String, String> paras = new HashMap<>();
        paras.put(AppUtils2.KEY_PARAMS, gson.toJson(requestbody));
        // The save call, unlike the list and accept calls, also carries a user action code beside
        // the JSON params.
        paras.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.SAVE_USER_AUTHORIZED_AUTHORIZE_REQUEST_MAIN_FRAG.requestActionCode);

        // Read back in onSaveSuccess through response.getParam to find and update the row that was
        // acted on.
        Map<String, Object> confirmBody = new HashMap<>();
        confirmBody.put("data", info);
        confirmBody.put("requestId", info.getId());
        confirmBody.put("type", type);

        requestData("/user/saveUserAuthorized.do", paras, confirmBody,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onSaveSuccess(response);
                        saveRequestable = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onSaveFailed(error);
                        saveRequestable = false;
                    }
                });
    }

    /**
     * On server success, sets the matched item's status the same way as onAcceptSuccess and, for
     * an agree, shows a confirmation dialog. refreshUi also runs again at the end on every path.
     */
    public void onSaveSuccess(ConfirmRequest response) {
        long requestId = (long) response.getParam("requestId");
        String type = (String) response.getParam("type");
        try {
            String json = response.getResponseBody();
            JsonObject resultObject = gson.fromJson(json, JsonObject.class);
            if (AppUtils2.isSuccess(resultObject)) {
                if (resultObject.has(AppUtils2.KEY_SUB_STATUS) && !resultObject.get(AppUtils2.KEY_SUB_STATUS).isJsonNull()) {
                    resultObject.get(AppUtils2.KEY_SUB_STATUS).getAsString();
                }
                if (requestList != null) {
                    for (int i = 0; i < requestList.size(); i++) {
                        if (requestList.get(i).getId() == requestId) {
                            if (type.equals("agree")) {
                                requestList.get(i).setStatus(2);
                            } else {
                                requestList.get(i).setStatus(0);
                            }
                            break;
                        }
                    }
                    refreshUi();
                }
                if (type.equals("agree")) {
                    // The dialog's only button has no listener, so it just closes. trackDialog
                    // registers the dialog with the base fragment.
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.confirm_title_grant);
                    builder.setMessage(getResources().getString(R.string.confirm_content_grent));
                    builder.setPositiveButton(R.string.confirm_btn_yes, null);
                    trackDialog(builder.showDialog());
                }
            } else {
                AppUtils2.showErrorDialog(resultObject, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01",
                        hostResources.getString(R.string.interactive_error_save), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.interactive_error_save) + e.getMessage(), e, true);
        }
        hideProgress();
        refreshUi();
    }

    /**
     * Handles a transport failure: hides progress, logs it with the save error text and reports it
     * through the shared handler.
     */
    public void onSaveFailed(VolleyError error) {
        hideProgress();
        AppLog.logNetworkError(error, hostResources.getString(R.string.interactive_error_save), true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    @Override
    public void releaseOnDestroy() {
        // Dropping the adapter means that, if refreshUi runs again, it builds a new adapter and
        // sets it on the list.
        if (adapter != null) {
            adapter = null;
        }
        super.releaseOnDestroy();
    }

    /**
     * Fragment-level refresh, with the same page reset and tab to type mapping as pull-to-refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 0;
        int requestType = 1;
        switch (currentTab) {
            case EMPOWER:
                requestType = 1;
                break;
            case HOSTING_REQUESTED:
                requestType = 3;
                break;
            case I_REQUESTED:
                requestType = 2;
                break;
            case I_REQUEST_HOSTING_REQUESTED:
                requestType = 4;
                break;
        }
        loadList(requestType);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // Starts analytics page tracking under tag; onLeavePage ends it with the same tag.
        com.umeng.analytics.MobclickAgent.onPageStart(tag);
        WYResearchActivity.instance.setBottomBarVisible(false);

        initTitleBar();

        AppUtils2.onPageStart("H43");
        AppUtils2.recordPageView(hostActivity, "H42");

        // Deferred until the main message queue is idle. Returning false removes the handler, so
        // it runs once per page entry.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (firstLoad) {
                    refreshLayout.autoRefresh();
                    firstLoad = false;
                } else {
                    // Reload the current tab every time the page is entered again
                    page = 0;
                    int requestType = 1;
                    switch (currentTab) {
                        case EMPOWER:
                            requestType = 1;
                            break;
                        case HOSTING_REQUESTED:
                            requestType = 3;
                            break;
                        case I_REQUESTED:
                            requestType = 2;
                            break;
                        case I_REQUEST_HOSTING_REQUESTED:
                            requestType = 4;
                            break;
                    }
                    loadList(requestType);
                }
                return false;
            }
        });
    }

    /**
     * The title bar belongs to the host activity, so it is cleared and rebuilt here each time the
     * page is entered.
     */
    public final void initTitleBar() {

        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(hostResources.getString(R.string.title_empower_request));
                titleBar.setTitleColor(hostResources.getColor(R.color.black));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));

                // The left icon goes back the same way as the hardware back key.
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    /**
     * Ends the page tracking started in onEnterPage, using the same page code and tag.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();

        sendPageDisplayLog("H43");
        AppUtils2.onPageEnd("H43");
        com.umeng.analytics.MobclickAgent.onPageEnd(tag);
    }

    /**
     * Returns all three request guards to their idle values: listRequestable becomes true, and the
     * save and accept flags become false, matching their opposite senses.
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();

        listRequestable = true;
        saveRequestable = false;
        acceptRequestable = false;
    }

}
