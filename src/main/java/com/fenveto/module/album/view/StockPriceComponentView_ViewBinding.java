/*
 * Binds the four legend checkboxes, their bar and the opening price label of a
 * StockPriceComponentView, and makes each of the four legend views call the matching click method,
 * which toggles its checkbox. ButterKnife.bind on that view finds this class by name and runs this
 * constructor.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockPriceComponentView_ViewBinding implements Unbinder {

    /**
     * The legend views are separate from the checkboxes; these fields hold them after binding.
     */
    public View legendBuyView;
    public View legendSellView;
    public View legendMeetView;
    public View legendReportView;

    public StockPriceComponentView_ViewBinding(final StockPriceComponentView target, View source) {
        // Each lookup throws if its id is absent or the view has another type, naming the given
        // field in the message.
        target.cb_buy = Utils.findRequiredViewAsType(source, R.id.cb_buy, "field 'cb_buy'", CheckBox.class);
        target.cb_sell = Utils.findRequiredViewAsType(source, R.id.cb_sell, "field 'cb_sell'", CheckBox.class);
        target.cb_meet = Utils.findRequiredViewAsType(source, R.id.cb_meet, "field 'cb_meet'", CheckBox.class);
        target.cb_report = Utils.findRequiredViewAsType(source, R.id.cb_report, "field 'cb_report'", CheckBox.class);
        target.ll_cb_bar = Utils.findRequiredViewAsType(source, R.id.ll_cb_bar, "field 'll_cb_bar'", LinearLayout.class);
        target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);

        // The description names only the method, since this view is not stored on the target.
        legendBuyView = Utils.findRequiredView(source, R.id.legend_buy_view, "method 'clickLegendBuy'");
        // DebouncingOnClickListener ignores further clicks until its posted re-enable step runs on
        // the main thread.
        legendBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLegendBuy();
            }
        });
        legendSellView = Utils.findRequiredView(source, R.id.legend_sell_view, "method 'clickLegendSell'");
        legendSellView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLegendSell();
            }
        });

        legendMeetView = Utils.findRequiredView(source, R.id.legend_meet_view, "method 'clickLegendMeet'");
        legendMeetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLegendMeet();
            }
        });

        legendReportView = Utils.findRequiredView(source, R.id.legend_report_view, "method 'clickLegendReport'");
        legendReportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLegendReport();
            }
        });
    }
    /**
     * Leaves the fields and listeners attached; nothing is released.
     */
    @Override public void unbind() { }
}
