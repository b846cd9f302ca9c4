package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alibaba.verificationsdk.R;
import com.fenveto.base.widget.RippleButton;

import i.b.b;
import i.b.c;

/**
 * Binds the fields and click handlers of ApplyGameFrag. Each description string must name the
 * field or method it wires.
 */
public class ApplyGameFrag_ViewBinding implements Unbinder {
    public ApplyGameFrag_ViewBinding(ApplyGameFrag target, View source) {
        View view;
        target.iv_share = c.d(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        view = c.c(source, R.id.iv_back, "field 'iv_back' and method 'onIVBackClicked'");
        target.iv_back = c.a(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The back view is kept in a field because it carries a click listener.
        backView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onIVBackClicked();
            }
        });
        // These views are bound as fields only and get no click handler.
        target.iv_apply = c.d(source, R.id.iv_apply, "field 'iv_apply'", ImageView.class);
        target.tv_group_name = c.d(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_group_industry = c.d(source, R.id.tv_group_industry, "field 'tv_group_industry'", TextView.class);
        target.btn_submit = c.d(source, R.id.btn_submit, "field 'btn_submit'", RippleButton.class);
        view = c.c(source, R.id.btn_create_comb, "field 'btn_create_comb' and method 'createCombClicked'");
        target.btn_create_comb = c.a(view, R.id.btn_create_comb, "field 'btn_create_comb'", TextView.class);
        createCombView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.createCombClicked();
            }
        });
        view = c.c(source, R.id.rl_select_group, "field 'rl_select_group' and method 'selectGroupClicked'");
        target.rl_select_group = c.a(view, R.id.rl_select_group, "field 'rl_select_group'", RelativeLayout.class);
        selectGroupView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.selectGroupClicked();
            }
        });
    }

    /**
     * These fields hold the three views that were given click listeners: back, create combination
     * and select group.
     */
    public View backView;
    public View createCombView;
    public View selectGroupView;
}
