/*
 * Assigns the fragment's six `@BindView` fields by finding each view by id in the given source
 * view and casting it to the field's type. `Utils.findRequiredViewAsType` throws when a view is
 * missing or has another type, and the description string names the field in that error.
 */
package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.Utils;

public class TeamScoreRankFrag_ViewBinding implements Unbinder {
    public TeamScoreRankFrag_ViewBinding(TeamScoreRankFrag target, View source) {
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.banner, "field 'viewpager'", ViewPager.class);
        target.ll_home_container = Utils.findRequiredViewAsType(source, R.id.ll_home_container, "field 'll_home_container'", LinearLayout.class);
        target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", LoadingLayout.class);
        // The industry selector is looked up and cast like the built-in views.
        target.industry_select = Utils.findRequiredViewAsType(source, R.id.industry_select, "field 'industry_select'", IndustrySelectComponent.class);
    }

    @Override
    public void unbind() {
    }
}
