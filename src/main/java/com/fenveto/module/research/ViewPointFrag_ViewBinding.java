/*
 * Connects ViewPointFrag's three view fields to views in the inflated source by id.
 * findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.fenveto.module.research;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.community_module.view.AllViewPointSortView;
import com.fenveto.widget.IndustryTabView;

import butterknife.internal.Utils;

public class ViewPointFrag_ViewBinding implements Unbinder {
    public ViewPointFrag_ViewBinding(ViewPointFrag target, View source) {
        target.industry_tab_view = Utils.findRequiredViewAsType(source, R.id.industry_tab_view, "field 'industry_tab_view'", IndustryTabView.class);
        target.sort_view = Utils.findRequiredViewAsType(source, R.id.sort_view, "field 'sort_view'", AllViewPointSortView.class);
        target.rl_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_no_permission, "field 'rl_no_permission'", RelativeLayout.class);
    }
    /**
     * Unbinding does nothing, so the fields keep their views after this call.
     */
    @Override public void unbind() { }
}
