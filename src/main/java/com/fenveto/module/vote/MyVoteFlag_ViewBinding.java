/*
 * Binds MyVoteFlag's listStock RecyclerView and wires its back button to onClick through a
 * debouncing listener. The constructor does all the work, and unbind does nothing.
 */
package com.fenveto.module.vote;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class MyVoteFlag_ViewBinding implements Unbinder {

    public View backButtonView;

    public MyVoteFlag_ViewBinding(final MyVoteFlag target, View source) {
        // Throws if the view is missing or is not a RecyclerView; the string names the field in
        // the error message.
        target.listStock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'listStock'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.back_button, "method 'onClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
    @Override public void unbind() { }
}
