/*
 * Connects a GroupWindIndicatorView to the views inside the given source view. For each view it
 * looks it up by resource id, checks the view against the field's declared type and assigns it to
 * the target's field. Four of these views also get a debounced click listener that calls a click
 * method on the target. All binding happens in the constructor, so the target's fields are usable
 * only after it returns. A missing or wrongly typed view makes the Butter Knife lookup throw, and
 * the quoted description names the affected field or method.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupWindIndicatorView_ViewBinding implements Unbinder {
    /**
     * Keeps the four clickable views found in the constructor; every other bound view is only
     * assigned to the target and not held here.
     */
    public View tvLineRetryView;
    public View dealArdentView;
    public View llUpDownView;
    public View llBuySellView;

    public GroupWindIndicatorView_ViewBinding(final GroupWindIndicatorView target, View source) {
        // The description string names both a field and a method because this one view is assigned
        // to deal_ardent_view and also wired to clickDealArdent; it appears in the exception
        // message if the view is absent.
        View view = Utils.findRequiredView(source, R.id.deal_ardent_view, "field 'deal_ardent_view' and method 'clickDealArdent'");
        // castView reuses the view found above, so one lookup serves both the field and the
        // listener.
        target.deal_ardent_view = Utils.castView(view, R.id.deal_ardent_view, "field 'deal_ardent_view'", DealArdentView.class);
        dealArdentView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap calls clickDealArdent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickDealArdent();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call; most ids here
        // carry a _2 suffix that the target's field names lack, so renaming a layout id means
        // editing the R.id reference, not the field.
        target.barchart_volume = Utils.findRequiredViewAsType(source, R.id.barchart_volume_2, "field 'barchart_volume'", GroupUpDownBarChatView.class);
        target.up_top_group_view = Utils.findRequiredViewAsType(source, R.id.up_top_group_view_2, "field 'up_top_group_view'", UpTopTwoGroupView.class);
        target.horizontal_bar = Utils.findRequiredViewAsType(source, R.id.horizontal_bar_2, "field 'horizontal_bar'", ProportionHorizontalBar.class);
        // Unlike most ids in this method, ll_up_down has no _2 suffix; the view is both bound to
        // the field and wired to clickUpDown.
        View viewLlUpDown = Utils.findRequiredView(source, R.id.ll_up_down, "field 'll_up_down' and method 'clickUpDown'");
        target.ll_up_down = Utils.castView(viewLlUpDown, R.id.ll_up_down, "field 'll_up_down'", LinearLayout.class);
        llUpDownView = viewLlUpDown;
        viewLlUpDown.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickUpDown();
            }
        });
        View viewLlBuySell = Utils.findRequiredView(source, R.id.ll_buy_sell_2, "field 'll_buy_sell' and method 'clickBuySell'");
        target.ll_buy_sell = Utils.castView(viewLlBuySell, R.id.ll_buy_sell_2, "field 'll_buy_sell'", LinearLayout.class);
        llBuySellView = viewLlBuySell;
        viewLlBuySell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBuySell();
            }
        });
        target.iv_indicator_left = Utils.findRequiredViewAsType(source, R.id.iv_indicator_left_2, "field 'iv_indicator_left'", ImageView.class);
        target.iv_indicator_right = Utils.findRequiredViewAsType(source, R.id.iv_indicator_right_2, "field 'iv_indicator_right'", ImageView.class);
        target.tv_up_down = Utils.findRequiredViewAsType(source, R.id.tv_up_down_2, "field 'tv_up_down'", TextView.class);
        target.tv_up_num = Utils.findRequiredViewAsType(source, R.id.tv_up_num_2, "field 'tv_up_num'", TextView.class);
        target.tv_down_num = Utils.findRequiredViewAsType(source, R.id.tv_down_num_2, "field 'tv_down_num'", TextView.class);
        target.tv_balance_num = Utils.findRequiredViewAsType(source, R.id.tv_balance_num_2, "field 'tv_balance_num'", TextView.class);
        target.tv_buy_sell = Utils.findRequiredViewAsType(source, R.id.tv_buy_sell_2, "field 'tv_buy_sell'", TextView.class);
        target.tv_buy_num = Utils.findRequiredViewAsType(source, R.id.tv_buy_num_2, "field 'tv_buy_num'", TextView.class);
        target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_sell_num_2, "field 'tv_sell_num'", TextView.class);
        target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up_2, "field 'iv_up'", ImageView.class);
        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down_2, "field 'iv_down'", ImageView.class);
        target.tv_bar_left_txt = Utils.findRequiredViewAsType(source, R.id.tv_bar_left_txt_2, "field 'tv_bar_left_txt'", TextView.class);
        target.tv_bar_right_txt = Utils.findRequiredViewAsType(source, R.id.tv_bar_right_txt_2, "field 'tv_bar_right_txt'", TextView.class);
        target.rl_buy_sell_legend = Utils.findRequiredViewAsType(source, R.id.rl_buy_sell_legend_2, "field 'rl_buy_sell_legend'", RelativeLayout.class);
        target.tv_all_zero = Utils.findRequiredViewAsType(source, R.id.tv_all_zero_2, "field 'tv_all_zero'", TextView.class);
        // ll_top_two_tip is another id without the _2 suffix.
        target.ll_top_two_tip = Utils.findRequiredViewAsType(source, R.id.ll_top_two_tip, "field 'll_top_two_tip'", LinearLayout.class);
        target.tv_top_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip_2, "field 'tv_top_tip'", TextView.class);
        target.tv_line_loading = Utils.findRequiredViewAsType(source, R.id.tv_line_loading_2, "field 'tv_line_loading'", TextView.class);
        // The retry label is the last clickable view; its listener calls clickRetryLineData, and
        // tvLineRetryView keeps the reference.
        View viewTvLineRetry = Utils.findRequiredView(source, R.id.tv_line_retry_2, "field 'tv_line_retry' and method 'clickRetryLineData'");
        target.tv_line_retry = Utils.castView(viewTvLineRetry, R.id.tv_line_retry_2, "field 'tv_line_retry'", TextView.class);
        tvLineRetryView = viewTvLineRetry;
        viewTvLineRetry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRetryLineData();
            }
        });
    }
    @Override public void unbind() { }
}
