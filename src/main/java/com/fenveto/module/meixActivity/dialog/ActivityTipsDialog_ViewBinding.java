/*
 * Finds the go_select_stock view in source, keeps it, and sends its debounced clicks to the
 * dialog's onClick, which takes no arguments.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

/**
 * 温馨提示弹窗
 * */
public class ActivityTipsDialog_ViewBinding implements Unbinder {

    /**
     * The view is required, so the lookup fails if the layout has no go_select_stock.
     */
    public ActivityTipsDialog_ViewBinding(ActivityTipsDialog target, View source) {
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.go_select_stock, "method 'onClick'");
        goSelectStockView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    public View goSelectStockView;


    @Override public void unbind() { }
}
