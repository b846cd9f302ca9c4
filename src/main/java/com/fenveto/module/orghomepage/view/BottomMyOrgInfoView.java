/*
 * Shows the signed-in user's organization logo and short name in a bottom bar and opens the
 * organization home page on tap. The contents are read from the shared AppUtils2.userInfo once, at
 * inflation. The click gate reads it again at tap time.
 */
package com.fenveto.module.orghomepage.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.orghomepage.NewOrgHomePage;

import com.bumptech.glide.Glide;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.AppUtils2;

public class BottomMyOrgInfoView extends LinearLayout {

    @BindView(R.id.tv_my_org_name)
    public TextView tv_my_org_name;
    @BindView(R.id.iv_org_head)
    public CircleImageView iv_org_head;

    public BottomMyOrgInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BottomMyOrgInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomMyOrgInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * All three constructors route here. Binding must follow inflation so the annotated fields
     * resolve. The logo falls back to the default head image while loading and on error. The
     * margin cast expects iv_org_head's parent in the layout to be a RelativeLayout.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_my_org_info, this);
        ButterKnife.bind(this);
        Glide.with(context).load(AppUtils2.userInfo.getCompanyLogo()).error(R.mipmap.img_user_head).placeholder(R.mipmap.img_user_head).into(iv_org_head);
        tv_my_org_name.setText(AppUtils2.userInfo.getCompanyAbbr());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_org_head.getLayoutParams();
        // The left margin is 6.4% of screen width, truncated: a 1080px-wide screen gives 69px
        // (from 69.12).
        layoutParams.leftMargin = (int) (DensityUtils.getScreenWidth(context) * 0.064);
        iv_org_head.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.click_org_home)
    public void clickOrgHome() {
        // A value of 0 stops here with a toast; any other value proceeds to navigation.
        if (AppUtils2.userInfo.getEnableCompanyHomePage() == 0) {
            ToastHelper.showShortToast(getContext(), "暂未开启机构主页");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_company_code", AppUtils2.userInfo.getCompanyCode());
        // The company-code bundle is handed to the fragment shown at click time, before the new
        // page replaces it using the app-wide switch mode.
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new NewOrgHomePage(), AppUtils2.fragmentSwitchMode);
    }

}
