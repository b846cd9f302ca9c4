/*
 * Shows a horizontally centred, dimmed confirmation dialog with a "don't show again" toggle and
 * two buttons. onCreate sets the layout, binds the views and clicks through ButterKnife, styles
 * the window and blocks cancelling. It then reads the saved toggle from shared preferences and
 * draws its icon. Each toggle tap flips the flag, saves it under the same key and redraws the
 * icon. The buttons only forward to the ButtonClickListener and never dismiss the dialog
 * themselves.
 */
package com.fenveto.module.simulationcomb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

import app.data.common.SpUtils;

public class TipPublishDialog extends Dialog {

    public boolean notShowAgain;

    @BindView(R.id.iv_select)
    public ImageView iv_select;

    public ButtonClickListener listener;
    public Context context;

    public TipPublishDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
    }

    public final void applyWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // A dim amount of 0.5 darkens the content behind the dialog by half.
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wy_tip_publish_dialog);
        ButterKnife.bind(this);
        applyWindowStyle();
        // Neither the back key nor an outside tap closes it, so the user has to press a button and
        // the listener decides what follows.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // When the key is absent, the default is true, so the toggle starts selected the first
        // time.
        notShowAgain = SpUtils.getBooleanWithDefault(context, "tip_dialog_not_show_later", true);
        refreshSelectIcon();
    }

    /**
     * This must run after binding, because iv_select is set by the generated binding.
     */
    public final void refreshSelectIcon() {
        if (notShowAgain) {
            iv_select.setImageResource(R.mipmap.wy_select);
        } else {
            iv_select.setImageResource(R.mipmap.nwy_select2);
        }
    }

    @OnClick
    public void changeSelect() {
        if (notShowAgain) {
            notShowAgain = false;
        } else {
            notShowAgain = true;
        }
        // The flag is saved on every tap rather than on dismiss, so the stored value always
        // matches the icon shown.
        SpUtils.putBoolean2(context, "tip_dialog_not_show_later", notShowAgain);
        refreshSelectIcon();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick
    public void negativeButtonClick() {
        // Without a listener the buttons do nothing, and because cancelling is blocked, the dialog
        // then stays open.
        if (listener != null) {
            listener.onNegativeClick();
        }
    }

    @OnClick
    public void positiveButtonClick() {
        if (listener != null) {
            listener.onPositiveClick();
        }
    }

    public interface ButtonClickListener {

        void onNegativeClick();

        void onPositiveClick();

    }

}
