/*
 * Looks up each view field of TelMeetFrag by id in the source view and assigns it, throwing if a
 * required view is missing or has the wrong type. unbind is empty, so the fragment keeps its view
 * references after unbinding.
 */
package com.fenveto.module.shenwan.frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.widget.IndicatorTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

/**
 * 电话会议 Fragment ButterKnife ViewBinding
 */
public class TelMeetFrag_ViewBinding implements Unbinder {
    /**
     * The source has to be the inflated layout that contains all nine ids.
     */
    public TelMeetFrag_ViewBinding(TelMeetFrag target, View source) {
        // Each description string names its field and is used in the error message when that
        // lookup fails.
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.recycler_view_replay = Utils.findRequiredViewAsType(source, R.id.recycler_view_replay, "field 'recycler_view_replay'", RecyclerView.class);
        target.recycler_view_live = Utils.findRequiredViewAsType(source, R.id.recycler_view_live, "field 'recycler_view_live'", RecyclerView.class);
        target.industry_select = Utils.findRequiredViewAsType(source, R.id.industry_select, "field 'industry_select'", IndustrySelectComponent.class);
        target.indicator_title = Utils.findRequiredViewAsType(source, R.id.indicator_title, "field 'indicator_title'", IndicatorTitleView.class);
        target.indicator_title_replay = Utils.findRequiredViewAsType(source, R.id.indicator_title_replay, "field 'indicator_title_replay'", IndicatorTitleView.class);
        // view_divider is declared as a plain View, so this lookup needs no type cast.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rl_sw_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_sw_no_permission, "field 'rl_sw_no_permission'", RelativeLayout.class);
    }

    /**
     * Leaves every bound field set, so the fragment still references its views after unbind.
     */
    @Override
    public void unbind() {
    }
}
