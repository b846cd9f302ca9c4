/*
 * Wires a TaskProgressDialog to its inflated layout. The constructor finds each of the dialog's
 * twenty-one bound views by id in source, casts it to the declared type and assigns it to the
 * matching public field. It then routes taps on close_dialog to clickCloseDialog. Every lookup is
 * required, so a layout missing any id fails while binding instead of on first use. The dialog
 * runs this through ButterKnife.bind in onCreateView, so all fields are set before setUiBeforShow
 * touches them.
 */
package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.meixActivity.view.TaskFinishCaseView;
import com.fenveto.widget.HorizontalProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TaskProgressDialog_ViewBinding implements Unbinder {
    /**
     * Keeps the close_dialog view, which has no field of its own in the dialog.
     */
    public View view2131297634;

    public TaskProgressDialog_ViewBinding(final TaskProgressDialog target, View source) {
        target.list_task_one = Utils.findRequiredViewAsType(source, R.id.list_task_one, "field 'list_task_one'", TaskFinishCaseView.class);
        target.list_task_two = Utils.findRequiredViewAsType(source, R.id.list_task_two, "field 'list_task_two'", TaskFinishCaseView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.tv_one_task_name = Utils.findRequiredViewAsType(source, R.id.tv_one_task_name, "field 'tv_one_task_name'", TextView.class);
        target.tv_one_task_function = Utils.findRequiredViewAsType(source, R.id.tv_one_task_function, "field 'tv_one_task_function'", TextView.class);
        target.tv_valid_progress = Utils.findRequiredViewAsType(source, R.id.tv_valid_progress, "field 'tv_valid_progress'", TextView.class);
        target.tv_wind_progress = Utils.findRequiredViewAsType(source, R.id.tv_wind_progress, "field 'tv_wind_progress'", TextView.class);
        target.progress_win_rate = Utils.findRequiredViewAsType(source, R.id.progress_win_rate, "field 'progress_win_rate'", HorizontalProgressBar.class);
        target.progress_valid = Utils.findRequiredViewAsType(source, R.id.progress_valid, "field 'progress_valid'", HorizontalProgressBar.class);
        target.rl_coffee_area = Utils.findRequiredViewAsType(source, R.id.rl_coffee_area, "field 'rl_coffee_area'", RelativeLayout.class);
        target.tv_coffee_tip = Utils.findRequiredViewAsType(source, R.id.tv_coffee_tip, "field 'tv_coffee_tip'", TextView.class);
        target.tv_coffee_achieve = Utils.findRequiredViewAsType(source, R.id.tv_coffee_achieve, "field 'tv_coffee_achieve'", TextView.class);
        target.tv_exchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tv_exchange'", TextView.class);
        target.tv_coffee_btn = Utils.findRequiredViewAsType(source, R.id.tv_coffee_btn, "field 'tv_coffee_btn'", TextView.class);
        target.iv_one_task_finish = Utils.findRequiredViewAsType(source, R.id.iv_one_task_finish, "field 'iv_one_task_finish'", ImageView.class);
        target.iv_two_task_finish = Utils.findRequiredViewAsType(source, R.id.iv_two_task_finish, "field 'iv_two_task_finish'", ImageView.class);
        target.tv_two_task_function = Utils.findRequiredViewAsType(source, R.id.tv_two_task_function, "field 'tv_two_task_function'", TextView.class);
        target.iv_task_three = Utils.findRequiredViewAsType(source, R.id.iv_task_three, "field 'iv_task_three'", ImageView.class);
        target.iv_task_four = Utils.findRequiredViewAsType(source, R.id.iv_task_four, "field 'iv_task_four'", ImageView.class);
        target.tv_valid_result = Utils.findRequiredViewAsType(source, R.id.tv_valid_result, "field 'tv_valid_result'", TextView.class);
        target.tv_win_rate_result = Utils.findRequiredViewAsType(source, R.id.tv_win_rate_result, "field 'tv_win_rate_result'", TextView.class);
        // close_dialog is bound only for its click and is not stored on the dialog, so the lookup
        // message names just the method.
        View view = Utils.findRequiredView(source, R.id.close_dialog, "method 'clickCloseDialog'");
        view2131297634 = view;
        // DebouncingOnClickListener ignores a second tap that arrives in quick succession, so a
        // burst of taps closes the dialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }
    @Override public void unbind() { }
}
