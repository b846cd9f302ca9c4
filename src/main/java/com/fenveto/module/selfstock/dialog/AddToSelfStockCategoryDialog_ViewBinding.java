/*
 * Finds the dialog's btn_create_group view, which findRequiredView insists on, and routes its
 * clicks to clickCreateGroup on the bound dialog.
 */
package com.fenveto.module.selfstock.dialog;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddToSelfStockCategoryDialog_ViewBinding implements Unbinder {
    public View createGroupButton;

    public AddToSelfStockCategoryDialog_ViewBinding(final AddToSelfStockCategoryDialog target, View source) {

        View view = Utils.findRequiredView(source, R.id.btn_create_group, "method 'clickCreateGroup'");
        createGroupButton = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks until it re-enables
        // itself, so a quick double tap calls clickCreateGroup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCreateGroup();
            }
        });
    }
    @Override public void unbind() { }
}
