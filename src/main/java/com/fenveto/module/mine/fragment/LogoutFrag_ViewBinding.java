/*
 * Generated ButterKnife binding that routes clicks on btn_back and tv_log_out to
 * LogoutFrag.onClick, keeping references to both views.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class LogoutFrag_ViewBinding implements Unbinder {
    public View backButton;
    public View logoutButton;

    public LogoutFrag_ViewBinding(LogoutFrag fragment, View source) {
        View view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        backButton = view;
        // DebouncingOnClickListener drops a rapid second tap, so a quick double tap calls onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
        // Reusing the same local variable, this lookup also fails with an exception if tv_log_out
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
        logoutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClick(p0);
            }
        });
    }
    /**
     * unbind releases nothing here, and the listeners stay attached to the views.
     */
    @Override public void unbind() { }
}
