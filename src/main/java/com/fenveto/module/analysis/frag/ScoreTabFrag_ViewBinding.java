/*
 * Binds the ScoreTabFrag fragment's views from the inflated source layout, casting each one to its
 * field's type and assigning it to target. The set matches the performance tab's without
 * list_filter, ll_filter_bar, the rate and excess texts, and the click-only rate and comb rows,
 * and it adds tv_score. Five views get debounced listeners, and each forwards the clicked view to
 * the same target.onClick, which has to branch on that view.
 */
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

public class ScoreTabFrag_ViewBinding implements Unbinder {
    /**
     * References to the five clickable views, kept alongside the target fields. They are set in
     * the constructor and not read elsewhere in this class.
     */
    public View bottomView;
    public View timeSortView;
    public View researchInstituteView;
    public View honorView;
    public View moreView;

    /**
     * Each lookup is required and throws if the id is missing or the class differs. A throw
     * partway through leaves the earlier assignments on target in place.
     */
    public ScoreTabFrag_ViewBinding(ScoreTabFrag  target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_analysis = Utils.findRequiredViewAsType(source, R.id.list_analysis_2, "field 'list_analysis'", RecyclerView.class);
        target.ll_head_view = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'll_head_view'", LinearLayout.class);
        // The bottom row is fetched untyped so one instance serves as the cast LinearLayout field
        // and as the listener's host. The fl_bottom frame is bound separately without a listener.
        View llBottomView = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'onClick'");
        target.ll_bottom = Utils.castView(llBottomView, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        bottomView = llBottomView;
        // The debounced listener ignores a repeat click until the re-enable posted to the main
        // thread runs. Rapid taps therefore produce a single onClick.
        llBottomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
        target.industry_filter_view = Utils.findRequiredViewAsType(source, R.id.industry_filter_view_2, "field 'industry_filter_view'", IndustryFilterAnalysisView.class);
        target.company_type_filter = Utils.findRequiredViewAsType(source, R.id.company_type_filter, "field 'company_type_filter'", CompanyTypeFilterView.class);
        // The time-sort row uses the same find, cast, store and listen steps. tv_time_sort, bound
        // just after, carries no listener.
        View rlTimeSortView = Utils.findRequiredView(source, R.id.rl_time_sort, "field 'rl_time_sort' and method 'onClick'");
        target.rl_time_sort = Utils.castView(rlTimeSortView, R.id.rl_time_sort, "field 'rl_time_sort'", RelativeLayout.class);
        timeSortView = rlTimeSortView;
        rlTimeSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time_sort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort_2, "field 'tv_time_sort'", TextView.class);
        // The research-institute row is handled like time-sort. Its text view is bound on its own
        // with no click handling.
        View rlResearchInstituteView = Utils.findRequiredView(source, R.id.rl_research_institute, "field 'rl_research_institute' and method 'onClick'");
        target.rl_research_institute = Utils.castView(rlResearchInstituteView, R.id.rl_research_institute, "field 'rl_research_institute'", RelativeLayout.class);
        researchInstituteView = rlResearchInstituteView;
        rlResearchInstituteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_research_institute = Utils.findRequiredViewAsType(source, R.id.tv_research_institute_2, "field 'tv_research_institute'", TextView.class);
        target.time_filter_view = Utils.findRequiredViewAsType(source, R.id.time_filter_view_2, "field 'time_filter_view'", TimeFilterAnalysisView.class);
        // From loading_view through loading, these are plain typed lookups with no listeners.
        // Their order only matters for which fields are already set if a later lookup throws.
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank_2, "field 'tv_rank'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head_3, "field 'iv_user_head'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name_3, "field 'tv_user_name'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'tv_score'", TextView.class);
        target.tv_org_position = Utils.findRequiredViewAsType(source, R.id.tv_org_position_2, "field 'tv_org_position'", TextView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
        // The honor label is the click target here, not the honor_filter panel that is looked up
        // next without a listener.
        View tvHonorView = Utils.findRequiredView(source, R.id.tv_honor, "field 'tv_honor' and method 'onClick'");
        target.tv_honor = Utils.castView(tvHonorView, R.id.tv_honor, "field 'tv_honor'", TextView.class);
        honorView = tvHonorView;
        tvHonorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.honor_filter = Utils.findRequiredViewAsType(source, R.id.honor_filter_2, "field 'honor_filter'", HonorFilterAnalysisView.class);
        // The more label is bound like the honor label. The more_filter assignment that follows is
        // the constructor's final step.
        View tvMoreView = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
        target.tv_more = Utils.castView(tvMoreView, R.id.tv_more, "field 'tv_more'", TextView.class);
        moreView = tvMoreView;
        tvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.more_filter = Utils.findRequiredViewAsType(source, R.id.more_filter_2, "field 'more_filter'", MoreFilterAnalysisView.class);
    }
    @Override public void unbind() { }
}
