/*
 * Chart panel that fetches a list of chart points from the server and draws them as a line, with
 * five filter tabs above it. initView inflates and binds the layout, hooks the loading view's
 * retry to a reload and highlights the tab for the current companyType, but it does not fetch
 * anything itself. A tab tap stores a new companyType, recolors the tabs, logs a page action and
 * reloads. loadChartData sends companyType and timeType. parseChartData replaces chartModels and
 * hands the redraw to the handler, and failures put the loading view into its retry state.
 * companyType and timeType are the shared state that every request reads.
 */
package com.fenveto.module.mine.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.AttractiveChartModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.ChatLoadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import com.android.volley.VolleyError;

public class AttractiveChartView extends LinearLayout {

    public Resources resources;

    /**
     * One instance both encodes the request parameters and parses the response body.
     */
    public Gson gson = new Gson();

    /**
     * Sent with every request and read by updateTabColors. The tab listener maps tv_all to 0,
     * tv_sell to 1, tv_gm to 2, tv_sm to 3 and tv_other_buy to 4.
     */
    public int companyType = 0;
    /**
     * Replaced as a whole by each successful parse; updateLineChart may clear it in place.
     */
    public List<AttractiveChartModel> chartModels = new ArrayList<>();

    /**
     * Last requested time filter, reused by retry and by tab taps. Only loadChartData and
     * selectTimeType change it.
     */
    public int timeType = 1;

    @BindView(R.id.view_line_char)
    public AttractiveLineChartView view_line_chart;
    @BindView(R.id.loading_view_chat)
    public ChatLoadView loading_view_chat;
    @BindView(R.id.tv_all)
    public TextView tv_all;
    @BindView(R.id.tv_gm)
    public TextView tv_gm;
    @BindView(R.id.tv_sm)
    public TextView tv_sm;
    @BindView(R.id.tv_other_buy)
    public TextView tv_other_buy;
    @BindView(R.id.tv_sell)
    public TextView tv_sell;

    /**
     * Bound to the looper of the thread that constructs the view. Whichever thread parseChartData
     * runs on, the chart and loading view are then updated only from that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            boolean show = true;

            // Message codes other than these two are ignored.
            switch (msg.what) {
                case 11001:
                    show = false;
                    // falls through: 11001 keeps the loaded data, 11002 clears it
                case 11002:
                    updateLineChart(show);
                    break;
            }
        }
    };

    public AttractiveChartView(Context context) {
        super(context);
        initView(context);
    }

    public AttractiveChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AttractiveChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.group_rate_render_chat_view, this);

        ButterKnife.bind(this);

        this.resources = context.getResources();

        // Retry shows the spinner again and repeats the request with the stored timeType and
        // companyType.
        loading_view_chat.setOnClickChatLoadRetryListener(this::onChartRetry);
        initChartTabs();
        // companyType starts at 0, so tv_all is highlighted before any data loads.
        updateTabColors(companyType);
    }

    private void onChartResponse(ConfirmRequest response) {
        parseChartData(response);
    }

    private void onChartError(VolleyError error) {
        showError(error);
    }

    private void onChartRetry(){
        loading_view_chat.showLoading();
        loadChartData(timeType);
    }

    public final void initChartTabs() {
        tv_all.setOnClickListener(new TimeTypeClickListener());
        tv_gm.setOnClickListener(new TimeTypeClickListener());
        tv_sm.setOnClickListener(new TimeTypeClickListener());
        tv_other_buy.setOnClickListener(new TimeTypeClickListener());
        tv_sell.setOnClickListener(new TimeTypeClickListener());
    }

    /**
     * Stores timeType first so a later retry or tab tap repeats it. The JSON parameters go in as
     * one string under requestParamsKey, next to the action code. For example, timeType 1 with
     * companyType 2 sends {"timeType":1,"token":…,"companyType":2}.
     */
    public void loadChartData(int timeType) {
        this.timeType = timeType;
        loading_view_chat.showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("timeType", timeType);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("companyType", companyType);


        Map body = new HashMap<>();
        body.put(AppUtils2.requestParamsKey, gson.toJson(jsonObject));
        body.put(AppUtils2.requestActionCodeKey, UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);

        // Success goes to parseChartData and failure to showError. Nothing cancels an earlier
        // request, so overlapping requests each replace chartModels and redraw as they arrive.
        RequestHelper.requestSimple(
                "/app/user/getMyAttractionDataList.do",
                body,
                new HashMap<>(),
                response -> onChartResponse(response),
                error -> onChartError(error)
        );
    }

    /**
     * Entry point for callers outside the view. Until this or a tab tap runs, the chart stays
     * empty, because initView never loads.
     */
    public void selectTimeType(int timeType) {

        this.timeType = timeType;

        loadChartData(timeType);

    }

    /**
     * On success the list is replaced, not appended to, and the redraw is posted as message 11001.
     * Either failure branch posts showLoadError to the handler, so the loading view offers a retry
     * and the chart stays as it was.
     */
    public void parseChartData(ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(
                    response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(object)) {
                // If the data key is missing, get returns null and the chained call throws. That
                // case is handled by the catch below.
                JsonArray array = object.get(AppUtils2.dataKey).getAsJsonArray();
                if (array != null) {
                    chartModels = JsonUtils.toList(array, AttractiveChartModel.class);
                    Message message = new Message();
                    message.what = 11001;
                    handler.sendMessage(message);
                }
            } else {
                AppLog.logErrorMessage("组合折线图数据获取失败！" + object.get(AppUtils2.messageKey).getAsString(), true);
                handler.post(() -> loading_view_chat.showLoadError());
            }
        } catch (Exception e) {
            AppLog.logError("组合折线图数据获取失败！" + e.getMessage(), e, true);
            handler.post(() -> loading_view_chat.showLoadError());
        }
    }
    /**
     * Each tap records the tapped tab's companyType, recolors the tabs, logs an element id and
     * reloads. It reloads even when the tab was already selected.
     */
    public class TimeTypeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            switch (view.getId()){

                case R.id.tv_all:{

                    companyType = 0;
                    updateTabColors(companyType);

                    AppUtils2.savePageActionLog(getContext(),
                            createPageActionLog("weekCell"));

                    break;
                }
                case R.id.tv_gm:{

                    companyType = 2;
                    updateTabColors(companyType);

                    AppUtils2.savePageActionLog(getContext(),
                            createPageActionLog("monthCell"));

                    break;
                }
                case R.id.tv_sell:{

                    companyType = 1;
                    updateTabColors(companyType);

                    AppUtils2.savePageActionLog(getContext(),
                            createPageActionLog("sinceCell"));

                    break;
                }
                case R.id.tv_sm:{

                    companyType = 3;
                    updateTabColors(companyType);

                    AppUtils2.savePageActionLog(getContext(),
                            createPageActionLog("yearCell"));

                    break;
                }
                // Logs the same element id as tv_sm, so the action log alone cannot tell these two
                // taps apart.
                case R.id.tv_other_buy:{
                    companyType = 4;
                    updateTabColors(companyType);

                    AppUtils2.savePageActionLog(getContext(),
                            createPageActionLog("yearCell"));

                    break;
                }
            }

            // Passes the stored timeType unchanged; only companyType differs between tabs.
            loadChartData(timeType);

        }
    }

    /**
     * Logs the failure, shows a network-error notice and switches the loading view to retry.
     * chartModels and the drawn chart are left untouched.
     */
    public void showError(VolleyError error) {

        AppLog.logNetworkError(error, "组合折线图数据获取失败！", true);

        AppUtils2.showNetworkError(AttractiveChartView.this.getContext());

        loading_view_chat.showLoadError();

    }

    /**
     * The selected tab gets a color_EaeFf background and color_2B7Eff text; the other four get
     * color_fcfcfc and color_4a4a4a. A type outside 0–4 matches no case and leaves the colors
     * unchanged.
     */
    public final void updateTabColors(int type) {

        switch (type) {

            case 0: {

                tv_all.setBackgroundColor(resources.getColor(R.color.color_EaeFf));
                tv_gm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_other_buy.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sell.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));

                tv_all.setTextColor(resources.getColor(R.color.color_2B7Eff));
                tv_gm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_other_buy.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sell.setTextColor(resources.getColor(R.color.color_4a4a4a));

                break;
            }

            case 1: {

                tv_all.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_gm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_other_buy.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sell.setBackgroundColor(resources.getColor(R.color.color_EaeFf));

                tv_all.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_gm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_other_buy.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sell.setTextColor(resources.getColor(R.color.color_2B7Eff));

                break;
            }

            case 2: {

                tv_all.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_gm.setBackgroundColor(resources.getColor(R.color.color_EaeFf));
                tv_sm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_other_buy.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sell.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));

                tv_all.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_gm.setTextColor(resources.getColor(R.color.color_2B7Eff));
                tv_sm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_other_buy.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sell.setTextColor(resources.getColor(R.color.color_4a4a4a));

                break;
            }

            case 3: {

                tv_all.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_gm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sm.setBackgroundColor(resources.getColor(R.color.color_EaeFf));
                tv_other_buy.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sell.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));

                tv_all.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_gm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sm.setTextColor(resources.getColor(R.color.color_2B7Eff));
                tv_other_buy.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sell.setTextColor(resources.getColor(R.color.color_4a4a4a));

                break;
            }

            case 4: {

                tv_all.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_gm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_sm.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));
                tv_other_buy.setBackgroundColor(resources.getColor(R.color.color_EaeFf));
                tv_sell.setBackgroundColor(resources.getColor(R.color.color_fcfcfc));

                tv_all.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_gm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_sm.setTextColor(resources.getColor(R.color.color_4a4a4a));
                tv_other_buy.setTextColor(resources.getColor(R.color.color_2B7Eff));
                tv_sell.setTextColor(resources.getColor(R.color.color_4a4a4a));

                break;


            }
        }


    }

    /**
     * Every tap log carries page H14 as both previous and current page, cellType 3, actionCode 2
     * and the same compCode. Only the element id and the current timestamp vary.
     */
    public final PageActionLogInfo createPageActionLog(String id){

        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H14";
        pageActionLogInfo.curPageNo = "H14";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 2;
        pageActionLogInfo.compCode = "simulateComp";
        pageActionLogInfo.clickElementStr = id;
        pageActionLogInfo.timestamp = System.currentTimeMillis();

        return pageActionLogInfo;
    }

    /**
     * When isError is true the list is emptied before it is handed over, so the chart draws no
     * line. invalidate then schedules a redraw with the new data, and the loading view is hidden
     * in both cases.
     */
    public void updateLineChart(boolean isError) {
        if(isError){
            chartModels.clear();
        }
        view_line_chart.setLineData(chartModels);
        view_line_chart.invalidate();
        loading_view_chat.hideLoading();
    }

}
