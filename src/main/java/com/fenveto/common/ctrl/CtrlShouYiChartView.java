/*
 * Drives a two-line yield chart. It requests yield series from the server and turns the market,
 * hs300 and optional optimized arrays into StockGroupTwoLineData points. A chosen list is handed
 * to the child CtrlDoubleLineChartArea, which draws it. Results are cached per showType in the
 * typeN lists, with matching loaded flags, so requestByType can switch ranges without a new
 * request. Summary values from each response go to ShouYiDataListener, and a separate marker
 * request fills dynamicInfoList as the chart's point data. Redraws are posted to refreshHandler as
 * message 11001 or 11002 rather than run inline, and touch callbacks are forwarded to the chart
 * area.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CommunityDynamicInfo;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.StockGroupTwoLineData;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CtrlShouYiChartView extends CTrlPic {
    /**
     * One Gson instance serves two jobs: it serializes request parameter maps into the single JSON
     * string the server reads, and it parses every response body into a JsonObject.
     */
    public Gson gson = new Gson();
    /**
     * Width of the window that clipPointIndex keeps around pointIndex. It also seeds pageSize,
     * which starts at 50 * 2 = 100.
     */
    public int defaultPageSize = 50;
    /**
     * Set by every load method and sent with the yield request and both marker requests. Marker
     * requests read it from this field, not from a parameter, so it must be set before they run.
     */
    public long combId;
    public int industryCode;
    public String createdTime;
    /**
     * Drawn instead of displayDataList only when refreshChart gets true, which happens for message
     * 11002.
     */
    public List<StockGroupTwoLineData> allDataList = new ArrayList<>();
    //用来判断是全量请求还是增量
    public boolean isAddMoreData;
    /**
     * Pushed to chartArea.setShouYiPointType on every refresh. setShouYiType changes it and
     * schedules a redraw, while requestByType takes a parameter of the same name without touching
     * this field.
     */
    public int shouYiType = 0;
    public int pointType;
    /**
     * The child that does the drawing. bindChartArea looks it up by id after inflation, and
     * refreshChart falls back to getChildAt(1). setIsHorScreen, setIsNeedDrawCheck and
     * setOnGetHS300StrListener call it without a null check, so they need it bound first.
     */
    public CtrlDoubleLineChartArea chartArea;
    /**
     * Cleared when a yield or author-trend request answers or fails.
     */
    public boolean isLoading;
    /**
     * The current range selector. It picks which typeN list and loaded flag a result belongs to,
     * and mapRangeType turns it into the range sent with marker requests. requestYieldData sends
     * it unmapped as type.
     */
    public int showType;
    public int pageSize = defaultPageSize * 2;
    /**
     * Paging cursor for incremental loads. In incremental mode requestYieldData returns before
     * sending anything when this is empty or "0".
     */
    public String endDate = "";
    /**
     * Zero means no position yet. The parse methods then set it to the new list size, for example
     * 120 for a 120-point list, and clipPointIndex clamps it on every refresh.
     */
    public int pointIndex = 0;
    /**
     * Sent as innerCode by requestStockOrderList.
     */
    public int innerCode;
    /**
     * Shared by requestTrendList and requestStockOrderList, so a second marker request is dropped,
     * not queued, while either one is in flight. Both success and error callbacks clear it.
     */
    public boolean isRequesting;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view. Message 11001 redraws displayDataList and 11002 redraws allDataList; any
     * other code is ignored.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11001:
                    refreshChart(false);
                    break;
                case 11002:
                    refreshChart(true);
                    break;
            }
        }
    };

    /**
     * Fired by onTap only when the device is not in landscape.
     */
    public interface LightTapUpListener {
        void onLightTapUp();
    }

    /**
     * requestByType calls onLoadStart just before starting a network load. The yield and
     * author-trend callbacks call onSuccess or onLoadError. onSuccess follows any HTTP response,
     * even one whose body reports failure, because it runs after parsing whatever came back.
     */
    public interface LoadStatusListener {
        void onLoadStart();

        void onSuccess();

        void onLoadError();
    }

    /**
     * Receives the summary values parsed from a yield or author-trend response. Each method is
     * called only when its field is present and not JSON null, so an absent value produces no call
     * at all.
     */
    public interface ShouYiDataListener {
        void onCombYield(float combYield);

        void onCombExcessYield(float combExessYield);

        void onBenchmarkYield(float benchMarkYield);

        void onOptimizedExcessYield(float optimizedExcessYield);

        /**
         * combRank defaults to 0 when missing, but the call happens only when totalRank is
         * present.
         */
        void onTotalRank(int combRank, int totalRank);

        /**
         * Same pairing as onTotalRank: combIndustryRank defaults to 0, and the call depends on
         * totalIndustryRank being present.
         */
        void onIndustryRank(int combIndustryRank, int totalIndustryRank);

        void onExcessYieldName(String combExessYieldName);

        /**
         * Called only from parseCombTrendResponse. A combId of 0 comes with an empty name; a
         * nonzero id is reported only when combName is also present.
         */
        void onCombName(long combId, String combName);
    }

    /**
     * Relayed from the chart area's own tap-up callback, which bindChartArea registers.
     */
    public interface TapUpListener {
        void onTapUp(String shouyiStr, String dateText, boolean shouldListLeft);
    }

    /**
     * Relayed from the chart area. The boolean is whatever the chart area passes as its
     * horizontal-screen flag.
     */
    public interface PressedPointListener {
        void onPressedPoint(StockGroupTwoLineData twoLineDatas, boolean isShouYiChartAreaRight);
    }

    public void setGroupDataListener(GroupDataListener groupDataListener) {
    }

    public interface GroupDataListener {
    }

    /**
     * Per-range caches. showType 1, 2, 3, 4, 5 and 10 file into type1, type2, type3, type4, type5
     * and type10 respectively. The parse methods replace a list wholesale rather than appending to
     * it.
     */
    public List<StockGroupTwoLineData> type3DataList = new LinkedList<>();
    public List<StockGroupTwoLineData> type4DataList = new LinkedList<>();
    public List<StockGroupTwoLineData> type5DataList = new LinkedList<>();
    public List<StockGroupTwoLineData> type1DataList = new LinkedList<>();
    public List<StockGroupTwoLineData> type2DataList = new LinkedList<>();
    public List<StockGroupTwoLineData> type10DataList = new LinkedList<>();
    /**
     * Flag names do not match ranges one for one. setTypeFlags and requestByType tie showType 3 to
     * loadedType5 and showType 5 to loadedType5Flag, while 1, 2, 4 and 10 use their own-numbered
     * flags.
     */
    public boolean loadedType5 = false;
    public boolean loadedType4 = false;
    public boolean loadedType5Flag = false;
    public boolean loadedType1 = false;
    public boolean loadedType2 = false;
    public boolean loadedType10 = false;
    public Context context;
    public LoadStatusListener loadStatusListener;
    /**
     * The list drawn by default. Parse methods and requestByType assign a list reference here
     * rather than copying, so it is the same object as one of the typeN caches.
     */
    public List<StockGroupTwoLineData> displayDataList = new ArrayList<>();
    /**
     * Rebuilt from displayDataList by clipPointIndex on every refresh.
     */
    public List<StockGroupTwoLineData> visibleDataList = new LinkedList<>();
    /**
     * Marker items passed to chartArea.setPointData, at most three. It is created on first use and
     * cleared before each successful marker parse, so old markers do not survive a new response.
     */
    public ArrayList<CommunityDynamicInfo> dynamicInfoList;
    /**
     * Updated only when a response carries marketName. If the response lacks it, this field keeps
     * its earlier value, while the new items get an empty string.
     */
    public String marketName;
    public String hs300Name;
    /**
     * Unlike the names, both flags fall back to 0 when a response lacks them. optimizedFlag 1
     * makes the parsers read the optimized series as a third input.
     */
    public int optimalIndicatorsFlag = 0;
    public int optimizedFlag = 0;
    /**
     * Kept from the previous response when a new one lacks optimizedName.
     */
    public String optimizedName;
    public LightTapUpListener lightTapUpListener;
    public ShouYiDataListener shouYiDataListener;
    public TapUpListener tapUpListener;
    public PressedPointListener pressedPointListener;

    /**
     * Both constructors keep the context, which is used for the landscape check in onTap and for
     * resource and network-error text.
     */
    public CtrlShouYiChartView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
    }

    public CtrlShouYiChartView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onPressStart(MotionEvent ev) {
        if (!isLongPress) {
            ev.getX();
        }
    }

    /**
     * Delegates to the chart area; returns -1 when no chart area is bound.
     */
    @Override
    public int getCheckPos() {
        if (chartArea != null) {
            return chartArea.getCheckPos();
        } else {
            return -1;
        }
    }

    /**
     * After the base tap handling, only portrait mode notifies lightTapUpListener; landscape adds
     * nothing.
     */
    @Override
    public void onTap(MotionEvent ev) {
        super.onTap(ev);
        if (AppUtils.isLandscape(context)) {

        } else {
            if (lightTapUpListener != null)
                lightTapUpListener.onLightTapUp();
        }
    }

    /**
     * Binding waits until inflation is finished because findViewById can only find the chart child
     * once it exists.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindChartArea();
    }

    /**
     * A touch-down moves the chart's checked position to the touch point.
     */
    @Override
    public void handleDown(MotionEvent ev) {
        if (chartArea != null) {
            chartArea.updateCheckPos(ev);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event) {
    }

    /**
     * Every drag step after a long press is sent to the chart area as a fresh touch-down, so its
     * checked point follows the finger. The release goes to onTouchUp.
     */
    @Override
    public void onLongPressDrag(MotionEvent end) {
        if (chartArea != null) {
            chartArea.onTouchDown(end);
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent end) {
        if (chartArea != null) {
            chartArea.onTouchUp(end);
        }
    }

    /**
     * Must be set before requestStockOrderList runs, since that request reads the field.
     * loadWithInfoAndInnerCode sets it as well.
     */
    public void setInnerCode(int t) {
        innerCode = t;
    }

    public void setIsHorScreen(boolean value) {
        chartArea.setIsHorScreen(value);
    }

    public void setIsNeedDrawCheck(boolean value) {
        chartArea.setIsNeedDrawCheck(value);
    }

    public void setLightTapUpCallback(LightTapUpListener lightTapUpListener) {
        this.lightTapUpListener = lightTapUpListener;
    }

    /**
     * 收益率数据获取成功之后,收益率结果回调给使用者
     *
     * @param shouYiDataListener 接口对象
     */
    public void setOnGetDataSuccessListener(ShouYiDataListener shouYiDataListener) {
        this.shouYiDataListener = shouYiDataListener;
    }

    public void setOnGetHS300StrListener(CtrlDoubleLineChartArea.HS300StrListener listener) {
        chartArea.setOnGetHS300StrListener(listener);
    }

    public void setOnLoadDataStatusListener(LoadStatusListener loadStatusListener) {
        this.loadStatusListener = loadStatusListener;
    }

    public void setOnPressedPointListener(PressedPointListener pressedPointListener) {
        this.pressedPointListener = pressedPointListener;
    }

    public void setOnTapUpListener(TapUpListener tapUpListener) {
        this.tapUpListener = tapUpListener;
    }

    /**
     * The redraw is posted as 11001 rather than drawn here, so it runs later on the handler's
     * looper and shows displayDataList with the new type.
     */
    public void setShouYiType(int type) {
        this.shouYiType = type;
        Message message = new Message();
        message.what = 11001;
        refreshHandler.sendMessage(message);
    }

    /**
     * After the base class applies the scale, the chart is redrawn from displayDataList.
     */
    @Override
    public void onScaleChange(float scaleFactory, float x, float y) {
        super.onScaleChange(scaleFactory, x, y);
        refreshChart(false);
    }

    /**
     * Looks the chart up by id only when it is not already set, then registers the two relays on
     * every call. The relays read pressedPointListener and tapUpListener when an event fires, so
     * those setters work whether called before or after binding.
     */
    public final void bindChartArea() {
        if (chartArea == null) {
            chartArea = (CtrlDoubleLineChartArea) findViewById(R.id.zhz_shouyi_chart);
        }
        if (chartArea != null) {
            chartArea.setCenterLine(3);
            chartArea.setOnPressedGetPointListener(new CtrlDoubleLineChartArea.PressedPointListener() {
                @Override
                public void onPressedPoint(StockGroupTwoLineData twoLineDatas, boolean isHorScreen) {
                    if (pressedPointListener != null) {
                        pressedPointListener.onPressedPoint(twoLineDatas, isHorScreen);
                    }
                }
            });
            chartArea.setOnTapUpListener(new CtrlDoubleLineChartArea.TapUpListener() {
                @Override
                public void onTapUp(String shouyiStr, String dateText, boolean shouldListLeft) {
                    if (tapUpListener != null) {
                        tapUpListener.onTapUp(shouyiStr, dateText, shouldListLeft);
                    }
                }
            });
        }
    }

    /**
     * Loads with showType 0. That value falls to the default branch of every switch, so the result
     * is filed in no cache, sets no loaded flag, and mapRangeType(0) sends range 0.
     */
    public void showCombInfo(GroupDetailNewInfo groupDetailNewInfo, int pointType) {
        loadWithInfo(groupDetailNewInfo, pointType, 0);

    }

    /**
     * After this, requestByType treats every range as unloaded and refetches it. The cached lists
     * stay in memory until a new response replaces them.
     */
    public void resetTypeFlags() {
        loadedType5 = false;
        this.loadedType4 = false;
        this.loadedType5Flag = false;
        this.loadedType1 = false;
        this.loadedType2 = false;
        this.loadedType10 = false;
    }
    /**
     * 设置图表数据
     *
     * @param groupDetailNewInfo
     * @param pointType
     */
    public void loadWithInfo(GroupDetailNewInfo groupDetailNewInfo, int pointType, int showType) {
        if (groupDetailNewInfo == null) {
            return;
        }
        this.pointType = pointType;
        this.showType = showType;
        combId = groupDetailNewInfo.getCombId();
        // -1 unless the info's follow flag is 1, in which case the logged-in user's id is used.
        long followId = -1;
        if (groupDetailNewInfo.getFollowFlag() == 1) {
            followId = AppUtils2.userInfo.getUserID();
        }
        this.createdTime = groupDetailNewInfo.getCreatedTime();
        industryCode = groupDetailNewInfo.getIndustryCode();
        // Despite their names, this local endDate holds the creation time and the local
        // createdTime holds today's formatted date. They fill the endDate and nowDate parameters,
        // not the fields of the same names.
        String endDate = groupDetailNewInfo.getCreatedTime();
        String createdTime = DateUtils.formatDate(DateUtils.now());

        // The yield request and the marker request are independent and asynchronous. Whichever
        // answers first posts a redraw, and the other posts another when it arrives.
        requestYieldData(combId, pageSize, followId, this.createdTime, endDate, createdTime, industryCode,showType);
        // Every branch passes dataType 3. showType still reaches the marker request through
        // mapRangeType inside requestTrendList.
        switch (showType) {
            case 3:
                requestTrendList(3);
                break;
            case 4:
                requestTrendList(3);
                break;
            case 5:
                requestTrendList(3);
                break;
            default:
                requestTrendList(3);
                break;
        }
    }

    /**
     * 设置图表数据，同时按innerCode请求调仓打点数据
     *
     * @param groupDetailNewInfo
     * @param pointType
     */
    public void loadWithInfoAndInnerCode(GroupDetailNewInfo groupDetailNewInfo, int pointType, int showType, int innerCode) {
        if (groupDetailNewInfo == null) {
            return;
        }
        this.innerCode = innerCode;
        this.pointType = pointType;
        this.showType = showType;
        combId = groupDetailNewInfo.getCombId();
        long followId = -1;
        if (groupDetailNewInfo.getFollowFlag() == 1) {
            followId = AppUtils2.userInfo.getUserID();
        }
        this.createdTime = groupDetailNewInfo.getCreatedTime();
        industryCode = groupDetailNewInfo.getIndustryCode();
        String endDate = groupDetailNewInfo.getCreatedTime();
        String createdTime = DateUtils.formatDate(DateUtils.now());

        requestYieldData(combId, pageSize, followId, this.createdTime, endDate, createdTime, industryCode,showType);
        requestStockOrderList();
    }

    /**
     * 刷新图表
     *
     * @param justLanscape true则渲染allDataList，否则渲染displayDataList
     */
    public void refreshChart(boolean justLanscape) {
        // Falls back to the second child when binding by id did not set the chart area.
        if (chartArea == null) {
            chartArea = (CtrlDoubleLineChartArea) getChildAt(1);
        }
        // Clamps pointIndex and rebuilds visibleDataList from displayDataList even when
        // allDataList is the one being drawn.
        pointIndex = clipPointIndex(pointIndex);
        chartArea.setStockGroupTwoLineData(justLanscape ? allDataList : displayDataList);
        // All display settings are pushed on every refresh, so values changed by a parse reach the
        // chart at its next redraw without separate calls.
        chartArea.setShouYiPointType(shouYiType);
        chartArea.setPointType(pointType);
        chartArea.setMflag(optimalIndicatorsFlag);
        chartArea.setOptimizedFlag(optimizedFlag);
        chartArea.setOptimizedName(optimizedName);

        chartArea.setHs300Name(hs300Name);
        chartArea.setMarketName(marketName);
        // invalidate only schedules a draw; the chart draws later with the state set above.
        chartArea.invalidate();
        int screenWidth = chartArea.getWidth();
    }

    /**
     * @param innerCode 传4，转成2
     * @return 请求组合收益率需要的type
     */
    public final int mapRangeType(int innerCode) {
        int type = 0;
        if (innerCode == 1) {
            type = 3;
        } else if (innerCode == 2) {
            type = 0;
        } else if (innerCode == 3) {
            type = 1;
        } else if (innerCode == 4) {
            type = 2;
        }
        return type;
    }

    /**
     * Fetches marker items for combId. The tag marks them as not orders, so parseTrendListResponse
     * leaves them unflagged.
     */
    public void requestTrendList(int dataType) {
        // Returns silently while any marker request is pending; the caller gets no callback for
        // the dropped call.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("searchType", 2);
        params.put("dataId", combId);
        params.put("showNum", 3);
        params.put("compareId", 0);
        params.put("dataType", dataType);
        // Example: showType 4 sends range 2, while showType 10 sends range 0.
        params.put("range", mapRangeType(showType));

        Map<String, String> param = new HashMap<>();
        // The server reads the whole parameter map as one JSON string stored under
        // AppUtils2.PARAM_KEY.
        param.put(AppUtils2.PARAM_KEY, gson.toJson(params));

        Map<String, Object> tag = new HashMap<>();
        // The tag comes back through response.getParam, which tells the shared parser which
        // endpoint answered.
        tag.put("isOrder", false);

        RequestHelper.requestSimple("/user/getTrendList.do", param, tag, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseTrendListResponse(response);
                isRequesting = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
                isRequesting = false;
            }
        });
    }

    /**
     * Shares the isRequesting guard with requestTrendList, so a pending trend-list request blocks
     * this one and vice versa. The mapped range is sent under the key type here, not range.
     */
    public void requestStockOrderList() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("innerCode", innerCode);
        params.put("combId", combId);
        params.put("showNum", 3);
        params.put("type", mapRangeType(showType));


        Map<String, String> param = new HashMap<>();
        param.put(AppUtils2.PARAM_KEY, gson.toJson(params));

        Map<String, Object> tag = new HashMap<>();
        // true makes parseTrendListResponse call setOrder(true) on every parsed marker.
        tag.put("isOrder", true);

        RequestHelper.requestSimple("/simulationComb/getStockOrderList.do", param, tag, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseTrendListResponse(response);
                isRequesting = false;

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error);
                isRequesting = false;
            }
        });
    }
    /**
     * 从displayDataList中截取可见数据放到visibleDataList
     *
     * @param centerLineX 当前点位索引
     * @return 裁剪后的点位索引
     */
    public final int clipPointIndex(int centerLineX) {
        int keyIndex = centerLineX - defaultPageSize;
        if (keyIndex < 0) {
            keyIndex = 0;
            centerLineX = defaultPageSize;
        }
        int dataSize = displayDataList.size();
        if (centerLineX > dataSize) {
            centerLineX = dataSize;
        }
        visibleDataList.clear();
        for (int i = keyIndex; i < displayDataList.size(); i++) {
            visibleDataList.add(displayDataList.get(i));
        }
        return centerLineX;
    }

    /**
     * Marker failures are only logged: no progress change, no loaded flag, no listener call.
     */
    public void showRequestError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getNetworkErrorText(context), true);
    }

    /**
     * 解析接口返回的数据
     *
     * @param response 接口返回的数据
     */
    public void parseYieldResponse(ConfirmRequest response) {
        long combId = (long) response.getParam("combId");
        boolean isAddMoreData = (boolean) response.getParam("isAddMoreData");
        String endDate = (String) response.getParam("endDate");
        // The range the request was sent for, taken from the tag. Unlike the current field, it
        // cannot have changed while the request was in flight.
        int requestShowType = (int) response.getParam("showType");
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // On a failure status, the current showType is marked unloaded and the server's
            // message is logged.
            if (AppUtils2.isSuccess(object)) {
                JsonObject data = object.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    // All three arrays must be present and not JSON null, even when optimizedFlag
                    // is 0. Otherwise the call throws, and the catch below marks the range
                    // unloaded.
                    JsonArray jsonArrayMarketData = data.get("market").getAsJsonArray();
                    JsonArray jsonArrayHS300Data = data.get("hs300").getAsJsonArray();
                    JsonArray jsonArrayOptimizedData = data.get("optimizedExcessYieldList").getAsJsonArray();
                    String marketName;
                    // The field changes only when the response has a name. The local falls back to
                    // an empty string so each point still gets a value.
                    if (data.has("marketName") && !data.get("marketName").isJsonNull()) {
                        marketName = data.get("marketName").getAsString();
                        this.marketName = marketName;
                    } else {
                        marketName = "";
                    }
                    String hs300Name;
                    if (data.has("hs300Name") && !data.get("hs300Name").isJsonNull()) {
                        hs300Name = data.get("hs300Name").getAsString();
                        this.hs300Name = hs300Name;
                    } else {
                        hs300Name = "";
                    }
                    if (data.has("optimalIndicatorsShowFlag") && !data.get("optimalIndicatorsShowFlag").isJsonNull()) {
                        optimalIndicatorsFlag = data.get("optimalIndicatorsShowFlag").getAsInt();
                    } else {
                        optimalIndicatorsFlag = 0;
                    }
                    if (data.has("optimizedShowFlag") && !data.get("optimizedShowFlag").isJsonNull()) {
                        optimizedFlag = data.get("optimizedShowFlag").getAsInt();
                    } else {
                        optimizedFlag = 0;
                    }
                    if (data.has("optimizedName") && !data.get("optimizedName").isJsonNull()) {
                        optimizedName = data.get("optimizedName").getAsString();
                    }
                    // Each summary value is forwarded only when present, so a listener keeps
                    // showing its old value for any field the response omits.
                    if (data.has("combExessYield") && !data.get("combExessYield").isJsonNull()) {
                        float combExessYield = data.get("combExessYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onCombExcessYield(combExessYield);
                        }
                    }
                    if (data.has("combYield") && !data.get("combYield").isJsonNull()) {
                        float combYield = data.get("combYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onCombYield(combYield);
                        }
                    }
                    if (data.has("benchMarkYield") && !data.get("benchMarkYield").isJsonNull()) {
                        float benchMarkYield = data.get("benchMarkYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onBenchmarkYield(benchMarkYield);
                        }
                    }
                    if (data.has("optimizedExcessYield") && !data.get("optimizedExcessYield").isJsonNull()) {
                        float optimizedExcessYield = data.get("optimizedExcessYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onOptimizedExcessYield(optimizedExcessYield);
                        }
                    }
                    int combRank = 0;
                    if (data.has("combRank") && !data.get("combRank").isJsonNull()) {
                        combRank = data.get("combRank").getAsInt();
                    }
                    if (data.has("totalRank") && !data.get("totalRank").isJsonNull()) {
                        int totalRank = data.get("totalRank").getAsInt();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onTotalRank(combRank, totalRank);
                        }
                    }
                    int combIndustryRank = 0;
                    if (data.has("combIndustryRank") && !data.get("combIndustryRank").isJsonNull()) {
                        combIndustryRank = data.get("combIndustryRank").getAsInt();
                    }
                    if (data.has("totalIndustryRank") && !data.get("totalIndustryRank").isJsonNull()) {
                        int totalIndustryRank = data.get("totalIndustryRank").getAsInt();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onIndustryRank(combIndustryRank, totalIndustryRank);
                        }
                    }
                    if (data.has("combExessYieldName") && !data.get("combExessYieldName").isJsonNull()) {
                        String combExessYieldName = data.get("combExessYieldName").getAsString();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onExcessYieldName(combExessYieldName);
                        }
                    }
                    List<StockGroupTwoLineData> dataList = new ArrayList<>();
                    // Point i pairs market[i] with hs300[i], plus optimized[i] when that array is
                    // long enough. For 5 market and 3 optimized entries, points 3 and 4 get null.
                    // The market array sets the count, so a shorter hs300 array throws into the
                    // catch.
                    if (optimizedFlag == 1) {
                        if (jsonArrayMarketData != null && jsonArrayHS300Data != null && jsonArrayOptimizedData != null) {
                            JsonObject market_item;
                            JsonObject hs300_item;
                            JsonObject optimized_item;
                            StockGroupTwoLineData item;
                            for (int i = 0; i < jsonArrayMarketData.size(); i++) {
                                market_item = jsonArrayMarketData.get(i).getAsJsonObject();
                                hs300_item = jsonArrayHS300Data.get(i).getAsJsonObject();
                                optimized_item = jsonArrayOptimizedData.size() > i ? jsonArrayOptimizedData.get(i).getAsJsonObject() : null;
                                // response has already been dereferenced above, so the request URL
                                // is what gets passed here.
                                item = JsonEntityParser.getInstance().parseGroupYieldRates(market_item,
                                        hs300_item, optimized_item, response != null ? response.getRequestUrl() : "");
                                // Every point carries both names, empty when the response lacked
                                // them.
                                item.marketName = marketName;
                                item.hs300Name = hs300Name;
                                dataList.add(item);
                            }
                        }
                    } else {
                        if (jsonArrayMarketData != null && jsonArrayHS300Data != null) {
                            JsonObject market_item;
                            JsonObject hs300_item;
                            StockGroupTwoLineData item;
                            for (int i = 0; i < jsonArrayMarketData.size(); i++) {
                                market_item = jsonArrayMarketData.get(i).getAsJsonObject();
                                hs300_item = jsonArrayHS300Data.get(i).getAsJsonObject();
                                item = JsonEntityParser.getInstance().parseGroupYieldRates(market_item,
                                        hs300_item, null, response != null ? response.getRequestUrl() : "");
                                item.marketName = marketName;
                                item.hs300Name = hs300Name;
                                dataList.add(item);
                            }
                        }
                    }
                    // The list is filed under showType as it was when the request was sent.
                    switch (requestShowType) {
                        case 1:
                            type1DataList = dataList;
                            break;
                        case 2:
                            type2DataList = dataList;
                            break;
                        case 3:
                            type3DataList = dataList;
                            break;
                        case 4:
                            type4DataList = dataList;
                            break;
                        case 5:
                            type5DataList = dataList;
                            break;
                        case 10:
                            type10DataList = dataList;
                            break;
                        default:
                            break;
                    }
                    // A late answer for a range the user has since left only fills that range's
                    // cache. Its loaded flag is not set, so requestByType will request that range
                    // again.
                    if (requestShowType == showType) {
                    this.displayDataList = dataList;
                    // The first data for an unpositioned chart puts the position at the last
                    // point; for example, 80 points gives pointIndex 80.
                    if (pointIndex == 0 && dataList.size() > 0) {
                        pointIndex = dataList.size();
                    }
                    setTypeFlags(true);
                    // The redraw is posted to refreshHandler, not called directly, so it runs after the
                    // current callback finishes, on the handler's thread.
                    Message message = new Message();
                    message.what = 11001;
                    refreshHandler.sendMessage(message);
                    }
                }
            } else {
                // The flag is cleared for the current showType, which may differ from the range
                // this request was sent for.
                setTypeFlags(false);
                AppLog.logErrorMessage("组合折线图数据获取失败！" + object.get(AppUtils2.MESSAGE_KEY).getAsString(), true);
            }
        } catch (Exception e) {
            setTypeFlags(false);
            AppLog.logError("组合折线图数据获取失败！" + e.getMessage(), e, true);
        }
        // Hides the progress indicator shown by requestYieldData, including after failure or an
        // exception.
        setProgressVisible(false);
    }

    /**
     * Differs from parseYieldResponse in three ways. Missing arrays are tolerated and yield an
     * empty list. The comb name is reported. With no tag to read, the result is filed under the
     * current showType and always becomes the displayed list.
     */
    public void parseCombTrendResponse(ConfirmRequest response) {
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonObject data = object.get(AppUtils2.DATA_KEY).getAsJsonObject();
                if (data != null) {
                    JsonArray jsonArrayMarketData = null;
                    if (data.has("market") && !data.get("market").isJsonNull()) {
                        jsonArrayMarketData = data.get("market").getAsJsonArray();
                    }
                    JsonArray jsonArrayHS300Data = null;
                    if (data.has("hs300") && !data.get("hs300").isJsonNull()) {
                        jsonArrayHS300Data = data.get("hs300").getAsJsonArray();
                    }
                    JsonArray jsonArrayOptimizedData = null;
                    if (data.has("optimizedExcessYieldList") && !data.get("optimizedExcessYieldList").isJsonNull()) {
                        jsonArrayOptimizedData = data.get("optimizedExcessYieldList").getAsJsonArray();
                    }
                    // combId 0 reports an empty name; a nonzero id is reported only when combName
                    // is also present.
                    if (data.has("combId") && !data.get("combId").isJsonNull()) {
                        long combId = data.get("combId").getAsLong();
                        if (combId == 0) {
                            if (shouYiDataListener != null) {
                                shouYiDataListener.onCombName(combId, "");
                            }
                        } else {
                            if (data.has("combName") && !data.get("combName").isJsonNull()) {
                                String combName = data.get("combName").getAsString();
                                if (shouYiDataListener != null) {
                                    shouYiDataListener.onCombName(combId, combName);
                                }
                            }
                        }
                    }
                    String marketName;
                    if (data.has("marketName") && !data.get("marketName").isJsonNull()) {
                        marketName = data.get("marketName").getAsString();
                        this.marketName = marketName;
                    } else {
                        marketName = "";
                    }
                    String hs300Name;
                    if (data.has("hs300Name") && !data.get("hs300Name").isJsonNull()) {
                        hs300Name = data.get("hs300Name").getAsString();
                        this.hs300Name = hs300Name;
                    } else {
                        hs300Name = "";
                    }
                    if (data.has("optimalIndicatorsShowFlag") && !data.get("optimalIndicatorsShowFlag").isJsonNull()) {
                        optimalIndicatorsFlag = data.get("optimalIndicatorsShowFlag").getAsInt();
                    } else {
                        optimalIndicatorsFlag = 0;
                    }
                    if (data.has("optimizedShowFlag") && !data.get("optimizedShowFlag").isJsonNull()) {
                        optimizedFlag = data.get("optimizedShowFlag").getAsInt();
                    } else {
                        optimizedFlag = 0;
                    }
                    if (data.has("optimizedName") && !data.get("optimizedName").isJsonNull()) {
                        optimizedName = data.get("optimizedName").getAsString();
                    }
                    if (data.has("combExessYield") && !data.get("combExessYield").isJsonNull()) {
                        float combExessYield = data.get("combExessYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onCombExcessYield(combExessYield);
                        }
                    }
                    if (data.has("combYield") && !data.get("combYield").isJsonNull()) {
                        float combYield = data.get("combYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onCombYield(combYield);
                        }
                    }
                    if (data.has("benchMarkYield") && !data.get("benchMarkYield").isJsonNull()) {
                        float benchMarkYield = data.get("benchMarkYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onBenchmarkYield(benchMarkYield);
                        }
                    }
                    if (data.has("optimizedExcessYield") && !data.get("optimizedExcessYield").isJsonNull()) {
                        float optimizedExcessYield = data.get("optimizedExcessYield").getAsFloat();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onOptimizedExcessYield(optimizedExcessYield);
                        }
                    }
                    int combRank = 0;
                    if (data.has("combRank") && !data.get("combRank").isJsonNull()) {
                        combRank = data.get("combRank").getAsInt();
                    }
                    if (data.has("totalRank") && !data.get("totalRank").isJsonNull()) {
                        int totalRank = data.get("totalRank").getAsInt();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onTotalRank(combRank, totalRank);
                        }
                    }
                    int combIndustryRank = 0;
                    if (data.has("combIndustryRank") && !data.get("combIndustryRank").isJsonNull()) {
                        combIndustryRank = data.get("combIndustryRank").getAsInt();
                    }
                    if (data.has("totalIndustryRank") && !data.get("totalIndustryRank").isJsonNull()) {
                        int totalIndustryRank = data.get("totalIndustryRank").getAsInt();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onIndustryRank(combIndustryRank, totalIndustryRank);
                        }
                    }
                    if (data.has("combExessYieldName") && !data.get("combExessYieldName").isJsonNull()) {
                        String combExessYieldName = data.get("combExessYieldName").getAsString();
                        if (shouYiDataListener != null) {
                            shouYiDataListener.onExcessYieldName(combExessYieldName);
                        }
                    }
                    // When an array is missing, the list stays empty, and that empty list still
                    // replaces the cache and the display below.
                    List<StockGroupTwoLineData> dataList = new ArrayList<>();

                    if (optimizedFlag == 1) {
                        if (jsonArrayMarketData != null && jsonArrayHS300Data != null && jsonArrayOptimizedData != null) {
                            JsonObject market_item;
                            JsonObject hs300_item;
                            JsonObject optimized_item;
                            StockGroupTwoLineData item;
                            for (int i = 0; i < jsonArrayMarketData.size(); i++) {
                                market_item = jsonArrayMarketData.get(i).getAsJsonObject();
                                hs300_item = jsonArrayHS300Data.get(i).getAsJsonObject();
                                optimized_item = jsonArrayOptimizedData.size() > i ? jsonArrayOptimizedData.get(i).getAsJsonObject() : null;
                                item = JsonEntityParser.getInstance().parseGroupYieldRates(market_item,
                                        hs300_item, optimized_item, response != null ? response.getRequestUrl() : "");
                                item.marketName = marketName;
                                item.hs300Name = hs300Name;
                                dataList.add(item);
                            }
                        }
                    } else {
                        if (jsonArrayMarketData != null && jsonArrayHS300Data != null) {
                            JsonObject market_item;
                            JsonObject hs300_item;
                            StockGroupTwoLineData item;
                            for (int i = 0; i < jsonArrayMarketData.size(); i++) {
                                market_item = jsonArrayMarketData.get(i).getAsJsonObject();
                                hs300_item = jsonArrayHS300Data.get(i).getAsJsonObject();
                                item = JsonEntityParser.getInstance().parseGroupYieldRates(market_item,
                                        hs300_item, null, response != null ? response.getRequestUrl() : "");
                                item.marketName = marketName;
                                item.hs300Name = hs300Name;

                                dataList.add(item);
                            }
                        }
                    }
                    // Filed by the showType current at parse time, since loadCombTrendInfo sends
                    // no range and no tag.
                    switch (showType) {
                        case 1:
                            type1DataList = dataList;
                            break;
                        case 2:
                            type2DataList = dataList;
                            break;
                        case 3:
                            type3DataList = dataList;
                            break;
                        case 4:
                            type4DataList = dataList;
                            break;
                        case 5:
                            type5DataList = dataList;
                            break;
                        case 10:
                            type10DataList = dataList;
                            break;
                        default:
                            break;
                    }

                    // Replaced unconditionally, unlike parseYieldResponse, which checks the
                    // request's range first.
                    this.displayDataList = dataList;
                    if (pointIndex == 0 && dataList.size() > 0) {
                        pointIndex = dataList.size();
                    }
                    setTypeFlags(true);
                    Message message = new Message();
                    message.what = 11001;
                    refreshHandler.sendMessage(message);
                }
            } else {
                setTypeFlags(false);
                AppLog.logErrorMessage("组合折线图数据获取失败！" + object.get(AppUtils2.MESSAGE_KEY).getAsString(), true);
            }
        } catch (Exception e) {
            setTypeFlags(false);
            AppLog.logError("组合折线图数据获取失败！" + e.getMessage(), e, true);
        }
        setProgressVisible(false);
    }

    /**
     * Logs the failure, shows the user a network error and hides progress. The caller handles the
     * loaded flag and the status listener.
     */
    public void showYieldError(VolleyError error) {
        AppLog.logNetworkError(error, "组合折线图数据获取失败！", true);
        AppUtils2.showNetworkError(getContext());
        setProgressVisible(false);
    }

    /**
     * isOrder comes from the request tag, so both marker endpoints share this parser. A redraw is
     * posted at the end even after a failure, so the chart repaints with whatever markers it
     * already holds.
     */
    public void parseTrendListResponse(ConfirmRequest response) {
        boolean isOrder = (boolean) response.getParam("isOrder");
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonArray list = object.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (list != null) {
                    if (dynamicInfoList != null) {
                        dynamicInfoList.clear();
                    } else {
                        dynamicInfoList = new ArrayList<>();
                    }
                    // Keeps at most the first three entries: a five-entry list yields 3 markers, a
                    // two-entry list yields 2.
                    int size = list.size() > 3 ? 3 : list.size();
                    for (int i = 0; i < size; i++) {
                        CommunityDynamicInfo communityDynamicInfo = JsonEntityParser.getInstance().parseCommunityDynamic((JsonObject) list.get(i), response.getRequestUrl());
                        if (isOrder) {
                            communityDynamicInfo.setOrder(true);
                        }
                        dynamicInfoList.add(communityDynamicInfo);
                    }
                    // Needs the chart area bound; otherwise the resulting exception is caught and
                    // logged below.
                    chartArea.setPointData(dynamicInfoList);
                }
            } else {
                AppLog.logErrorMessage("获取打点数据失败！" + "网络错误，请稍后重试！", true);
            }
        } catch (Exception e) {
            AppLog.logError(context.getResources().getString(R.string.error_get_dak_information) + e.getMessage(), e, true);
        }
        // Posted on every path, including the failure and exception branches above.
        Message message = new Message();
        message.what = 11001;
        refreshHandler.sendMessage(message);
    }

    /**
     * combId为0时不请求
     *
     * @param combId
     */
    public void loadCombById(long combId, int industryCode, int pointType, int showType) {
        if (combId == 0) {
            return;
        }
        this.pointType = pointType;
        this.showType = showType;
        this.combId = combId;
        this.createdTime = "";
        this.industryCode = industryCode;
        requestYieldData(combId, pageSize, -1, createdTime, "", DateUtils.formatDate(DateUtils.now()), this.industryCode, showType);
        requestTrendList(3);
    }

    /**
     * 按作者id加载组合收益走势
     *
     * @param authorId
     */
    public void loadCombTrendInfo(long authorId) {
        if (authorId == 0) {
            return;
        }
        super.showProgress();
        JsonObject object = new JsonObject();
        object.addProperty("token", AppUtils2.token);
        object.addProperty("authorId", authorId);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.PARAM_KEY, gson.toJson(object));
        RequestHelper.requestSimple("/app/user/getCombTrendInfo.do", map, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseCombTrendResponse(response);
                isLoading = false;
                if (loadStatusListener != null) {
                    loadStatusListener.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showYieldError(error);
                isLoading = false;
                // Marks the current showType unloaded so requestByType will try it again.
                setTypeFlags(false);
                if (loadStatusListener != null) {
                    loadStatusListener.onLoadError();
                }
            }
        });
    }

    /**
     * 设置当前类型的数据是否已成功加载
     */
    public final void setTypeFlags(boolean flag) {
        if (flag) {
            switch (showType) {
                case 1:
                    loadedType1 = true;
                    break;
                case 2:
                    loadedType2 = true;
                    break;
                case 3:
                    loadedType5 = true;
                    break;
                case 4:
                    loadedType4 = true;
                    break;
                case 5:
                    loadedType5Flag = true;
                    break;
                case 10:
                    loadedType10 = true;
                    break;
                default:
                    break;
            }
        } else {
            switch (showType) {
                case 1:
                    loadedType1 = false;
                    break;
                case 2:
                    loadedType2 = false;
                    break;
                case 3:
                    loadedType5 = false;
                    break;
                case 4:
                    loadedType4 = false;
                    break;
                case 5:
                    loadedType5Flag = false;
                    break;
                case 10:
                    loadedType10 = false;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 请求组合收益率
     *
     * @param combId   组合id
     */
    public void requestYieldData(long combId, int pageSize, long groupFollowId, String createdTime, String endDate, String nowDate, int industryCode, int showType) {
        super.showProgress();
        JsonObject object = new JsonObject();
        this.industryCode = industryCode;
        // This branch reads the endDate field, not the endDate parameter.
        if (!isAddMoreData) {
            pointIndex = 0;
            object.addProperty("endDate", DateUtils.dateFormat.format(new Date()));
        } else {
            if (this.endDate != null && this.endDate.length() > 0) {
                if (!this.endDate.equals("0")) {
                    // The field is converted with DateUtils.toTradeDate before being sent, while a
                    // full load formats the current date with DateUtils.dateFormat.
                    object.addProperty("endDate", DateUtils.toTradeDate(this.endDate));
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        if (createdTime != null) {
            if (createdTime.length() > 10) {
                createdTime = createdTime.substring(0, 10);
            }
        }

        object.addProperty("combId", combId);
        object.addProperty("industryCode", industryCode);

        object.addProperty("token", AppUtils2.token);
        // Sends showType unmapped as type, unlike the marker requests, which send
        // mapRangeType(showType).
        object.addProperty("type", showType);


        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.PARAM_KEY, gson.toJson(object));
        map.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);

        // Echoed back through response.getParam. parseYieldResponse files the list by this
        // showType and compares it with the current one.
        Map<String, Object> tag = new HashMap<>();
        tag.put("combId", combId);
        tag.put("isAddMoreData", isAddMoreData);
        tag.put("showType", showType);
        RequestHelper.requestSimple("/simulationComb/getSimulationCombYield.do", map, tag, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseYieldResponse(response);
                isLoading = false;
                if (loadStatusListener != null) {
                    loadStatusListener.onSuccess();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showYieldError(error);
                isLoading = false;
                // Clears the flag for the current showType at error time, not necessarily the
                // range that was requested.
                setTypeFlags(false);
                if (loadStatusListener != null) {
                    loadStatusListener.onLoadError();
                }
            }
        });
    }

    /**
     * 按类型切换数据，已加载过则直接显示，否则去请求
     *
     * @param newInfo
     * @param combId
     * @param industryCode
     * @param shouYiType
     * @return
     */
    public boolean requestByType(GroupDetailNewInfo newInfo, long combId, int industryCode, int shouYiType) {
        Message message = new Message();
        // This parameter is a range value passed on as showType; it does not touch the shouYiType
        // field. For an unlisted value no case matches, message.what stays 0, and the handler
        // ignores it.
        switch (shouYiType) {
            case 1:
                if (loadedType1) {
                    //取type1数据
                    displayDataList = type1DataList;
                    message.what = 11001;
                } else {
                    //去请求type1数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    // With detail info, the load goes through loadWithInfo; without it,
                    // loadCombById is used, which skips combId 0.
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
            case 2:
                if (loadedType2) {
                    //取type2数据
                    displayDataList = type2DataList;
                    message.what = 11001;
                } else {
                    //去请求type2数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
            case 3:
                // Range 3 checks loadedType5, matching setTypeFlags.
                if (loadedType5) {
                    //取type3数据
                    displayDataList = type3DataList;
                    message.what = 11001;
                } else {
                    //去请求type3数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
            case 4:
                if (loadedType4) {
                    //取type4数据
                    displayDataList = type4DataList;
                    message.what = 11001;
                } else {
                    //去请求type4数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
            case 5:
                // Range 5 checks loadedType5Flag, matching setTypeFlags.
                if (loadedType5Flag) {
                    //取type5数据
                    displayDataList = type5DataList;
                    message.what = 11001;
                } else {
                    //去请求type5数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
            case 10:
                if (loadedType10) {
                    //取type10数据
                    displayDataList = type10DataList;
                    message.what = 11001;
                } else {
                    //去请求type10数据
                    message.what = 11002;
                    if (loadStatusListener != null) {
                        loadStatusListener.onLoadStart();
                    }
                    if (newInfo != null) {
                        loadWithInfo(newInfo, 0, shouYiType);
                    } else {
                        loadCombById(combId, industryCode, 0, shouYiType);
                    }
                }
                break;
        }

        // Sent after any load has been started. The handler runs later, so the 11002 redraw
        // happens after this method returns and before the yield response arrives.
        refreshHandler.sendMessage(message);
        return false;
    }

}
