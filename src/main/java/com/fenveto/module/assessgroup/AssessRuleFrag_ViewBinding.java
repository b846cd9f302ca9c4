package com.fenveto.module.assessgroup;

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

/**
 * Binds the fragment's views and click handlers in one pass over the given root. Every lookup is
 * required, so the constructor throws as soon as an id is absent or has the wrong widget type, and
 * no later field is set.
 */
public class AssessRuleFrag_ViewBinding implements Unbinder {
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
     * The root passed in must already hold the whole inflated layout. The fragment's fields are
     * assigned directly from here, so they must stay visible from this package.
     */
    public AssessRuleFrag_ViewBinding(final AssessRuleFrag assessRuleFrag, View view) {
        // The description string only feeds the exception message, so it should keep naming the
        // field and method that depend on this id.
        this.llMoreView = Utils.findRequiredView(view, 2131298686, "field 'll_more' and method 'onClick'");
        assessRuleFrag.ll_more = Utils.castView(this.llMoreView, 2131298686, "field 'll_more'", LinearLayout.class);
        // Every listener in this class forwards to the same onClick. That method has to tell the
        // views apart by the clicked view, and a new clickable view needs its own branch there or
        // its click does nothing. DebouncingOnClickListener ignores clicks on any debounced view
        // until the main thread runs its next posted task. A second tap arriving before then, on
        // this or any other bound view, never reaches onClick.
        this.llMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                assessRuleFrag.onClick(view);
            }
        });
        assessRuleFrag.ll_more_item = Utils.findRequiredViewAsType(view, 2131298687, "field 'll_more_item'", LinearLayout.class);
        assessRuleFrag.tv_title = Utils.findRequiredViewAsType(view, 2131302061, "field 'tv_title'", TextView.class);
        assessRuleFrag.ed_name = Utils.findRequiredViewAsType(view, 2131296832, "field 'ed_name'", EditText.class);
        assessRuleFrag.scroll_view = Utils.findRequiredViewAsType(view, 2131299917, "field 'scroll_view'", NestedScrollView.class);
        assessRuleFrag.ll_bottom = Utils.findRequiredViewAsType(view, 2131298422, "field 'll_bottom'", LinearLayout.class);
        assessRuleFrag.ll_group_rate_min = Utils.findRequiredViewAsType(view, 2131298563, "field 'll_group_rate_min'", LinearLayout.class);
        assessRuleFrag.ed_group_rate_min = Utils.findRequiredViewAsType(view, 2131296831, "field 'ed_group_rate_min'", EditText.class);
        assessRuleFrag.ll_group_rate_max = Utils.findRequiredViewAsType(view, 2131298562, "field 'll_group_rate_max'", LinearLayout.class);
        assessRuleFrag.ed_group_rate_max = Utils.findRequiredViewAsType(view, 2131296830, "field 'ed_group_rate_max'", EditText.class);
        assessRuleFrag.ll_single_stock_min = Utils.findRequiredViewAsType(view, 2131298865, "field 'll_single_stock_min'", LinearLayout.class);
        assessRuleFrag.ed_single_stock_min = Utils.findRequiredViewAsType(view, 2131296840, "field 'ed_single_stock_min'", EditText.class);
        assessRuleFrag.ll_single_stock_max = Utils.findRequiredViewAsType(view, 2131298864, "field 'll_single_stock_max'", LinearLayout.class);
        assessRuleFrag.ed_single_stock_max = Utils.findRequiredViewAsType(view, 2131296839, "field 'ed_single_stock_max'", EditText.class);
        assessRuleFrag.ll_single_buy_min = Utils.findRequiredViewAsType(view, 2131298860, "field 'll_single_buy_min'", LinearLayout.class);
        assessRuleFrag.ed_single_buy_min = Utils.findRequiredViewAsType(view, 2131296836, "field 'ed_single_buy_min'", EditText.class);
        assessRuleFrag.ll_single_buy_max = Utils.findRequiredViewAsType(view, 2131298859, "field 'll_single_buy_max'", LinearLayout.class);
        assessRuleFrag.ed_single_buy_max = Utils.findRequiredViewAsType(view, 2131296835, "field 'ed_single_buy_max'", EditText.class);
        assessRuleFrag.ll_single_sell_min = Utils.findRequiredViewAsType(view, 2131298863, "field 'll_single_sell_min'", LinearLayout.class);
        assessRuleFrag.ed_single_sell_min = Utils.findRequiredViewAsType(view, 2131296838, "field 'ed_single_sell_min'", EditText.class);
        assessRuleFrag.ll_single_sell_max = Utils.findRequiredViewAsType(view, 2131298862, "field 'll_single_sell_max'", LinearLayout.class);
        assessRuleFrag.ed_single_sell_max = Utils.findRequiredViewAsType(view, 2131296837, "field 'ed_single_sell_max'", EditText.class);
        assessRuleFrag.ll_edit_max_turnover = Utils.findRequiredViewAsType(view, 2131298510, "field 'll_edit_max_turnover'", LinearLayout.class);
        assessRuleFrag.ed_edit_max_turnover = Utils.findRequiredViewAsType(view, 2131296828, "field 'ed_edit_max_turnover'", EditText.class);
        assessRuleFrag.ll_edit_market_value = Utils.findRequiredViewAsType(view, 2131298509, "field 'll_edit_market_value'", LinearLayout.class);
        assessRuleFrag.ed_edit_market_value = Utils.findRequiredViewAsType(view, 2131296827, "field 'ed_edit_market_value'", EditText.class);
        assessRuleFrag.ll_colling_day = Utils.findRequiredViewAsType(view, 2131298460, "field 'll_colling_day'", LinearLayout.class);
        assessRuleFrag.ed_colling_day = Utils.findRequiredViewAsType(view, 2131296825, "field 'ed_colling_day'", EditText.class);
        // castView reuses the view found on the line above, so the tv_finish field and the click
        // target are the same widget. If the layout changes it to something other than a TextView,
        // binding fails here.
        this.tvFinishView = Utils.findRequiredView(view, 2131301032, "field 'tv_finish' and method 'onClick'");
        assessRuleFrag.tv_finish = Utils.castView(this.tvFinishView, 2131301032, "field 'tv_finish'", TextView.class);
        this.tvFinishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        assessRuleFrag.tv_rule_name_use = Utils.findRequiredViewAsType(view, 2131301761, "field 'tv_rule_name_use'", TextView.class);
        assessRuleFrag.fl_direction = Utils.findRequiredViewAsType(view, 2131297016, "field 'fl_direction'", FrameLayout.class);
        this.viewBg = Utils.findRequiredView(view, 2131302354, "field 'view_bg' and method 'onClick'");
        // No cast is needed because the field is a plain View. The stored instance is the same one
        // that gets the listener.
        assessRuleFrag.view_bg = this.viewBg;
        this.viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        assessRuleFrag.ll_direction = Utils.findRequiredViewAsType(view, 2131298499, "field 'll_direction'", LinearLayout.class);
        // Both RecyclerViews are only looked up here. Their adapters and layout managers have to
        // be set by the fragment after binding.
        assessRuleFrag.list_direction = Utils.findRequiredViewAsType(view, 2131298155, "field 'list_direction'", RecyclerView.class);
        assessRuleFrag.fl_industry = Utils.findRequiredViewAsType(view, 2131297028, "field 'fl_industry'", FrameLayout.class);
        assessRuleFrag.ll_industry = Utils.findRequiredViewAsType(view, 2131298601, "field 'll_industry'", LinearLayout.class);
        this.viewBgIndustry = Utils.findRequiredView(view, 2131302356, "field 'view_bg_industry' and method 'onClick'");
        assessRuleFrag.view_bg_industry = this.viewBgIndustry;
        this.viewBgIndustry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        assessRuleFrag.tv_industry_dialog_title = Utils.findRequiredViewAsType(view, 2131301225, "field 'tv_industry_dialog_title'", TextView.class);
        assessRuleFrag.list_industry = Utils.findRequiredViewAsType(view, 2131298166, "field 'list_industry'", RecyclerView.class);
        assessRuleFrag.tv_market = Utils.findRequiredViewAsType(view, 2131301345, "field 'tv_market'", TextView.class);
        assessRuleFrag.tv_industry_name = Utils.findRequiredViewAsType(view, 2131301231, "field 'tv_industry_name'", TextView.class);
        // Views bound only for their click are kept in this binding, not in the fragment. The
        // fragment sees them only as the argument passed to onClick.
        this.backView = Utils.findRequiredView(view, 2131296472, "method 'onClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.closeView = Utils.findRequiredView(view, 2131297734, "method 'onClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.resetView = Utils.findRequiredView(view, 2131301150, "method 'onClick'");
        this.resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.clearView = Utils.findRequiredView(view, 2131297632, "method 'onClick'");
        this.clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.saveView = Utils.findRequiredView(view, 2131301298, "method 'onClick'");
        this.saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.directionView = Utils.findRequiredView(view, 2131298439, "method 'onClick'");
        this.directionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.industryView = Utils.findRequiredView(view, 2131298603, "method 'onClick'");
        this.industryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.marketView = Utils.findRequiredView(view, 2131300793, "method 'onClick'");
        this.marketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                assessRuleFrag.onClick(view2);
            }
        });
        this.groupView = Utils.findRequiredView(view, 2131301970, "method 'onClick'");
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
