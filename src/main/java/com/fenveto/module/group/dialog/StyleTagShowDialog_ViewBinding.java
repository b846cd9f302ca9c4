/*
 * Connects StyleTagShowDialog's fields and click methods to the views under the source view passed
 * in by ButterKnife. Each required view is found by id and, where a field type is given, checked
 * and cast. The detail link and the close icon are each found once and used both as a field and as
 * a click target, sending taps to clickLabelDetail and clickCloseDialog. Those two views are also
 * kept in this binding's own fields.
 */
package com.fenveto.module.group.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

public class StyleTagShowDialog_ViewBinding implements Unbinder {
    public View goLabelDetailView;
    public View closeDialogView;

    public StyleTagShowDialog_ViewBinding(StyleTagShowDialog target, View view) {
        // view_oval and view_track are declared as plain View, so they are assigned without a type
        // check.
        target.view_oval = butterknife.internal.Utils.findRequiredView(view, R.id.view_oval, "field 'view_oval'");
        target.view_track = butterknife.internal.Utils.findRequiredView(view, R.id.view_track, "field 'view_track'");
        target.rl_content = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);

        // One lookup feeds both the field and the click listener, and the description names both,
        // so a missing id reports both uses.
        View vGoLabelDetail = butterknife.internal.Utils.findRequiredView(view, R.id.tv_go_label_detail, "field 'tv_go_label_detail' and method 'clickLabelDetail'");
        // castView throws when the found view is not a TextView, and its message names the field.
        target.tv_go_label_detail = butterknife.internal.Utils.castView(vGoLabelDetail, R.id.tv_go_label_detail, "field 'tv_go_label_detail'", TextView.class);
        goLabelDetailView = vGoLabelDetail;
        // Debounced: further taps are dropped until this one has been handled, so a quick double
        // tap opens the label page once.
        vGoLabelDetail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLabelDetail();
            }
        });

        target.ll_center_content = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ll_center_content, "field 'll_center_content'", LinearLayout.class);
        target.iv_jz_track = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_jz_track, "field 'iv_jz_track'", ImageView.class);
        target.tv_label_name = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_label_name, "field 'tv_label_name'", TextView.class);
        target.tv_label_desc = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_label_desc, "field 'tv_label_desc'", TextView.class);

        View vCloseDialog = butterknife.internal.Utils.findRequiredView(view, R.id.iv_close_dialog, "field 'iv_close_dialog' and method 'clickCloseDialog'");
        target.iv_close_dialog = butterknife.internal.Utils.castView(vCloseDialog, R.id.iv_close_dialog, "field 'iv_close_dialog'", ImageView.class);
        closeDialogView = vCloseDialog;
        // Taps go through the debounce listener, so two taps arriving together start only one
        // collapse animation.
        vCloseDialog.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }
    /**
     * Leaves the dialog's view fields and the click listeners in place.
     */
    @Override public void unbind() { }
}
