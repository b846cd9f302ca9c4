/*
 * Connects the annotated view fields and click handlers of ApplyGameFrag to its layout. Every
 * lookup is required, so a missing id fails with ButterKnife's error naming the field or method.
 * The back button, the create button and the selection row get debounced listeners that call
 * onIVBackClicked, createCombClicked and selectGroupClicked. Their views are kept in the public
 * fields at the end.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.base.widget.RippleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApplyGameFrag_ViewBinding implements Unbinder {
    public ApplyGameFrag_ViewBinding(ApplyGameFrag target, View source) {
        View view;
        // iv_share is bound as a field but gets no click listener here.
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        // The back view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onIVBackClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIVBackClicked();
            }
        });
        target.iv_apply = Utils.findRequiredViewAsType(source, R.id.iv_apply, "field 'iv_apply'", ImageView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_group_industry = Utils.findRequiredViewAsType(source, R.id.tv_group_industry, "field 'tv_group_industry'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", RippleButton.class);
        view = Utils.findRequiredView(source, R.id.btn_create_comb, "field 'btn_create_comb' and method 'createCombClicked'");
        target.btn_create_comb = Utils.castView(view, R.id.btn_create_comb, "field 'btn_create_comb'", TextView.class);
        createCombView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createCombClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_group, "field 'rl_select_group' and method 'selectGroupClicked'");
        target.rl_select_group = Utils.castView(view, R.id.rl_select_group, "field 'rl_select_group'", RelativeLayout.class);
        selectGroupView = view;
        // Debounced, so a fast double tap on the row is handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectGroupClicked();
            }
        });
    }

    /**
     * The views that carry the click listeners set in the constructor.
     */
    public View backView;
    public View createCombView;
    public View selectGroupView;
    @Override public void unbind() { }
}
