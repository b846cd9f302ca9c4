/*
 * Wires the back button in MyCompanyRecommendFlag's layout to its onClick through a debouncing
 * listener and keeps the view in backButtonView; unbind leaves the listener in place.
 */
package com.fenveto.module.vote;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MyCompanyRecommendFlag_ViewBinding implements Unbinder {

    public View backButtonView;

    public MyCompanyRecommendFlag_ViewBinding(final MyCompanyRecommendFlag target, View source) {
        // findRequiredView throws if the layout lacks this view.
        View view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
