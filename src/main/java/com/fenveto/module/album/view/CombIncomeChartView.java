/*
 * Loads a combined yield chart for one content item and draws two series, "market" and "hs300", in
 * a child chart area. requestData sends the query. The network callback onDataLoaded replaces both
 * lists and the display names, then sends message 11001 to the handler, whose refreshChart gives
 * the lists to the chart, reports the names to the legend listener and invalidates. Data therefore
 * moves from request to parse to handler message to redraw, and marketList, hs300List, the names
 * and count are shared between these steps. The chart area is found by id once inflation finishes,
 * or by child position on the first refresh if it is still unset.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.IpCombIncomeChartInfo;
import com.fenveto.common.entity.IpStockLineChartInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.JsonUtils;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class CombIncomeChartView extends LinearLayout {

    /**
     * Set in bindChartArea after inflation, or else taken from child index 1 in refreshChart;
     * setHighLightData and refreshChart dereference it without a null check.
     */
    public AlbumDoubleLineChartArea chartArea;

    public LegendListener legendListener;
    public Gson gson = new Gson();
    /**
     * Lower bound that clampCount applies before the list-size cap.
     */
    public int maxCount = 50;

    /**
     * Both lists are replaced by new objects on each successful parse, so a reference taken
     * earlier goes stale.
     */
    public List<IpCombIncomeChartInfo> marketList = new LinkedList<>();
    public List<IpCombIncomeChartInfo> hs300List = new LinkedList<>();
    public String marketName;
    public String hs300Name;

    /**
     * Copied into count after a successful load, but only while count is still 0.
     */
    public int defaultCount = 0;
    public int count = 0;

    public CombIncomeChartView(Context context) {
        super(context);
    }

    public CombIncomeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHighLightData(IpStockLineChartInfo info) {
        this.chartArea.setHighLightData(info);
    }

    public interface LegendListener {
        void onLegendChanged(String marketRate, String hs300Rate);
    }

    public void setLegendListener(LegendListener listener) {
        this.legendListener = listener;
    }

    /**
     * Builds a JSON body with the token, content id and time range, and sends it as a string under
     * PARAMS_KEY together with the action code. The reply arrives in onDataLoaded or
     * onRequestFailed.
     */
    public void requestData(final long ipContentId, String startTime, String endTime, final long labelId, final long itemId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("ipContentId", ipContentId);
        // Zero means absent: labelId and itemId are sent only when nonzero, so passing 0 leaves
        // that key out of the request.
        if (labelId != 0) {
            jsonObject.addProperty("labelId", labelId);
        }
        if (itemId != 0) {
            jsonObject.addProperty("itemId", itemId);
        }
        jsonObject.addProperty("startTime", startTime);
        jsonObject.addProperty("endTime", endTime);
        Map<String, String> request = new HashMap<>();
        request.put(AppUtils2.PARAMS_KEY, this.gson.toJson(jsonObject));
        request.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);
        HashMap<String, String> params = new HashMap<>();
        RequestHelper.sendRequest("/app/ipContent/getIpContentCombYield.do", request, params, new Response.Listener<ConfirmRequest>() {
            public void onResponse(ConfirmRequest response) {
                CombIncomeChartView.this.onDataLoaded(response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                CombIncomeChartView.this.onRequestFailed(error);
            }
        });

    }

    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that
     * constructs the view, and refreshChart runs there rather than inside the network callback.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 数据加载完成，刷新图表
                case 11001:
                    refreshChart();
                    break;
            }
        }
    };

    /**
     * Passes marketName and hs300Name to the legend listener; both stay null until a response has
     * supplied them.
     */
    public void refreshChart() {
        if (this.chartArea == null) {
            // This fallback assumes the chart area is the second child of this layout.
            this.chartArea = (AlbumDoubleLineChartArea) this.getChildAt(1);
        }
        if (null != legendListener) {
            legendListener.onLegendChanged(marketName, hs300Name);
        }
        // 计算显示的交易天数
        count = clampCount(count);

        // 设置数据刷新图表
        chartArea.setChartData(marketList, hs300List);
        chartArea.invalidate();
        chartArea.getWidth();
    }

    /**
     * Raises count to at least maxCount, then caps it at the size of hs300List. For example, count
     * 0 with 30 points becomes 50 and then 30, while count 80 with 100 points stays 80; an empty
     * hs300List gives 0.
     */
    public final int clampCount(int count) {
        if (count - maxCount < 0) {
            count = maxCount;
        }
        int size = hs300List.size();
        if (count > size)
            count = size;
        return count;
    }

    /**
     * The old series are cleared first, so a response that fails to parse leaves empty lists
     * rather than stale ones; no redraw follows a failure because the message is sent only on
     * success.
     */
    public void onDataLoaded(ConfirmRequest response) {
        if (marketList != null) {
            marketList.clear();
        } else {
            marketList = new LinkedList<>();
        }
        if (hs300List != null) {
            hs300List.clear();
        } else {
            hs300List = new LinkedList<>();
        }
        try {
            JsonObject rspJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(rspJson)) {
                JsonObject rsp = rspJson.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (null != rsp) {
                    // A missing "market" or "hs300" key throws here and ends in the catch below,
                    // with no redraw.
                    JsonArray marketData = rsp.get("market").getAsJsonArray();
                    JsonArray hs300Data = rsp.get("hs300").getAsJsonArray();
                    marketList = JsonUtils.toList(marketData, IpCombIncomeChartInfo.class);
                    hs300List = JsonUtils.toList(hs300Data, IpCombIncomeChartInfo.class);
                    // 解析大盘名称
                    if (rsp.has("marketName") && !rsp.get("marketName").isJsonNull()) {
                        marketName = rsp.get("marketName").getAsString();
                    }
                    if (rsp.has("hs300Name") && !rsp.get("hs300Name").isJsonNull()) {
                        hs300Name = rsp.get("hs300Name").getAsString();
                    }
                }

                // A count of 0 marks the first load; later loads keep whatever count was set.
                if (count == 0) {
                    count = defaultCount;
                }

                // Hands off to the handler instead of calling refreshChart directly, so drawing
                // happens on the handler's thread.
                Message msg = new Message();
                msg.what = 11001;
                this.handler.sendMessage(msg);
            } else {
                AppLog.logErrorMessage("组合折线图数据获取失败！" + rspJson.get(AppUtils2.MESSAGE_KEY).getAsString(), true);
            }
        } catch (Exception e) {
            AppLog.logError("组合折线图数据获取失败！" + e.getMessage(), e, true);
        }
    }

    /**
     * Logs the network error and passes it to the shared error handling with this view's context;
     * the lists stay as they were.
     */
    public void onRequestFailed(VolleyError error) {
        AppLog.logNetworkError(error, "组合折线图数据获取失败！", true);
        AppUtils2.handleRequestError(getContext());
    }

    /**
     * Looks up R.id.chart_area only if no chart area is set yet, then sets its center line to 3.
     * If the id is not found, the field stays null and refreshChart falls back to child index 1.
     */
    public final void bindChartArea() {
        if (this.chartArea == null) {
            this.chartArea = ((AlbumDoubleLineChartArea) this.findViewById(R.id.chart_area));
        }
        CTrlPicAreaAbstract picArea = this.chartArea;
        if (picArea != null) {
            picArea.setCenterLine(3);
        }

    }

    /**
     * Binding here, after the children exist, is what lets findViewById see the chart area.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindChartArea();
    }

    public void setInnerCode(int innerCode) {

    }
}
