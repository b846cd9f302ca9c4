/*
 * Binds IndustryAttitudeView's pager, page counters, dot indicator and empty text to their views,
 * throwing at construction when a required id is missing or of another type; unbind does nothing.
 */
package com.fenveto.module.meixActivity.view;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class IndustryAttitudeView_ViewBinding implements Unbinder {
    public IndustryAttitudeView_ViewBinding(IndustryAttitudeView target, View source) {
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager_2, "field 'view_pager'", ViewPager.class);
        target.current_page = Utils.findRequiredViewAsType(source, R.id.current_page, "field 'current_page'", TextView.class);
        target.total_pager = Utils.findRequiredViewAsType(source, R.id.total_pager_2, "field 'total_pager'", TextView.class);
        // The dot row is looked up as MorePointIndicator, so the layout must use that view class
        // at ll_indicator.
        target.ll_indicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'll_indicator'", MorePointIndicator.class);
        target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_2, "field 'tv_empty'", TextView.class);
    }
    @Override public void unbind() { }
}
