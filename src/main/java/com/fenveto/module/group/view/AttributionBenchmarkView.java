/*
 * Fetches one combination's yield figures for a chosen time range and shows three of them, each as
 * a colored percentage over a background picked by its sign. load stores the combination id and
 * time type and sends the request. The reply goes to applyResponse, which keeps the parsed info
 * and redraws through refreshYieldViews. A transport error, a non-success reply and a parse
 * problem each end in one call to the optional OnLoadFailedListener, which receives no detail.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CombYieldInfo;

import java.util.HashMap;
import java.util.Map;

import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenveto.R;

public class AttributionBenchmarkView extends LinearLayout {
    @BindView(R.id.tv_industry_yield_rate)
    public TextView tv_industry_yield_rate;
    @BindView(R.id.tv_comb_yield_rate)
    public TextView tv_comb_yield_rate;
    @BindView(R.id.tv_beyond_yield_rate)
    public TextView tv_beyond_yield_rate;
    @BindView(R.id.rl_industry_yield_rate)
    public RelativeLayout rl_industry_yield_rate;
    @BindView(R.id.rl_comb_yield_rate)
    public RelativeLayout rl_comb_yield_rate;
    @BindView(R.id.ll_beyond_yield_rate)
    public LinearLayout ll_beyond_yield_rate;

    /**
     * Set by load and read when the request body is built, so a later load replaces both values
     * before sending.
     */
    public long combId;
    public int timeType;
    /**
     * Holds the last successfully parsed reply. It stays null until the first good response, and a
     * later failed load leaves the previous info in place.
     */
    public CombYieldInfo combYieldInfo;

    /**
     * Callback for a failed load; it carries no cause, only the fact of failure.
     */
    public interface OnLoadFailedListener {
        void onLoadFailed();
    }

    public OnLoadFailedListener listener;

    public AttributionBenchmarkView(Context context) {
        this(context, null);
    }

    public AttributionBenchmarkView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The other constructors delegate here, so the layout is inflated and bound whether the view
     * is built in code or from XML.
     */
    public AttributionBenchmarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    /**
     * Inflates the layout into this view as its child, then binds the fields; binding must follow
     * inflation because the ids are looked up inside the inflated views.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_attribution_benchmark_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Does nothing while no info has arrived. Otherwise each of the three rates sets its text,
     * then picks a background by sign: above zero, exactly zero or below zero.
     */
    public final void refreshYieldViews() {
        if (combYieldInfo != null) {
            // Example: a beyond rate of 0.5 is positive, so the bg_3 image is used; -0.5 falls
            // through to the plain one.
            tv_beyond_yield_rate.setText(NumberFormatter.formatPercentColored(combYieldInfo.getBeyondYieldRate()));

            if (combYieldInfo.getBeyondYieldRate() > 0) {
                ll_beyond_yield_rate.setBackgroundResource(R.mipmap.ic_ll_beyond_yield_rate_bg_3);
            } else if (combYieldInfo.getBeyondYieldRate() == 0) {
                ll_beyond_yield_rate.setBackgroundResource(R.mipmap.ic_ll_beyond_yield_rate_bg_2);
            } else {
                ll_beyond_yield_rate.setBackgroundResource(R.mipmap.ic_ll_beyond_yield_rate_bg);
            }

            tv_comb_yield_rate.setText(NumberFormatter.formatPercentColored(combYieldInfo.getCombYieldRate()));
            // The comb and industry rates share the up, normal and down drawables, while the
            // beyond rate uses its own image set.
            if (combYieldInfo.getCombYieldRate() > 0) {
                rl_comb_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_up);
            } else if (combYieldInfo.getCombYieldRate() == 0) {
                rl_comb_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_normal);
            } else {
                rl_comb_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_down);
            }

            tv_industry_yield_rate.setText(NumberFormatter.formatPercentColored(combYieldInfo.getIndustryYieldRate()));
            if (combYieldInfo.getIndustryYieldRate() > 0) {
                rl_industry_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_up);
            } else if (combYieldInfo.getIndustryYieldRate() == 0) {
                rl_industry_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_normal);
            } else {
                rl_industry_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_down);
            }
        }
    }

    /**
     * On success, copies the data object into combYieldInfo and redraws. A non-success response
     * notifies the listener. A parse error or a missing key prints the exception and also
     * notifies the listener.
     */
    public final void applyResponse(ConfirmRequest response) {
        try {
            String json = response.getResponseBody();
            JsonObject jb = JsonUtils.getGson().fromJson(json, JsonObject.class);
            if (AppUtils2.isResponseSuccess(jb)) {
                // A success reply without the data key makes get return null, so this line throws
                // and the catch below notifies the listener.
                JsonObject jomsg = jb.get(AppUtils2.DATA_OBJECT_KEY).getAsJsonObject();
                if (jomsg != null) {
                    // Round-trips the JSON object through a string to map it onto CombYieldInfo
                    // with the shared Gson setup.
                    combYieldInfo = JsonUtils.fromJson(JsonUtils.toJson(jomsg), CombYieldInfo.class);
                    refreshYieldViews();
                }
            } else {
                if (null != listener) {
                    listener.onLoadFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onLoadFailed();
            }
        }
    }

    /**
     * 请求组合收益率数据
     */
    private void getCombYieldDate() {
        // The token, combination id and time type are serialized into one JSON string, sent as the
        // single value under the request-params key.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("token", AppUtils2.token);
        rootMap.put("combId", combId);
        rootMap.put("timeType", timeType);

        Map<String, String> params = new HashMap<>();
        Gson gson = JsonUtils.getGson();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(rootMap));

        // Both callbacks lead to the same failure signal: a reply goes to applyResponse, and a
        // transport error prints its trace and notifies the listener.
        RequestHelper.request("/simulationComb/getCombYieldData.do", params,
                new HashMap<String, String>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        applyResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (null != listener) {
                            listener.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * Stores the arguments first because the request reads them from the fields. The reply arrives
     * later in a callback, so nothing has changed on screen when this returns.
     */
    public void load(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;

        getCombYieldDate();
    }

    /**
     * Passing null removes the listener; each failure path checks for null before calling it.
     */
    public void setListener(OnLoadFailedListener listener) {
        this.listener = listener;
    }
}
