/*
 * Binds AddReportSearchFrag's fields to views in its content view and sends taps on the close and
 * back icons to target.onClick, which switches on the view id. It is constructed by
 * ButterKnife.bind(this, contentView) in initViews, so these fields are set before initAfterCreate
 * uses them.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AddReportSearchFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View backView;

    public AddReportSearchFrag_ViewBinding(final AddReportSearchFrag target, View source) {
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_report = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list_report'", RecyclerView.class);
        target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // A single lookup serves both the field and the click handler. The view is then cast on
        // its own, so a wrong type is reported against the field.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        // The clicked view is passed through so that onClick can dispatch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
        target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The back icon has no field in the fragment; only its view is kept here, in backView, for
        // its listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
    @Override public void unbind() { }
}
