/*
 * Shows a tab that first asks the server for up to five persons the user follows, then uses the
 * answer to pick one of two lists for the same RecyclerView. If persons come back, they fill a
 * header above a paged report list. If none come back, the list pages through persons instead, and
 * each row can be followed or unfollowed. Pull-to-refresh, and the first entry into the page,
 * restart this from the preview request; both modes page with the shared pageNo and pageSize. A
 * follow change is posted to the server and the row's status is set from its reply, while a tapped
 * report opens a detail fragment that carries a page-action log record.
 */
package com.fenveto.module.researchreport.tab;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.module.researchreport.view.FollowReportHeadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.report.ui.ReportDetailFragment;
import report.adapter.CarePersonFollowAdapter;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Host fragment for both list modes. The adapter attached to list decides which handlers below are
 * live, and a refresh that gets a response rebuilds that adapter.
 */
public class FollowReportTabFrag extends ResearchBaseFragment {
    @BindView(R.id.rv_search_result)
    public RecyclerView list;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_list_title)
    public TextView tv_list_title;
    /**
     * Footer inside the report list that holds the no-internet and no-more views. It is null until
     * the report mode is first set up, so setEmptyState does nothing before then.
     */
    public View emptyView;
    /**
     * Header above the reports that lists the persons returned by the preview request.
     */
    public FollowReportHeadView headView;
    public ReportInfoAdapter reportAdapter;
    /**
     * Backing list for reportAdapter: pages are appended here and handed back through setNewData,
     * and it is cleared only when page 0 of reports arrives.
     */
    public List<ReportInfoNew> reportList = new ArrayList<>();
    public CarePersonFollowAdapter personAdapter;
    /**
     * Holds the preview persons in report mode, or the pages loaded so far in person mode;
     * onEnterPage refreshes only when this list and reportList are both empty.
     */
    public List<CarePersonEntity> personList = new ArrayList<>();
    /**
     * Zero-based page sent as currentPage and shared by both modes. It is reset to 0 on refresh,
     * raised before each load-more request and lowered again if that request fails, so a retry
     * asks for the same page.
     */
    public int pageNo = 0;
    /**
     * Sent as showNum. A page shorter than this counts as the last one: with 20, a page of 12 rows
     * turns load-more off.
     */
    public int pageSize = 20;
    /**
     * Only the preview request uses this; the person and report requests send the fixed types 4
     * and 2.
     */
    public int searchType = 1;
    /**
     * When true, entering the page makes the main activity's bottom bar visible again.
     */
    public boolean shouldNotifyMain = false;

    /**
     * Source page code copied into the report click log; it also picks which click element and
     * component codes are sent.
     */
    public String prevPageNo = "H5";
    /**
     * The current no-more footer of the person list, kept so it can be removed before a new one is
     * added.
     */
    public TextView noMoreView;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.follow_report_frag);
        ButterKnife.bind(this, this.contentView);
        // The adapter is attached only after the preview response has picked a mode.
        this.list.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page and the mode choice, and hides any
                // footer state left from the last load.
                pageNo = 0;
                setEmptyState(0);
                requestFocusedPreview();
            }
        });

    }

    /**
     * Puts emptyView into reportAdapter's footer area, so it can only run once reportAdapter
     * exists; from then on setEmptyState can toggle that view's two children.
     */
    public final void addHeaderView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.nodata_refresh_view, null);
        reportAdapter.addFooterView(emptyView);
    }


    @Override
    public void onListUpdated() {
        // Stops the pull-to-refresh animation so the spinner does not stay up after a request
        // ends.
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void addNoMoreFooter() {
        // A new TextView is made on each call; every caller in this class removes the previous one
        // first, so the footer never appears twice.
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        // Adds 15dp of padding above and below, converted to pixels for the current screen.
        noMoreView.setPadding(0, DensityUtils.dip2px(hostActivity, 15), 0, DensityUtils.dip2px(hostActivity, 15));
        noMoreView.setTextSize(12);
        personAdapter.addFooterView(noMoreView);
    }

    /**
     * ---------------------------http request-----------------------------------
     */
    public void requestFocusedPreview() {
        // Preview request for at most five persons from page 0, typed by searchType; its answer
        // decides which list mode is shown.
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        jsonMap.put("searchType", searchType);
        jsonMap.put("showNum", 5);
        jsonMap.put("currentPage", 0);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonMap));
        // Both outcomes end the refresh, but only a response can replace the adapter.
        this.requestData("/user/getFocusedPersons.do", params, null, response -> onFocusedInitResponse(response), error -> onFocusedInitError(error));
    }

    private void onFocusedInitResponse(ConfirmRequest response) {
        this.handleFocusedInitResponse(response);
        this.onListUpdated();
    }

    private void onFocusedInitError(VolleyError error) {
        // A failed preview keeps whatever adapter and rows were already on screen and only stops
        // the refresh.
        this.onListUpdated();
    }

    public final void requestFocusedPersons() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        // Fixed type 4 for the paged person list, which is shown when the preview returned no
        // persons.
        jsonMap.put("searchType", 4);
        jsonMap.put("showNum", pageSize);
        jsonMap.put("currentPage", pageNo);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonMap));
        this.requestData("/user/getFocusedPersons.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handlePersonListResponse(response);
                onListUpdated();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from onPersonLoadMore so the next load-more asks for the
                // same page; a failure on page 0 has nothing to undo.
                if (pageNo > 0) {
                    pageNo -= 1;
                    personAdapter.loadMoreFail();
                }
                onListUpdated();
            }
        });
    }

    public final void requestReportList() {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("token", AppUtils2.token);
        // Fixed type 2 for the paged report list under the persons header.
        jsonMap.put("searchType", 2);
        jsonMap.put("currentPage", pageNo);
        jsonMap.put("showNum", pageSize);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(jsonMap));
        // The response handler calls onListUpdated itself on each of its paths.
        this.requestData("/report/getReportList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleReportListResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // Same rollback as the person list: a failed page N becomes N-1 again, and the
                // adapter shows its load-more failure state.
                if (pageNo > 0) {
                    pageNo -= 1;
                    reportAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * ------------------------Event response--------------------------------
     */
    private void onPersonItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position can lie past the adapter's current data, for example after a reload, so it
        // is checked before use.
        if ((null == personAdapter.getData()) || (personAdapter.getData().size() <= position)) {
            return;
        }
        CarePersonEntity entity = personAdapter.getData().get(position);
        if (entity != null) {
            // Status 0 is saved at once, while any other status asks for confirmation first; both
            // paths send the same save request, and the server's reply decides the new state.
            if (entity.getFocusStatus() == 0) {
                //unfocused
                saveFocusState(entity, position);
            } else {
                //focused
                showCancelFocusDialog(entity, position);
            }
        }
    }

    private void onPersonLoadMore() {
        // The page is advanced before the request, and the error listener steps it back on
        // failure.
        pageNo += 1;
        setEmptyState(0);
        requestFocusedPersons();
    }

    private void onPersonChildClick(BaseQuickAdapter adapter, View view, int position) {
        if ((null == personAdapter.getData()) || (personAdapter.getData().size() <= position)) {
            return;
        }
        CarePersonEntity carePersonEntity = personAdapter.getData().get(position);
        if (carePersonEntity != null) {
            AppUtils2.openAuthorDetail(carePersonEntity.getAuthorCode());
        }
    }

    private void onReportLoadMore() {
        // Same order as the person list: increment first, then clear the footer state, then
        // request.
        pageNo += 1;
        setEmptyState(0);
        requestReportList();
    }

    private void onReportItemClick(BaseQuickAdapter adapter, View view, int position) {
        if ((null == reportAdapter.getData()) || (reportAdapter.getData().size() <= position)) {
            return;
        }
        ReportInfoNew info = reportAdapter.getData().get(position);
        if (info != null) {
            // The log record and the report id travel to the detail fragment in this Bundle.
            Bundle bundle = new Bundle();
            PageActionLogInfo logInfo = new PageActionLogInfo();
            logInfo.prevPageNo = this.prevPageNo;
            logInfo.curPageNo = "H21";
            logInfo.cellType = 3;
            logInfo.actionCode = 1;
            // The numeric report id is stored as a string in the log record.
            logInfo.resourceId = info.getId() + "";
            //上一级页面不同，埋点参数不同
            if(TextUtils.equals(this.prevPageNo,"H261")){
                logInfo.clickElementStr = "research";
                logInfo.compCode = "reportDetail";
            }else{
                logInfo.clickElementStr = "reportList";
                logInfo.compCode = "reportDetails";
            }

            logInfo.timestamp = System.currentTimeMillis();
            bundle.putSerializable("key_have_action_log_info", logInfo);
            bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, info.getId());
            // The arguments are stored on the activity's current fragment through the static
            // instance, and only then does the detail fragment replace it with the default
            // animation.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(), AppUtils2.DEFAULT_ANIM);

        }
    }

    /**
     * Sends the same request, with dataType 4 and dataState 3, whatever the row's current status;
     * followPosition is carried to the response so the matching row can be updated.
     */
    public final void saveFocusState(CarePersonEntity entity, int followPosition) {
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("dataId", entity.getAuthorCode());
        jsonMap.put("dataType", 4);
        jsonMap.put("dataState", 3);
        jsonMap.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, JsonUtils.getGson().toJson(jsonMap));
        // The same type and state are also passed to requestSimple as a separate map.
        Map<String, Object> map = new HashMap<>();
        map.put("dataType", 4);
        map.put("dataState", 3);

        RequestHelper.requestSimple("/user/saveUserRecordState.do", params, map, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveFollowResponse(response, followPosition);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveFollowError(error);
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here and returns to the main tab instead of running the default
        // back action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    public void onSaveFollowError(VolleyError error) {
        // The network status text is added only to the logged message; the toast shows just the
        // generic error.
        String toastMsg = AppUtils2.getNetworkInfo(getContext());
        AppLog.logNetworkError(error, toastMsg, true);
        Toast.makeText(getContext(), R.string.request_net_error, Toast.LENGTH_SHORT).show();
        String errMsg = getContext().getResources().getString(R.string.request_net_error) + toastMsg;
        AppLog.logErrorMessage(errMsg, true);
    }

    public void onSaveFollowResponse(ConfirmRequest response, int followPosition) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                // Checked again because the list may have been reloaded while the save was in
                // flight.
                if ((null == personAdapter.getData()) || (personAdapter.getData().size() <= followPosition)) {
                    return;
                }
                CarePersonEntity entity = personAdapter.getData().get(followPosition);
                if (entity != null) {
                    // A reply object of 0 means no longer followed, so status 0; 1 means followed,
                    // so status 2. Any other value leaves the status as it was, but the row is
                    // still refreshed.
                    if (object.get("object").getAsInt() == 0) {
                        //取消关注
                        entity.setFocusStatus(0);
                        Toast.makeText(getContext(), "取消关注", Toast.LENGTH_SHORT).show();
                    } else if (object.get("object").getAsInt() == 1) {
                        //关注成功
                        entity.setFocusStatus(2);
                        Toast.makeText(getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                    }
                    // A partial update with the entity as payload, so only that row is rebound.
                    personAdapter.notifyItemChanged(followPosition, entity);
                }
            } else {
                // The server message is only logged; the toast uses the fixed failure text.
                String errMsg = object.get(AppUtils2.KEY_MESSAGE).getAsString();
                Toast.makeText(getContext(), R.string.save_user_record_state_failed, Toast.LENGTH_SHORT).show();
                String logErrMsg = getContext().getResources().getString(R.string.save_user_record_state_failed) + errMsg;
                AppLog.logErrorMessage(logErrMsg, true);
            }
        } catch (Exception ex) {
            // Any parse error, or a missing field in the reply, ends here with the same toast and
            // log.
            String errMsg = ex.getMessage();
            Toast.makeText(getContext(), R.string.save_user_record_state_failed, Toast.LENGTH_SHORT).show();
            String logErrMsg = getContext().getResources().getString(R.string.save_user_record_state_failed) + errMsg;
            AppLog.logErrorMessage(logErrMsg, true);
        }
    }


    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
        this.setStatusBarDefault();
        // Only when shouldNotifyMain is set is the bottom bar made visible; the main tab view is
        // hidden either way.
        if(shouldNotifyMain) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
        // Refreshes only when nothing is loaded, so coming back to the page keeps the rows already
        // shown.
        if(reportList == null || reportList.size() == 0) {
            if(personList == null || personList.size() == 0) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * -------------------handle-result----------------------------
     */
    public final void handleReportListResponse(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray array = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // With no data array, page 0 shows the state-1 view, while a later page stops
                // paging and shows the no-more view.
                if (array == null) {
                    if (pageNo == 0) {
                        setEmptyState(1);
                    } else {
                        reportAdapter.setEnableLoadMore(false);
                        setEmptyState(2);
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> tempList = JsonUtils.toList(array, ReportInfoNew.class);
                if (tempList == null || tempList.size() == 0) {
                    if (pageNo == 0) {
                        // On page 0 with no rows, the old reports are cleared so a refresh that
                        // finds nothing does not leave stale rows.
                        reportList.clear();
                        reportAdapter.setNewData(reportList);
                        setEmptyState(1);
                    } else {
                        reportAdapter.setEnableLoadMore(false);
                        setEmptyState(2);
                    }
                    onListUpdated();
                    return;
                }
                if (pageNo == 0) {
                    //首次刷新
                    reportList.clear();
                }
                reportList.addAll(tempList);
                // The load-more spinner is ended before the data is set again.
                reportAdapter.loadMoreComplete();
                reportAdapter.setNewData(reportList);
                // With pageSize 20, a page of 20 keeps load-more on, while a page of 7 turns it
                // off and shows the no-more view.
                if (tempList.size() < pageSize) {
                    reportAdapter.setEnableLoadMore(false);
                    setEmptyState(2);
                } else {
                    reportAdapter.setEnableLoadMore(true);
                }
                if (reportList.size() == 0) {
                    setEmptyState(1);
                }
            } else {
                // A non-success reply shows the state-1 view on any page and leaves the loaded
                // rows in place.
                setEmptyState(1);
            }
            onListUpdated();
        } catch (Exception ex) {
            ex.printStackTrace();
            // A parse failure only ends the load-more spinner and the refresh.
            reportAdapter.loadMoreComplete();
            onListUpdated();
        }
    }

    public final void handlePersonListResponse(ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                //返回成功
                JsonArray array = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
                // On a later page an empty result leaves the rows already shown and ends paging
                // with the no-more footer.
                if (array == null) {
                    // On page 0 nothing has been shown yet, so any no-more footer is dropped and
                    // the adapter's empty view is shown.
                    if (pageNo == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(personAdapter, this.list);
                    } else {
                        personAdapter.setEnableLoadMore(false);
                        removeNoMoreFooter();
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<CarePersonEntity> tempList = JsonUtils.toList(array, CarePersonEntity.class);
                if (tempList == null || tempList.size() == 0) {
                    if (pageNo == 0) {
                        removeNoMoreFooter();
                        EmptyViewHelper.showEmptyView(personAdapter, this.list);
                    } else {
                        personAdapter.setEnableLoadMore(false);
                        removeNoMoreFooter();
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }

                // Page 0 replaces the list, and later pages append to it.
                if (pageNo == 0) {
                    personList.clear();
                }
                personList.addAll(tempList);
                personAdapter.loadMoreComplete();
                personAdapter.setNewData(personList);
                // The old footer is dropped before a new one may be added, so at most one is
                // present.
                removeNoMoreFooter();
                if (tempList.size() < pageSize) {
                    personAdapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    personAdapter.setEnableLoadMore(true);
                }
                if (personList.size() == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmptyView(personAdapter, this.list);
                }
            } else {
                // A failed later page keeps its rows, and only page 0 falls back to the empty
                // view; the error is shown in both cases.
                if (pageNo == 0) {
                    removeNoMoreFooter();
                    EmptyViewHelper.showEmptyView(personAdapter, this.list);
                }
                //返回数据失败
                AppUtils2.showRequestError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.request_focused_init), 0);
            }
        } catch (Exception ex) {
            // An exception on any page drops the footer and calls the empty-view helper.
            removeNoMoreFooter();
            EmptyViewHelper.showEmptyView(personAdapter, this.list);
        }
    }

    public final void handleFocusedInitResponse(ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                //返回成功
                JsonArray array = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (array != null) {
                    List<CarePersonEntity> tempList = JsonUtils.toList(array, CarePersonEntity.class);
                    // No persons came back, so person mode starts: the title is shown, a new empty
                    // adapter is attached and the first person page is requested.
                    if (tempList == null || tempList.size() == 0) {
                        tv_list_title.setVisibility(View.VISIBLE);
                        // The lambda given to the constructor goes to onPersonItemClick, the
                        // follow toggle, while the adapter's item click goes to
                        // onPersonChildClick, which opens the author.
                        personAdapter = new CarePersonFollowAdapter(R.layout.item_person_follow, new ArrayList<>(), (baseQuickAdapter, view, i) -> this.onPersonItemClick(baseQuickAdapter, view, i));
                        this.list.setAdapter(personAdapter);
                        personAdapter.setOnLoadMoreListener(() -> this.onPersonLoadMore(), this.list);
                        personAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> this.onPersonChildClick(baseQuickAdapter, view, i));
                        requestFocusedPersons();
                    } else {
                        // Persons came back, so they fill the header, and the report list below
                        // them is paged.
                        personList.clear();
                        personList.addAll(tempList);
                        tv_list_title.setVisibility(View.GONE);
                        headView = new FollowReportHeadView(getContext());
                        reportAdapter = new ReportInfoAdapter(R.layout.report_info_item, reportList);
                        reportAdapter.addHeaderView(headView);
                        headView.setData(personList);
                        // The footer is added before reports are requested, so the response can
                        // set its state.
                        addHeaderView();
                        this.list.setAdapter(reportAdapter);
                        reportAdapter.setOnLoadMoreListener(() -> this.onReportLoadMore(), this.list);
                        reportAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> this.onReportItemClick(baseQuickAdapter, view, i));
                        requestReportList();
                    }
                } else {
                    // A success with no data array falls back to an empty report list.
                    showEmptyAdapter();
                }
            } else {
                showEmptyAdapter();
                //返回数据失败
                AppUtils2.showRequestError(object, "网络错误，请稍后重试！", hostResources.getString(R.string.request_focused_init), 0);
            }
        } catch (Exception ex) {
            // Puts an empty report list in place of whatever adapter was attached.
            showEmptyAdapter();
            //发生异常即视为网络请求失败
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.request_focused_init) + ex.getMessage(), ex, true);
        }
    }

    /**
     * noMoreView is only created through personAdapter, so this runs only once that adapter
     * exists.
     */
    public final void removeNoMoreFooter() {
        if (noMoreView != null) {
            personAdapter.removeFooterView(noMoreView);
        }
    }

    /**
     * Uses the report adapter for the empty state in either mode, so a failed preview always
     * leaves the report layout with its empty view.
     */
    public final void showEmptyAdapter() {
        reportAdapter = new ReportInfoAdapter(R.layout.report_info_item, reportList);
        this.list.setAdapter(reportAdapter);
        EmptyViewHelper.showEmptyView(reportAdapter, this.list);
    }

    public void setShouldNotifyMain(boolean shouldNotifyMain) {
        this.shouldNotifyMain = shouldNotifyMain;
    }

    /**
     * Read on each report click, so a change applies to later clicks.
     */
    public void setPrevPageNo(String prevPageNo) {
        this.prevPageNo = prevPageNo;
    }

    /**
     * ----------------------other dialogs---------------------------------
     */
    public void showCancelFocusDialog(CarePersonEntity entity, int position) {
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("您确定取消该关注吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the confirm button sends the save; cancel just closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                saveFocusState(entity, position);
            }
        });
        builder.createDialog();
        builder.showDialog();
    }
    /**
     * State 0 hides both footer views, 1 shows only ll_no_internet and 2 shows only ll_no_more;
     * any other value changes nothing.
     */
    public final void setEmptyState(int fetchState) {
        if (emptyView == null) {
            return;
        }
        View vNoInternet = emptyView.findViewById(R.id.ll_no_internet);
        View vNoMore = emptyView.findViewById(R.id.ll_no_more);
        if (fetchState == 0) {
            vNoInternet.setVisibility(View.GONE);
            vNoMore.setVisibility(View.GONE);
        } else if (fetchState == 1) {
            vNoInternet.setVisibility(View.VISIBLE);
            vNoMore.setVisibility(View.GONE);
        } else if (fetchState == 2) {
            vNoInternet.setVisibility(View.GONE);
            vNoMore.setVisibility(View.VISIBLE);
        }
    }
}
