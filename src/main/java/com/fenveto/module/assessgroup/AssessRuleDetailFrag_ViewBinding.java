/*
 * Connects AssessRuleDetailFrag's annotated fields and its onClick handler to an inflated view
 * tree. The constructor finds each required view by id, casts it where the field has a specific
 * widget type, and stores it on the fragment. Eleven ids get a debouncing click listener that
 * forwards the clicked view to target.onClick, which then tells them apart by id. The listener
 * views are also kept in this object's fields, and unbind leaves all of them in place.
 */
package com.fenveto.module.assessgroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class AssessRuleDetailFrag_ViewBinding implements Unbinder {
    public View groupCountClick;
    public View industryBgClick;
    public View directionBgClick;
    public View updateClick;
    public View backClick;
    public View industryOpenClick;
    public View directionCloseClick;
    public View directionOpenClick;
    public View directionOpenAltClick;
    public View industryCloseClick;
    public View directionCloseAltClick;

    /**
     * findRequiredView throws when an id is missing from source, and the description string names
     * the field or method in that error.
     */
    public AssessRuleDetailFrag_ViewBinding(AssessRuleDetailFrag target, View source) {
        target.tv_rule_name = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tv_rule_name'", TextView.class);
        // ll_group_count is both a bound field and a click target, so it is looked up once, cast
        // for the field, and given a listener.
        View groupCountView = Utils.findRequiredView(source, R.id.ll_group_count, "field 'll_group_count' and method 'onClick'");
        target.ll_group_count = Utils.castView(groupCountView, R.id.ll_group_count, "field 'll_group_count'", LinearLayout.class);
        groupCountClick = groupCountView;
        // The debouncing listener drops rapid repeat clicks, so a double tap cannot navigate or
        // animate twice.
        groupCountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_group_count = Utils.findRequiredViewAsType(source, R.id.tv_group_count, "field 'tv_group_count'", TextView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        // view_line is typed as plain View, so it is assigned without a cast.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_create = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tv_create'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tv_category'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_max_rate = Utils.findRequiredViewAsType(source, R.id.tv_max_rate, "field 'tv_max_rate'", TextView.class);
        target.tv_single_position = Utils.findRequiredViewAsType(source, R.id.tv_single_position, "field 'tv_single_position'", TextView.class);
        target.tv_single_buy = Utils.findRequiredViewAsType(source, R.id.tv_single_buy, "field 'tv_single_buy'", TextView.class);
        target.tv_single_sell = Utils.findRequiredViewAsType(source, R.id.tv_single_sell, "field 'tv_single_sell'", TextView.class);
        target.tv_market_value = Utils.findRequiredViewAsType(source, R.id.tv_market_value, "field 'tv_market_value'", TextView.class);
        target.tv_industry_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_name, "field 'tv_industry_name'", TextView.class);
        target.iv_industry_arrow = Utils.findRequiredViewAsType(source, R.id.iv_industry_arrow, "field 'iv_industry_arrow'", ImageView.class);
        target.tv_colling_day = Utils.findRequiredViewAsType(source, R.id.tv_colling_day, "field 'tv_colling_day'", TextView.class);
        View industryBgView = Utils.findRequiredView(source, R.id.view_bg_industry, "field 'view_bg_industry' and method 'onClick'");
        // view_bg_industry is also a plain View field, so the found view is stored directly.
        target.view_bg_industry = industryBgView;
        industryBgClick = industryBgView;
        industryBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Panels and lists are plain lookups; their click behavior comes from the separate close
        // and background ids.
        target.fl_industry = Utils.findRequiredViewAsType(source, R.id.fl_industry, "field 'fl_industry'", FrameLayout.class);
        target.ll_industry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'll_industry'", LinearLayout.class);
        target.list_industry = Utils.findRequiredViewAsType(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.fl_direction = Utils.findRequiredViewAsType(source, R.id.fl_direction, "field 'fl_direction'", FrameLayout.class);
        View directionBgView = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        // view_bg is the direction panel's background; a tap on it routes to the direction-close
        // branch of onClick.
        target.view_bg = directionBgView;
        directionBgClick = directionBgView;
        directionBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ll_direction = Utils.findRequiredViewAsType(source, R.id.ll_direction, "field 'll_direction'", LinearLayout.class);
        target.list_direction = Utils.findRequiredViewAsType(source, R.id.list_direction, "field 'list_direction'", RecyclerView.class);
        // tv_update is bound as a TextView so bindRuleDetail can toggle it, and it also forwards
        // clicks to the edit branch.
        View updateView = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
        target.tv_update = Utils.castView(updateView, R.id.tv_update, "field 'tv_update'", TextView.class);
        updateClick = updateView;
        updateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // tv_back has no field on the fragment; only its click is wired.
        View backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        backClick = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ll_industry_name only opens the industry panel; onClick itself checks the industry count
        // before opening it.
        View openIndustryView = Utils.findRequiredView(source, R.id.ll_industry_name, "method 'onClick'");
        industryOpenClick = openIndustryView;
        openIndustryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View closeDirView = Utils.findRequiredView(source, R.id.iv_close_direction, "method 'onClick'");
        directionCloseClick = closeDirView;
        closeDirView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The tip icon and the arrow icon that follows share the same open-direction branch in
        // onClick.
        View openDirView = Utils.findRequiredView(source, R.id.iv_direction_tip, "method 'onClick'");
        directionOpenClick = openDirView;
        openDirView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View openDirArrowView = Utils.findRequiredView(source, R.id.iv_arraw_direction, "method 'onClick'");
        directionOpenAltClick = openDirArrowView;
        openDirArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View closeIndustryView = Utils.findRequiredView(source, R.id.iv_close_industry, "method 'onClick'");
        industryCloseClick = closeIndustryView;
        closeIndustryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // view_click is a third close target for the direction panel, next to view_bg and
        // iv_close_direction.
        View closeDirClickView = Utils.findRequiredView(source, R.id.view_click, "method 'onClick'");
        directionCloseAltClick = closeDirClickView;
        closeDirClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * No listener is removed and no field is cleared, so the fragment keeps its view references
     * after unbind.
     */
    @Override
    public void unbind() {

    }
}
