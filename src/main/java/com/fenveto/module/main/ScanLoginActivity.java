/*
 * Confirms or declines a QR-code login for another client, using the uuid and channel passed in
 * through start. handleIntent stores both extras, and initData picks the tip text from channel.
 * Confirm posts the uuid to /qrCode/QRCodeLogin.do with isLogin 1, and cancel posts it with
 * isLogin 0. The reply code decides whether the screen closes.
 */
package com.fenveto.module.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.basecontainers.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import app.ui.ToastHelper;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import com.android.volley.VolleyError;

public class ScanLoginActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivBack;
    public RippleButton btnConfirm;
    public TextView tvCancel;
    public TextView tvTip;

    public String scanResult;
    public String channel;

    public static void start(Context context, String uuid, String channel) {
        Intent intent = new Intent();
        intent.putExtra("scan_result", uuid);
        intent.putExtra("channel", channel);
        intent.setClass(context, ScanLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_scan_login);
    }

    @Override
    public void initData() {
        ivBack = findViewById(R.id.iv_scan_back);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTip = findViewById(R.id.tv_tip);

        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The button starts in its done state. onConfirmClick switches it to the animation, and
        // the reply handler and the error handler both call showDone again.
        btnConfirm.showDone();
        btnConfirm.setDoneClickListener(v -> onConfirmClick(v));
        // channel "1" selects the first tip. Any other value selects the second, including null
        // when handleIntent has not set it.
        if (TextUtils.equals("1", channel)){
            tvTip.setText("即将使用当前账号登录示例社区电脑版");
        }else {
            tvTip.setText("即将使用当前账号登录MAP-示例投研平台");
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        scanResult = intent.getStringExtra("scan_result");
        channel = intent.getStringExtra("channel");
    }

    private void onConfirmClick(View v) {
        btnConfirm.startIconAnimation();
        requestLogin(1);
    }

    public final void requestLogin(int state) {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("token", AppUtils2.token);
        param1.put("uuid", scanResult);
        param1.put("isLogin", state);
        Map<String, String> bodyParams = new HashMap<>();
        String json = gson.toJson(param1);
        bodyParams.put(AppUtils2.requestParamKey, json);
        RequestHelper.requestSimple("/qrCode/QRCodeLogin.do", bodyParams, new HashMap<String, Object>(), response -> handleLoginResponse(response),
                error -> onLoginError(error));
    }

    private void handleLoginResponse(ConfirmRequest response) {
        handleLoginResult(response);
    }

    /**
     * A network error only restores the button, and the screen stays open for another try.
     */
    private void onLoginError(VolleyError error) {
        btnConfirm.showDone();
    }

    /**
     * 处理扫码结果
     */
    public final void handleLoginResult(ConfirmRequest response) {
        JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (json != null && json.has(AppUtils2.codeKey)) {
            int state = json.get(AppUtils2.codeKey).getAsInt();
            String msg = json.get(AppUtils2.messageKey).getAsString();
            // Code 1008 shows a fixed toast and closes the screen. Code 1100 shows the server
            // message and closes it. Any other code shows the message and the screen stays open.
            if (state != 1008) {
                ToastHelper.showShortToast(this, msg);
                if (state == 1100) {
                    finish();
                }
            } else {
                ToastHelper.showShortToast(this, "PC端已登录");
                finish();
            }
        }
        btnConfirm.showDone();
    }


    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            finish();
        }
        if (v == tvCancel) {
            // Cancel does not close the screen by itself; that happens only if the server replies
            // 1008 or 1100. The back icon closes the screen without sending any request.
            requestLogin(0);
        }
    }
}
