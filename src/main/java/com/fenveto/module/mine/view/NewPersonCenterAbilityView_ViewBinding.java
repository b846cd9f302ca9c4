/*
 * Wires a NewPersonCenterAbilityView to its inflated layout by looking up each required child by
 * id, casting it and storing it in the matching field of the target. The sort-date row also gets a
 * debounced click handler that forwards to target.clickSort(). That row is kept in sortDateView so
 * unbind() can detach the handler later. Because every lookup is required, source must already
 * hold the inflated layout; a missing id or a view of the wrong type fails the constructor instead
 * of leaving a field null.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewPersonCenterAbilityView_ViewBinding implements Unbinder {
    //排序日期视图，解绑时清除点击监听
    public View sortDateView;

    public NewPersonCenterAbilityView_ViewBinding(final NewPersonCenterAbilityView target, View source) {
        // The description names both the field and the method, so a failed lookup reports every
        // binding that depends on this id.
        View view = Utils.findRequiredView(source, R.id.ll_sort_date, "field 'll_sort_date' and method 'clickSort'");
        target.ll_sort_date = Utils.castView(view, R.id.ll_sort_date, "field 'll_sort_date'", LinearLayout.class);
        // The raw view is kept here so that unbind() can reach the listener without going through
        // the target's fields.
        sortDateView = view;
        // ButterKnife's debouncing listener drops a second tap that arrives while a click is still
        // being handled, so clickSort is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickSort();
            }
        });
        target.tv_sort_date = Utils.findRequiredViewAsType(source, R.id.tv_sort_date, "field 'tv_sort_date'", TextView.class);
        target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        target.recycler_view_risk = Utils.findRequiredViewAsType(source, R.id.recycler_view_risk, "field 'recycler_view_risk'", RecyclerView.class);
        target.tv_empty_tip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tv_empty_tip'", TextView.class);
        target.new_person_chart_layout = Utils.findRequiredViewAsType(source, R.id.new_person_chart_layout, "field 'new_person_chart_layout'", NewPersonCenterChartLayoutView.class);
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Setting the field to null afterwards makes a second unbind() call do nothing.
        if (sortDateView != null) {
            sortDateView.setOnClickListener(null);
            sortDateView = null;
        }
    }

}
