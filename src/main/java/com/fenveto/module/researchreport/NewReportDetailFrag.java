/*
 * Shows one research report: a header view loads the report, and one adapter below it switches
 * between two paged lists, related reports (tab 0) and related activities (tab 1). Each list keeps
 * its own page index and has-more flag, so switching tabs can show cached items again and work out
 * the page index without fetching. A footer set through setStateView shows loading, error or
 * end-of-list. Pull-to-refresh, load-more and retry reset or advance the active tab's page and
 * call its request method. Subscribing to an activity marks the item and adds a calendar event,
 * and a watermark can be laid over the page.
 */
package com.fenveto.module.researchreport;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.HomeTelMeetingModel;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportDetailEntity;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.view.ReportDetailHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.CalendarReminder;
import app.parser.JsonUtils;
import app.login.ShareBaseActivity;
import app.report.ui.ReportDetailFragment;
import report.adapter.HomeMultiAdapter;
import app.media.PushTipDialog;
import app.media.SystemUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.ui.popup.WatermarkHelper;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.entity.MultiItemEntity;

// 研报详情页
public class NewReportDetailFrag extends ShareBaseActivity {
    /**
     * Hosts the header view, the items of the current tab and the status footer, all through the
     * shared adapter.
     */
    @BindView(R.id.list_detail)
    public RecyclerView list_detail;
    @BindView(R.id.fl_root_2)
    public FrameLayout fl_root;

    /**
     * Shared by both tabs; setNewData swaps its data between reportList and activityList, so the
     * rows on screen always belong to tabType.
     */
    public HomeMultiAdapter adapter;
    //头部View
    public ReportDetailHeadView headView;
    @BindView(R.id.loading_view_3)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.ll_month_area_one)
    public RelativeLayout rl_title;
    @BindView(R.id.bg_shot_2)
    public TextView bg_shot;
    @BindView(R.id.ll_influence)
    public SmartRefreshLayout refreshLayout;

    //当前显示的tab是哪个
    public int tabType;

    //研报列表
    public List<MultiItemEntity> reportList = new ArrayList<>();
    //活动列表
    public List<MultiItemEntity> activityList = new ArrayList<>();
    /**
     * Items asked for per page; a page that comes back shorter than this is taken as the last one,
     * and the tab-switch page calculation divides by it.
     */
    public int pageSize = 10;

    /**
     * Read from the arguments in restorePendingLogs, then handed to the header and sent with both
     * list requests, the share log and the share call.
     */
    public long reportId;

    /**
     * Inflated once by addEmptyFooter; setStateView returns early while this is still null.
     */
    public View emptyFooterView;

    //研报下的分页
    public int reportPage = 0;
    /**
     * Zero-based page index; page 0 means the first page, whose successful result replaces the
     * cached list instead of appending to it.
     */
    public int activityPage = 0;
    /**
     * Cleared when a page returns fewer than pageSize items or a later page comes back empty or
     * unsuccessful; read on tab switch to keep load-more off for a list already fully loaded.
     */
    public boolean hasMoreReports = true;
    public boolean hasMoreActivities = true;

    /**
     * Blocks a second subscribe request while one is in flight; set before sending and cleared in
     * both the success and the error callback.
     */
    public boolean subscribing = false;
    /**
     * Makes applyWatermark run its work once per page; it is set only after the watermark was
     * shown without an exception.
     */
    public boolean watermarkShown = false;

    /**
     * The base class handles all four values first; only the report count is passed on to the
     * header. headView must already exist, so this relies on initViews having run.
     */
    @Override
    public void setAiLimits(int aiTimes, int level, int reportTimes, int dailyQuota) {
        super.setAiLimits(aiTimes, level, reportTimes, dailyQuota);
        headView.setReportTimes(reportTimes);
    }

    /**
     * Order matters here: the layout is bound before views are used, the header is added before
     * the footer so the footer sits under the list, and the footer exists before the first
     * setStateView(1), which would otherwise do nothing.
     */
    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.research_report_detail);
        ButterKnife.bind(this, contentView);
        adapter = new HomeMultiAdapter(new ArrayList<>());
        // Pull-to-refresh reloads the header and restarts only the visible tab from page 0; the
        // header callback ends the refresh animation through onListUpdated.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                setStateView(1);
                headView.loadReportData(() -> {
                    onListUpdated();
                });
                if (tabType == 0) {
                    reportPage = 0;
                    requestReports();
                } else {
                    activityPage = 0;
                    requestActivities();
                }
            }
        });
        // Load-more moves the active tab's page forward before the request; the error paths step
        // it back if the page fails.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                setStateView(0);
                if (tabType == 0) {
                    reportPage += 1;
                    requestReports();
                } else {
                    activityPage += 1;
                    requestActivities();
                }
            }
        }, list_detail);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onReportItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener(((adapter, view, position) -> {
            onReportItemChildClick(adapter, view, position);
        }));

        // Created here; setAiLimits, retryLoad and releaseOnDestroy all call into it, so they
        // depend on this step having run.
        headView = new ReportDetailHeadView(getContext());
        headView.setReportId(reportId);
        headView.setListener(new ReportDetailHeadView.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Switching tabs clears the footer first, then either fetches the chosen list from
                // page 0 or shows its cached items again.
                tabType = position;
                setStateView(0);
                if (position == 0) {
                    //显示研报列表
                    if (reportList == null || reportList.size() == 0) {
                        adapter.setNewData(reportList);
                        reportPage = 0;
                        setStateView(1);
                        requestReports();
                    } else {
                        adapter.setNewData(reportList);
                        // The cached list already reached its end, so load-more stays off and the
                        // end marker is shown again.
                        if (!hasMoreReports) {
                            adapter.setEnableLoadMore(false);
                            setStateView(3);
                        }
                        //根据展示的数量来计算分页的步数
                        if (reportList.size() % pageSize == 0) {
                            reportPage = reportList.size() / pageSize - 1;
                        } else {
                            reportPage = reportList.size() / pageSize;
                        }
                    }
                } else {
                    //显示活动列表
                    if (activityList == null || activityList.size() == 0) {
                        adapter.setNewData(activityList);
                        activityPage = 0;
                        setStateView(1);
                        requestActivities();
                    } else {
                        adapter.setNewData(activityList);
                        if (!hasMoreActivities) {
                            adapter.setEnableLoadMore(false);
                            setStateView(3);
                        }
                        //根据展示的数量来计算分页的步数
                        if (activityList.size() % pageSize == 0) {
                            activityPage = activityList.size() / pageSize - 1;
                        } else {
                            activityPage = activityList.size() / pageSize;
                        }
                    }
                }
            }
        });
        headView.setReportDetailListener(new ReportDetailHeadView.DetailListener() {
            @Override
            public void onDetailChanged(ReportDetailEntity entity) {
                // The watermark is applied if either the report's own flag or the global flag is
                // 1; with no entity only the global flag counts.
                if (entity != null) {
                    int watermaskFlag = entity.getWatermaskFlag();
                    //设置水印
                    if (watermaskFlag == 1 || AppUtils2.watermarkFlag == 1) {
                        applyWatermark();
                    }
                } else {
                    if (AppUtils2.watermarkFlag == 1) {
                        applyWatermark();
                    }
                }
            }
        });
        // Added before the footer and before the adapter is attached, so the header is the list's
        // first row.
        adapter.addHeaderView(headView);

        addEmptyFooter();
        list_detail.setAdapter(adapter);
        list_detail.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shows the loading footer while the header and the first page of the active tab are
        // fetched below.
        setStateView(1);
        headView.loadReportData(() -> {
            onHeadReadyRefresh();
        });
        requestAiLimit(); // the AI summary's count left, through setAiLimits
        // Only the visible tab is loaded at start; the other list is fetched the first time its
        // tab is selected.
        if (tabType == 0) {
            reportPage = 0;
            requestReports();
        } else {
            activityPage = 0;
            requestActivities();
        }
        onLoadFinished();
    }

    /**
     * When the key is missing, reportId keeps whatever value it already had.
     */
    @Override
    public void restorePendingLogs(Bundle args) {
        super.restorePendingLogs(args);
        if (args != null && args.containsKey(ReportDetailFragment.KEY_REPORT_ID)) {
            reportId = args.getLong(ReportDetailFragment.KEY_REPORT_ID);
        }
    }

    /**
     * Every load path ends here: it stops the pull-to-refresh animation, hides the full-page
     * loading view and shows the content. The null check skips this before the views are bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            loading_view.hideLoading();
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    //底部增加一个底部区域
    public final void addEmptyFooter() {
        // Inflated with no parent, then added to the adapter as its footer; setStateView finds the
        // loading, error and end views inside it.
        emptyFooterView = LayoutInflater.from(getContext()).inflate(R.layout.home_page_empty, null);
        adapter.addFooterView(emptyFooterView);
    }

    //把活动加入到日历中
    public final void addActivityToCalendar(HomeTelMeetingModel activity, int position) {
        // Asks for both calendar permissions at runtime. When granted, it builds an ActivityInfo
        // from the title, id and start time with empty description, address and end time, turns it
        // into meeting info and inserts an event. When denied, it opens app settings if the denial
        // is permanent and otherwise shows a toast.
        com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR).onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // Both callbacks first dismiss the permission tip that handleSubscribeResponse may
                // have shown before this request.
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                if (activity == null) {
                    return;
                }
                // A missing notification permission only adds a prompt; the calendar event is
                // still written.
                if (!SystemUtils.isNotificationEnabled(getActivity())) {
                    PushTipDialog.showPushTip(getActivity(), 4);
                }
                ActivityInfo myActivityInfo = new ActivityInfo();
                myActivityInfo.mTitle = activity.getTitle();
                myActivityInfo.mActivityID = activity.getId();
                myActivityInfo.mStartTime = activity.getStartTime();
                myActivityInfo.mActivityDesc = "";
                myActivityInfo.mAddress = "";
                myActivityInfo.mEndTime = "";
                MeetingInfo meetingInfo = CalendarReminder.getInstance(getActivity()).toMeetingInfo(myActivityInfo);
                long eventId = CalendarReminder.getInstance(getActivity()).addEvent(meetingInfo);
                // A reminder needs a real event id, so it is added only when the insert did not
                // return -1.
                if (eventId != -1) {
                    CalendarReminder.getInstance(getActivity()).addReminder(eventId, meetingInfo.dtstart, meetingInfo.dtend);
                }
            }
        }).onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                    com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().setting().start(0);
                } else {
                    ToastHelper.show(getActivity(), "拒绝后您将无法使用该功能");
                }
            }
        }).start();
    }

    //请求分页的活动列表
    public final void requestActivities() {
        // Sends the page held in activityPage, so callers set or change that field before calling.
        // The parameters travel as one JSON string under AppUtils2.paramKey.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("reportId", reportId);
        params.put("currentPage", activityPage);
        params.put("showNum", pageSize);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
        RequestHelper.request("/report/getReportRelatedActivityList.do", requestBody, null, this::onActivitiesLoaded
                , this::onActivitiesError);
    }

    /**
     * Mirrors requestActivities for related reports, using reportPage as the page index.
     */
    public final void requestReports() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("reportId", reportId);
        params.put("currentPage", reportPage);
        params.put("showNum", pageSize);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
        RequestHelper.request("/report/getReportRelatedReportList.do", requestBody, null, this::onReportsLoaded,
                this::onReportsError);
    }


    @Override
    public void onContentReady() {
        super.onContentReady();
        loading_view.setLoadingLayout(R.layout.anim_video_loading2);
        loading_view.setOnRetryClickListener(this::retryLoad);
    }

    private void onActivitiesLoaded(ConfirmRequest request) {
        parseActivities(request);
        onListUpdated();
    }

    /**
     * Shows the error footer; if a later page failed, the page goes back one and the adapter marks
     * load-more as failed. For example, page 2 fails, so the page drops to 1 and the next
     * load-more asks for page 2 again.
     */
    private void onActivitiesError(VolleyError error) {
        setStateView(2);
        if (activityPage > 0) {
            activityPage -= 1;
            adapter.loadMoreFail();
        }
        onListUpdated();
    }

    private void onReportsLoaded(ConfirmRequest request) {
        parseReports(request);
        onListUpdated();
    }

    /**
     * Same recovery as onActivitiesError, applied to the reports page counter.
     */
    private void onReportsError(VolleyError error) {
        setStateView(2);
        if (reportPage > 0) {
            reportPage -= 1;
            adapter.loadMoreFail();
        }
        onListUpdated();
    }

    private void onHeadReadyRefresh() {
        onListUpdated();
    }

    /**
     * Used by the loading view's retry button: it shows the full-page loading again, reloads the
     * header and restarts the visible tab from page 0.
     */
    private void retryLoad() {
        loading_view.showLoading();
        setStateView(1);
        headView.loadReportData(() -> {
            onHeadReadyRefresh();
        });
        if (tabType == 0) {
            reportPage = 0;
            requestReports();
        } else {
            activityPage = 0;
            requestActivities();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        headView.cancelRefresh();
    }

    @OnClick({R.id.home_detail_back, R.id.home_detail_share})
    public void onClick(View view) {
        int id = view.getId();
        //返回主导航页
        if (id == R.id.iv_back) {
            resetMainTab();

        } else if (id == R.id.home_detail_share) {
            //分享
            PageActionLogInfo have_action_log_info = new PageActionLogInfo();
            have_action_log_info.prevPageNo = "H21";
            have_action_log_info.curPageNo = "H21";
            have_action_log_info.actionCode = 2;
            have_action_log_info.cellType = 3;
            have_action_log_info.resourceId = reportId + "";
            have_action_log_info.compCode = "reportDetailShare";
            have_action_log_info.clickElementStr = "reportDetail";
            have_action_log_info.timestamp = System.currentTimeMillis();
            AppUtils2.saveActionLog(hostActivity, have_action_log_info);
            showShareWithTimestamp(view, 3, reportId, System.currentTimeMillis());
        }
    }

    @OnClick(R.id.bg_shot_2)
    public void clickShot() {
        bg_shot.setVisibility(View.GONE);
    }

    //解析研报对应活动列表并给外层调用
    public final void parseActivities(ConfirmRequest request) {
        try {
            JsonObject objc = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(objc)) {
                JsonArray data = objc.get(AppUtils2.dataKey)
                        .getAsJsonArray();
                if (data == null) {
                    if (tabType == 0) {
                        return;
                    }
                    // A missing data array on the first page counts as an error; on later pages
                    // only the refresh state is finished.
                    if (activityPage == 0) {
                        setStateView(2);
                    }
                    onListUpdated();
                    return;
                }
                List<HomeTelMeetingModel> meetingModels = JsonUtils.parseList(data, HomeTelMeetingModel.class);
                if (meetingModels == null || meetingModels.size() == 0) {
                    if (tabType == 0) {
                        return;
                    }
                    // An empty first page shows the error footer; an empty later page means the
                    // end of the list.
                    if (activityPage == 0) {
                        setStateView(2);
                    } else {
                        adapter.setEnableLoadMore(false);
                        hasMoreActivities = false;
                        setStateView(3);
                    }
                    onListUpdated();
                    return;
                }
                // The first page replaces the cached items, and later pages are appended to them.
                if (activityPage == 0) {
                    activityList.clear();
                }
                activityList.addAll(meetingModels);
                // The items are now cached for a later switch to the activities tab, but the
                // reports tab is showing, so the adapter is left alone.
                if (tabType == 0) {
                    return;
                }
                //更新列表
                adapter.loadMoreComplete();
                adapter.setNewData(activityList);
                // A short page ends paging. For example, with pageSize 10 a reply of 7 items turns
                // load-more off, clears hasMoreActivities and shows the end marker.
                if (meetingModels.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    hasMoreActivities = false;
                    setStateView(3);
                } else {
                    adapter.setEnableLoadMore(true);
                    hasMoreActivities = true;
                }
                if (activityList.size() == 0) {
                    setStateView(2);
                }
            } else {
                // An unsuccessful reply is handled like an empty page: error on the first page,
                // end of list after that.
                if (tabType == 0) {
                    return;
                }
                if (activityPage == 0) {
                    setStateView(2);
                } else {
                    adapter.setEnableLoadMore(false);
                    hasMoreActivities = false;
                    setStateView(3);
                }
            }
            onListUpdated();
        } catch (Exception e) {
            // A parse failure is shown only on the activities tab; a failed later page steps back
            // one page so that load-more retries it.
            if (tabType == 1) {
                if (activityPage > 0) {
                    activityPage -= 1;
                    adapter.loadMoreFail();
                }
                setStateView(2);
            }
        }
    }

    //解析研报对应的研报列表并给外层调用
    public final void parseReports(ConfirmRequest request) {
        try {
            JsonObject objc = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(objc)) {
                JsonArray data = objc.get(AppUtils2.dataKey)
                        .getAsJsonArray();
                if (data == null) {
                    if (tabType == 1) {
                        return;
                    }
                    if (reportPage == 0) {
                        setStateView(2);
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> reportsList = JsonUtils.parseList(data, ReportInfoNew.class);
                if (reportsList == null || reportsList.size() == 0) {
                    if (tabType == 1) {
                        return;
                    }
                    if (reportPage == 0) {
                        setStateView(2);
                    } else {
                        adapter.setEnableLoadMore(false);
                        hasMoreReports = false;
                        setStateView(3);
                    }
                    onListUpdated();
                    return;
                }
                // The first page replaces the cached reports, and later pages are appended.
                if (reportPage == 0) {
                    reportList.clear();
                }
                reportList.addAll(reportsList);
                if (tabType == 1) {
                    return;
                }
                //更新列表
                adapter.loadMoreComplete();
                adapter.setNewData(reportList);
                // Fewer than pageSize reports means the last page: load-more turns off and the end
                // marker is shown.
                if (reportsList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    hasMoreReports = false;
                    setStateView(3);
                } else {
                    adapter.setEnableLoadMore(true);
                    hasMoreReports = true;
                }
                if (reportList.size() == 0) {
                    setStateView(2);
                }
            } else {
                if (tabType == 1) {
                    return;
                }
                if (reportPage == 0) {
                    setStateView(2);
                } else {
                    adapter.setEnableLoadMore(false);
                    hasMoreReports = false;
                    setStateView(3);
                }
                onListUpdated();
            }
            onListUpdated();
        } catch (Exception e) {
            // A parse failure is shown only on the reports tab; a failed later page steps
            // reportPage back one.
            if (tabType == 0) {
                if (reportPage > 0) {
                    reportPage -= 1;
                    adapter.loadMoreFail();
                }
                setStateView(2);
            }
        }
    }

    //activity点击预约的时候
    public final void subscribeActivity(HomeTelMeetingModel data, int position) {
        // Only one subscribe request may be in flight; a second tap before the reply shows a toast
        // and is dropped.
        if (subscribing) {
            ToastHelper.show(getContext(), "请不要点击过快");
            return;
        }
        subscribing = true;
        JsonObject requestObjc = new JsonObject();
        requestObjc.addProperty("activityId", data.getId());
        requestObjc.addProperty("token", AppUtils2.token);
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(requestObjc));
        // The success lambda keeps the tapped item and its position so the response handler can
        // update that exact item.
        RequestHelper.request("/activity/saveActivitySubscribe.do", requestBody, null, response -> onSubscribeResponse(response, data, position), this::onSubscribeError);
    }

    private void onSubscribeError(VolleyError error) {
        // The error is reported before the guard is cleared, so another attempt is possible only
        // after the failure was shown.
        showSubscribeError(error);
        subscribing = false;
    }

    private void onSubscribeResponse(ConfirmRequest request, HomeTelMeetingModel data, int position) {
        // The flag is cleared after handling, so a tap during handling is still blocked.
        handleSubscribeResponse(request, data, position);
        subscribing = false;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo have_action_log_info = new PageActionLogInfo();
        have_action_log_info.prevPageNo = "H21";
        have_action_log_info.curPageNo = "H21";
        have_action_log_info.compCode = "reportDetailPage";
        have_action_log_info.clickElementStr = "reportDetail";
        sendActionLog(have_action_log_info);
        AppUtils2.onPageEnd("H21");
    }

    @Override
    public void onEnterPage() {
        // Starts page timing, hides the main tab bar and resets the status bar each time the page
        // is shown.
        super.onEnterPage();
        AppUtils2.onPageStart("H21");
        hideMainTabView();
        setStatusBarDefault();
    }

    @Override
    public String getEntryClassName() {
        return NewReportDetailFrag.class.getSimpleName();
    }

    public void showSubscribeError(VolleyError error) {
        // Logs the network error with the user tag, shows a short failure toast and logs the same
        // message with the tag appended.
        String userTag = AppUtils2.getUserTag(getContext());
        AppLog.logNetworkError(error, userTag, true);
        Toast.makeText(getContext(), R.string.subscribed_failed, Toast.LENGTH_SHORT).show();
        AppLog.logErrorMessage(getContext().getResources().getString(R.string.subscribed_failed) + userTag, true);
    }

    public void handleSubscribeResponse(ConfirmRequest request, HomeTelMeetingModel data, int position) {
        // On success the item is marked subscribed (type 1) and the list redrawn, then the
        // calendar event is added. If calendar permissions are missing, a permission tip is shown
        // first and the permission callbacks dismiss it.
        try {
            JsonObject obj = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                data.setSubscribeType(1);
                adapter.notifyDataSetChanged();
                //订阅成功操作日历
                if (!com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)) {
                    WYResearchActivity.instance.currentFragment.showPermissionTip(5);
                    addActivityToCalendar(data, position);
                } else {
                    addActivityToCalendar(data, position);
                }
            } else {
                // The server message is used, with a fixed failure text if it is empty. Codes 1113
                // and 1114 show their own fixed texts for 3000 ms, and every other code shows the
                // server message.
                String errorMsg = obj.get(AppUtils2.messageKey).getAsString();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "预约失败";
                }
                int code = obj.get(AppUtils2.codeKey).getAsInt();
                if (code == 1009 || code == 1109) {
                    ToastHelper.show(getContext(), errorMsg);
                } else if (code == 1113) {
                    ToastHelper.showForDuration(hostActivity, "会议进行中，快去参会吧！", 3000);
                } else if (code == 1114) {
                    ToastHelper.showForDuration(hostActivity, "预约失败", 3000);
                } else {
                    ToastHelper.show(getContext(), errorMsg);
                }
            }
        } catch (Exception e) {
            // Any parse or field-access failure ends in a short toast and an error log that
            // includes the exception message.
            String errorMsg = e.getMessage();
            Toast.makeText(getContext(), R.string.subscribed_exception, Toast.LENGTH_SHORT).show();
            AppLog.logErrorMessage(getContext().getResources().getString(R.string.subscribed_exception) + errorMsg, true);
        }
    }

    private void onReportItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the data size before use. A report row opens a new
        // instance of this page with the report id and a click log as saved args; an activity row
        // saves its id and log, then opens the class page only when its relay type is 0.
        if (this.adapter.getData() != null && this.adapter.getData().size() > position) {
            MultiItemEntity listItemEntity = this.adapter.getData().get(position);
            if (listItemEntity instanceof ReportInfoNew) {
                //点击进入研报详情
                Bundle args = new Bundle();
                PageActionLogInfo have_action_log_info = new PageActionLogInfo();
                have_action_log_info.prevPageNo = "H21";
                have_action_log_info.curPageNo = "H21";
                have_action_log_info.cellType = 3;
                have_action_log_info.actionCode = 1;
                have_action_log_info.resourceId = ((ReportInfoNew) listItemEntity).getId() + "";
                have_action_log_info.clickElementStr = "reportDetail";
                have_action_log_info.compCode = "releReportDetail";
                have_action_log_info.timestamp = System.currentTimeMillis();
                args.putSerializable("key_have_action_log_info", have_action_log_info);
                args.putLong(ReportDetailFragment.KEY_REPORT_ID, ((ReportInfoNew) listItemEntity).getId());
                // Arguments go through the current fragment's saved args, which the new page reads
                // back through restorePendingLogs.
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.defaultPageAnim);

            } else if (listItemEntity instanceof HomeTelMeetingModel) {
                HomeTelMeetingModel data = (HomeTelMeetingModel) listItemEntity;
                //点击活动，进入活动详情
                Bundle args = new Bundle();
                args.putLong("key_my_activity_activity_id", data.getId());
                PageActionLogInfo have_action_log_info = new PageActionLogInfo();
                have_action_log_info.prevPageNo = "H21";
                have_action_log_info.curPageNo = "H207";
                have_action_log_info.cellType = 3;
                have_action_log_info.actionCode = 1;
                have_action_log_info.resourceId = data.getId() + "";
                have_action_log_info.clickElementStr = "activityDetail";
                have_action_log_info.compCode = "activityDetailPage";
                have_action_log_info.timestamp = System.currentTimeMillis();
                args.putSerializable("key_have_action_log_info", have_action_log_info);
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                if (data.getRelayType() == 0) {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new LargeClassActivity(), AppUtils2.defaultPageAnim);
                }

            }

        }
    }

    private void onReportItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Only the order-status button on an activity that is not yet subscribed (type 0) starts a
        // subscription; other child clicks do nothing.
        if (this.adapter.getData() != null && this.adapter.getData().get(position) != null) {
            MultiItemEntity listItemEntity = this.adapter.getData().get(position);
            if (listItemEntity instanceof HomeTelMeetingModel) {
                HomeTelMeetingModel data = (HomeTelMeetingModel) listItemEntity;
                if (view.getId() == R.id.order_status) {
                    if (data.getSubscribeType() == 0) {
                        subscribeActivity(data, position);
                    }
                }
            }
        }
    }

    /**
     * 设置加载界面
     */
    public final void setStateView(int state) {
        // States 0 to 2 each show one view or none; any other value shows the end-of-list marker.
        // The views are looked up again on each call.
        if (emptyFooterView == null) {
            return;
        }
        View loadingView = emptyFooterView.findViewById(com.fenveto.R.id.loading);
        View errorView = emptyFooterView.findViewById(R.id.error);
        View listEnd = emptyFooterView.findViewById(R.id.list_end);

        if (state == 0) {//全部隐藏
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            listEnd.setVisibility(View.GONE);
        } else if (state == 1) {//开始加载
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            listEnd.setVisibility(View.GONE);
        } else if (state == 2) {//加载错误
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            listEnd.setVisibility(View.GONE);
        } else {//到底了
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            listEnd.setVisibility(View.VISIBLE);
        }
    }

    //水印设置
    public final void applyWatermark(){
        // Runs its work once: once watermarkShown is set, further calls from header updates return
        // at once.
        if (watermarkShown){
            return;
        }
        //设置水印的字符
        String watermarkText;
        // Reading the user info or its fields can throw; the catch leaves watermarkShown false, so
        // a later header update tries again.
        try {
            //账号类型为3时是用户名_手机号，其余是用户名_手机号后四位_公司简称，手机号不足四位时不截取
            if (AppUtils2.userInfo.accountType == 3) {
                watermarkText = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber();
            } else if (TextUtils.isEmpty(AppUtils2.userInfo.getUserPhoneNumber()) || AppUtils2.userInfo.getUserPhoneNumber().length() < 4) {
                watermarkText = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber()
                        + "_" +
                        AppUtils2.userInfo.getCompanyAbbr();
            } else {
                // Keeps the last four characters of the phone number; for an 11-character number,
                // substring(7) takes characters 7 to 10.
                watermarkText = AppUtils2.userInfo.getUserName() + "_" + AppUtils2.userInfo.getUserPhoneNumber().substring(AppUtils2.userInfo.getUserPhoneNumber().length() - 4)
                        + "_" +
                        AppUtils2.userInfo.getCompanyAbbr();
            }
            // The text is 12sp turned into pixels, and the watermark is laid over fl_root across
            // the full screen width.
            WatermarkHelper.getInstance().setTextSize(DensityUtils.sp2px(hostActivity, 12.0F));
            //文字水印的颜色和透明度，这个颜色值除前两位标识透明度之外其他6位表示色值
            WatermarkHelper.getInstance().setTextColor(Color.parseColor("#0A000000"));
            WatermarkHelper.getInstance().show(hostActivity, fl_root, DensityUtils.getScreenWidth(hostActivity), watermarkText);
            watermarkShown = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
