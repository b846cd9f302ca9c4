/*
 * Shows a paged list of meeting activities for a stock or a company, and lets the user subscribe
 * to one and then add it to the device calendar. initAfterCreate finds the RecyclerView, and
 * initRecyclerView fires the first request, chosen by loadMode. handleListResponse appends each
 * page to activityList, recomputes pageCount, reports the total to countListener and picks the
 * footer or load-more state. setSearchCondition resets paging and the list once the view exists,
 * so setLoadMode, setInnerCode and setCompanyCode must be called before the view is created to
 * shape the first request. The requesting flag makes a second subscribe click show a toast until
 * the first call finishes.
 */
package com.fenveto.module.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.team.home.TabSelectListener;
import app.adapter2.ActivityAdapter;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.ui.popup.EmptyViewHelper;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

public class CustomMeetListFrag extends ResearchBaseFragment {

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;

    /**
     * Zero-based page number sent as currentPage. It is incremented before a next-page request,
     * and onCompanyListError rolls it back by one when that request fails.
     */
    public int pageIndex = 0;
    /**
     * Total page count derived from the last ok response's dataCount. loadNextPage stops advancing
     * at pageCount - 1.
     */
    public int pageCount = 0;

    /**
     * Holds every page loaded so far. setNewData hands this same list to the adapter, so click
     * handlers index into it by adapter position.
     */
    public List<ActivityInfo> activityList = new ArrayList<>();
    public ActivityAdapter adapter;
    public RecyclerView recyclerView;

    public String searchCondition;
    /**
     * Sent with the stock list request only when nonzero. The stock-mode click log tag also uses
     * it.
     */
    public int innerCode;
    /**
     * Sent with the company list request only when nonzero.
     */
    public int companyCode;

    /**
     * True from the moment a subscribe request is sent until its success or failure callback runs.
     */
    public boolean requesting = false;
    /**
     * Receives the total dataCount through onTabSelected after each ok list response.
     */
    public TabSelectListener countListener;

    /**
     * A value of 0 requests the stock list and 1 or 2 the company list. Only 2 turns on
     * scroll-triggered load more, and only 0 uses the stock log tags on item clicks.
     */
    public int loadMode = 0;


    /**
     * Set only after the first request has been issued. Before that, setSearchCondition just
     * stores the condition, and the first request picks it up.
     */
    public boolean viewCreated = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_custom_list_layout);
        // Binding fills loading_view from contentView, so it has to happen before initAfterCreate
        // touches loading_view.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // initRecyclerView fires the first request, so recyclerView must be found before it is
        // called.
        recyclerView = (RecyclerView) findViewInContent(R.id.list_view);
        initRecyclerView();
        loading_view.setOnRetryClickListener(() -> onDelayedInit());
        // Set last, so a search change arriving before setup finishes cannot call into an adapter
        // that does not exist yet.
        viewCreated = true;
    }

    /**
     * Retry path. It requests the list chosen by loadMode.
     */
    private void onDelayedInit() {
        loading_view.showLoading();
        requestListByMode();
    }

    /**
     * Company list for loadMode 1 and 2, otherwise the stock list.
     */
    private void requestListByMode() {
        if (loadMode == 1 || loadMode == 2) {
            requestCompanyList();
        } else {
            requestStockList();
        }
    }

    /**
     * Requests both calendar permissions at runtime. When they are granted, it converts the
     * activity to a MeetingInfo, saves it as a calendar event and opens that event with its start
     * and end times. When they are denied, it either sends the user to the settings screen or
     * shows a toast.
     */
    public final void addToCalendar(ActivityInfo activity, int position) {
        com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime()
                .permission("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Dismisses the permission tip that handleSubscribeResponse may have
                        // shown. The denied branch dismisses it too.
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        if (activity == null) {
                            return;
                        }
                        // An unavailable calendar only raises a tip dialog; the save below is
                        // still attempted.
                        if (!SystemUtils.isCalendarAvailable(getActivity())) {
                            PushTipDialog.showPushTip(getActivity(), 4);
                        }
                        MeetingInfo info = CalendarReminder.getInstance(getActivity()).toMeetingInfo(activity);
                        long eventId = CalendarReminder.getInstance(getActivity()).saveEvent(info);
                        if (eventId != -1) {
                            CalendarReminder.getInstance(getActivity()).openEvent(eventId, info.dtstart, info.dtend);
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        // If the user has refused permanently, a runtime prompt cannot appear
                        // again, so the app settings screen is opened instead of the toast.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().setting().start(0);
                            return;
                        }
                        ToastHelper.showShortToast(getActivity(), "拒绝后您将无法使用该功能");
                    }
                }).start();
    }

    /**
     * Builds a filter map that asks for 20 items of the current page and serializes it with gson.
     * The JSON becomes the single form field under AppUtils2.paramsKey. The response goes to
     * handleListResponse; a failure goes to onStockListError.
     */
    public final void requestStockList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("activityType", 7);
        paramMap.put("stockRange", 2);
        paramMap.put("orderType", 1);
        paramMap.put("activityRange", 0);
        paramMap.put("needCount", 1);
        paramMap.put("mapFlag", 1);
        paramMap.put("showNum", 20);
        paramMap.put("currentPage", pageIndex);
        // A zero innerCode is treated as unset, and the key is left out of the request.
        if (innerCode != 0) {
            paramMap.put("innerCode", innerCode);
        }
        paramMap.put("condition", searchCondition);

        Map<String, String> map = new HashMap<>();
        String param = gson.toJson(paramMap);
        map.put(AppUtils2.paramsKey, param);

        requestData("/app/activity/getActivityList.do", map, null,
                response -> onStockListLoaded(response),
                error -> onStockListError(error));
    }

    /**
     * Same request as requestStockList except for three fields: stockRange is 0, label is added,
     * and companyCode replaces innerCode (sent only when nonzero).
     */
    public final void requestCompanyList() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", AppUtils2.token);
        paramMap.put("activityType", 7);
        paramMap.put("stockRange", 0);
        paramMap.put("orderType", 1);
        paramMap.put("activityRange", 0);
        paramMap.put("needCount", 1);
        paramMap.put("mapFlag", 1);
        paramMap.put("label", 0);
        paramMap.put("showNum", 20);
        paramMap.put("currentPage", pageIndex);
        if (companyCode != 0) {
            paramMap.put("companyCode", companyCode);
        }
        paramMap.put("condition", searchCondition);

        Map<String, String> map = new HashMap<>();
        String param = gson.toJson(paramMap);
        map.put(AppUtils2.paramsKey, param);

        requestData("/app/activity/getActivityList.do", map, null,
                response -> onCompanyListLoaded(response),
                error -> onCompanyListError(error));
    }

    private void onStockListLoaded(ConfirmRequest response) {
        handleListResponse(response);
    }

    /**
     * Shows the full error view whatever page failed, and leaves pageIndex as it was.
     */
    private void onStockListError(VolleyError error) {
        loading_view.showError();
    }

    private void onCompanyListLoaded(ConfirmRequest response) {
        handleListResponse(response);
    }

    /**
     * On a later page it undoes the increment so the next load-more asks for the same page again,
     * and marks the adapter's load-more as failed. For example, if page 2 fails, pageIndex returns
     * to 1. A failure on page 0 shows the full error view.
     */
    private void onCompanyListError(VolleyError error) {
        if (pageIndex > 0) {
            pageIndex--;
            adapter.loadMoreFail();
        } else {
            loading_view.showError();
        }
    }

    /**
     * Call only after recyclerView is assigned. It ends by sending the first list request, so
     * loadMode and the codes must already be set.
     */
    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //Adapter
        adapter = new ActivityAdapter(R.layout.order_meet_item_layout, new ArrayList<>());
        // Child clicks go to onSubscribeClick, which reacts only to the subscribe button.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onSubscribeClick(baseAdapter, view, position));
        recyclerView.setAdapter(adapter);
        //点击事件
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle extras = new Bundle();
                // With loadMode 0, innerCode 600 and activity id 12, the log id is "600_12". In
                // the other modes it would be just "12".
                PageActionLogInfo actionLogInfo = loadMode == 0 ?
                        AppUtils2.buildActionLogInfo("H207", "H267",
                                innerCode + "_" + activityList.get(position).mActivityID,
                                "activityDetail", "stock") :
                        AppUtils2.buildActionLogInfo("H227","H357",
                                activityList.get(position).mActivityID + "",
                                "meetingInfo","companyHome");
                extras.putSerializable("key_have_action_log_info", actionLogInfo);
                AppUtils2.openActivityDetail(activityList.get(position), extras);
            }
        });

        // Hides the soft keyboard on any touch. Returning false leaves the event unconsumed, so
        // scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideSoftInput();
                return false;
            }
        });

        // Only mode 2 pages by scrolling. The other modes depend on an outside caller invoking
        // loadNextPage.
        if (loadMode == 2) {
            adapter.setOnLoadMoreListener(() -> onLoadMore(), recyclerView);
        }

        requestListByMode();
    }

    /**
     * Nothing happens unless the tap is on the subscribe button of an item whose subscribeType is
     * still 0, so an already-subscribed item sends no second request.
     */
    private void onSubscribeClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
        if (adapter.getData() == null || adapter.getData().get(position) == null) {
            return;
        }

        ActivityInfo orderInfo = adapter.getData().get(position);
        if (view.getId() == R.id.tv_subscribe && orderInfo.subscribeType == 0) {
            requestSubscribe(orderInfo, position);
        }
    }

    /**
     * Advances the page before requesting it. onCompanyListError undoes the advance if the request
     * fails.
     */
    private void onLoadMore() {
        pageIndex++;
        requestCompanyList();
    }

    /**
     * Advances only while pages remain. With pageCount 3, calls at pageIndex 0 and 1 move forward,
     * and a call at 2 does nothing. loadMode 1 requests the company list; any other value, 2
     * included, requests the stock list.
     */
    public void loadNextPage() {
        if (pageIndex < pageCount - 1) {
            pageIndex++;
            if (loadMode == 1) {
                requestCompanyList();
            } else {
                requestStockList();
            }
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Sends the activity id and token through RequestHelper.requestSimple. Both callbacks clear
     * requesting after handling, so a fast second tap only gets a toast.
     */
    public final void requestSubscribe(final ActivityInfo item, final int position) {
        if (requesting) {
            ToastHelper.showShortToast(getContext(), "请不要点击过快");
            return;
        }

        requesting = true;
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("activityId", item.mActivityID);
        paramsJson.addProperty("token", AppUtils2.token);

        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(paramsJson));

        RequestHelper.requestSimple("/activity/saveActivitySubscribe.do", map, null,
                response -> onSubscribeSuccess(item, position, response),
                error -> onSubscribeFailed(error));
    }

    private void onSubscribeSuccess(ActivityInfo item, final int position, ConfirmRequest response) {
        handleSubscribeResponse(response, item, position);
        requesting = false;
    }

    private void onSubscribeFailed(VolleyError error) {
        showSubscribeFailure(error);
        requesting = false;
    }

    /**
     * Logs the network error together with the device info, shows the default failure toast, and
     * then logs that same text with the device info appended.
     */
    public void showSubscribeFailure(VolleyError error) {
        String deviceInfo = AppUtils2.getDeviceInfo(getContext());
        AppLog.logNetworkError(error, deviceInfo, true);
        Toast.makeText(getContext(), R.string.default_failure_tips, Toast.LENGTH_SHORT).show();

        String errorInfo = getContext().getResources().getString(R.string.default_failure_tips);
        AppLog.logErrorMessage(errorInfo + deviceInfo, true);
    }

    /**
     * Appends to activityList without clearing it; setSearchCondition clears it before page 0.
     * pageCount is dataCount divided by 20, rounded up: 45 gives 2 with remainder 5, so 3. hasData
     * is true only for a full page of 20. A missing field or a non-object element lands in the
     * catch and shows the error view. A response that is not ok also shows the error view.
     */
    public final void handleListResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                int dataCount = jsonObject.get("dataCount").getAsInt();
                pageCount = dataCount / 20;
                if (dataCount % 20 != 0) {
                    pageCount++;
                }
                if (countListener != null) {
                    countListener.onTabSelected(dataCount);
                }
                JsonArray results = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                boolean hasData = results.size() >= 20;
                // Each element is cast to JsonObject and parsed with the response URL, then
                // appended after any items from earlier pages.
                for (int i = 0, count = results.size(); i < count; i++) {
                    JsonObject child = (JsonObject) results.get(i);
                    ActivityInfo info = JsonEntityParser.getInstance().parseActivityInfo(child, response.getUrl());
                    activityList.add(info);
                }
                // The list is empty only when no page so far has returned items. In that case the
                // adapter gets the empty view and no footer.
                if (activityList.size() == 0) {
                    EmptyViewHelper.bindEmptyView(adapter, recyclerView);
                } else {
                    // Ends any running load-more state before the rows are handed over.
                    adapter.loadMoreComplete();
                    adapter.setNewData(activityList);
                    // A full page of 20 keeps load-more on in mode 2; the other modes add the
                    // empty_load_more footer. A short page, such as the last 5 of 45, disables
                    // load more and adds the no-more footer.
                    if (hasData) {
                        if (loadMode == 2) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            showEmptyView();
                        }
                    } else {
                        adapter.setEnableLoadMore(false);
                        showNoMoreView();
                    }
                }
                // Runs after every ok response, including an empty one.
                loading_view.hideLoadingWithAnimation();
            } else {
                loading_view.showError();
            }
        } catch (Exception e) {
            loading_view.showError();
        }
    }

    public final void showEmptyView() {
        View emptyView = LayoutInflater.from(hostActivity).inflate(R.layout.empty_load_more_layout, null);
        adapter.setFooterView(emptyView);
    }

    public final void showNoMoreView() {
        View noMoreView = LayoutInflater.from(hostActivity).inflate(R.layout.no_more_data_layout, null);
        adapter.setFooterView(noMoreView);
    }

    /**
     * On success it marks the item subscribed, refreshes its row with a payload and starts the
     * calendar flow. On failure it picks a toast from the server code. Any parse or missing-field
     * error lands in the catch, which shows and logs the default error text with the exception
     * message.
     */
    public void handleSubscribeResponse(ConfirmRequest response, ActivityInfo item, int position) {
        try {
            JsonObject resultJson = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(resultJson)) {
                item.subscribeType = 1;
                adapter.notifyItemChanged(position, item);

                // Both branches call addToCalendar. The difference is that when a permission is
                // missing, tip 5 is shown first, and addToCalendar dismisses it once the user
                // answers.
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addToCalendar(item, position);
                } else {
                    addToCalendar(item, position);
                }
            } else {
                // The message field must exist even though its value may be empty. An empty
                // message falls back to a fixed "booking failed" text.
                String message = resultJson.get(AppUtils2.messageKey).getAsString();
                if (TextUtils.isEmpty(message)) {
                    message = "预约失败";
                }
                int code = resultJson.get(AppUtils2.codeKey).getAsInt();
                // Codes 1009 and 1109 show the server message like the default branch. Code 1113
                // shows a fixed 3-second text saying the meeting is in progress, and 1114 a fixed
                // 3-second failure text.
                if (code == 1009 || code == 1109) {
                    ToastHelper.showShortToast(getContext(), message);
                } else if (code == 1113) {
                    ToastHelper.showToast(hostActivity, "会议进行中，快去参会吧！", 3000);
                } else if (code == 1114) {
                    ToastHelper.showToast(hostActivity, "预约失败", 3000);
                } else {
                    ToastHelper.showShortToast(getContext(), message);
                }
            }
        } catch (Exception e) {
            String errorInfo = e.getMessage();
            Toast.makeText(getContext(), R.string.default_error_tips, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.default_error_tips) + errorInfo, true);
        }
    }


    /**
     * Once the view exists, it restarts from page 0 with an emptied list, which is needed because
     * handleListResponse only appends. The new request then uses the stored condition.
     */
    public void setSearchCondition(String condition) {
        searchCondition = condition;
        if (viewCreated) {
            pageIndex = 0;
            activityList.clear();
            adapter.notifyDataSetChanged();
            requestListByMode();
        }
    }

    /**
     * Only stored; it affects the next company list request.
     */
    public void setCompanyCode(int code) {
        companyCode = code;
    }

    public void setInnerCode(int code) {
        innerCode = code;
    }

    public void setCountListener(TabSelectListener listener) {
        this.countListener = listener;
    }

    /**
     * Must be called before the view is created, because initRecyclerView reads it once to decide
     * whether to register load more.
     */
    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

}
