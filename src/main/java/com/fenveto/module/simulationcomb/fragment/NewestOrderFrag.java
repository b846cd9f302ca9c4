/*
 * Shows a paged list of simulation-combination orders with three filter tabs and a permission
 * toggle, and opens each row either as a detail page or as a chat. Taps on a tab or on the toggle
 * change tabType or combPermissionOnly and ask refreshLayout to refresh. The refresh callback
 * resets pageNo to 0 and calls loadOrders, which sends those fields as one JSON parameter.
 * handleOrderResponse parses the reply into orderList and advances pageNo, and refreshOrderView
 * pushes the list to the adapter; scrolling to the end while hasMore is set loads the next page.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VRefreshListView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.chat.detail.ChatFragment;
import app.empower.cancel.OrderViewpointReadDetailFrag;
import app.stock.adapter2.StockRelationAdapter;
import app.picker.ResearchBaseFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NewestOrderFrag extends ResearchBaseFragment {
    /**
     * Tag passed to both MobclickAgent onPageStart and onPageEnd, so the two calls report the same
     * page name.
     */
    public String logTag = "NewestOrderFrag";
    /**
     * Used as the title bar title in setupTitleBar.
     */
    public String titleText = "最新调仓";

    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_sub)
    public TextView tv_sub;
    @BindView(R.id.tv_hold)
    public TextView tv_hold;
    @BindView(R.id.iv_select)
    public ImageView iv_select;

    /**
     * Both are looked up in bindViews, which initAfterCreate calls before bindListeners attaches
     * listeners to them.
     */
    public SwipeRefreshLayout refreshLayout;
    public VRefreshListView listView;

    public StockRelationAdapter orderAdapter;

    /**
     * Backing list shared with orderAdapter; it is cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    public ArrayList<StockRelationData> orderList = new ArrayList<>();

    /**
     * Sent as showNum; a reply with at least this many rows is taken to mean another page exists.
     */
    public int pageSize = 20;
    /**
     * Next page to request, sent as currentPage; reset to 0 by the refresh callback and advanced
     * only after a full page arrives.
     */
    public int pageNo = 0;
    public boolean hasMore = false;
    /**
     * True from the start of loadOrders until the handler of the newest request runs.
     */
    public boolean loading = false;
    /**
     * Incremented on each loadOrders call; a handler whose captured id no longer matches ignores
     * its result.
     */
    private int requestSeq = 0;

    /**
     * Sent as combPermission 1 when true and 0 when false; flipped by taps on rl_select.
     */
    public boolean combPermissionOnly = true;
    /**
     * The values 0, 1 and 2 select tv_all, tv_sub and tv_hold; sent as tab in the request.
     */
    public int tabType = 0;

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
    }

    @Override
    public void initViews() {
        super.initViews();
        // ButterKnife.bind runs after inflateContent so the bound ids can be found in contentView.
        inflateContent(R.layout.frag_newest_order);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        bindViews();
        bindListeners();
        // An idle handler that returns false is removed after one run, so the first automatic
        // refresh happens once, after the main queue has handled its pending work.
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
        // Back is consumed and returns to the main tab; other keys return false so they are
        // handled elsewhere.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_all, R.id.tv_sub, R.id.tv_hold, R.id.rl_select})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sub:
                // Tapping the tab that is already selected returns before restyling, refreshing or
                // logging.
                if (tabType == 1) {
                    return;
                } else {
                    tabType = 1;
                }
                updateTabStyles();
                refreshLayout.autoRefresh();
                // Only the tv_sub and tv_hold branches save an action log; the tv_all branch does
                // not.
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H17";
                pageActionLogInfo.curPageNo = "H17";
                pageActionLogInfo.compCode = "subscribeList";
                pageActionLogInfo.clickElementStr = "newOrderList";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                pageActionLogInfo.actionCode = 2;
                AppUtils2.saveActionLog(hostActivity, pageActionLogInfo);
                break;
            case R.id.tv_hold:
                if (tabType == 2) {
                    return;
                } else {
                    tabType = 2;
                }
                updateTabStyles();
                refreshLayout.autoRefresh();
                PageActionLogInfo pageActionLogInfo1 = new PageActionLogInfo();
                pageActionLogInfo1.prevPageNo = "H17";
                pageActionLogInfo1.curPageNo = "H17";
                pageActionLogInfo1.compCode = "list";
                pageActionLogInfo1.clickElementStr = "newOrderList";
                pageActionLogInfo1.cellType = 3;
                pageActionLogInfo1.resourceId = AppUtils2.userInfo.getUserID() + "";
                pageActionLogInfo1.timestamp = System.currentTimeMillis();
                pageActionLogInfo1.actionCode = 2;
                AppUtils2.saveActionLog(hostActivity, pageActionLogInfo1);
                break;
            case R.id.tv_all:
                if (tabType == 0) {
                    return;
                } else {
                    tabType = 0;
                }
                updateTabStyles();
                refreshLayout.autoRefresh();
                break;
            case R.id.rl_select:
                // Each tap flips the flag and its icon together, then refreshes so the list
                // matches the new combPermission value.
                if (combPermissionOnly) {
                    combPermissionOnly = false;
                    iv_select.setImageResource(R.drawable.icon_not_select_new);
                } else {
                    combPermissionOnly = true;
                    iv_select.setImageResource(R.drawable.icon_select_new);
                }
                refreshLayout.autoRefresh();
                break;
        }
    }

    public final void setupTitleBar() {
        // Does nothing when the activity instance or its title bar is absent.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null) {
                return;
            }
            // Clearing the top views, title and bottom views first keeps views added by a previous
            // page from staying on the shared title bar.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();

            titleBar.setBackgroundColor(getResources().getColor(R.color.C18));

            titleBar.setTitle(titleText);
            // The back icon calls resetMainTab, the same action as the back key in onKeyEvent.
            titleBar.addTopTextView(null, R.drawable.icon_back_wh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });
            titleBar.setTitleColor(hostResources.getColor(R.color.C24));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.C18));
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // Starts the H17 page statistic that onLeavePage ends with the same code.
        AppUtils2.startPageStat("H17");
        com.umeng.analytics.MobclickAgent.onPageStart(logTag);
        // Hides the host's bottom bar while this page is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        AppUtils2.endPageStat("H17");
        // On leaving, one action log with compCode allList is sent through sendActionLog rather
        // than saveActionLog.
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H17";
        pageActionLogInfo.curPageNo = "H17";
        pageActionLogInfo.compCode = "allList";
        pageActionLogInfo.clickElementStr = "newOrderList";
        sendActionLog(pageActionLogInfo);
        com.umeng.analytics.MobclickAgent.onPageEnd(logTag);
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.RefreshCallback() {
            @Override
            public void refresh() {
                // Resetting pageNo first makes the request fetch the first page and makes
                // handleOrderResponse clear the list before adding rows.
                pageNo = 0;
                loadOrders();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (AppUtils2.isNetworkAvailable(getActivity())) {
                    // Row positions are offset by one: position 0 is skipped and position n reads
                    // orderList index n-1, so position 3 needs at least 3 items and reads index 2.
                    if (orderList != null && position > 0 && orderList.size() >= position) {
                        StockRelationData dataInfo = orderList.get(position - 1);

                        // The record is saved before any navigation, including when checkAccess
                        // later blocks the chat.
                        UserRecordStateInfo recordInfo = new UserRecordStateInfo();
                        recordInfo.setDataId(dataInfo.getId());
                        recordInfo.setDataState(5);
                        recordInfo.setDataType(1);
                        recordInfo.setTimestamp(System.currentTimeMillis());
                        AppUtils2.saveUserRecordState(hostActivity, recordInfo);

                        Bundle bundle = new Bundle();
                        // Rows whose author code equals the current user id open the detail page;
                        // other rows open a chat, gated by checkAccess with 504.
                        if (dataInfo.getAuthorCode() == AppUtils2.userInfo.getUserID()) {
                            bundle.putSerializable(OrderViewpointReadDetailFrag.KEY_RELATION_DATA, dataInfo);
                            bundle.putInt(OrderViewpointReadDetailFrag.KEY_PAGE_TYPE, 1);
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new OrderViewpointReadDetailFrag(), AppUtils2.FRAGMENT_ANIM);
                        } else {
                            // Returns without navigating when checkAccess returns false.
                            if (!AppUtils2.checkAccess(hostActivity, 504)) {
                                return;
                            }
                            bundle.putLong("chat_id", dataInfo.getChatId());
                            bundle.putLong("theme_id", dataInfo.getId());
                            bundle.putInt("theme_Type", 1);
                            bundle.putSerializable("createWareHouse", dataInfo);
                            bundle.putInt("pageType", 4);
                            bundle.putString("chat_name", dataInfo.getAuthorName());
                            bundle.putString("chat_company", dataInfo.getOrgName());
                            setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragment(new ChatFragment());
                        }
                    }
                }else {
                    Toast.makeText(hostActivity, "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on every scroll event and read when scrolling stops.
            public int endIndex = 0, totalCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last item visible; for
                // example, first item 15 plus 6 visible gives endIndex 21, equal to a totalCount
                // of 21.
                if (scrollState == SCROLL_STATE_IDLE && endIndex == totalCount) {
                    if (hasMore) {
                        loadOrders();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                endIndex = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }
        });
    }

    public final void updateTabStyles() {
        // Exactly one tab gets the selected background and C10 text; any tabType other than 0 or 1
        // highlights tv_hold.
        if (tabType == 0) {
            tv_all.setBackgroundResource(R.drawable.bg_make_money_selected);
            tv_all.setTextColor(hostActivity.getResources().getColor(R.color.C10));
            tv_sub.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_sub.setTextColor(hostActivity.getResources().getColor(R.color.C24));
            tv_hold.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_hold.setTextColor(hostActivity.getResources().getColor(R.color.C24));
        } else if (tabType == 1) {
            tv_all.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_all.setTextColor(hostActivity.getResources().getColor(R.color.C24));
            tv_sub.setBackgroundResource(R.drawable.bg_make_money_selected);
            tv_sub.setTextColor(hostActivity.getResources().getColor(R.color.C10));
            tv_hold.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_hold.setTextColor(hostActivity.getResources().getColor(R.color.C24));
        } else {
            tv_all.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_all.setTextColor(hostActivity.getResources().getColor(R.color.C24));
            tv_sub.setBackgroundResource(R.drawable.bg_make_money_normal);
            tv_sub.setTextColor(hostActivity.getResources().getColor(R.color.C24));
            tv_hold.setBackgroundResource(R.drawable.bg_make_money_selected);
            tv_hold.setTextColor(hostActivity.getResources().getColor(R.color.C10));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public final void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
        listView = (VRefreshListView) findView(R.id.list_view);
    }

    /**
     * Ignored while a request is in flight, unless it restarts at page 0, in which case the older
     * response is dropped. The parameters are serialized to one JSON string
     * stored under REQUEST_PARAM_KEY.
     */
    public void loadOrders() {
        // The guard checks pageNo, so it depends on the refresh callback setting pageNo to 0
        // before calling; a scroll call with pageNo 2 while loading is set does nothing.
        if (loading && pageNo != 0) return;
        loading = true;
        // Captured by both handlers to compare with requestSeq when the reply arrives.
        final int requestId = ++requestSeq;
        onDismissCallback(this, hostResources.getString(R.string.loading), true);
        Map map = new HashMap();
        map.put("token", AppUtils2.token);
        map.put("showNum", pageSize);
        map.put("currentPage", pageNo);
        map.put("searchType", 1);
        map.put("tab", tabType);
        map.put("combPermission", combPermissionOnly ? 1 : 0);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.REQUEST_PARAM_KEY, gson.toJson(map));
        requestData("/simulationComb/getSimulationCombOrderList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                // A stale reply returns here without touching loading or the refresh indicator;
                // the handler of the newer request resets them.
                if (requestId != requestSeq) return;
                handleOrderResponse(confirmRequest);
                loading = false;
                refreshLayout.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                if (requestId != requestSeq) return;
                onRequestError(requestError);
                loading = false;
                refreshLayout.stopRefresh();
            }
        });
    }

    /**
     * Dismisses the loading display, logs the error and passes it to the shared network error
     * handler.
     */
    public void onRequestError(VolleyError requestError) {
        dismissLoading();
        AppLog.logNetworkError(requestError, hostResources.getString(R.string.logCategory_networkError), true);
        AppUtils2.handleNetworkError(hostActivity);
    }

    public void handleOrderResponse(ConfirmRequest confirmRequest) {
        try {
            String response = confirmRequest.getResponseBody();
            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
            if (AppUtils2.isRequestSuccess(jsonObject)) {
                // A missing or non-array data field throws here and goes to the catch block.
                JsonArray jsonArray = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    // The first page replaces the list contents; later pages append to it.
                    if (pageNo == 0) {
                        if (orderList != null) {
                            orderList.clear();
                        } else {
                            orderList = new ArrayList<>();
                        }
                    }
                    // A full page sets hasMore and advances pageNo: with pageSize 20, 20 rows move
                    // pageNo from 0 to 1, while 7 rows clear hasMore and leave pageNo unchanged.
                    if (jsonArray.size() >= pageSize) {
                        hasMore = true;
                        pageNo++;
                    } else {
                        hasMore = false;
                    }
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // Each element is cast to JsonObject; a non-object element throws, and the
                        // rows already added stay in the list.
                        StockRelationData dataItem = JsonEntityParser.getInstance().parseStockRelation2((JsonObject) jsonArray.get(i), confirmRequest.getRequestUrl());
                        orderList.add(dataItem);
                    }
                }
            } else {
                // On a reply that is not a success, the list and the paging fields keep their
                // previous values.
                AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.request_succ), 0);
            }
        } catch (Exception e) {
            // Any exception while parsing shows a toast and is logged; the loading display is
            // still dismissed and the view refreshed below.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.logCategory_networkError) + e.getMessage(), e, true);
        }
        dismissLoading();
        refreshOrderView();
    }

    public final void refreshOrderView() {
        if (orderList == null) {
            return;
        }
        // The footer is shown only while another page is expected.
        if (hasMore) {
            listView.showFooter();
        } else {
            listView.removeFooter();
        }
        // The adapter is created once over orderList; later calls only notify it, because the list
        // is changed in place.
        if (orderAdapter == null) {
            orderAdapter = new StockRelationAdapter(hostActivity, orderList, 1, 2);
            listView.setAdapter(orderAdapter);
        } else {
            orderAdapter.notifyDataSetChanged();
        }
        listView.showEmptyWithText(hostActivity.getString(R.string.no_content), null);
    }


}
