/*
 * Connects AboutUsFrag to its layout. It assigns tv_update_app and attaches debounced click
 * listeners that call clickUpdateApp and clickBeiAn, keeping both clicked views in fields. unbind
 * does nothing, so the listeners and the target field stay attached.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutUsFrag_ViewBinding implements Unbinder {
    public View updateAppView;
    public View clauseView;

    public AboutUsFrag_ViewBinding(final AboutUsFrag target, View source) {
        View view;
        // The description strings are used in ButterKnife's error message when a required view id
        // is missing from source.
        view =Utils.findRequiredView(source, R.id.tv_update_app, "field 'tv_update_app' and method 'clickUpdateApp'");
        target.tv_update_app = Utils.castView(view, R.id.tv_update_app, "field 'tv_update_app'", TextView.class);
        updateAppView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession before
        // calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUpdateApp();
            }
        });
        // tv_clause has a click method but no field, so it is only found and not cast.
        view =Utils.findRequiredView(source, R.id.tv_clause, "method 'clickBeiAn'");
        clauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBeiAn();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
