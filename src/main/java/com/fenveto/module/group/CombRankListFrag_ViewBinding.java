/*
 * Connects CombRankListFrag to its layout. The constructor looks up each required view in source
 * and stores it in the target's fields. Clicks on the back, share and add buttons go through
 * DebouncingOnClickListener to target.onClick. The three clickable views are kept in fields so
 * unbind can detach their listeners and drop the references.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.CombRankTabView;
import com.fenveto.module.group.view.IndustryFilterCombView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombRankListFrag_ViewBinding implements Unbinder {

    /**
     * These are kept only so unbind can clear their click listeners.
     */
    public View addView;
    public View backView;
    public View shareView;

    public CombRankListFrag_ViewBinding(final CombRankListFrag target, View source) {
        target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.view_comb_tab = Utils.findRequiredViewAsType(source, R.id.view_comb_tab, "field 'view_comb_tab'", CombRankTabView.class);
        target.industry_filter_view = Utils.findRequiredViewAsType(source, R.id.industry_filter_view, "field 'industry_filter_view'", IndustryFilterCombView.class);
        // iv_add is looked up only for its click, so no field on the target receives it.
        addView = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        addView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public void unbind() {
            // After this all three fields are null and the buttons no longer call into the target.
            backView.setOnClickListener(null);
            backView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            addView.setOnClickListener(null);
            addView = null;
    }
}
