/*
 * Binds SelectIndustryDialog's industry view and confirm button from its inflated content view.
 * Confirm taps go through a debouncing listener to onSureClick, so taps arriving in quick
 * succession are dropped.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.meixActivity.view.SelectIndustryView;

import butterknife.internal.DebouncingOnClickListener;

public class SelectIndustryDialog_ViewBinding implements Unbinder {
    public View confirmView;

    public SelectIndustryDialog_ViewBinding(SelectIndustryDialog target, View view) {
        target.select_industry_view = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.select_industry_view, "field 'select_industry_view'", SelectIndustryView.class);
        // The confirm view is stored as tv_sure, for the count label, and is also given the click
        // handler.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_sure, "field 'tv_sure' and method 'onSureClick'");
        target.tv_sure = butterknife.internal.Utils.castView(view2, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        confirmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSureClick();
            }
        });
    }
    @Override public void unbind() { }
}
