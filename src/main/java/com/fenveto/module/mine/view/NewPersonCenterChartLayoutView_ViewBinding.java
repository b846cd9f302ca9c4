package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

public class NewPersonCenterChartLayoutView_ViewBinding implements Unbinder {

    public NewPersonCenterChartLayoutView_ViewBinding(NewPersonCenterChartLayoutView target, View source) {
        target.new_person_chart_view = c.d(source, R.id.new_person_chart_view, "field 'new_person_chart_view'", NewPersonCenterChartView.class);
        target.tv_yield_name = c.d(source, R.id.tv_yield_name, "field 'tv_yield_name'", TextView.class);
        target.tv_yield_rate = c.d(source, R.id.tv_yield_rate, "field 'tv_yield_rate'", TextView.class);
        target.tv_yield_desc = c.d(source, R.id.tv_yield_desc, "field 'tv_yield_desc'", TextView.class);
        target.tv_retract_name = c.d(source, R.id.tv_retract_name, "field 'tv_retract_name'", TextView.class);
        target.tv_retract_rate = c.d(source, R.id.tv_retract_rate, "field 'tv_retract_rate'", TextView.class);
        target.tv_retract_desc = c.d(source, R.id.tv_retract_desc, "field 'tv_retract_desc'", TextView.class);
        target.tv_point_name = c.d(source, R.id.tv_point_name, "field 'tv_point_name'", TextView.class);
        target.tv_point_num = c.d(source, R.id.tv_point_num, "field 'tv_point_num'", TextView.class);
        target.tv_point_desc = c.d(source, R.id.tv_point_desc, "field 'tv_point_desc'", TextView.class);
        target.tv_comment_name = c.d(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
        target.tv_comment_num = c.d(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.tv_comment_desc = c.d(source, R.id.tv_comment_desc, "field 'tv_comment_desc'", TextView.class);
    }

    /**
     * Fields are not cleared here, so target still references the views after unbind.
     */
    @Override
    public void unbind() {
        //无监听需要清除
    }

}
