package com.fenveto.widget;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills target.industry_tab_indicator and routes clicks on industry_filter to target.clickFilter.
 * filterView keeps that clicked view.
 */
public class IndustryTabView_ViewBinding implements Unbinder {
    public View filterView;

    public IndustryTabView_ViewBinding(IndustryTabView target, View source) {
        View view;
        target.industry_tab_indicator = c.d(source, R.id.industry_tab_indicator, "field 'industry_tab_indicator'", MagicIndicator.class);
        view = c.c(source, R.id.industry_filter, "method 'clickFilter'");
        filterView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.clickFilter(clicked);
            }
        });
    }
}
