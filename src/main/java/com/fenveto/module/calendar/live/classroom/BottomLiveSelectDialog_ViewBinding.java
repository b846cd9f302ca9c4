/*
 * Looks up thirteen views in a dialog's inflated layout and stores them in the dialog's fields.
 * The views are four rows, each a LinearLayout holding an ImageView and a TextView, plus a cancel
 * text. All the work happens in the constructor, so the fields are set only after it has run
 * against a view that contains every one of these ids.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.fenveto.R;

public class BottomLiveSelectDialog_ViewBinding implements Unbinder {

    /**
     * Each lookup is required. If an id is absent or the view is not of the given class, Utils
     * throws, and the quoted field description in the message names the field. Renaming a layout
     * id therefore means changing both the layout and the matching line here.
     */
    public BottomLiveSelectDialog_ViewBinding(BottomLiveSelectDialog bottomLiveSelectDialog, View view) {
        bottomLiveSelectDialog.ll_list_1 = Utils.findRequiredViewAsType(view, R.id.ll_list_1, "field 'll_list_1'", LinearLayout.class);
        bottomLiveSelectDialog.iv_list_1 = Utils.findRequiredViewAsType(view, R.id.iv_list_1, "field 'iv_list_1'", ImageView.class);
        bottomLiveSelectDialog.tv_list_1 = Utils.findRequiredViewAsType(view, R.id.tv_list_1, "field 'tv_list_1'", TextView.class);
        bottomLiveSelectDialog.ll_list_2 = Utils.findRequiredViewAsType(view, R.id.ll_list_2, "field 'll_list_2'", LinearLayout.class);
        bottomLiveSelectDialog.iv_list_2 = Utils.findRequiredViewAsType(view, R.id.iv_list_2, "field 'iv_list_2'", ImageView.class);
        bottomLiveSelectDialog.tv_list_2 = Utils.findRequiredViewAsType(view, R.id.tv_list_2, "field 'tv_list_2'", TextView.class);
        bottomLiveSelectDialog.ll_list_3 = Utils.findRequiredViewAsType(view, R.id.ll_list_3, "field 'll_list_3'", LinearLayout.class);
        bottomLiveSelectDialog.iv_list_3 = Utils.findRequiredViewAsType(view, R.id.iv_list_3, "field 'iv_list_3'", ImageView.class);
        bottomLiveSelectDialog.tv_list_3 = Utils.findRequiredViewAsType(view, R.id.tv_list_3, "field 'tv_list_3'", TextView.class);
        bottomLiveSelectDialog.ll_list_4 = Utils.findRequiredViewAsType(view, R.id.ll_list_4, "field 'll_list_4'", LinearLayout.class);
        bottomLiveSelectDialog.iv_list_4 = Utils.findRequiredViewAsType(view, R.id.iv_list_4, "field 'iv_list_4'", ImageView.class);
        bottomLiveSelectDialog.tv_list_4 = Utils.findRequiredViewAsType(view, R.id.tv_list_4, "field 'tv_list_4'", TextView.class);
        bottomLiveSelectDialog.tv_cancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
