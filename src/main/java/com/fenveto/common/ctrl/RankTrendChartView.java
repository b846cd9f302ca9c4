/*
 * Loads a ranking-trend series from the server and shows a sliding window of pageSize points of it
 * in a child chart area, with horizontal drags moving that window. requestData sends a Volley
 * request, and onDataLoaded either replaces allData or prepends a newly loaded page to it. It then
 * posts a refresh message, whose handler calls refreshChart; refreshChart cuts visibleData out of
 * allData through computeVisibleRange and finds the highest and lowest ratio. endPos, the
 * exclusive end index of the window, is shared by loading, scrolling and drawing, and
 * touchStartPos freezes it when a drag begins. Long-press and tap events go to the chart area, and
 * its callbacks are relayed to the listeners set here.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.common.entity.RankTrendInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;

public class RankTrendChartView extends CTrlPic {

    public interface RefreshCompleteCallback {
        void onRefreshComplete();
    }

    public interface GetDataNumberCallback {
        void onDataCountChanged(int count);
    }

    public interface PressedPointListener {
        void onPointPressed(String date, boolean isVisibleData);
    }

    public interface TapUpListener {
        void onPointTapped(String date, String ratio, boolean isVisibleData);
    }

    /**
     * Width of the visible window in points, and also the smallest endPos that computeVisibleRange
     * allows.
     */
    public int pageSize = 20;
    /**
     * Passed to the chart area again on every refresh.
     */
    public int pointType = 1;
    /**
     * X of the press that began the current drag; each move is measured from here rather than from
     * the previous move, so endPos is recomputed from touchStartPos each time.
     */
    public float touchDownX = 0.0f;
    /**
     * True prepends the next response to allData; false replaces allData and resets endPos. The
     * value travels with the request, so the response is handled in the mode that was active when
     * the request was sent.
     */
    public boolean addMoreData = true;
    /**
     * Tag of the latest request; requestData passes the old tag to
     * MeixApplication.removeFromStores before replacing it.
     */
    public String volleyTag = "volleyTag";
    public List<RankTrendInfo> allData = new LinkedList<>();
    /**
     * Copy of allData[startPos, endPos) rebuilt by computeVisibleRange; it is the only list handed
     * to the chart area.
     */
    public List<RankTrendInfo> visibleData = new LinkedList<>();
    public RankTrendInfo maxInfo = null;
    public RankTrendInfo minInfo = null;
    /**
     * Chart width in pixels from the last refresh; the scroll methods divide by it to turn a drag
     * distance into a number of points.
     */
    public int chartWidth;
    /**
     * Allows only one request at a time; onDataLoaded and onRequestError both clear it.
     */
    public boolean requesting = false;
    public long combId;
    public int rankType;
    public int indexType;
    /**
     * Evaluated once at field initialisation (60 with the default pageSize). It is sent negated as
     * the request count and is also the endPos threshold below which scrollLeft loads more data.
     */
    public int loadCount = pageSize * 3;
    /**
     * Set while a scroll-triggered load is running, so further drags redraw instead of starting
     * another load.
     */
    public boolean loadingMore = false;
    public String lastDate = "";
    public int touchStartPos = 0;
    /**
     * Exclusive end index into allData of the visible window.
     */
    public int endPos = 0;
    public String requestUrl;
    /**
     * canScrollRight is cleared when a drag reaches the end of allData, and canScrollLeft when
     * computeVisibleRange clamps the start to 0. Scrolling in one direction re-enables the other,
     * and requestData resets both.
     */
    public boolean canScrollRight = true;
    public boolean canScrollLeft = true;
    public RefreshCompleteCallback refreshCompleteCallback;
    public GetDataNumberCallback getDataNumberCallback;
    public RankTrendChartArea chartArea;
    public PressedPointListener pressedPointListener;
    public TapUpListener tapUpListener;
    /**
     * Read once, during construction, from the static activity instance, which must already be set
     * when this view is built.
     */
    public Gson gson = WYResearchActivity.instance.gson;


    public RankTrendChartView(Context context) {
        super(context);
    }

    public RankTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initChartListeners();
        // Keeps the progress bar drawn above the chart area.
        progressBar.bringToFront();
    }

    public final void initChartListeners() {
        // The chart area is found as child index 1 unless it has already been assigned.
        if (chartArea == null) {
            chartArea = (RankTrendChartArea) getChildAt(1);
        }
        if (chartArea != null) {
            chartArea.setCenterLine(3);
            chartArea.setOnPressedGetPointListener(new RankTrendChartArea.PressedGetPointListener() {
                @Override
                public void onPressedGetPoint(String date, boolean isVisibleData) {
                    if (pressedPointListener != null) {
                        pressedPointListener.onPointPressed(date, isVisibleData);
                    }
                }
            });
            chartArea.setOnTapUpListener(new RankTrendChartArea.TapUpListener() {
                @Override
                public void onTapUp(String date, String ratio, boolean isVisibleData) {
                    if (tapUpListener != null) {
                        tapUpListener.onPointTapped(date, ratio, isVisibleData);
                    }
                }
            });
        }
    }

    @Override
    public int getCheckPos() {
        // Returns -1 when there is no chart area.
        if (chartArea != null) {
            return chartArea.getCheckPos();
        }
        return -1;
    }

    @Override
    public void onPressStart(MotionEvent ev) {
        // Long presses are handled by the chart area instead. A normal press records its start,
        // and the current window end becomes the base that later drag offsets are applied to.
        if (!isLongPress) {
            touchDownX = ev.getX();
            touchStartPos = endPos;
        }
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        if (!isLongPress) {
            // A finger moving right (positive dX) calls scrollLeft, which lowers endPos; a finger
            // moving left calls scrollRight.
            float dX = ev.getX() - touchDownX;
            if (dX > 0) {
                scrollLeft(dX);
            } else if (dX < 0) {
                scrollRight(-dX);
            }
        }
    }

    @Override
    public void onLongPressDrag(MotionEvent ev) {
        // During a long-press drag, every move is sent to the chart area as a touch-down.
        if (chartArea != null) {
            chartArea.onTouchDown(ev);
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent ev) {
        if (chartArea != null) {
            chartArea.onTouchUp(ev);
        }
    }

    @Override
    public void onPressEnd(MotionEvent ev) {
        if (chartArea != null) {
            chartArea.onPressEnd(ev);
        }
    }

    /** Shows or hides the drawing area (the view keeps its loading logic either way). */
    public void setChartAreaVisible(boolean visible) {
        if (chartArea != null) {
            chartArea.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setGetDataNumaberCallback(GetDataNumberCallback callback) {
        getDataNumberCallback = callback;
    }

    public void setRefreshCompleteCallback(RefreshCompleteCallback callback) {
        refreshCompleteCallback = callback;
    }

    public void setOnPressedPointListener(PressedPointListener listener) {
        pressedPointListener = listener;
    }

    public void setOnTapUpListener(TapUpListener listener) {
        tapUpListener = listener;
    }

    /**
     * Redraws are posted to refreshHandler, so refreshChart runs on the looper the handler was created
     * on, after the current call returns.
     */
    public void sendRefreshMessage() {
        Message message = new Message();
        // Message code that refreshHandler answers; onDataLoaded posts the same code.
        message.what = 11002;
        refreshHandler.sendMessage(message);
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * view. It ignores every code except 11002.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11002) {
                refreshChart();
            }
        }
    };

    /**
     * combId -1 selects the average-position endpoint in requestData, and indexType -1 is then
     * never sent.
     */
    public void loadChart(int rankType, String date, int pullCallBack) {
        requestData(-1, rankType, -1, date, pullCallBack);
    }

    /**
     * pullCallBack 0 with data already loaded moves the window to the tail and reports completion
     * without a request, and 1 with data only redraws. Any other value, such as 2 from scrollLeft,
     * or an empty allData, goes to the network.
     */
    public void requestData(long combId, int rankType, int indexType, String date, int pullCallBack) {
        if (requesting) {
            return;
        }
        if (pullCallBack == 0) {
            if (allData.size() > 0) {
                // Puts the window at the tail: with 45 items and pageSize 20, visibleData becomes
                // items 25 to 44 and endPos becomes 45.
                endPos = computeVisibleRange(allData.size());
                // Called without a null check, so the callback must be set before requestData
                // runs.
                refreshCompleteCallback.onRefreshComplete();
                setProgressVisible(false);
                sendRefreshMessage();
                return;
            }
        } else if (pullCallBack == 1) {
            if (allData.size() > 0) {
                //绘图
                setProgressVisible(false);
                sendRefreshMessage();
                return;
            }
        }
        requesting = true;
        this.combId = combId;
        this.rankType = rankType;
        this.indexType = indexType;
        if (!addMoreData) {
            // In replace mode endPos starts from 0, so onDataLoaded moves it to the end of the
            // fresh data.
            endPos = 0;
        }
        canScrollRight = true;
        canScrollLeft = true;
        String tag = "volleyTag" + indexType;
        MeixApplication.removeFromStores(volleyTag);
        volleyTag = tag;
        String token = AppUtils2.token;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("token", token);
        // A real combId requests the combination's rank line with combId and indexType; -1
        // requests average trading positions and puts the chart area into average-position mode.
        if (combId != -1) {
            chartArea.setIsAvePosiView(false);
            paramMap.put("combId", combId);
            paramMap.put("indexType", indexType);
            requestUrl = "/simulationComb/getSimulationCombLineRank.do";
        } else {
            chartArea.setIsAvePosiView(true);
            requestUrl = "/simulationComb/getAverageTradingPosition.do";
        }
        paramMap.put("rankType", rankType);
        paramMap.put("date", date);
        // Sent negated: -60 with the default sizes.
        paramMap.put("count", -loadCount);
        Map<String, String> requestDataMap = new HashMap<>();
        // The whole parameter map is serialised to JSON and sent as a single form field.
        requestDataMap.put(AppUtils2.requestParamKey, gson.toJson(paramMap));
        final Map<String, Object> extraParamMap = new HashMap<>();
        // Read back in onDataLoaded through request.getParam.
        extraParamMap.put("isAddMoreData", addMoreData);
        RequestHelper.requestWithExtra(requestUrl, requestDataMap, extraParamMap, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onDataLoaded(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestError(error);
            }
        }, tag);
    }

    /**
     * Parses the data array of the response into RankTrendInfo items. In replace mode they go
     * straight into the cleared allData; in prepend mode they are collected in a separate list and
     * inserted at the front. A refresh is then posted, and the shared cleanup runs after success,
     * a server-side failure or a parse exception alike.
     */
    public void onDataLoaded(ConfirmRequest request) {
        boolean isAddMoreData = (boolean) request.getParam("isAddMoreData");
        List<RankTrendInfo> list = null;
        if (!isAddMoreData) {
            if (allData != null) {
                allData.clear();
            } else {
                allData = new LinkedList<>();
            }
        } else {
            list = new LinkedList<>();
        }
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(jsonObject)) {
                JsonArray data = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        JsonObject obj = (JsonObject) data.get(i);
                        RankTrendInfo info = JsonEntityParser.getInstance().parseRankTrend(obj, request.getRequestInfo());
                        if (!isAddMoreData) {
                            allData.add(info);
                        } else {
                            list.add(info);
                        }
                    }
                    boolean flag = true;
                    if (list != null) {
                        if (list.size() > 0) {
                            // A single loaded item whose date equals the current first item is not added again
                            if (allData.size() > 0 && list.size() == 1) {
                                String date1 = list.get(list.size() - 1).getDate();
                                String date2 = allData.get(0).getDate();
                                if (date1 != null && date2 != null && date1.equals(date2)) {
                                    flag = false;
                                }
                            }
                            if (flag) {
                                allData.addAll(0, list);
                                // Shifts the window by the number of prepended items so the same
                                // points stay on screen: endPos 30 with 60 new items becomes 90.
                                endPos += list.size();
                            }
                        }
                    }
                }
                // After a fresh load endPos is still 0, so the window is placed at the end of the
                // data.
                if (endPos == 0) {
                    endPos = allData.size();
                }
                Message msg = new Message();
                msg.what = 11002;
                refreshHandler.sendMessage(msg);
            } else {
                AppLog.logErrorMessage("排名趋势图数据获取失败！" + jsonObject.get(AppUtils2.messageKey).getAsString(), true);
            }
        } catch (Exception e) {
            AppLog.logError("排名趋势图数据获取失败！" + e.getMessage(), e, true);
        }
        // Clears both loading flags so the next drag or reload can request again. Both callbacks
        // are called without null checks.
        setProgressVisible(false);
        loadingMore = false;
        requesting = false;
        refreshCompleteCallback.onRefreshComplete();
        // Reports the new size of allData; onRequestError reports -1 instead.
        getDataNumberCallback.onDataCountChanged(allData.size());

    }

    public void onRequestError(VolleyError error) {
        AppLog.logNetworkError(error, "排名趋势图数据获取失败！", true);
        // Unlike a server-side failure, a network error is also passed to
        // AppUtils2.handleRequestError with this view's context.
        AppUtils2.handleRequestError(getContext());
        setProgressVisible(false);
        loadingMore = false;
        requesting = false;
        refreshCompleteCallback.onRefreshComplete();
        getDataNumberCallback.onDataCountChanged(-1);
    }

    /**
     * 数据显示逻辑：endPos最小为pageSize且所有数据不够显示一页时全部显示
     */
    //横坐标是要重新计算的
    public void refreshChart() {
        // This fallback looks the chart area up as child index 0.
        if (chartArea == null) {
            chartArea = (RankTrendChartArea) getChildAt(0);
        }
        // Re-clamps endPos and rebuilds visibleData, then finds the highest and lowest ratio in
        // one linear pass. With an empty window, maxInfo and minInfo keep their previous values.
        endPos = computeVisibleRange(endPos);
        for (int j = 0; j < visibleData.size(); j++) {
            RankTrendInfo info = visibleData.get(j);
            if (j == 0) {
                maxInfo = info;
                minInfo = info;
            }
            if (info.getRatio() > maxInfo.getRatio()) {
                maxInfo = info;
            }
            if (info.getRatio() < minInfo.getRatio()) minInfo = info;
        }
        chartArea.setData(visibleData, maxInfo, minInfo);
        chartArea.setPointType(pointType);
        chartArea.invalidate();
        // Stored for converting the next drag distance.
        chartWidth = chartArea.getWidth();
    }

    /**
     * Builds visibleData as allData[endPosMax - pageSize, endPosMax) and returns the end it used.
     * When the start would be negative, the window is pinned to 0..pageSize and left scrolling is
     * disabled. For example, with endPosMax 12, pageSize 20 and 15 items, the start becomes 0, the
     * end 20 is cut to 15, and 15 is returned.
     */
    public final int computeVisibleRange(int endPosMax) {
        int endPos = endPosMax;
        int startPos = endPos - pageSize;
        if (startPos < 0) {
            startPos = 0;
            endPos = pageSize;
            canScrollLeft = false;
        }
        int size = allData.size();
        if (endPos > size) {
            endPos = size;
        }
        visibleData.clear();
        for (int i = startPos; i < endPos; i++)
            visibleData.add(allData.get(i));
        return endPos;
    }

    /**
     * Converts the drag to points as pageSize * dX / chartWidth: with a 400 px chart, a 100 px
     * drag moves back 5 points. When endPos falls below loadCount and no load is running, it
     * requests another page around the first item's date instead of redrawing, and the redraw
     * follows the response.
     */
    public final void scrollLeft(float dX) {
        if (!canScrollLeft) {
            return;
        }
        canScrollRight = true;
        int endPosTemp = (int) (pageSize * dX / chartWidth);
        this.endPos = touchStartPos - endPosTemp;
        if (endPos < loadCount && !loadingMore) {
            // With no data there is no first date to request around, so it only redraws.
            if (allData == null || allData.size() <= 0) {
                refreshChart();
                return;
            }
            lastDate = allData.get(0).getDate();
            addMoreData = true;
            if (!loadingMore) {
                loadingMore = true;
                requestData(combId, rankType, indexType, lastDate, 2);//向右拖动请求更多数据
            }
        } else {
            refreshChart();
        }
    }

    /**
     * Moves endPos forward from touchStartPos. For example, touchStartPos 40 and a 200 px drag on
     * a 400 px chart give 50; with 45 items it is clamped to 45, and right scrolling stops until
     * the next left scroll.
     */
    public final void scrollRight(float dX) {
        if (!canScrollRight) {
            return;
        }
        canScrollLeft = true;
        int endPosTemp = (int) (pageSize * dX / chartWidth);
        this.endPos = touchStartPos + endPosTemp;
        if (allData != null) {
            int size = allData.size();
            if (endPos > size) {
                endPos = size;
                canScrollRight = false;
            }
            refreshChart();
        }
    }
}
