/*
 * Binds GetPendantNoticeDialog's views from a source view. It assigns tv_tip and iv_pendant, then
 * attaches debouncing click listeners to tv_save and tv_left, and both forward to the dialog's
 * single onClick, which tells them apart by view id. Each required lookup fails with its quoted
 * field or method description if the layout lacks that id.
 */
package com.fenveto.module.homepage.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetPendantNoticeDialog_ViewBinding implements Unbinder {
    /**
     * These hold the two views that received click listeners.
     */
    public View saveView;
    public View leftView;

    public GetPendantNoticeDialog_ViewBinding(GetPendantNoticeDialog target, View source) {
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.iv_pendant = Utils.findRequiredViewAsType(source, R.id.iv_pendant, "field 'iv_pendant'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        saveView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding, which keeps a
        // quick double tap on save from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
