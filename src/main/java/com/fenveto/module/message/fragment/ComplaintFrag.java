/*
 * Shows a complaint and advice page whose phone-number text can be tapped to start a call. A tap
 * goes through clickCallPhone: with the call permission it dials at once. Otherwise, on Android 6
 * and later, it asks for the permission, and onCallGranted dials once the permission is given. The
 * title bar's back arrow and the back key both return to the main tab.
 */
package com.fenveto.module.message.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.picker.ResearchBaseFragment;
import com.yanzhenjie.permission.AndPermission;

public class ComplaintFrag extends ResearchBaseFragment {
    public VTitleBar titleBar;

    @BindView(R.id.tv_call_phone)
    public TextView tv_call_phone;

    public final void callPhone() {
        String phone = tv_call_phone.getText().toString().trim();
        // The text is trimmed and prefixed with tel:, and ACTION_DIAL opens the dialer with that
        // number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_complaint);
        ButterKnife.bind(this, contentView);
    }

    public final void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.advice_complaint_title_str));
                titleBar.setTitleColor(hostResources.getColor(R.color.white));
                titleBar.addTopTextView((String) null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the back key, the back arrow also clears the saved arguments
                        // before leaving.
                        setSavedArgs(null);
                        resetMainTab();
                    }
                });
            }
        }
    }

    @Override
    public void onCallGranted() {
        super.onCallGranted();
        callPhone();
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        // The title bar is rebuilt on each entry because it belongs to the host activity, and
        // other pages clear and reset it.
        setupTitleBar();
    }

    @OnClick
    public void clickCallPhone() {
        if (AndPermission.hasPermissions(hostActivity, "android.permission.CALL_PHONE")) {
            callPhone();
        } else {
            // Runtime permission requests exist only from API 23; on older versions this branch
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestCallPermission();
            }
        }
    }
}
