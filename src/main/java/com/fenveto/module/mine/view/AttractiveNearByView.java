/*
 * Shows a list of users loaded from the server for a chosen time range, with a loading view that
 * offers retry and an empty-state view. initView inflates the layout, binds the views, and wires
 * item clicks and the retry button. In this code a request is sent only from setTimeType or the
 * retry button. Each successful response replaces userList and the adapter data together. A failed
 * request, a failed success check and a missing data list all show the load-failure state.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.widget.loadingview.ChildLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter2.UserAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;

public class AttractiveNearByView extends LinearLayout {

    /**
     * Replaced by handleResponse on each successful load; item clicks index into it.
     */
    public List<UserInfo> userList = new ArrayList<>();

    @BindView(R.id.recycler_view_near_top)
    public RecyclerView recycler_view_near_top;

    @BindView(R.id.loading_view)
    public ChildLoadingView loading_view;

    @BindView(R.id.view_near_data_empty)
    public LinearLayout view_near_data_empty;

    public UserAdapter adapter;

    /**
     * Sent as timeType with each request; setTimeType changes it and reloads.
     */
    public int timeType = 1;


    public AttractiveNearByView(Context context) {
        super(context);
        initView(context);
    }

    public AttractiveNearByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttractiveNearByView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.attractive_near_by_view, this);
        // Fills the @BindView fields, so it must run after inflation and before those fields are
        // used below.
        ButterKnife.bind(this);
        context.getResources();

        recycler_view_near_top.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserAdapter(R.layout.item_user, new ArrayList<>());
        recycler_view_near_top.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        loading_view.setOnRetryClickListener(this::reloadData);
    }

    public Gson gson = new Gson();

    //item点击
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Position indexes userList. handleResponse replaces userList in the same step that passes
        // it to adapter.setNewData.
        UserInfo p = userList.get(position);
        AppUtils2.showUserDetail(p.getUid());
    }

    private void reloadData() {
        // Only the retry path shows the loading state before requesting; setTimeType requests
        // without it.
        loading_view.showLoading();
        getMyAttractionTopPersonList();
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
        getMyAttractionTopPersonList();
    }


    private void onDataLoaded(ConfirmRequest confirmRequest) {
        handleResponse(confirmRequest);
    }

    private void onRequestError(VolleyError error) {
        loading_view.showLoadFail();
    }

    private void getMyAttractionTopPersonList() {
        String utl = "/app/user/getMyAttractionTopPersonList.do";
        final Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        // The parameters are serialized to JSON and posted under a single key.
        params.put("timeType", timeType);
        final Map<String, String> posts = new HashMap<>();
        posts.put(AppUtils2.KEY_PARAMS, gson.toJson(params));
        Map<String, String> headers = new HashMap<>();
        RequestHelper.requestSimple(utl, posts, headers,
                result -> onDataLoaded(result),
                error -> onRequestError(error));
    }

    public final void handleResponse(ConfirmRequest confirmRequest) {
        JsonObject result = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(result)) {
            // A data list that is missing or not an array counts as a failure.
            JsonArray dataList = result.has(AppUtils2.KEY_DATA_LIST) && result.get(AppUtils2.KEY_DATA_LIST).isJsonArray()
                    ? result.get(AppUtils2.KEY_DATA_LIST).getAsJsonArray() : null;
            if (dataList != null) {
                userList = JsonUtils.parseList(dataList, UserInfo.class);
                loading_view.hide();
                adapter.setNewData(userList);
                // An empty list shows the empty view, and a null result from parseList is treated
                // the same way.
                if (userList != null && userList.size() > 0) {
                    view_near_data_empty.setVisibility(View.GONE);
                } else {
                    view_near_data_empty.setVisibility(View.VISIBLE);
                }
            } else {
                loading_view.showLoadFail();
            }
        } else {
            loading_view.showLoadFail();
        }
    }
}
