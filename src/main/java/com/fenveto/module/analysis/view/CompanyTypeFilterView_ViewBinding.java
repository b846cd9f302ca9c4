package com.fenveto.module.analysis.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

public class CompanyTypeFilterView_ViewBinding implements Unbinder {
    public View bgView;

    public CompanyTypeFilterView_ViewBinding(final CompanyTypeFilterView target, View source) {
        View view;
        // view_bg is both a bound field and the click source. onClick switches on its id, so the
        // ids must match.
        view = c.c(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        target.view_bg = view;
        bgView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        target.view_top = c.c(source, R.id.view_top, "field 'view_top'");
        target.list_industry = c.d(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
    }
}
