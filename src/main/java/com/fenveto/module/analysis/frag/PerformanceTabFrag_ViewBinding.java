package com.fenveto.module.analysis.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds views into PerformanceTabFrag's fields and wires seven click sources to one onClick. That
 * method must tell them apart by the clicked view's id.
 */
public class PerformanceTabFrag_ViewBinding implements Unbinder {
    /**
     * Each of these holds a view that was given a click listener here, including two views that
     * have no field on the target.
     */
    public View bottomView;
    public View timeSortView;
    public View researchInstituteView;
    public View honorView;
    public View moreView;
    public View clickTargetOne;
    public View clickTargetTwo;

    /**
     * Lookups run in order and all are required. The first absent id or wrong view type throws, so
     * any field after it stays unset. The integer ids must match the inflated layout.
     */
    public PerformanceTabFrag_ViewBinding(PerformanceTabFrag  target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, 2131299604, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_filter = Utils.findRequiredViewAsType(source, 2131298160, "field 'list_filter'", RecyclerView.class);
        target.list_analysis = Utils.findRequiredViewAsType(source, 2131298143, "field 'list_analysis'", RecyclerView.class);
        target.ll_head_view = Utils.findRequiredViewAsType(source, 2131298580, "field 'll_head_view'", LinearLayout.class);
        // Looked up untyped so one instance becomes both the ll_bottom field and a click source.
        // castView then fails if the view is not a LinearLayout.
        View llBottomView = Utils.findRequiredView(source, 2131298422, "field 'll_bottom' and method 'onClick'");
        target.ll_bottom = Utils.castView(llBottomView, 2131298422, "field 'll_bottom'", LinearLayout.class);
        bottomView = llBottomView;
        // Clicks are debounced, so a second tap that arrives before the first is handled is
        // dropped.
        llBottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fl_bottom = Utils.findRequiredViewAsType(source, 2131296993, "field 'fl_bottom'", FrameLayout.class);
        target.time_filter_view = Utils.findRequiredViewAsType(source, 2131300292, "field 'time_filter_view'", TimeFilterAnalysisView.class);
        target.industry_filter_view = Utils.findRequiredViewAsType(source, 2131297417, "field 'industry_filter_view'", IndustryFilterAnalysisView.class);
        target.company_type_filter = Utils.findRequiredViewAsType(source, 2131296750, "field 'company_type_filter'", CompanyTypeFilterView.class);
        // Same pattern as ll_bottom: the time sort row is both a field and an onClick source.
        View rlTimeSortView = Utils.findRequiredView(source, 2131299846, "field 'rl_time_sort' and method 'onClick'");
        target.rl_time_sort = Utils.castView(rlTimeSortView, 2131299846, "field 'rl_time_sort'", RelativeLayout.class);
        timeSortView = rlTimeSortView;
        rlTimeSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time_sort = Utils.findRequiredViewAsType(source, 2131302051, "field 'tv_time_sort'", TextView.class);
        View rlResearchInstituteView = Utils.findRequiredView(source, 2131299806, "field 'rl_research_institute' and method 'onClick'");
        target.rl_research_institute = Utils.castView(rlResearchInstituteView, 2131299806, "field 'rl_research_institute'", RelativeLayout.class);
        researchInstituteView = rlResearchInstituteView;
        rlResearchInstituteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_research_institute = Utils.findRequiredViewAsType(source, 2131301731, "field 'tv_research_institute'", TextView.class);
        target.ll_filter_bar = Utils.findRequiredViewAsType(source, 2131298537, "field 'll_filter_bar'", LinearLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, 2131299012, "field 'loading_view'", CustomDetailLoadingView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, 2131298661, "field 'll_loading'", LinearLayout.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, 2131301660, "field 'tv_rank'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, 2131298004, "field 'iv_user_head'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, 2131302178, "field 'tv_user_name'", TextView.class);
        target.tv_org_position = Utils.findRequiredViewAsType(source, 2131301544, "field 'tv_org_position'", TextView.class);
        target.tv_rate = Utils.findRequiredViewAsType(source, 2131301677, "field 'tv_rate'", TextView.class);
        target.tv_excess = Utils.findRequiredViewAsType(source, 2131301011, "field 'tv_excess'", TextView.class);
        // This id comes from the imported library resource class rather than a literal, so the
        // layout must contain a view carrying that library id.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
        target.tv_field_name = Utils.findRequiredViewAsType(source, 2131301026, "field 'tv_field_name'", TextView.class);
        target.tv_excess_text = Utils.findRequiredViewAsType(source, 2131301013, "field 'tv_excess_text'", TextView.class);
        // tv_honor and tv_more are text views that are also click targets. Their filter views are
        // bound only as plain fields.
        View tvHonorView = Utils.findRequiredView(source, 2131301174, "field 'tv_honor' and method 'onClick'");
        target.tv_honor = Utils.castView(tvHonorView, 2131301174, "field 'tv_honor'", TextView.class);
        honorView = tvHonorView;
        tvHonorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.honor_filter = Utils.findRequiredViewAsType(source, 2131297278, "field 'honor_filter'", HonorFilterAnalysisView.class);
        View tvMoreView = Utils.findRequiredView(source, 2131301387, "field 'tv_more' and method 'onClick'");
        target.tv_more = Utils.castView(tvMoreView, 2131301387, "field 'tv_more'", TextView.class);
        moreView = tvMoreView;
        tvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.more_filter = Utils.findRequiredViewAsType(source, 2131299145, "field 'more_filter'", MoreFilterAnalysisView.class);
        // Bound only for its click. The target gets no field for this view, so onClick is the only
        // place it is handled.
        clickTargetOne = Utils.findRequiredView(source, 2131298780, "method 'onClick'");
        clickTargetOne.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same as above, for a second view known only by its id.
        clickTargetTwo = Utils.findRequiredView(source, 2131298521, "method 'onClick'");
        clickTargetTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
