/*
 * Draws a stock price line chart for one content item: loadStockData posts a quote request, and
 * the response is parsed into stockInfoList and redrawn through a handler message that calls
 * updateChart. updateChart rebuilds visibleInfoList from a start index derived from checkPos, then
 * passes the full list and the point types to the StockPriceLineChartArea child for drawing.
 * Long-press and scale gestures from the CTrlPic base are forwarded to that chart area or trigger
 * a redraw.
 */
package com.fenveto.module.album.view;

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
import com.fenveto.common.entity.IpStockLineChartInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.selfstock.view.CtrlSelfIncomeChartView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;

/**
 * 股价折线图控件
 */
public class StockPriceChartView extends CTrlPic {

    public Context context;
    public Gson gson = new Gson();
    public int pointType;
    /**
     * Width of the window that computeVisibleStart steps back from checkPos.
     */
    public int pageSize = 50;
    public List<IpStockLineChartInfo> stockInfoList = new LinkedList<>();
    public List<IpStockLineChartInfo> visibleInfoList = new LinkedList<>();
    public StockPriceLineChartArea lineChartArea;
    /**
     * Copied into checkPos after a successful load, but only when checkPos is still 0.
     */
    public int defaultCheckPos = 0;
    public int checkPos = 0;
    public int yieldPointType = 0;
    public long contentId;//投研产品id

    public int innerCode;


    /**
     * Created on the thread that constructs the view and uses that thread's looper; message code
     * 11001 is the one onDataLoaded posts.
     */
    public Handler chartHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11001) {
                updateChart();
            }
        }
    };

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public StockPriceChartView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public StockPriceChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void updateChart() {
        if (lineChartArea == null) {
            // Falls back to the second child, cast to StockPriceLineChartArea, when
            // onFinishInflate did not find it by id; a layout with another view type at that index
            // throws ClassCastException.
            lineChartArea = (StockPriceLineChartArea) getChildAt(1);
        }
        // The chart area receives the full stockInfoList; visibleInfoList is refilled here as a
        // side effect.
        checkPos = computeVisibleStart(checkPos);
        lineChartArea.setStockGroupTwoLineData(stockInfoList);
        lineChartArea.setShouYiPointType(yieldPointType);
        lineChartArea.setPointType(pointType);
        lineChartArea.invalidate();
        lineChartArea.getWidth();
    }

    /**
     * Returns min(max(x, pageSize), list size) and fills visibleInfoList from max(0, x - pageSize)
     * to the end of the list. With pageSize 50 and 100 items, x 0 gives start 0 and returns 50,
     * and x 120 gives start 70 and returns 100. If the start lies past the list size, the window
     * is empty.
     */
    public final int computeVisibleStart(int x) {
        int start = x - pageSize;
        if (start < 0) {
            start = 0;
            x = pageSize;
        }
        int size = stockInfoList.size();

        if (x > size) {
            x = size;
        }
        visibleInfoList.clear();
        for (int i = start; i < stockInfoList.size(); i++) {
            visibleInfoList.add(stockInfoList.get(i));
        }
        return x;
    }

    public void onDataLoaded(ConfirmRequest request) {
        // The old points are cleared before parsing, so a failed or unparsable response leaves the
        // list empty without posting a redraw.
        if (stockInfoList != null) {
            stockInfoList.clear();
        } else {
            stockInfoList = new LinkedList<IpStockLineChartInfo>();
        }

        try {
            //转型
            String respose = request.getResponseBody();
            JsonObject jobject = gson.fromJson(respose, JsonObject.class);
            //解析数据
            if (AppUtils2.isSuccess(jobject)) {
                // A missing or non-array data member throws here and is handled by the catch
                // below.
                JsonArray jsonArray = jobject.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (jsonArray != null) {
                    stockInfoList = JsonUtils.parseList(jsonArray, IpStockLineChartInfo.class);
                }
                if (checkPos == 0) {
                    checkPos = defaultCheckPos;
                }
                // Posted through chartHandler so updateChart runs after this callback returns, on
                // the handler's thread.
                Message message = new Message();
                message.what = 11001;
                chartHandler.sendMessage(message);
            } else {
                String msg = jobject.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage("组合折线图数据获取失败！" + msg, true);
            }
        } catch (Exception e) {
            AppLog.logError("组合折线图数据获取失败！" + e.getMessage(), e, true);
        }
        // Runs after success, server failure and exceptions alike, hiding the progress shown by
        // requestStockQuote.
        setProgressVisible(false);
    }

    public void onDataError(VolleyError error) {
        AppLog.logNetworkError(error, "组合折线图数据获取失败！", true);
        // Network failures are logged and passed to the shared error handler; the list and the
        // chart are left as they were.
        AppUtils2.handleRequestError(getContext());
        setProgressVisible(false);
    }

    /**
     * 初始化折线图组件
     */
    public final void initChartArea() {
        // Looks the chart area up by id among the inflated children; if none is found it stays
        // null, and updateChart later falls back to the second child.
        if (lineChartArea == null) {
            lineChartArea = findViewById(R.id.stockLineChartArea);
        }

        if (null != lineChartArea) {
            lineChartArea.setCenterLine(3);
        }
    }

    public void setOnPressedPointListener(PressedPointListener mListener) {

    }

    @Override
    public int getCheckPos() {
        // Returns -1 while no chart area has been found.
        if (lineChartArea != null) {
            return lineChartArea.getCheckPos();
        } else {
            return -1;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initChartArea();
    }

    @Override
    public void onTouchMove(MotionEvent download) {

    }

    @Override
    public void onLongPressDrag(MotionEvent download) {
        // Forwards the press to the chart area and records two user-action codes on each call.
        if (null != lineChartArea) {
            lineChartArea.onTouchDownCheck(download);
            AppUtils2.recordUserAction(context, "H13Z22");
            AppUtils2.recordUserAction(context, "H13Z23");
        }
    }

    public void setGroupDataListener(CtrlSelfIncomeChartView.GroupDataListener groupDataListener) {
    }

    /**
     * Interface definition for a callback to be invoked when the user touch.
     */
    public interface PressedPointListener {

    }

    public void setHighLightData(IpStockLineChartInfo pointInfo) {
        this.lineChartArea.setHighLightData(pointInfo);
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    @Override
    public void onPressStart(MotionEvent download) {
        if (!isLongPress) {
            float x = download.getX();
        }
    }

    @Override
    public void onLongPressEnd(MotionEvent download) {
        // The end of a long press is forwarded to the chart area as onTouchMoveCheck.
        if (null != lineChartArea) {
            lineChartArea.onTouchMoveCheck(download);
        }
    }

    @Override
    public void onScaleChange(float scaleRate, float minimumX, float maximumX) {
        super.onScaleChange(scaleRate, minimumX, maximumX);
        updateChart();
    }

    public void loadStockData(long contentId, int innerCode, String beginTime, String endTime, long label) {
        this.innerCode = innerCode;
        // pointType is reset to 0 for each new load; innerCode is stored first because
        // requestStockQuote reads it.
        pointType = 0;
        this.contentId = contentId;
        requestStockQuote(contentId, beginTime, endTime, label);
    }

    public void requestStockQuote(long ipContentId, String beginTime, String endTime, long label) {
        super.d();
        // With innerCode 0 no progress is shown, and innerCode is left out of the request body.
        if (innerCode != 0) {
            setProgressVisible(true);
        }
        JsonObject jobject = new JsonObject();
        jobject.addProperty("token", AppUtils2.token);
        jobject.addProperty("ipContentId", ipContentId);
        if (innerCode != 0) {
            jobject.addProperty("innerCode", innerCode);
        }
        // A label of -1 leaves labelId out of the request.
        if (label != -1) {
            jobject.addProperty("labelId", label);
        }
        jobject.addProperty("startTime", beginTime);
        jobject.addProperty("endTime", endTime);

        //转换为字符串
        Map<String, String> params = new HashMap<>();
        // The JSON body travels as one string under the request-params key, beside the action
        // code; combId goes in the separate object map.
        String msgBody = gson.toJson(jobject);
        params.put(AppUtils2.KEY_REQUEST_PARAMS, msgBody);
        params.put(AppUtils2.KEY_ACTION_CODE,
                UserActionCode.RequestActionCode.GROUP_GROUP_YIELD_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("combId", ipContentId);
        RequestHelper.sendRequest("/app/ipContent/getIpContentStockQuote.do", params, mapParams,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest request) {
                        onDataLoaded(request);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDataError(error);
                    }
                });
    }
}
