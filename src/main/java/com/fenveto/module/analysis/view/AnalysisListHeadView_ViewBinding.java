/*
 * Assigns the TextView with id tv_desc_rank under source to the target's field.
 * findRequiredViewAsType throws if that view is missing or is not a TextView.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AnalysisListHeadView_ViewBinding implements Unbinder {
    public AnalysisListHeadView_ViewBinding(AnalysisListHeadView target, View source) {
        target.tv_desc_rank = Utils.findRequiredViewAsType(source, R.id.tv_desc_rank, "field 'tv_desc_rank'", TextView.class);
    }
    @Override public void unbind() { }
}
