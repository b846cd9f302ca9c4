/*
 * Non-cancelable dialog that shows the current user's name with a close button and a create
 * button. It reports actions through OnCreateCombListener.onAction: 0 for close or dismiss, 1 for
 * create. onCreate must set the content before ButterKnife binds the fields and click methods.
 * Create shows a loading indicator without dismissing, so the caller decides when to close.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.UserInfo;

import app.parser.AppUtils2;

public class AutoCreateCombDialog extends Dialog {
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.bt_create_comb)
    public TextView bt_create_comb;
    @BindView(R.id.loading)
    public ContentLoadingProgressBar contentLoadingProgressBar;

    /**
     * May be null. Every use checks it first.
     */
    public OnCreateCombListener callback;

    public AutoCreateCombDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_NoActionBar);
    }

    /**
     * Centers the window horizontally and dims what is behind it to half.
     */
    public final void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void setCallback(OnCreateCombListener callback) {
        this.callback = callback;
    }

    @OnClick(R.id.ib_close)
    public void clickCloseDialog() {
        // The dismiss listener set in onCreate also reports 0, so closing here calls onAction(0)
        // twice when a callback is set.
        if (callback != null)
            callback.onAction(0);
        dismiss();
    }

    @OnClick(R.id.bt_create_comb)
    public void clickCreateComb() {
        // Swaps the button for the progress bar. Nothing in this class swaps them back.
        bt_create_comb.setVisibility(View.GONE);
        contentLoadingProgressBar.setVisibility(View.VISIBLE);
        if (callback != null)
            callback.onAction(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auto_create_comb);
        // Binding after setContentView lets the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        UserInfo user = AppUtils2.userInfo;
        // With no user, the name view keeps the layout's text.
        if (user != null) {
            tv_user_name.setText(user.getUserName());
        }
        configureWindow();
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Any dismiss reports 0, including one the caller makes after action 1.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null)
                    callback.onAction(0);
            }
        });
    }

    /**
     * Receives 0 when the dialog closes and 1 when creation is requested.
     */
    public interface OnCreateCombListener {
        void onAction(int action);
    }
}
