/*
 * Shows the complaint and feedback page with three actions: opening a support chat, opening the
 * feedback screen, and calling the number shown in tv_customer_phone. Taps reach the three methods
 * through the binding class. A call needs the CALL_PHONE permission, either already held or
 * granted later through onCallGranted.
 */
package com.fenveto.module.mine.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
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
import app.parser.AppUtils2;
import app.parser.AppUtils;
import app.chat.detail.ChatFragment;
import com.yanzhenjie.permission.AndPermission;

public class CustomerFrag extends ResearchBaseFragment
{

    @BindView(R.id.tv_customer_phone)
    public TextView tv_customer_phone;

    @Override
    public void initViews()
    {
        super.initViews();
        inflateContent(R.layout.frag_customer);
        ButterKnife.bind(this, contentView);

    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event)
    {
        // Back is consumed and returns to the main tab; other keys are left to the host.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage()
    {
        super.onEnterPage();
        setupTitleBar();
    }

    @Override
    public void onLeavePage()
    {
        super.onLeavePage();
    }

    public final void setupTitleBar()
    {
        if (WYResearchActivity.instance != null)
        {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            // All three title areas are cleared before the title and back icon are added, so
            // nothing from the previous page remains.
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color));
            titleBar.setTitle("投诉反馈");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));
            int leftIcon = R.mipmap.ic_left_icon;
            titleBar.addTopTextView(null, leftIcon, view -> onBackClick(view));
        }
    }

    private void onBackClick(View view)
    {
        resetMainTab();
    }

    @Override
    public void releaseOnDestroy()
    {
        super.releaseOnDestroy();
    }

    @Override
    public void initAfterCreate()
    {
        super.initAfterCreate();
    }

    @OnClick
    public void clickFeedBack()
    {
        // Opens a chat of type 2 with the support chat id. The arguments are stored on the current
        // fragment before ChatFragment replaces it.
        Bundle bundle = new Bundle();
        bundle.putString("chat_name", "每市助手");
        bundle.putInt("chat_type", 2);
        bundle.putInt("pageType", 0);
        bundle.putLong("chat_id", AppUtils2.supportChatId);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new ChatFragment(), AppUtils2.enterAnimation);
    }

    @OnClick
    public void clickHotQuestion()
    {
        AppUtils.openFeedback(hostActivity,null);
    }

    @OnClick
    public void clickPhone()
    {
        String permission = Manifest.permission.CALL_PHONE;
        boolean permissionCheck = AndPermission.hasPermissions(hostActivity, permission);
        // The dialed number is whatever text the phone view shows, trimmed.
        if (permissionCheck)
        {
            String phoneNumber = tv_customer_phone.getText().toString().trim();
            dialPhone(phoneNumber);
        }
        else
        {
            // Without the permission, a request is made only on API 23 and later; on older
            // versions the tap does nothing.
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion >= Build.VERSION_CODES.M)
            {
                requestCallPermission();
            }
        }
    }

    @Override
    public void onCallGranted()
    {
        super.onCallGranted();
        // Runs after the permission request succeeds and dials the same trimmed number that
        // clickPhone would use.
        String phoneNumber = tv_customer_phone.getText().toString().trim();
        dialPhone(phoneNumber);
    }
}
