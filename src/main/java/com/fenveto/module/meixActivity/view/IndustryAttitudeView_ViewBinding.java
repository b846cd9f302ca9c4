package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Fills the pager, both counters, the dot indicator and the empty text from their view ids.
 */
public class IndustryAttitudeView_ViewBinding implements Unbinder {
    public IndustryAttitudeView_ViewBinding(IndustryAttitudeView target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, 2131302466, "field 'view_pager'", ViewPager.class);
        target.current_page = Utils.findRequiredViewAsType(source, 2131296783, "field 'current_page'", TextView.class);
        target.total_pager = Utils.findRequiredViewAsType(source, 2131300358, "field 'total_pager'", TextView.class);
        target.ll_indicator = Utils.findRequiredViewAsType(source, 2131298599, "field 'll_indicator'", MorePointIndicator.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, 2131300990, "field 'tv_empty'", TextView.class);
    }
    @Override public void unbind() { }
}
