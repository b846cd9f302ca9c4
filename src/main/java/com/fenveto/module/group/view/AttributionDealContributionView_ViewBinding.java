/*
 * Binds AttributionDealContributionView to its inflated layout: ten fields are looked up by id and
 * type, and two click targets are wired to the view's handlers. Each lookup throws if the id is
 * absent, naming the field or method in the message. The help icon calls onHelpClick and the more
 * text calls onMoreClick, each through a debouncing listener, so a burst of taps runs the handler
 * once. Both clicked views are kept in fields, and unbind changes nothing.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AttributionDealContributionView_ViewBinding implements Unbinder {
    /**
     * Keep the two clickable views reachable from the binding after construction.
     */
    public View helpView;
    public View moreView;

    /**
     * target is final so the anonymous click listeners below can capture it.
     */
    public AttributionDealContributionView_ViewBinding(final AttributionDealContributionView target, View source) {
        target.tv_actual_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_actual_yield_rate, "field 'tv_actual_yield_rate'", TextView.class);
        target.ll_simulation_yield_rate = Utils.findRequiredViewAsType(source, R.id.ll_simulation_yield_rate, "field 'll_simulation_yield_rate'", LinearLayout.class);
        target.tv_simulation_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_simulation_yield_rate, "field 'tv_simulation_yield_rate'", TextView.class);
        target.ll_excess_yield_rate = Utils.findRequiredViewAsType(source, R.id.ll_excess_yield_rate, "field 'll_excess_yield_rate'", LinearLayout.class);
        target.tv_excess_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_excess_yield_rate, "field 'tv_excess_yield_rate'", TextView.class);
        target.tv_trade_count = Utils.findRequiredViewAsType(source, R.id.tv_trade_count, "field 'tv_trade_count'", TextView.class);
        target.tv_trade_secumain_count = Utils.findRequiredViewAsType(source, R.id.tv_trade_secumain_count, "field 'tv_trade_secumain_count'", TextView.class);
        target.tv_trade_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_trade_yield_rate, "field 'tv_trade_yield_rate'", TextView.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);

        // One local is reused for both lookups; each view is stored in its field before its
        // listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
