/*
 * Looks up the pager and the two counter labels in the dialog's content view and assigns them to
 * the dialog's fields. Each lookup fails if the view is missing or is of the wrong type. Unbinding
 * does nothing.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;

import butterknife.internal.Utils;

public class IndustryOpinionDialog_ViewBinding implements Unbinder {
    public IndustryOpinionDialog_ViewBinding(IndustryOpinionDialog industryOpinionDialog, View contentView) {
        industryOpinionDialog.view_pager = Utils.findRequiredViewAsType(contentView, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
        industryOpinionDialog.current_page = Utils.findRequiredViewAsType(contentView, R.id.current_page, "field 'current_page'", TextView.class);
        industryOpinionDialog.total_pager = Utils.findRequiredViewAsType(contentView, R.id.total_pager, "field 'total_pager'", TextView.class);
    }
    @Override public void unbind() { }
}
