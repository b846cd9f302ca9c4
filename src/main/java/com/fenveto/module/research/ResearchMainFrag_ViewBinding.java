package com.fenveto.module.research;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ResearchMainFrag_ViewBinding implements Unbinder {
    public View ivSearchView;

    public ResearchMainFrag_ViewBinding(final ResearchMainFrag target, View view) {
        target.indicator_group = Utils.findRequiredViewAsType(view, 2131297394, "field 'indicator_group'", MagicIndicator.class);
        // The same view serves as the iv_search field and as the click source; it is kept in
        // ivSearchView for that reason.
        ivSearchView = Utils.findRequiredView(view, 2131297888, "field 'iv_search' and method 'onSearchClick'");
        target.iv_search = Utils.castView(ivSearchView, 2131297888, "field 'iv_search'", ImageView.class);
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onSearchClick(view);
            }
        });
    }

    @Override public void unbind() { }
}
