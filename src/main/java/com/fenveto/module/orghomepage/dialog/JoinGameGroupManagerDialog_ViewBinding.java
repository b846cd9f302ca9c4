/*
 * Binds the dialog's views: each required view is found, cast and stored in the dialog's fields.
 * Clicks on the close and confirm views go to clickCloseDialog and clickSelectGroup through
 * debouncing listeners that ignore rapid repeat clicks. The two clicked views are kept in fields
 * so that unbind can remove their listeners.
 */
package com.fenveto.module.orghomepage.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.base.widget.ShapeButton;

import butterknife.internal.DebouncingOnClickListener;

public class JoinGameGroupManagerDialog_ViewBinding implements Unbinder {

    public JoinGameGroupManagerDialog_ViewBinding(final JoinGameGroupManagerDialog target, View source) {
        // If a required view is missing, the lookup fails, and the description string names the
        // field in the error.
        target.recycler_view_game_group = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view_game_group, "field 'recycler_view_game_group'", RecyclerView.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_close_dialog, "field 'tv_close_dialog' and method 'clickCloseDialog'");
        target.tv_close_dialog = butterknife.internal.Utils.castView(view, R.id.tv_close_dialog, "field 'tv_close_dialog'", TextView.class);
        // This reference is kept only so that unbind can detach the listener.
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickCloseDialog();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_select_group, "field 'bt_select_group' and method 'clickSelectGroup'");
        target.bt_select_group = butterknife.internal.Utils.castView(view, R.id.bt_select_group, "field 'bt_select_group'", ShapeButton.class);
        selectGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickSelectGroup();
            }
        });
        target.tv_game_manager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_game_manager, "field 'tv_game_manager'", TextView.class);
        target.tv_title_line = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title_line, "field 'tv_title_line'", TextView.class);
    }

    @Override
    public void unbind() {
        View view;
        view = closeDialogView;
        view.setOnClickListener(null);
        closeDialogView = null;
        view = selectGroupView;
        view.setOnClickListener(null);
        selectGroupView = null;
    }

    public View closeDialogView;
    public View selectGroupView;
}
