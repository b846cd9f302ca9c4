/*
 * Fetches a portfolio's yield series over HTTP and draws it through a child CtrlSelfLineChartArea.
 * loadChart stores the parameters and calls requestYield, which sends the request. onYieldResponse
 * parses the reply into dataList and posts message 11001 to handler16. handler16 then calls
 * refreshChart, which cuts the visible window and pushes the data, point types and listeners into
 * the chart area before invalidating it. Touch callbacks from the CTrlPic base go to the chart
 * area, and point presses and tap-ups from it are relayed to the listeners registered here.
 */
package com.fenveto.module.selfstock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.CTrlPic;
import com.fenveto.common.ctrl.CTrlPicAreaAbstract;
import com.fenveto.common.entity.ChatPointPositionInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.selfstock.model.SelfStockIncomeModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.http.ConfirmRequest;
import app.http.RequestHelper;

public class CtrlSelfIncomeChartView extends CTrlPic {
    public Gson gson = new Gson();
    public CtrlSelfLineChartArea lineChartArea;
    /**
     * Most points in one visible window; computeVisibleRange takes at most this many points ending
     * at visibleEnd.
     */
    public int pageSize = 50;
    /**
     * Full parsed series. It is cleared at the start of every response, so a failed parse leaves
     * it empty rather than stale.
     */
    public List<StockGroupTwoLineData> dataList = new LinkedList<>();
    public List<StockGroupTwoLineData> visibleList = new LinkedList<>();
    /**
     * Exclusive end index of the visible window. Zero means not yet set, and the first successful
     * response replaces it with the data size.
     */
    public int visibleEnd = 0;
    public OnPressedPointListener pressedPointListener;
    public int incomeType = 0;
    /**
     * Comes from the types argument of loadChart and is passed to the chart area on each refresh.
     */
    public int pointType;
    public OnTapUpListener tapUpListener;
    public int innerCode;
    public long combId;

    public CtrlSelfIncomeChartView(Context context) {
        super(context);
    }

    public CtrlSelfIncomeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 消息处理
     */
    public Handler handler16 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11001:
                    //调用绘制事件
                    refreshChart();
                    break;
                default:
                    break;
            }
        }
    };

    public void setGroupDataListener(CtrlSelfIncomeChartView.GroupDataListener listener) {
    }

    /**
     * The null check lets the chart area report presses even when nobody has registered a
     * listener.
     */
    private void notifyPressedPoint(StockGroupTwoLineData stockGroupTwoLineData, boolean hasLock, int isHighLight) {
        if (pressedPointListener != null) {
            pressedPointListener.onPointPressed(stockGroupTwoLineData, hasLock, isHighLight);
        }
    }

    /**
     * Only the fact of a tap-up reaches the listener; the three arguments are not passed on.
     */
    private void notifyTapUp(String dataLenth, String cdps, boolean isLock) {
        if (tapUpListener != null) {
            tapUpListener.onTapUp();
        }
    }

    /**
     * 刷新折线图
     */
    public void refreshChart() {
        if (lineChartArea == null) {
            this.lineChartArea = (CtrlSelfLineChartArea) this.getChildAt(1);
        }
        visibleEnd = computeVisibleRange(visibleEnd);
        lineChartArea.setStockGroupTwoLineData(dataList);
        lineChartArea.setShouYiPointType(incomeType);
        lineChartArea.setPointType(pointType);
        lineChartArea.setOnPressedGetPointListener((stockGroupTwoLineData, hasLock, isHighLight) -> notifyPressedPoint(stockGroupTwoLineData, hasLock, isHighLight));
        lineChartArea.setOnTapUpListener((dataLenth, cdps, isLock) -> notifyTapUp(dataLenth, cdps, isLock));

        lineChartArea.invalidate();
        lineChartArea.getWidth();
    }

    /**
     * Builds visibleList from dataList and returns the clamped end. With pageSize 50 and end 30,
     * start is 0 and end grows to 50, then 100 points keep it at 50 and items 0 to 49 are copied.
     * With end 120 and 100 points, start is 70 and end is clamped to 100, so 30 items are copied.
     * Empty data returns 0.
     */
    public final int computeVisibleRange(int end) {
        int start = 0;
        int count = pageSize;
        if (end - count < 0) {
            start = 0;
            end = count;
        } else {
            start = end - count;
        }
        int dataSize = dataList.size();
        if (end > dataSize) {
            end = dataSize;
        }
        visibleList.clear();
        for (int i = start; i < end; i++) {
            visibleList.add(dataList.get(i));
        }
        return end;
    }

    /**
     * 接口请求成功回调
     */

    public void onYieldResponse(final ConfirmRequest response) {
        if (dataList != null) {
            dataList.clear();
        } else {
            dataList = new LinkedList<>();
        }
        try {
            JsonObject root = gson.fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(root)) {
                JsonObject entity = root.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (entity != null) {
                    JsonArray data = entity.get("market").getAsJsonArray();
                    String marketName = entity.has("marketName") && !entity.get("marketName").isJsonNull() ? entity.get("marketName").getAsString() : "";
                    String hs300 = entity.has("hs300Name") && !entity.get("hs300Name").isJsonNull() ? entity.get("hs300Name").getAsString() : "";
                    String stockName = entity.has("stockName") && !entity.get("stockName").isJsonNull() ? entity.get("stockName").getAsString() : "";
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            JsonObject lineGroupData = data.get(i).getAsJsonObject();
                            StockGroupTwoLineData lineData = JsonEntityParser.getInstance().parseStockGroupYieldRate(lineGroupData, response != null ? response.getRequestUrl() : "");
                            lineData.marketName = marketName;
                            lineData.hs300Name = hs300;
                            lineData.stockName = stockName;
                            dataList.add(lineData);
                        }
                    }
                    // Only an unset end is replaced, so later reloads keep the previous window
                    // end, which computeVisibleRange then clamps to the new size.
                    if (visibleEnd == 0) {
                        visibleEnd = dataList.size();
                    }
                    Message message = new Message();
                    message.what = 11001;
                    handler16.sendMessage(message);
                }
            } else {
                // Reading the message field inside this branch can itself throw, and that
                // exception lands in the catch below.
                AppLog.logError("组合折线图数据获取失败！" + root.get(AppUtils2.KEY_MESSAGE).getAsString(), true);
            }
        } catch (Exception e) {
            AppLog.logException("组合折线图数据获取失败！" + e.getMessage(), e, true);
        }
        setProgressVisible(false);
    }

    /**
     * 接口请求失败回调
     */

    public void onYieldError(VolleyError error) {
        AppLog.logRequestError(error, "组合折线图数据获取失败！", true);
        AppUtils2.showRequestError(getContext());
        setProgressVisible(false);
    }

    /**
     * Runs from onFinishInflate, so the chart area is looked up once the children exist. The
     * center-line setting is applied only when the area is found.
     */
    public final void findChartArea() {
        if (this.lineChartArea == null) {
            this.lineChartArea = (CtrlSelfLineChartArea) this.findViewById(R.id.view_line_chart_area);
        }
        CTrlPicAreaAbstract chartArea = this.lineChartArea;
        if (chartArea != null) {
            chartArea.setCenterLine(3);
        }
    }

    /**
     * This and the next accessors use lineChartArea without a null check, so they need the chart
     * area to have been found first.
     */
    public void scrollToPoint(int scrollToPoint) {
        lineChartArea.setPointMode(scrollToPoint);
    }

    public List<ChatPointPositionInfo> getChatPointInfo() {
        return lineChartArea.getChatPointInfo();
    }

    @Override
    public int getCheckPos() {
        // Returns -1 while no chart area is attached.
        return lineChartArea != null ? lineChartArea.getCheckPos() : -1;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findChartArea();
    }

    /**
     * Press, long-press drag and long-press end go to the chart area's onPress, onPressMove and
     * onTapUp, each guarded by a null check.
     */
    @Override
    public void handleDown(MotionEvent ev) {
        if (lineChartArea != null) {
            lineChartArea.onPress(ev);
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent ev) {
        if (lineChartArea != null) {
            lineChartArea.onPressMove(ev);
        }
    }

    public void setHasPermission(boolean hasPermission) {
        lineChartArea.setHasPermission(hasPermission);
    }

    public void setHightLightData(List<SelfStockIncomeModel> list) {
        lineChartArea.setIsNeedDrawCheck(true);
        lineChartArea.setPointData(list);
    }

    /**
     * Plain moves without a long press are not forwarded.
     */
    @Override
    public void onTouchMove(MotionEvent ev) {
    }

    public void setInnerCode(int groupInnerCode) {
        this.innerCode = groupInnerCode;
    }

    public static interface OnPressedPointListener {
        public void onPointPressed(StockGroupTwoLineData object,
                                   boolean hasShowVoice, int isHLData);
    }

    public static interface OnTapUpListener {
        public void onTapUp();
    }

    public void setOnPressedPointListener(OnPressedPointListener onPressedPointListener) {
        this.pressedPointListener = onPressedPointListener;
    }

    public void setOnTapUpListener(OnTapUpListener onTapUpListener) {
        this.tapUpListener = onTapUpListener;
    }

    @Override
    public void onPressStart(MotionEvent event) {
        if (!isLongPress) {
            event.getX();
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent ev) {
        if (lineChartArea != null) {
            lineChartArea.onTapUp(ev);
        }
    }

    /**
     * After the base class applies the new scale, refreshChart recomputes the window and redraws.
     */
    @Override
    public void onScaleChange(float mScaleRate, float currentScale, float aveX) {
        super.onScaleChange(mScaleRate, currentScale, aveX);
        refreshChart();
    }

    /**
     * The JSON parameters carry the innerCode field, not an argument, so it must be set before
     * this call. They go into the header map under KEY_PARAMS along with the action code, while
     * the body carries only combId. The Volley callbacks route the outcome to onYieldResponse or
     * onYieldError.
     */
    public void requestYield(final long combId, final int groupType) {
        super.prepareDraw();
        JsonObject data = new JsonObject();
        data.addProperty("combId", combId);
        data.addProperty("innerCode", innerCode);
        data.addProperty("token", AppUtils2.token);
        data.addProperty("type", groupType);
        Map<String, String> mapHead = new HashMap<String, String>();
        mapHead.put(AppUtils2.KEY_PARAMS, gson.toJson(data));
        mapHead.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> mapBody = new HashMap<String, Object>();
        mapBody.put("combId", combId);
        RequestHelper.sendRequest("/simulationComb/getSimulationCombStockYield.do",
                mapHead, mapBody, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onYieldResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onYieldError(error);
                    }
                });
    }

    /**
     * 加载数据
     */
    public void loadChart(long combId, int types, int type, int innerCode) {
        this.innerCode = innerCode;
        this.pointType = types;
        this.combId = combId;
        requestYield(combId, type);
    }

    public interface GroupDataListener {
    }
}
