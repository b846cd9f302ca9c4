package com.fenveto.module.main;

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
    public View backClickView;
    public View tvJumpClickView;
    public View confirmClickView;
    public View backRightClickView;

    @Override
    public void unbind() {
    }

    public SelectUserTagFrag_ViewBinding(SelectUserTagFrag target, View source) {
        // Each clickable view is looked up once, then assigned to its field and given a listener.
        // The id appears in both calls, so change both together.
        View clickView = Utils.findRequiredView(source, 2131297605, "field \'iv_back\' and method \'clickBack\'");
        target.iv_back = Utils.castView(clickView, 2131297605, "field \'iv_back\'", ImageView.class);
        this.backClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        // Views without clicks are bound directly in a single call.
        target.tv_title = Utils.findRequiredViewAsType(source, 2131302061, "field \'tv_title\'", TextView.class);
        clickView = Utils.findRequiredView(source, 2131301286, "field \'tv_jump\' and method \'clickBack\'");
        target.tv_jump = Utils.castView(clickView, 2131301286, "field \'tv_jump\'", TextView.class);
        this.tvJumpClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, 2131299204, "field \'nested_scroll_view\'", NestedScrollView.class);
        target.recycler_view_tags = Utils.findRequiredViewAsType(source, 2131299590, "field \'recycler_view_tags\'", RecyclerView.class);
        target.tv_select_tip = Utils.findRequiredViewAsType(source, 2131301825, "field \'tv_select_tip\'", TextView.class);
        clickView = Utils.findRequiredView(source, 2131296531, "field \'bt_confirm\' and method \'clickBtnConfirm\'");
        target.bt_confirm = Utils.castView(clickView, 2131296531, "field \'bt_confirm\'", Button.class);
        this.confirmClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBtnConfirm();
            }
        });
        clickView = Utils.findRequiredView(source, 2131297608, "field \'iv_back_right\' and method \'clickBack\'");
        target.iv_back_right = Utils.castView(clickView, 2131297608, "field \'iv_back_right\'", ImageView.class);
        this.backRightClickView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }
}
