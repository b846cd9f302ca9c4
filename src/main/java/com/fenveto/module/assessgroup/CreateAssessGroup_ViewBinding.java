/*
 * Connects a CreateAssessGroup host to its layout. The constructor finds each required child by
 * id, casts it where the host field has a widget type, stores it in the host, and sends clicks on
 * eight views to the host's onClick(View). Every lookup throws IllegalStateException on a missing
 * id or a wrong type, so the layout must contain all the ids used here. The view references kept
 * in this object's fields are written once and not read again in this class.
 */
package com.fenveto.module.assessgroup;

import com.fenveto.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateAssessGroup_ViewBinding implements Unbinder {
    public View nextView;
    public View addPersonView;
    public View viewBg;
    public View backView;
    public View deleteView;
    public View emptyView;
    public View closeView;
    public View benchView;

    /**
     * The lookups run in the order written. If one of them throws, the host fields assigned after
     * it stay null and no later listener is attached.
     */
    public CreateAssessGroup_ViewBinding(final CreateAssessGroup createAssessGroup, View view) {
        createAssessGroup.list_rule = Utils.findRequiredViewAsType(view, R.id.list_rule, "field 'list_rule'", RecyclerView.class);
        // tv_next is found once as a View, then cast to TextView, so the host field and the
        // forwarding listener refer to the same widget.
        this.nextView = Utils.findRequiredView(view, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        createAssessGroup.tv_next = Utils.castView(this.nextView, R.id.tv_next, "field 'tv_next'", TextView.class);
        this.nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        createAssessGroup.ll_first_step = Utils.findRequiredViewAsType(view, R.id.ll_first_step, "field 'll_first_step'", LinearLayout.class);
        createAssessGroup.ll_second_step = Utils.findRequiredViewAsType(view, R.id.ll_second_step, "field 'll_second_step'", LinearLayout.class);
        createAssessGroup.tv_second = Utils.findRequiredViewAsType(view, R.id.tv_second, "field 'tv_second'", TextView.class);
        createAssessGroup.tv_second_step_text = Utils.findRequiredViewAsType(view, R.id.tv_second_step_text, "field 'tv_second_step_text'", TextView.class);
        createAssessGroup.tv_count = Utils.findRequiredViewAsType(view, R.id.tv_count_2, "field 'tv_count'", TextView.class);
        // The add-person row is bound the same way: a typed host field plus a click forwarded to
        // onClick.
        this.addPersonView = Utils.findRequiredView(view, R.id.rl_add_assess_person, "field 'rl_add_assess_person' and method 'onClick'");
        createAssessGroup.rl_add_assess_person = Utils.castView(this.addPersonView, R.id.rl_add_assess_person, "field 'rl_add_assess_person'", RelativeLayout.class);
        this.addPersonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        createAssessGroup.list_assess_group = Utils.findRequiredViewAsType(view, R.id.list_assess_group, "field 'list_assess_group'", RecyclerView.class);
        // tv_title_4 is the same id that AssessRuleFrag binds into its tv_title, so the two
        // layouts share that id name.
        createAssessGroup.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        createAssessGroup.rl_no_data = Utils.findRequiredViewAsType(view, R.id.rl_no_data_2, "field 'rl_no_data'", RelativeLayout.class);
        createAssessGroup.fl_select_bench = Utils.findRequiredViewAsType(view, R.id.fl_select_bench, "field 'fl_select_bench'", FrameLayout.class);
        createAssessGroup.ll_select_bench = Utils.findRequiredViewAsType(view, R.id.ll_select_bench, "field 'll_select_bench'", LinearLayout.class);
        createAssessGroup.list_bench = Utils.findRequiredViewAsType(view, R.id.list_bench_2, "field 'list_bench'", RecyclerView.class);
        // The host field is a plain View, so no cast is done and any widget under view_bg is
        // accepted.
        this.viewBg = Utils.findRequiredView(view, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        createAssessGroup.view_bg = this.viewBg;
        this.viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // The remaining views only get listeners. onClick receives them as the clicked View and
        // has to branch on their ids.
        this.backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // deleteView is bound to rl_assess_rule_help.
        this.deleteView = Utils.findRequiredView(view, R.id.rl_assess_rule_help, "method 'onClick'");
        this.deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // emptyView is bound to add_assess_person_1, which is a different id from
        // rl_add_assess_person above. Both send their clicks to the same onClick.
        this.emptyView = Utils.findRequiredView(view, R.id.add_assess_person_1, "method 'onClick'");
        this.emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // closeView is bound to iv_stockrank_details, the same id name that the other bindings
        // use.
        this.closeView = Utils.findRequiredView(view, R.id.iv_stockrank_details, "method 'onClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // benchView is bound to tv_crt_c_type.
        this.benchView = Utils.findRequiredView(view, R.id.tv_crt_c_type, "method 'onClick'");
        this.benchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
