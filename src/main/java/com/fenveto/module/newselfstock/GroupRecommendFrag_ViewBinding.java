/*
 * Binds each of GroupRecommendFrag's nine view fields by id from the source view in the
 * constructor. If a required view is missing or has the wrong type, the lookup fails with an error
 * that quotes the field name. unbind leaves every field assigned.
 */
package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.newselfstock.view.RecommendGroupView;

public class GroupRecommendFrag_ViewBinding implements Unbinder {
    public GroupRecommendFrag_ViewBinding(GroupRecommendFrag target, View source) {
        target.refresh_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        target.loading_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", com.fenveto.widget.loadingview.CustomDetailLoadingView.class);
        target.loading_view_list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_view_list, "field 'loading_view_list'", com.fenveto.widget.loadingview.CustomDetailLoadingView.class);
        // The three section views share the RecommendGroupView type and differ only by id.
        target.view_high_yield = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_high_yield, "field 'view_high_yield'", RecommendGroupView.class);
        target.view_risk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_risk, "field 'view_risk'", RecommendGroupView.class);
        target.view_hot_group = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_hot_group, "field 'view_hot_group'", RecommendGroupView.class);
        target.view_industry_filter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_industry_filter, "field 'view_industry_filter'", IndustryFilterView.class);
        target.fl_empty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", android.widget.FrameLayout.class);
        // view_bottom uses findRequiredView without a type check, since the field is a plain View.
        target.view_bottom = butterknife.internal.Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    }
    /**
     * Unbinding does nothing, so the fragment's bound fields stay set.
     */
    @Override public void unbind() { }
}
