/*
 * Hosts a K-line chart as the single page of a pager, under a header with MA5/MA10/MA20 labels, a
 * price-adjustment selector and, once a load-finished event arrives, a volume/MACD switch. init
 * inflates the layout, registers with EventBus and then runs bindViews, initViews, initPagerState
 * and initAdapterAndListener in that order, because each step reads views the one before it found.
 * The host sets the security code, market, inner code, class and combination id before calling
 * loadChartData, which passes them to the chart and requests data with the current adjustment
 * type. Press and release callbacks from the chart show and hide a panel with the pressed bar's
 * prices, amount and change rate.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlKLineChartViewWithHistogram;
import com.fenveto.common.ctrl.NoScrollViewPager;
import com.fenveto.common.entity.CGoodsDay;
import com.fenveto.module.selfstock.view.BottomSelectDialog;
import com.fenveto.module.selfstock.view.BottomSelectMaDialog;
import com.fenveto.widget.ChatLoadView;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.stock.adapter2.ViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KLineChartView extends LinearLayout implements CtrlKLineChartViewWithHistogram.LightTapUpCallback {

    public Context context;
    public Resources resources;
    public TextView tvMa5;
    public TextView tvMa10;
    public TextView tvMa20;
    public LinearLayout llPointInfo;
    public TextView tvOpenPrice;
    public TextView tvHighPrice;
    public TextView tvChangeRate;
    public TextView tvPointTime;
    public TextView tvClosePrice;
    public TextView tvLowPrice;
    public TextView tvAmount;

    public NoScrollViewPager viewPager;
    public RelativeLayout layoutChartHeader;

    public CtrlKLineChartViewWithHistogram chartView;

    //复权类型
    public TextView tvRestoreType;
    public TextView tvIndicatorSwitch;
    public BottomSelectMaDialog maDialog;
    /**
     * Chooses the arrow in refreshMaLabel: true shows the up arrow while the indicator dialog is
     * open, false the down arrow after it closes.
     */
    public boolean isMaDialogShowing = true;
    //默认前复权(-1:前复权, 0:不复权, 1:后复权)
    public int fuquanType = -1;
    public BottomSelectDialog<BottomSelectDialog> fuquanDialog;
    public List<View> pageViews = new ArrayList<>();
    public long combId;
    //综合选项dialog样式ma
    public int maType = 1;
    /**
     * Decimal places used by setPriceText for the pressed-bar prices.
     */
    public int priceDecimals = 2;
    public int innerCode, secuClass;
    public String secuCode, secuMarket;
    /**
     * loadChartData only sends a request while this is 2, and onEvent hides the indicator switch
     * when it is below 2.
     */
    public int loadState = 2;
    /**
     * Sets the arrow to up while the adjustment dialog is open; the dismiss listener in
     * showFuquanDialog turns it down again.
     */
    public View.OnClickListener onRestoreClickListener = v -> {
        if (v.getId() == R.id.tv_restore) {
            showFuquanDialog();
            isFuquanArrowUp = true;
            refreshFuquanLabel();
        }
    };
    public boolean isFuquanArrowUp = true;
    public boolean isIndicatorAdded;

    public KLineChartView(Context context) {
        super(context);
        init(context);
    }

    public KLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Maps fuquanType to its label: 1 gives post-adjusted, 0 unadjusted, -1 pre-adjusted, and any
     * other value an empty string.
     */
    private String getTextType() {
        if (fuquanType == 1)
            return "后复权";
        else if (fuquanType == 0)
            return "不复权";
        else if (fuquanType == -1)
            return "前复权";
        else
            return "";
    }

    /**
     * Shows the spinner first so the retry is visible, then reloads with point mode 1.
     */
    private void retryLoad(final ChatLoadView loadView) {
        loadView.showLoading();
        loadChartData(1);
    }

    /**
     * K线数据监听
     *
     * @param view
     */
    private void setKLineViewListener(CtrlKLineChartViewWithHistogram view) {
        // The pressed listener fills and shows the info panel; the tap-up listener hides it, so
        // the panel is visible only while a bar is held.
        view.setOnPressedPointListener((time, open, close, high, low, yesterdayClose, amount) -> {
            showPointInfo(time, open, close, high, low, yesterdayClose, amount);
        });
        view.setOnTapUpListener((date, time, isTapUp) -> {
            hidePointInfo(date, time, isTapUp);
        });
    }


    /**
     * 显示按压点的K线信息
     *
     * @param time
     * @param open
     * @param close
     * @param high
     * @param yesterdayClose
     */
    private void showPointInfo(String time, float open, float close, float high, float low, float yesterdayClose, float amount) {
        tvPointTime.setText(time);
        setPriceText(tvOpenPrice, open, yesterdayClose, "开盘：");
        setPriceText(tvClosePrice, close, yesterdayClose, "收盘：");
        setPriceText(tvHighPrice, high, yesterdayClose, "最高：");
        setPriceText(tvLowPrice, low, yesterdayClose, "最低：");
        tvAmount.setText("金额：" + formatAmount(amount));
        // With a previous close the rate is measured against it, otherwise against the open.
        // Example: close 10.5, yesterdayClose 10 gives |0.5| / 10 = 0.05, formatted by
        // percentFormat.
        String rate = null;
        if (yesterdayClose > 0)
            rate = AppUtils2.percentFormat.format(Math.abs(close - yesterdayClose) / yesterdayClose);
        else
            rate = AppUtils2.percentFormat.format(Math.abs(close - open) / open);
        // The sign is added separately because the rate above is an absolute value. When close
        // equals yesterdayClose, no sign is added and the text keeps the colour from the previous
        // point.
        if (close > yesterdayClose) {
            rate = "+" + rate;
            tvChangeRate.setTextColor(resources.getColor(R.color.red_F74949));
        }
        if (close < yesterdayClose) {
            rate = "-" + rate;
            tvChangeRate.setTextColor(resources.getColor(R.color.green_44d7b6));
        }
        tvChangeRate.setText("涨跌幅：" + rate);
        llPointInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel whatever date, time or tap state is passed.
     */
    private void hidePointInfo(String date, String time, boolean isTapUp) {
        llPointInfo.setVisibility(View.GONE);
    }

    /**
     * 选择复权回调
     *
     * @param type 复权类型(-1:前复权, 0:不复权, 1:后复权)
     */
    private void onFuquanTypeSelected(int type) {
        // Stores the choice before reloading, so the new request and the reopened dialog both use
        // it.
        fuquanType = type;
        tvRestoreType.setText(getTextType());
        loadChartData(1);
    }

    /**
     * 设置股票信息
     *
     * @param secuCode
     * @param secuMarket
     */
    public void setSecuInfo(String secuCode, String secuMarket) {
        this.secuCode = secuCode;
        this.secuMarket = secuMarket;
    }

    /**
     * 价格数据显示颜色
     *
     * @param view
     * @param v              当前值
     * @param yesterdayPrice 昨收值 如果没有昨收数据 传-2.1474836E9f
     * @param oldText
     */
    public final void setPriceText(TextView view, float v, float yesterdayPrice, String oldText) {
        view.setText(oldText + AppUtils2.formatDecimal(priceDecimals, v));
        // A price above the previous close turns red and one below turns green. An equal price
        // keeps its current colour. When no previous close is given, the marker value above makes
        // the text red.
        if (yesterdayPrice != -2.1474836E9f) {

            if (v > yesterdayPrice) {
                view.setTextColor(getResources().getColor(R.color.red_F74949));
            } else if (v < yesterdayPrice) {
                view.setTextColor(getResources().getColor(R.color.green_44d7b6));
            }
        } else
            view.setTextColor(getResources().getColor(R.color.red_F74949));
    }

    /**
     * Builds a new dialog on each call and pre-selects the current maType. The dismiss listener
     * resets the arrow flag and refreshes the label.
     */
    public final void showMaDialog() {
        isMaDialogShowing = true;
        maDialog = new BottomSelectMaDialog(context);
        maDialog.setSelectedOption(maType);
        maDialog.setOnSelectListener(new BottomSelectMaDialog.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                maType = type;
                // Type 1 shows the volume histogram labelled 成交量; every other type turns on MACD
                // and shows MACD as the label.
                if (maType == 1) {
                    chartView.setShowMACD(false);
                    tvIndicatorSwitch.setText("成交量");
                } else {
                    chartView.setShowMACD(true);
                    tvIndicatorSwitch.setText("MACD");
                }
            }
        });
        maDialog.show();
        maDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isMaDialogShowing = false;
                refreshMaLabel();
            }
        });
    }


    public final void showIndicatorViews() {
        tvRestoreType.setVisibility(View.VISIBLE);
        // init calls this before onEvent has created the indicator switch, so the switch may still
        // be null here.
        if (tvIndicatorSwitch != null) {
            tvIndicatorSwitch.setVisibility(View.VISIBLE);
        }
    }

    public final void showMaLabels() {
        tvMa5.setVisibility(View.VISIBLE);
        tvMa10.setVisibility(View.VISIBLE);
        tvMa20.setVisibility(View.VISIBLE);
    }


    /**
     * 复权
     */
    public final void showFuquanDialog() {
        // Creates a new dialog each time with the current fuquanType selected; a selection goes
        // through onFuquanTypeSelected, which reloads the chart.
        fuquanDialog = new BottomSelectDialog<BottomSelectDialog>(context);
        fuquanDialog.setSelectedOption(fuquanType);
        fuquanDialog.setOnSelectListener(type -> onFuquanTypeSelected(type));
        fuquanDialog.show();
        fuquanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isFuquanArrowUp = false;
                refreshFuquanLabel();
            }
        });
    }

    public final void refreshFuquanLabel() {
        Drawable drawable = null;
        if (isFuquanArrowUp)
            drawable = getResources().getDrawable(R.drawable.icon_chart_arrow_up);
        else
            drawable = getResources().getDrawable(R.drawable.icon_chart_arrow_down);
        // setCompoundDrawables draws with the bounds already set on the drawable, so they must be
        // set to its size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRestoreType.setCompoundDrawables(null, null, drawable, null);
    }

    public final void refreshMaLabel() {
        Drawable drawable = null;
        if (isMaDialogShowing)
            drawable = getResources().getDrawable(R.mipmap.arrow_up);
        else
            drawable = getResources().getDrawable(R.mipmap.arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Requires tvIndicatorSwitch, which exists only after onEvent has added it; both callers
        // are reached only through that switch.
        tvIndicatorSwitch.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * Amounts above 100,000,000 are shown in units of 亿, for example 250,000,000 becomes
     * formatDecimal(2, 2.5) plus 亿. Amounts from 10,000 up are shown in 万, for example 56,000
     * becomes formatDecimal(2, 5.6) plus 万. Smaller amounts use the raw float text, for example
     * 9999 becomes "9999.0".
     */
    public final String formatAmount(float amount) {
        String s = "";
        if (amount > 100000000)
            s = AppUtils2.formatDecimal(2, amount / 100000000) + "亿";
        else if (amount >= 10000 && amount < 100000000)
            s = AppUtils2.formatDecimal(2, amount / 10000) + "万";
        else
            s = "" + amount;
        return s;
    }

    /**
     * The order matters. bindViews finds the header views, and initViews creates viewPager,
     * chartView and the page list. initPagerState then uses viewPager and tvRestoreType, and
     * initAdapterAndListener needs both pageViews and chartView.
     */
    public final void init(Context context) {
        this.context = context;
        resources = context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.layout_chart_kline, this);
        ButterKnife.bind(this);
        // EventBus refuses to register the same subscriber twice, so both this call and
        // onAttachedToWindow check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews();
        initViews();
        initPagerState();
        initAdapterAndListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops event delivery while detached; onAttachedToWindow registers again, so a
        // re-attached view still receives the sticky event.
        EventBus.getDefault().unregister(this);
    }

    public final void initAdapterAndListener() {
        // The adapter pages over pageViews, which initViews filled with the single chart page.
        viewPager.setAdapter(new ViewPagerAdapter(context, pageViews));
        //k线数据监听
        setKLineViewListener(chartView);
    }

    public final void initViews() {

        viewPager = findViewById(R.id.vp_chart);
        if (viewPager != null)
            viewPager.setOffscreenPageLimit(1);

        // Inflated without a parent so the pager adapter can attach it. The chart and its load
        // view are looked up inside this page rather than in the header layout.
        final View scroll = LayoutInflater.from(context).inflate(R.layout.layout_chart_k_line, null);
        chartView = scroll.findViewById(R.id.kline);
        final ChatLoadView loadView = scroll.findViewById(R.id.loadview);
        //接口请求失败, 重试功能
        loadView.setOnClickChatLoadRetryListener(() -> retryLoad(loadView));
        chartView.setLightTapUpCallback(this);
        //设置k线数据加载状态
        chartView.setOnLoadDataStatusListener(new CtrlKLineChartViewWithHistogram.LoadDataStatusListener() {
            @Override
            public void onSuccess() {
                loadView.showContent();
            }

            @Override
            public void onLoadMore() {
                loadView.showLoading();
            }

            @Override
            public void onLoadFailed() {
                loadView.showError();
            }
        });
        pageViews.add(scroll);
        TextView tvDaily = findViewById(R.id.tv_daily);
        TextView tvWeekly = findViewById(R.id.tv_weekly);
        TextView tvMonthly = findViewById(R.id.tv_monthly);
        TextView tvMin = findViewById(R.id.tv_min);

        llPointInfo = findViewById(R.id.ll_point_info);
        tvOpenPrice = findViewById(R.id.tv_open_price);
        tvHighPrice = findViewById(R.id.tv_high_price);
        tvChangeRate = findViewById(R.id.tv_change_rate);
        tvPointTime = findViewById(R.id.tv_point_time);
        tvClosePrice = findViewById(R.id.tv_close_price);
        tvLowPrice = findViewById(R.id.tv_low_price);
        tvAmount = findViewById(R.id.tv_amount);
    }

    /**
     * Sticky delivery means a load-finished or K-line event posted before this view registered is
     * still delivered once registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder holder) {
        //k线数据加载完毕. 添加指标切换
        if (EventKeys.klineLoadFinishEvent.equals(holder.getCode())) {
            // isIndicatorAdded keeps the switch from being added again when the sticky event is
            // delivered again after re-attaching.
            if (!isIndicatorAdded) {
                //添加指标切换
                tvIndicatorSwitch = new TextView(context);
                tvIndicatorSwitch.setTextSize(10);
                tvIndicatorSwitch.setText("成交量");
                tvIndicatorSwitch.setGravity(Gravity.CENTER);
                tvIndicatorSwitch.setHeight(DensityUtils.dip2px(context, 19));
                int p = DensityUtils.dip2px(context, 3);
                tvIndicatorSwitch.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2));
                tvIndicatorSwitch.setTextColor(ContextCompat.getColor(context, R.color.gray_969696));
                tvIndicatorSwitch.setPadding(p, 0, p, 0);
                Drawable d = ContextCompat.getDrawable(context, R.mipmap.arrow_down);
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                tvIndicatorSwitch.setCompoundDrawables(null, null, d, null);
                int yOffset = DensityUtils.dip2px(context, 19);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Centres the 19dp-high switch on the vertical position carried in
                // holder.getMode(). At a density of 3, yOffset is 57 px; with mode 200 the top
                // margin is 200 - 28 = 172.
                lp.topMargin = holder.getMode() - yOffset / 2;
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutChartHeader.addView(tvIndicatorSwitch, lp);
                tvIndicatorSwitch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showMaDialog();
                        refreshMaLabel();
                    }
                });
                isIndicatorAdded = true;

                // Created but hidden while loadState is below 2.
                if (loadState < 2) {
                    tvIndicatorSwitch.setVisibility(View.GONE);
                }
            }
        }
        // The MA fields are divided by 100 before display, so a stored 1234 shows as 12.34.
        if (EventKeys.changeKlineSuccessEvent.equals(holder.getCode())) {
            CGoodsDay goodDay = holder.getGoodsDay();
            tvMa5.setText("MA5:" + AppUtils2.formatDecimal(2, goodDay.m_ma5 / 100f));
            tvMa10.setText("MA10:" + AppUtils2.formatDecimal(2, goodDay.m_ma10 / 100f));
            tvMa20.setText("MA20:" + AppUtils2.formatDecimal(2, goodDay.m_ma20 / 100f));
        }
    }

    public final void initPagerState() {
        // Jumps to the only page without animation, then shows the MA labels and the adjustment
        // selector.
        viewPager.setCurrentItem(0, false);
        showMaLabels();
        showIndicatorViews();
    }


    /**
     * bind view
     */
    public final void bindViews() {
        // Looks up the header views from the inflated layout and wires the adjustment label to
        // onRestoreClickListener.
        tvMa10 = (TextView) findViewById(R.id.tv_ma_10);
        tvMa5 = (TextView) findViewById(R.id.tv_ma_5);
        tvMa20 = (TextView) findViewById(R.id.tv_ma_20);
        tvRestoreType = (TextView) findViewById(R.id.tv_restore);
        layoutChartHeader = (RelativeLayout) findViewById(R.id.layout_chart_header);
        RelativeLayout layoutChartBottom = (RelativeLayout) findViewById(R.id.rl_stock_bottom);
        tvRestoreType.setOnClickListener(onRestoreClickListener);
    }

    public void setCombId(long combId) {
        this.combId = combId;

    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }

    /**
     * The argument only sets the chart's point mode. Whether a request is sent depends on the
     * field loadState, which the parameter shadows. The request carries innerCode, fuquanType,
     * secuClass and a count of 50.
     */
    public void loadChartData(int loadState) {
        chartView.setKLineWithPoint(loadState);
        chartView.setOrderDates(secuCode, secuMarket);
        chartView.setCombId(combId);
        if (this.loadState == 2) {
            chartView.requestKLine(innerCode, 0, 2, 1, true, new ArrayList<>(), false, fuquanType, 50, secuClass);
        }

    }

    @Override
    public void onLightTapUp() {
    }
}
