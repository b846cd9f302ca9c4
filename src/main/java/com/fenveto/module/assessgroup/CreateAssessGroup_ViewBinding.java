package com.fenveto.module.assessgroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views and click handlers of CreateAssessGroup. A missing id or a wrong widget type
 * makes the constructor throw before the remaining fields are set.
 */
public class CreateAssessGroup_ViewBinding implements Unbinder {
    public View nextView;
    public View addPersonView;
    public View viewBg;
    public View backView;
    public View deleteView;
    public View emptyView;
    public View closeView;
    public View benchView;

    public CreateAssessGroup_ViewBinding(final CreateAssessGroup createAssessGroup, View view) {
        createAssessGroup.list_rule = Utils.findRequiredViewAsType(view, 2131298212, "field 'list_rule'", RecyclerView.class);
        // castView reuses the view just found, so tv_next and the click target are one widget. If
        // the layout stops declaring it as a TextView, binding fails here rather than later.
        this.nextView = Utils.findRequiredView(view, 2131301465, "field 'tv_next' and method 'onClick'");
        createAssessGroup.tv_next = Utils.castView(this.nextView, 2131301465, "field 'tv_next'", TextView.class);
        // All clicks go to the single onClick, which must tell the views apart. The debouncing
        // listener drops taps on every debounced view until the main thread's next posted task
        // runs, so a repeat tap on next in that window is not delivered.
        this.nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        createAssessGroup.ll_first_step = Utils.findRequiredViewAsType(view, 2131298542, "field 'll_first_step'", LinearLayout.class);
        createAssessGroup.ll_second_step = Utils.findRequiredViewAsType(view, 2131298816, "field 'll_second_step'", LinearLayout.class);
        createAssessGroup.tv_second = Utils.findRequiredViewAsType(view, 2131301788, "field 'tv_second'", TextView.class);
        createAssessGroup.tv_second_step_text = Utils.findRequiredViewAsType(view, 2131301797, "field 'tv_second_step_text'", TextView.class);
        createAssessGroup.tv_count = Utils.findRequiredViewAsType(view, 2131300897, "field 'tv_count'", TextView.class);
        this.addPersonView = Utils.findRequiredView(view, 2131299694, "field 'rl_add_assess_person' and method 'onClick'");
        createAssessGroup.rl_add_assess_person = Utils.castView(this.addPersonView, 2131299694, "field 'rl_add_assess_person'", RelativeLayout.class);
        this.addPersonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        createAssessGroup.list_assess_group = Utils.findRequiredViewAsType(view, 2131298145, "field 'list_assess_group'", RecyclerView.class);
        createAssessGroup.tv_title = Utils.findRequiredViewAsType(view, 2131302061, "field 'tv_title'", TextView.class);
        createAssessGroup.rl_no_data = Utils.findRequiredViewAsType(view, 2131299767, "field 'rl_no_data'", RelativeLayout.class);
        createAssessGroup.fl_select_bench = Utils.findRequiredViewAsType(view, 2131297053, "field 'fl_select_bench'", FrameLayout.class);
        createAssessGroup.ll_select_bench = Utils.findRequiredViewAsType(view, 2131298824, "field 'll_select_bench'", LinearLayout.class);
        createAssessGroup.list_bench = Utils.findRequiredViewAsType(view, 2131298147, "field 'list_bench'", RecyclerView.class);
        this.viewBg = Utils.findRequiredView(view, 2131302354, "field 'view_bg' and method 'onClick'");
        // The field keeps the exact instance that receives the listener, so the host can show or
        // hide it and still get its clicks.
        createAssessGroup.view_bg = this.viewBg;
        this.viewBg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        // These five views are bound only for their clicks and are not stored on the host. The
        // host reaches them only through the view passed to onClick.
        this.backView = Utils.findRequiredView(view, 2131296472, "method 'onClick'");
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        this.deleteView = Utils.findRequiredView(view, 2131299718, "method 'onClick'");
        this.deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        this.emptyView = Utils.findRequiredView(view, 2131299768, "method 'onClick'");
        this.emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        this.closeView = Utils.findRequiredView(view, 2131297734, "method 'onClick'");
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                createAssessGroup.onClick(view2);
            }
        });
        this.benchView = Utils.findRequiredView(view, 2131300921, "method 'onClick'");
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
