/*
 * Shows a static award layout in a dialog with no title bar, centered horizontally, which closes
 * only through its award_close view.
 */
package com.fenveto.module.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

public class RegisterAwardDialog extends Dialog {
    public RegisterAwardDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_register_award);
        ButterKnife.bind(this);
        centerWindow();
    }

    public final void centerWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The existing gravity is replaced by CENTER_HORIZONTAL rather than combined with it.
        winParams.gravity = Gravity.CENTER_HORIZONTAL;
        win.setAttributes(winParams);
    }

    @OnClick({R.id.award_close})
    public void clickClose() {
        dismiss();
    }
}
