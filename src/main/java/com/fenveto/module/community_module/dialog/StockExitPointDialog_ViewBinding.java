/*
 * Wires the dialog_stock_exit_point view into a StockExitPointDialog. It assigns the prompt text
 * view and the list, then attaches debounced click listeners that call clickCloseDialog and
 * clickSendPoint. Row taps are not wired here; the dialog registers them on its adapter.
 */
package com.fenveto.module.community_module.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockExitPointDialog_ViewBinding implements Unbinder {

    public View closeView;
    public View sendView;

    public StockExitPointDialog_ViewBinding(final StockExitPointDialog target, View source) {
        // Each lookup throws if its id is missing or has the wrong type, naming the field or
        // method in the message.
        target.tv_point_tip = Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'tv_point_tip'", TextView.class);
        target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_list_2, "field 'recycler_view_list'", RecyclerView.class);
        this.closeView = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCloseDialog();
            }
        });
        // Debounced like the close button, so a fast double tap on send notifies the send listener
        // once.
        this.sendView = Utils.findRequiredView(source, R.id.send_view, "method 'clickSendPoint'");
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendPoint();
            }
        });
    }
    /**
     * Empty, so the bindings remain for the dialog's lifetime.
     */
    @Override public void unbind() { }
}
