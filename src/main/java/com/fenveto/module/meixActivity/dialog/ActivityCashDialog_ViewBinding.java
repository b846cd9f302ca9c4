/*
 * Binds the cash dialog's views. It looks up each required view in source, stores it in the
 * target's fields, and sends clicks on fl_cash and close to target.onClick. The two clickable
 * views are also kept here. unbind does nothing, so the fields and listeners stay in place.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

/**
 * 活动提现弹窗
 * */
public class ActivityCashDialog_ViewBinding implements Unbinder {

    public ActivityCashDialog_ViewBinding(com.fenveto.module.meixActivity.dialog.ActivityCashDialog target, View source) {
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_cash_value = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cash_value, "field 'tv_cash_value'", TextView.class);
        target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        // fl_cash is first looked up as a plain View, so one reference can be cast for the field
        // and also be given the click listener.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.fl_cash, "field 'fl_cash' and method 'onClick'");
        target.fl_cash = butterknife.internal.Utils.castView(view, R.id.fl_cash, "field 'fl_cash'", FrameLayout.class);
        fl_cashView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so one double tap does not
        // call onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_cash = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tv_cash'", TextView.class);
        // close has no field on the target; only its click is bound.
        View view1 = butterknife.internal.Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView = view1;
        view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View closeView;

    public View fl_cashView;


    @Override public void unbind() { }
}
