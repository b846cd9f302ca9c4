/*
 * Wires TestHotUpdateFrag's two buttons to its click methods through debouncing listeners, which
 * drop rapid repeat taps, and keeps a reference to each button. unbind() is empty, so the
 * listeners and references stay in place.
 */
package com.fenveto.reactnative;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TestHotUpdateFrag_ViewBinding implements Unbinder {
    public View goReactNativeView;
    public View createNotificationView;

    public TestHotUpdateFrag_ViewBinding(final TestHotUpdateFrag target, View view) {
        // This is a required lookup: if the button is absent, binding fails with a message naming
        // the method it was meant for.
        View view2 = Utils.findRequiredView(view, R.id.btn_to_reactnative, "method 'clickGoReactNativeFrag'");
        goReactNativeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGoReactNativeFrag();
            }
        });
        // view2 is reused for the second button once the first one's listener is set.
        view2 = Utils.findRequiredView(view, R.id.btn_create_notification, "method 'clickCreateNotification'");
        createNotificationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCreateNotification();
            }
        });
    }
    @Override public void unbind() { }
}
