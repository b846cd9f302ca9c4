/*
 * Assigns AllIndustrySelectFrag's three view fields from the inflated layout by id. Each lookup
 * throws if the view is missing or has the wrong type.
 */
package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class AllIndustrySelectFrag_ViewBinding implements Unbinder {
    /**
     * Looks up tv_title, list_industry and tv_select_count in source and stores each one on
     * target.
     */
    public AllIndustrySelectFrag_ViewBinding(AllIndustrySelectFrag target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.tv_select_count = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
