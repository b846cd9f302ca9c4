package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import cn.jpush.client.android.R;

import ezy.ui.layout.LoadingLayout;

import i.b.c;

/**
 * Assigns the six views found by id in source to the fragment's fields of the same names.
 */
public class TeamScoreRankFrag_ViewBinding implements Unbinder {
    public TeamScoreRankFrag_ViewBinding(TeamScoreRankFrag target, View source) {
        target.viewpager = c.d(source, R.id.banner, "field 'viewpager'", ViewPager.class);
        target.ll_home_container = c.d(source, R.id.ll_home_container, "field 'll_home_container'", LinearLayout.class);
        target.recycler_view_group = c.d(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        target.ll_head = c.d(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        // The loading id comes from a different R class than the others, as in the fragment's
        // annotation.
        target.loading = c.d(source, com.luck.picture.lib.R.id.loading, "field 'loading'", LoadingLayout.class);
        target.industry_select = c.d(source, R.id.industry_select, "field 'industry_select'", IndustrySelectComponent.class);
    }

    @Override
    public void unbind() {
    }
}
