/*
 * Binds AllRuleListFrag's refresh layout and rule list to its fields. It also attaches debounced
 * click listeners to iv_back and assess_rule_view, and both forward to target.onClick, which
 * switches on the view id. A missing id or a wrong view type makes the constructor throw.
 */
package com.fenveto.module.assessgroup;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllRuleListFrag_ViewBinding implements Unbinder {
    public View backView;
    public View assessRuleView;

    public AllRuleListFrag_ViewBinding(final AllRuleListFrag target, View view) {
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_rule = Utils.findRequiredViewAsType(view, R.id.list_rule, "field 'list_rule'", RecyclerView.class);
        // These two views get no fragment field; they are kept here only as the objects that hold
        // the listeners.
        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        assessRuleView = Utils.findRequiredView(view, R.id.assess_rule_view, "method 'onClick'");
        assessRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
