/*
 * Assigns the six fields of AttributionBenchmarkView from its inflated layout, looking each one up
 * by id and type; ButterKnife.bind in that view reaches this constructor. A missing id, or a view
 * of another type, makes the lookup throw with the field named in the message. unbind leaves the
 * fields as they are.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class AttributionBenchmarkView_ViewBinding implements Unbinder {

    public AttributionBenchmarkView_ViewBinding(AttributionBenchmarkView target, View source) {
        target.ll_beyond_yield_rate = Utils.findRequiredViewAsType(source, R.id.ll_beyond_yield_rate, "field 'll_beyond_yield_rate'", LinearLayout.class);
        target.tv_beyond_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_beyond_yield_rate, "field 'tv_beyond_yield_rate'", TextView.class);
        target.rl_comb_yield_rate = Utils.findRequiredViewAsType(source, R.id.rl_comb_yield_rate, "field 'rl_comb_yield_rate'", RelativeLayout.class);
        target.tv_comb_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_comb_yield_rate, "field 'tv_comb_yield_rate'", TextView.class);
        target.rl_industry_yield_rate = Utils.findRequiredViewAsType(source, R.id.rl_industry_yield_rate, "field 'rl_industry_yield_rate'", RelativeLayout.class);
        target.tv_industry_yield_rate = Utils.findRequiredViewAsType(source, R.id.tv_industry_yield_rate, "field 'tv_industry_yield_rate'", TextView.class);

    }

    @Override
    public void unbind() {

    }
}
