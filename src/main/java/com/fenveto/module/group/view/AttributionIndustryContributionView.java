/*
 * Loads a combination's industry contribution rows for a chosen time range and shows them in a
 * vertical list, with an empty-state image when there are none. load stores the combination id and
 * time type and sends the request. applyIndustryResponse parses the reply, replaces industryList
 * and calls refreshList, which hands that list to the adapter. Transport and parse failures only
 * print a trace and leave the list as it was.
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

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.IndustryContributionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.IndustryContributionAdapter;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class AttributionIndustryContributionView extends LinearLayout {
    @BindView(R.id.list_report)
    public RecyclerView list_report;


    public long combId;
    public int timeType;
    public IndustryContributionAdapter adapter;
    /**
     * Starts as the list the adapter was built with. A successful reply replaces the reference,
     * and refreshList passes the new list on.
     */
    public List<IndustryContributionInfo> industryList = new ArrayList<>();

    public AttributionIndustryContributionView(Context context) {
        this(context, null);
    }

    public AttributionIndustryContributionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AttributionIndustryContributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    /**
     * Binding must come before list_report is used, since binding is what sets the field.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_attribution_industry_contribution_view, this, true);
        ButterKnife.bind(this);

        list_report.setLayoutManager(new LinearLayoutManager(context));
        adapter = new IndustryContributionAdapter(R.layout.item_industry_contribution, industryList);
        list_report.setAdapter(adapter);
    }

    /**
     * Gives the adapter the current list, then shows the empty-state image only when that list is
     * null or empty; a non-empty list leaves the empty view untouched.
     */
    public final void refreshList() {
        adapter.setNewData(industryList);
        if (industryList == null || industryList.size() == 0) {
            EmptyViewHelper.showEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
        }
    }

    public final void applyIndustryResponse(ConfirmRequest response) {
        try {
            String json = response.getResponseBody();
            JsonObject jb = JsonUtils.getGson().fromJson(json, JsonObject.class);
            if (AppUtils2.isResponseSuccess(jb)) {
                // Reads the data-list key. A success reply without it throws here, and refreshList
                // is skipped.
                JsonArray jomsg = jb.get(AppUtils2.DATA_LIST_KEY).getAsJsonArray();
                if (jomsg != null) {
                    industryList = JsonUtils.fromJsonArray(jomsg, IndustryContributionInfo.class);
                }
                // Called even if nothing was parsed, which hands the previous list to the adapter
                // again.
                refreshList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求行业收益率贡献
     */
    private void getIndustryContributionList() {
        // The token, combination id and time type go as one JSON string under the request-params
        // key.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("token", AppUtils2.token);
        rootMap.put("combId", combId);
        rootMap.put("timeType", timeType);

        Map<String, String> params = new HashMap<>();
        Gson gson = JsonUtils.getGson();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(rootMap));

        RequestHelper.request("/simulationComb/getIndustryContribution.do", params,
                new HashMap<String, String>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        applyIndustryResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Stores the arguments the request reads, then sends; rows arrive later through the callback.
     */
    public void load(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;

        getIndustryContributionList();
    }
}
