/*
 * Binds ResearchMainFrag's tab bar and search icon from the root view and sends search-icon clicks
 * to onSearchClick. Lookups are required, so a missing view or a wrong type fails while the binder
 * is constructed. unbind neither clears the fields nor removes the click listener.
 */
package com.fenveto.module.research;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ResearchMainFrag_ViewBinding implements Unbinder {
    /**
     * The single looked-up search view, used both for the cast into iv_search and as the click
     * source.
     */
    public View ivSearchView;

    public ResearchMainFrag_ViewBinding(final ResearchMainFrag target, View view) {
        target.indicator_group = Utils.findRequiredViewAsType(view, R.id.indicator_group_2, "field 'indicator_group'", MagicIndicator.class);
        ivSearchView = Utils.findRequiredView(view, R.id.iv_search_2, "field 'iv_search' and method 'onSearchClick'");
        target.iv_search = Utils.castView(ivSearchView, R.id.iv_search_2, "field 'iv_search'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one
        // search page.
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onSearchClick(view);
            }
        });
    }

    @Override public void unbind() { }
}
