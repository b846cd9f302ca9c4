/*
 * Links AnalysisChildFrag to its inflated layout. The constructor looks up each required view by
 * id in source and stores it in the fragment's public fields. It also attaches debounced click
 * listeners that call clickClearCondition for iv_close, clickSelectAll for tv_empty_tip_2 and
 * onClick for iv_filter. The clickable views are also kept in this object's own fields.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * ButterKnife.bind locates this class by the target class name plus "_ViewBinding" and runs its
 * constructor.
 */
public class AnalysisChildFrag_ViewBinding implements Unbinder {

    /**
     * The string arguments name the field or method for the error raised when a required id is not
     * found in source.
     */
    public AnalysisChildFrag_ViewBinding(final AnalysisChildFrag target, View source) {
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // iv_close is both a field and a click target, so it is found as a plain View and then
        // cast.
        View view2 = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'clickClearCondition'");
        target.iv_close = Utils.castView(view2, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.clearButtonView = view2;
        // DebouncingOnClickListener ignores further clicks that arrive right after one it has
        // handled, so a quick double tap does not run the handler twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClearCondition();
            }
        });
        target.list_analysis = Utils.findRequiredViewAsType(source, R.id.list_analysis_2, "field 'list_analysis'", RecyclerView.class);
        target.ll_empty_data = Utils.findRequiredViewAsType(source, R.id.ll_empty_data_2, "field 'll_empty_data'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_empty_tip_2, "field 'tv_empty_tip' and method 'clickSelectAll'");
        target.tv_empty_tip = Utils.castView(view3, R.id.tv_empty_tip_2, "field 'tv_empty_tip'", TextView.class);
        this.emptyTipView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectAll();
            }
        });
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        target.tv_select_filter = Utils.findRequiredViewAsType(source, R.id.tv_select_filter, "field 'tv_select_filter'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root_2, "field 'rl_root'", RelativeLayout.class);
        // iv_filter has no field in the fragment; only its click is bound, so the view is kept
        // here in onClickView.
        View view5 = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
        this.onClickView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }

    /**
     * clearButtonView, emptyTipView and onClickView hold the views that received click listeners
     * in the constructor.
     */
    public View clearButtonView;

    public View emptyTipView;

    public View onClickView;
}
