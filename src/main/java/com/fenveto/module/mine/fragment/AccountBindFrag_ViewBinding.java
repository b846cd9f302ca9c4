/*
 * Connects AccountBindFrag to its layout. The three TextViews are found and cast in one call each.
 * The three LinearLayouts are found, cast and given debounced click listeners that call
 * clickWechatBind, clickUserEmail and clickBindTel. ll_logout gets only a listener calling
 * onLogoutClick and is not stored on the target. The four clicked views are kept in fields of this
 * binding. unbind does nothing, so target fields and listeners are not cleared.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountBindFrag_ViewBinding implements Unbinder {

    public AccountBindFrag_ViewBinding(final AccountBindFrag target, View source) {
        // These views have no click method, so findRequiredViewAsType both finds and casts them; a
        // missing id or a wrong type fails with the given description.
        target.tv_user_tel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tv_user_tel'", TextView.class);
        target.tv_user_email = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'tv_user_email'", TextView.class);
        target.tv_wechat_name = Utils.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'tv_wechat_name'", TextView.class);
        View view;
        // Views with both a field and a click method are found first as plain Views so the same
        // reference can be cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_wechat_bind, "field 'll_wechat_bind' and method 'clickWechatBind'");
        target.ll_wechat_bind = Utils.castView(view, R.id.ll_wechat_bind, "field 'll_wechat_bind'", LinearLayout.class);
        this.wechatBindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWechatBind();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_email, "field 'll_user_email' and method 'clickUserEmail'");
        target.ll_user_email = Utils.castView(view, R.id.ll_user_email, "field 'll_user_email'", LinearLayout.class);
        this.userEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickUserEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bind_tel, "field 'll_bind_tel' and method 'clickBindTel'");
        target.ll_bind_tel = Utils.castView(view, R.id.ll_bind_tel, "field 'll_bind_tel'", LinearLayout.class);
        this.bindTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBindTel();
            }
        });
        // No field is assigned for ll_logout; only its click is routed to the target.
        view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onLogoutClick'");
        this.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
    }


    /**
     * These fields are declared after the constructor but are assigned inside it, so they hold the
     * views once construction finishes.
     */
    public View wechatBindView;

    public View userEmailView;

    public View bindTelView;

    public View logoutView;

    @Override
    public void unbind() {
    }
}
