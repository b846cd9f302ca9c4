package com.fenveto.module.selfstock.dialog;

import android.view.View;

import butterknife.Unbinder;

import binding.internal.ClickListener;
import binding.internal.ViewFinder;

public class AddToSelfStockCategoryDialog_ViewBinding implements Unbinder {
    public View createGroupButton;

    public AddToSelfStockCategoryDialog_ViewBinding(final AddToSelfStockCategoryDialog target, View source) {

        // Wires a click on the create-group view to clickCreateGroup. onCreateView triggers this
        // through ButterKnife.bind.
        View view = ViewFinder.findRequiredView(source, 2131300907, "method 'clickCreateGroup'");
        createGroupButton = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCreateGroup();
            }
        });
    }
}
