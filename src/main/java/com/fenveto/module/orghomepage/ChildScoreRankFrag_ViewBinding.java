/*
 * Connects ChildScoreRankFrag's annotated fields and click handlers to views in its inflated
 * layout. The constructor looks up each required view and casts it to the field's type. For
 * clickable views, it attaches a debouncing listener that calls the matching fragment method. The
 * four clickable views are kept in fields so that unbind can detach their listeners, and unbind
 * also nulls every view field on the fragment. Unbinding twice throws, because the first call
 * clears target.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.module.selfstock.view.IrregularShapeIndicator;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChildScoreRankFrag_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check in unbind uses this to detect a repeat call.
     */
    private ChildScoreRankFrag target;
    public View viewApplyFloat;
    public View viewRule;
    public View viewCloseLocation;
    public View viewMyGame;

    public ChildScoreRankFrag_ViewBinding(final ChildScoreRankFrag target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with the quoted field description if the id is missing from
        // the layout or the view has a different type, so the layout must contain every id listed
        // here.
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator_2, "field 'indicator'", IrregularShapeIndicator.class);
        target.flipper_notice = Utils.findRequiredViewAsType(source, R.id.flipper_notice, "field 'flipper_notice'", ViewFlipper.class);
        target.iv_team_bg = Utils.findRequiredViewAsType(source, R.id.iv_team_bg_2, "field 'iv_team_bg'", ImageView.class);
        target.rl_top_container = Utils.findRequiredViewAsType(source, R.id.rl_top_container_2, "field 'rl_top_container'", RelativeLayout.class);
        // The my-game view, rule view and apply card are each bound both as a field and as a click
        // target, and the description text names both for the failure message.
        View view2 = Utils.findRequiredView(source, R.id.ll_my_game, "field 'll_my_game' and method 'myGameClicked'");
        target.ll_my_game = Utils.castView(view2, R.id.ll_my_game, "field 'll_my_game'", LinearLayout.class);
        this.viewMyGame = view2;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, then calls the fragment method.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myGameClicked();
            }
        });
        target.iv_large_team_img = Utils.findRequiredViewAsType(source, R.id.iv_large_team_img_2, "field 'iv_large_team_img'", CircleImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onTvRuleClicked'");
        target.tv_rule = Utils.castView(view3, R.id.tv_rule, "field 'tv_rule'", TextView.class);
        this.viewRule = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRuleClicked();
            }
        });
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.ll_apply_float_2, "field 'll_apply_float' and method 'onApplyClicked'");
        target.ll_apply_float = Utils.castView(view4, R.id.ll_apply_float_2, "field 'll_apply_float'", CardView.class);
        this.viewApplyFloat = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onApplyClicked();
            }
        });
        target.ll_notice_container = Utils.findRequiredViewAsType(source, R.id.ll_notice_container, "field 'll_notice_container'", LinearLayout.class);
        // click_view_3 has no field. It is looked up only to route its clicks to
        // onIVCloseLocationClicked, which slides the apply card away.
        View view5 = Utils.findRequiredView(source, R.id.click_view_3, "method 'onIVCloseLocationClicked'");
        this.viewCloseLocation = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIVCloseLocationClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChildScoreRankFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.nested_scroll_view = null;
        target.indicator = null;
        target.flipper_notice = null;
        target.iv_team_bg = null;
        target.rl_top_container = null;
        target.ll_my_game = null;
        target.iv_large_team_img = null;
        target.tv_rule = null;
        target.loading = null;
        target.ll_apply_float = null;
        target.ll_notice_container = null;
        // Removing the listeners drops the references from the views back to the fragment.
        this.viewMyGame.setOnClickListener(null);
        this.viewMyGame = null;
        this.viewRule.setOnClickListener(null);
        this.viewRule = null;
        this.viewApplyFloat.setOnClickListener(null);
        this.viewApplyFloat = null;
        this.viewCloseLocation.setOnClickListener(null);
        this.viewCloseLocation = null;
    }
}
