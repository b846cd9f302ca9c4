/*
 * Sets list_report on AttributionIndustryContributionView from its layout by id and type, throwing
 * if the id is missing; unbind leaves the field set.
 */
package com.fenveto.module.group.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class AttributionIndustryContributionView_ViewBinding implements Unbinder {

    public AttributionIndustryContributionView_ViewBinding(AttributionIndustryContributionView target, View source) {
        target.list_report = Utils.findRequiredViewAsType(source, R.id.list_report, "field 'list_report'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
