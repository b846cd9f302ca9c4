/*
 * Connects ExistUnWhiteDialog to its inflated layout. The constructor assigns the RecyclerView and
 * EditText fields and attaches click handlers that forward copy, cancel and OK taps to the
 * dialog's methods. unbind detaches those handlers again.
 */
package com.fenveto.module.calendar.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class ExistUnWhiteDialog_ViewBinding implements Unbinder {

    public View copyView;
    public View cancelView;
    public View okView;

    /**
     * Every lookup is required, so a layout missing any of the five ids throws during binding
     * instead of leaving a null field.
     */
    public ExistUnWhiteDialog_ViewBinding(final ExistUnWhiteDialog target, View source) {

        target.recyclerView_un_white = Utils.findRequiredViewAsType(source, R.id.recyclerView_un_white, "field 'recyclerView_un_white'", RecyclerView.class);

        target.et_copy_message = Utils.findRequiredViewAsType(source, R.id.et_copy_message, "field 'et_copy_message'", EditText.class);

        View view
                = Utils.findRequiredView(source, R.id.tv_copy, "method 'clickCopy'");
        copyView = view;
        // DebouncingOnClickListener ignores further debounced clicks until its reset has been
        // posted on the main thread, so a fast double tap on OK or cancel sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCopy();
            }
        });

        view
                = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel();
            }
        });

        view
                = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the click listeners and the view references held by this binding are cleared; the
        // dialog's bound fields still point at their views.
        copyView.setOnClickListener(null);
        copyView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }

}
