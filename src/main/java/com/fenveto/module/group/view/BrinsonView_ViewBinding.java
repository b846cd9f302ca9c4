/*
 * Connects BrinsonView to its inflated layout. The constructor looks up the four rate TextViews
 * and assigns them to the target's fields. It then wires the view_help view so that a click calls
 * the target's onHelpClick. The required-view lookups throw an exception naming the field or
 * method when an id is absent.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrinsonView_ViewBinding implements Unbinder {

    public View helpView;

    public BrinsonView_ViewBinding(BrinsonView target, View source) {
        target.tv_total_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_excess_rate, "field 'tv_total_excess_rate'", TextView.class);
        target.tv_industry_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_industry_excess_rate, "field 'tv_industry_excess_rate'", TextView.class);
        target.tv_stock_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_stock_excess_rate, "field 'tv_stock_excess_rate'", TextView.class);
        target.tv_interactive_excess_rate = Utils.findRequiredViewAsType(source, R.id.tv_interactive_excess_rate, "field 'tv_interactive_excess_rate'", TextView.class);

        helpView = Utils.findRequiredView(source, R.id.view_help, "method 'onHelpClick'");
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHelpClick();
            }
        });
    }
    /**
     * unbind does nothing, so the target's fields and the help listener stay in place.
     */
    @Override public void unbind() { }
}
