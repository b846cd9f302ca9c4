/*
 * Binds an OutCallListDialog to its inflated layout. The constructor finds each required child of
 * the source view by resource id, casts it to the field's type and stores it on the target. For
 * clickable views it also attaches a debouncing listener that forwards the tap to a handler on the
 * target. Several views share one handler, so clickCall, clickTab and clickCallStatus receive the
 * tapped view, and that view is the only thing that tells their callers apart. The layout must
 * already be inflated into source, because every lookup is required.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * OutCallListDialog的视图绑定
 */

public class OutCallListDialog_ViewBinding implements Unbinder {
    /**
     * Each field keeps a reference to one view that gets a click listener in the constructor.
     * Views bound only as plain fields have no entry here.
     */
    public View view2131297634;
    public View view2131298436;
    public View view2131298921;
    public View view2131298922;
    public View view2131298923;
    public View view2131300666;
    public View view2131300784;
    public View view2131300785;
    public View view2131300947;
    public View view2131300983;

    /**
     * Each lookup is required: if an id is missing from source, or the view is of another type,
     * ButterKnife's Utils throws an IllegalStateException whose message includes the quoted
     * description of the field or method.
     */
    public OutCallListDialog_ViewBinding(OutCallListDialog target, View source) {
        View view;
        // One view both fills tv_add_out_call and carries the clickAddOutCall listener, so the
        // description string names both uses.
        view = Utils.findRequiredView(source, R.id.tv_add_out_call_2, "field 'tv_add_out_call' and method 'clickAddOutCall'");
        target.tv_add_out_call = Utils.castView(view, R.id.tv_add_out_call_2, "field 'tv_add_out_call'", TextView.class);
        view2131300666 = view;
        // A DebouncingOnClickListener ignores further clicks until its posted re-enable has run on
        // the main thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddOutCall();
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty_2, "field 'll_empty'", LinearLayout.class);
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        target.ll_bottom_function = Utils.findRequiredViewAsType(source, R.id.ll_bottom_function_2, "field 'll_bottom_function'", LinearLayout.class);
        // tv_delete, tv_edit, tv_call and tv_call_all all route to clickCall(v), passing the
        // clicked view so the dialog can see which button was pressed.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'clickCall'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        view2131300947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'clickCall'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        view2131300983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        target.ll_host_menu = Utils.findRequiredViewAsType(source, R.id.ll_host_menu, "field 'll_host_menu'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'clickCall'");
        target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
        view2131300784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_all, "field 'tv_call_all' and method 'clickCall'");
        target.tv_call_all = Utils.castView(view, R.id.tv_call_all, "field 'tv_call_all'", TextView.class);
        view2131300785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        // These views are bound as fields only and get no listener.
        target.ll_dimAmount = Utils.findRequiredViewAsType(source, R.id.ll_dim_amount, "field 'll_dimAmount'", LinearLayout.class);
        target.cb_check_all = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cb_check_all'", CheckBox.class);
        target.recycler_view_out_call_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_out_call_list, "field 'recycler_view_out_call_list'", RecyclerView.class);
        target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content_2, "field 'rl_content'", RelativeLayout.class);
        target.tv_operation_table = Utils.findRequiredViewAsType(source, R.id.tv_operation_table, "field 'tv_operation_table'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_call_status, "field 'll_call_status' and method 'clickCallStatus'");
        target.ll_call_status = Utils.castView(view, R.id.ll_call_status, "field 'll_call_status'", LinearLayout.class);
        view2131298436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCallStatus(v);
            }
        });
        // The three tab containers share clickTab(v). Tab two's view is kept in view2131298923 and
        // tab three's in view2131298922.
        view = Utils.findRequiredView(source, R.id.ll_tab_one, "field 'll_tab_one' and method 'clickTab'");
        target.ll_tab_one = Utils.castView(view, R.id.ll_tab_one, "field 'll_tab_one'", LinearLayout.class);
        view2131298921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_one = Utils.findRequiredViewAsType(source, R.id.tv_tab_one_2, "field 'tv_tab_one'", TextView.class);
        target.tv_tab_one_num = Utils.findRequiredViewAsType(source, R.id.tv_tab_one_num, "field 'tv_tab_one_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tab_two, "field 'll_tab_two' and method 'clickTab'");
        target.ll_tab_two = Utils.castView(view, R.id.ll_tab_two, "field 'll_tab_two'", LinearLayout.class);
        view2131298923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_two = Utils.findRequiredViewAsType(source, R.id.tv_tab_two_2, "field 'tv_tab_two'", TextView.class);
        target.tv_tab_two_num = Utils.findRequiredViewAsType(source, R.id.tv_tab_two_num, "field 'tv_tab_two_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tab_three, "field 'll_tab_three' and method 'clickTab'");
        target.ll_tab_three = Utils.castView(view, R.id.ll_tab_three, "field 'll_tab_three'", LinearLayout.class);
        view2131298922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_three = Utils.findRequiredViewAsType(source, R.id.tv_tab_three_2, "field 'tv_tab_three'", TextView.class);
        target.tv_tab_three_num = Utils.findRequiredViewAsType(source, R.id.tv_tab_three_num, "field 'tv_tab_three_num'", TextView.class);
        // The indicators are fetched as plain View with no cast, so any view class at these ids is
        // accepted.
        target.view_indicator_one = Utils.findRequiredView(source, R.id.view_indicator_one, "field 'view_indicator_one'");
        target.view_indicator_two = Utils.findRequiredView(source, R.id.view_indicator_two, "field 'view_indicator_two'");
        target.view_indicator_three = Utils.findRequiredView(source, R.id.view_indicator_three, "field 'view_indicator_three'");
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
        // The close button has no field on the target. Only its listener is bound, so
        // view2131297634 holds the only reference this binding keeps to it.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }
    /**
     * unbind does nothing, so the target's fields and the listeners stay set after it is called.
     */
    @Override public void unbind() { }
}
