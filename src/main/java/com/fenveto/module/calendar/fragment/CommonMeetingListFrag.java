/*
 * Shows a paged meeting list from a configurable endpoint in a pull-to-refresh RecyclerView, and
 * lets the user subscribe to a meeting and then add it to the device calendar. A refresh resets
 * currentPage to 0 and a load-more increments it. Both then call requestMeetingList, whose
 * response handler replaces or extends the shared meetings list, switches load-more and a "no
 * more" footer, and ends the refresh in every branch. Tapping a row opens the meeting detail with
 * a page-action log attached. Tapping the subscribe button posts a subscription; on success the
 * row is marked subscribed and addToCalendar asks for calendar permissions before saving an event.
 * The url must be non-empty by the time the automatic refresh started in onViewCreated runs, or
 * that first request is skipped.
 */
package com.fenveto.module.calendar.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.classroom.adapter.HomeMeetingAdapter;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.ui.popup.EmptyViewHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonMeetingListFrag extends Fragment {
    /**
     * Set while a subscribe request is in flight and cleared in both the success and error
     * callbacks; subscribeMeeting refuses a new request while it is true.
     */
    public boolean subscribing = false;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_meeting)
    public RecyclerView list_meeting;
    public HomeMeetingAdapter adapter;
    /**
     * Backing list handed to the adapter; handleMeetingListResponse clears it for page 0 and
     * appends each later page to it.
     */
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    /**
     * Rows asked for per page, sent as showNum; a page with fewer rows than this ends load-more.
     */
    public int pageSize = 20;
    /**
     * Zero-based page index sent to the server: reset on refresh, incremented on load-more, and
     * decremented again when a load-more request fails.
     */
    public int currentPage = 0;
    /**
     * Sent as tab in every list request, so a change through setTab takes effect on the next
     * request.
     */
    public int tab = 0;
    public String url;
    /**
     * Sent as prevPageNo in the click log of each opened row; replaceable through setPageNo.
     */
    public String pageNo = "H246";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_common_media_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to run first, because the listeners below and autoRefresh use refreshLayout
        // and list_meeting.
        ButterKnife.bind(this, view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts at page 0, so the response handler clears meetings
                // before adding the new rows.
                currentPage = 0;
                requestMeetingList();
            }
        });
        list_meeting.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on the same meetings list object that the response handler fills.
        adapter = new HomeMeetingAdapter(R.layout.home_meeting_item_layout, meetings);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Taps within 1000 ms of the last accepted tap are logged and dropped; a tap at
                // 10500 ms after one at 10000 ms is ignored, one at 11200 ms opens.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    Log.i("clickTime", "" + (System.currentTimeMillis() - lastClickTime));
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                HomeTelMeetingModel telMeetingModel = (HomeTelMeetingModel) baseQuickAdapter.getData().get(position);
                // Rows with id -1, or with isEnd equal to Integer.MIN_VALUE, do not open a detail
                // page.
                if (telMeetingModel.getId() == -1) {
                    return;
                }
                if (telMeetingModel.getIsEnd() == Integer.MIN_VALUE) {
                    return;
                }

                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mActivityID = telMeetingModel.getId();
                activityInfo.mIsEnd = telMeetingModel.getIsEnd();
                activityInfo.relayType = telMeetingModel.getRelayType();

                activityInfo.mJumpType = 0;
                Bundle extras = new Bundle();

                // 点击事件
                PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                actionLogInfo.prevPageNo = pageNo;
                // relayType 0 always logs H207. Otherwise isEnd 2, 3 or 4 picks H50, H51 or H52,
                // and any other isEnd leaves curPageNo unset.
                if (activityInfo.relayType == 0) {
                    actionLogInfo.curPageNo = "H207";
                } else {
                    switch (activityInfo.mIsEnd) {
                        case 2:
                            actionLogInfo.curPageNo = "H50";
                            break;
                        case 3:
                            actionLogInfo.curPageNo = "H51";
                            break;
                        case 4:
                            actionLogInfo.curPageNo = "H52";
                            break;
                    }
                }

                actionLogInfo.cellType = 3;
                actionLogInfo.actionCode = 1;
                actionLogInfo.resourceId = "" + telMeetingModel.getId();
                actionLogInfo.clickElementStr = "activity";
                actionLogInfo.compCode = "activityBlock";
                actionLogInfo.timestamp = System.currentTimeMillis();
                extras.putSerializable("key_have_action_log_info", actionLogInfo);
                AppUtils2.openActivityDetail(activityInfo, extras);
            }
        });
        // Child clicks go to onSubscribeClick, which reacts only to the subscribe button.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onSubscribeClick(adapter, view1, position));
        list_meeting.setAdapter(adapter);
        // Load-more advances the page before requesting; if the request fails, its error callback
        // steps the page back.
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            requestMeetingList();
        }, list_meeting);
        // Starts the first load through the refresh listener above, so it also begins at page 0.
        refreshLayout.autoRefresh();
    }

    private void onSubscribeClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Returns quietly when the adapter has no data list or the tapped row is null.
        if (adapter.getData() == null) {
            return;
        }
        if (adapter.getData().get(position) == null) {
            return;
        }
        HomeTelMeetingModel subHomeTelMeetingModel = adapter.getData().get(position);

        switch (view.getId()) {
            // 预约按钮
            case R.id.tv_home_live_item_subscribe:
                // Only a row with subscribeType 0 sends a subscription; handleSubscribeResponse
                // sets it to 1 on success, so later taps on that row do nothing.
                if (subHomeTelMeetingModel.getSubscribeType() == 0) {
                    subscribeMeeting(subHomeTelMeetingModel, position);
                }
                break;
        }
    }

    public final void subscribeMeeting(HomeTelMeetingModel telMeetingModel, int position) {
        // A tap during an outstanding request only shows a toast.
        if (subscribing) {
            ToastHelper.show(getContext(), "请不要点击过快");
            return;
        }
        subscribing = true;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("activityId", telMeetingModel.getId());
        jsonObject.addProperty("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        // The JSON body is serialized into one form parameter under AppUtils2.paramKey, the same
        // shape the list request uses.
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonObject));

        RequestHelper.request(
                "/activity/saveActivitySubscribe.do",
                params,
                null,
                response -> onSubscribeSuccess(telMeetingModel, position, response),
                error -> onSubscribeError(error));
    }

    private void onSubscribeSuccess(HomeTelMeetingModel telMeetingModel, int position, ConfirmRequest response) {
        // The flag is cleared only after the response has been handled; handleSubscribeResponse
        // catches its own exceptions, so this line is reached.
        handleSubscribeResponse(response, telMeetingModel, position);
        subscribing = false;
    }


    /**
     * Time of the last accepted row tap in milliseconds; it starts at 0, so the first tap always
     * passes the 1000 ms check.
     */
    public long lastClickTime;

    private void onSubscribeError(VolleyError error) {
        // The flag is reset after the error is reported so the user can retry.
        showSubscribeError(error);
        subscribing = false;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A null or empty url sends nothing and leaves the refresh state as it is. A request failure
     * finishes the refresh and steps a load-more back to the previous page. index is always 1.
     */
    public void requestMeetingList() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Token, page, page size, tab and index go into one map that is serialized as a single
        // JSON string.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("currentPage", currentPage);
        jsonMap.put("showNum", pageSize);
        jsonMap.put("tab", tab);
        jsonMap.put("index", 1);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonMap));
        final HashMap<String, Object> httpHeaders = new HashMap<>();
        RequestHelper.request(
                url,
                params,
                httpHeaders,
                response -> handleMeetingListResponse(response),
                error -> {
                    // Only a load-more (page above 0) is rolled back: a failed request for page 3
                    // sets currentPage to 2, so the next load-more asks for page 3 again.
                    if (currentPage > 0) {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    finishRefresh();
                });
    }

    public final void handleMeetingListResponse(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getContent(),
                    JsonObject.class);
            // A failed status, a null data field and an empty parsed list end the same way: page 0
            // shows the empty view, and later pages stop load-more and show the no-more footer.
            if (!AppUtils2.isSuccess(object)) {
                if (currentPage == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list_meeting);
                } else {
                    adapter.loadMoreComplete();
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
                finishRefresh();
                return;
            }
            // A JSON null data field becomes null and falls through to the same empty handling as
            // a failed status.
            JsonArray data = object.get(AppUtils2.dataKey).isJsonNull() ? null
                    : object.get(AppUtils2.dataKey).getAsJsonArray();
            if (data != null) {
                List<HomeTelMeetingModel> dataList = JsonUtils.parseList(data, HomeTelMeetingModel.class);
                if (dataList == null || dataList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_meeting);
                    } else {
                        adapter.loadMoreComplete();
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    finishRefresh();
                    return;
                } else {
                    // Page 0 replaces the list contents and later pages append to it.
                    if (currentPage == 0) {
                        meetings.clear();
                    }
                    meetings.addAll(dataList);
                    adapter.loadMoreComplete();
                    adapter.setNewData(meetings);
                    // The previous footer is removed before deciding whether a new one is needed,
                    // so each pass leaves at most one footer that it added.
                    removeFooter();
                    // A short page marks the end: with pageSize 20, a page of 7 rows disables
                    // load-more and adds the footer, while a full page of 20 keeps load-more on.
                    if (dataList.size() < pageSize) {
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                    if (meetings.size() == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_meeting);
                    }
                    finishRefresh();
                }
            } else {
                if (currentPage == 0) {
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list_meeting);
                } else {
                    adapter.loadMoreComplete();
                    removeFooter();
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                }
                finishRefresh();
            }
            // Reached only on the null-data path and after a non-empty page; the failed-status and
            // empty-list branches return before it.
            EventBus.getDefault().post(new StockHolder(EventKeys.meetListSuccessEvent));
        } catch (Exception e) {
            // Any parse or view error only ends the refresh, and the page index and load-more
            // state stay as they were.
            finishRefresh();
        }
    }

    public final void finishRefresh() {
        // The null check covers a call before view binding has set refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Last footer added by addNoMoreFooter; removeFooter detaches only this instance.
     */
    public TextView footerView;

    public final void addNoMoreFooter() {
        // A new TextView is built on each call, and it replaces the reference to any earlier
        // footer.
        footerView = new TextView(getActivity());
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        // 15 dp of vertical padding, converted to pixels for the current screen density.
        footerView.setPadding(0, DensityUtils.dp2px(getContext(), 15), 0, DensityUtils.dp2px(getContext(), 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    public final void addToCalendar(HomeTelMeetingModel telMeetingModel, int position) {
        // Requests both calendar permissions at runtime. If they are granted, the event is
        // written; if they are denied, the settings screen opens or a toast is shown.
        AndPermission.with(getActivity()).runtime().permission("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // The permission tip is hidden on both outcomes, whether or not
                // handleSubscribeResponse showed it.
                WYResearchActivity.instance.tipController.hidePermissionTip();
                if (telMeetingModel == null) {
                    return;
                }
                // Disabled notifications only bring up a prompt; the calendar event is still
                // saved.
                if (!SystemUtils.isNotificationEnabled(getActivity())) {
                    PushTipDialog.showPushTip(getActivity(), 4);
                }
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.mTitle = telMeetingModel.getTitle();
                activityInfo.mActivityID = telMeetingModel.getId();
                activityInfo.mStartTime = telMeetingModel.getStartTime();
                // Only the title, id and start time come from the row; description, address and
                // end time are left empty before conversion to MeetingInfo.
                activityInfo.mActivityDesc = "";
                activityInfo.mAddress = "";
                activityInfo.mEndTime = "";
                MeetingInfo meetingInfo = CalendarReminder.getInstance(getActivity())
                        .toMeetingInfo(activityInfo);
                long eventId = CalendarReminder.getInstance(getActivity()).saveEvent(meetingInfo);
                if (eventId != -1) {
                    CalendarReminder.getInstance(getActivity()).openEvent(eventId,
                            meetingInfo.dtstart, meetingInfo.dtend);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                WYResearchActivity.instance.tipController.hidePermissionTip();
                // When the user has denied permanently, the app settings screen is opened instead
                // of showing the toast.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                    AndPermission.with(getActivity()).runtime().setting().start(0);
                } else {
                    ToastHelper.show(getActivity(),
                            "拒绝后您将无法使用该功能");
                }
            }
        }).start();

    }

    public void handleSubscribeResponse(ConfirmRequest response,
                                        HomeTelMeetingModel telMeetingModel, int position) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getContent(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(object)) {

                // The model is changed in place and its row is refreshed with it as the payload,
                // so onSubscribeClick ignores later taps on that row.
                telMeetingModel.setSubscribeType(1);
                adapter.notifyItemChanged(position, telMeetingModel);
                // Both branches call addToCalendar; without calendar permissions a tip is shown
                // first, and the permission request follows.
                if (!AndPermission.hasPermissions(getActivity(), "android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")) {
                    WYResearchActivity.instance.tipController.showPermissionTip(5);
                    addToCalendar(telMeetingModel, position);
                } else {
                    addToCalendar(telMeetingModel, position);
                }


            } else {
                // An absent message or code field makes get return null, and the resulting
                // exception lands in the catch below.
                String msg = object.get(AppUtils2.messageKey).getAsString();
                if (TextUtils.isEmpty(msg)) {
                    msg = "预约失败";
                }
                int errCode = object.get(AppUtils2.codeKey).getAsInt();
                // Codes 1009 and 1109 show the server message just as the default branch does,
                // while 1113 and 1114 show fixed text for 3000 ms.
                if (errCode == 1009) {
                    ToastHelper.show(getContext(), msg);

                } else if (errCode == 1109) {
                    ToastHelper.show(getContext(), msg);

                } else if (errCode == 1113) {
                    ToastHelper.showWithDuration(getActivity(), "会议进行中，快去参会吧！",
                            3000);

                } else if (errCode == 1114) {
                    ToastHelper.showWithDuration(getActivity(), "预约失败",
                            3000);
                } else {
                    ToastHelper.show(getContext(), msg);
                }
            }
        } catch (Exception ex) {
            // A parse failure shows a short toast and logs the error text with the exception
            // message appended.
            String errorInfo = ex.getMessage();
            Toast.makeText(getContext(),
                    com.fenveto.R.string.parser_error,
                    Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources()
                    .getString(com.fenveto.R.string.parser_error)
                    + errorInfo, true);
        }
    }

    public void showSubscribeError(VolleyError error) {
        // The network error is logged against the server url, a short toast is shown, and the
        // error text is logged with that url appended.
        String url = AppUtils2.getServerUrl(getContext());
        AppLog.logNetworkError(error, url, true);
        Toast.makeText(getContext(), com.fenveto.R.string.network_error, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(getContext().getResources().getString(com.fenveto.R.string.network_error)
                + url, true);
    }


    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
