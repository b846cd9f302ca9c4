/*
 * Loads a list of orders that match either an industry or a single security, shows them in a
 * pull-to-refresh list, and opens a detail page when a row is tapped. After the views are created,
 * listeners are attached and a refresh is queued for when the message queue goes idle. The refresh
 * listener calls loadOrders, which posts one request. Its success callback parses the reply into
 * orderList and pushes it to the adapter. The isLoading flag blocks overlapping requests and is
 * cleared in both callbacks and in resetRequestFlags.
 */
package app.research.fragment;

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
import com.fenveto.common.entity.ExcessOrderInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.log.AppLog;
import app.group.adapter2.ExcessOrderAdapter;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GroupOrderExcessListFrag extends ResearchBaseFragment {

    /**
     * Used as the page name for the analytics page start and end calls.
     */
    public String tag = "GroupOrderExcessListFrag";

    public SwipeRefreshLayout swipeRefreshLayout;
    public VRefreshListView listView;

    public ExcessOrderAdapter adapter;
    public List<ExcessOrderInfo> orderList;

    /**
     * Chooses the endpoint in loadOrders: 1 means industry and 2 means security. Any other value,
     * including this default of 0, sends no request.
     */
    public int searchType = 0;
    /**
     * Sent as combIndustry for type 1 or as innerCode for type 2.
     */
    public int searchCode = 0;
    /**
     * Only sent with type 2 requests.
     */
    public int orderFlag = 0;
    public String title = "同行操作";

    /**
     * True while a request is in flight, so that a second pull does not start another one.
     */
    public boolean isLoading = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.combination_order_excess_list_frag);
    }

    @Override
    public void restorePendingLogs(Bundle args) {
        // Each key is read only if it is present, so a missing key leaves the field's current
        // value in place.
        super.restorePendingLogs(args);
        if (args != null) {
            if (args.containsKey("key_search_type")) {
                searchType = args.getInt("key_search_type");
            }

            if (args.containsKey("key_search_code")) {
                searchCode = args.getInt("key_search_code");
            }

            if (args.containsKey("key_order_flag")) {
                orderFlag = args.getInt("key_order_flag");
            }
        }
    }

    public final void loadOrders() {
        // A pull or auto-refresh that arrives mid-request is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;

        JsonObject params = new JsonObject();
        params.addProperty("token", AppUtils2.token);

        String command = null;
        // For example, with searchType 2, searchCode 5 and orderFlag 1, the request goes to
        // getSameSecuOrder.do with token, innerCode 5 and orderFlag 1.
        switch (searchType) {
            case 1:
                command = "/simulationComb/getSameCombIndustryOrder.do";
                params.addProperty("combIndustry", searchCode);
                break;
            case 2:
                command = "/simulationComb/getSameSecuOrder.do";
                params.addProperty("innerCode", searchCode);
                params.addProperty("orderFlag", orderFlag);
                break;
            default:
                // Unknown search type: nothing to request
                isLoading = false;
                onListUpdated();
                return;
        }

        Map<String, String> param = new HashMap<>();
        // The whole JSON body is sent as one string form field under PARAMS_KEY.
        param.put(AppUtils2.PARAMS_KEY, gson.toJson(params));

        requestData(command, param, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onDataResponse(response);
                        // The flag is cleared only after the response has been handled, so the
                        // list is updated before another load can start.
                        isLoading = false;
                        onListUpdated();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDataError(error);
                        // Errors also clear the flag, so the user can pull again to retry.
                        isLoading = false;
                        onListUpdated();
                    }
                });
    }

    @Override
    public void onListUpdated() {
        // Guards against being called before initAfterCreate has found the layout.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefreshing();
        }
    }

    public final void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Checks the position against the adapter count before reading the item.
                if (parent != null && parent.getAdapter() != null && parent.getCount() > position) {
                    ExcessOrderInfo order = (ExcessOrderInfo) parent.getAdapter().getItem(position);
                    Bundle args = new Bundle();
                    // The combId string is parsed to a long. It is passed as arguments saved on
                    // the current fragment before the detail fragment replaces it.
                    args.putLong(GroupDetailNewFrag.KEY_COMB_ID, Long.parseLong(order.getCombId()));
                    WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                    WYResearchActivity.instance.replaceFragmentWithAnim(
                            new GroupDetailNewFrag(),
                            AppUtils2.ANIM_TYPE);
                }

            }
        });
    }

    public final void onDataError(VolleyError error) {
        String msg = hostResources.getString(R.string.lbl_failed_to_load_data);
        AppLog.logNetworkError(error, msg, true);
        AppUtils2.showNetworkError(hostActivity);
    }

    public final void onDataResponse(ConfirmRequest cmd) {
        // Any parse or access failure is caught and logged, and the adapter is still refreshed
        // afterwards.
        try {
            JsonObject root = gson.fromJson(cmd.getResponseBody(), JsonObject.class);

            if (AppUtils2.isSuccess(root)) {
                // On success, the list is refilled from the data array. If the array is null,
                // orderList keeps its old contents.
                JsonArray array = root.get(AppUtils2.DATA_KEY).getAsJsonArray();
                if (array != null) {
                    if (orderList == null) {
                        orderList = new ArrayList<>();
                    } else {
                        // The existing list is cleared rather than replaced, because the adapter
                        // was built with this same instance and only sees updates made to it.
                        orderList.clear();
                    }

                    for (int i = 0; i < array.size(); i++) {
                        JsonObject node = array.get(i).getAsJsonObject();
                        ExcessOrderInfo order = JsonEntityParser.getInstance().parseExcessOrder(node, cmd.getRequestTag());
                        orderList.add(order);
                    }
                }
            } else {
                // On failure, the server's error message is appended to the load-failed label and
                // logged.
                String errMsg = root.get(AppUtils2.ERROR_MSG_KEY).getAsString();
                AppLog.logErrorMessage(hostResources.getString(R.string.lbl_failed_to_load_data) + errMsg, true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.lbl_failed_to_load_data) + msg, e,
                    true);
        }
        refreshAdapter();
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // All title bar regions are cleared first, so views from the previous page do not
                // stay behind.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();

                titleBar.setTitle(title);
                titleBar.addTopTextView(null, R.drawable.vg_icon_back,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Does the same as the hardware back key in onKeyEvent.
                                setSavedArgs(null);
                                resetMainTab();
                            }
                        }
                );
            }
        }
    }

    public final void refreshAdapter() {
        // Until a successful response has created orderList, there is nothing to bind.
        if (orderList == null) {
            return;
        }

        if (adapter == null) {
            // The adapter is created once, on the first data. Later calls only notify it that the
            // shared list has changed.
            adapter = new ExcessOrderAdapter(hostActivity, orderList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        String message = hostActivity.getString(R.string.tip_msg_no_order_to_show);
        // Passes the no-order tip to the list view's empty display.
        listView.showEmptyWithText(message, null);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewInContent(R.id.swipe_refresh_layout_id);
        listView = (VRefreshListView) findViewInContent(R.id.list_view_id);

        setListeners();

        // Start the first refresh once the message queue is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                swipeRefreshLayout.autoRefresh();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is always consumed here: saved args are cleared and the main tab is reset.
        // Other keys are left unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            setSavedArgs(null);
            resetMainTab();
        }

        return handled;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Ends the analytics page opened in onEnterPage.
        MobclickAgent.onPageEnd(tag);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(tag);
        // The bottom bar is hidden and the title bar rebuilt each time the page is entered.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();

    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            // The display log is sent only when the fragment becomes hidden.
            sendPageDisplayLog("H138");
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Clears the flag, so a request that never called back cannot block later loads.
        isLoading = false;
    }
}
