/*
 * Connects the child fragment's fields to views in its inflated layout and routes taps on the
 * month, quarter and year tabs to clickMonth, clickQuarter and clickYear. The constructor does all
 * the work in one pass. Each lookup is required, so a layout missing any of these ids fails at
 * bind time rather than later with a null field.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PerformanceMoreChildFrag_ViewBinding implements Unbinder {
    public PerformanceMoreChildFrag_ViewBinding(PerformanceMoreChildFrag target, View source) {
        target.ll_date_sort = Utils.findRequiredViewAsType(source, R.id.ll_date_sort, "field 'll_date_sort'", LinearLayout.class);
        target.tv_benchmark_name = Utils.findRequiredViewAsType(source, R.id.tv_benchmark_name, "field 'tv_benchmark_name'", TextView.class);
        // The divider is bound as a plain View because only its visibility is changed.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        // Each tab view is found once and used twice: it is cast into the TextView field and given
        // a debouncing listener that turns rapid repeated taps into one call of the matching click
        // method.
        View monthTab = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'clickMonth'");
        target.tv_month = Utils.castView(monthTab, R.id.tv_month, "field 'tv_month'", TextView.class);
        this.viewMonth = monthTab;
        monthTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.clickMonth();
            }
        });
        View quarterTab = Utils.findRequiredView(source, R.id.tv_quarter, "field 'tv_quarter' and method 'clickQuarter'");
        target.tv_quarter = Utils.castView(quarterTab, R.id.tv_quarter, "field 'tv_quarter'", TextView.class);
        viewQuarter = quarterTab;
        quarterTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.clickQuarter();
            }
        });
        View yearTab = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'clickYear'");
        target.tv_year = Utils.castView(yearTab, R.id.tv_year, "field 'tv_year'", TextView.class);
        viewYear = yearTab;
        yearTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view0) {
                target.clickYear();
            }
        });
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_max_tip = Utils.findRequiredViewAsType(source, R.id.tv_max_tip, "field 'tv_max_tip'", TextView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    /**
     * Leaves the bound fields and click listeners as they are.
     */
    public void unbind() {
    }

    /**
     * References to the three clickable tab views, filled in by the constructor.
     */
    public View viewYear;
    public View viewQuarter;
    public View viewMonth;
}
