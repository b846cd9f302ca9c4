/*
 * Connects the rank-trend fragment to its inflated layout: each required view is looked up by id,
 * cast and stored in the fragment's field. The back button, the year text and the rank text get
 * click listeners that call clickBack, clickSelectDate and clickSelectDRank. These three clickable
 * views are kept so unbind can detach their listeners.
 */
package com.fenveto.module.researchValue.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.researchValue.view.TrendLineChartView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class ResearchValueRankTrendFrag_ViewBinding implements Unbinder {

    /**
     * 返回按钮点击事件视图
     */
    public View ivBackView;

    /**
     * 年份选择点击事件视图
     */
    public View tvSelectYearView;

    /**
     * 排名类型选择点击事件视图
     */
    public View tvSelectRankView;

    /**
     * The view passed in must already hold the inflated layout; findRequiredView throws, naming
     * the field in its message, when an id is missing.
     */
    public ResearchValueRankTrendFrag_ViewBinding(ResearchValueRankTrendFrag target, View view) {
        target.rl_title = Utils.findRequiredViewAsType(view, R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
        View iv_back = Utils.findRequiredView(view, R.id.btn_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(iv_back, R.id.btn_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = iv_back;
        // The debouncing listener drops a second tap that comes before the first has been handled,
        // so a quick double tap does not run the click method twice.
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        View tv_select_year = Utils.findRequiredView(view, R.id.tv_select_year_2, "field 'tv_select_year' and method 'clickSelectDate'");
        target.tv_select_year = Utils.castView(tv_select_year, R.id.tv_select_year_2, "field 'tv_select_year'", TextView.class);
        this.tvSelectYearView = tv_select_year;
        tv_select_year.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectDate();
            }
        });
        // The rank text's listener calls clickSelectDRank, which opens the rank-type dialog.
        View tv_select_rank = Utils.findRequiredView(view, R.id.tv_select_rank, "field 'tv_select_rank' and method 'clickSelectDRank'");
        target.tv_select_rank = Utils.castView(tv_select_rank, R.id.tv_select_rank, "field 'tv_select_rank'", TextView.class);
        this.tvSelectRankView = tv_select_rank;
        tv_select_rank.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectDRank();
            }
        });
        target.res_value_list = Utils.findRequiredViewAsType(view, R.id.res_value_list, "field 'res_value_list'", RecyclerView.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view_3, "field 'nested_scroll_view'",
                NestedScrollView.class);
        target.line_chart_view = Utils.findRequiredViewAsType(view, R.id.line_chart_view, "field 'line_chart_view'", TrendLineChartView.class);
        target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    /**
     * 移除点击监听并释放视图引用
     */
    @Override
    public void unbind() {
        // Only the listeners and the stored click views are cleared; the fragment's own view
        // fields stay set. The null checks make a second unbind call do nothing.
        if (ivBackView != null) {
            ivBackView.setOnClickListener(null);
            ivBackView = null;
        }
        if (tvSelectYearView != null) {
            tvSelectYearView.setOnClickListener(null);
            tvSelectYearView = null;
        }
        if (tvSelectRankView != null) {
            tvSelectRankView.setOnClickListener(null);
            tvSelectRankView = null;
        }
    }
}
