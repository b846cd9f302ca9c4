/*
 * Fills each view field of a NewReportTabFrag from the inflated layout by id and sends taps on the
 * four filter tab containers to the fragment's onClick. ButterKnife's findRequired helpers throw
 * if a view is missing or has the wrong type, and the text passed with each lookup names the field
 * in that error. Each tab container is also kept in a field of this binding. The listeners are
 * debouncing, so a tap that arrives right after another is dropped.
 */
package com.fenveto.module.researchreport.tab;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.researchreport.view.IndustrySortFilterView;
import com.fenveto.module.researchreport.view.OrgFilterView;
import com.fenveto.module.researchreport.view.ReportSortFilterView;
import com.fenveto.module.researchreport.view.TimeFilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class NewReportTabFrag_ViewBinding implements Unbinder {
    /**
     * The four clickable tab containers that received a click listener in the constructor.
     */
    public View reportSortView;
    public View industrySortView;
    public View researchInstituteView;
    public View timeView;

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * Every lookup runs in the constructor, so all fields are set before it returns. The
     * containers are cast to RelativeLayout after they are found because the same view is used for
     * both the field and the click method.
     */
    public NewReportTabFrag_ViewBinding(final NewReportTabFrag target, View source) {
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_report_sort, "field 'rl_report_sort' and method 'onClick'");
        target.rl_report_sort = butterknife.internal.Utils.castView(view, R.id.rl_report_sort, "field 'rl_report_sort'", RelativeLayout.class);
        this.reportSortView = view;
        // Each tab's debounced click calls target.onClick with the tapped view, and onClick then
        // chooses the panel by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_report_sort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_report_sort, "field 'tv_report_sort'", TextView.class);
        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.rl_industry_sort, "field 'rl_industry_sort' and method 'onClick'");
        target.rl_industry_sort = butterknife.internal.Utils.castView(view2, R.id.rl_industry_sort, "field 'rl_industry_sort'", RelativeLayout.class);
        this.industrySortView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_industry_sort = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_industry_sort, "field 'tv_industry_sort'", TextView.class);
        View view3 = butterknife.internal.Utils.findRequiredView(source, R.id.rl_research_institute, "field 'rl_research_institute' and method 'onClick'");
        target.rl_research_institute = butterknife.internal.Utils.castView(view3, R.id.rl_research_institute, "field 'rl_research_institute'", RelativeLayout.class);
        this.researchInstituteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_research_institute = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_research_institute, "field 'tv_research_institute'", TextView.class);
        View view4 = butterknife.internal.Utils.findRequiredView(source, R.id.rl_time, "field 'rl_time' and method 'onClick'");
        target.rl_time = butterknife.internal.Utils.castView(view4, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
        this.timeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // The four filter panels are looked up as their own view types, and a layout view of
        // another type makes the lookup throw.
        target.report_sort_filter_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.report_sort_filter_view, "field 'report_sort_filter_view'", ReportSortFilterView.class);
        target.industry_sort_filter_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.industry_sort_filter_view, "field 'industry_sort_filter_view'", IndustrySortFilterView.class);
        target.org_filter_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.org_filter_view, "field 'org_filter_view'", OrgFilterView.class);
        target.time_filter_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_filter_view, "field 'time_filter_view'", TimeFilterView.class);
    }
}
