/*
 * Wires StockHotRankView to its inflated layout. The constructor looks up each view by ID under
 * source, stores it in the target's public fields after a type check, and attaches click listeners
 * that all forward to target.onClick. ButterKnife.bind in StockHotRankView.init creates this
 * object after inflation, so every listed ID must exist by then or the lookup throws with the
 * given description. References to the clickable views are kept in this object's fields, and
 * unbind leaves them and the target's fields as they are.
 */
package com.fenveto.module.selfstock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class StockHotRankView_ViewBinding implements Unbinder {

    /**
     * Clickable views kept after binding, one for each listener attached in the constructor.
     */
    public View firstAvatarView;
    public View firstNameView;
    public View secondAvatarView;
    public View secondNameView;
    public View thirdAvatarView;
    public View thirdNameView;
    public View coreMoreView;
    public View influenceButtonView;

    /**
     * Lookups run in a fixed order. The first missing ID or wrong view type throws and stops the
     * constructor, so later target fields stay unassigned.
     */
    public StockHotRankView_ViewBinding(final StockHotRankView target, View source) {
        target.tv_influence = Utils.findRequiredViewAsType(source, R.id.tv_influence, "field 'tv_influence'", TextView.class);
        target.tv_influence_unit = Utils.findRequiredViewAsType(source, R.id.tv_influence_unit, "field 'tv_influence_unit'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        // findRequiredView followed by castView is used where a view needs both a field and a
        // listener. The description names both, so an error for a missing ID says what depended on
        // it.
        View avatarFirst = Utils.findRequiredView(source, R.id.iv_first, "field 'iv_first' and method 'onClick'");
        target.iv_first = Utils.castView(avatarFirst, R.id.iv_first, "field 'iv_first'", ImageView.class);
        this.firstAvatarView = avatarFirst;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the first, so a quick double tap calls onClick once. onClick then dispatches on
        // the view's ID.
        avatarFirst.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View nameFirst = Utils.findRequiredView(source, R.id.tv_first_name, "field 'tv_first_name' and method 'onClick'");
        target.tv_first_name = Utils.castView(nameFirst, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
        this.firstNameView = nameFirst;
        nameFirst.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_first_abbr = Utils.findRequiredViewAsType(source, R.id.tv_first_abbr, "field 'tv_first_abbr'", TextView.class);
        target.tv_first_influence = Utils.findRequiredViewAsType(source, R.id.tv_first_influence, "field 'tv_first_influence'", TextView.class);
        target.tv_first_influence_unit = Utils.findRequiredViewAsType(source, R.id.tv_first_influence_unit, "field 'tv_first_influence_unit'", TextView.class);
        View avatarSecond = Utils.findRequiredView(source, R.id.iv_second, "field 'iv_second' and method 'onClick'");
        target.iv_second = Utils.castView(avatarSecond, R.id.iv_second, "field 'iv_second'", ImageView.class);
        this.secondAvatarView = avatarSecond;
        avatarSecond.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View nameSecond = Utils.findRequiredView(source, R.id.tv_second_name, "field 'tv_second_name' and method 'onClick'");
        target.tv_second_name = Utils.castView(nameSecond, R.id.tv_second_name, "field 'tv_second_name'", TextView.class);
        this.secondNameView = nameSecond;
        nameSecond.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_second_addr = Utils.findRequiredViewAsType(source, R.id.tv_second_addr, "field 'tv_second_addr'", TextView.class);
        target.tv_second_influence = Utils.findRequiredViewAsType(source, R.id.tv_second_influence, "field 'tv_second_influence'", TextView.class);
        target.tv_second_influence_unit = Utils.findRequiredViewAsType(source, R.id.tv_second_influence_unit, "field 'tv_second_influence_unit'", TextView.class);
        View avatarThird = Utils.findRequiredView(source, R.id.iv_third, "field 'iv_third' and method 'onClick'");
        target.iv_third = Utils.castView(avatarThird, R.id.iv_third, "field 'iv_third'", ImageView.class);
        this.thirdAvatarView = avatarThird;
        avatarThird.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View nameThird = Utils.findRequiredView(source, R.id.tv_third_name, "field 'tv_third_name' and method 'onClick'");
        target.tv_third_name = Utils.castView(nameThird, R.id.tv_third_name, "field 'tv_third_name'", TextView.class);
        this.thirdNameView = nameThird;
        nameThird.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_third_abbr = Utils.findRequiredViewAsType(source, R.id.tv_third_abbr, "field 'tv_third_abbr'", TextView.class);
        target.tv_third_influence = Utils.findRequiredViewAsType(source, R.id.tv_third_influence, "field 'tv_third_influence'", TextView.class);
        target.tv_third_influence_unit = Utils.findRequiredViewAsType(source, R.id.tv_third_influence_unit, "field 'tv_third_influence_unit'", TextView.class);
        // view_line is bound as a plain View because only its visibility is ever changed.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.ll_core_list = Utils.findRequiredViewAsType(source, R.id.ll_core_list, "field 'll_core_list'", LinearLayout.class);
        target.ll_first = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'll_first'", LinearLayout.class);
        target.ll_second = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'll_second'", LinearLayout.class);
        target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
        // tv_core_more and tv_influence_button have no field in the target. Only their listeners
        // and the references kept here tie them to it.
        View more = Utils.findRequiredView(source, R.id.tv_core_more, "method 'onClick'");
        this.coreMoreView = more;
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View button = Utils.findRequiredView(source, R.id.tv_influence_button, "method 'onClick'");
        this.influenceButtonView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Does not detach the listeners or clear the target's fields, so the views keep calling
     * target.onClick after unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }

}
