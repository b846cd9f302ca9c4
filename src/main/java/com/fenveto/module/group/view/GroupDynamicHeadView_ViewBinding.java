/*
 * Binds GroupDynamicHeadView to its layout by assigning the five text and image fields by id. It
 * then attaches a DebouncingOnClickListener to both view_organiser_click and view_group_click that
 * calls the target's onClick with the clicked view. onClick ignores the view, so both areas have
 * the same effect. The two click views are kept in fields, and unbind leaves the fields and
 * listeners in place.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupDynamicHeadView_ViewBinding implements Unbinder {
    public View  firstClickView;
    public View  secondClickView;
    public GroupDynamicHeadView_ViewBinding(GroupDynamicHeadView target, View source) {
        target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_group_industry = Utils.findRequiredViewAsType(source, R.id.tv_group_industry, "field 'tv_group_industry'", TextView.class);
        target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);

        firstClickView = Utils.findRequiredView(source, R.id.view_organiser_click, "method 'onClick'");
        firstClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        secondClickView = Utils.findRequiredView(source, R.id.view_group_click, "method 'onClick'");
        secondClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
    @Override public void unbind() { }
}
