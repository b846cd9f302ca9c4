/*
 * Wires AddOutCallDialog's layout to its fields and click handlers in one pass. Each required view
 * is looked up in source and assigned to the target, and three views also get listeners that call
 * back into the dialog: identify, add out call and close. A lookup throws an exception naming the
 * field or method when its id is missing from the layout, so every id used here must exist in the
 * inflated view.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * AddOutCallDialog的视图绑定: its @BindView fields and the add, close and identify clicks.
 */
public class AddOutCallDialog_ViewBinding implements Unbinder {

    public AddOutCallDialog_ViewBinding(AddOutCallDialog target, View source) {
        target.ll_search_content = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'll_search_content'", LinearLayout.class);
        // bt_identify is both a field and a click target, so it is fetched once as a plain View,
        // cast for the field, then given the listener; the same view variable is reused below for
        // tv_add_out_call.
        View view = Utils.findRequiredView(source, R.id.bt_identify, "field 'bt_identify' and method 'clickIdentify'");
        target.bt_identify = Utils.castView(view, R.id.bt_identify, "field 'bt_identify'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled
        // the previous one, so a quick double tap runs clickIdentify once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIdentify();
            }
        });
        target.tv_submit_times = Utils.findRequiredViewAsType(source, R.id.tv_submit_times, "field 'tv_submit_times'", TextView.class);
        target.tv_white_num = Utils.findRequiredViewAsType(source, R.id.tv_white_num, "field 'tv_white_num'", TextView.class);
        target.tv_un_white_num = Utils.findRequiredViewAsType(source, R.id.tv_un_white_num, "field 'tv_un_white_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add_out_call, "field 'tv_add_out_call' and method 'addOutCall'");
        target.tv_add_out_call = Utils.castView(view, R.id.tv_add_out_call, "field 'tv_add_out_call'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addOutCall();
            }
        });
        target.recycler_view_user_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_user_list, "field 'recycler_view_user_list'", RecyclerView.class);
        target.et_add_out_call = Utils.findRequiredViewAsType(source, R.id.et_add_out_call, "field 'et_add_out_call'", EditText.class);
        target.rg_role = Utils.findRequiredViewAsType(source, R.id.rg_role, "field 'rg_role'", RadioGroup.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The close icon has no field and only its click is bound, yet it is still a required
        // lookup and throws if absent.
        Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
