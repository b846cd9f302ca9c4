package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.meixActivity.view.SelectIndustryView;

import i.b.b;

public class SelectIndustryDialog_ViewBinding implements Unbinder {
    public View confirmView;

    public SelectIndustryDialog_ViewBinding(SelectIndustryDialog target, View view) {
        // The selection view is bound as a field only. The confirm text view also carries the
        // onSureClick handler.
        target.select_industry_view = i.b.c.d(view, 2131299953, "field 'select_industry_view'", SelectIndustryView.class);
        View view2 = i.b.c.c(view, 2131301969, "field 'tv_sure' and method 'onSureClick'");
        target.tv_sure = i.b.c.a(view2, 2131301969, "field 'tv_sure'", TextView.class);
        confirmView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onSureClick();
            }
        });
    }
}
