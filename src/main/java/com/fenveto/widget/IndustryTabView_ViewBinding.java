/*
 * Binds an IndustryTabView by hand. It looks up the indicator and the filter view in the source
 * view, failing if either is absent, and sends debounced filter clicks to the target's
 * clickFilter.
 */
package com.fenveto.widget;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndustryTabView_ViewBinding implements Unbinder {
    public View filterView;

    public IndustryTabView_ViewBinding(IndustryTabView target, View source) {
        View view;
        target.industry_tab_indicator = Utils.findRequiredViewAsType(source, R.id.industry_tab_indicator, "field 'industry_tab_indicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.industry_filter, "method 'clickFilter'");
        filterView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickFilter(clicked);
            }
        });
    }
    /**
     * Leaves the click listener and the target's field in place.
     */
    @Override public void unbind() { }
}
