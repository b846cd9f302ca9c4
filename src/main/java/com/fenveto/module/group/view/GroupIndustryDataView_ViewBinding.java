package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.AutoViewPager;

import i.b.b;
import i.b.c;

/**
 * Binds the titles, the pager, the three dots and the divider, and sends taps on R.id.tv_more to
 * clickMore.
 */
public class GroupIndustryDataView_ViewBinding implements Unbinder {

    public View moreView;

    public GroupIndustryDataView_ViewBinding(GroupIndustryDataView target, View source) {
        target.tv_first_title = c.d(source, R.id.tv_first_title, "field 'tv_first_title'", TextView.class);
        target.tv_second_title = c.d(source, R.id.tv_second_title, "field 'tv_second_title'", TextView.class);
        target.view_pager = c.d(source, R.id.view_pager, "field 'view_pager'", AutoViewPager.class);
        // The dots and the divider are bound as plain views, matching their View field type.
        target.indicator_one = c.c(source, R.id.indicator_one, "field 'indicator_one'");
        target.indicator_two = c.c(source, R.id.indicator_two, "field 'indicator_two'");
        target.indicator_three = c.c(source, R.id.indicator_three, "field 'indicator_three'");
        target.view_divider = c.c(source, R.id.view_divider, "field 'view_divider'");

        moreView = c.c(source, R.id.tv_more, "method 'clickMore'");
        moreView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.clickMore();
            }
        });
    }
}
