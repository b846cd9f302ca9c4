/*
 * Fills HomeHonorPushDialog's four view fields from a source view and attaches a debouncing click
 * listener to iv_close that calls onCloseCLick, which notifies the close listener and dismisses.
 * Each lookup fails with its quoted field or method description if the layout lacks that id, so
 * the layout has to contain all five ids.
 */
package com.fenveto.module.homepage.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeHonorPushDialog_ViewBinding implements Unbinder {
    /**
     * Holds the close icon view that received the listener.
     */
    public View closeView;

    public HomeHonorPushDialog_ViewBinding(HomeHonorPushDialog target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.current_page = Utils.findRequiredViewAsType(source, R.id.current_page, "field 'current_page'", TextView.class);
        target.total_pager = Utils.findRequiredViewAsType(source, R.id.total_pager, "field 'total_pager'", TextView.class);
        target.tv_sell_type_tip = Utils.findRequiredViewAsType(source, R.id.tv_sell_type_tip, "field 'tv_sell_type_tip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseCLick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseCLick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
