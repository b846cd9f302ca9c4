/*
 * ButterKnife binding that ButterKnife.bind(this, contentView) resolves for WXBindPhoneFrag: the
 * constructor finds each required view in the root, writes it into the fragment's fields and gives
 * the four clickable views listeners that forward to onClick.
 */
package com.fenveto.module.main;

import com.fenveto.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WXBindPhoneFrag_ViewBinding implements Unbinder
{

    @Override
    public void unbind()
    {
    }


    /**
     * Utils.findRequiredView throws when an id is absent from source, so the layout must hold
     * every id looked up here; the quoted text names the field or method in that error.
     */
    public WXBindPhoneFrag_ViewBinding(final WXBindPhoneFrag target, View source)
    {
        target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
        target.self_mobilecode = Utils.findRequiredViewAsType(source, R.id.self_mobilecode, "field 'self_mobilecode'", ClearEditText.class);
        target.self_code = Utils.findRequiredViewAsType(source, R.id.self_code, "field 'self_code'", EditText.class);
        View viewGetCode = Utils.findRequiredView(source, R.id.bt_getCode, "field 'bt_getCode' and method 'onClick'");
        target.bt_getCode = Utils.castView(viewGetCode, R.id.bt_getCode, "field 'bt_getCode'", TextView.class);
        getCodeView = viewGetCode;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a quick double tap reaches onClick once.
        viewGetCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        View viewBlindLogin = Utils.findRequiredView(source, R.id.tv_bind_login, "field 'tv_bind_login' and method 'onClick'");
        target.tv_bind_login = Utils.castView(viewBlindLogin, R.id.tv_bind_login, "field 'tv_bind_login'", TextView.class);
        bindLoginView = viewBlindLogin;
        viewBlindLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // The back button and the country row have no fields in the fragment; they are found only
        // to attach the onClick listener.
        View viewTopLeft  = Utils.findRequiredView(source, R.id.top_back_left_btn, "method 'onClick'");
        backView=viewTopLeft;
        viewTopLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        View viewSelectCountry  = Utils.findRequiredView(source, R.id.tv_country_code_layout, "method 'onClick'");
        selectCountryView=viewSelectCountry;
        viewSelectCountry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * References to the four views given click listeners, kept on the binding itself.
     */
    public View getCodeView;
    public View bindLoginView;
    public View backView;
    public View selectCountryView;
}
