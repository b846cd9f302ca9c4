/*
 * Wires the three views of PublishPointSelectDialog's layout to its short, deep and cancel click
 * methods and keeps them in fields. Each findRequiredView throws with the quoted method name if
 * its id is missing from the source view.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PublishPointSelectDialog_ViewBinding implements Unbinder {

    public PublishPointSelectDialog_ViewBinding(PublishPointSelectDialog target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.lv_short_view, "method 'clickShortPoint'");
        this.shortPointButton = view;
        // DebouncingOnClickListener drops clicks until a reset it posts to the main thread has
        // run, so a double tap does not dismiss and route twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShortPoint();
            }
        });


        view = Utils.findRequiredView(source, R.id.lv_deep_view, "method 'clickDeepPoint'");
        this.deepPointButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDeepPoint();
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_cancel_view, "method 'clickCancel'");
        this.cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });
    }


    public View shortPointButton;

    public View deepPointButton;

    public View cancelButton;
    /**
     * Does nothing, so the listeners stay attached.
     */
    @Override public void unbind() { }
}
