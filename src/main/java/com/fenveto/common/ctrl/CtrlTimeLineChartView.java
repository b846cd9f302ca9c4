/*
 * Shows an intraday price line for one security. requestChartData posts the query through
 * RequestHelper, and handleChartData parses the response into dataList and preClosePrice. It then
 * sends a message to handler4, so updateChart passes both to the CtrlTimeLineChartArea child and
 * redraws it. For market codes 3, 51 and 53 the parser adds zero-volume rows for missing minutes
 * in the 09:30–12:00 and 13:01–16:10 windows. Press and tap events from the chart area go back out
 * through the listener fields, and OnLoadDataStatusListener hears onStart when a request begins,
 * then onSuccess or onError.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.CGoodsDay;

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

/**
 * 个股分时线
 */
public class CtrlTimeLineChartView extends CTrlPic {

    public Context context;
    /**
     * Child view that draws the series; bindChartListeners takes child 0 after inflation, and
     * updateChart looks up child 1 only if it is still null.
     */
    public CtrlTimeLineChartArea chartArea;
    /**
     * 昨收
     */
    public float preClosePrice;
    //收到释放
    public OnTapUpListener tapUpListener;
    public OnLightTapUpListener lightTapUpCallback;
    public OnLoadDataStatusListener loadDataStatusListener;

    public OnPressedPointListener pressedPointListener;
    /**
     * data list of goods day
     */
    public List<CGoodsDay> dataList;//CGoodsDay

    public Gson gson = new Gson();
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that created the view; 10002 is the only code it acts on, sent at the end of
     * handleChartData.
     */
    public Handler handler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10002:
                    updateChart();
                    break;
                default:
                    break;
            }
        }
    };

    public CtrlTimeLineChartView(Context context) {
        super(context);
        this.context = context;
        dataList = new LinkedList<CGoodsDay>();
    }

    public CtrlTimeLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dataList = new LinkedList<CGoodsDay>();
    }

    public void setOnPressedPointListener(OnPressedPointListener listener) {
        pressedPointListener = listener;
    }

    public void setOnTapUpListener(OnTapUpListener listener) {
        tapUpListener = listener;
    }

    public void setLightTapUpCallback(OnLightTapUpListener callback) {
        lightTapUpCallback = callback;
    }

    public void setOnLoadDataStatusListener(OnLoadDataStatusListener loadDataStatusListener) {
        this.loadDataStatusListener = loadDataStatusListener;
    }

    // 显示数据
    public void updateChart() {
        // chartArea is normally set by bindChartListeners from onFinishInflate; this lookup only
        // runs if that found nothing.
        if (chartArea == null) {
            chartArea = (CtrlTimeLineChartArea) getChildAt(1);
        }

        // With an empty list, as left by a failed or empty response, neither setData nor
        // invalidate is called.
        if (dataList != null && dataList.size() != 0) {
            chartArea.setData(dataList, preClosePrice);
            chartArea.invalidate();
        }
    }

    public void reload() {
        setProgressVisible(false);
    }

    /**
     * format minutes of the day to a " hh:mm" string, with leading zeros.
     */
    public final String formatMinuteTime(int minutes) {
        // Example: 575 gives hour 9 and minute 35, so the result is " 09:35"; the leading space
        // lets it be appended straight after a date string.
        int minute = minutes % 60;
        int hour = minutes / 60;
        String time = hour > 9 ? " " + String.valueOf(hour) + ":" : " 0" + String.valueOf(hour) + ":";
        time += minute > 9 ? String.valueOf(minute) : "0" + String.valueOf(minute);
        return time;
    }

    public void handleChartData(ConfirmRequest response) {
        // requestChartData puts the market code under this key in its dataEncryption map, and it
        // is read back here from the request.
        int marketCode = (int) response.getParam("secuClass");
        // The old series is cleared before parsing, so a failure below leaves dataList empty or
        // partly filled.
        dataList.clear();
        try {
            JsonObject object = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean bOpenGood = AppUtils2.isSuccess(object);
            if (bOpenGood) {
                JsonArray jsonArray = object.get(AppUtils2.KEY_DATA).getAsJsonArray();
                JsonObject preObject = object.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject priceObject = jsonArray.get(i).getAsJsonObject();
                        CGoodsDay goodsDay = JsonEntityParser.getInstance().parseGoodsDay(priceObject, response.getExtra());
                        // For these market codes, a first point whose minute field exceeds 30 gets
                        // a zero-volume copy stamped 09:30 placed before it. For example, a first
                        // point at 09:33 adds a 09:30 row, and the gap fill below then adds 09:31
                        // and 09:32.
                        if (i == 0 && Integer.parseInt(DateUtils.getMinute(goodsDay.m_nTime)) > 30 && (marketCode == 3 || marketCode == 51 || marketCode == 53)) {
                            CGoodsDay goodsDayAdd = (CGoodsDay) goodsDay.clone();
                            goodsDayAdd.m_nTime = DateUtils.getDate(goodsDay.m_nTime) + " 09:30";
                            goodsDayAdd.m_vol = 0;
                            dataList.add(goodsDayAdd);
                        }
                        //港股填充缺失分钟时间，量为0，价格取上一分钟的价格
                        if ((marketCode == 3 || marketCode == 51 || marketCode == 53) && dataList.size() > 0) {
                            //获取前一刻时间
                            CGoodsDay preDayGoods = dataList.get(dataList.size() - 1);
                            // timePre is the new point's minute of the day and timePreNow is the
                            // last listed row's; for example, 09:33 after 09:30 gives 573 − 570 =
                            // 3, and the loop adds the 2 minutes between them.
                            int timePre = Integer.parseInt(DateUtils.getHour(goodsDay.m_nTime)) * 60 + Integer.parseInt(DateUtils.getMinute(goodsDay.m_nTime));
                            int timePreNow = Integer.parseInt(DateUtils.getHour(preDayGoods.m_nTime)) * 60 + Integer.parseInt(DateUtils.getMinute(preDayGoods.m_nTime));
                            int nSpace = timePre - timePreNow;

                            // Each filled minute is a copy of the last listed row stamped with the
                            // new point's date, so it repeats that price with zero volume. Minutes
                            // 12:01 to 13:00 and any outside 09:30–16:10 are skipped, and a gap of
                            // one minute or less adds nothing.
                            for (int j = 0; j < (nSpace - 1); j++) {
                                if ((timePreNow + 1 + j <= 12 * 60 && timePreNow + 1 + j >= 9 * 60 + 30) || (timePreNow + 1 + j > 13 * 60 && timePreNow + 1 + j <= 16 * 60 + 10)) {
                                    CGoodsDay goodsDayPre = (CGoodsDay) preDayGoods.clone();
                                    goodsDayPre.m_nTime = DateUtils.getDate(goodsDay.m_nTime) + formatMinuteTime(timePreNow + 1 + j);
                                    goodsDayPre.m_vol = 0;
                                    dataList.add(goodsDayPre);
                                }
                            }
                        }
                        //去除价格为0的数据
                        if (goodsDay.m_price > 0) {
                            // The gap fill above runs before this check, so the minutes before a
                            // zero-price point are still padded even though the point itself is
                            // dropped.
                            dataList.add(goodsDay);
                        }
                    }
                }

                if (preObject.has("close")) {
                    // The close is scaled by 100 before it is stored, so 12.34 becomes 1234; if
                    // the key is missing, the previous value stays.
                    preClosePrice = preObject.get("close").getAsFloat() * 100;
                }

                if (loadDataStatusListener != null) {
                    loadDataStatusListener.onSuccess();
                }
            } else {
                // On a non-success body only the message is logged, and dataList stays empty.
                String errMsg = object.get(AppUtils2.KEY_MESSAGE).getAsString();
                AppLog.logErrorMessage("获取个券分时线数据失败！" + errMsg, true);

                if (loadDataStatusListener != null) {
                    loadDataStatusListener.onError();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            // Any parse failure ends here and reports onError, including a missing field or a time
            // string that parseInt rejects; the redraw below still runs.
            AppLog.logError("获取个券分时线数据失败！" + ex.getMessage(), ex, true);
            if (loadDataStatusListener != null) {
                loadDataStatusListener.onError();
            }
        }
        // Runs on every path: the redraw is queued through handler4 so updateChart runs on that
        // handler's thread, and the progress indicator is hidden.
        Message msg = new Message();
        msg.what = 10002;
        handler4.sendMessage(msg);
        setProgressVisible(false);
    }

    public void handleChartError(VolleyError requestError) {
        // A network failure leaves dataList untouched, unlike handleChartData, which clears it
        // first.
        AppLog.logNetworkError(requestError, "获取个券K线打点数据失败！", true);
        AppUtils2.showNetworkError(this.getContext());
        this.setProgressVisible(false);

        if (loadDataStatusListener != null) {
            loadDataStatusListener.onError();
        }
    }

    public final void bindChartListeners() {
        // Called from onFinishInflate, so the chart area is expected to be the first child of the
        // inflated layout.
        if (chartArea == null) {
            chartArea = (CtrlTimeLineChartArea) getChildAt(0);
        }
        if (chartArea != null) {
            chartArea.setCenterLine(1);
            // The outer listener fields are read when each event fires, so they may be set before
            // or after this binding.
            chartArea.setOnPressedGetPointListener(new CtrlTimeLineChartArea.OnPressedGetPointListener() {

                @Override
                public void onPointPressed(String averagePri, float pre, String pricePoint, String volumePoint, float curY, float curX) {
                    if (pressedPointListener != null) {
                        pressedPointListener.onPressedPoint(averagePri, pre, pricePoint, volumePoint, curY, curX);
                    }
                }
            });

            chartArea.setOnTapUpListener(new CtrlTimeLineChartArea.OnTapUpListener() {

                @Override
                public void onTapUp() {
                    if (tapUpListener != null) {
                        tapUpListener.onTapUp();
                    }
                }
            });
        }
    }

    @Override
    public void onTap(MotionEvent e) {
        //轻点事件，调用callback
        super.onTap(e);
        // A tap reaches lightTapUpCallback only in portrait and while the chart area's crosshair
        // is not shown.
        if (!AppUtils.isLandscape(context) && !chartArea.crosshairVisible) {
            lightTapUpCallback.onLightTapUp();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindChartListeners();
    }

    @Override
    public void handleDown(MotionEvent e) {
        // Press, long-press drag and long-press end are passed to the chart area, which updates
        // its selection and point info; they are ignored until a chart area has been found.
        if (chartArea != null)
            chartArea.updateSelection(e);

    }

    @Override
    public void onLongPressDrag(MotionEvent e) {
        if (chartArea != null)
            chartArea.showPointInfo(e);
    }

    @Override
    public void onLongPressEnd(MotionEvent e) {
        if (chartArea != null) {
            chartArea.onTouchEnd(e);
        }
    }

    // 请求数据
    public void requestChartData(int innerCode, int piVot, int marketCode) {
        // Needs chartArea, which onFinishInflate sets; the chart area gets its mode flags before
        // the request, so they are in place when the data arrives.
        super.showProgress();
        if (loadDataStatusListener != null) {
            loadDataStatusListener.onStart();
        }
        //五日分时判断
        if (piVot == 3) {
            // piVot 3 selects single-day mode and 4 selects five-day mode; other values leave the
            // mode as it was. The server type is piVot + 1, so 4 sends 5.
            chartArea.setmIsFiveDay(false);
        }
        if (piVot == 4) {
            chartArea.setmIsFiveDay(true);
        }
        if (marketCode == 3 || marketCode == 51 || marketCode == 53) {
            chartArea.setmIsHKStock(true);
        }
        chartArea.setmSecuClass(marketCode);
        //参数设置
        JsonObject requestObj = new JsonObject();
        requestObj.addProperty("innerCode", innerCode);
        requestObj.addProperty("type", piVot + 1);
        requestObj.addProperty("searchType", 2);
        requestObj.addProperty("front", 1);
        requestObj.addProperty("token", AppUtils2.token);
        Map<String, String> data = new HashMap<>();
        // The JSON query goes as a string under KEY_PARAMS, while the market code goes in the
        // separate map that handleChartData reads back as secuClass.
        data.put(AppUtils2.KEY_PARAMS, gson.toJson(requestObj));
        Map<String, Object> dataEncryption = new HashMap<>();
        dataEncryption.put("secuClass", marketCode);
        // 包装请求参数
        RequestHelper.requestSimple("/quote/getStockChartData.do",
                data,
                dataEncryption,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(final ConfirmRequest response) {
                        //成功获取数据
                        handleChartData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //获取数据失败
                        handleChartError(error);
                    }
                }
        );
    }

    public void loadChartData(int nInnetCode, int nMenuTag, boolean isMainPic, int marketCode) {
        requestChartData(nInnetCode, nMenuTag, marketCode);
    }

    public interface OnTapUpListener {
        void onTapUp();
    }

    public interface OnPressedPointListener {
        void onPressedPoint(String averagePri, float pre, String price, String volume, float curY, float curX);
    }

    public interface OnLightTapUpListener {
        void onLightTapUp();
    }

    /**
     * requestChartData calls onStart, handleChartData calls onSuccess or onError, and
     * handleChartError calls onError.
     */
    public interface OnLoadDataStatusListener {
        void onStart();

        void onSuccess();

        void onError();
    }

}
