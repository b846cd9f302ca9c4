/*
 * Shows a two-line yield chart for one style label and one combination. loadChart (or requestTrend
 * directly) posts the combination id, label id and a type code derived from the tab, and
 * handleTrendResponse pairs the two returned yield lists point by point into StyleLabelTwoLineData
 * entries. The result is cached per tab (0, 1, 2) and becomes displayedData; a cached tab is drawn
 * at once while its request still goes out, and a reply for a tab that is no longer current is
 * dropped. Redraws go through handler messages to refreshChart, which pushes the data, yield type,
 * point type and the two series names into the chart area. Touch events from the base class are
 * handed to that chart area, and its press and tap-up callbacks are relayed to listeners set on
 * this view.
 */
package com.fenveto.module.group.view;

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
import com.fenveto.common.entity.StyleLabelTwoLineData;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/***
 * 风格Label曲线控件
 */
public class StyleLabelShouYiChartView extends CTrlPic {

    /**
     * Message code for a redraw from displayedData; REFRESH_ALL below redraws from allTwoLineData
     * instead.
     */
    private final int REFRESH_BASE_TYPE = 11001;

    private final int REFRESH_ALL = 11002;

    public Gson gson = new Gson();

    /**
     * Window size used by computeVisibleCount; maxPoints is twice this value.
     */
    public int pageSize = 50;

    /**
     * Series drawn only when refreshChart is asked to refresh all.
     */
    public List<StyleLabelTwoLineData> allTwoLineData = new ArrayList<>();
    // 页签0的图表数据缓存
    public List<StyleLabelTwoLineData> typeZeroData = new LinkedList<>();

    /**
     * Cache for tab 1, replaced as a whole by each successful reply for that tab.
     */
    public List<StyleLabelTwoLineData> typeOneData = new LinkedList<>();

    /**
     * Cache for tab 2, replaced as a whole by each successful reply for that tab.
     */
    public List<StyleLabelTwoLineData> typeTwoData = new LinkedList<>();

    /**
     * After a load this is the same list object as the current tab's cache, not a copy.
     */
    public List<StyleLabelTwoLineData> displayedData = new ArrayList<>();
    /**
     * 当前页数
     */
    public int pageIndex;
    /**
     * 当前页显示的数据
     */
    public List<StyleLabelTwoLineData> visibleData = new LinkedList<>();

    /**
     * Computed once when the view is built, so it stays 100 even if pageSize changes later;
     * loadChart passes it as the requested count.
     */
    public int maxPoints = pageSize * 2;

    /**
     * Exclusive end index into displayedData of the current window. 0 means unset, and the next
     * load then sets it to the loaded list's size; a non-zero value is kept across reloads and tab
     * switches.
     */
    public int visibleCount = 0;

    //是否正在加载图表数据
    public boolean loading;
    //当前请求combId
    public long combId;
    //当前页签类型
    public int tabType;

    public String lastTrendKey;
    //曲线图表
    public StyleLabelDoubleLineChartArea chartArea;
    //当前图表收益类型
    public int shouYiType = 0;
    //市场名
    public String marketName;
    //沪深300
    public String hs300Name;
    // 风格Label id
    public long labelId;
    //页签0是否已加载
    public boolean typeZeroLoaded;
    //页签1是否已加载
    public boolean typeOneLoaded;
    //页签2是否已加载
    public boolean typeTwoLoaded;

    public OnPressedPointListener onPressedPointListener;

    public OnTapUpListener onTapUpListener;

    //组合图表数据成功回调
    public OnGetDataSuccessListener onGetDataSuccessListener;

    public OnLoadDataStatusListener onLoadDataStatusListener;

    public int pointType;

    /**
     * The handler uses the Looper of the thread that builds the view, so refreshChart runs there
     * later rather than inside the network callback or setter that sent the message. Unknown
     * message codes are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_ALL:
                    refreshChart(true);
                    break;
                case REFRESH_BASE_TYPE:
                    refreshChart(false);
                    break;
            }
        }
    };

    public StyleLabelShouYiChartView(Context context) {
        super(context);
    }

    public StyleLabelShouYiChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Falls back to the second child when the chart area was not found by id. The visible window
     * is recomputed first, and every drawing setting is pushed on each call, so a change to
     * shouYiType, the names or pointType shows on the next message; invalidate only schedules the
     * redraw.
     */
    public void refreshChart(boolean isRefreshAll) {
        if (chartArea == null) {
            chartArea = (StyleLabelDoubleLineChartArea) getChildAt(1);
        }
        visibleCount = computeVisibleCount(visibleCount);
        chartArea.setStockGroupTwoLineData(isRefreshAll ? allTwoLineData : displayedData);
        chartArea.setShouYiPointType(shouYiType);
        chartArea.setPointType(pointType);
        chartArea.setHs300Name(hs300Name);
        chartArea.setMarketName(marketName);
        chartArea.invalidate();
        chartArea.getWidth();
    }

    /**
     * 计算页面显示数据
     */
    public final int computeVisibleCount(int lastVisibleCount) {
        // Treats lastVisibleCount as the exclusive end of a window of up to pageSize points and
        // fills visibleData with it. With pageSize 50 and 100 points, 120 gives start 70 and end
        // clamped to 100 (30 points), while 30 or 0 give a window of 0 to 50. An empty list yields
        // 0. If the clamped end falls below the start (200 with 100 points gives start 150, end
        // 100), visibleData stays empty.
        int newCount = lastVisibleCount, startPos = lastVisibleCount - pageSize;
        if (startPos < 0) {
            newCount = pageSize;
            startPos = 0;
        }
        if (newCount > displayedData.size()) {
            newCount = displayedData.size();
        }
        visibleData.clear();
        for (int i = startPos; i < newCount; i++) {
            visibleData.add(displayedData.get(i));
        }
        return newCount;
    }

    /**
     * Parses the reply, reports the two summary yields, builds the paired point list and stores it
     * under the current tabType. Any exception, including one from a null response, ends in the
     * catch block, which clears the tab's loaded flag. The progress indicator is hidden on every
     * path.
     */
    public void handleTrendResponse(ConfirmRequest response) {
        try {
            JsonObject responseJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseJson)) {
                JsonObject dataJson = responseJson.get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (dataJson != null) {
                    // Both lists must be present. get returns null for a missing key and the
                    // following call then throws, which the catch below handles.
                    JsonArray timeExessArray = dataJson.get("exessYieldList").getAsJsonArray();
                    JsonArray timePickArray = dataJson.get("stockPickingYieldList").getAsJsonArray();
                    String combExessYieldName = "";
                    String stockPickingName = "";
                    /***超额收益名称*/
                    if (dataJson.has("combExessYieldName") && !dataJson.get("combExessYieldName").isJsonNull()) {
                        combExessYieldName = dataJson.get("combExessYieldName").getAsString();
                        // The names also become marketName and hs300Name, which refreshChart
                        // passes to the chart. A reply without them leaves the previous values in
                        // place.
                        marketName = combExessYieldName;
                    }
                    /**选股名称*/
                    if (dataJson.has("stockPickingName") && !dataJson.get("stockPickingName").isJsonNull()) {
                        stockPickingName = dataJson.get("stockPickingName").getAsString();
                        hs300Name = stockPickingName;
                    }

                    /***超额收益*/
                    if (dataJson.has("exessYield") && !dataJson.get("exessYield").isJsonNull()) {
                        // Summary yields reach the listener as soon as they are parsed, before the
                        // points are built, even if later parsing fails.
                        float exessYield = dataJson.get("exessYield").getAsFloat();
                        if (onGetDataSuccessListener != null) {
                            onGetDataSuccessListener.onExessYield(exessYield);
                        }
                    }

                    /***选股*/
                    if (dataJson.has("stockPickingYield") && !dataJson.get("stockPickingYield").isJsonNull()) {
                        float stockPickingYield = dataJson.get("stockPickingYield").getAsFloat();
                        if (onGetDataSuccessListener != null) {
                            onGetDataSuccessListener.onStockPickingYield(stockPickingYield);
                        }
                    }

                    List<StyleLabelTwoLineData> temTwoLineListData = new ArrayList<StyleLabelTwoLineData>();
                    if (timeExessArray != null && timePickArray != null) {
                        // Points are paired by index up to the shorter list, so 120 excess points
                        // and 118 stock-picking points give 118 entries. The request tag goes to
                        // the parser for each pair.
                        int minCount = Math.min(timeExessArray.size(), timePickArray.size());
                        for (int i = 0; i < minCount; i++) {
                            JsonObject timeExessObj = timeExessArray.get(i).getAsJsonObject();
                            JsonObject timePickObj = timePickArray.get(i).getAsJsonObject();
                            StyleLabelTwoLineData twoLineData = JsonEntityParser.getInstance()
                                    .parseStyleLabelTwoLineData(timeExessObj, timePickObj, response != null ? response.getRequestTag() : "");

                            twoLineData.combExessYieldName = combExessYieldName;
                            twoLineData.stockPickingName = stockPickingName;
                            temTwoLineListData.add(twoLineData);
                        }
                    }
                    // Only tabs 0, 1 and 2 are cached. Any other tabType still becomes
                    // displayedData but is not stored.
                    switch (tabType) {
                        case 0:
                            typeZeroData = temTwoLineListData;
                            break;
                        case 1:
                            typeOneData = temTwoLineListData;
                            break;
                        case 2:
                            typeTwoData = temTwoLineListData;
                            break;
                    }
                    displayedData = temTwoLineListData;
                    // A non-zero visibleCount from an earlier load is kept, so a reload does not
                    // reset the window.
                    if (visibleCount == 0) {
                        visibleCount = temTwoLineListData.size();
                    }
                    markTypeLoaded(true);
                    // The redraw is posted rather than called, so it runs when the handler's
                    // looper processes it.
                    Message msg = new Message();
                    msg.what = REFRESH_BASE_TYPE;
                    handler.sendMessage(msg);
                }
            } else {
                // A non-success reply clears the loaded flag, so the next request for this tab
                // does not show its cache first.
                markTypeLoaded(false);
                AppLog.logErrorMessage("组合折线图数据获取失败！" + responseJson.get(AppUtils2.KEY_MESSAGE).getAsString(), true);
            }
        } catch (Exception exception) {
            markTypeLoaded(false);
            AppLog.logError("组合折线图数据获取失败！" + exception.getMessage(), exception, true);
        }
        setProgressVisible(false);
    }

    /**
     * Only logs, shows the shared network error and hides progress. The loaded flag and the
     * failure callback are handled by the error listener in requestTrend.
     */
    public void handleTrendError(VolleyError error) {
        AppLog.logNetworkError(error, "组合折线图数据获取失败！", true);
        AppUtils2.showNetworkError(getContext());
        setProgressVisible(false);
    }

    /**
     * Called from onFinishInflate, so the chart area must be among the inflated children by then.
     * The two relays read this view's listener fields when each callback fires, so listeners set
     * after inflation still receive events.
     */
    public final void initChartArea() {
        if (chartArea == null) {
            chartArea = (StyleLabelDoubleLineChartArea) findViewById(R.id.chartArea);
        }
        if (chartArea != null) {
            chartArea.setCenterLine(3);
            chartArea.setOnPressedGetPointListener(new StyleLabelDoubleLineChartArea.OnPressedGetPointListener() {
                @Override
                public void onPressedPoint(StyleLabelTwoLineData point, boolean isLast) {
                    if (onPressedPointListener != null) {
                        onPressedPointListener.onPressed(point, isLast);
                    }
                }
            });
            chartArea.setOnTapUpListener(new StyleLabelDoubleLineChartArea.OnTapUpListener() {
                @Override
                public void onTapUp(String combExessYield, String stockPickYield, boolean hasData) {
                    if (onTapUpListener != null) {
                        onTapUpListener.onTapUp(combExessYield, stockPickYield, hasData);
                    }
                }
            });
        }
    }

    /**
     * 标记是否请求过数据
     */
    public final void markTypeLoaded(boolean isLoad) {
        // Sets or clears only the flag of the current tabType; a tabType outside 0 to 2 changes
        // nothing.
        if (isLoad) {
            switch (tabType) {
                case 0:
                    typeZeroLoaded = true;
                    break;
                case 1:
                    typeOneLoaded = true;
                    break;
                case 2:
                    typeTwoLoaded = true;
                    break;
            }
        } else {
            switch (tabType) {
                case 0:
                    typeZeroLoaded = false;
                    break;
                case 1:
                    typeOneLoaded = false;
                    break;
                case 2:
                    typeTwoLoaded = false;
                    break;
            }
        }
    }

    /**
     * Maps a tab to the type code sent in the request: 0 gives 9, 1 gives 10, and every other
     * value, including 2, gives 2.
     */
    public final int mapTypeToCode(int type) {
        switch (type) {
            case 0:
                return 9;
            case 1:
                return 10;
            default:
                return 2;
        }
    }

    @Override
    public int getCheckPos() {
        // Returns -1 until a chart area exists, otherwise the chart area's own value.
        if (chartArea != null) {
            return chartArea.getCheckPos();
        }
        return -1;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initChartArea();
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        // 不处理
    }

    @Override
    public void onPressStart(MotionEvent event) {
        if (!isLongPress) {
            float x = event.getX();
        }
    }

    @Override
    public void handleDown(MotionEvent event) {
        // Each touch-down updates the chart area's check position before any long-press handling.
        if (chartArea != null) {
            chartArea.updateCheckPos(event);
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent event) {
        // During a long-press drag the event goes to the chart area's pressed-point handling.
        if (chartArea != null) {
            chartArea.handlePressedPoint(event);
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent event) {
        // The end of a long press goes to the chart area's tap-up handling.
        if (chartArea != null) {
            chartArea.handleTapUp(event);
        }
    }

    @Override
    public void onScaleChange(float currentScale, float pivotX, float pivotY) {
        super.onScaleChange(currentScale, pivotX, pivotY);
        // After the base class applies the scale, the chart is redrawn directly from displayedData
        // rather than through the handler.
        refreshChart(false);
    }

    /**
     * A zero combId is ignored. tabType and combId are set before requestTrend, so the reply check
     * there compares against this tab. Each call asks for maxPoints points with today's date and
     * the stored pageIndex.
     */
    public void loadChart(long combId, int period, int tabType) {
        if (combId == 0L) {
            return;
        }
        this.tabType = tabType;
        this.combId = combId;
        lastTrendKey = "";
        requestTrend(combId, maxPoints, -1, "", "", DateUtils.formatDate(DateUtils.now()), pageIndex, tabType);
    }

    /**
     * Shows progress first. If the tab has a loaded, non-empty cache, that cache is displayed and
     * success is reported at once, but the request is still sent, so success is reported again
     * when the reply lands.
     */
    public void requestTrend(long combId,
                             int count,
                             long dateStartId,
                             String beginDate,
                             String endDate,
                             String requestDate,
                             int pageIndex,
                             int tabType) {
        super.showProgress();
        if (tabType == 0) {
            if (typeZeroLoaded && typeZeroData != null && typeZeroData.size() > 0) {
                displayedData = typeZeroData;
                if (visibleCount == 0) {
                    visibleCount = typeZeroData.size();
                }
                markTypeLoaded(true);
                if (onLoadDataStatusListener != null) {
                    onLoadDataStatusListener.onSuccess();
                }
                Message msg = new Message();
                msg.what = REFRESH_BASE_TYPE;
                handler.sendMessage(msg);
            }
        } else if (tabType == 1) {
            if (typeOneLoaded && typeOneData != null && typeOneData.size() > 0) {
                displayedData = typeOneData;
                if (visibleCount == 0) {
                    visibleCount = typeOneData.size();
                }
                markTypeLoaded(true);
                if (onLoadDataStatusListener != null) {
                    onLoadDataStatusListener.onSuccess();
                }
                Message msg = new Message();
                msg.what = REFRESH_BASE_TYPE;
                handler.sendMessage(msg);
            }
        } else if (tabType == 2) {
            if (typeTwoLoaded && typeTwoData != null && typeTwoData.size() > 0) {
                displayedData = typeTwoData;
                if (visibleCount == 0) {
                    visibleCount = typeTwoData.size();
                }
                markTypeLoaded(true);
                if (onLoadDataStatusListener != null) {
                    onLoadDataStatusListener.onSuccess();
                }
                Message msg = new Message();
                msg.what = REFRESH_BASE_TYPE;
                handler.sendMessage(msg);
            }
        }
        // The request body carries combId, token, the tab's type code and labelId.
        JsonObject jsonObject = new JsonObject();
        this.pageIndex = pageIndex;
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("type", mapTypeToCode(tabType));
        jsonObject.addProperty("labelId", labelId);
        Map<String, String> params = new HashMap<>();
        // This captures this.tabType, not the tabType argument. A reply is dropped if the current
        // tab has changed by the time it arrives, so a slow reply cannot overwrite another tab's
        // display.
        final int requestTabType = this.tabType;
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(jsonObject));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.request("/app/label/getStyleLabelTrendChart.do",
                params,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        if (requestTabType != StyleLabelShouYiChartView.this.tabType) {
                            return;
                        }
                        handleTrendResponse(response);
                        // loading is cleared only after parsing. The success callback fires even
                        // when handleTrendResponse met a non-success reply or an exception.
                        loading = false;
                        if (onLoadDataStatusListener != null) {
                            onLoadDataStatusListener.onSuccess();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError requestError) {
                        // Clears the loaded flag of whatever tab is current when the error
                        // arrives, which may not be the tab that made the request.
                        handleTrendError(requestError);
                        loading = false;
                        markTypeLoaded(false);
                        if (onLoadDataStatusListener != null) {
                            onLoadDataStatusListener.onFailure();
                        }
                    }
                });
    }

    public void setOnLoadDataStatusListener(OnLoadDataStatusListener onLoadDataStatusListener) {
        this.onLoadDataStatusListener = onLoadDataStatusListener;
    }

    public void setOnPressedPointListener(OnPressedPointListener onPressedPointListener) {
        this.onPressedPointListener = onPressedPointListener;
    }

    public void setOnTapUpListener(OnTapUpListener onTapUpListener) {
        this.onTapUpListener = onTapUpListener;
    }

    /**
     * Changing the yield type only redraws; no new data is requested.
     */
    public void setShouYiType(int shouYiType) {
        this.shouYiType = shouYiType;
        Message msg = new Message();
        msg.what = REFRESH_BASE_TYPE;
        handler.sendMessage(msg);
    }

    public void setIsNeedDrawCheck(boolean isNeedDrawCheck) {
        // This setter and the other two that call chartArea need the chart area, which
        // initChartArea sets after inflation.
        chartArea.setIsNeedDrawCheck(isNeedDrawCheck);
    }

    public void setIsHorScreen(boolean isHorScreen) {
        chartArea.setIsHorScreen(isHorScreen);
    }

    public void setGroupDataListener(GroupDataListener groupDataListener) {
    }

    public void setOnGetDataSuccessListener(OnGetDataSuccessListener onGetDataSuccessListener) {
        this.onGetDataSuccessListener = onGetDataSuccessListener;
    }

    public void setOnGetHS300StrListener(StyleLabelDoubleLineChartArea.OnGetHS300StrListener onGetHS300StrListener) {
        chartArea.setOnGetHS300StrListener(onGetHS300StrListener);
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    /**
     * 数据加载状态回调
     */
    public interface OnLoadDataStatusListener {
        /**
         * 加载成功
         */
        void onSuccess();

        /**
         * 加载失败
         */
        void onFailure();
    }

    /**
     * 按住图表获点回调
     */
    public interface OnPressedPointListener {
        /**
         * Receives the point the chart area picked and whether it is the last one; it fires only
         * while a listener is set.
         */
        void onPressed(StyleLabelTwoLineData point, boolean isLast);
    }

    /**
     * 点击抬起回调
     */
    public interface OnTapUpListener {
        void onTapUp(String combExessYield, String stockPickYield, boolean hasData);
    }

    /**
     * 组合数据监听器
     */
    public interface GroupDataListener {
    }

    /**
     * 组合图表数据成功回调
     */
    public interface OnGetDataSuccessListener {
        //超额收益
        void onExessYield(float exessYield);

        //选股
        void onStockPickingYield(float stockPickingYield);
    }
}
