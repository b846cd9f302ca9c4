/*
 * Finds each view the NewWealthTabFrag fragment needs inside the inflated source layout, casts it
 * to the field's declared type and stores it on the fragment. Any lookup fails the bind if its id
 * is absent or the view is of the wrong class. Only the time-sort row gets a click listener, and
 * it forwards the clicked view to the fragment's onClick.
 */
package com.fenveto.module.analysis.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.TimeFilterAnalysisView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewWealthTabFrag_ViewBinding implements Unbinder {
    /**
     * Holds the same time-sort view that the constructor gave a listener to. It is set once in the
     * constructor and is not read anywhere else in this class.
     */
    public View timeSortView;

    /**
     * The source must already contain every id below. Steps run top to bottom, so if one lookup
     * throws, the fields earlier in the list are already set on target and the later ones keep
     * their old values.
     */
    public NewWealthTabFrag_ViewBinding(NewWealthTabFrag  target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_analysis = Utils.findRequiredViewAsType(source, R.id.list_analysis_2, "field 'list_analysis'", RecyclerView.class);
        target.ll_head_view = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'll_head_view'", LinearLayout.class);
        target.industry_filter_view = Utils.findRequiredViewAsType(source, R.id.industry_filter_view_2, "field 'industry_filter_view'", IndustryFilterAnalysisView.class);
        // The view is found untyped first so the one instance can be both cast for the field and
        // given a listener. The description names the field and the method, and Butterknife puts
        // that text in the error it raises when the id is missing.
        View rlTimeSortView = Utils.findRequiredView(source, R.id.rl_time_sort, "field 'rl_time_sort' and method 'onClick'");
        target.rl_time_sort = Utils.castView(rlTimeSortView, R.id.rl_time_sort, "field 'rl_time_sort'", RelativeLayout.class);
        timeSortView = rlTimeSortView;
        // Butterknife's debouncing listener shares one enabled flag across instances. A second
        // click on any debounced view is dropped until the re-enable posted to the main thread has
        // run.
        rlTimeSortView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_time_sort = Utils.findRequiredViewAsType(source, R.id.tv_time_sort_2, "field 'tv_time_sort'", TextView.class);
        target.time_filter_view = Utils.findRequiredViewAsType(source, R.id.time_filter_view_2, "field 'time_filter_view'", TimeFilterAnalysisView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    }
    @Override public void unbind() { }
}
