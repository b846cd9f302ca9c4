/*
 * Binds each of the chart layout's thirteen child views by id to the public field of the same name
 * on the target, casting each one to its declared type. No listeners are attached, so unbind() has
 * nothing to detach and leaves the field references in place.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class NewPersonCenterChartLayoutView_ViewBinding implements Unbinder {

    /**
     * Every lookup is required, so source must already contain the inflated layout. A missing id
     * or a view of another type throws here instead of leaving a field null.
     */
    public NewPersonCenterChartLayoutView_ViewBinding(NewPersonCenterChartLayoutView target, View source) {
        // The layout must declare this id as a NewPersonCenterChartView, or the cast check fails.
        target.new_person_chart_view = Utils.findRequiredViewAsType(source, R.id.new_person_chart_view, "field 'new_person_chart_view'", NewPersonCenterChartView.class);
        target.tv_yield_name = Utils.findRequiredViewAsType(source, R.id.tv_yield_name, "field 'tv_yield_name'", TextView.class);
        target.tv_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_yield_rate, "field 'tv_yield_rate'", TextView.class);
        target.tv_yield_desc = Utils.findRequiredViewAsType(source, R.id.tv_yield_desc, "field 'tv_yield_desc'", TextView.class);
        target.tv_retract_name = Utils.findRequiredViewAsType(source, R.id.tv_retract_name, "field 'tv_retract_name'", TextView.class);
        target.tv_retract_rate = Utils.findRequiredViewAsType(source, R.id.tv_retract_rate, "field 'tv_retract_rate'", TextView.class);
        target.tv_retract_desc = Utils.findRequiredViewAsType(source, R.id.tv_retract_desc, "field 'tv_retract_desc'", TextView.class);
        target.tv_point_name = Utils.findRequiredViewAsType(source, R.id.tv_point_name, "field 'tv_point_name'", TextView.class);
        target.tv_point_num = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tv_point_num'", TextView.class);
        target.tv_point_desc = Utils.findRequiredViewAsType(source, R.id.tv_point_desc, "field 'tv_point_desc'", TextView.class);
        target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.tv_comment_desc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'tv_comment_desc'", TextView.class);
    }

    @Override
    public void unbind() {
        //无监听需要清除
    }

}
