/*
 * Binds SelectUserTagFrag's views and clicks in ButterKnife's generated-binding form.
 * ButterKnife.bind(this, contentView) finds this class by the target's class name plus
 * _ViewBinding and runs its constructor. Each required view is looked up by id and cast to its
 * field type. Three views get debounced listeners that call clickBack, and the confirm button
 * calls clickBtnConfirm.
 */
package com.fenveto.module.main;

import com.fenveto.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectUserTagFrag_ViewBinding implements Unbinder {
    /**
     * The four views that receive click listeners, one per field.
     */
    public View backClickView;
    public View tvJumpClickView;
    public View confirmClickView;
    public View backRightClickView;

    @Override
    public void unbind() {
    }

    public SelectUserTagFrag_ViewBinding(SelectUserTagFrag target, View source) {
        // findRequiredView throws an exception naming this description if the id is not in the
        // layout. castView then checks that the view has the field's type.
        View clickView = Utils.findRequiredView(source, R.id.btn_back, "field \'iv_back\' and method \'clickBack\'");
        target.iv_back = Utils.castView(clickView, R.id.btn_back, "field \'iv_back\'", ImageView.class);
        this.backClickView = clickView;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread re-enables it after the current click. This stops a quick double tap from calling
        // clickBack twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        // Views without click handlers are found and type-checked in one call.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field \'tv_title\'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.click_view_8, "field \'tv_jump\' and method \'clickBack\'");
        target.tv_jump = Utils.castView(clickView, R.id.click_view_8, "field \'tv_jump\'", TextView.class);
        this.tvJumpClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field \'nested_scroll_view\'", NestedScrollView.class);
        target.recycler_view_tags = Utils.findRequiredViewAsType(source, R.id.recycler_view_tags_2, "field \'recycler_view_tags\'", RecyclerView.class);
        target.tv_select_tip = Utils.findRequiredViewAsType(source, R.id.tv_select_tip_2, "field \'tv_select_tip\'", TextView.class);
        // Only the confirm button calls clickBtnConfirm. The fragment manages its enabled state.
        clickView = Utils.findRequiredView(source, R.id.bt_confirm, "field \'bt_confirm\' and method \'clickBtnConfirm\'");
        target.bt_confirm = Utils.castView(clickView, R.id.bt_confirm, "field \'bt_confirm\'", Button.class);
        this.confirmClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnConfirm();
            }
        });
        clickView = Utils.findRequiredView(source, R.id.click_view_2, "field \'iv_back_right\' and method \'clickBack\'");
        target.iv_back_right = Utils.castView(clickView, R.id.click_view_2, "field \'iv_back_right\'", ImageView.class);
        this.backRightClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }
}
