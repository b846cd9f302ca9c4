/*
 * Connects an AssessRuleFrag to its inflated layout. The constructor looks up each required child
 * view by resource id, casts it where the fragment field has a widget type, stores it in that
 * field and attaches click listeners. Every listener forwards to the fragment's single
 * onClick(View), so that method has to tell the sources apart by the clicked view's id. Fields the
 * fragment reads stay null until this constructor has run on the inflated root, so the binding
 * must be created before any of them is used.
 */
package com.fenveto.module.assessgroup;

import com.fenveto.R;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssessRuleFrag_ViewBinding implements Unbinder {
    /**
     * Each of these holds a view that got a click listener in the constructor. The ones from
     * backView to groupView have no matching fragment field, so this object is the only place they
     * are kept.
     */
    public View llMoreView;
    public View tvFinishView;
    public View viewBg;
    public View viewBgIndustry;
    public View backView;
    public View closeView;
    public View resetView;
    public View clearView;
    public View saveView;
    public View directionView;
    public View industryView;
    public View marketView;
    public View groupView;

    /**
     * view is the root that is searched. Every Utils lookup throws IllegalStateException when an
     * id is absent or the widget has another type, with the quoted description in the message. So
     * one missing id in the layout aborts the whole binding, and every field after it stays null.
     */
    public AssessRuleFrag_ViewBinding(final AssessRuleFrag assessRuleFrag, View view) {
        // The view is found once as a plain View and then cast, so the fragment field and the
        // listener below share the same instance.
        this.llMoreView = Utils.findRequiredView(view, R.id.ll_more, "field 'll_more' and method 'onClick'");
        assessRuleFrag.ll_more = Utils.castView(this.llMoreView, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        // DebouncingOnClickListener ignores clicks that come before the next frame after an
        // accepted click. That gate is shared by all its instances, so a fast second tap on any
        // bound view is dropped.
        this.llMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                assessRuleFrag.onClick(view);
            }
        });
        // This and the lines that follow are fields with no listener; findRequiredViewAsType does
        // the lookup and the cast in one call.
        assessRuleFrag.ll_more_item = Utils.findRequiredViewAsType(view, R.id.ll_more_item, "field 'll_more_item'", LinearLayout.class);
        // The id and the field name differ here (tv_title_4 goes into tv_title), so when changing
        // the layout, search by the id and not by the field name.
        assessRuleFrag.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        assessRuleFrag.ed_name = Utils.findRequiredViewAsType(view, R.id.ed_name, "field 'ed_name'", EditText.class);
        assessRuleFrag.scroll_view = Utils.findRequiredViewAsType(view, R.id.scroll_view_2, "field 'scroll_view'", NestedScrollView.class);
        assessRuleFrag.ll_bottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // Each numeric setting is bound as a pair: a LinearLayout container, then its EditText.
        // Several container ids carry a _2 suffix that their field names lack.
        assessRuleFrag.ll_group_rate_min = Utils.findRequiredViewAsType(view, R.id.ll_group_rate_min_2, "field 'll_group_rate_min'", LinearLayout.class);
        assessRuleFrag.ed_group_rate_min = Utils.findRequiredViewAsType(view, R.id.ed_group_rate_min, "field 'ed_group_rate_min'", EditText.class);
        assessRuleFrag.ll_group_rate_max = Utils.findRequiredViewAsType(view, R.id.ll_group_rate_max_2, "field 'll_group_rate_max'", LinearLayout.class);
        assessRuleFrag.ed_group_rate_max = Utils.findRequiredViewAsType(view, R.id.ed_group_rate_max, "field 'ed_group_rate_max'", EditText.class);
        assessRuleFrag.ll_single_stock_min = Utils.findRequiredViewAsType(view, R.id.ll_single_stock_min, "field 'll_single_stock_min'", LinearLayout.class);
        assessRuleFrag.ed_single_stock_min = Utils.findRequiredViewAsType(view, R.id.ed_single_stock_min, "field 'ed_single_stock_min'", EditText.class);
        assessRuleFrag.ll_single_stock_max = Utils.findRequiredViewAsType(view, R.id.ll_single_stock_max, "field 'll_single_stock_max'", LinearLayout.class);
        assessRuleFrag.ed_single_stock_max = Utils.findRequiredViewAsType(view, R.id.ed_single_stock_max, "field 'ed_single_stock_max'", EditText.class);
        assessRuleFrag.ll_single_buy_min = Utils.findRequiredViewAsType(view, R.id.ll_single_buy_min, "field 'll_single_buy_min'", LinearLayout.class);
        assessRuleFrag.ed_single_buy_min = Utils.findRequiredViewAsType(view, R.id.ed_single_buy_min, "field 'ed_single_buy_min'", EditText.class);
        assessRuleFrag.ll_single_buy_max = Utils.findRequiredViewAsType(view, R.id.ll_single_buy_max, "field 'll_single_buy_max'", LinearLayout.class);
        assessRuleFrag.ed_single_buy_max = Utils.findRequiredViewAsType(view, R.id.ed_single_buy_max, "field 'ed_single_buy_max'", EditText.class);
        assessRuleFrag.ll_single_sell_min = Utils.findRequiredViewAsType(view, R.id.ll_single_sell_min, "field 'll_single_sell_min'", LinearLayout.class);
        assessRuleFrag.ed_single_sell_min = Utils.findRequiredViewAsType(view, R.id.ed_single_sell_min, "field 'ed_single_sell_min'", EditText.class);
        assessRuleFrag.ll_single_sell_max = Utils.findRequiredViewAsType(view, R.id.ll_single_sell_max, "field 'll_single_sell_max'", LinearLayout.class);
        assessRuleFrag.ed_single_sell_max = Utils.findRequiredViewAsType(view, R.id.ed_single_sell_max, "field 'ed_single_sell_max'", EditText.class);
        assessRuleFrag.ll_edit_max_turnover = Utils.findRequiredViewAsType(view, R.id.ll_edit_max_turnover_2, "field 'll_edit_max_turnover'", LinearLayout.class);
        assessRuleFrag.ed_edit_max_turnover = Utils.findRequiredViewAsType(view, R.id.ed_edit_max_turnover, "field 'ed_edit_max_turnover'", EditText.class);
        assessRuleFrag.ll_edit_market_value = Utils.findRequiredViewAsType(view, R.id.ll_edit_market_value_2, "field 'll_edit_market_value'", LinearLayout.class);
        assessRuleFrag.ed_edit_market_value = Utils.findRequiredViewAsType(view, R.id.ed_edit_market_value, "field 'ed_edit_market_value'", EditText.class);
        assessRuleFrag.ll_colling_day = Utils.findRequiredViewAsType(view, R.id.ll_colling_day_2, "field 'll_colling_day'", LinearLayout.class);
        assessRuleFrag.ed_colling_day = Utils.findRequiredViewAsType(view, R.id.ed_colling_day, "field 'ed_colling_day'", EditText.class);
        // The finish button gets the same found-then-cast treatment as ll_more, so it both fills
        // tv_finish and forwards its clicks.
        this.tvFinishView = Utils.findRequiredView(view, R.id.tv_finish_2, "field 'tv_finish' and method 'onClick'");
        assessRuleFrag.tv_finish = Utils.castView(this.tvFinishView, R.id.tv_finish_2, "field 'tv_finish'", TextView.class);
        this.tvFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        assessRuleFrag.tv_rule_name_use = Utils.findRequiredViewAsType(view, R.id.tv_rule_name_use_2, "field 'tv_rule_name_use'", TextView.class);
        assessRuleFrag.fl_direction = Utils.findRequiredViewAsType(view, R.id.fl_direction, "field 'fl_direction'", FrameLayout.class);
        // No cast is made because the fragment field is typed View, so any widget type under this
        // id is accepted.
        this.viewBg = Utils.findRequiredView(view, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        assessRuleFrag.view_bg = this.viewBg;
        this.viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // Only the direction container and its list are bound. The list's adapter and layout
        // manager are not set here.
        assessRuleFrag.ll_direction = Utils.findRequiredViewAsType(view, R.id.ll_direction_2, "field 'll_direction'", LinearLayout.class);
        assessRuleFrag.list_direction = Utils.findRequiredViewAsType(view, R.id.list_direction_2, "field 'list_direction'", RecyclerView.class);
        assessRuleFrag.fl_industry = Utils.findRequiredViewAsType(view, R.id.fl_industry, "field 'fl_industry'", FrameLayout.class);
        assessRuleFrag.ll_industry = Utils.findRequiredViewAsType(view, R.id.ll_industry, "field 'll_industry'", LinearLayout.class);
        // This is the industry panel's counterpart of view_bg: it is untyped, kept in both
        // objects, and its clicks go to the same onClick.
        this.viewBgIndustry = Utils.findRequiredView(view, R.id.view_bg_industry, "field 'view_bg_industry' and method 'onClick'");
        assessRuleFrag.view_bg_industry = this.viewBgIndustry;
        this.viewBgIndustry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        assessRuleFrag.tv_industry_dialog_title = Utils.findRequiredViewAsType(view, R.id.tv_industry_dialog_title_2, "field 'tv_industry_dialog_title'", TextView.class);
        assessRuleFrag.list_industry = Utils.findRequiredViewAsType(view, R.id.list_industry_2, "field 'list_industry'", RecyclerView.class);
        assessRuleFrag.tv_market = Utils.findRequiredViewAsType(view, R.id.tv_market_2, "field 'tv_market'", TextView.class);
        assessRuleFrag.tv_industry_name = Utils.findRequiredViewAsType(view, R.id.tv_industry_name_3, "field 'tv_industry_name'", TextView.class);
        // From here on, views get only a listener and no fragment field. The fragment's onClick
        // sees them only by id, for example R.id.iv_back for backView.
        this.backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // closeView is bound to iv_stockrank_details, so onClick has to match on that id, not on
        // anything suggested by the field name.
        this.closeView = Utils.findRequiredView(view, R.id.iv_stockrank_details, "method 'onClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.resetView = Utils.findRequiredView(view, R.id.reset_view, "method 'onClick'");
        this.resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // clearView is bound to iv_close.
        this.clearView = Utils.findRequiredView(view, R.id.iv_close, "method 'onClick'");
        this.clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // saveView and directionView use ids that match their layout names (save_view,
        // direction_view).
        this.saveView = Utils.findRequiredView(view, R.id.save_view, "method 'onClick'");
        this.saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.directionView = Utils.findRequiredView(view, R.id.direction_view, "method 'onClick'");
        this.directionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // industryView is bound to ll_industry_arrow, not to ll_industry, which was bound above as
        // a field without a listener.
        this.industryView = Utils.findRequiredView(view, R.id.ll_industry_arrow, "method 'onClick'");
        this.industryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // marketView is bound to view_empty.
        this.marketView = Utils.findRequiredView(view, R.id.view_empty, "method 'onClick'");
        this.marketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        // groupView is bound to tv_filter_ok. Because every listener calls the same onClick, a new
        // clickable view needs a matching case there as well as a block here.
        this.groupView = Utils.findRequiredView(view, R.id.tv_filter_ok, "method 'onClick'");
        this.groupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
