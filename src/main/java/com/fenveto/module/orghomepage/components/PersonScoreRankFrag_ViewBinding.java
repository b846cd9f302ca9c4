/*
 * Fills the fragment's view fields from the inflated layout by id. Each lookup is required and
 * type-checked, so a missing view or a view of the wrong class fails at bind time. unbind does
 * nothing, so the fragment keeps all seven view references.
 */
package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

public class PersonScoreRankFrag_ViewBinding implements Unbinder {

    /**
     * The target's fields are assigned directly, which is why the fragment declares them public.
     */
    public PersonScoreRankFrag_ViewBinding(PersonScoreRankFrag target, View source) {
        target.viewpager = Utils.findRequiredViewAsType(source, com.fenveto.R.id.banner, "field 'viewpager'", ViewPager.class);
        target.ll_home_container = Utils.findRequiredViewAsType(source, R.id.ll_home_container, "field 'll_home_container'", LinearLayout.class);
        target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", LoadingLayout.class);
        target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'",TextView.class);
        target.industry_select = Utils.findRequiredViewAsType(source, R.id.industry_select,"field 'industry_select'", IndustrySelectComponent.class);
    }

    @Override
    public void unbind() {

    }
}
