package com.fenveto.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class MonthGameCombsUpdateDialog_ViewBinding implements Unbinder {

    public MonthGameCombsUpdateDialog_ViewBinding(MonthGameCombsUpdateDialog target, View source) {
        target.tv_comb_name = c.d(source, R.id.tv_comb_name, "field 'tv_comb_name'", TextView.class);


        // Both clickable views go to the single target.onClick, which switches on the view id. The
        // view references are kept in fields.
        View view;
        view = c.c(source, R.id.iv_close, "method 'onClick'");
        this.closeButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });


        view = c.c(source, R.id.tv_jump_game, "method 'onClick'");
        this.jumpButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }


    public View closeButton;

    public View jumpButton;
}
