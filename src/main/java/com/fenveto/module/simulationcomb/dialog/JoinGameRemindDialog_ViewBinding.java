/*
 * Binds recycler_view_game into the dialog's recyclerView_game field and makes iv_close_dialog
 * call clickCloseDialog through a debounced listener. unbind() reverses both and throws if it is
 * called again.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JoinGameRemindDialog_ViewBinding implements Unbinder {
    private JoinGameRemindDialog target;

    public View closeView;

    public JoinGameRemindDialog_ViewBinding(JoinGameRemindDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerView_game = Utils.findRequiredViewAsType(source, R.id.recycler_view_game, "field 'recyclerView_game'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickCloseDialog'");
        // Kept so that unbind() can remove the close listener.
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCloseDialog();
            }
        });
    }

    @Override
    public void unbind() {
        JoinGameRemindDialog target = this.target;
        // Guards against a second unbind after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_game = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
