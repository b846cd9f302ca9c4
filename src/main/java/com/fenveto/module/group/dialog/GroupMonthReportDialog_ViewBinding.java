/*
 * Wires GroupMonthReportDialog to its layout. ButterKnife.bind finds this class by the dialog's
 * class name plus _ViewBinding and passes the dialog's root view as source. The constructor looks
 * up each required view by id, stores it in the dialog's fields, and sends taps on the detail and
 * close views to the dialog's click methods. The two clickable views are also kept in this
 * binding's own fields.
 */
package com.fenveto.module.group.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class GroupMonthReportDialog_ViewBinding implements Unbinder {
    public View checkDetailView;
    public View closeView;

    public GroupMonthReportDialog_ViewBinding(GroupMonthReportDialog target, View source) {
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // its message names the field from the description string.
        target.tv_report_month = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report_month, "field 'tv_report_month'", TextView.class);
        target.tv_report_year = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report_year, "field 'tv_report_year'", TextView.class);
        target.bg_report = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bg_report, "field 'bg_report'", ImageView.class);
        target.tv_group_count_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_group_count_tip, "field 'tv_group_count_tip'", TextView.class);
        target.tv_group_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_month_rate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_month_rate, "field 'tv_month_rate'", TextView.class);
        target.tv_get_score = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_get_score, "field 'tv_get_score'", TextView.class);
        View view;
        // The description names the method, so a missing id reports which click handler could not
        // be attached.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.summary_text1, "method 'clickCheckDetail'");
        checkDetailView = view;
        // DebouncingOnClickListener drops further taps until the current one has been handled, so
        // a quick double tap runs dismiss and the detail navigation once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCheckDetail();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.save_view, "method 'clickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
    }
    /**
     * Leaves the dialog's view fields and the click listeners in place.
     */
    @Override public void unbind() { }
}
