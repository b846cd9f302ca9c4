package com.fenveto.module.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.b;
import i.b.c;

public class PerformanceMoreChildFrag_ViewBinding implements Unbinder {
    public PerformanceMoreChildFrag_ViewBinding(PerformanceMoreChildFrag target, View source) {
        target.ll_date_sort = c.d(source, R.id.ll_date_sort, "field 'll_date_sort'", LinearLayout.class);
        target.tv_benchmark_name = c.d(source, R.id.tv_benchmark_name, "field 'tv_benchmark_name'", TextView.class);
        target.view_divider = c.c(source, R.id.view_divider, "field 'view_divider'");
        // Each tab view is kept in a field and given a listener. Month, quarter and year taps call
        // clickMonth, clickQuarter and clickYear.
        View monthTab = c.c(source, R.id.tv_month, "field 'tv_month' and method 'clickMonth'");
        target.tv_month = c.a(monthTab, R.id.tv_month, "field 'tv_month'", TextView.class);
        this.viewMonth = monthTab;
        monthTab.setOnClickListener(new b() {
            @Override
            public void a(View view0) {
                target.clickMonth();
            }
        });
        View quarterTab = c.c(source, R.id.tv_quarter, "field 'tv_quarter' and method 'clickQuarter'");
        target.tv_quarter = c.a(quarterTab, R.id.tv_quarter, "field 'tv_quarter'", TextView.class);
        viewQuarter = quarterTab;
        quarterTab.setOnClickListener(new b() {
            @Override
            public void a(View view0) {
                target.clickQuarter();
            }
        });
        View yearTab = c.c(source, R.id.tv_year, "field 'tv_year' and method 'clickYear'");
        target.tv_year = c.a(yearTab, R.id.tv_year, "field 'tv_year'", TextView.class);
        viewYear = yearTab;
        yearTab.setOnClickListener(new b() {
            @Override
            public void a(View view0) {
                target.clickYear();
            }
        });
        // The id names here must match frag_performance_more_child_layout, which the fragment
        // inflates before binding.
        target.refresh_layout = c.d(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recycler_view = c.d(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.tv_max_tip = c.d(source, R.id.tv_max_tip, "field 'tv_max_tip'", TextView.class);
        target.loading_view = c.d(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    /**
     * Fields and listeners are left in place; nothing is cleared on unbind.
     */
    public void unbind() {
    }

    public View viewYear;
    public View viewQuarter;
    public View viewMonth;
}
