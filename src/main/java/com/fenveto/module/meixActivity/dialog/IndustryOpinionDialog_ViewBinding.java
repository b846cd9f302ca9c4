package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.NoScrollViewPager;

import i.b.c;

/**
 * Puts the view_pager, current_page and total_pager views into the dialog's fields. Until
 * ButterKnife.bind runs in onCreate, they stay null.
 */
public class IndustryOpinionDialog_ViewBinding implements Unbinder {
    public IndustryOpinionDialog_ViewBinding(IndustryOpinionDialog industryOpinionDialog, View contentView) {
        industryOpinionDialog.view_pager = c.d(contentView, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
        industryOpinionDialog.current_page = c.d(contentView, R.id.current_page, "field 'current_page'", TextView.class);
        industryOpinionDialog.total_pager = c.d(contentView, R.id.total_pager, "field 'total_pager'", TextView.class);
    }
}
