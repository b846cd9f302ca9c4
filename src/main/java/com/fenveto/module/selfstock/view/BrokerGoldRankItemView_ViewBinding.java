/*
 * Assigns every view field of a BrokerGoldRankItemView from a root view by resource id. It uses
 * ButterKnife's Utils lookups, which throw when an id is missing or the view has the wrong type.
 * The quoted field text is the description those lookups use in their error message.
 */
package com.fenveto.module.selfstock.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.R;

import butterknife.internal.Utils;

public class BrokerGoldRankItemView_ViewBinding implements Unbinder {
    /**
     * Does nothing, so the fields stay assigned after unbind.
     */
    @Override
    public void unbind() {

    }

    /**
     * Each of the thirteen fields is set in turn; a failure on any id stops the constructor with
     * the fields before it already assigned.
     */
    public BrokerGoldRankItemView_ViewBinding(BrokerGoldRankItemView rankItemView, View view) {
        rankItemView.iv_head_img_one = Utils.findRequiredViewAsType(view, R.id.iv_head_img_one, "field 'iv_head_img_one'", CircleImageView.class);
        rankItemView.iv_head_img_two = Utils.findRequiredViewAsType(view, R.id.iv_head_img_two, "field 'iv_head_img_two'", CircleImageView.class);
        rankItemView.ll_single_people = Utils.findRequiredViewAsType(view, R.id.ll_single_people, "field 'll_single_people'", LinearLayout.class);
        rankItemView.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        rankItemView.tv_org_name = Utils.findRequiredViewAsType(view, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
        // view_divider is declared as a plain View, so the lookup needs no type cast.
        rankItemView.view_divider = Utils.findRequiredView(view, R.id.view_divider, "field 'view_divider'");
        rankItemView.ll_more_people = Utils.findRequiredViewAsType(view, R.id.ll_more_people, "field 'll_more_people'", LinearLayout.class);
        rankItemView.tv_more_org_name = Utils.findRequiredViewAsType(view, R.id.tv_more_org_name, "field 'tv_more_org_name'", TextView.class);
        rankItemView.tv_total_people = Utils.findRequiredViewAsType(view, R.id.tv_total_people, "field 'tv_total_people'", TextView.class);
        rankItemView.tv_secu_abbr = Utils.findRequiredViewAsType(view, R.id.tv_secu_abbr, "field 'tv_secu_abbr'", TextView.class);
        rankItemView.tv_month_income = Utils.findRequiredViewAsType(view, R.id.tv_month_income, "field 'tv_month_income'", TextView.class);
        rankItemView.tv_secu_code = Utils.findRequiredViewAsType(view, R.id.tv_secu_code, "field 'tv_secu_code'", TextView.class);
        rankItemView.tv_item_rate_field = Utils.findRequiredViewAsType(view, R.id.tv_item_rate_field, "field 'tv_item_rate_field'", TextView.class);
    }
}
