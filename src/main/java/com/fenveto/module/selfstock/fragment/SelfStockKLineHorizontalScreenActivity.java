/*
 * Shows one security full-screen: a quote header, a five-level order book, and five chart pages
 * (intraday, five-day intraday, day, week and month K-line) in a pager driven by a tab bar.
 * onCreate reads the intent extras and then calls initView, refreshTitle, bindListeners and
 * restoreSelection in that order. Quote responses are parsed into stockVo and drawn by
 * updateQuoteViews. A Handler loop started in onResume and cut in onPause re-requests the quote
 * and the visible intraday chart every 5 s. Pressing a chart swaps the tab bar for a detail panel,
 * and an EventBus event updates the moving-average labels.
 */
package com.fenveto.module.selfstock.fragment;

import com.fenveto.R;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.CtrlKLineChartViewWithHistogram;
import com.fenveto.common.ctrl.CtrlTimeLineChartView;
import com.fenveto.common.ctrl.FiveStockLinearLayout;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.common.entity.FiveStockInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.widget.ChatLoadView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.JsonEntityParser;
import app.stock.adapter2.ViewPagerAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the view references, the selected period, the adjustment type and the polling state shared
 * by the tab, chart, quote and lifecycle callbacks below; every field is filled by initView or
 * onCreate before any listener can fire.
 */
public class SelfStockKLineHorizontalScreenActivity extends AppCompatActivity {
    public RelativeLayout tabTimeLine, tabFiveDay, tabDayKLine, tabWeekKLine, tabMonthKLine;
    public TextView tabTimeLineText, tabFiveDayText, tabDayKLineText, tabWeekKLineText, tabMonthKLineText;
    public View tabTimeLineIndicator, tabFiveDayIndicator, tabDayKLineIndicator, tabWeekKLineIndicator, tabMonthKLineIndicator;
    /**
     * Read from the "stockName" extra and shown by refreshTitle; the code label is instead filled
     * from each quote response.
     */
    public String stockName;
    public String secuCode;
    /**
     * Identifies the security in every quote and chart request; 0 if the "mInnerCode" extra is
     * absent.
     */
    public int innerCode;
    /**
     * Decimal places passed to AppUtils2.formatPrice for crosshair values; defaults to 2 when the
     * "mDigit" extra is missing.
     */
    public int digits;

    /**
     * Index of the selected period, matching the PERIOD_ constants and the pager page. The poll
     * tick reads it to decide which intraday chart to refresh, so it must be updated whenever the
     * page changes, as setPeriod does.
     */
    public int periodInt;

    /**
     * Latest parsed quote, replaced on each successful response and read only by updateQuoteViews.
     */
    public StockVo stockVo;
    /**
     * Most recent poll message; a fresh Message is built for every send because a queued Message
     * cannot be posted again.
     */
    public Message timerMessage;
    public Resources resources;

    public LinearLayout rootLayout;
    public TextView priceView,//现价
            changeView,//涨跌幅
            volumeView,//成交量
            timeView;//时间
    public CtrlKLineChartViewWithHistogram klineChartFirst, klineChartSecond, klineChartThird;
    public CtrlTimeLineChartView timeLineChart, fiveDayTimeLineChart;
    /**
     * Filled by initView in the order time line, five day, day, week, month. setPeriod's pager
     * indices 0 to 4 depend on this order, and the adapter built in bindListeners reads this list.
     */
    public List<View> pageViews = new ArrayList<>();
    public NoScrollViewPager chartPager;

    //十字光标相关
    public TextView kLinePressedTimeView,//十字光标时间
            kLinePressedValueView,
            kLinePressedVolumeView,
            kLinePressedRatioView,
            kLinePressedChangeView,
            kLinePressedPercentView;//十字光标涨跌幅

    public TextView stockCodeView;
    public TextView stockNameView;

    public LinearLayout kLinePressedLayout,//K线十字光标布局
            timeLineDetailLayout;//分时十字光标布局
    /**
     * Both order-book lists are cleared and rebuilt on every quote update rather than replaced, so
     * the same instances are handed to the five-level layout each time.
     */
    public List<FiveStockInfo> sellFiveList = new ArrayList<>();//卖五档
    public List<FiveStockInfo> buyFiveList = new ArrayList<>();//买五档
    public FiveStockLinearLayout sellBuyFiveLayout;
    public LinearLayout kLineContainer, timeLinePressedLayout;
    public ImageView backButton;
    public RadioGroup macdRadioGroup, //MACD按钮选择
            fqRadioGroup;//复权按钮选择
    public TextView fqTypeView, ma10View, ma20View, ma5View;//复权类型及均线
    //加载状态
    public boolean loadedSecondPeriodChart = false;
    public boolean loadedThirdPeriodChart = false;
    public boolean loadedFourthPeriodChart = false;
    /**
     * The same list instance is handed to every requestKLine call on all three K-line charts.
     */
    public List<CGoodsDay> klineList = new LinkedList<>();

    public TextView timeLinePressedTimeView,//分时十字光标时间
            timeLinePressedPriceView,
            timeLinePressedRateView,
            timeLinePressedVolumeView,
            timeLinePressedAmountView;

    /**
     * Values 0 to 4 double as the pager page index that setPeriod selects for each period.
     */
    private final int PERIOD_TIME_LINE = 0; // 分时线模式
    private final int PERIOD_FIVE_DAY = 1; // 五日分时
    private final int PERIOD_DAY_K = 2; // 日线模式
    private final int PERIOD_WEEK_K = 3; // 周线模式
    private final int PERIOD_MONTH_K = 4; // 月线模式
    public int secuClass;

    /**
     * Passed as the third argument of every requestKLine call.
     */
    private final int SESSION_REQUEST = 2;
    //复权类型
    public int adjustType = 0;
    /**
     * Number of bars requested for each K-line load.
     */
    public int barCount = 80;

    /**
     * Current time as an HHmmss string, rewritten in onCreate and on each poll tick and compared
     * as an integer against the polling window.
     */
    public String updateTime;

    public Gson gson = new Gson();

    //行情轮询消息
    public int requestWhat = 10005;
    public boolean quoteLoading = false;
    /**
     * Created on the thread that builds the activity, the main thread, so the tick runs there and
     * may touch views directly.
     */
    public final Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A pending load ends the poll chain, and so does updateTime past 150000. Before
            // 91500, ticks keep being queued without requests. Polling starts again only when
            // onResume posts a new message. updateTime is an HHmmss string refreshed on each
            // tick. Integer.valueOf drops the leading zero: "093000" becomes 93000, which is
            // inside the window.
            if (quoteLoading) {
                //上次轮询还没有请求完，不需要再轮询
                return;
            }
            // Read fresh on every tick, so the window check follows the wall clock rather than the
            // time the activity opened.
            updateTime = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis()));
            // 只在 9:15 到 15:00 之间轮询
            if (Integer.valueOf(updateTime) <= 150000 && Integer.valueOf(updateTime) >= 91500) {
                // Only messages carrying requestWhat trigger work; any other code falls through
                // without rescheduling.
                if (msg.what == requestWhat) {
                    requestStockQuote();
                    // Only the two intraday pages are refreshed on a tick: page 0 with code 3,
                    // page 1 with code 4, each with false as the third argument. The K-line pages
                    // are not reloaded by polling.
                    int x = periodInt;
                    if (x == 0) {
                        timeLineChart.loadChartData(innerCode, 3, false, secuClass);
                    } else if (x == 1) {
                        fiveDayTimeLineChart.loadChartData(innerCode, 4, false, secuClass);
                    }
                    // Rescheduling happens after the requests are started, not when they finish,
                    // so ticks stay 5 s apart even if a response is slow.
                    timerMessage = new Message();
                    timerMessage.what = requestWhat;
                    timerHandler.sendMessageDelayed(timerMessage, 5000L);
                }
            } else if (msg.what == requestWhat && Integer.valueOf(updateTime) < 91500) {
                timerMessage = new Message();
                timerMessage.what = requestWhat;
                timerHandler.sendMessageDelayed(timerMessage, 5000L);
            }
        }
    };
    //行情首次获取成功后为 0
    public int quoteStatus = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request must come before setContentView, or the framework refuses it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_self_stock_k_line_horizontal_screen);
        resources = getResources();
        updateTime = new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis()));
        rootLayout = findViewById(R.id.ll_k_tab);
        Intent intent = getIntent();
        if (intent != null) {
            stockName = intent.getStringExtra("stockName");
            // An absent "periodInt" gives 0, which is the intraday page; restoreSelection turns a
            // negative value into the day K-line.
            periodInt = intent.getIntExtra("periodInt", 0);
            innerCode = intent.getIntExtra("mInnerCode", 0);
            // 13 is the fallback class when the extra is missing. initView compares this value
            // with 4 to decide whether the intraday tabs are hidden, so it must be read before
            // initView runs.
            secuClass = intent.getIntExtra("mSecuClass", 13);
            secuCode = intent.getStringExtra("secuCode");
            digits = intent.getIntExtra("mDigit", 2);
            intent.getIntExtra("secuMarket", 0);
        }
        // initView must come first, because refreshTitle uses stockNameView, bindListeners uses
        // the pager, the radio groups and pageViews, and restoreSelection uses the tabs and
        // charts.
        initView();
        refreshTitle();
        bindListeners();
        // This runs after bindListeners, so the radio checks it makes reach the listeners that set
        // MACD visibility and the adjustment type.
        restoreSelection();
        // The isRegistered guard avoids registering twice; EventBus throws if the same subscriber
        // is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置周期
     */
    public final void setPeriod(int period) {
        // Intraday periods re-request their chart on every tab click. K-line periods request only
        // on first selection, keyed by the loaded flags. The second requestKLine argument is 0, 1
        // or 2 for the day, week and month charts, and the intraday codes are 3 and 4.
        switch (period) {
            case PERIOD_TIME_LINE:
                //分时
                timeLineChart.requestChartData(innerCode, 3, secuClass);
                chartPager.setCurrentItem(0, false);
                // The K-line control strip is hidden for the intraday pages and shown for the
                // three K-line pages.
                kLineContainer.setVisibility(View.GONE);
                AppUtils2.trackEvent(this, "H12Z1");
                break;
            case PERIOD_FIVE_DAY:
                //五日
                fiveDayTimeLineChart.requestChartData(innerCode, 4, secuClass);
                chartPager.setCurrentItem(1, false);
                kLineContainer.setVisibility(View.GONE);
                AppUtils2.trackEvent(this, "H12Z2");
                break;
            case PERIOD_DAY_K:
                //日线
                if (!loadedSecondPeriodChart) {
                    klineChartFirst.requestKLine(innerCode,
                            0,
                            SESSION_REQUEST,
                            1,
                            true,
                            klineList,
                            false,
                            adjustType,
                            barCount,
                            secuClass
                    );
                }
                loadedSecondPeriodChart = true;
                kLineContainer.setVisibility(View.VISIBLE);
                chartPager.setCurrentItem(2, false);
                AppUtils2.trackEvent(this, "H12Z3");
                break;
            case PERIOD_WEEK_K:
                //周线
                kLineContainer.setVisibility(View.VISIBLE);
                chartPager.setCurrentItem(3, false);
                if (!loadedThirdPeriodChart) {
                    klineChartSecond.requestKLine(innerCode,
                            1,
                            SESSION_REQUEST,
                            1,
                            true,
                            klineList,
                            false,
                            adjustType,
                            barCount,
                            secuClass
                    );
                }
                loadedThirdPeriodChart = true;
                AppUtils2.trackEvent(this, "H12Z4");
                break;
            case PERIOD_MONTH_K:
                //月线
                kLineContainer.setVisibility(View.VISIBLE);
                chartPager.setCurrentItem(4, false);
                if (!loadedFourthPeriodChart) {
                    klineChartThird.requestKLine(innerCode,
                            2, SESSION_REQUEST,
                            1,
                            true,
                            klineList,
                            false,
                            adjustType,
                            barCount,
                            secuClass
                    );
                }
                loadedFourthPeriodChart = true;
                AppUtils2.trackEvent(this, "H12Z5");
                break;
        }
        // periodInt and the tab style are updated for any value. A value outside 0 to 4 matches no
        // case, so the page stays the same while periodInt changes.
        periodInt = period;
        updatePeriodTabStyle(period);
    }

    /**
     * Sends innerCode and the token as one JSON string under KEY_PARAMS, plus an action code. Both
     * outcomes are handed on to onQuoteResponse or onQuoteError. It is called once from
     * refreshTitle and then by every poll tick inside the trading window.
     */
    public final void requestStockQuote() {
        Map<String, Object> requestParamsMap = new HashMap<>();
        requestParamsMap.put("innerCode", innerCode);
        requestParamsMap.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(requestParamsMap));
        // The first request, while quoteStatus is still -1, omits this key. Every request after a
        // successful response sends it as "0".
        if (quoteStatus == 0) {
            params.put(AppUtils2.KEY_ADJUST_TYPE, "" + quoteStatus);
        }
        params.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/selfStock/getStockQuote.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onQuoteResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                onQuoteError(requestError);
            }
        });
    }

    /**
     * Formats a volume with a 万 (10^4) or 亿 (10^8) unit and two truncated decimals. Example:
     * 123456 gives 12 and 3456 / 100 = 34, so "12.34万". 250000000 gives 2 and 50000000 / 1000000 =
     * 50, so "2.50亿"; exactly 100000000 gives "10000.00万". Anything at or below 10000 falls to
     * the last branch and prints as the raw double, e.g. "10000.0".
     */
    public final String formatVolume(double volume) {
        String volumeStr = "";
        // The cast truncates toward zero, which is why the decimals in the examples are cut off
        // and not rounded.
        long tempVolume = (long) volume;
        if (volume > 10000 && volume <= 100000000) {
            long fraction = (tempVolume % 10000) / 100;
            volumeStr += (tempVolume / 10000) + "." + (fraction < 10 ? "0" : "") + fraction + "万";
        } else if (volume > 100000000) {
            long fraction = (tempVolume % 100000000) / 1000000;
            volumeStr += (tempVolume / 100000000) + "." + (fraction < 10 ? "0" : "") + fraction + "亿";
        } else {
            // Values of 10000 or less keep the double's default string form, with no unit.
            volumeStr += volume;
        }
        return volumeStr;
    }


    /**
     * 设置title
     */
    public final void refreshTitle() {
        stockNameView.setText(stockName);
        requestStockQuote();
    }

    /**
     * 周期切换底栏初始化
     */
    public final void bindPeriodTabs() {
        // Found here because both chart-binding methods swap this layout's visibility with their
        // detail panels.
        timeLinePressedLayout = findViewById(R.id.time_line_pressed_layout);

        tabTimeLine = findViewById(R.id.tab_time_line);
        tabTimeLineText = findViewById(R.id.tab_time_line_text);
        tabTimeLineIndicator = findViewById(R.id.tab_time_line_indicator);

        tabFiveDay = findViewById(R.id.tab_five_day);
        tabFiveDayText = findViewById(R.id.tab_five_day_text);
        tabFiveDayIndicator = findViewById(R.id.tab_five_day_indicator);

        tabDayKLine = findViewById(R.id.tab_day_k_line);
        tabDayKLineText = findViewById(R.id.tab_day_k_line_text);
        tabDayKLineIndicator = findViewById(R.id.tab_day_k_line_indicator);

        tabWeekKLine = findViewById(R.id.tab_week_k_line);
        tabWeekKLineText = findViewById(R.id.tab_week_k_line_text);
        tabWeekKLineIndicator = findViewById(R.id.tab_week_k_line_indicator);

        tabMonthKLine = findViewById(R.id.tab_month_k_line);
        tabMonthKLineText = findViewById(R.id.tab_month_k_line_text);
        tabMonthKLineIndicator = findViewById(R.id.tab_month_k_line_indicator);

        // Each tab only calls setPeriod with its constant; the page change, the loading and the
        // tab styling all happen there.
        tabTimeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(PERIOD_TIME_LINE);
            }
        });

        tabFiveDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(PERIOD_FIVE_DAY);
            }
        });

        tabDayKLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(PERIOD_DAY_K);
            }
        });

        tabWeekKLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(PERIOD_WEEK_K);
            }
        });

        tabMonthKLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(PERIOD_MONTH_K);
            }
        });
    }

    /**
     * 给Tab条，ViewPager等设置监听
     */
    public final void bindListeners() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(SelfStockKLineHorizontalScreenActivity.this, pageViews);
        chartPager.setAdapter(viewPagerAdapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // MACD visibility is applied to all three K-line charts together, so switching pages keeps
        // one setting.
        macdRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Check which RadioButton has been checked
                switch (i) {
                    case R.id.self_stock_k_line_horizontal_screen_activity_view:
                        AppUtils2.trackEvent(SelfStockKLineHorizontalScreenActivity.this, "H12Z10");
                        klineChartFirst.setShowMACD(true);
                        klineChartSecond.setShowMACD(true);
                        klineChartThird.setShowMACD(true);
                        break;
                    case R.id.btn_set_show_macd: {
                        klineChartFirst.setShowMACD(false);
                        klineChartSecond.setShowMACD(false);
                        klineChartThird.setShowMACD(false);
                        AppUtils2.trackEvent(SelfStockKLineHorizontalScreenActivity.this, "H12Z9");
                    }
                    break;
                }
            }
        });
        // Each adjustment choice sets the label text and adjustType, then reloads all three K-line
        // charts with the new value, including pages not yet opened. This happens once during
        // restoreSelection's initial check, which is before setPeriod sets the loaded flags only
        // if setPeriod was called earlier; restoreSelection does call setPeriod first.
        fqRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Check which RadioButton has been checked
                switch (i) {
                    case R.id.ll_stock_2:
                        fqTypeView.setText("后复权");
                        adjustType = 1;
                        klineChartFirst.requestKLine(innerCode,
                                0,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartSecond.requestKLine(innerCode,
                                1,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartThird.requestKLine(innerCode,
                                2,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        AppUtils2.trackEvent(SelfStockKLineHorizontalScreenActivity.this, "H12Z8");
                        break;
                    case R.id.btn_text: {
                        fqTypeView.setText("前复权");
                        adjustType = -1;
                        klineChartFirst.requestKLine(innerCode,
                                0,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartSecond.requestKLine(innerCode,
                                1,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartThird.requestKLine(innerCode,
                                2,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        AppUtils2.trackEvent(SelfStockKLineHorizontalScreenActivity.this, "H12Z6");
                        break;
                    }
                    case R.id.btn_text_2: {
                        fqTypeView.setText("不复权");
                        adjustType = 0;
                        klineChartFirst.requestKLine(innerCode,
                                0,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartSecond.requestKLine(innerCode,
                                1,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        klineChartThird.requestKLine(innerCode,
                                2,
                                SESSION_REQUEST,
                                1,
                                true,
                                klineList,
                                false,
                                adjustType,
                                barCount,
                                secuClass
                        );
                        AppUtils2.trackEvent(SelfStockKLineHorizontalScreenActivity.this, "H12Z7");
                        break;
                    }
                }
            }
        });
        // The three K-line charts share one crosshair panel and the two intraday charts share
        // another, so each binding writes into the same views.
        bindKLineChart(klineChartFirst);
        bindKLineChart(klineChartSecond);
        bindKLineChart(klineChartThird);
        bindTimeLineChart(timeLineChart);
        bindTimeLineChart(fiveDayTimeLineChart);
    }

    /**
     * On press, fills the K-line detail panel with date, open, close, volume and amount, colors
     * each against previousClose through setValueColor, then shows that panel in place of
     * timeLinePressedLayout. On tap-up the two layouts swap back.
     */
    public final void bindKLineChart(CtrlKLineChartViewWithHistogram chartView) {
        chartView.setOnPressedPointListener(new CtrlKLineChartViewWithHistogram.PressedPointListener() {
            @Override
            public void onPressedPoint(String dateText, float open, float close, float volume, float amount, float previousClose, float avg) {
                kLinePressedTimeView.setText(dateText);
                setValueColor(kLinePressedValueView, open, previousClose);
                setValueColor(kLinePressedChangeView, close, previousClose);
                setValueColor(kLinePressedVolumeView, volume, previousClose);
                setValueColor(kLinePressedRatioView, amount, previousClose);
                // The change percent uses previousClose as its base when it is positive and open
                // otherwise. Example: close 10.5 with previousClose 10 gives 0.5 / 10 = 0.05,
                // formatted by percentFormat with a "+" prefix and the rising color.
                String percent = "";
                if (previousClose > 0) {
                    percent = AppUtils2.percentFormat.format(Math.abs(close - previousClose) / previousClose);
                } else {
                    percent = AppUtils2.percentFormat.format(Math.abs(close - open) / open);
                }
                // The sign is added here because the base value is an absolute difference. When
                // close equals previousClose there is no sign and the percent view keeps its
                // previous color.
                if (close > previousClose) {
                    percent = "+" + percent;
                    kLinePressedPercentView.setTextColor(resources.getColor(R.color.common_text_color_17));
                }
                if (close < previousClose) {
                    percent = "-" + percent;
                    kLinePressedPercentView.setTextColor(resources.getColor(R.color.common_text_color_15));
                }
                kLinePressedPercentView.setText(percent);
                kLinePressedLayout.setVisibility(View.VISIBLE);
                timeLinePressedLayout.setVisibility(View.GONE);
            }
        });
        chartView.setOnTapUpListener(new CtrlKLineChartViewWithHistogram.TapUpListener() {
            @Override
            public void onTapUp(String name, String text, boolean direction) {
                // Lifting the finger restores the bar hidden by the press and hides the K-line
                // panel.
                kLinePressedLayout.setVisibility(View.GONE);
                timeLinePressedLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化布局
     */
    public final void initView() {
        ma10View = findViewById(R.id.ma10_view);
        ma5View = findViewById(R.id.ma5_view);
        ma20View = findViewById(R.id.ma20_view);
        fqTypeView = findViewById(R.id.fq_type_view);
        stockCodeView = findViewById(R.id.tv_stock_code_3);
        changeView = findViewById(R.id.change_view);
        kLineContainer = findViewById(R.id.ll_selectTypeArea);
        stockNameView = findViewById(R.id.stock_name_view);
        backButton = findViewById(R.id.iv_close);
        priceView = findViewById(R.id.price_view);
        volumeView = findViewById(R.id.volume_view);
        timeView = findViewById(R.id.tv_time_3);
        // The tab views must exist before the class check at the end of this method can hide two
        // of them.
        bindPeriodTabs();
        chartPager = findViewById(R.id.chart_pager);
        if (chartPager != null) {
            // With a limit of 5, all five pages stay attached, so a chart keeps its loaded data
            // when the user moves away from its page and back.
            chartPager.setOffscreenPageLimit(5);
        }
        kLinePressedLayout = findViewById(R.id.ll_stock_data_area);
        kLinePressedTimeView = findViewById(R.id.k_line_pressed_time_view);
        kLinePressedValueView = findViewById(R.id.k_line_pressed_value_view);
        kLinePressedVolumeView = findViewById(R.id.k_line_pressed_volume_view);
        kLinePressedRatioView = findViewById(R.id.k_line_pressed_ratio_view);
        kLinePressedChangeView = findViewById(R.id.k_line_pressed_change_view);
        kLinePressedPercentView = findViewById(R.id.k_line_pressed_percent_view);
        timeLineDetailLayout = findViewById(R.id.ll_stock_share_data_area);
        timeLinePressedTimeView = findViewById(R.id.time_line_pressed_time_view);
        timeLinePressedRateView = findViewById(R.id.time_line_pressed_rate_view);
        timeLinePressedVolumeView = findViewById(R.id.time_line_pressed_volume_view);
        timeLinePressedAmountView = findViewById(R.id.time_line_pressed_amount_view);
        timeLinePressedPriceView = findViewById(R.id.time_line_pressed_price_view);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Two inflations of one layout and three of another give separate view trees. The same id,
        // such as time_line_chart or kline_chart_first, therefore resolves to a distinct chart on
        // each page.
        View timeLineView = inflater.inflate(R.layout.activity_self_stock_k_line_horizontal_screen_time_line_view, null);
        View fiveDayTimeLineView = inflater.inflate(R.layout.activity_self_stock_k_line_horizontal_screen_time_line_view, null);
        View mDailyLineView = inflater.inflate(R.layout.activity_self_stock_k_line_horizontal_screen_daily_line_view, null);
        View mWeekLineView = inflater.inflate(R.layout.activity_self_stock_k_line_horizontal_screen_daily_line_view, null);
        View mMonthLineView = inflater.inflate(R.layout.activity_self_stock_k_line_horizontal_screen_daily_line_view, null);
        timeLineChart = timeLineView.findViewById(R.id.time_line_chart);
        fiveDayTimeLineChart = fiveDayTimeLineView.findViewById(R.id.time_line_chart);
        klineChartFirst = mDailyLineView.findViewById(R.id.kline_chart_first);
        klineChartSecond = mWeekLineView.findViewById(R.id.kline_chart_first);
        klineChartThird = mMonthLineView.findViewById(R.id.kline_chart_first);
        final ChatLoadView timeLineLoadView = timeLineView.findViewById(R.id.loading_view);
        final ChatLoadView fiveDayLoadView = fiveDayTimeLineView.findViewById(R.id.loading_view);
        final ChatLoadView dayLoadView = mDailyLineView.findViewById(R.id.loading_view);
        final ChatLoadView weekLoadView = mWeekLineView.findViewById(R.id.loading_view);
        final ChatLoadView monthLoadView = mMonthLineView.findViewById(R.id.loading_view);
        // Each chart's load callbacks drive only the loading view inside its own page: loading
        // shown on start or load-more, a failed state on error, hidden on success.
        timeLineChart.setOnLoadDataStatusListener(new CtrlTimeLineChartView.OnLoadDataStatusListener() {
            @Override
            public void onStart() {
                // 加载中
                timeLineLoadView.showLoading();
            }

            @Override
            public void onError() {
                // 加载失败
                timeLineLoadView.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                // 加载成功
                timeLineLoadView.hideLoading();
            }
        });
        fiveDayTimeLineChart.setOnLoadDataStatusListener(new CtrlTimeLineChartView.OnLoadDataStatusListener() {
            @Override
            public void onStart() {
                // 加载中
                fiveDayLoadView.showLoading();
            }

            @Override
            public void onError() {
                // 加载失败
                fiveDayLoadView.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                // 加载成功
                fiveDayLoadView.hideLoading();
            }
        });
        klineChartFirst.setOnLoadDataStatusListener(new CtrlKLineChartViewWithHistogram.LoadDataStatusListener() {
            @Override
            public void onLoadMore() {
                dayLoadView.showLoading();
            }

            @Override
            public void onLoadFailed() {
                dayLoadView.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                dayLoadView.hideLoading();
            }
        });
        klineChartSecond.setOnLoadDataStatusListener(new CtrlKLineChartViewWithHistogram.LoadDataStatusListener() {
            @Override
            public void onLoadMore() {
                weekLoadView.showLoading();
            }

            @Override
            public void onLoadFailed() {
                weekLoadView.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                weekLoadView.hideLoading();
            }
        });
        klineChartThird.setOnLoadDataStatusListener(new CtrlKLineChartViewWithHistogram.LoadDataStatusListener() {
            @Override
            public void onLoadMore() {
                monthLoadView.showLoading();
            }

            @Override
            public void onLoadFailed() {
                monthLoadView.showLoadFailed();
            }

            @Override
            public void onSuccess() {
                monthLoadView.hideLoading();
            }
        });
        //五档
        FiveStockLinearLayout fiveLayout = fiveDayTimeLineView.findViewById(R.id.five_layout);
        // Only the intraday page's order book is kept in a field, so updateQuoteViews fills that
        // page alone.
        sellBuyFiveLayout = timeLineView.findViewById(R.id.five_layout);
        // The layout parameters are set in code, replacing those from the layout file, with weight
        // 5.0 for the order book and 1.0 for the chart inside their parent LinearLayout.
        sellBuyFiveLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                5.0F));
        timeLineChart.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0F));
        // This order fixes the page indices used by setPeriod: 0 intraday, 1 five day, 2 day, 3
        // week, 4 month.
        pageViews.add(timeLineView);
        pageViews.add(fiveDayTimeLineView);
        pageViews.add(mDailyLineView);
        pageViews.add(mWeekLineView);
        pageViews.add(mMonthLineView);
        macdRadioGroup = findViewById(R.id.macd_radio_group);
        fqRadioGroup = findViewById(R.id.fq_radio_group);
        // Securities of class 4 whose code starts with "80" get no intraday or five-day tab. The
        // pages still exist and can be reached if periodInt arrives as 0 or 1.
        if (secuClass == 4 && secuCode.startsWith("80")) {
            setPeriodTabsVisible(View.GONE);
        }
        // The root is made visible only after every page and listener reference has been assigned.
        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新行情页面
     */
    public final void updateQuoteViews() {
        StockVo data = this.stockVo;
        if (data != null) {
            // A rise gets a "+" (a fall's percent has its own "-"), and a nonzero change its color. A zero change shows
            // the unsigned percent and keeps the previous colors.
            String mChangePercent = AppUtils2.percentFormat.format(data.getZdf());
            if (stockVo.getZd() > 0) {
                mChangePercent = "+" + AppUtils2.percentFormat.format(stockVo.getZdf());
                priceView.setTextColor(resources.getColor(R.color.common_text_color_13));
                changeView.setTextColor(resources.getColor(R.color.common_text_color_13));
            }
            if (stockVo.getZd() < 0) {
                priceView.setTextColor(resources.getColor(R.color.common_text_color_5));
                changeView.setTextColor(resources.getColor(R.color.common_text_color_5));
            }
            stockCodeView.setText("(" + stockVo.getSecuCode() + ")");

            String priceText = AppUtils2.formatPrice(stockVo.getXs(), stockVo.getPrice());
            priceView.setText(priceText);
            changeView.setText("(" + mChangePercent + ")");
            volumeView.setText("成交量：" + formatVolume(stockVo.getVolume()));
            // The time arrives as a digit string, and its first four characters become hours and
            // minutes. Example: "093512" is shown as "09:35".
            String time = stockVo.getTime().trim();
            time = time.substring(0, 2) + ":" + time.substring(2, 4);
            timeView.setText("时间：" + time);

            List<String> sell = new ArrayList<>();
            List<Float> sellPrice = new ArrayList<>();
            List<Float> sellNum = new ArrayList<>();
            List<String> buy = new ArrayList<>();
            List<Float> buyPrice = new ArrayList<>();
            List<Float> buyNum = new ArrayList<>();
            // Labels 卖1 to 卖5 and 买1 to 买5 line up by index with the five prices and volumes read
            // from the quote below.
            for (int i = 1; i < 6; i++) {
                sell.add("卖" + i);
                buy.add("买" + i);
            }
            sellPrice.add(stockVo.getmSell1());
            sellPrice.add(stockVo.getmSell2());
            sellPrice.add(stockVo.getmSell3());
            sellPrice.add(stockVo.getmSell4());
            sellPrice.add(stockVo.getmSell5());
            sellNum.add(stockVo.getmSell1Number());
            sellNum.add(stockVo.getmSell2Number());
            sellNum.add(stockVo.getmSell3Number());
            sellNum.add(stockVo.getmSell4Number());
            sellNum.add(stockVo.getmSell5Number());
            buyPrice.add(stockVo.getmBuy1());
            buyPrice.add(stockVo.getmBuy2());
            buyPrice.add(stockVo.getmBuy3());
            buyPrice.add(stockVo.getmBuy4());
            buyPrice.add(stockVo.getmBuy5());
            buyNum.add(stockVo.getmBuy1Number());
            buyNum.add(stockVo.getmBuy2Number());
            buyNum.add(stockVo.getmBuy3Number());
            buyNum.add(stockVo.getmBuy4Number());
            buyNum.add(stockVo.getmBuy5Number());
            sellFiveList.clear();
            buyFiveList.clear();
            for (int i = 0; i < 5; i++) {
                FiveStockInfo fiveStockInfo = new FiveStockInfo();
                fiveStockInfo.setFiveStockName(sell.get(i));
                fiveStockInfo.setFiveStockNumber(sellNum.get(i));
                fiveStockInfo.setFiveStockPrice(sellPrice.get(i));
                // textColor 0 marks a level priced above the previous close and 1 one below it. A
                // level exactly at the previous close keeps FiveStockInfo's default.
                if (sellPrice.get(i) > stockVo.getLastClose()) {
                    fiveStockInfo.textColor = 0;
                }
                if (sellPrice.get(i) < stockVo.getLastClose()) {
                    fiveStockInfo.textColor = 1;
                }
                sellFiveList.add(fiveStockInfo);
            }
            for (int i = 0; i < 5; i++) {
                FiveStockInfo fiveStockInfo = new FiveStockInfo();
                fiveStockInfo.setFiveStockName(buy.get(i));
                fiveStockInfo.setFiveStockNumber(buyNum.get(i));
                fiveStockInfo.setFiveStockPrice(buyPrice.get(i));
                if (buyPrice.get(i) > stockVo.getLastClose()) {
                    fiveStockInfo.textColor = 0;
                }
                if (buyPrice.get(i) < stockVo.getLastClose()) {
                    fiveStockInfo.textColor = 1;
                }
                buyFiveList.add(fiveStockInfo);
            }
            // Emptied first so each poll redraws the order book from an empty layout.
            sellBuyFiveLayout.removeAllViews();
            sellBuyFiveLayout.populate(sellFiveList, buyFiveList, 5, "买卖五档");
            AppUtils2.secuMarketHelper.getSecuMarketObj();
        }
    }

    /**
     * Chooses the starting page and the initial radio states. Each check fires the listeners from
     * bindListeners, so this must run after them.
     */
    public final void restoreSelection() {
        if (periodInt < 0) {
            // A negative period falls back to the day K-line. An absent extra gives 0, so the
            // default page is intraday.
            periodInt = PERIOD_DAY_K;
        }
        setPeriod(periodInt);
        // The first MACD child and the second adjustment child are selected by position, so
        // reordering buttons in the layout changes the defaults.
        macdRadioGroup.check(macdRadioGroup.getChildAt(0).getId());
        fqRadioGroup.check(fqRadioGroup.getChildAt(1).getId());
    }

    /**
     * The chosen tab gets bold text, color 13 and a visible indicator; the other four get normal
     * text, color 4 and hidden indicators. An unknown period changes nothing.
     */
    public final void updatePeriodTabStyle(int period) {
        switch (period) {
            case PERIOD_TIME_LINE: {
                tabTimeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabFiveDayText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabDayKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabWeekKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabMonthKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTimeLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_13));
                tabFiveDayText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabDayKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabWeekKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabMonthKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabTimeLineIndicator.setVisibility(View.VISIBLE);
                tabFiveDayIndicator.setVisibility(View.GONE);
                tabDayKLineIndicator.setVisibility(View.GONE);
                tabWeekKLineIndicator.setVisibility(View.GONE);
                tabMonthKLineIndicator.setVisibility(View.GONE);
            }
            break;
            case PERIOD_FIVE_DAY: {
                tabTimeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabFiveDayText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabDayKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabWeekKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabMonthKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTimeLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabFiveDayText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_13));
                tabDayKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabWeekKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabMonthKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabTimeLineIndicator.setVisibility(View.GONE);
                tabFiveDayIndicator.setVisibility(View.VISIBLE);
                tabDayKLineIndicator.setVisibility(View.GONE);
                tabWeekKLineIndicator.setVisibility(View.GONE);
                tabMonthKLineIndicator.setVisibility(View.GONE);
            }
            break;
            case PERIOD_DAY_K: {
                tabTimeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabFiveDayText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabDayKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabWeekKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabMonthKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTimeLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabFiveDayText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabDayKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_13));
                tabWeekKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabMonthKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabTimeLineIndicator.setVisibility(View.GONE);
                tabFiveDayIndicator.setVisibility(View.GONE);
                tabDayKLineIndicator.setVisibility(View.VISIBLE);
                tabWeekKLineIndicator.setVisibility(View.GONE);
                tabMonthKLineIndicator.setVisibility(View.GONE);
            }
            break;
            case PERIOD_WEEK_K: {
                tabTimeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabFiveDayText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabDayKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabWeekKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabMonthKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabTimeLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabFiveDayText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabDayKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabWeekKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_13));
                tabMonthKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabTimeLineIndicator.setVisibility(View.GONE);
                tabFiveDayIndicator.setVisibility(View.GONE);
                tabDayKLineIndicator.setVisibility(View.GONE);
                tabWeekKLineIndicator.setVisibility(View.VISIBLE);
                tabMonthKLineIndicator.setVisibility(View.GONE);

            }
            break;
            case PERIOD_MONTH_K: {
                tabTimeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabFiveDayText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabDayKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabWeekKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabMonthKLineText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabTimeLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabFiveDayText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabDayKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabWeekKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_4));
                tabMonthKLineText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color_13));
                tabTimeLineIndicator.setVisibility(View.GONE);
                tabFiveDayIndicator.setVisibility(View.GONE);
                tabDayKLineIndicator.setVisibility(View.GONE);
                tabWeekKLineIndicator.setVisibility(View.GONE);
                tabMonthKLineIndicator.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * 行情请求失败
     *
     * @param error 异常
     */
    public void onQuoteError(VolleyError error) {
        AppLog.logNetworkError(error, AppUtils2.getPageTag(this), true);
        AppUtils2.dismissLoading(this);
    }

    /**
     * Parses the body as a JSON object. On success the data object becomes a new stockVo, parsed
     * with the request URL, and is drawn; quoteStatus then becomes 0 for later requests. A
     * response that is not a success is passed to showError, and any exception from parsing or
     * rendering gives a toast and a log entry.
     */
    public void onQuoteResponse(final ConfirmRequest confirmRequest) {
        try {
            JsonObject jb = gson.fromJson(confirmRequest.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(jb)) {
                JsonObject data = jb
                        .get(AppUtils2.KEY_DATA).getAsJsonObject();
                if (stockVo != null) {
                    stockVo = null;
                }
                stockVo = JsonEntityParser.getInstance().parseStockVo(data, confirmRequest.getRequestUrl());
                updateQuoteViews();
                quoteStatus = 0;
            } else {
                AppUtils2.showError(
                        jb,
                        "网络错误，请稍后重试！",
                        resources.getString(R.string.common_log_error_10), 0);
            }
        } catch (Exception e) {
            Toast.makeText(this, "网络错误，请稍后重试！", Toast.LENGTH_SHORT)
                    .show();
            AppLog.logError(
                    resources.getString(R.string.common_log_error_10)
                            + e.getMessage(), e, true);
        }
    }

    /**
     * Shows value with the digits setting and colors it: above colorFlag uses color 17, below uses
     * color 15, and equal keeps the current color. When colorFlag equals the fixed constant tested
     * here, color 17 is always used.
     */
    public final void setValueColor(TextView tv, float value, float colorFlag) {
        tv.setText(AppUtils2.formatPrice(digits, value));
        if (colorFlag != -2.14748365E9F) {
            if (value > colorFlag) {
                tv.setTextColor(getResources().getColor(R.color.common_text_color_17));
            } else if (value < colorFlag) {
                tv.setTextColor(getResources().getColor(R.color.common_text_color_15));
            }
        } else {
            tv.setTextColor(getResources().getColor(R.color.common_text_color_17));
        }
    }

    /**
     * Fills the intraday detail panel on press and swaps it with timeLinePressedLayout, the same
     * way bindKLineChart handles the K-line panel; tap-up swaps them back.
     */
    public final void bindTimeLineChart(CtrlTimeLineChartView chartView) {
        chartView.setOnPressedPointListener(new CtrlTimeLineChartView.OnPressedPointListener() {
            @Override
            public void onPressedPoint(String time, float price, String change, String volume, float amount, float average) {
                // The average arrives scaled by 100, for example 1050 becomes 10.50, and both
                // comparisons below use the scaled-down value.
                float averagePrice = average / 100.0F;
                timeLinePressedTimeView.setText(DateUtils.formatTime(time));
                // The amount argument is shown in the price view and price in the rate view. The
                // change and volume strings go to the volume and amount views unformatted.
                timeLinePressedPriceView.setText(AppUtils2.formatPrice(digits, amount));
                timeLinePressedRateView.setText(AppUtils2.formatPrice(digits, price));
                timeLinePressedVolumeView.setText("" + change);
                timeLinePressedAmountView.setText(volume);
                // price decides the color of the rate and volume views, and amount that of the
                // price view. Equal to the average leaves the earlier color. Example: price 10.6
                // against an average of 10.50 uses color 17.
                if (price > averagePrice) {
                    timeLinePressedRateView.setTextColor(getResources().getColor(R.color.common_text_color_17));
                    timeLinePressedVolumeView.setTextColor(getResources().getColor(R.color.common_text_color_17));
                } else if (price < averagePrice) {
                    timeLinePressedRateView.setTextColor(getResources().getColor(R.color.common_text_color_15));
                    timeLinePressedVolumeView.setTextColor(getResources().getColor(R.color.common_text_color_15));
                }
                if (amount > averagePrice) {
                    timeLinePressedPriceView.setTextColor(getResources().getColor(R.color.common_text_color_17));
                } else if (amount < averagePrice) {
                    timeLinePressedPriceView.setTextColor(getResources().getColor(R.color.common_text_color_15));
                }
                timeLineDetailLayout.setVisibility(View.VISIBLE);
                timeLinePressedLayout.setVisibility(View.GONE);
            }
        });
        chartView.setOnTapUpListener(new CtrlTimeLineChartView.OnTapUpListener() {

            @Override
            public void onTapUp() {
                timeLineDetailLayout.setVisibility(View.GONE);
                timeLinePressedLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Changes only the intraday and five-day tabs; initView uses it to hide them for one class of
     * security.
     */
    public final void setPeriodTabsVisible(int vis) {
        tabTimeLine.setVisibility(vis);
        tabFiveDay.setVisibility(vis);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity itself is reported as consumed, so none travels
        // further.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the bus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing queued ticks ends the poll loop while the page is hidden. Without it, the next
        // onResume would start a second loop running beside the old one.
        timerHandler.removeMessages(requestWhat);
        AppUtils2.endPageTrack("H13");
    }

    /**
     * The message is posted without delay, so the first tick runs right away. After that a tick
     * runs every 5 s until 15:00, and quotes are requested while the window check passes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //页面重新出现则可开启请求行情的轮询
        Message msg = new Message();
        msg.what = requestWhat;
        timerHandler.sendMessage(msg);
        AppUtils2.startPageTrack("H13");
        AppUtils2.trackEvent(this, "H12");
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can update views. It reacts only
     * to changeKlineSuccessEvent and ignores every other code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void udpateFqView(StockHolder stockHolder) {
        if (EventKeys.changeKlineSuccessEvent.equals(stockHolder.getCode())) {
            CGoodsDay day = stockHolder.getGoodsDay();
            // The moving averages arrive scaled by 100 and are formatted with 2 as the digits
            // argument. Example: m_ma5 of 1234 is shown from 12.34 as the MA5 label.
            ma5View.setText("MA5:" + AppUtils2.formatPrice(2, day.m_ma5 / 100.0F));
            ma10View.setText("MA10:" + AppUtils2.formatPrice(2, day.m_ma10 / 100.0F));
            ma20View.setText("MA20:" + AppUtils2.formatPrice(2, day.m_ma20 / 100.0F));
        }
    }
}
