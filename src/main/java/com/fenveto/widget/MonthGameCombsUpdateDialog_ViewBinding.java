/*
 * Connects MonthGameCombsUpdateDialog to its layout: assigns the name text view and sends clicks
 * on the close and jump views to the dialog's single onClick, which tells them apart by view id.
 * Both views are also kept in closeButton and jumpButton.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MonthGameCombsUpdateDialog_ViewBinding implements Unbinder {

    public MonthGameCombsUpdateDialog_ViewBinding(MonthGameCombsUpdateDialog target, View source) {
        target.tv_comb_name = Utils.findRequiredViewAsType(source, R.id.tv_comb_name, "field 'tv_comb_name'", TextView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.closeButton = view;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_jump_game, "method 'onClick'");
        this.jumpButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    public View closeButton;

    public View jumpButton;
    @Override public void unbind() { }
}
