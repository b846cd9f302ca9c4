/*
 * A notice dialog with one button. A tap on that button closes the dialog and moves the running
 * WYResearchActivity to a new SelectStockFrag, using the animation type set in AppUtils2. Neither
 * the back key nor an outside tap can close it.
 */
package com.fenveto.module.meixActivity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.frag.SelectStockFrag;

import app.parser.AppUtils2;

/**
 * 温馨提示弹窗
 */
public class ActivityTipsDialog extends Dialog {

    public ActivityTipsDialog(Context context) {
        super(context, R.style.InforCenterDialog);
    }

    /**
     * Same window setup as the other dialogs here: centred horizontally, with the background
     * dimmed to half strength.
     */
    public final void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
    }

    /**
     * The dialog is closed before the fragment change, which relies on the static
     * WYResearchActivity.instance being set at that moment.
     */
    @OnClick({R.id.go_select_stock})
    public void onClick() {
        dismiss();
        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockFrag(), AppUtils2.fragmentAnimType);
    }

    /**
     * The feature request comes before setContentView, as Android requires; with cancel turned
     * off, the button is the only way out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_activity_tips_dialog);
        ButterKnife.bind(this);
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
