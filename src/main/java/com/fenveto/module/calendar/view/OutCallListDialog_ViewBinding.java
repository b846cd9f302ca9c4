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

    public OutCallListDialog_ViewBinding(OutCallListDialog target, View source) {
        View view;
        // Each clickable view below is stored in its view2131… field and given a listener that
        // forwards the click to the target. Plain field views are assigned without a listener.
        view = Utils.findRequiredView(source, 2131300666, "field 'tv_add_out_call' and method 'clickAddOutCall'");
        target.tv_add_out_call = Utils.castView(view, 2131300666, "field 'tv_add_out_call'", TextView.class);
        view2131300666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAddOutCall();
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, 2131298516, "field 'll_empty'", LinearLayout.class);
        target.ll_sort = Utils.findRequiredViewAsType(source, 2131298869, "field 'll_sort'", LinearLayout.class);
        target.ll_bottom_function = Utils.findRequiredViewAsType(source, 2131298426, "field 'll_bottom_function'", LinearLayout.class);
        // The listeners for tv_delete, tv_edit, tv_call and tv_call_all all call clickCall(v). The
        // clicked view is passed on so the target can tell which of the four was pressed.
        view = Utils.findRequiredView(source, 2131300947, "field 'tv_delete' and method 'clickCall'");
        target.tv_delete = Utils.castView(view, 2131300947, "field 'tv_delete'", TextView.class);
        view2131300947 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        view = Utils.findRequiredView(source, 2131300983, "field 'tv_edit' and method 'clickCall'");
        target.tv_edit = Utils.castView(view, 2131300983, "field 'tv_edit'", TextView.class);
        view2131300983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        target.ll_host_menu = Utils.findRequiredViewAsType(source, 2131298589, "field 'll_host_menu'", LinearLayout.class);
        view = Utils.findRequiredView(source, 2131300784, "field 'tv_call' and method 'clickCall'");
        target.tv_call = Utils.castView(view, 2131300784, "field 'tv_call'", TextView.class);
        view2131300784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        view = Utils.findRequiredView(source, 2131300785, "field 'tv_call_all' and method 'clickCall'");
        target.tv_call_all = Utils.castView(view, 2131300785, "field 'tv_call_all'", TextView.class);
        view2131300785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCall(v);
            }
        });
        target.ll_dimAmount = Utils.findRequiredViewAsType(source, 2131298498, "field 'll_dimAmount'", LinearLayout.class);
        target.cb_check_all = Utils.findRequiredViewAsType(source, 2131296663, "field 'cb_check_all'", CheckBox.class);
        target.recycler_view_out_call_list = Utils.findRequiredViewAsType(source, 2131299569, "field 'recycler_view_out_call_list'", RecyclerView.class);
        target.rl_content = Utils.findRequiredViewAsType(source, 2131299717, "field 'rl_content'", RelativeLayout.class);
        target.tv_operation_table = Utils.findRequiredViewAsType(source, 2131301516, "field 'tv_operation_table'", TextView.class);
        // This listener passes the clicked view on to clickCallStatus.
        view = Utils.findRequiredView(source, 2131298436, "field 'll_call_status' and method 'clickCallStatus'");
        target.ll_call_status = Utils.castView(view, 2131298436, "field 'll_call_status'", LinearLayout.class);
        view2131298436 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCallStatus(v);
            }
        });
        // The three tab containers share clickTab(v), so the target must tell them apart by the
        // view it receives. The ids are not in tab order: two uses 2131298923 and three uses
        // 2131298922.
        view = Utils.findRequiredView(source, 2131298921, "field 'll_tab_one' and method 'clickTab'");
        target.ll_tab_one = Utils.castView(view, 2131298921, "field 'll_tab_one'", LinearLayout.class);
        view2131298921 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_one = Utils.findRequiredViewAsType(source, 2131301984, "field 'tv_tab_one'", TextView.class);
        target.tv_tab_one_num = Utils.findRequiredViewAsType(source, 2131301985, "field 'tv_tab_one_num'", TextView.class);
        view = Utils.findRequiredView(source, 2131298923, "field 'll_tab_two' and method 'clickTab'");
        target.ll_tab_two = Utils.castView(view, 2131298923, "field 'll_tab_two'", LinearLayout.class);
        view2131298923 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_two = Utils.findRequiredViewAsType(source, 2131301996, "field 'tv_tab_two'", TextView.class);
        target.tv_tab_two_num = Utils.findRequiredViewAsType(source, 2131301997, "field 'tv_tab_two_num'", TextView.class);
        view = Utils.findRequiredView(source, 2131298922, "field 'll_tab_three' and method 'clickTab'");
        target.ll_tab_three = Utils.castView(view, 2131298922, "field 'll_tab_three'", LinearLayout.class);
        view2131298922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTab(v);
            }
        });
        target.tv_tab_three = Utils.findRequiredViewAsType(source, 2131301994, "field 'tv_tab_three'", TextView.class);
        target.tv_tab_three_num = Utils.findRequiredViewAsType(source, 2131301995, "field 'tv_tab_three_num'", TextView.class);
        // The indicators are stored as plain View, with no class check, because only their
        // visibility or position is needed.
        target.view_indicator_one = Utils.findRequiredView(source, 2131302417, "field 'view_indicator_one'");
        target.view_indicator_two = Utils.findRequiredView(source, 2131302421, "field 'view_indicator_two'");
        target.view_indicator_three = Utils.findRequiredView(source, 2131302419, "field 'view_indicator_three'");
        // This is the only id taken from the R class; every other id here is a numeric literal.
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", ClearEditText.class);
        // The close view has no target field. Only its click is bound, and it ends in
        // clickCloseDialog().
        view = Utils.findRequiredView(source, 2131297634, "method 'clickCloseDialog'");
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }
    @Override public void unbind() { }
}
