/*
 * Shows a scrollable, zoomable candlestick window over the daily bars in dataList, drawing one
 * slice at a time in a child chart area. requestKLine posts a chart-data request. onKLineResponse
 * then either replaces dataList or prepends an older page. Through refreshHandler, refreshChart
 * copies the visibleCount bars that end just before dataIndex into visibleDataList, fills their
 * moving averages, and hands them to the chart area. Horizontal drags move dataIndex relative to
 * touchStartIndex, which onPressStart records, and dragging back toward the start of the list
 * fetches an older page. For a nonzero searchType, requestRelationCount fetches up, down and
 * normal counts per date, which onRelationResponse writes into the bars before adjustVisibleCount
 * and a redraw.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.UserActionCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Expects its first child to be a CtrlKLineChartAreaWithHistogram, since bindChartCallbacks and
 * refreshChart fetch it with getChildAt(0) and cast it.
 */
public class CtrlKLineChartViewWithHistogram extends CTrlPic {
    public Gson gson = new Gson();

    public CtrlKLineChartAreaWithHistogram chartArea;
    public int innerCode;
    public String endDate = "";
    /**
     * Pages fetched by onScrollLeft are inserted at index 0, and the time of index 0 becomes the
     * endDate of the next such page.
     */
    public List<CGoodsDay> dataList = new LinkedList<>();
    public List<CGoodsDay> visibleDataList = new LinkedList<>();
    public int pageIndex;
    /**
     * Static, so every instance shares it, and requestKLine overwrites it whenever it is given a
     * positive visibleCount.
     */
    public static int kLineCount = 40;

    public int visibleCount = kLineCount;
    /**
     * Scrolling left to a dataIndex below this triggers an older-page fetch, and the request asks
     * for a count of -(maxCount + 20). Only adjustVisibleCount recomputes it, so zooming leaves it
     * unchanged.
     */
    public int maxCount = visibleCount * 2;
    /**
     * Exclusive end of the visible window in dataList. A value of 0 means no position yet, and
     * onKLineResponse then moves it to the end of the list.
     */
    public int dataIndex = 0;
    public int chartWidth;
    public boolean adjusted = false;
    public boolean canScrollRight = true;
    public boolean canScrollLeft = true;
    /**
     * Keeps onScrollLeft from starting a second older-page request. It is cleared when the chart
     * response is handled or the request fails.
     */
    public boolean loading = false;
    /**
     * Drag offsets are measured from this value rather than added to dataIndex, so the many move
     * events of one drag do not pile up.
     */
    public int touchStartIndex = 0;

    public int pointType;

    public int searchType;

    public int klineType;
    public String orderStartDate;
    public String orderEndDate;
    public PressedPointListener pressedPointListener;
    public TapUpListener tapUpListener;
    public int secuClass;

    //组合 id
    public long combId;
    public int pointMode;
    public Context context;
    public float touchDownX = 0f;
    /**
     * Adjustment mode sent as "exright". requestKLine replaces it with its adjusted argument, and
     * refreshChart shows the matching label.
     */
    public int exRight;
    public LightTapUpCallback lightTapUpCallback;
    public LoadDataStatusListener loadDataStatusListener;

    public CtrlKLineChartViewWithHistogram(Context context) {
        super(context);
        this.context = context;
    }

    public CtrlKLineChartViewWithHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Maps -1 and 0 to their own labels, while 1 and any other value share the third label.
     */
    public final String getAdjustText(int exRight) {
        String adjustText;
        switch (exRight) {
            case -1:
                adjustText = "前复权";
                break;
            case 0:
                adjustText = "不复权";
                break;
            case 1:
            default:
                adjustText = "后复权";
                break;
        }
        return adjustText;
    }
    public void setShowMACD(boolean isShow) {
        chartArea.setShowMACD(isShow);
        chartArea.invalidate();
    }

    public void setOrderDates(String startDate, String endDate) {
        this.orderStartDate = startDate;
        this.orderEndDate = endDate;
    }

    public void setLightTapUpCallback(LightTapUpCallback tapUpCallback) {
        this.lightTapUpCallback = tapUpCallback;
    }

    @Override
    public int getCheckPos() {
        if (chartArea != null) {
            return chartArea.getCheckPos();
        }
        return -1;
    }

    @Override
    public void onTap(MotionEvent e) {
        super.onTap(e);
        if (AppUtils.isLandscape(context)) {
            return;
        }
        // In portrait a callback must already be set through setLightTapUpCallback, because it is
        // called here without a null check.
        lightTapUpCallback.onLightTapUp();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens after inflation because the chart area is looked up as a child view,
        // which exists only from this point.
        bindChartCallbacks();
    }


    @Override
    public void handleDown(MotionEvent e) {
        if (chartArea != null) {
            chartArea.onTouchDown(e);
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent e) {
        Log.d("onScrolled", e.getX() + "");
        if (chartArea != null) {
            // The chart area receives the first bar of the current window, which lets it compare
            // the pressed bar against the window's opening bar.
            chartArea.setCompareData(getCompareData());
        }
        chartArea.onTouchMove(e);
    }

    private CGoodsDay getCompareData() {
        // Same start index that fillVisibleData uses; for example, dataIndex 100 with visibleCount
        // 40 gives bar 60. A negative index yields null.
        int compareIndex = dataIndex - visibleCount;
        if (compareIndex >= 0) {
            return dataList.get(compareIndex);
        } else {
            return null;
        }
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setKLineWithPoint(int pointMode) {
        this.pointMode = pointMode;
    }

    public void notifyLoadSuccess() {
        if (loadDataStatusListener != null) {
            loadDataStatusListener.onSuccess();
        }
    }

    /**
     * onSuccess follows a parsed chart response, onLoadFailed follows a failure or an empty list,
     * and onLoadMore fires from requestKLine when the list size is a multiple of twice
     * visibleCount.
     */
    public interface LoadDataStatusListener {
        void onSuccess();

        void onLoadFailed();

        void onLoadMore();
    }

    /**
     * Each average uses the closes up to and including index, so the MA5 of bar 10 averages
     * bars 6 to 10.
     */
    private void setAverageLine(int index) {
        // Averages are recomputed each time a bar enters the window, so they stay correct after
        // older bars are prepended and indexes shift.
        int movingAvgLen[] = {5, 10, 20};
        dataList.get(index).m_ma5 = calcAverage(index, movingAvgLen[0]);
        dataList.get(index).m_ma10 = calcAverage(index, movingAvgLen[1]);
        dataList.get(index).m_ma20 = calcAverage(index, movingAvgLen[2]);
    }

    /**
     * Sets adjusted before inspecting anything, so the logic runs at most once per view unless
     * adjusted is cleared elsewhere. With kLineCount 60 and 100 bars, it first checks bars 40 to
     * 59; any bar with counts there ends the method with visibleCount unchanged. Otherwise any bar
     * with counts among the last 40 sets the window to 40 and maxCount to 80. When kLineCount is
     * 40 or less, the first loop is empty.
     */
    public final void adjustVisibleCount(List<CGoodsDay> klineData) {
        if (adjusted) {
            return;
        }
        if (klineData == null) {
            return;
        }
        adjusted = true;
        int size = klineData.size();
        if (size <= kLineCount) {
            visibleCount = kLineCount;
            return;
        }
        int thirty = size - 40;
        for (int i = size - kLineCount; i < thirty; i++) {
            CGoodsDay kline = klineData.get(i);
            int compareSum = kline.m_nUpNum + kline.m_nDowmNum + kline.m_nEqual;
            if (compareSum > 0) {
                return;
            }
        }
        for (int i = thirty; i < size; i++) {
            CGoodsDay kline = klineData.get(i);
            int compareSum = kline.m_nUpNum + kline.m_nDowmNum + kline.m_nEqual;
            if (compareSum > 0) {
                visibleCount = 40;
                maxCount = visibleCount * 2;
                break;
            }
        }
    }

    public final void requestRelationCount(int innerCode, String startDate, String endDate, int searchType) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // A missing start or end date falls back to the time of the first or last bar.
        if (startDate != null && startDate.length() > 0) {

        } else {
            startDate = dataList.get(0).m_nTime;
        }
        if (endDate != null && endDate.length() > 0) {

        } else {
            endDate = dataList.get(dataList.size() - 1).m_nTime;
        }
        Map<String, Object> body = new HashMap<>();
        List<Map<String, Object>> dateArray = new ArrayList<>();
        // The date list always begins at the first bar and stops after the bar whose time equals
        // endDate, ignoring case, whatever startDate holds.
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, Object> date = new HashMap<>();
            date.put("date", dataList.get(i).m_nTime);
            dateArray.add(date);
            if (dataList.get(i).m_nTime.equalsIgnoreCase(endDate)) {
                break;
            }
        }

        String operCode = "";
        // searchType 1 uses one action code, 2 and 3 share another, and any other value sends an
        // empty action code.
        switch (searchType) {
            case 1:
                operCode = UserActionCode.RequestActionCode.GET_KLINE_POINT_REPORT_STOCK_DETAIL_FRAG.requestActionCode;
                break;
            case 2:
            case 3:
                operCode = UserActionCode.RequestActionCode.GET_KLINE_POINT_ORDER_STOCK_DETAIL_FRAG.requestActionCode;
                break;
            case 0:
                break;
            default:
                break;
        }
        body.put("innerCode", innerCode);
        body.put("startDate", startDate);
        body.put("endDate", endDate);
        body.put("dateArray", dateArray);
        body.put("searchType", searchType);
        body.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(body));
        params.put(AppUtils2.KEY_ACTION_CODE, operCode);
        Map<String, Object> param = new HashMap<>();
        // endDate rides along in the param map so onRelationResponse knows where to stop writing
        // counts.
        param.put("endDate", endDate);

        String url = "/selfStock/getStockDetailRelationCount.do";
        RequestHelper.requestSimple(url, params, param,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onRelationResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRelationFailed(error);
                    }
                });
    }

    /**
     * Averages the movingAvgLen closes ending at day, for example day 10 with length 5 uses bars
     * 6 to 10. Returns 0 when fewer than movingAvgLen bars up to day exist.
     */
    public final float calcAverage(int day, int movingAvgLen) {
        float total = 0;
        float avg = 0;
        // With day 3 and length 5, j starts at -1, so the first iteration returns 0.
        for (int j = day - movingAvgLen + 1; j <= day; j++) {
            if (j >= 0) {
                total += dataList.get(j).m_nClose;
            } else {
                return 0;
            }
        }
        avg = total / movingAvgLen;
        return avg;
    }

    /**
     * Builds the window [index - visibleCount, index) and returns its clamped end, which
     * refreshChart stores back into dataIndex. With 30 bars, visibleCount 40 and index 30, start
     * becomes 0, end becomes 40 and is then clamped to 30, so all 30 bars are shown and 30 is
     * returned.
     */
    public final int fillVisibleData(int index) {
        int start = index - visibleCount;
        int end = index;
        if (start < 0) {
            start = 0;
            end = visibleCount;
            // A window pinned at the first bar blocks further left scrolling until a later scroll
            // clears the flag.
            canScrollLeft = false;
        }
        int len = dataList.size();
        if (end > len) {
            end = len;
        }
        visibleDataList.clear();
        for (int i = start; i < end; i++) {
            setAverageLine(i);
            visibleDataList.add(dataList.get(i));
        }
        return end;
    }

    /**
     * Reads pressedPointListener and tapUpListener only when an event fires, so they may be set
     * before or after binding.
     */
    public final void bindChartCallbacks() {
        if (chartArea == null) {
            chartArea = (CtrlKLineChartAreaWithHistogram) getChildAt(0);
        }
        if (chartArea != null) {
            chartArea.setCenterLine(1);
            chartArea.setOnPressedGetPointListener(new CtrlKLineChartAreaWithHistogram.PressedPointListener() {
                @Override
                public void onPointPressed(String time, float open, float close, float high, float low, float preClose, float amount) {
                    if (pressedPointListener != null) {
                        pressedPointListener.onPressedPoint(time, open, close, high, low, preClose, amount);
                    }
                }
            });

            chartArea.setOnTapUpListener(new CtrlKLineChartAreaWithHistogram.TapUpListener() {
                @Override
                public void onTimeRangeSelected(String startDate, String selectedEndDate, boolean isCrossLine) {
                    if (tapUpListener != null) {
                        tapUpListener.onTapUp(startDate, selectedEndDate, isCrossLine);
                    }
                }
            });
        }
    }

    @Override
    public void onTouchMove(MotionEvent e) {
        // During a long press, drags move the chart area's crosshair through onLongPressDrag
        // instead of scrolling the window.
        if (isLongPress) {
            return;
        }
        float x = e.getX();
        // A finger moving right (positive delta) pulls earlier bars into view through
        // onScrollLeft, and a finger moving left moves toward later bars.
        float delta = x - touchDownX;
        if (delta > 0) {
            onScrollLeft(delta);
        } else if (delta < 0) {
            onScrollRight(-delta);
        }
    }

    @Override
    public void onPressStart(MotionEvent e) {
        if (isLongPress) {
            return;
        }
        touchDownX = e.getX();
        touchStartIndex = dataIndex;
    }

    @Override
    public void onLongPressEnd(MotionEvent e) {
        if (chartArea != null) {
            chartArea.onTouchUp(e);
        }
    }

    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        super.onScaleChange(scaleFactor, focusX, focusY);
        // New count is the old count divided by scaleFactor. With 40 bars, a factor of 0.5 gives
        // 80, which is kept, and a factor of 2 gives 20, which becomes 35. A result below 35
        // becomes 35 only while zooming in; every other out-of-range result becomes 150.
        float inverseScale = 1.0f / scaleFactor;
        int visibleCount = (int) (this.visibleCount * inverseScale);
        if (visibleCount >= 35 && visibleCount < 150) {
            this.visibleCount = visibleCount;
        } else if (visibleCount < 35 && inverseScale < 1) {
            this.visibleCount = 35;
        } else {
            this.visibleCount = 150;
        }
        refreshChart();
    }

    public void onScrollRight(float delta) {
        if (!canScrollRight) {
            return;
        }
        canScrollLeft = true;
        // Converts pixels to bars, so a drag across the full chart width moves one whole window.
        // For example, width 800, 40 bars and a 200-pixel drag move 10 bars. chartWidth is read
        // from the chart area in refreshChart.
        int index = (int) (delta * visibleCount / chartWidth);
        this.dataIndex = touchStartIndex + index;
        if (dataList == null) {
            return;
        }
        int len = dataList.size();
        // Past the last bar, the index is pinned to the list size, and right scrolling stops until
        // a left scroll or a new request resets the flag.
        if (dataIndex > len) {
            dataIndex = len;
            canScrollRight = false;
        }
        refreshChart();
    }

    public void onScrollLeft(float delta) {
        // No scrolling once the window already starts at or before the first bar.
        if (dataIndex - visibleCount <= 0) {
            canScrollLeft = false;
        } else {
            canScrollLeft = true;
        }

        if (!canScrollLeft) {
            return;
        }
        canScrollRight = true;

        int index = (int) (delta * visibleCount / chartWidth);
        dataIndex = touchStartIndex - index;
        // For example, with maxCount 80, a drag that brings dataIndex to 70 requests an older page
        // ending at the current first bar. isOrder is true, so no relation request is made, and
        // isAddMoreKLine keeps the existing bars.
        if (dataIndex < maxCount && !loading) {
            if (dataList != null && dataList.size() > 0) {
                endDate = dataList.get(0).m_nTime;
                loading = true;
                ++pageIndex;
                requestKLine(innerCode
                        , klineType
                        , searchType
                        , pointType
                        , true
                        , this.dataList
                        , true
                        , exRight
                        , this.visibleCount
                        , secuClass
                );
            }
        }
        refreshChart();
    }

    public void requestKLine(int innerCode
            , int klineType
            , int searchType
            , int pointType
            , boolean isOrder
            , List<CGoodsDay> dataList
            , boolean isAddMoreKLine
            , int adjusted
            , int visibleCount
            , int secuClass

    ) {
        super.prepareDraw();
        // With visibleCount 40, this fires at 80, 160 and so on, and also when the list is empty.
        if (this.dataList.size() % (this.visibleCount * 2) == 0 && loadDataStatusListener != null) {
            loadDataStatusListener.onLoadMore();
        }
        // A positive value overrides both the shared kLineCount and this view's window size; zero
        // or a negative value keeps the current ones.
        if (0 < visibleCount) {
            this.kLineCount = visibleCount;
            this.visibleCount = visibleCount;
        }

        this.secuClass = secuClass;

        this.innerCode = innerCode;
        this.pointType = pointType;
        this.searchType = searchType;
        this.klineType = klineType;
        // A fresh load replaces the list with the caller's bars, while a paging call keeps the
        // current list.
        if (!isAddMoreKLine) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }
        if (chartArea != null) {
            chartArea.setPointType(this.pointType);
            chartArea.setmSecuClass(secuClass);
            // The volume area is shown only for searchType 0.
            if (0 == this.searchType) {
                chartArea.setIsNeedVolArea(true);
            } else if (0 != this.searchType) {
                chartArea.setIsNeedVolArea(false);
            }
        }
        // Order requests, which include older-page loads from onScrollLeft, skip this block. For a
        // nonzero type, relation counts are requested for the bars already held, alongside the
        // chart request below.
        if (!isOrder && this.dataList != null && this.dataList.size() > 0) {
            switch (this.searchType) {
                case 0:
                    // No relation counts for this type: clear the marks and redraw without requesting
                    for (int i = 0; i < this.dataList.size(); i++) {
                        this.dataList.get(i).m_nUpNum = 0;
                        this.dataList.get(i).m_nDowmNum = 0;
                        this.dataList.get(i).m_nEqual = 0;
                    }
                    Message message = new Message();
                    message.what = 10001;
                    refreshHandler.sendMessage(message);
                    return;
                default:
                    requestRelationCount(innerCode, null, null, searchType);
                    break;
            }

        }

        // Resetting to 0 makes onKLineResponse place the window at the end of the new list.
        if (!isAddMoreKLine) {
            dataIndex = 0;
        }
        canScrollRight = true;
        canScrollLeft = true;
        String url = "/quote/getStockChartData.do";
        JsonObject body = new JsonObject();
        body.addProperty("innerCode", innerCode);
        // The body sends klineType + 1 and always sends searchType 2; the view's own searchType
        // goes only into the param map and the relation request.
        body.addProperty("type", klineType + 1);
        body.addProperty("searchType", 2);

        String requestEndDate;
        // A fresh load uses today's date formatted by DateUtils.dateFormat, except that pointMode
        // 1 sends no endDate. Paging sends the first bar's time that onScrollLeft stored.
        if (!isAddMoreKLine) {
            if (pointMode != 1) {
                String dataDate = DateUtils.dateFormat.format(new Date());
                body.addProperty("endDate", dataDate);
                requestEndDate = dataDate;
            }else{
                requestEndDate="";
            }
        } else {
            body.addProperty("endDate", endDate);
            requestEndDate = endDate;
        }
        // Modes 1 and 2 send combId, only mode 1 adds the order dates and showPointPosition, and
        // any nonzero mode switches to the reason-list endpoint.
        if (pointMode == 1 || pointMode == 2) {
            body.addProperty("combId", combId);
        }
        if (pointMode == 1) {
            body.addProperty("showPointPosition", 1);
            body.addProperty("orderStartDate", orderStartDate);
            body.addProperty("orderEndDate", orderEndDate);
        }
        if (pointMode != 0) {
            url = "/quote/getStockChartDataForReasonList.do";
        }
        body.addProperty("currentPage", pageIndex);
        // For example, maxCount 80 sends -100.
        body.addProperty("count", -(maxCount + 20));
        body.addProperty("token", AppUtils2.token);
        // The adjusted argument is the adjustment mode, not the adjusted field, and it always ends
        // up in exRight.
        if (adjusted != exRight) {
            exRight = adjusted;
        }
        body.addProperty("exright", exRight);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(body));
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_KLINE_ORDER_STOCK_DETAIL_FRAG.requestActionCode);
        // These values come back through response.getParam, so the response handler sees this
        // request's mode and end date even if the fields have changed since.
        Map<String, Object> param = new HashMap<>();
        param.put("innerCode", innerCode);
        param.put("searchType", searchType);
        param.put("isAddMoreKLine", isAddMoreKLine);
        param.put("endDate", requestEndDate);

        RequestHelper.requestSimple(url, params, param,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        onKLineResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onKLineFailed(error);
                        loading = false;
                    }
                });
    }

    public void onKLineResponse(ConfirmRequest response) {
        int innerCode = (int) response.getParam("innerCode");
        int searchType = (int) response.getParam("searchType");
        boolean isAddMoreKLine = (boolean) response.getParam("isAddMoreKLine");
        String endDate = (String) response.getParam("endDate");
        List<CGoodsDay> addmoreList = null;
        // A fresh load clears the current bars before parsing, while a page is collected
        // separately so it can be prepended as a block.
        if (!isAddMoreKLine) {
            if (this.dataList != null) {
                this.dataList.clear();
            } else {
                this.dataList = new ArrayList<>();
            }
        } else {
            addmoreList = new LinkedList<>();
        }
        try {
            JsonObject jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj)) {
                int len = 0;

                // A missing data key throws into the catch below, which reports onLoadFailed and
                // still redraws.
                JsonArray jdata = jobj.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jdata != null) {
                    len = jdata.size();
                    for (int i = 0; i < len; i++) {
                        JsonObject jitem = jdata.get(i).getAsJsonObject();
                        CGoodsDay day = JsonEntityParser
                                .getInstance().parseGoodsDay(jitem, response.getRequestTag());
                        if (!isAddMoreKLine) {
                            this.dataList.add(day);
                        } else {
                            addmoreList.add(day);
                        }
                    }

                    if (addmoreList != null && addmoreList.size() > 0) {
                        boolean needAdd = true;
                        //相同时处理重复的问题
                        if (dataList.size() > 0 && addmoreList.size() == 1) {
                            // A page of exactly one bar whose time equals the current first bar is
                            // dropped; pages of several bars are prepended without a check.
                            String first = addmoreList.get(addmoreList.size() - 1).m_nTime;
                            String end = dataList.get(0).m_nTime;

                            if (first != null && end != null && first.equals(end)) {
                                needAdd = false;
                            }

                        }
                        if (needAdd) {
                            this.dataList.addAll(0, addmoreList);
                            // Shifting by the page size keeps the same bars on screen. For
                            // example, dataIndex 70 plus a 100-bar page gives 170, and the window
                            // 130 to 169 holds the bars that were shown before.
                            this.dataIndex += addmoreList.size();
                        }
                    }

                    if (loadDataStatusListener != null) {
                        loadDataStatusListener.onSuccess();
                    }

                } else {
                    if (loadDataStatusListener != null) {
                        loadDataStatusListener.onLoadFailed();
                    }

                }

                // After a fresh load, the window ends at the last bar.
                if (dataIndex == 0) {
                    dataIndex = dataList.size();
                }

                //jdata=null 和长度0 都无更多数据
                if (dataList != null && dataList.size() == 0) {
                    if (loadDataStatusListener != null) {
                        loadDataStatusListener.onLoadFailed();
                    }
                }


            } else {
                if (loadDataStatusListener != null) {
                    loadDataStatusListener.onLoadFailed();
                }
                AppLog.logErrorMessage("获取个券K线数据失败！" + jobj.get(AppUtils2.KEY_MESSAGE).getAsString(), true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if (loadDataStatusListener != null) {
                loadDataStatusListener.onLoadFailed();
            }
            AppLog.logError("获取个券K线数据失败！" + e.getMessage(), e, true);
        }
        // The redraw and the clearing of loading happen on every outcome, so a later left scroll
        // can fetch again even after a failure.
        Message message = new Message();
        message.what = 10001;
        refreshHandler.sendMessage(message);
        this.loading = false;
        if (null != dataList && 0 != dataList.size()) {
            // Listeners on the default EventBus receive the last bar of the list under
            // changeKlineSuccessEvent.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.changeKlineSuccessEvent, dataList.get(dataList.size() - 1)));
        }
    }

    public void onKLineFailed(VolleyError error) {
        AppLog.logNetworkError(error, "获取个券K线打点数据失败！", true);
        if (loadDataStatusListener != null) {
            loadDataStatusListener.onLoadFailed();
        }
        loading = false;
    }

    public void onRelationResponse(ConfirmRequest response) {
        String endDate = (String) response.getParam("endDate");
        try {
            JsonObject jobj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jobj)) {
                // The response object maps each date string to up, down and normal counts. A
                // missing key leaves the bar's existing value, and dates not in the map keep all
                // three values.
                JsonObject relations = jobj.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                Type type = new TypeToken<Map<String, Map<String, Integer>>>() {
                }.getType();
                Map<String, Map<String, Integer>> map = gson.fromJson(relations, type);
                for (int i = 0; i < dataList.size(); i++) {
                    String date = dataList.get(i).m_nTime;
                    if (map.containsKey(date)) {
                        if (map.get(date).containsKey("up")) {
                            dataList.get(i).m_nUpNum = map.get(date).get("up");
                        }
                        if (map.get(date).containsKey("down")) {
                            dataList.get(i).m_nDowmNum = map.get(date).get("down");
                        }

                        if (map.get(date).containsKey("normal")) {
                            dataList.get(i).m_nEqual = map.get(date).get("normal");
                        }

                    }
                    // Stops after the bar matching the end date sent with the request, mirroring
                    // the date list built in requestRelationCount.
                    if (dataList.get(i).m_nTime.equalsIgnoreCase(endDate)) {
                        break;
                    }
                }
            } else {
                AppLog.logErrorMessage("获取个券K线打点数据失败！" + jobj.get(AppUtils2.KEY_MESSAGE).getAsString(), true);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logError("获取个券K线打点数据失败！" + e.getMessage(), e, true);
        }
        // Runs even when parsing failed, so the one-time window adjustment then works from
        // whatever counts the bars already hold.
        adjustVisibleCount(dataList);
        Message message = new Message();
        message.what = 10001;
        refreshHandler.sendMessage(message);
    }

    /**
     * Neither redraws nor notifies loadDataStatusListener; it only logs and shows the
     * request-failed message.
     */
    public void onRelationFailed(VolleyError error) {
        AppLog.logNetworkError(error, "获取个券K线打点数据失败！", true);
        AppUtils2.showRequestFailed(getContext());
    }

    public void refreshChart() {
        if (chartArea == null) {
            chartArea = (CtrlKLineChartAreaWithHistogram) getChildAt(0);
        }

        // Storing the clamped end keeps dataIndex within the list size, which later drags depend
        // on.
        dataIndex = fillVisibleData(dataIndex);
        chartArea.setKLineData(visibleDataList);
        chartArea.invalidate();
        // Captured here so that onScrollLeft and onScrollRight can convert pixel deltas into bar
        // counts.
        chartWidth = chartArea.getWidth();
        chartArea.setSelsectRight(getAdjustText(exRight));
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructed the view, so
     * messages posted from response callbacks run refreshChart on that thread.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                refreshChart();
            }
        }
    };

    public void setOnTapUpListener(TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

    public interface TapUpListener {
        void onTapUp(String startDate, String selectedEndDate, boolean isCrossLine);
    }

    public void setOnPressedPointListener(PressedPointListener pressedListener) {
        this.pressedPointListener = pressedListener;
    }

    /**
     * Receives the pressed bar's values exactly as the chart area reports them.
     */
    public interface PressedPointListener {
        void onPressedPoint(String time, float open, float close, float high, float low, float preClose, float amount);
    }

    public interface LightTapUpCallback {
        void onLightTapUp();
    }

    public void setOnLoadDataStatusListener(LoadDataStatusListener loadDataStatusListener) {
        this.loadDataStatusListener = loadDataStatusListener;
    }
}
