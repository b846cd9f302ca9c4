/*
 * Connects JoinMeetUserInfoDialog's fields to its layout for ButterKnife. ButterKnife.bind(dialog)
 * constructs this class with the dialog and its root view. The constructor then assigns every
 * @BindView field by id and attaches clickCloseDialog to the close view. It has to run after the
 * dialog's setContentView, since all lookups target the inflated layout.
 */
package com.fenveto.module.calendar.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;

public class JoinMeetUserInfoDialog_ViewBinding implements Unbinder {
    /**
     * Holds the close view found in the constructor. The other views are written straight into the
     * dialog's public fields.
     */
    public View closeDialog;

    public JoinMeetUserInfoDialog_ViewBinding(final JoinMeetUserInfoDialog dialog, View view) {
        // findRequiredViewAsType fails at bind time if the id is absent or the view has another
        // type. The quoted field name goes into the error message, so dropping or retyping a view
        // in the layout breaks the dialog on open.
        dialog.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        dialog.tv_org_name = Utils.findRequiredViewAsType(view, R.id.tv_org_name_2, "field 'tv_org_name'", TextView.class);
        dialog.tv_position = Utils.findRequiredViewAsType(view, R.id.tv_position_2, "field 'tv_position'", TextView.class);
        dialog.tv_tel = Utils.findRequiredViewAsType(view, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        dialog.iv_user_head = Utils.findRequiredViewAsType(view, R.id.iv_user_head_3, "field 'iv_user_head'", CircleImageView.class);
        // The divider lines are bound as plain View, matching their field type; the dialog only
        // changes their visibility.
        dialog.view_line_first = Utils.findRequiredView(view, R.id.view_line_first, "field 'view_line_first'");
        dialog.view_line_second = Utils.findRequiredView(view, R.id.view_line_second, "field 'view_line_second'");
        dialog.view_line_third = Utils.findRequiredView(view, R.id.view_line_third, "field 'view_line_third'");
        dialog.tv_set_role = Utils.findRequiredViewAsType(view, R.id.tv_set_role, "field 'tv_set_role'", TextView.class);
        dialog.tv_audio_mute = Utils.findRequiredViewAsType(view, R.id.tv_audio_mute, "field 'tv_audio_mute'", TextView.class);
        dialog.tv_agree_hand_up = Utils.findRequiredViewAsType(view, R.id.tv_agree_hand_up, "field 'tv_agree_hand_up'", TextView.class);
        // Several ids differ from the field names, for example ll_bottom_function_2 for
        // ll_bottom_function. The quoted text always uses the field name.
        dialog.ll_bottom_function = Utils.findRequiredViewAsType(view, R.id.ll_bottom_function_2, "field 'll_bottom_function'", LinearLayout.class);
        dialog.ll_set_role = Utils.findRequiredViewAsType(view, R.id.ll_set_role, "field 'll_set_role'", LinearLayout.class);
        dialog.ll_audio_mute = Utils.findRequiredViewAsType(view, R.id.ll_audio_mute, "field 'll_audio_mute'", LinearLayout.class);
        dialog.ll_agree_hand_up = Utils.findRequiredViewAsType(view, R.id.ll_agree_hand_up, "field 'll_agree_hand_up'", LinearLayout.class);
        dialog.ll_set_admin = Utils.findRequiredViewAsType(view, R.id.ll_set_admin, "field 'll_set_admin'", LinearLayout.class);
        dialog.iv_audio_mute = Utils.findRequiredViewAsType(view, R.id.iv_audio_mute, "field 'iv_audio_mute'", ImageView.class);
        dialog.iv_hand_up = Utils.findRequiredViewAsType(view, R.id.iv_hand_up, "field 'iv_hand_up'", ImageView.class);
        dialog.tv_role_tag = Utils.findRequiredViewAsType(view, R.id.tv_role_tag, "field 'tv_role_tag'", TextView.class);
        dialog.tv_edit_user = Utils.findRequiredViewAsType(view, R.id.tv_edit_user_2, "field 'tv_edit_user'", TextView.class);
        dialog.ll_join_black = Utils.findRequiredViewAsType(view, R.id.ll_join_black, "field 'll_join_black'", LinearLayout.class);
        // The message names the method, so a missing close view is reported as clickCloseDialog.
        closeDialog = Utils.findRequiredView(view, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        // DebouncingOnClickListener ignores a repeat click that arrives before its re-enable runs
        // on the main thread, so a quick double tap dismisses once.
        closeDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                dialog.clickCloseDialog();
            }
        });
    }

    public void unbind() {
    }
}
