/*
 * Drives an SMS-code login screen: the user types an 11-character mobile number, requests a code,
 * and submits a six-character code to the login endpoint. Text watchers keep the get-code and
 * commit buttons' enabled state and background in step with the inputs, while checkInputs gates
 * the actual login. getVarCode starts a 60-second countdown on the get-code button through a
 * shared Handler and then posts the code request. login sends one request at a time, guarded by
 * requestInFlight. Both network paths stop the countdown on failure, and onLoginResponse routes
 * the server's result code to a register, upgrade, email-confirmation or error dialog.
 */
package com.fenveto.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import app.log.AppLog;
import app.http.RequestHelper;
import app.http.ConfirmRequest;
import app.parser.AppUtils;
import app.ui.KeyboardUtil;
import app.parser.AppUtils2;
import app.parser.LoginFlow;
import app.parser.UpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class FastRegisterFrag extends Activity {
    private String TAG = "FastRegisterFrag";
    /**
     * Set in login before the request and cleared in either callback, so commit taps while a login
     * is pending are ignored; getVarCode does not consult it.
     */
    protected boolean requestInFlight = false;
    private Gson gson = new Gson();

    private ClearEditText mobileInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView commitButton;
    private TextView agreementView;
    private TextView policyView;
    private ImageView returnImage;


    /**
     * Snapshots of the two input fields, overwritten each time checkInputs, login or getVarCode
     * reads them.
     */
    private String mobile;
    private String code;

    private void bindViews() {
        mobileInput = (ClearEditText) findViewById(R.id.self_mobilecode);
        codeInput = (EditText) findViewById(R.id.self_code);
        getCodeButton = (TextView) findViewById(R.id.bt_getCode);
        agreementView = (TextView) findViewById(R.id.tv_service_agreement);
        policyView = (TextView) findViewById(R.id.tv_service_policy);
        commitButton = (TextView) findViewById(R.id.self_commit);
        returnImage = (ImageView) findViewById(R.id.return_img);
    }

    private void bindListeners() {
        //手机号监听事件
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked: exactly 11 characters enables the get-code button
                // with the active background, and any other length, including 12 after a paste,
                // disables it.
                if (s.length() == 11) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setBackgroundResource(R.drawable.bg_tomato_shape);
                } else {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundResource(R.drawable.bg_gray_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //验证码监听事件
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validates silently on every edit so the commit background turns active only once
                // a non-empty mobile and a 6-character code are present; toasts appear only on the
                // commit tap.
                checkInputs(false);
            }
        });
        //获取验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVarCode(v);
            }
        });
        //立即登录
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInputs(true)) {
                    login();
                }
            }
        });
        //退出
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard for both fields before leaving the screen.
                hideKeyboard();
                finish();
            }
        });

        agreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(FastRegisterFrag.this, ServiceArgumentActivity.class);
                // The page type extra selects which document ServiceArgumentActivity titles and
                // loads; the policy link below passes PAGE_TYPE_POLICY instead.
                service.putExtra(ServiceArgumentActivity.pageTypeExtra, ServiceArgumentActivity.PAGE_TYPE_AGREEMENT);
                startActivity(service);
            }
        });

        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent service = new Intent(FastRegisterFrag.this, ServiceArgumentActivity.class);
                service.putExtra(ServiceArgumentActivity.pageTypeExtra, ServiceArgumentActivity.PAGE_TYPE_POLICY);
                startActivity(service);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        KeyboardUtil.hide(mobileInput, this);
        KeyboardUtil.hide(codeInput, this);
    }


    /**
     * Accepts any string of exactly 11 characters; digits are not checked, and null or empty input
     * fails the same test.
     */
    private boolean isValidMobile(String mobile) {
        if (mobile == null || mobile.length() == 0
                || mobile.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    //验证码登录
    public void login() {
        hideKeyboard();

        // Drops the call while an earlier login is pending; the flag is cleared only by the
        // response or error listener below.
        if (requestInFlight) {
            return;
        }
        requestInFlight = true;

        mobile = mobileInput.getText().toString();
        code = codeInput.getText().toString();

        AppUtils2.deviceId = AppUtils.getUuid();
        // The body is serialized to a single JSON string stored under
        // AppUtils2.KEY_REQUEST_PARAMS; the code travels in pwdOrUrl, and type 2 matches the type
        // sent with the verification-code request.
        Map<String, Object> jo = new HashMap<>();
        jo.put("mobileOrEmail", mobile);
        jo.put("pwdOrUrl", code);
        jo.put("x", AppUtils.uuid);
        jo.put("clientType", 1);
        jo.put("deviceType", 2);
        jo.put("type", 2);

        Map<String, String> params = new HashMap<>();

        params.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(jo));

        // The mobile is attached to the request here so that onLoginResponse can read it back with
        // response.getParam under the same key.
        Map<String, Object> laData = new HashMap<>();
        laData.put("mobileOrEmail", mobile);
        RequestHelper.requestSimple("/user/login.do", params, laData,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        requestInFlight = false;
                        onLoginResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestInFlight = false;
                        onLoginError(error);
                    }
                });
    }

    /**
     * Shared failure path for both the login and verification-code requests: shows a reminder,
     * stops the countdown so a new code can be requested, and logs the error under this page's
     * name.
     */
    public void onLoginError(VolleyError error) {
        AppUtils2.showRemind(this, getString(R.string.remind));
        resetCountdown();
        AppLog.logNetworkError(error, AppUtils2.getPageName(this), true);
    }

    /**
     * Shows a custom-layout dialog whose one button dismisses it, completes login through
     * LoginFlow with the parsed response, and closes this screen. setContentView is applied after
     * show, once the dialog's window exists.
     */
    protected void showRegisterDialog(JsonObject response, String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FastRegisterFrag.this);
        View mRegisterView = View.inflate(FastRegisterFrag.this, R.layout.fast_register_alart_layout,
                null);
        TextView enterMeishi = (TextView) mRegisterView.findViewById(R.id.enter_meishi);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(mRegisterView);

        enterMeishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LoginFlow.finishLogin(FastRegisterFrag.this, response, mobile, 2);
                FastRegisterFrag.this.finish();
            }
        });
    }

    /**
     * Uses the server message when present and non-null, otherwise a generic network error text,
     * shows it in a one-button dialog, logs it with the URL and raw body, and clears the code
     * field so a fresh code must be typed.
     */
    protected void showErrorDialog(JsonObject response, String url, String data) {
        String errorMsg = "网络错误，请稍后重试！";
        if (response.has(AppUtils2.KEY_RESPONSE_MESSAGE) && !response.get(AppUtils2.KEY_RESPONSE_MESSAGE).isJsonNull()) {
            errorMsg = response.get(AppUtils2.KEY_RESPONSE_MESSAGE).getAsString();
        }

        new CustomDialog.Builder(this)
                .setTitle(R.string.remind)
                .setMessage(errorMsg)
                .setPositiveButton(R.string.knowed, null)
                .showDialog();
        AppLog.logInfo(errorMsg + "\n接口:" + url + ";Response:" + data, true);
        codeInput.setText("");
    }

    /**
     * Seconds left on the get-code button; resetCountdown rewinds it to 60.
     */
    int countdown = 60;
    private Handler handler = new Handler();
    /**
     * Posted by getVarCode; it only posts countdownTick, so removing both from the handler in
     * resetCountdown stops a countdown at either stage.
     */
    private Runnable tickStarter = new Runnable() {
        @Override
        public void run() {
            handler.post(countdownTick);
        }
    };

    /**
     * Each tick shows the remaining seconds zero-padded to two digits, decrements, and reschedules
     * itself one second later. Example: at countdown 1 the button reads 剩余01/秒..., countdown drops
     * to 0, the next tick is posted, and resetCountdown removes it and restores the button, so
     * labels 60 down to 01 are shown.
     */
    private Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            getCodeButton.setEnabled(false);

            String text;
            if (countdown < 10) {
                text = "0" + countdown;
            } else {
                text = "" + countdown;
            }

            getCodeButton.setText("剩余" + text + "/秒...");
            countdown--;
            // Rescheduling comes before the zero check so that resetCountdown, called after it,
            // can cancel the tick just posted.
            handler.postDelayed(countdownTick, 1000);

            if (countdown <= 0) {
                resetCountdown();
            }
        }
    };

    /**
     * Cancels both pending runnables, re-enables the button with its original label and active
     * background, and rewinds countdown to 60. Called on request failure, on a failed code
     * response, on each login response and when the countdown reaches zero.
     */
    private void resetCountdown() {
        handler.removeCallbacks(tickStarter);
        handler.removeCallbacks(countdownTick);
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.get_identifying_code);
        getCodeButton.setBackgroundResource(R.drawable.bg_tomato_shape);
        countdown = 60;
    }

    /**
     * On success moves focus to the code field; otherwise stops the countdown so the button can be
     * tapped again and passes the parsed body to AppUtils2.handleResponseError.
     */
    protected void onVerCodeResponse(ConfirmRequest response) {
        JsonObject jo = gson.fromJson(response.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(jo)) {
            codeInput.requestFocus();
            Toast.makeText(this, "获取验证码成功,请耐心等待", Toast.LENGTH_SHORT)
                    .show();
        } else {
            resetCountdown();
            AppUtils2.handleResponseError(jo, "网络错误，请稍后重试！",
                    getString(R.string.error_get_type_list), 0);
        }
    }

    /**
     * Parses the body, stops the countdown, and branches on the integer result code: 1011 opens
     * the register dialog, 1034 the upgrade dialog, 1037 and 1039 the email-confirmation dialog
     * with mode 1 or 2, and any other code the error dialog. Any exception while parsing or
     * branching, such as a missing code field or a non-JSON body, ends in a toast and an error
     * log.
     */
    public void onLoginResponse(ConfirmRequest response) {
        try {
            String mobile = response.getParam("mobileOrEmail").toString();
            String data = response.getResponseBody();
            JsonObject jo = gson.fromJson(response.getResponseBody(),
                    JsonObject.class);
            resetCountdown();

            int i = jo.get(AppUtils2.KEY_RESPONSE_CODE).getAsInt();
            String rspmsg = "";
            if (jo.has(AppUtils2.KEY_RESPONSE_MESSAGE)
                    && !jo.get(AppUtils2.KEY_RESPONSE_MESSAGE).isJsonNull()) {
                rspmsg = jo.get(AppUtils2.KEY_RESPONSE_MESSAGE).getAsString();
            }

            if (i == 1011) {
                handler.removeCallbacks(tickStarter);
                handler.removeCallbacks(countdownTick);
                showRegisterDialog(jo, response.getUrl());
            } else if (i == 1034) {
                UpdateManager.getInstance().showUpgradeDialog(jo);
            } else if (i == 1037) {
                LoginFlow.showEmailConfirmDialog(this, rspmsg, mobile, 1);
            } else if (i == 1039) {
                LoginFlow.showEmailConfirmDialog(this, rspmsg, mobile, 2);
            } else {
                showErrorDialog(jo, response.getUrl(), data);
            }
        } catch (Exception e) {
            Toast.makeText(this, "网络错误，请稍后重试！",
                    Toast.LENGTH_SHORT).show();
            AppLog.logError(
                    getString(R.string.error_login) + e.getMessage(),
                    e, true);
        }
    }

    public void getVarCode(View view) {
        hideKeyboard();

        // Greys the tapped button's text at once, before the number is checked.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getResources().getColor(
                    R.color.gray_light));
        }

        mobile = mobileInput.getText().toString();
        code = codeInput.getText().toString();
        // The entered number is stored in AppUtils2.lastMobile before validation, so it is
        // recorded even when rejected.
        AppUtils2.lastMobile = mobile;
        // 先检查手机号码格式
        if (isValidMobile(mobile)) {
            // The countdown starts as soon as the number passes, before the request is sent;
            // onVerCodeResponse or onLoginError stops it if the request fails.
            handler.post(tickStarter);
            Map<String, Object> jo = new HashMap<>();
            jo.put("mobile", mobile);
            jo.put("type", 2);

            Map<String, String> params = new HashMap<>();
            params.put(AppUtils2.KEY_REQUEST_PARAMS, gson.toJson(jo));

            RequestHelper.requestSimple("/user/getVerCode.do", params, null,
                    new Response.Listener<ConfirmRequest>() {
                        @Override
                        public void onResponse(ConfirmRequest response) {

                            onVerCodeResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            onLoginError(error);
                        }
                    });
        } else {
            Toast.makeText(this, getString(R.string.dialog_mobile_error),
                    Toast.LENGTH_SHORT).show();
            AppLog.logInfo(getString(R.string.dialog_mobile_error)
                    + "\n错误手机号：" + mobile, false);
        }
    }

    /**
     * 验证用户输入
     */
    private boolean checkInputs(boolean showToast) {
        // Checks run in order (empty mobile, empty code, code length other than 6), and the first
        // failure greys the commit button and returns false. The mobile length is not checked
        // here. Example: an 11-character mobile with code 12345 fails the third check and, on
        // commit, shows the six-digit toast.
        mobile = mobileInput.getText().toString();
        code = codeInput.getText().toString();

        if (mobile == null || mobile.length() == 0) {
            if (showToast) {
                Toast.makeText(this, getString(R.string.dialog_please_enter_mobile_or_useno), Toast.LENGTH_SHORT).show();
            }
            commitButton.setBackgroundResource(R.drawable.bg_gray_shape);

            return false;
        }

        if (code == null || code.length() == 0) {
            if (showToast) {
                Toast.makeText(this, getString(R.string.dialog_identifying_code_not_null), Toast.LENGTH_SHORT).show();
            }
            commitButton.setBackgroundResource(R.drawable.bg_gray_shape);
            return false;
        }

        if (code.length() != 6) {
            if (showToast) {
                Toast.makeText(this, getString(R.string.dialog_identifying_code_is_six), Toast.LENGTH_SHORT).show();
            }
            commitButton.setBackgroundResource(R.drawable.bg_gray_shape);
            return false;
        }

        commitButton.setBackgroundResource(R.drawable.bg_tomato_shape);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fast_register_frag_layout);
        // Views are looked up first because bindListeners attaches watchers and click listeners to
        // those fields.
        bindViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Clearing every callback and message stops a running countdown from updating the button
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back closes the screen directly; any other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
        // Page tracking reports TAG to the analytics agent and the fixed page code H67 to
        // AppUtils2; the start calls in onResume pair with these end calls.
        AppUtils2.trackPageEnd("H67");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);
        // The fullscreen flag is reapplied on every resume.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils2.trackPageStart("H67");
    }
}
