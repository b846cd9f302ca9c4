/*
 * Fills each bound WeekTaskView field from the inflated layout, throwing on an absent id or wrong
 * view type. It also wires progress_view's click to clickTaskProgress through a debouncing
 * listener. progress_view is kept only in this binder, and unbind() clears nothing, so the fields
 * and the listener remain set.
 */
package com.fenveto.module.meixActivity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WeekTaskView_ViewBinding implements Unbinder {
    /**
     * Holds progress_view, found for its click only; WeekTaskView has no field for it.
     */
    public View taskProgressView;

    public WeekTaskView_ViewBinding(final WeekTaskView weekTaskView, View view) {
        weekTaskView.tv_task_time = Utils.findRequiredViewAsType(view, R.id.tv_task_time, "field 'tv_task_time'", TextView.class);
        weekTaskView.ll_task_content = Utils.findRequiredViewAsType(view, R.id.ll_task_content, "field 'll_task_content'", LinearLayout.class);
        // view_gradient_mask and view_bg are plain View fields, so they are found without a type
        // check.
        weekTaskView.view_gradient_mask = Utils.findRequiredView(view, R.id.view_gradient_mask, "field 'view_gradient_mask'");
        weekTaskView.rl_coffee_area = Utils.findRequiredViewAsType(view, R.id.rl_coffee_area, "field 'rl_coffee_area'", RelativeLayout.class);
        weekTaskView.tv_one_task_function = Utils.findRequiredViewAsType(view, R.id.tv_one_task_function, "field 'tv_one_task_function'", TextView.class);
        weekTaskView.tv_two_task_function = Utils.findRequiredViewAsType(view, R.id.tv_two_task_function, "field 'tv_two_task_function'", TextView.class);
        weekTaskView.tv_one_task_name = Utils.findRequiredViewAsType(view, R.id.tv_one_task_name, "field 'tv_one_task_name'", TextView.class);
        weekTaskView.iv_one_task_finish = Utils.findRequiredViewAsType(view, R.id.iv_one_task_finish, "field 'iv_one_task_finish'", ImageView.class);
        weekTaskView.iv_two_task_finish = Utils.findRequiredViewAsType(view, R.id.iv_two_task_finish, "field 'iv_two_task_finish'", ImageView.class);
        weekTaskView.tv_coffee_tip = Utils.findRequiredViewAsType(view, R.id.tv_coffee_tip, "field 'tv_coffee_tip'", TextView.class);
        weekTaskView.tv_coffee_btn = Utils.findRequiredViewAsType(view, R.id.tv_coffee_btn, "field 'tv_coffee_btn'", TextView.class);
        weekTaskView.view_bg = Utils.findRequiredView(view, R.id.view_bg, "field 'view_bg'");
        // The quoted text names clickTaskProgress in the error if progress_view is absent.
        View progressView = Utils.findRequiredView(view, R.id.progress_view, "method 'clickTaskProgress'");
        this.taskProgressView = progressView;
        // Debouncing drops repeat taps until a posted reset runs, so a double tap opens the dialog
        // once.
        progressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                weekTaskView.clickTaskProgress();
            }
        });
    }
    @Override public void unbind() { }
}
