/*
 * Connects GuessPublishedSuccessFrag's view fields and click handlers to the inflated layout. The
 * constructor looks up each required id under source and casts it into the target's field; a
 * missing view or a wrong type fails right away through Butterknife's Utils. Four clickable views
 * get debounced listeners: three go to clickBtn and btn_back goes to clickBack.
 */
package com.fenveto.module.meixActivity.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.group.view.ProportionHorizontalBar;
import com.fenveto.module.meixActivity.view.SelectIndustryView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class GuessPublishedSuccessFrag_ViewBinding implements Unbinder {
    /**
     * Each of these four fields keeps the view that received a click listener.
     */
    public View submitView;
    public View backView;
    public View myGuessDataView;
    public View selectStockView;

    /**
     * Runs once per bind; the target's handlers get the clicked view passed through, so clickBtn
     * can branch on its id.
     */
    public GuessPublishedSuccessFrag_ViewBinding(final GuessPublishedSuccessFrag target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.tv_second_abbr = Utils.findRequiredViewAsType(source, R.id.tv_second_abbr_2, "field 'tv_second_abbr'", TextView.class);
        target.tv_see_up = Utils.findRequiredViewAsType(source, R.id.tv_see_up, "field 'tv_see_up'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar_3, "field 'progress_bar'", ProportionHorizontalBar.class);
        target.tv_see_down = Utils.findRequiredViewAsType(source, R.id.tv_see_down, "field 'tv_see_down'", TextView.class);
        target.iv_see_direction = Utils.findRequiredViewAsType(source, R.id.iv_see_direction, "field 'iv_see_direction'", ImageView.class);
        target.tv_see_direction = Utils.findRequiredViewAsType(source, R.id.tv_see_direction, "field 'tv_see_direction'", TextView.class);

        View view;

        // tv_submit is both a field and a click source, so it is looked up once, then cast for the
        // field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'clickBtn'");
        target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
        submitView = view;
        // Butterknife's debouncing listener drops rapid repeat clicks, so one tap triggers only
        // one save request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });


        target.ll_industry_area = Utils.findRequiredViewAsType(source, R.id.ll_industry_area, "field 'll_industry_area'", LinearLayout.class);
        target.select_industry_view = Utils.findRequiredViewAsType(source, R.id.select_industry_view, "field 'select_industry_view'", SelectIndustryView.class);
        target.ll_double_btn = Utils.findRequiredViewAsType(source, R.id.ll_double_btn, "field 'll_double_btn'", LinearLayout.class);


        // btn_back has no field; it is looked up only to attach clickBack.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });


        // This view and ll_select_stock share clickBtn, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.ll_my_guess_data, "method 'clickBtn'");
        myGuessDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.ll_select_stock, "method 'clickBtn'");
        selectStockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });

    }

    @Override
    public void unbind() {
    };
}
