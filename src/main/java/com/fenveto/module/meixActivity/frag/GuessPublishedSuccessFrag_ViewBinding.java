package com.fenveto.module.meixActivity.frag;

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

/**
 * Wires the layout's views to the fragment's fields and routes their clicks. Every lookup is
 * required, so a missing id throws when binding.
 */
public class GuessPublishedSuccessFrag_ViewBinding implements Unbinder {
    public View submitView;
    public View backView;
    public View myGuessDataView;
    public View selectStockView;

    public GuessPublishedSuccessFrag_ViewBinding(final GuessPublishedSuccessFrag target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, 2131299012, "field 'loading_view'", CustomListLoadingView.class);
        target.tv_second_abbr = Utils.findRequiredViewAsType(source, 2131301789, "field 'tv_second_abbr'", TextView.class);
        target.tv_see_up = Utils.findRequiredViewAsType(source, 2131301814, "field 'tv_see_up'", TextView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, 2131299325, "field 'progress_bar'", ProportionHorizontalBar.class);
        target.tv_see_down = Utils.findRequiredViewAsType(source, 2131301810, "field 'tv_see_down'", TextView.class);
        target.iv_see_direction = Utils.findRequiredViewAsType(source, 2131297891, "field 'iv_see_direction'", ImageView.class);
        target.tv_see_direction = Utils.findRequiredViewAsType(source, 2131301809, "field 'tv_see_direction'", TextView.class);

        View view;

        // The submit view is both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, 2131301957, "field 'tv_submit' and method 'clickBtn'");
        target.tv_submit = Utils.castView(view, 2131301957, "field 'tv_submit'", TextView.class);
        submitView = view;
        // Debouncing drops a second tap that arrives before the first click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });


        target.ll_industry_area = Utils.findRequiredViewAsType(source, 2131298602, "field 'll_industry_area'", LinearLayout.class);
        target.select_industry_view = Utils.findRequiredViewAsType(source, 2131299953, "field 'select_industry_view'", SelectIndustryView.class);
        target.ll_double_btn = Utils.findRequiredViewAsType(source, 2131298501, "field 'll_double_btn'", LinearLayout.class);


        view = Utils.findRequiredView(source, 2131297605, "method 'clickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });


        // These two views get only listeners, no fields; clickBtn tells them apart by id.
        view = Utils.findRequiredView(source, 2131300820, "method 'clickBtn'");
        myGuessDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtn(v);
            }
        });


        view = Utils.findRequiredView(source, 2131300677, "method 'clickBtn'");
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
