package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds the five header fields and wires both click areas to the same onClick.
 */
public class GroupDynamicHeadView_ViewBinding implements Unbinder {
    public View  firstClickView;
    public View  secondClickView;
    public GroupDynamicHeadView_ViewBinding(GroupDynamicHeadView target, View source) {
        target.tv_group_name = c.d(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        target.tv_group_industry = c.d(source, R.id.tv_group_industry, "field 'tv_group_industry'", TextView.class);
        target.iv_user = c.d(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
        target.tv_company_name = c.d(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_user_name = c.d(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);

        // Both the organiser area and the group area call onClick, which ignores the tapped view,
        // so the two areas behave identically.
        firstClickView = c.c(source, R.id.view_organiser_click, "method 'onClick'");
        firstClickView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
        secondClickView = c.c(source, R.id.view_group_click, "method 'onClick'");
        secondClickView.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
    }
}
