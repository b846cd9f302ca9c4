/*
 * Shows a list of hot content items for one period, with loading, failure and empty states.
 * setTimeType stores the code and posts it with the token to the hot data endpoint. The reply goes
 * to renderData, which either replaces dataList and hands it to the adapter or shows the failure
 * state. The retry button calls reload, which shows loading first and then sends the same request.
 * Item taps read dataList by position and open a detail page based on content type.
 */
package com.fenveto.module.mine.view;

import com.fenveto.R;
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
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.IpAlbumContentListInfo;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.widget.loadingview.ChildLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import core.app.module.mine.adapter.HotContentAdapter;
import com.android.volley.VolleyError;

public class AttractiveHotContentView extends LinearLayout {

    @BindView(R.id.recycler_view_hot_top_2)
    public RecyclerView recycler_view_hot_top;
    @BindView(R.id.loading_view_hot)
    public ChildLoadingView loading_view;
    @BindView(R.id.view_hot_data_empty_2)
    public LinearLayout view_hot_data_empty;

    /**
     * Created in init with its own empty list. From the first successful render on, it holds the
     * same list object as dataList.
     */
    public HotContentAdapter adapter;
    public Gson gson = new Gson();

    /**
     * Used as the source for item clicks. It is replaced on each successful render, so positions
     * match what the adapter shows.
     */
    public List<IpAlbumContentListInfo> dataList = new ArrayList<>();
    /**
     * Period code sent as timeType. It starts at 1 and changes only through setTimeType.
     */
    public int timeType = 1;

    public AttractiveHotContentView(Context context) {
        super(context);
        init(context);
    }

    public AttractiveHotContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttractiveHotContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void onDataResponse(ConfirmRequest response) {
        renderData(response);
    }

    /**
     * Any request error shows the failure state, and from there the retry button calls reload.
     */
    private void onDataError(VolleyError error) {
        loading_view.showLoadFail();
    }

    // Opens the detail page that matches the item's content type.
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        IpAlbumContentListInfo info = dataList.get(position);
        // The type checks are independent. Content types other than 3, 6, 8 and 511 do nothing on
        // tap.
        if (info.getContentType() == 3) {
            ReportInfoNew rin = new ReportInfoNew();
            rin.setId(info.getDataId());
            AppUtils2.openReportDetail(rin, null);
        }

        if (info.getContentType() == 6) {
            AppUtils2.openArticleDetail(info.getDataId(), "");
        }

        if (info.getContentType() == 8) {
            // Activity items open with relayType 0 and carry over the item's end flag.
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.mActivityID = info.getDataId();
            activityInfo.relayType = 0;
            activityInfo.mIsEnd = info.getIsEnd();
            AppUtils2.openActivityDetail(activityInfo);
        }

        if (info.getContentType() == 511) {
            AppUtils2.openContentDetail(info.getDataId(), null);
        }
    }

    private void getMyAttractionHotDataList() {
        String url = "/app/user/getMyAttractionHotDataList.do";

        Map<String, Object> postParam = new HashMap<>();
        postParam.put("token", AppUtils2.token);
        postParam.put("timeType", timeType);

        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put(AppUtils2.paramsKey, gson.toJson(postParam));

        Map<String, Object> headParam = new HashMap<>();

        RequestHelper.requestSimple(url, bodyParam, headParam, this::onDataResponse,this::onDataError);
    }

    /**
     * Unlike setTimeType, this shows the loading state before requesting. It reuses the current
     * timeType.
     */
    private void reload() {
        loading_view.showLoading();
        getMyAttractionHotDataList();
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_attractive_hot_content_view, this);
        ButterKnife.bind(this);

        context.getResources();

        recycler_view_hot_top.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with its own empty list until renderData supplies data.
        adapter = new HotContentAdapter(R.layout.item_hot_content,new ArrayList<IpAlbumContentListInfo>());
        recycler_view_hot_top.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // The retry button repeats the last period's request through reload.
        loading_view.setOnRetryClickListener(this::reload);
    }

    /**
     * Sends the request without showing the loading state, so the current content stays until
     * renderData or onDataError runs.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
        getMyAttractionHotDataList();
    }

    public final void renderData(ConfirmRequest response) {
        JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jsonObject)) {
            // The list must be a JSON array under listKey. A missing key or any other type takes
            // the failure path.
            JsonArray responseData = jsonObject.has(AppUtils2.listKey) && jsonObject.get(AppUtils2.listKey).isJsonArray()
                    ? jsonObject.getAsJsonArray(AppUtils2.listKey) : null;
            if (responseData != null) {
                dataList = JsonUtils.toList(responseData, IpAlbumContentListInfo.class);
                // The loading view is hidden before the new list is shown. An empty or null list
                // then reveals the empty placeholder rather than the failure state.
                loading_view.hide();
                adapter.setNewData(dataList);

                if (dataList != null && dataList.size() > 0) {
                    view_hot_data_empty.setVisibility(View.GONE);
                } else {
                    view_hot_data_empty.setVisibility(View.VISIBLE);
                }
            } else {
                loading_view.showLoadFail();
            }
        } else {
            loading_view.showLoadFail();
        }
    }
}
