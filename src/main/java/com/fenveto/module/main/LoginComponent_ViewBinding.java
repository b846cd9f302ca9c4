/*
 * Binds the login screen's privacy text view and checkbox into its fields and wires the close and
 * login-help views to the fragment's click handlers, keeping both view references in fields.
 */
package com.fenveto.module.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

/**
 * 登录页面
 */
public class LoginComponent_ViewBinding implements Unbinder {
    /**
     * 登录遇到问题按钮
     */
    public View loginFailView;
    /**
     * 关闭页面按钮
     */
    public View closeLoginView;

    /**
     * 登录页面
     */
    public LoginComponent_ViewBinding(LoginComponent target, View source) {
        // Required lookups: a missing id fails at bind time instead of leaving the field null.
        target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
        target.cb_privacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'cb_privacy'", CheckBox.class);
        // 关闭页面按钮
        closeLoginView = Utils.findRequiredView(source, R.id.img_close, "method 'clickCloseLogin'");
        closeLoginView.setOnClickListener(new DebouncingOnClickListener() {
            //防暴击
            @Override
            public void doClick(View v) {
                // Runs the same close path as the Back key, resetting the main tab and main state.
                target.clickCloseLogin();
            }
        });
        // 登录遇到问题按钮
        loginFailView = Utils.findRequiredView(source, R.id.tv_login_fail, "method 'clickLoginFail'");
        loginFailView.setOnClickListener(new DebouncingOnClickListener() {
            //防暴击
            @Override
            public void doClick(View v) {
                // Opens the help action sheet built in the fragment.
                target.clickLoginFail();
            }
        });
    }

    /**
     * Empty, so the fields and click listeners remain in place after unbinding.
     */
    @Override public void unbind() { }
}
