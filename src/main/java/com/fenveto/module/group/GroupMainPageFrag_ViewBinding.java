/*
 * Connects GroupMainPageFrag to its layout. It finds the tab indicator and assigns it to the
 * fragment's field. It also routes clicks on the help icon and the add-portfolio row to the
 * fragment's OnClick through debouncing listeners, which drop rapid repeat clicks.
 */
package com.fenveto.module.group;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupMainPageFrag_ViewBinding implements Unbinder {
    public View helpView;
    public View addGroupView;

    public GroupMainPageFrag_ViewBinding(GroupMainPageFrag target, View source) {
        // A missing id or a view of the wrong type throws, and the message names the field.
        target.indicator_group = Utils.findRequiredViewAsType(source, R.id.indicator_group,
            "field 'indicator_group'", MagicIndicator.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_group_help, "method 'OnClick'");
        // The clicked views are kept in fields of this binding.
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_add_group, "method 'OnClick'");
        addGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
