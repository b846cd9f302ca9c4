/*
 * Assigns the container's view fields by looking each one up by ID in the source view and casting
 * it to the field's type. findRequiredViewAsType fails with the quoted field name when a view is
 * missing or has the wrong type, so each ID must exist in the inflated layout.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.widget.ChatLoadView;

import butterknife.internal.Utils;

public class GroupLineChatContainerView_ViewBinding implements Unbinder {
    /**
     * All binding happens in the constructor. unbind clears nothing, so the fields keep their
     * views afterwards.
     */
    public GroupLineChatContainerView_ViewBinding(GroupLineChatContainerView target, View source) {
        target.super_top_group_view = Utils.findRequiredViewAsType(source, R.id.super_top_group_view_2, "field 'super_top_group_view'", UpTopTwoGroupView.class);
        target.line_chart_parent = Utils.findRequiredViewAsType(source, R.id.line_chart_parent_2, "field 'line_chart_parent'", GroupLineChatParentView.class);
        target.tv_industry_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_name_3, "field 'tv_industry_name'", TextView.class);
        target.loading_chat = Utils.findRequiredViewAsType(source, R.id.loading_chat, "field 'loading_chat'", ChatLoadView.class);
        target.tv_index_one = Utils.findRequiredViewAsType(source, R.id.tv_index_one_2, "field 'tv_index_one'", TextView.class);
        target.tv_index_one_value = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value_2, "field 'tv_index_one_value'", TextView.class);
        target.tv_index_four = Utils.findRequiredViewAsType(source, R.id.tv_index_four_2, "field 'tv_index_four'", TextView.class);
        target.tv_index_four_value = Utils.findRequiredViewAsType(source, R.id.tv_index_four_value_2, "field 'tv_index_four_value'", TextView.class);
        target.ll_group_two = Utils.findRequiredViewAsType(source, R.id.ll_group_two_2, "field 'll_group_two'", LinearLayout.class);
        target.tv_line_date = Utils.findRequiredViewAsType(source, R.id.tv_line_date_2, "field 'tv_line_date'", TextView.class);
        target.ll_chat_date_sort = Utils.findRequiredViewAsType(source, R.id.ll_chat_date_sort_2, "field 'll_chat_date_sort'", LinearLayout.class);
        // view_today_year is a plain View, so it is looked up without a type cast.
        target.view_today_year = Utils.findRequiredView(source, R.id.view_today_year_2, "field 'view_today_year'");
    }

    @Override
    public void unbind() {
    }
}
