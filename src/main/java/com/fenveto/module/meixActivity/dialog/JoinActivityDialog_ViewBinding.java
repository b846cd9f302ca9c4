package com.fenveto.module.meixActivity.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the year label, the disclaimer icon and text, and the cancel and confirm buttons in the
 * dialog's content view. Every clickable view forwards its clicks to the dialog's onClick, which
 * switches on the view id. The clickable views are also kept in fields, and unbinding does
 * nothing, so the listeners stay attached.
 */
public class JoinActivityDialog_ViewBinding implements Unbinder {
    public View yearView;
    public View disclaimerView;
    public View cancelView;
    public View confirmView;

    public JoinActivityDialog_ViewBinding(final JoinActivityDialog joinActivityDialog, View contentView) {
        View view;
        // findRequiredView fails if the id is absent, and castView fails if the view is not of the
        // expected type.
        view = Utils.findRequiredView(contentView, R.id.tv_year, "field 'tv_year' and method 'onClick'");
        joinActivityDialog.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
        yearView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks on any bound view until the
        // main thread re-enables them, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                joinActivityDialog.onClick(v);
            }
        });

        view = Utils.findRequiredView(contentView, R.id.iv_disclaimer, "field 'iv_disclaimer' and method 'onClick'");
        joinActivityDialog.iv_disclaimer = Utils.castView(view, R.id.iv_disclaimer, "field 'iv_disclaimer'", ImageView.class);
        disclaimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                joinActivityDialog.onClick(v);
            }
        });

        // The disclaimer text gets no click handler here; its clicks come from the spans set in
        // onCreate.
        joinActivityDialog.tv_disclaimer = Utils.findRequiredViewAsType(contentView, R.id.tv_disclaimer, "field 'tv_disclaimer'", TextView.class);
        // The cancel and confirm buttons are bound only for clicks and are not assigned to dialog
        // fields.
        view = Utils.findRequiredView(contentView, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                joinActivityDialog.onClick(v);
            }
        });
        view = Utils.findRequiredView(contentView, R.id.btn_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                joinActivityDialog.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
