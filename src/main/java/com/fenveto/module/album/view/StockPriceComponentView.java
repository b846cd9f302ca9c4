/*
 * Hosts the stock price chart, an opening price label and four checkboxes that switch the buy,
 * sell, meet and report point markers on the chart area. init inflates the layout, binds the
 * fields, then looks up the chart view and chart area and attaches the checkbox listeners, in that
 * order because the listeners use the bound checkboxes. Clicking a legend view toggles its
 * checkbox, which fires that listener and updates the chart; loadData and setHighLightData
 * delegate to the chart view.
 */
package com.fenveto.module.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.IpStockLineChartInfo;

public class StockPriceComponentView extends LinearLayout {

    @BindView(R.id.ll_cb_bar)
    public LinearLayout ll_cb_bar;
    @BindView(R.id.cb_buy)
    public CheckBox cb_buy;
    @BindView(R.id.cb_sell)
    public CheckBox cb_sell;
    @BindView(R.id.cb_meet)
    public CheckBox cb_meet;
    @BindView(R.id.cb_report)
    public CheckBox cb_report;
    @BindView(R.id.tv_open_price)
    public TextView tv_open_price;


    public Context context;
    /**
     * Found by id in init; loadData and setHighLightData throw NullPointerException if the layout
     * lacks it.
     */
    public StockPriceChartView chartView;
    /**
     * Looked up separately from the chart view's own reference; the checkbox listeners read it
     * each time they fire.
     */
    public StockPriceLineChartArea lineChartArea;


    /**
     * No ids are given here; StockPriceComponentView_ViewBinding attaches these four methods to
     * the legend views.
     */
    @OnClick
    public void clickLegendBuy() {
        // toggle flips the checked state, which calls the buy listener set in initListeners.
        cb_buy.toggle();
    }

    @OnClick
    public void clickLegendSell() {
        cb_sell.toggle();
    }

    @OnClick
    public void clickLegendMeet() {
        cb_meet.toggle();
    }

    @OnClick
    public void clickLegendReport() {
        cb_report.toggle();
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public StockPriceComponentView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public StockPriceComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public StockPriceComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.ctrl_stock_price_component_view, this);

        ButterKnife.bind(this);
        initListeners();
    }

    public final void initListeners() {
        chartView = findViewById(R.id.stock_price_chart_view);
        lineChartArea = findViewById(R.id.stockLineChartArea);
        // Each listener copies isChecked into the matching draw flag on the chart area; a null
        // chart area makes the callback throw.
        cb_buy.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getLineChartArea(StockPriceComponentView.this).setHasDrawBuyPoint(isChecked);
            }
        });
        cb_sell.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getLineChartArea(StockPriceComponentView.this).setHasDrawSellPoint(isChecked);
            }
        });
        cb_meet.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getLineChartArea(StockPriceComponentView.this).setHasDrawMeetPoint(isChecked);
            }
        });
        cb_report.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                getLineChartArea(StockPriceComponentView.this).setHasDrawReportPoint(isChecked);
            }
        });
    }

    /**
     * Reads the field at call time, so the listeners see whatever lineChartArea holds when a box
     * changes.
     */
    public static StockPriceLineChartArea getLineChartArea(StockPriceComponentView parent) {
        return parent.lineChartArea;
    }

    public void loadData(long contentId, int innerCode, String beginTime, String endTime, long labelId) {
        chartView.loadStockData(contentId, innerCode, beginTime, endTime, labelId);
    }

    public void setHighLightData(IpStockLineChartInfo pointInfo) {
        chartView.setHighLightData(pointInfo);
    }

    public void setPriceVisible(boolean visible) {
        if (tv_open_price != null) {
            // INVISIBLE keeps the label's space in the layout, unlike GONE, so hiding the price
            // does not shift neighbouring views.
            tv_open_price.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }
}
