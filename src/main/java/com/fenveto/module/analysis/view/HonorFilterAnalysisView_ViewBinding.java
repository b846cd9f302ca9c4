package com.fenveto.module.analysis.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

/**
 * The background goes to onBgClick. Reset and confirm share onClick, which branches on view id, so
 * those ids must match its cases.
 */
public class HonorFilterAnalysisView_ViewBinding implements Unbinder {
    public View bgView;
    public View resetButton;
    public View confirmButton;

    public HonorFilterAnalysisView_ViewBinding(final HonorFilterAnalysisView target, View source) {
        View view;
        view = c.c(source, R.id.view_bg, "field 'view_bg' and method 'onBgClick'");
        target.view_bg = view;
        bgView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onBgClick();
            }
        });
        target.list_industry = c.d(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.view_top = c.c(source, R.id.view_top, "field 'view_top'");
        view = c.c(source, R.id.void_reset_btn, "method 'onClick'");
        resetButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = c.c(source, R.id.void_confirm_btn, "method 'onClick'");
        confirmButton = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
