/*
 * Shows a modal dialog with a captcha-style code image and an input field. Each image load uses a
 * fresh random UUID as a query parameter. When the user confirms a non-empty entry, the listener
 * gets the text together with the UUID of the image last requested. Tapping the image fetches a
 * new one, and cancel dismisses the dialog.
 */
package com.fenveto.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenveto.R;

import java.util.UUID;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.ui.ToastHelper;

public class IdentifyCodeDialog extends Dialog {

    public String baseUrl;
    public String path;
    public Context context;
    public String codeUrl;
    public String uuid;

    public TextView cancelButton;
    public ImageView codeImage;
    public TextView confirmButton;
    public EditText codeInput;

    public interface OnCodeSubmitListener {
        void onSubmit(String code, String uuid);
    }

    public OnCodeSubmitListener listener;

    public IdentifyCodeDialog(Context context) {
        super(context);
        new Gson();
        // The constructor already builds a UUID and URL, but onCreate calls refreshCode, which
        // replaces both before the first load.
        uuid = UUID.randomUUID().toString();
        baseUrl = AppUtils2.defaultBaseUrl;
        path = "/login/valifyCode.do?uuid=";
        codeUrl = baseUrl + path + uuid;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_identify_code);
        initView();
        configureWindow();
        // Back presses and outside touches cannot close the dialog; only the cancel button or the
        // caller can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs after initView so that codeImage exists for the loader.
        refreshCode();
    }

    private void initView() {
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        codeInput = findViewById(R.id.et_code);
        codeImage = findViewById(R.id.iv_code);

        codeImage.setOnClickListener(this::onCodeImageClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onCodeImageClick(View view) {
        refreshCode();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        String code = codeInput.getText().toString();
        // An empty entry shows a toast saying the code cannot be empty, and nothing reaches the
        // listener.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShortToast(context, "验证码不能为空");
            return;
        }
        if (listener != null) {
            // The dialog stays open after submitting, so closing it is up to whoever owns the
            // listener.
            listener.onSubmit(code, uuid);
        }
    }

    public final void refreshCode() {
        // A new UUID on each refresh keeps the uuid handed to onSubmit matched to the last
        // requested image.
        uuid = UUID.randomUUID().toString();
        codeUrl = baseUrl + path + uuid;
        ImageLoader.loadDefault(context, codeUrl, codeImage);
    }

    public final void configureWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The transparent window background lets the layout's own shape show, and the rest of the
        // screen is dimmed by half.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }

    public void onRequestSuccess(String url) {
    }

    public void onRequestError(String msg) {
    }

    public void setOnCodeSubmitListener(OnCodeSubmitListener listener) {
        this.listener = listener;
    }
}
