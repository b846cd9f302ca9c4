/*
 * Connects GroupMonthReportFrag to its layout by assigning six required views to the fragment's
 * fields. The date label also serves as a click target: its debouncing listener drops rapid repeat
 * taps and calls clickSelectDate, so the month dialog opens once per tap.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupMonthReportFrag_ViewBinding implements Unbinder {
    public View selectDateView;

    public GroupMonthReportFrag_ViewBinding(GroupMonthReportFrag target, View source) {
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // message names the field.
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view,
            "field 'loading_view'", CustomListLoadingView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
            "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recycler_view_month_report = Utils.findRequiredViewAsType(source, R.id.recycler_view_month_report,
            "field 'recycler_view_month_report'", RecyclerView.class);
        target.tv_ben_month_group_num = Utils.findRequiredViewAsType(source, R.id.tv_ben_month_group_num,
            "field 'tv_ben_month_group_num'", TextView.class);

        View view;
        // One lookup serves both the field and the click target; castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tv_select_date' and method 'clickSelectDate'");
        target.tv_select_date = Utils.castView(view, R.id.tv_select_date,
            "field 'tv_select_date'", TextView.class);
        // The date label is kept in a field of this binding as well as on the fragment.
        selectDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.clickSelectDate();
            }
        });

        target.tv_get_score_num = Utils.findRequiredViewAsType(source, R.id.tv_get_score_num,
            "field 'tv_get_score_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
