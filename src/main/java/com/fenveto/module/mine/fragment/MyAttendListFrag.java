/*
 * Shows a paged list of people: those the user follows when searchType is 1, or the user's
 * followers otherwise, with a follow or unfollow button on each row. initAfterCreate binds the
 * views, installs the adapter and listeners, and starts an automatic refresh. Each refresh resets
 * pageIndex to 0 and calls loadPersons, whose reply goes through onPersonsResponse to
 * handlePersonsResponse, which advances pageIndex and fills both row lists. A tap on the attention
 * button records selectedPerson and selectedPosition and calls saveUserRecordState, either at once
 * or after a confirm dialog. When a status reply arrives, onStatusResponse reads that recorded
 * selection to update the row.
 */
package com.fenveto.module.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonUtils;
import app.adapter2.CarePersonAdapter;
import app.ui.ToastHelper;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的关注和我的粉丝
 */

public class MyAttendListFrag extends ResearchBaseFragment {

    /**
     * Both view fields are null until ButterKnife.bind runs in initAfterCreate; the _ViewBinding
     * constructor assigns them.
     */
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view_attend)
    public RecyclerView recycler_view_attend;

    /**
     * Created with an empty list in initAfterCreate; handlePersonsResponse and onStatusResponse
     * then hand it allPersons.
     */
    public CarePersonAdapter adapter;

    /**
     * Both lists are filled from the same reply in the same order and cleared together on page 0,
     * so a row position is valid in both. The adapter shows allPersons, and taps and follow
     * changes index into allPersons.
     */
    public List<CarePersonEntity> personList = new ArrayList<>();
    public List<CarePersonEntity> allPersons = new ArrayList<>();

    /**
     * Sent as showNum. A reply with fewer rows than this ends paging, so 7 rows against 15 stops
     * further load-more.
     */
    public int pageSize = 15;
    /**
     * Sent as currentPage and raised by one after each successful reply, so after the first page
     * it is 1 and load-more asks for page 1. At 0 the next reply replaces the lists instead of
     * appending.
     */
    public int pageIndex = 0;
    /**
     * Sent to the server unchanged. Only 1 gives the follow title; any other value gives the fans
     * title, and only 1 and 2 send page logs.
     */
    public int searchType = 1;

    /**
     * Key read in restorePendingLogs; if it is absent, searchType stays 1.
     */
    public static String searchTypeKey = "key_search_type";

    /**
     * Stays -1 until the first child tap. onStatusResponse indexes both lists with it, so a tap
     * must come before a status reply is handled.
     */
    public int selectedPosition = -1;
    public CarePersonEntity selectedPerson;

    /**
     * 初始化界面
     */
    @Override
    public void initViews() {
        super.initViews();
        // Only inflates the layout; views are bound later, in initAfterCreate.
        this.inflateContent(R.layout.my_attend_list_frag);
    }

    /**
     * 关注
     */
    @Override
    public void onStatusResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Status 0 means the row was not followed, so success turns it on; any other
                // status turns it off by setting 0.
                if (selectedPerson.getFocusStatus() == 0) {
                    if (searchType == 1) {
                        // personList keeps the statuses as loaded, because its objects are parsed
                        // separately from allPersons. A row unfollowed and then followed again on
                        // this page gets its loaded status back; in the other mode it simply
                        // becomes 2.
                        selectedPerson.setFocusStatus(personList.get(selectedPosition).getFocusStatus());
                    } else {
                        selectedPerson.setFocusStatus(2);
                    }
                    ToastHelper.showShortToast(hostActivity, "关注成功");
                } else {
                    ToastHelper.showShortToast(hostActivity, "取消关注");
                    selectedPerson.setFocusStatus(0);
                }
                // selectedPerson was read from allPersons at this position, so this writes the
                // changed entry back in place before the adapter redraws.
                allPersons.set(selectedPosition, selectedPerson);
                adapter.setNewData(allPersons);
            } else {
                AppUtils2.showServerMessage(jsonObject, "", hostResources.getString(R.string.text_prompt_followmessage_query_failed), 0);
            }
        } catch (Exception e) {
            e.getMessage();
            // Parse errors and bad indexes end up here; they are logged with the prompt text and
            // the exception message.
            AppLog.logError(hostResources.getString(R.string.text_prompt_followmessage_query_failed) + e.getMessage(), e, true);
        }
    }


    /**
     * 加载数据
     */
    public void loadPersons() {
        Map<String, Object> innerParams = new HashMap<String, Object>();
        innerParams.put("token", AppUtils2.token);
        innerParams.put("searchType", searchType);
        innerParams.put("showNum", pageSize);
        innerParams.put("currentPage", pageIndex);
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The inner map is sent as one JSON string under requestParamKey instead of as separate
        // form fields.
        bodyParams.put(AppUtils2.requestParamKey, gson.toJson(innerParams));
        // The reply is routed to onPersonsResponse and any network error to onPersonsError.
        requestData("/user/getFocusedPersons.do", bodyParams, null, request -> onPersonsResponse(request), error -> onPersonsError(error));
    }

    private void onPersonsResponse(ConfirmRequest request) {
        handlePersonsResponse(request);
        // Stops the pull-down spinner after every reply, whether it was a refresh or a load-more.
        refresh_layout.finishRefresh();
    }

    private void onPersonsError(VolleyError error) {
        refresh_layout.finishRefresh();
        // Marks load-more as failed. pageIndex is not changed, so the next attempt asks for the
        // same page again.
        refresh_layout.finishLoadMore(false);
    }

    /**
     * 展示数据
     */
    public final void handlePersonsResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // If the list key is absent, get returns null and this call throws, which lands in
                // the catch below.
                JsonArray persons = jsonObject.get(AppUtils2.listKey).getAsJsonArray();
                if (persons != null) {
                    // On the first page both lists are cleared, so a pull-to-refresh replaces the
                    // rows. On later pages only the load-more footer is finished.
                    if (pageIndex == 0) {
                        pageIndex++;
                        personList.clear();
                        allPersons.clear();
                    } else {
                        pageIndex++;
                        refresh_layout.finishLoadMore();
                    }
                    if (persons.size() < pageSize) {
                        refresh_layout.finishLoadMoreWithNoMoreData();
                    }
                    // Both lists are parsed from the same array, so they line up row for row but
                    // hold separate objects.
                    personList.addAll(JsonUtils.parseList(persons, CarePersonEntity.class));
                    allPersons.addAll(JsonUtils.parseList(persons, CarePersonEntity.class));
                    // personList is empty only when the first page came back with no rows, since
                    // later pages only append.
                    if (personList.size() == 0) {
                        EmptyViewHelper.bindEmptyView(adapter, recycler_view_attend);
                    }
                    adapter.setNewData(allPersons);
                }
            } else {
                // A failed status ends load-more as failed; the refresh spinner is stopped by
                // onPersonsResponse.
                refresh_layout.finishLoadMore(false);
                AppUtils2.showServerMessage(jsonObject, "网络错误，请稍后重试！", hostResources.getString(R.string.text_prompt_chart_info_query_failed), 0);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.text_prompt_chart_info_query_failed) + e.getMessage(), e, true);
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        // A null bundle leaves searchType at its default.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(searchTypeKey))
            searchType = bundle.getInt(searchTypeKey);
    }

    /**
     * 设置titleBar
     */
    public final void setupTitleBar() {
        // The title bar belongs to the host activity's static instance; nothing happens if either
        // is missing.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(searchType == 1 ? "我关注的人" : "我的粉丝");
                titleBar.setTitleColor(hostResources.getColor(R.color.color_333333));
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.color_FF_ffff));
                // The back icon returns to the main tab, as the back key does.
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, v -> resetMainTab());
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Must run first: every view used below comes from this binding.
        ButterKnife.bind(this, contentView);
        recycler_view_attend.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        adapter = new CarePersonAdapter(R.layout.care_person_item_view, new ArrayList<>());
        recycler_view_attend.setAdapter(adapter);
        // Starts the first load through the onRefresh listener set below, after a 100 ms delay.
        refresh_layout.autoRefresh(100);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes handlePersonsResponse clear the old rows.
                pageIndex = 0;
                loadPersons();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the pageIndex left by the last successful reply.
                loadPersons();
            }

        });
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                CarePersonEntity carePersonEntity = allPersons.get(position);
                //打开个人主页
                AppUtils2.openPersonPage(carePersonEntity.getAuthorCode());
            }
        });
        recycler_view_attend.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                // Any child tap records the selection, but only tv_attention sends a request. Status 0
                // follows at once; any other status asks for confirmation first.
                CarePersonEntity carePersonEntity = allPersons.get(position);
                selectedPerson = carePersonEntity;
                selectedPosition = position;
                if (view.getId() == R.id.tv_attention) {
                    if (carePersonEntity.getFocusStatus() == 0) {
                        // Following at once and confirming an unfollow both send the same call
                        // with the third argument 3.
                        saveUserRecordState(carePersonEntity.getAuthorCode(), carePersonEntity.getAuthorType(), 3);
                    } else {
                        showUnfollowDialog(carePersonEntity);
                    }
                }
            }
        });

    }

    /**
     * 取消关注dialog
     */
    public void showUnfollowDialog(CarePersonEntity carePersonEntity) {
        // Cancel only closes the dialog. Confirm sends the same record call as a direct follow,
        // for the entity captured from the tapped row.
        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
        builder.setTitle("提示");
        builder.setMessage("您确定取消该关注吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                saveUserRecordState(carePersonEntity.getAuthorCode(), carePersonEntity.getAuthorType(), 3);
            }
        });
        // The dialog is created before it is shown.
        builder.createDialog();
        builder.showDialog();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed and returns to the main tab; other keys return false so they
        // pass on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetMainTab();
                return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Sends a leave log and an action log only for searchType 1 or 2. enterTime, leaveTime and
        // lastVisitDuration come from the base class.
        if (searchType == 1) {
            AppUtils2.logPageLeave("H288");
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H288";
            pageActionLogInfo.curPageNo = "H288";
            pageActionLogInfo.cellDisplayStartFm = enterTime;
            pageActionLogInfo.cellDisplayEndFm = leaveTime;
            pageActionLogInfo.actionCode = 12;
            // The visit length is wrapped in a Date only so that formatReadTime can format it.
            pageActionLogInfo.readTime = DateUtils.formatReadTime(new Date(lastVisitDuration));
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            // resourceId stays unset when no user is logged in.
            if (AppUtils2.userInfo != null) {
                pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            pageActionLogInfo.compCode = "userFocusPage";
            pageActionLogInfo.clickElementStr = "user";
            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
        } else if (searchType == 2) {
            AppUtils2.logPageLeave("H289");
            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
            pageActionLogInfo.prevPageNo = "H289";
            pageActionLogInfo.curPageNo = "H289";
            pageActionLogInfo.cellDisplayStartFm = enterTime;
            pageActionLogInfo.cellDisplayEndFm = leaveTime;
            pageActionLogInfo.actionCode = 12;
            pageActionLogInfo.readTime = DateUtils.formatReadTime(new Date(lastVisitDuration));
            pageActionLogInfo.timestamp = System.currentTimeMillis();
            if (AppUtils2.userInfo != null) {
                pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            pageActionLogInfo.compCode = "myFansPage";
            pageActionLogInfo.clickElementStr = "user";
            AppUtils2.logPageAction(hostActivity, pageActionLogInfo);
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        if (searchType == 1) {
            AppUtils2.logPageEnter("H288");
        } else if (searchType == 2) {
            AppUtils2.logPageEnter("H289");
        }
        // The title bar is rebuilt on every entry, because the host activity's title bar is
        // shared.
        setupTitleBar();
        setStatusBarDefault();
    }
}
