/*
 * Shows a stock-contribution list for one combId. The constructor inflates the layout and builds a
 * RecyclerView adapter over an empty list. setQueryParams stores combId and timeType and posts a
 * request, and the response handler parses the data array into SecumainContributionInfo objects
 * and hands them to the adapter. The adapter exists before any response can arrive because the
 * constructor creates it. A failed request is only printed, and the list stays as it was.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SecumainContributionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.SecuContributionAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AttributionStockContributionView extends LinearLayout {
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    /**
     * Backing data for the adapter; parseResponse replaces this reference with a new list, so
     * refreshList has to hand it to the adapter again.
     */
    public List<SecumainContributionInfo> contributionList;
    public SecuContributionAdapter adapter;
    public long combId;
    public int timeType;

    public AttributionStockContributionView(Context context) {
        this(context, null);
    }

    public AttributionStockContributionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The list is created before initView, so the adapter built there starts with a non-null,
     * empty list.
     */
    public AttributionStockContributionView(Context context, AttributeSet attrs, int styleRes) {
        super(context, attrs, styleRes);
        contributionList = new ArrayList<>();
        initView(context);
    }

    /**
     * The params are serialized to one JSON object with keys token, combId and timeType and sent
     * as a single form value under AppUtils2.paramsKey; combId and timeType come from the last
     * setQueryParams call.
     */
    private void getStockContributionList() {
        Map<String, String> maps = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppUtils2.token);
        paramsMap.put("combId", combId);
        paramsMap.put("timeType", timeType);
        maps.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(paramsMap));
        RequestHelper.requestSimple("/simulationComb/getSecumainContribution.do", maps, new HashMap<>(), new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError response) {
                response.printStackTrace();
            }
        });
    }

    public final void refreshList() {
        adapter.setNewData(contributionList);
        // The placeholder image is set only for a null or empty result.
        if (contributionList == null || contributionList.size() == 0) {
            EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
        }
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_attribution_stock_contribution, this, true);
        ButterKnife.bind(this);
        list_stock.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SecuContributionAdapter(R.layout.item_secu_contribution, contributionList);
        list_stock.setAdapter(adapter);
    }

    /**
     * Only a successful response changes the list. A failed status does nothing. Any parsing
     * exception, such as data not being a JSON array, is caught and printed, so the previous list
     * stays shown.
     */
    public final void parseResponse(ConfirmRequest response) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            boolean isSuccess = AppUtils2.isSuccess(jsonObject);
            if (isSuccess) {
                JsonArray dataArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (dataArray != null) {
                    contributionList = JsonUtils.parseList(dataArray, SecumainContributionInfo.class);
                }
                // refreshList runs even when dataArray was null, showing the current list again.
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call issues a fresh request, and responses are applied in the order they arrive, so
     * overlapping calls end with whichever answers last.
     */
    public void setQueryParams(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;
        getStockContributionList();
    }
}
