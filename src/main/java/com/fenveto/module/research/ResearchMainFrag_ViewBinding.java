package com.fenveto.module.research;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ResearchMainFrag_ViewBinding implements Unbinder {
    public View ivSearchView;

    public ResearchMainFrag_ViewBinding(final ResearchMainFrag target, View view) {
        target.indicator_group = c.d(view, 2131297394, "field 'indicator_group'", MagicIndicator.class);
        // The same view serves as the iv_search field and as the click source; it is kept in
        // ivSearchView for that reason.
        ivSearchView = c.c(view, 2131297888, "field 'iv_search' and method 'onSearchClick'");
        target.iv_search = c.a(ivSearchView, 2131297888, "field 'iv_search'", ImageView.class);
        ivSearchView.setOnClickListener(new b() {
            @Override
            public void a(android.view.View view) {
                target.onSearchClick(view);
            }
        });
    }

}
