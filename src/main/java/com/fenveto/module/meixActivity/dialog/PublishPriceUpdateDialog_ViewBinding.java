/*
 * Wires PublishPriceUpdateDialog's fields and click handlers to the views of its inflated layout.
 * Each required view is looked up by id and fails with the quoted description if the layout lacks
 * it. Click listeners are wrapped in ButterKnife's DebouncingOnClickListener, so taps arriving in
 * quick succession are dropped.
 */
package com.fenveto.module.meixActivity.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

public class PublishPriceUpdateDialog_ViewBinding implements Unbinder {
    public View saveEditView;
    public View saveEditSettleView;
    public View closeView;

    public PublishPriceUpdateDialog_ViewBinding(PublishPriceUpdateDialog target, View source) {
        // The four text and image views are bound with a type check, so a view of the wrong class
        // fails here rather than when onCreate fills it.
        target.tv_secu_abbr = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_secu_abbr_2, "field 'tv_secu_abbr'", TextView.class);
        target.iv_see_direction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_see_direction, "field 'iv_see_direction'", ImageView.class);
        target.tv_see_direction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_see_direction, "field 'tv_see_direction'", TextView.class);
        target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tv_content'", TextView.class);

        // Both save buttons forward the clicked view itself, because clickBtnSave tells them apart
        // by id.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_save_edit, "field 'bt_save_edit' and method 'clickBtnSave'");
        target.bt_save_edit = butterknife.internal.Utils.castView(view, R.id.bt_save_edit, "field 'bt_save_edit'", Button.class);
        saveEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnSave(p0);
            }
        });

        View view2 = butterknife.internal.Utils.findRequiredView(source, R.id.bt_save_edit_settle, "field 'bt_save_edit_settle' and method 'clickBtnSave'");
        target.bt_save_edit_settle = butterknife.internal.Utils.castView(view2, R.id.bt_save_edit_settle, "field 'bt_save_edit_settle'", Button.class);
        saveEditSettleView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtnSave(p0);
            }
        });


        // The close view has no field on the dialog; it is looked up only to attach the dismiss
        // handler.
        View view4 = butterknife.internal.Utils.findRequiredView(source, R.id.summary_text2, "method 'clickClose'");
        closeView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose();
      }
    });
    }
    @Override public void unbind() { }
}
