/*
 * Shows a paged list of meetings related to activityId, each with a subscribe button.
 * initAfterCreate builds the adapter over the shared meetings list, wires item taps to open a
 * detail page and child taps to subscribe, then requests page 0. setActivityId must run before
 * that first request, since every list request sends the stored activityId. Each response is
 * appended by parseMeetingList, which also derives totalPages and picks the footer, and loadMore
 * advances the page. A successful subscription marks the item and goes through addToCalendar,
 * which asks for calendar permissions before writing a calendar event.
 */
package com.fenveto.module.calendar.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.yanzhenjie.permission.Action;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.log.AppLog;
import app.classroom.adapter.HomeMeetingAdapter;

public class RelationMeetingListFrag extends ResearchBaseFragment {
    @BindView(R.id.loading)
    public ContentLoadingProgressBar loading;
    @BindView(R.id.list_meeting)
    public RecyclerView list_meeting;
    public HomeMeetingAdapter adapter;
    public long activityId;
    public List<HomeTelMeetingModel> meetings = new ArrayList<>();
    /**
     * Page size sent as showNum, and also the divisor that turns the server's dataCount into
     * totalPages.
     */
    public int pageSize = 10;
    /**
     * Zero-based page index sent to the server, advanced by loadMore and rolled back by
     * onMeetingListError.
     */
    public int currentPage = 0;
    public int totalPages = 0;
    /**
     * True while a subscribe request is in flight, and cleared by both of its callbacks.
     */
    public boolean subscribing = false;
    /**
     * Time of the last item tap that was acted on, used for the one-second guard.
     */
    public long lastClickTime;

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.related_meetting_frg);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading.show();
        list_meeting.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HomeMeetingAdapter(R.layout.home_meeting_item, meetings);
        // Stops the list from taking part in nested scrolling with its parent.
        list_meeting.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only accepted taps update lastClickTime: with lastClickTime 5000, a tap at 5600 is
            // dropped (600 < 1000) and a tap at 6100 is accepted.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                Log.i("clickTime", "" + (System.currentTimeMillis() - lastClickTime));
                return;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
            HomeTelMeetingModel item = (HomeTelMeetingModel) adapter.getData().get(position);
            // Items whose id is -1 or whose isEnd is Integer.MIN_VALUE are not opened.
            if (item.getId() == -1 || item.getIsEnd() == Integer.MIN_VALUE) {
                return;
            }
            ActivityInfo info = new ActivityInfo();
            info.mActivityID = item.getId();
            info.mIsEnd = item.getIsEnd();
            info.relayType = item.getRelayType();
            info.mJumpType = 0;
            Bundle bundle = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = "H207";
            // relayType 0 logs the same page number as the source, and otherwise isEnd 2, 3 or 4
            // picks one of three page numbers, while any other isEnd leaves curPageNo at its
            // default.
            if (info.relayType == 0) {
                logInfo.curPageNo = "H207";
            } else {
                int endStatus = info.mIsEnd;
                switch (endStatus) {
                    case 2:
                        logInfo.curPageNo = "H50";
                        break;
                    case 3:
                        logInfo.curPageNo = "H51";
                        break;
                    case 4:
                        logInfo.curPageNo = "H52";
                        break;
                }
            }
            logInfo.cellType = 3;
            logInfo.actionCode = 1;
            logInfo.resourceId = item.getId() + "";
            logInfo.clickElementStr = "activity";
            logInfo.compCode = "activityBlock";
            logInfo.timestamp = System.currentTimeMillis();

            bundle.putSerializable("key_have_action_log_info", logInfo);
            AppUtils2.openActivityDetail(info, bundle);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A null data list or a null item is ignored.
            if (adapter.getData() == null || adapter.getData().get(position) == null) {
                return;
            }
            HomeTelMeetingModel item = (HomeTelMeetingModel) adapter.getData().get(position);
            if (view.getId() == R.id.tv_home_live_item_subscribe) {
                // Only items with subscribeType 0 start a request, and after a success sets it to
                // 1, later taps on the button do nothing.
                if (item.getSubscribeType() == 0) {
                    subscribeMeeting(item, position);
                }
            }
        });
        list_meeting.setAdapter(adapter);
        requestMeetingList();
    }

    /**
     * Footer from the meeting_footer layout, which parseMeetingList uses while more pages remain.
     */
    public final void showEmptyView() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.meeting_footer, null);
        adapter.setFooterView(view);
    }

    /**
     * Footer from the no_more_layout layout, which parseMeetingList uses once the last page is
     * loaded.
     */
    public final void showNoMoreView() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.no_more_layout, null);
        adapter.setFooterView(view);
    }

    // Asks for calendar permissions, then adds the meeting to the system calendar.
    public final void addToCalendar(HomeTelMeetingModel model, int position) {
        com.yanzhenjie.permission.AndPermission.with(getActivity())
                .runtime()
                .permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Removes the permission tip that handleSubscribeResult may have shown,
                        // whichever way the user answers.
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        if (model == null) {
                            return;
                        }
                        // Disabled notifications only trigger a prompt, and the calendar event is
                        // still saved.
                        if (!SystemUtils.isNotificationEnabled(getActivity())) {
                            PushTipDialog.showPushTip(getActivity(), 4);
                        }

                        // The calendar entry carries only title, ID and start time, with
                        // description, address and end time left empty.
                        ActivityInfo activityInfo = new ActivityInfo();
                        activityInfo.mTitle = model.getTitle();
                        activityInfo.mActivityID = model.getId();
                        activityInfo.mStartTime = model.getStartTime();
                        activityInfo.mActivityDesc = "";
                        activityInfo.mAddress = "";
                        activityInfo.mEndTime = "";
                        final MeetingInfo mMeeting = CalendarReminder.getInstance(getActivity()).toMeetingInfo(activityInfo);
                        long event_id = CalendarReminder.getInstance(getActivity()).saveEvent(mMeeting);
                        // A returned ID of -1 means nothing was saved, so the event is not opened.
                        if (event_id != -1L) {
                            CalendarReminder.getInstance(getActivity()).openEvent(event_id, mMeeting.dtstart, mMeeting.dtend);
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        // After a permanent denial, the app's permission settings screen is opened
                        // instead of showing the toast.
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().setting().start(0);
                        } else {
                            ToastHelper.showShortToast(getActivity(), "拒绝后您将无法使用该功能");
                        }
                    }
                })
                .start();
    }

    public final void requestMeetingList() {
        Map<String, Object> reqBean = new HashMap<>();
        // All request fields are serialized into one JSON string sent under AppUtils2.paramKey,
        // with an empty header map.
        reqBean.put("token", AppUtils2.token);
        reqBean.put("currentPage", currentPage);
        reqBean.put("showNum", pageSize);
        reqBean.put("activityId", activityId);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(reqBean));

        Map<String, String> head = new HashMap<>();

        RequestHelper.request("/activity/getRelatedLiveMeetingList.do", params, head,
                response -> onMeetingListSuccess(response), error -> onMeetingListError(error));
    }

    public void loadMore() {
        // Requests the next page only while currentPage is below the last page, totalPages - 1.
        if (currentPage < totalPages - 1) {
            // With totalPages 3, calls move currentPage 0, 1, 2 and then stop, and the increment
            // comes before the request so a failure can undo it.
            currentPage++;
            requestMeetingList();
        }
    }

    private void onMeetingListSuccess(ConfirmRequest response) {
        parseMeetingList(response);
        loading.hide();
    }

    private void onMeetingListError(VolleyError error) {
        // Undoes loadMore's increment so the next loadMore asks for the same page again, and page
        // 0 is never taken below zero.
        if (currentPage > 0) {
            currentPage--;
        }
        loading.hide();
    }

    public final void parseMeetingList(ConfirmRequest response) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray activityFutureList = data.get(AppUtils2.dataKey).getAsJsonArray();
                int total = data.get("dataCount").getAsInt();
                // Rounds up: dataCount 25 with pageSize 10 gives 2 and then 3 for the remainder,
                // 20 gives 2, and 0 gives 0.
                totalPages = total / pageSize;
                if (total % pageSize != 0) {
                    totalPages++;
                }
                if (activityFutureList != null) {
                    List<HomeTelMeetingModel> models = JsonUtils.toList(activityFutureList, HomeTelMeetingModel.class);
                    if (models != null && models.size() != 0) {
                        // Pages accumulate in the same list the adapter was built with, and
                        // setNewData below hands that same list back.
                        meetings.addAll(models);
                        // On page 1 of 3 this is true and the meeting_footer is used, and on page
                        // 2 of 3 it is false and the no-more footer is used.
                        boolean hasMore = currentPage < totalPages - 1;
                        if (meetings.size() == 0) {
                            EmptyViewHelper.showEmpty(adapter, list_meeting);
                        } else {
                            if (hasMore) {
                                showEmptyView();
                            } else {
                                showNoMoreView();
                            }
                            adapter.setNewData(meetings);
                        }
                    } else {
                        // An empty page shows the empty view only on the first page, and on later
                        // pages the loaded rows stay as they are.
                        if (currentPage == 0) {
                            EmptyViewHelper.showEmpty(adapter, list_meeting);
                        }
                    }
                } else {
                    if (currentPage == 0) {
                        EmptyViewHelper.showEmpty(adapter, list_meeting);
                    }
                }
            } else if (currentPage == 0) {
                EmptyViewHelper.showEmpty(adapter, list_meeting);
            }
        } catch (Exception e) {
            onListUpdated();
        }
    }

    public final void subscribeMeeting(HomeTelMeetingModel item, int position) {
        // A second tap while a request is pending gets a toast and no request.
        if (subscribing) {
            ToastHelper.showShortToast(getContext(), "请不要点击过快");
            return;
        }
        subscribing = true;
        JsonObject reqBean = new JsonObject();
        reqBean.addProperty("activityId", item.getId());
        reqBean.addProperty("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(reqBean));

        RequestHelper.request("/activity/saveActivitySubscribe.do", params, null,
                response -> onSubscribeSuccess(item, position, response), error -> onSubscribeError(error));
    }

    public void handleRequestError(VolleyError error) {
        String infoStr = AppUtils2.getErrorInfo(getContext());
        AppLog.logNetworkError(error, infoStr, true);
        Toast.makeText(getContext(), R.string.request_err_tip, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(getContext().getResources().getString(R.string.request_err_tip) + infoStr, true);
    }

    /**
     * On success the row is redrawn with subscribeType 1 and the calendar step runs either way,
     * and without calendar permissions tip 5 is shown first so addToCalendar can dismiss it after
     * the user answers.
     */
    public void handleSubscribeResult(ConfirmRequest response, HomeTelMeetingModel item, int position) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                item.setSubscribeType(1);
                adapter.notifyItemChanged(position, item);
                if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
                    addToCalendar(item, position);
                } else {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addToCalendar(item, position);
                }
            } else {
                String message = data.get(AppUtils2.messageKey).getAsString();
                // An empty server message is replaced with a fixed fallback text before any toast
                // uses it.
                if (TextUtils.isEmpty(message)) {
                    message = "预约失败";
                }
                int code = data.get(AppUtils2.codeKey).getAsInt();
                // Codes 1009 and 1109 show the server message, 1113 and 1114 show fixed texts for
                // 3000 ms, and every other code shows the server message.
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
            // A response that cannot be read shows the parse-error toast and logs it with the
            // exception message.
            String infoStr = e.getMessage();
            Toast.makeText(getContext(), R.string.parse_err_tip, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.parse_err_tip) + infoStr, true);
        }
    }

    private void onSubscribeSuccess(HomeTelMeetingModel item, int position, ConfirmRequest response) {
        handleSubscribeResult(response, item, position);
        // The flag is cleared only after the result is handled, so no second request starts while
        // the row and calendar are being updated.
        subscribing = false;
    }

    private void onSubscribeError(VolleyError error) {
        handleRequestError(error);
        subscribing = false;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Leaving the page sets a white status bar, and entering it hides the main tab view.
        setStatusBarWhite();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
    }
}
