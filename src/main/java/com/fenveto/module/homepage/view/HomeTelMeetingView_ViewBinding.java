/*
 * Fills the annotated view fields of HomeTelMeetingView from a source view by resource id,
 * checking each view's presence and type. ButterKnife.bind(this) in the view's init resolves this
 * class by its name.
 */
package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class HomeTelMeetingView_ViewBinding implements Unbinder {
    /**
     * Each lookup fails if the id is missing or the view has the wrong type; the quoted field name
     * is used in that error message. Only these eight fields are set here, and the rest come from
     * findViewById in initViews.
     */
    public HomeTelMeetingView_ViewBinding(HomeTelMeetingView target, View source) {
        target.recyclerView_home_position = Utils.findRequiredViewAsType(source, R.id.recyclerView_home_position, "field 'recyclerView_home_position'", RecyclerView.class);
        target.rl_one_tab = Utils.findRequiredViewAsType(source, R.id.rl_one_tab, "field 'rl_one_tab'", RelativeLayout.class);
        target.tv_one_tab = Utils.findRequiredViewAsType(source, R.id.tv_one_tab, "field 'tv_one_tab'", TextView.class);
        target.tv_indicator_one = Utils.findRequiredViewAsType(source, R.id.tv_indicator_one, "field 'tv_indicator_one'", TextView.class);
        target.rl_two_tab = Utils.findRequiredViewAsType(source, R.id.rl_two_tab, "field 'rl_two_tab'", RelativeLayout.class);
        target.tv_two_tab = Utils.findRequiredViewAsType(source, R.id.tv_two_tab, "field 'tv_two_tab'", TextView.class);
        target.tv_indicator_two = Utils.findRequiredViewAsType(source, R.id.tv_indicator_two, "field 'tv_indicator_two'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    }
    /**
     * Nothing is released; the bound fields keep their views.
     */
    public void unbind() {
    }
}
