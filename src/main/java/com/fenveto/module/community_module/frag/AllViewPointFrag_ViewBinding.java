/*
 * Looks up the industry tab strip and the sort view by ID in the given root, and assigns them to
 * the fragment's fields; it throws if either is missing or of the wrong type.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.community_module.view.AllViewPointSortView;
import com.fenveto.widget.IndustryTabView;

import butterknife.internal.Utils;

public class AllViewPointFrag_ViewBinding implements Unbinder {
    public AllViewPointFrag_ViewBinding(AllViewPointFrag allViewPointFrag, View view) {
        allViewPointFrag.industry_tab_view = Utils.findRequiredViewAsType(view, R.id.industry_tab_view, "field 'industry_tab_view'", IndustryTabView.class);
        allViewPointFrag.sort_view = Utils.findRequiredViewAsType(view, R.id.sort_view, "field 'sort_view'", AllViewPointSortView.class);
    }
    @Override public void unbind() { }
}
