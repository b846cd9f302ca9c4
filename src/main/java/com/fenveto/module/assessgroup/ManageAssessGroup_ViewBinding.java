/*
 * Connects a ManageAssessGroup host to its layout. The constructor first fills the host's typed
 * fields, such as a SmartRefreshLayout, a RecyclerView and a CustomHorizontalScrollView, then
 * attaches eleven listeners that all forward to the host's onClick(View). Each lookup throws
 * IllegalStateException when its id is missing or holds another widget class, so the layout must
 * contain every id listed. Only view_bg_industry is both a host field and a click source; the
 * other clickable views are kept only in this object's fields.
 */
package com.fenveto.module.assessgroup;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.assessgroup.view.CustomHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ManageAssessGroup_ViewBinding implements Unbinder {
    public View viewBgIndustry;
    public View backView;
    public View groupTab;
    public View ruleTab;
    public View benchTab;
    public View addGroupView;
    public View selectBenchView;
    public View moreView;
    public View marketView;
    public View groupView;
    public View closeView;

    /**
     * view is the inflated root. Bindings run top to bottom, so a throw partway through leaves the
     * later host fields null and their listeners unattached.
     */
    public ManageAssessGroup_ViewBinding(final ManageAssessGroup manageAssessGroup, View view) {
        manageAssessGroup.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        manageAssessGroup.list_group = Utils.findRequiredViewAsType(view, R.id.list_group_2, "field 'list_group'", RecyclerView.class);
        // The cast needs the layout to declare CustomHorizontalScrollView or a subclass of it
        // under hor_scroll_view; a plain HorizontalScrollView makes the binding throw.
        manageAssessGroup.hor_scrollView = Utils.findRequiredViewAsType(view, R.id.hor_scroll_view, "field 'hor_scrollView'", CustomHorizontalScrollView.class);
        manageAssessGroup.fl_industry = Utils.findRequiredViewAsType(view, R.id.fl_industry, "field 'fl_industry'", FrameLayout.class);
        manageAssessGroup.ll_industry = Utils.findRequiredViewAsType(view, R.id.ll_industry, "field 'll_industry'", LinearLayout.class);
        // This view is found untyped, kept as the host's View field and given a listener, so its
        // clicks reach onClick like the buttons below.
        this.viewBgIndustry = Utils.findRequiredView(view, R.id.view_bg_industry, "field 'view_bg_industry' and method 'onClick'");
        manageAssessGroup.view_bg_industry = this.viewBgIndustry;
        this.viewBgIndustry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        manageAssessGroup.tv_industry_dialog_title = Utils.findRequiredViewAsType(view, R.id.tv_industry_dialog_title_2, "field 'tv_industry_dialog_title'", TextView.class);
        manageAssessGroup.list_industry = Utils.findRequiredViewAsType(view, R.id.list_industry_2, "field 'list_industry'", RecyclerView.class);
        manageAssessGroup.ll_no_data = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        // There are three arrow images, one per selector row (group, rule and bench). Each id
        // carries a _2 suffix that its field name lacks.
        manageAssessGroup.iv_arrow_group = Utils.findRequiredViewAsType(view, R.id.iv_arrow_group_2, "field 'iv_arrow_group'", ImageView.class);
        manageAssessGroup.iv_arrow_rule = Utils.findRequiredViewAsType(view, R.id.iv_arrow_rule_2, "field 'iv_arrow_rule'", ImageView.class);
        manageAssessGroup.iv_arrow_bench = Utils.findRequiredViewAsType(view, R.id.iv_arrow_bench_2, "field 'iv_arrow_bench'", ImageView.class);
        // From here on, views get only a listener and no host field. onClick tells them apart by
        // id.
        this.backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // groupTab is bound to tv_create_rule, ruleTab to ll_manage_rule, and benchTab to
        // tv_to_my_group. onClick has to match these ids, since the field names do not follow
        // them.
        this.groupTab = Utils.findRequiredView(view, R.id.tv_create_rule, "method 'onClick'");
        this.groupTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        this.ruleTab = Utils.findRequiredView(view, R.id.ll_manage_rule, "method 'onClick'");
        this.ruleTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        this.benchTab = Utils.findRequiredView(view, R.id.tv_to_my_group, "method 'onClick'");
        this.benchTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // addGroupView is bound to ll_select_name.
        this.addGroupView = Utils.findRequiredView(view, R.id.ll_select_name, "method 'onClick'");
        this.addGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // ll_select_bench is click-only here, while CreateAssessGroup binds the same id name as a
        // typed LinearLayout field.
        this.selectBenchView = Utils.findRequiredView(view, R.id.ll_select_bench, "method 'onClick'");
        this.selectBenchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // moreView is bound to ll_select_rule.
        this.moreView = Utils.findRequiredView(view, R.id.ll_select_rule, "method 'onClick'");
        this.moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // marketView is bound to view_empty and groupView to tv_filter_ok, the same pairing that
        // AssessRuleFrag uses.
        this.marketView = Utils.findRequiredView(view, R.id.view_empty, "method 'onClick'");
        this.marketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        this.groupView = Utils.findRequiredView(view, R.id.tv_filter_ok, "method 'onClick'");
        this.groupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
        // closeView is bound to iv_stockrank_details. It is the last binding, so it is attached
        // only if every lookup above succeeded.
        this.closeView = Utils.findRequiredView(view, R.id.iv_stockrank_details, "method 'onClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                manageAssessGroup.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
