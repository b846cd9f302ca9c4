/*
 * Binds GroupIndustryDataView to its layout. The two titles are cast to TextView and the pager to
 * AutoViewPager. The three indicators and the divider are looked up as plain Views, since the view
 * only sets their backgrounds. The tv_more view gets a DebouncingOnClickListener that calls the
 * target's clickMore. Each lookup is required, so a missing id throws, and unbind clears nothing.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.AutoViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupIndustryDataView_ViewBinding implements Unbinder {

    public View moreView;

    public GroupIndustryDataView_ViewBinding(GroupIndustryDataView target, View source) {
        target.tv_first_title = Utils.findRequiredViewAsType(source, R.id.tv_first_title, "field 'tv_first_title'", TextView.class);
        target.tv_second_title = Utils.findRequiredViewAsType(source, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", AutoViewPager.class);
        target.indicator_one = Utils.findRequiredView(source, R.id.indicator_one, "field 'indicator_one'");
        target.indicator_two = Utils.findRequiredView(source, R.id.indicator_two, "field 'indicator_two'");
        target.indicator_three = Utils.findRequiredView(source, R.id.indicator_three, "field 'indicator_three'");
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");

        moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'clickMore'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickMore();
            }
        });
    }
    @Override public void unbind() { }
}
