/*
 * Binds a CorePersonFrag to its inflated layout. The constructor looks up each required view under
 * source and stores it in the matching field of the target. It then attaches debounced click
 * listeners to four views, and all four forward to the single target.onClick(View). The binding
 * keeps its own reference to each clickable view. Every view is looked up once, in the
 * constructor, so the target's fields are usable only after this object has been built.
 */
package com.fenveto.module.selfstock.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.module.selfstock.view.HRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CorePersonFrag_ViewBinding implements Unbinder {
    /**
     * The binding's own handles on the four clickable views, assigned as each listener is
     * attached; firstClickView is the iv_back view and secondClickView the tv_boost view.
     */
    public View firstClickView;
    public View ivUserView;
    public View secondClickView;
    public View tvNameView;

    public CorePersonFrag_ViewBinding(final CorePersonFrag target, View source) {
        // findRequiredViewAsType throws IllegalStateException if the id is absent from source or
        // the view is not of the given class; the quoted text only names the field in that
        // message.
        target.list_person = Utils.findRequiredViewAsType(source, R.id.list_person_2, "field 'list_person'", HRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'iv_rank'", ImageView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank_2, "field 'tv_rank'", TextView.class);
        // Looked up first as a plain View so the same object can both be cast into the field and
        // receive a click listener.
        View view = Utils.findRequiredView(source, R.id.iv_user, "field 'iv_user' and method 'onClick'");
        target.iv_user = Utils.castView(view, R.id.iv_user, "field 'iv_user'", ImageView.class);
        this.ivUserView = view;
        // The listener captures target, not view, so reassigning view below leaves this handler
        // intact; each tap reaches onClick with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        this.tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_abbr = Utils.findRequiredViewAsType(source, R.id.tv_abbr_2, "field 'tv_abbr'", TextView.class);
        target.tv_influence = Utils.findRequiredViewAsType(source, R.id.tv_influence_2, "field 'tv_influence'", TextView.class);
        target.tv_influence_unit = Utils.findRequiredViewAsType(source, R.id.tv_influence_unit_2, "field 'tv_influence_unit'", TextView.class);
        target.tv_profit_valve = Utils.findRequiredViewAsType(source, R.id.tv_profit_valve_2, "field 'tv_profit_valve'", TextView.class);
        target.tv_research_valve = Utils.findRequiredViewAsType(source, R.id.tv_research_valve_2, "field 'tv_research_valve'", TextView.class);
        target.tv_accuracy_valve = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_valve_2, "field 'tv_accuracy_valve'", TextView.class);
        target.tv_profit_valve_unit = Utils.findRequiredViewAsType(source, R.id.tv_profit_valve_unit_2, "field 'tv_profit_valve_unit'", TextView.class);
        target.tv_research_valve_unit = Utils.findRequiredViewAsType(source, R.id.tv_research_valve_unit_2, "field 'tv_research_valve_unit'", TextView.class);
        target.tv_accuracy_valve_unit = Utils.findRequiredViewAsType(source, R.id.tv_accuracy_valve_unit_2, "field 'tv_accuracy_valve_unit'", TextView.class);
        // This view and tv_boost get listeners but no target field, so onClick must tell all four
        // sources apart from the View it is passed.
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.firstClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.tv_boost, "method 'onClick'");
        this.secondClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
