/*
 * A LinearLayout that fetches a list of related items for one numeric id, keeps only items of type
 * 3 or 8, and shows them in a vertical list, hiding itself when none qualify. setCombId stores the
 * id and calls loadData, whose Volley callbacks go to parseResponse on success or handleError on
 * failure. Both callbacks end in updateView, which rebuilds the adapter from componentList. The
 * isRequesting flag lets only one request run at a time. setPageConfig must be called before the
 * "more" button is clicked, and setLogShow(true) then setLogShow(false) bracket one display
 * interval that is reported per item.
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
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.group.adapter2.MainPageAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GroupRelevantInformationView extends LinearLayout {
    /**
     * Null until setPageConfig runs; the more-button click handler reads its mMoreObjInfo without
     * checking.
     */
    public H14PageData pageConfig;
    public Context viewContext;
    public VLinearLayoutForListView listView;
    /**
     * Set by setLogShow(true) and used as the start of every cell display interval when
     * setLogShow(false) reports; stays 0 if true was never passed.
     */
    public long displayStartTime;

    public TextView moreButton;

    public MainPageAdapter adapter;

    /**
     * Sent as dataId in the request and used as parentId and as the navigation argument for the
     * more button, so it must be set before loadData runs.
     */
    public long combId;
    /**
     * Items shown by the list and indexed by click position; its contents are replaced on each
     * successful response.
     */
    public ArrayList<MainPageComponentIndexData> componentList;
    /**
     * True from the start of loadData until either callback finishes, so a second call made in
     * that window is dropped rather than queued.
     */
    public boolean isRequesting;
    public Gson gson = new Gson();
    /**
     * A new timing record is created for each loadData call and appended to
     * AppUtils2.REQUEST_INFO_LIST after the response is parsed.
     */
    public RequestInfo requestInfo;

    public GroupRelevantInformationView(Context context) {
        super(context);
        // The list is created before initView so that click handlers and setLogShow never see it
        // as null.
        componentList = new ArrayList<>();
        initView(context);
    }

    public GroupRelevantInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        componentList = new ArrayList<>();
        initView(context);
    }

    public GroupRelevantInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        componentList = new ArrayList<>();
        initView(context);
    }

    public final void initView(Context context) {
        this.viewContext = context;
        // Cached so that handleError and parseResponse can look up the error string; the field
        // itself is declared further down.
        resources = viewContext.getResources();
        // Inflating with this as root attaches the layout's children, so the findViewById calls in
        // setupViews find them.
        LayoutInflater.from(viewContext).inflate(R.layout.view_group_information, this);
        setupViews();
    }

    public final void setupViews() {
        moreButton = (TextView) findViewById(R.id.tv_add);
        listView = (VLinearLayoutForListView) findViewById(R.id.lv_information);

        // Builds a fixed set of log values plus the current combId and hands them to the target
        // page through the bundle.
        moreButton.setOnClickListener(v -> {
            PageActionLogInfo h173Log = new PageActionLogInfo();
            h173Log.prevPageNo = "H14";
            h173Log.curPageNo = "H173";
            h173Log.cellType = pageConfig.mMoreObjInfo.cellType;
            h173Log.actionCode = 1;
            h173Log.parentType = 6;
            h173Log.parentId = combId;
            h173Log.parentCode = "relatedInfoListComp";
            h173Log.compCode = "relatedInfoComp";
            h173Log.clickElementStr = "moreCell";
            h173Log.timestamp = System.currentTimeMillis();

            Bundle bundle = new Bundle();
            bundle.putSerializable("key_have_action_log_info", h173Log);
            AppUtils2.navigateToFunction(pageConfig.mMoreObjInfo.functionUrl, combId, 4, bundle);
        });

        listView.setClickable(false);
        listView.setOnItemClickListener(new VLinearLayoutForListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions line up with componentList because updateView gives the adapter this
                // same list.
                MainPageComponentIndexData data = componentList.get(position);
                // A non-empty functionUrl opens that page and passes the log in the bundle;
                // otherwise no page opens and the same log is sent directly.
                if (data.mItemClickObj.functionUrl != null && data.mItemClickObj.functionUrl.length() > 0) {
                    Bundle bundle = new Bundle();
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = AppUtils2.H14_PAGE_NO;
                    actionLogInfo.curPageNo = data.mItemClickObj.nextPageNo;

                    actionLogInfo.cellType = 3;
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.resourceId = data.recommendId;
                    actionLogInfo.screenDisplaysNo = data.position;
                    actionLogInfo.clickElement = data.mItemClickObj.clickElement;

                    bundle.putSerializable("key_have_action_log_info", actionLogInfo);

                    AppRouter.openPage(viewContext, data.mItemClickObj.functionUrl, data.title, bundle);
                } else {
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = AppUtils2.H14_PAGE_NO;
                    actionLogInfo.curPageNo = data.mItemClickObj.nextPageNo;

                    actionLogInfo.cellType = 3;
                    actionLogInfo.actionCode = 1;
                    actionLogInfo.resourceId = data.recommendId;
                    actionLogInfo.screenDisplaysNo = data.position;
                    actionLogInfo.clickElement = data.mItemClickObj.clickElement;

                    AppUtils2.sendActionLog(viewContext, actionLogInfo);
                }
            }
        });

    }

    public Resources resources;

    /**
     * 处理错误回调
     */
    public final void handleError(VolleyError error) {
        AppLog.logNetworkError(error, resources.getString(R.string.network_err),
                true);
        // On failure the list keeps its last contents, so updateView shows the previous items or
        // hides the view if there were none.
        updateView();
    }

    /**
     * 处理数据回调
     */
    public final void parseResponse(final ConfirmRequest request) {
        try {
            // Looks up the value stored under the key loadData used for its RequestInfo in
            // infoMap.
            RequestInfo tempInfo = (RequestInfo) request.getParam("requestInfo");
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (tempInfo != null) {
                // Copies the server's timing and checksum fields onto the record only when each
                // key is present and not JSON null; missing keys leave the old values.
                if (jsonObject != null && jsonObject.has("requestInfo") &&
                        jsonObject.get("requestInfo") != null && tempInfo != null) {
                    tempInfo.clientResponseTime = System.currentTimeMillis();
                    JsonObject tempObject = jsonObject.get("requestInfo").getAsJsonObject();
                    if (tempObject != null && tempObject.has("requestTime") &&
                            !tempObject.get("requestTime").isJsonNull()) {
                        tempInfo.setRequestTime(tempObject.get("requestTime").getAsLong());
                    }
                    if (tempObject != null && tempObject.has("responseTime") &&
                            !tempObject.get("responseTime").isJsonNull()) {
                        tempInfo.setResponseTime(tempObject.get("responseTime").getAsLong());
                    }
                    if (tempObject != null && tempObject.has("interfaceMd5") &&
                            !tempObject.get("interfaceMd5").isJsonNull()) {
                        tempInfo.setInterfaceMd5(tempObject.get("interfaceMd5").getAsString());
                    }
                }
                if (jsonObject != null && jsonObject.has(AppUtils2.MESSAGE_CODE_KEY) &&
                        jsonObject.get(AppUtils2.MESSAGE_CODE_KEY) != null) {
                    tempInfo.messageCode = jsonObject.get(AppUtils2.MESSAGE_CODE_KEY).getAsInt();
                }
            }
            // On a response that is not OK the view is hidden here, but updateView below makes it
            // visible again if componentList still holds earlier items.
            if (AppUtils2.isResponseOk(jsonObject)) {
                JsonObject extraObject = null;
                if (jsonObject.has(AppUtils2.EXTRA_KEY) && !jsonObject.get(AppUtils2.EXTRA_KEY).isJsonNull()) {
                    extraObject = jsonObject.get(AppUtils2.EXTRA_KEY).getAsJsonObject();
                }

                // getAsJsonArray throws if the list key is missing or not an array; the catch
                // below logs that and execution carries on to updateView.
                JsonArray array = jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (array != null) {
                    // Clearing makes a refresh replace the old items rather than append to them.
                    if (componentList != null) {
                        componentList.clear();
                    } else {
                        componentList = new ArrayList<MainPageComponentIndexData>();
                    }
                    if (array != null) {
                        for (int i = 0; i < array.size(); i++) {
                            MainPageComponentIndexData itemData = JsonEntityParser.getInstance().parseMainPageComponent((JsonObject) array.get(i),
                                    request.getRequestUrl());
                            // Only types 3 and 8 are kept; for example, items of types [3, 5, 8]
                            // leave two entries in componentList.
                            if (itemData.type == 3
                                    || itemData.type == 8
                                    ) {
                                componentList.add(itemData);
                            }
                        }
                        if (componentList.size() == 0) {
                            setVisibility(View.GONE);
                        }
                    } else {
                        setVisibility(View.GONE);
                    }

                } else {
                    setVisibility(View.GONE);
                }

            } else {
                setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logError(resources.getString(R.string.network_err) + e.getMessage(),
                    e, true);
        }

        updateView();

        // Stamps the page response time on the record created by the latest loadData and adds it
        // to the shared list.
        if (requestInfo != null) {
            requestInfo.pageResponseTime = System.currentTimeMillis();
            AppUtils2.REQUEST_INFO_LIST.add(requestInfo);
        }
    }

    /**
     * 更新UI
     */
    public final void updateView() {
        if (componentList == null || componentList.size() == 0) {
            // The view is hidden while the list is empty and shown again once it has items.
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            // A new adapter is built on every update rather than refreshing the existing one.
            adapter = new MainPageAdapter(viewContext, componentList);
            listView.setAdapter(adapter);
            listView.hideFooter();
            listView.showBlankView(R.layout.layout_vertical_blank_view,
                    viewContext.getString(R.string.no_data_available));

        }
    }

    /**
     * 执行请求方法
     */
    public void loadData() {
        // The flag is cleared only in the two callbacks below, after the response or error has
        // been handled.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The parameters are serialized to one JSON string stored under AppUtils2.PARAMS_KEY.
        params.put("token", AppUtils2.token);
        params.put("showNum", 2);
        params.put("currentPage", 0);
        params.put("searchType", 1);
        params.put("dataId", combId);
        params.put("searchDataType", 0);
        requestInfo = new RequestInfo();
        // Stamped before the request is sent; parseResponse later adds the client response time
        // and the server's timings.
        requestInfo.clientRequestTime = System
                .currentTimeMillis();
        requestInfo.servletPath = "/index/getMainPageComponentList.do";
        Map<String, String> map = new HashMap<String, String>();
        map.put(AppUtils2.PARAMS_KEY, gson.toJson(params));
        Map<String, Object> infoMap = new HashMap<String, Object>();
        infoMap.put("requestInfo", requestInfo);
        RequestHelper.requestSimple("/index/getMainPageComponentList.do", map, infoMap, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest obj) {
                parseResponse(obj);
                isRequesting = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
                isRequesting = false;
            }
        });
    }

    public void setResourceId(String resourceId) {

    }

    /**
     * Every call starts a new load, unless a request is still in flight.
     */
    public void setCombId(long combId) {
        this.combId = combId;
        loadData();
    }

    /**
     * Passing true records the start time; passing false sends one display log per current item,
     * each with the same start and end. For example, shown at 1000 ms and hidden at 4000 ms with
     * two items gives two logs spanning 1000 to 4000.
     */
    public void setLogShow(boolean isShow) {
        if (isShow) {
            displayStartTime = System.currentTimeMillis();
        } else {
            for (int i = 0; i < componentList.size(); i++) {
                PageActionLogInfo cellInfo = AppUtils2.createActionLogInfo
                        (componentList.get(i).recommendId, "relatedInfoComp", "relatedInfoListComp");
                cellInfo.cellDisplayStartFm = displayStartTime;
                cellInfo.cellDisplayEndFm = System.currentTimeMillis();
                AppUtils2.sendActionLog(viewContext, cellInfo);
            }
        }
    }

    /**
     * Only stores the config; nothing is redrawn.
     */
    public void setPageConfig(H14PageData pageConfig) {
        this.pageConfig = pageConfig;
    }
}
