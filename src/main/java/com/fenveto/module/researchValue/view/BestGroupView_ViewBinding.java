/*
 * Hand-written binding with the shape of a ButterKnife-generated one. ButterKnife.bind(this) in
 * BestGroupView builds it with the view as both target and source. Every view is fetched by id and
 * cast to the field's type, and the description strings name the field in the error ButterKnife
 * raises when an id is missing or has the wrong type. Only the tip image gets a click handler,
 * which calls clickBestGroupTip.
 */
package com.fenveto.module.researchValue.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BestGroupView_ViewBinding implements Unbinder {
    /**
     * Holds the tip image that received the click listener.
     */
    public View tipView;

    public BestGroupView_ViewBinding(final BestGroupView target, View source) {
        View view;
        // The image is fetched untyped first so the same reference can both fill the field and
        // receive the listener.
        view = Utils.findRequiredView(source, R.id.iv_best_group, "field 'iv_best_group' and method 'clickBestGroupTip'");
        target.iv_best_group = Utils.castView(view, R.id.iv_best_group, "field 'iv_best_group'", ImageView.class);
        tipView = view;
        // ButterKnife's DebouncingOnClickListener drops a second click that arrives in quick
        // succession, so rapid taps open the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBestGroupTip();
            }
        });
        // The remaining views need only field assignment, so each is fetched and type-checked in
        // one call.
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'",
                TextView.class);
        target.tv_index_two = Utils.findRequiredViewAsType(source, R.id.tv_index_two, "field 'tv_index_two'",
                TextView.class);
        target.tv_index_one_value = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value, "field 'tv_index_one_value'",
                TextView.class);
        target.tv_index_two_value = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value, "field 'tv_index_two_value'",
                TextView.class);
        target.ll_optimize = Utils.findRequiredViewAsType(source, R.id.ll_optimize, "field 'll_optimize'",
                LinearLayout.class);
        target.tv_optimize_name = Utils.findRequiredViewAsType(source, R.id.tv_optimize_name, "field 'tv_optimize_name'",
                TextView.class);
        target.tv_optimize_rate = Utils.findRequiredViewAsType(source, R.id.tv_optimize_rate, "field 'tv_optimize_rate'",
                TextView.class);
        target.ll_chat_legend = Utils.findRequiredViewAsType(source, R.id.ll_chat_legend, "field 'll_chat_legend'",
                LinearLayout.class);
        target.ll_chat_legend_float = Utils.findRequiredViewAsType(source, R.id.ll_chat_legend_float, "field 'll_chat_legend_float'",
                LinearLayout.class);
        target.tv_point_date = Utils.findRequiredViewAsType(source, R.id.tv_point_date, "field 'tv_point_date'",
                TextView.class);
        target.tv_index_one_value_float = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value_float, "field 'tv_index_one_value_float'",
                TextView.class);
        target.tv_index_two_float = Utils.findRequiredViewAsType(source, R.id.tv_index_two_float, "field 'tv_index_two_float'",
                TextView.class);
        target.tv_index_two_value_float = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value_float, "field 'tv_index_two_value_float'",
                TextView.class);
        target.ll_second_legend_float = Utils.findRequiredViewAsType(source, R.id.ll_second_legend_float, "field 'll_second_legend_float'",
                LinearLayout.class);
        target.ll_optimize_float = Utils.findRequiredViewAsType(source, R.id.ll_optimize_float, "field 'll_optimize_float'",
                LinearLayout.class);
        target.tv_optimize_name_float = Utils.findRequiredViewAsType(source, R.id.tv_optimize_name_float, "field 'tv_optimize_name_float'",
                TextView.class);
        target.tv_optimize_rate_float = Utils.findRequiredViewAsType(source, R.id.tv_optimize_rate_float, "field 'tv_optimize_rate_float'",
                TextView.class);
        target.tv_position_float = Utils.findRequiredViewAsType(source, R.id.tv_position_float, "field 'tv_position_float'",
                TextView.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'",
                TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
