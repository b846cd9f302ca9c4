/*
 * Fills IndustryIncomeRankView's fields from its inflated layout. Each of the seven views is
 * looked up by id in source and cast to its field's type; the tv_intro view goes into
 * tv_today_near. No listeners are set here, and unbind releases nothing.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class IndustryIncomeRankView_ViewBinding implements Unbinder {

    /**
     * Each lookup throws when the id is absent from source or the view has another type; the
     * message names the field.
     */
    public IndustryIncomeRankView_ViewBinding(IndustryIncomeRankView target, View source) {
        target.rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rank_list'", RecyclerView.class);
        target.tv_today_near = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_today_near'", TextView.class);
        target.tv_near_three_month = Utils.findRequiredViewAsType(source, R.id.tv_near_three_month, "field 'tv_near_three_month'", TextView.class);
        target.tv_near_one_year = Utils.findRequiredViewAsType(source, R.id.tv_near_one_year, "field 'tv_near_one_year'", TextView.class);
        target.tv_near_two_year = Utils.findRequiredViewAsType(source, R.id.tv_near_two_year, "field 'tv_near_two_year'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    }

    @Override public void unbind() { }
}
