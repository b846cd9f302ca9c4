/*
 * Shows up to three trend items for one group detail inside a LinearLayout, fetched from
 * "/user/getTrendList.do". setCombDetail stores the detail and calls loadTrendList, whose callback
 * onTrendResponse parses the reply into dynamicList and then calls updateView to show, bind or
 * hide the view. The "more" link and each list item build a PageActionLogInfo from pageConfig
 * before navigating. setLogShow(true) and then setLogShow(false) bracket a display period and save
 * one show log per loaded item with that start and end time.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VLinearLayoutForListView;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.JsonEntityParser;
import app.group.adapter2.CommunityDynamicAdapter;
import app.research.fragment.GroupTransferPositionTrajectoryFrag;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 小组详情 -- 用户（作者）动态LinearLayout （H14）
 */
public class GroupAuthorDynamicsView extends LinearLayout {
    public Context context;

    /**
     * Item clicks arrive here with a position that indexes dynamicList directly.
     */
    public VLinearLayoutForListView listView;
    public TextView moreView;
    /**
     * Filled only by onTrendResponse and read by the adapter, the item click handler and
     * setLogShow, so all three see the same entries.
     */
    public ArrayList<CommunityDynamicInfo> dynamicList = new ArrayList<>();

    /**
     * Created on the first non-empty update; later updates only call notifyDataSetChanged on it.
     */
    public CommunityDynamicAdapter adapter;

    public Resources resources;

    /**
     * GSON解析对象
     */
    public Gson gson = new Gson();
    /**
     * onTrendResponse clears dynamicList only while this is 0, so at 0 each response replaces the
     * items instead of appending to them.
     */
    public int pageNo = 0;
    /**
     * 是否正在请求数据
     */
    public boolean loading;

    /**
     * Its id is sent as dataId in the request and logged as parentId on clicks, so it has to be
     * set before loading or clicking.
     */
    public SimulationCombDetailInfo combDetail;
    // 页面配置的日志数据对象
    public H14PageData pageConfig;
    // 记录页面的显示开始时间
    public long displayStartTime;

    /**
     * Every constructor ends in initView, so the layout is inflated and the click listeners are
     * bound whichever one the framework uses.
     */
    public GroupAuthorDynamicsView(Context context) {
        super(context);
        initView(context);
    }

    public GroupAuthorDynamicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupAuthorDynamicsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setResourceId(String resourceId) {

    }

    /**
     * 加载趋势列表
     */
    public void loadTrendList() {
        // A call made while a request is still in flight returns without sending; both callbacks
        // clear the flag so the next call can load again.
        if (loading) {
            return;
        }

        loading = true;

        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("token", AppUtils2.token);
        mapParams.put("searchType", 2);
        // Asks for three items, matching the cap of three that onTrendResponse applies to the
        // returned array.
        mapParams.put("showNum", 3);
        mapParams.put("range", 0);
        // Reads combDetail directly, so calling this before setCombDetail fails here.
        mapParams.put("dataId", combDetail.getId());
        mapParams.put("compareId", 0);
        Map<String, String> mapBody = new HashMap<>();
        // All parameters travel as one JSON string under a single body key rather than as separate
        // form fields.
        mapBody.put(AppUtils2.requestParamKey, gson.toJson(mapParams));

        RequestHelper.requestSimple("/user/getTrendList.do",
                mapBody,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onTrendResponse(response);
                        // The flag is cleared after parsing and the view update, so a load started
                        // from inside that work would still be refused.
                        loading = false;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRequestError(error);
                        loading = false;
                        // On a network failure the whole section is hidden rather than left
                        // showing stale or empty content.
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * 初始化视图
     */
    public final void initView(Context context) {
        this.context = context;
        resources = context.getResources();
        // Passing this as the root attaches the inflated children to this layout, which bindViews
        // needs because findViewById searches those children.
        LayoutInflater.from(this.context).inflate(R.layout.view_group_author_dynamics, this);
        bindViews();
    }

    /**
     * 绑定视图控件
     */
    public final void bindViews() {
        listView = (VLinearLayoutForListView) findViewById(R.id.listView);
        moreView = (TextView) findViewById(R.id.tvMore);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开本小组更多的动态列表
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                // Without pageConfig the log object is still sent, but with its default fields
                // only.
                if (null != pageConfig) {
                    pageActionLogInfo.prevPageNo = "H14";
                    pageActionLogInfo.curPageNo = pageConfig.mMoreObjInfo.nextPageNo;
                    pageActionLogInfo.cellType = pageConfig.mMoreObjInfo.cellType;
                    pageActionLogInfo.parentType = pageConfig.mMoreObjInfo.parentType;
                    pageActionLogInfo.compCode = pageConfig.mMoreObjInfo.compCode;
                    pageActionLogInfo.clickElementStr = pageConfig.mMoreObjInfo.clickElementStr;
                    pageActionLogInfo.parentId = combDetail.getId();
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // The detail and a pager type of 1 go to the next fragment through the current
                // fragment's saved arguments, set just before the replacement.
                bundle.putSerializable(GroupTransferPositionTrajectoryFrag.keyGroupDetail, combDetail);
                bundle.putInt(GroupTransferPositionTrajectoryFrag.keyPagerType, 1);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new GroupTransferPositionTrajectoryFrag(), AppUtils2.fragmentTag);

            }
        });

        listView.setOnItemClickListener(new VLinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is assumed to stay in range because the adapter was built on this
                // same list.
                CommunityDynamicInfo info = dynamicList.get(position);
                if (null != info) {
                    // 小组动态item组件点击相关
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    if (null != pageConfig) {
                        pageActionLogInfo.prevPageNo = "H14";
                        pageActionLogInfo.curPageNo = pageConfig.mItemObjInfo.nextPageNo;
                        pageActionLogInfo.cellType = pageConfig.mItemObjInfo.cellType;
                        pageActionLogInfo.parentType = pageConfig.mItemObjInfo.parentType;
                        pageActionLogInfo.compCode = pageConfig.mItemObjInfo.compCode;
                        pageActionLogInfo.clickElementStr = pageConfig.mItemObjInfo.clickElementStr;
                        pageActionLogInfo.parentCode = pageConfig.mItemObjInfo.parentCode;
                        pageActionLogInfo.parentId = combDetail.getId();
                        pageActionLogInfo.resourceId = info.getResourceId();
                        pageActionLogInfo.actionCode = 1;
                        pageActionLogInfo.timestamp = System.currentTimeMillis();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    // Navigation is delegated to the router by the item's function URL, with the
                    // item content and the log bundle passed along.
                    AppRouter.openFunctionUrl(context, info.getFunctionUrl(), info.getContent(), bundle);
                }
            }
        });
    }

    /**
     * 请求服务器成功后回调
     */
    public void onTrendResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A successful reply is expected to carry an array under the shared data key; a
                // missing key throws and ends up in the catch below.
                JsonArray jsonArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    if (pageNo == 0) {
                        if (null != dynamicList) {
                            dynamicList.clear();
                        } else {
                            dynamicList = new ArrayList<>();
                        }
                    }

                    // Keeps at most three entries: a reply with 5 items adds 3, and a reply with 2
                    // adds 2.
                    int len = jsonArray.size() > 3 ? 3 : jsonArray.size();
                    for (int i = 0; i < len; i++) {
                        JsonObject itemObj = (JsonObject) jsonArray.get(i);
                        // The request URL is passed to the parser together with each item object.
                        CommunityDynamicInfo info = JsonEntityParser.getInstance().parseCommunityDynamic(itemObj, response.getRequestUrl());
                        dynamicList.add(info);
                    }
                }
            } else {
                // A non-success reply leaves dynamicList untouched and hands the error to the
                // shared handler with a fallback message.
                AppUtils2.handleResponseError(jsonObject, "网络错误，请稍后重试！", resources.getString(R.string.app_error_data_response), 0);
            }
        } catch (Exception e) {
            // Parse errors are only logged; execution falls through so updateView still runs on
            // whatever the list holds.
            AppLog.logError(resources.getString(R.string.app_error_data_response) + e.getMessage(), e, true);
        }
        updateView();
    }

    public void onRequestError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getErrorTip(context), true);
    }

    /**
     * 更新界面
     */
    public final void updateView() {
        // With no items the whole section is hidden, so an empty or failed load shows nothing at
        // all.
        if (dynamicList == null || dynamicList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The first non-empty load builds the adapter on dynamicList; later loads mutate that same
        // list and only notify the adapter.
        if (adapter == null) {
            adapter = new CommunityDynamicAdapter(context, dynamicList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The footer is hidden and a blank-state layout with the empty-data text is registered on
        // the list.
        listView.hideFooter();
        listView.showBlankView(R.layout.view_no_data_tips_simple, context.getString(R.string.empty_data));
    }

    /**
     * 设置数据源对象
     */
    public void setCombDetail(SimulationCombDetailInfo combDetail) {
        this.combDetail = combDetail;
        // Setting the detail immediately starts a load, so every new detail refreshes the list
        // unless a request is already running.
        loadTrendList();
    }

    public void setLogShow(boolean isShow) {
        if (isShow) {
            // Marks the start of a display period; until the first true call the start time stays
            // 0.
            displayStartTime = System.currentTimeMillis();
        } else {
            // Saves one show log per currently loaded item; with an empty list nothing is saved.
            // Each log shares the same start time and takes its end time when it is created.
            for (int i = 0; i < dynamicList.size(); i++) {
                PageActionLogInfo log = AppUtils2.createShowLog(dynamicList.get(i).getResourceId(), "authorDynamicsComp",
                        "authorDynamicsListComp");
                log.cellDisplayStartFm = this.displayStartTime;
                log.cellDisplayEndFm = System.currentTimeMillis();
                AppUtils2.saveActionLog(context, log);
            }
        }
    }

    public void setPageConfig(H14PageData pageConfig) {
        // Only stored here; the click handlers read it later, and null makes them send logs with
        // default fields.
        this.pageConfig = pageConfig;
    }
}
