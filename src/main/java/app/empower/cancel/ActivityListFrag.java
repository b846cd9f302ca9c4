/*
 * Shows one author's activities as a paged list, lets the user book an activity, and then adds a
 * calendar reminder for it. initAfterCreate finds the views and calls initRecyclerView, which sets
 * up the adapter and click handlers and sends the first page request. Each response is parsed into
 * activityList, and the footer is chosen from that response. currentPage, totalPages and
 * activityList are shared by loading, paging and refresh, so setAuthorId should be called before
 * initAfterCreate, because the first request already sends authorId. isSubscribing allows only one
 * booking request at a time and is cleared in both booking callbacks.
 */
package app.empower.cancel;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.adapter2.ActivityAdapter;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.picker.ResearchBaseFragment;
import app.ui.popup.EmptyViewHelper;
import app.ui.ToastHelper;
import com.android.volley.VolleyError;

/**
 * 活动列表
 */
public class ActivityListFrag extends ResearchBaseFragment {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ContentLoadingProgressBar loadingBar;
    public VTitleBar titleBar;
    public ActivityAdapter adapter;
    public long authorId;
    public List<ActivityInfo> activityList = new ArrayList<>();
    /**
     * The page size is sent as showNum and is also the divisor for totalPages and the threshold
     * for the load-more footer.
     */
    public int pageSize = 10; // 每页加载数量
    public int currentPage = 0;
    public int totalPages = 0;
    /**
     * This is set when a booking request starts and cleared only by handleSubscribeResponse or
     * onSubscribeError.
     */
    public boolean isSubscribing = false;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.simulation_comb_frag_layout);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        recyclerView = (RecyclerView) findViewInContent(R.id.recyclerView);
        loadingBar = (ContentLoadingProgressBar) findViewInContent(com.fenveto.R.id.loading);
        emptyView = (LinearLayout) findViewInContent(R.id.empty_view);

        // The bar is hidden in both request callbacks, so it stays visible until the first page
        // either succeeds or fails.
        loadingBar.show();

        initRecyclerView();

        emptyView.setVisibility(View.GONE);
    }

    /**
     * Builds the filter as a map, serializes it with gson into a single form value under
     * PARAM_KEY, and posts it. The request always asks for page currentPage, so callers set
     * currentPage before calling this.
     */
    public final void loadActivityList() {
        Map<String, Object> aParams = new HashMap<>();
        aParams.put("token", AppUtils2.token);
        aParams.put("activityType", 7);
        aParams.put("stockRange", 0);
        aParams.put("needCount", 1);
        aParams.put("showNum", pageSize);
        // The server takes a list of analyst ids; here the list holds only this fragment's author.
        aParams.put("analystList", new int[]{(int) authorId});
        aParams.put("currentPage", currentPage);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_KEY, gson.toJson(aParams));

        requestData("/activity/getActivityList.do", params, null,
                this::onActivityListSuccess, this::onActivityListError);
    }

    /**
     * The loading bar is hidden after parsing, whether or not the response reported success.
     */
    private void onActivityListSuccess(ConfirmRequest response) {
        parseActivityList(response);

        loadingBar.hide();
    }

    private void onActivityListError(VolleyError error) {
        // This undoes the increment made in loadNextPage so the same page is asked for again on
        // the next scroll. Page 0 stays at 0.
        if (currentPage > 0) {
            currentPage -= 1;
        }
        loadingBar.hide();
    }

    /**
     * Adds up the heights of the first rows that are currently laid out, at most five. Rows not
     * attached to the layout give null and add nothing. For example, three items of 120 px each
     * return 360, while an empty adapter or a missing layout manager returns 0.
     */
    public int getFirstFiveHeight() {
        if (adapter != null && adapter.getData().size() > 0 && recyclerView.getLayoutManager() != null) {
            int height = 0;
            int min = Math.min(5, adapter.getData().size());
            for (int i = 0; i < min; i += 1) {
                View firstChild = recyclerView.getLayoutManager().findViewByPosition(i);
                if (firstChild != null) {
                    height += firstChild.getHeight();
                }
            }
            return height;
        }
        return 0;
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with an empty list, and parseActivityList later gives it activityList
        // through setNewData.
        adapter = new ActivityAdapter(R.layout.activity_item_layout, new ArrayList<>());
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter2, View view, int position) {
                // Only a click on the subscribe button of a row whose subscribeType is 0 starts a
                // booking. A row marked 1 by onSubscribeSuccess ignores further clicks.
                if (adapter.getData() != null && adapter.getData().get(position) != null) {
                    final ActivityInfo info = adapter.getData().get(position);
                    if (view.getId() == R.id.tv_subscribe) {
                        if (info.subscribeType == 0) {
                            requestSubscribe(info, position);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                PageActionLogInfo info = new PageActionLogInfo();
                info.prevPageNo = "H22";
                info.curPageNo = "H207";
                info.cellType = 3;
                info.actionCode = 1;
                info.compCode = "meetingDetail";
                if (AppUtils2.userInfo != null) {
                    // resourceId joins the user id and the activity id with an underscore, for
                    // example user 42 and activity 7 give "42_7". Both ids are left unset when no
                    // user is logged in.
                    info.resourceId = AppUtils2.userInfo.getUserID() + "_" + activityList.get(position).mActivityID;
                    info.parentId = AppUtils2.userInfo.getUserID();
                }
                info.clickElementStr = "activity";
                info.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", info);
                AppUtils2.openActivityDetail(activityList.get(position), bundle);
            }
        });
        // This sends the first page request, so the views and authorId must already be in place.
        loadActivityList();
    }

    /**
     * Advances only while pages remain. With totalPages 3, page 2 is the last, because 2 + 1 < 3
     * is false. Before any response totalPages is 0, so nothing loads.
     */
    public void loadNextPage() {
        if (currentPage + 1 < totalPages) {
            currentPage += 1;
            loadActivityList();
        }
    }

    /**
     * 解析活动列表
     */
    public final void parseActivityList(ConfirmRequest request) {
        // A malformed body, a missing dataCount or data field, or a non-object array element
        // throws. The catch then shows the parse-error toast. A response that is not a success
        // changes nothing.
        try {
            JsonObject rj = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rj)) {
                int dataCount = rj.get("dataCount").getAsInt();
                // totalPages is dataCount divided by pageSize, rounded up. For example, 23 items
                // with a page size of 10 give 2 full pages plus 1 for the remaining 3, so 3 pages.
                totalPages = dataCount / pageSize;
                if ((dataCount % pageSize) != 0) {
                    totalPages += 1;
                }
                JsonArray dataArray = rj.get(AppUtils2.DATA_KEY).getAsJsonArray();
                // The footer depends only on this page's size. A full page of 10 shows "load
                // more", and anything shorter shows "no more".
                boolean enableLoadMore = dataArray.size() >= pageSize;
                if (currentPage == 0) {
                    // Page 0 replaces the list, so refresh starts over, while later pages append
                    // to what is already shown.
                    activityList.clear();
                }
                for (int i = 0, it = dataArray.size(); i < it; i += 1) {
                    JsonObject object = (JsonObject) dataArray.get(i);
                    // The request tag is passed along to the entity parser together with each JSON
                    // object.
                    ActivityInfo activityInfo = JsonEntityParser.getInstance().parseActivityInfo(object, request.getRequestTag());
                    activityList.add(activityInfo);
                }
                if (activityList.size() == 0) {
                    // The empty state goes through EmptyViewHelper on the adapter, not through the
                    // emptyView field.
                    EmptyViewHelper.showEmpty(adapter, recyclerView);
                } else {
                    adapter.setNewData(activityList);
                    if (enableLoadMore) {
                        addLoadMoreFooter();
                    } else {
                        addNoMoreFooter();
                    }
                }

            }
        } catch (Exception e) {
            String tips = getContext().getResources().getString(R.string.data_parse_error);
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
            AppLog.log(tips + e.getMessage(), true);
        }
    }

    public final void addLoadMoreFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.concon_list_load_more_footer_layout, null);
        adapter.setFooterView(footer);
    }

    public final void addNoMoreFooter() {
        View footer = LayoutInflater.from(hostActivity).inflate(R.layout.company_list_no_more_footer_layout, null);
        adapter.setFooterView(footer);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The status bar is set white when leaving because this page hides the shared title bar on
        // entry.
        setStatusBarWhite();
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideTitleBar();
    }

    /**
     * 隐藏标题栏
     */
    public final void hideTitleBar() {
        // The shared title bar is reached through the activity's static instance and is left alone
        // when that instance is null.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Resets to page 0 so parseActivityList clears the list. totalPages is recomputed from the
     * reply.
     */
    public void refresh() {
        currentPage = 0;
        loadActivityList();
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    /**
     * A second tap while a booking is in flight only shows a toast and sends nothing.
     */
    public final void requestSubscribe(ActivityInfo activity, int position) {
        if (isSubscribing) {
            ToastHelper.showShortToast(getContext(), "请不要点击过快");
            return;
        }
        isSubscribing = true;
        JsonObject parameters = new JsonObject();
        parameters.addProperty("activityId", Long.valueOf(activity.mActivityID));
        parameters.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAM_KEY, JsonUtils.getGson().toJson(parameters));

        // This request uses RequestHelper directly rather than requestData. The lambda captures
        // the ActivityInfo and its row position so the success path can update that row.
        RequestHelper.request("/activity/saveActivitySubscribe.do", params, null,
                response -> handleSubscribeResponse(activity, position, response), this::onSubscribeError);
    }

    /**
     * onSubscribeSuccess catches any Exception itself, so the flag is cleared once it returns.
     */
    private void handleSubscribeResponse(ActivityInfo activityInfo, int position, ConfirmRequest response) {
        onSubscribeSuccess(response, activityInfo, position);

        isSubscribing = false;
    }

    private void onSubscribeError(VolleyError error) {
        showSubscribeError(error);

        isSubscribing = false;
    }

    /**
     * The network error is logged with a generic message, and the user sees the subscribe-error
     * string.
     */
    public void showSubscribeError(VolleyError error) {
        String msg = AppUtils2.getErrorMessage(getContext());
        AppLog.logNetworkError(error, msg, true);
        String tips = getContext().getResources().getString(R.string.subscribe_error);
        Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        AppLog.log(tips + msg, true);
    }

    /**
     * On success the activity is marked as booked and only its row is redrawn, with the activity
     * passed as the payload. The calendar step runs in both permission branches, and when
     * permission is missing the tip is shown first. addCalendarEvent dismisses the tip in both of
     * its outcomes. On failure the server message is shown, or "预约失败" if it is empty. Codes 1113
     * and 1114 use fixed texts shown for 3000 ms, and all other codes use a short toast with the
     * message. If the message or code field is missing, the code throws and the parse-error toast
     * is shown instead.
     */
    public void onSubscribeSuccess(ConfirmRequest event, ActivityInfo mActivity, int position) {
        try {
            JsonObject rjo = JsonUtils.getGson().fromJson(event.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rjo)) {
                mActivity.subscribeType = 1;
                adapter.notifyItemChanged(position, mActivity);
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addCalendarEvent(mActivity, position);
                } else {
                    addCalendarEvent(mActivity, position);
                }
            } else {
                // 如果预约失败，服务端会返回提示信息
                String msg = rjo.get(AppUtils2.MESSAGE_KEY).getAsString();
                String tips = TextUtils.isEmpty(msg) ? "预约失败" : msg;
                int rc = rjo.get(AppUtils2.CODE_KEY).getAsInt();
                if (rc == 1009 || rc == 1109) {
                    ToastHelper.showShortToast(getContext(), tips);
                } else if (rc == 1113) {
                    ToastHelper.showToastWithDuration(hostActivity, "会议进行中，快去参会吧！", 3000);
                } else if (rc == 1114) {
                    ToastHelper.showToastWithDuration(hostActivity, "预约失败", 3000);
                } else {
                    ToastHelper.showShortToast(getContext(), tips);
                }
            }
        } catch (Exception exp) {
            String msg = exp.getMessage();
            String tips = getContext().getResources().getString(R.string.data_parse_error);
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
            AppLog.log(tips + msg, true);
        }
    }

    /**
     * Asks for calendar read and write permission through AndPermission. When granted, it warns if
     * notifications are off but still goes on, converts the activity to a MeetingInfo, and adds
     * the event. It opens the event only when addEvent returns an id other than -1. When denied
     * permanently, it opens the app's settings screen with request code 0. Otherwise it shows a
     * toast.
     */
    public final void addCalendarEvent(ActivityInfo activity, int position) {
        com.yanzhenjie.permission.AndPermission.with(getActivity())
                .runtime()
                .permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // permission允许
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        if (activity == null) {
                            return;
                        } else {
                            // 检查用户的通知栏是否被开启
                            if (!SystemUtils.isNotificationEnabled(getActivity())) {
                                PushTipDialog.showPushTip(getActivity(), 4);
                            }
                            // 添加日历提醒
                            MeetingInfo meetingInfo = CalendarReminder.getInstance(getActivity()).toMeetingInfo(activity);
                            long eventId = CalendarReminder.getInstance(getActivity()).addEvent(meetingInfo);
                            if (eventId != -1) {
                                CalendarReminder.getInstance(getActivity()).openEvent(eventId, meetingInfo.dtstart, meetingInfo.dtend);
                            }
                        }
                    }
                }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                    com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().setting().start(0);
                } else {
                    ToastHelper.showShortToast(getActivity(), "拒绝后您将无法使用该功能");
                }
            }
        }).start();

    }
}
