/*
 * ButterKnife.bind in PushStockDetailHeadView.initView finds this class by its name, and the
 * constructor fills each @BindView field of that view from the inflated layout.
 * findRequiredViewAsType fails with the quoted field description when an id is missing or its view
 * has a different type. All bindings are to views; no click listeners are attached here.
 */
package com.fenveto.module.researchValue.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.MeixUserHeadView;

public class PushStockDetailHeadView_ViewBinding implements Unbinder {

    public PushStockDetailHeadView_ViewBinding(PushStockDetailHeadView target, View source) {
        // Binds the two blocks that adjustLayoutWidths resizes right after binding, together with
        // the rest of the header views.
        target.ll_comb_info = Utils.findRequiredViewAsType(source, R.id.ll_comb_info, "field 'll_comb_info'", LinearLayout.class);
        target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
        target.push_detail_head_view = Utils.findRequiredViewAsType(source, R.id.push_detail_head_view, "field 'push_detail_head_view'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_org = Utils.findRequiredViewAsType(source, R.id.tv_user_org, "field 'tv_user_org'", TextView.class);
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_second_abbr = Utils.findRequiredViewAsType(source, R.id.tv_second_abbr, "field 'tv_second_abbr'", TextView.class);
        target.tv_second_code = Utils.findRequiredViewAsType(source, R.id.tv_second_code, "field 'tv_second_code'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        target.tv_yield = Utils.findRequiredViewAsType(source, R.id.tv_yield, "field 'tv_yield'", TextView.class);
        target.tv_period_date = Utils.findRequiredViewAsType(source, R.id.tv_period_date, "field 'tv_period_date'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.iv_win_lose = Utils.findRequiredViewAsType(source, R.id.iv_win_lose, "field 'iv_win_lose'", ImageView.class);


    }

    /**
     * Empty, so the fields keep their view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
