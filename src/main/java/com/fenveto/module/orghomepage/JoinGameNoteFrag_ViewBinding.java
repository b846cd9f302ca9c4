/*
 * Binds JoinGameNoteFrag's back button, list, loading layout and scroll view from its layout, and
 * sends debounced back-button clicks to onIVBackClicked. unbind nulls those fields and detaches
 * the back-button listener. A second unbind throws because target is already null.
 */
package com.fenveto.module.orghomepage;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JoinGameNoteFrag_ViewBinding implements Unbinder {
    private JoinGameNoteFrag target;
    public View viewBack;

    public JoinGameNoteFrag_ViewBinding(final JoinGameNoteFrag target, View source) {
        this.target = target;
        // The back button is the only clickable view, so it alone is kept in viewBack for unbind
        // to detach.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'iv_back' and method 'onIVBackClicked'");
        target.iv_back = Utils.castView(view, R.id.btn_back, "field 'iv_back'", ImageView.class);
        this.viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIVBackClicked();
            }
        });
        // Each lookup fails with the quoted field description if its id is absent from the layout
        // or the view has a different type.
        target.recycler_view_join_note = Utils.findRequiredViewAsType(source, R.id.recycler_view_join_note, "field 'recycler_view_join_note'", RecyclerView.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        JoinGameNoteFrag target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_back = null;
        target.recycler_view_join_note = null;
        target.loading_layout = null;
        target.nested_scroll_view = null;
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
    }
}
