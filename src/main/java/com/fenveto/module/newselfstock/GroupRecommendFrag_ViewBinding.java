package com.fenveto.module.newselfstock;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.newselfstock.view.RecommendGroupView;

public class GroupRecommendFrag_ViewBinding implements Unbinder {
    public GroupRecommendFrag_ViewBinding(GroupRecommendFrag target, View source) {
        target.refresh_layout = i.b.c.d(source, R.id.refresh_layout, "field 'refresh_layout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        target.loading_view = i.b.c.d(source, R.id.loading_view, "field 'loading_view'", com.fenveto.widget.loadingview.CustomDetailLoadingView.class);
        target.loading_view_list = i.b.c.d(source, R.id.loading_view_list, "field 'loading_view_list'", com.fenveto.widget.loadingview.CustomDetailLoadingView.class);
        target.view_high_yield = i.b.c.d(source, R.id.view_high_yield, "field 'view_high_yield'", RecommendGroupView.class);
        target.view_risk = i.b.c.d(source, R.id.view_risk, "field 'view_risk'", RecommendGroupView.class);
        target.view_hot_group = i.b.c.d(source, R.id.view_hot_group, "field 'view_hot_group'", RecommendGroupView.class);
        target.view_industry_filter = i.b.c.d(source, R.id.view_industry_filter, "field 'view_industry_filter'", IndustryFilterView.class);
        target.fl_empty = i.b.c.d(source, R.id.fl_empty, "field 'fl_empty'", android.widget.FrameLayout.class);
        target.view_bottom = i.b.c.c(source, R.id.view_bottom, "field 'view_bottom'");
    }
}
