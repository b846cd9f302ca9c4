/*
 * Connects ChildIncomeRankFrag to its layout. The constructor looks up each view by ID in the
 * given root, casts it to the field's type and assigns it to the fragment, failing on the first
 * missing or mismatched view with the quoted description in the message. Clickable views get a
 * DebouncingOnClickListener that forwards to the fragment's handler, and each of those views is
 * also kept in a field here. unbind later clears those listeners and nulls these fields, while the
 * fragment's own view fields keep their views.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

/**
 * Implements Unbinder so the owner can release the click listeners through unbind.
 */
public class ChildIncomeRankFrag_ViewBinding implements Unbinder {
    public ChildIncomeRankFrag_ViewBinding(ChildIncomeRankFrag target, View view) {
        // findRequiredViewAsType throws IllegalStateException when the ID is absent, and the
        // quoted string names the field in that message.
        target.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(view, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.flipper_notice = Utils.findRequiredViewAsType(view, R.id.flipper_notice, "field 'flipper_notice'", ViewFlipper.class);
        target.iv_team_bg = Utils.findRequiredViewAsType(view, R.id.iv_team_bg_2, "field 'iv_team_bg'", ImageView.class);
        target.rl_top_container = Utils.findRequiredViewAsType(view, R.id.rl_top_container_2, "field 'rl_top_container'", RelativeLayout.class);
        // Views with a handler are found untyped first, so the same reference can be cast for the
        // field and stored here for unbind.
        View clickView = Utils.findRequiredView(view, R.id.ll_my_game, "field 'll_my_game' and method 'myGameClicked'");
        target.ll_my_game = Utils.castView(clickView, R.id.ll_my_game, "field 'll_my_game'", LinearLayout.class);
        viewMyGame = clickView;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // and this gate is shared by every view using it, so a quick double tap runs myGameClicked
        // once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myGameClicked();
            }
        });
        target.iv_large_team_img = Utils.findRequiredViewAsType(view, R.id.iv_large_team_img_2, "field 'iv_large_team_img'", CircleImageView.class);
        // tv_rule forwards to onTvRuleClicked, which does nothing until team info has loaded.
        clickView = Utils.findRequiredView(view, R.id.tv_rule, "field 'tv_rule' and method 'onTvRuleClicked'");
        target.tv_rule = Utils.castView(clickView, R.id.tv_rule, "field 'tv_rule'", TextView.class);
        viewRule = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRuleClicked();
            }
        });
        // The location card is both the field updateLocationView toggles and the click target that
        // scrolls to the user's rank when locatable.
        clickView = Utils.findRequiredView(view, R.id.ll_location_position, "field 'll_location_position' and method 'onLocationPositionCLicked'");
        target.ll_location_position = Utils.castView(clickView, R.id.ll_location_position, "field 'll_location_position'", CardView.class);
        viewLocationPosition = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationPositionCLicked();
            }
        });
        target.iv_location = Utils.findRequiredViewAsType(view, R.id.iv_location_2, "field 'iv_location'", ImageView.class);
        target.tv_my_rank = Utils.findRequiredViewAsType(view, R.id.tv_my_rank_2, "field 'tv_my_rank'", TextView.class);
        target.ll_un_finish = Utils.findRequiredViewAsType(view, R.id.ll_un_finish, "field 'll_un_finish'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", LoadingLayout.class);
        // ll_apply_float is both a field and the click target for onApplyClicked.
        clickView = Utils.findRequiredView(view, R.id.ll_apply_float_2, "field 'll_apply_float' and method 'onApplyClicked'");
        target.ll_apply_float = Utils.castView(clickView, R.id.ll_apply_float_2, "field 'll_apply_float'", CardView.class);
        viewApplyFloat = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClicked();
            }
        });
        target.ll_notice_container = Utils.findRequiredViewAsType(view, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
        // The three tab listeners pass the clicked view so clickTab can branch on its ID.
        clickView = Utils.findRequiredView(view, R.id.tv_total_tab, "field 'tv_total_tab' and method 'clickTab'");
        target.tv_total_tab = Utils.castView(clickView, R.id.tv_total_tab, "field 'tv_total_tab'", TextView.class);
        viewTotalTab = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_sell_tab, "field 'tv_sell_tab' and method 'clickTab'");
        target.tv_sell_tab = Utils.castView(clickView, R.id.tv_sell_tab, "field 'tv_sell_tab'", TextView.class);
        viewSellTab = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.tv_buy_tab, "field 'tv_buy_tab' and method 'clickTab'");
        target.tv_buy_tab = Utils.castView(clickView, R.id.tv_buy_tab, "field 'tv_buy_tab'", TextView.class);
        viewBuyTab = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.iv_divide_rewards = Utils.findRequiredViewAsType(view, R.id.iv_divide_rewards_2, "field 'iv_divide_rewards'", ImageView.class);

        // The two close buttons bind only a handler; the fragment has no field for them.
        clickView = Utils.findRequiredView(view, R.id.click_view_4, "method 'onIVCloseLocationClicked'");
        viewCloseLocation = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIVCloseLocationClicked();
            }
        });

        clickView = Utils.findRequiredView(view, R.id.click_view_3, "method 'onIVCloseApplyFloatClicked'");
        viewCloseApplyFloat = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIVCloseApplyFloatClicked();
            }
        });
    }

    /**
     * Each clickable view is held here so unbind can remove its listener.
     */
    public View viewMyGame;

    public View viewRule;

    public View viewCloseApplyFloat;

    public View viewLocationPosition;

    public View viewApplyFloat;

    public View viewCloseLocation;

    public View viewTotalTab;

    public View viewSellTab;

    public View viewBuyTab;

    @androidx.annotation.CallSuper
    @Override
    public void unbind() {

        View view = viewMyGame;
        if (view != null) {
            view.setOnClickListener(null);
            viewMyGame = null;
        }

        view = viewRule;
        if (view != null) {
            view.setOnClickListener(null);
            viewRule = null;
        }
        view = viewLocationPosition;
        if (view != null) {
            view.setOnClickListener(null);
            viewLocationPosition = null;
        }
        view = viewCloseLocation;
        if (view != null) {
            view.setOnClickListener(null);
            viewCloseLocation = null;
        }
        view = viewCloseApplyFloat;
        if (view != null) {
            view.setOnClickListener(null);
            viewCloseApplyFloat = null;
        }
        view = viewApplyFloat;
        if (view != null) {
            view.setOnClickListener(null);
            viewApplyFloat = null;
        }

        view = viewTotalTab;
        if (view != null) {
            view.setOnClickListener(null);
            viewTotalTab = null;
        }
        view = viewSellTab;
        if (view != null) {
            view.setOnClickListener(null);
            viewSellTab = null;
        }
        view = viewBuyTab;
        if (view != null) {
            view.setOnClickListener(null);
            viewBuyTab = null;
        }
    }
}
