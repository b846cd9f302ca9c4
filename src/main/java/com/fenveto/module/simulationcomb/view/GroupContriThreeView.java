/*
 * Loads a combination's top contribution entries from the server and shows them as a horizontally
 * scrolling row of GroupContriThreeSingleView items, or as an empty layout when there are none.
 * setCombId stores the id and starts the request. A successful reply is parsed into infos by
 * handleResponse, and then refresh rebuilds the row through fillItems. Replies for an id that is
 * no longer current are dropped, so after rapid id changes only the latest combination is shown.
 * pageConfig is handed to the items only when they are built, so it should be set before results
 * arrive.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupContriThreeInfo;
import com.fenveto.common.entity.H14PageData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonEntityParser;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class GroupContriThreeView extends LinearLayout {
    public Context context;

    public Gson gson = new Gson();
    /**
     * Replaced only by a successful parse that has a data array. Failed or unsuccessful replies
     * leave the previous entries in place.
     */
    public ArrayList<GroupContriThreeInfo> infos = new ArrayList();
    public LinearLayout listLayout;
    public LinearLayout emptyLayout;
    public HorizontalScrollView scrollView;
    public H14PageData pageConfig;
    /**
     * The current combination. Replies are compared against it, and each item gets it as its
     * parent id.
     */
    public long combId;
    public LinearLayout itemContainer;
    /**
     * Stays 0 until setLogShow(true) runs. Without that call, logs written on hide carry a start
     * time of 0.
     */
    public long displayStartTime;


    public GroupContriThreeView(Context context) {
        super(context);
        init(context);
    }

    public GroupContriThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupContriThreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_group_contri_three_view, this);
        initViews();
    }

    public final void initViews() {

        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
       // HorizontalScrollView takes a single direct child, so the items are grouped in this
       // container, and fillItems swaps this container's children rather than the scroll view's.
       itemContainer = new LinearLayout(context);
        itemContainer.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        itemContainer.setGravity(Gravity.CENTER);
        scrollView.addView(itemContainer);
    }

    /**
     * Visibility follows infos alone. When there are entries, the row is rebuilt from scratch on
     * each call.
     */
    public final void refresh() {
        if (infos.size() > 0) {
            fillItems();
            listLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            scrollView.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
        }
    }

    public void requestContribution(long combId) {
        Map<String, Object> map = new HashMap<>();
        // The request parameters, including the session token, are serialized to one JSON string
        // and sent under the shared params key.
        map.put("combId", combId);
        map.put("token", AppUtils2.token);
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put(AppUtils2.paramsKey, gson.toJson(map));
        RequestHelper.requestSimple("/simulationComb/getContributionTop3.do", sendMap, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The captured parameter is compared with the field. If setCombId was called again
                // while this request was in flight, the stale reply is discarded without touching
                // infos or the views.
                if (combId != GroupContriThreeView.this.combId) {
                    return;
                }
                handleResponse(response);
                refresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // There is no combId check here, so a late failure from an older request still
                // switches the view to the empty layout. refresh may first rebuild items from the
                // existing infos, but the three lines after it force the empty state regardless.
                onError(error);
                refresh();
                listLayout.setVisibility(GONE);
                scrollView.setVisibility(GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onError(VolleyError error) {
        String errorResultMsg = context.getResources().getString(R.string.group_contri_three_view_error_result_msg);
        AppLog.logNetworkError(error, errorResultMsg, true);
    }

    public void handleResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing data key or a non-array value throws and is caught below, which leaves
                // infos unchanged.
                JsonArray dataInfo = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataInfo != null) {
                    infos.clear();
                    for (int i = 0; i < dataInfo.size(); i++) {
                        // Each array element is cast to JsonObject. A non-object element throws
                        // and stops the loop, so infos is left partly filled after the clear.
                        GroupContriThreeInfo info = JsonEntityParser.getInstance().parseGroupContriThreeInfo((JsonObject) dataInfo.get(i),response.getUrl());
                        infos.add(info);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are logged with the request URL and the raw body instead of
            // propagating to the Volley listener.
            AppLog.logError(getResources().getString(R.string.group_contri_three_view_log_error) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), e, true);
        }
    }

    public final void fillItems() {
        itemContainer.removeAllViews();
        GroupContriThreeSingleView itemView;
        for (int i = 0; i < infos.size(); i++) {
            // Items are built with the activity instance as context, not with this view's context.
            // They get combId and pageConfig when they are created, so a later setPageConfig does
            // not reach existing items.
            itemView = new GroupContriThreeSingleView(WYResearchActivity.instance);
            itemView.setParentId(combId);
            itemView.bind(infos.get(i));
            itemView.setPageConfig(pageConfig);
            itemContainer.addView(itemView);

        }
    }
    public void setResourceId(String resourceId) {
    }

    /**
     * Each call starts a new request. A successful reply to an earlier call for another combId
     * that arrives afterwards is ignored.
     */
    public void setCombId(long combId) {
        this.combId = combId;
        requestContribution(combId);
    }

    public void setLogShow(boolean isDisplayStart) {
        if (isDisplayStart) {
            displayStartTime = System.currentTimeMillis();
        } else {
            for (int i = 0; i < infos.size(); i++) {
                // One log is written per entry, each with the shared start time and its own end
                // timestamp taken inside the loop.
                PageActionLogInfo actionLogInfo = AppUtils2.createDisplayLog(infos.get(i).resourceId, "secuComp", "secuListComp");
                actionLogInfo.cellDisplayStartFm = displayStartTime;
                actionLogInfo.cellDisplayEndFm = System.currentTimeMillis();
                AppUtils2.saveActionLog(context, actionLogInfo);
            }
        }
    }

    public void setPageConfig(H14PageData config) {
        pageConfig = config;
    }
}
