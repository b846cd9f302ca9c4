/*
 * Fills each bound field of SelfStockIncomeRankView by looking up its child view by id in the
 * given source view, casting each one except the divider to the field's declared type. A missing
 * id or wrong type makes the lookup fail, with the quoted field name in the error. unbind leaves
 * the fields set.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class SelfStockIncomeRankView_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind(this) in initView builds this with the view itself as both target and
     * source.
     */
    public SelfStockIncomeRankView_ViewBinding(SelfStockIncomeRankView target, View source) {
        target.rank_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'rank_list'", RecyclerView.class);
        target.tv_today_near = Utils.findRequiredViewAsType(source, R.id.tv_today_near, "field 'tv_today_near'", TextView.class);
        target.view_divider_first = Utils.findRequiredView(source, R.id.view_divider_first, "field 'view_divider_first'");
        target.tv_near_three_month = Utils.findRequiredViewAsType(source, R.id.tv_near_three_month, "field 'tv_near_three_month'", TextView.class);
        target.tv_near_one_year = Utils.findRequiredViewAsType(source, R.id.tv_near_one_year, "field 'tv_near_one_year'", TextView.class);
        target.tv_near_two_year = Utils.findRequiredViewAsType(source, R.id.tv_near_two_year, "field 'tv_near_two_year'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
