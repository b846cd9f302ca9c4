/*
 * Binds UserPushSettingFrag's views; ButterKnife.bind in the fragment uses this class. The
 * constructor finds the tip text and the nine toggles inside the given view, casts each one to its
 * declared type and stores it in the fragment's public fields. It then sends clicks on iv_back to
 * clickBack. Every lookup is required, so a layout missing one of these ids fails binding, with an
 * error that names the field or method.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class UserPushSettingFrag_ViewBinding implements Unbinder {

    public UserPushSettingFrag_ViewBinding(UserPushSettingFrag target, View view) {
        target.tv_push_open_tip = Utils.findRequiredViewAsType(view, R.id.tv_push_open_tip, "field 'tv_push_open_tip'", TextView.class);
        target.toggle_btn_push_system = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_system, "field 'toggle_btn_push_system'", ToggleButton.class);
        target.toggle_btn_push_comb = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_comb, "field 'toggle_btn_push_comb'", ToggleButton.class);
        target.toggle_btn_push_comb_msg = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_comb_msg, "field 'toggle_btn_push_comb_msg'", ToggleButton.class);
        target.toggle_btn_push_comb_progress = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_comb_progress, "field 'toggle_btn_push_comb_progress'", ToggleButton.class);
        target.toggle_btn_push_stock = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_stock, "field 'toggle_btn_push_stock'", ToggleButton.class);
        target.toggle_btn_push_meet = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_meet, "field 'toggle_btn_push_meet'", ToggleButton.class);
        target.toggle_btn_push_friend = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_friend, "field 'toggle_btn_push_friend'", ToggleButton.class);
        target.toggle_btn_push_report = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_report, "field 'toggle_btn_push_report'", ToggleButton.class);
        target.toggle_btn_push_other = Utils.findRequiredViewAsType(view, R.id.toggle_btn_push_other, "field 'toggle_btn_push_other'", ToggleButton.class);
        // iv_back is bound only for its click and has no field; the description string names the
        // method in the missing-view error.
        View clickBackView = Utils.findRequiredView(view, R.id.iv_back, "method 'clickBack'");
        this.clickBackView = clickBackView;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // current one, so rapid taps do not call clickBack repeatedly.
        clickBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }

    /**
     * Nothing is cleared here: the fragment's fields and the click listener stay in place after
     * unbind.
     */
    @Override
    public void unbind() {
    }
    /**
     * Keeps the back view that received the click listener.
     */
    public View clickBackView;
}
