/*
 * Runs a login screen where the user signs in with a phone number and a six-digit SMS code.
 * Tapping the send button checks the number and the policy-agreement flag, then opens an
 * image-code dialog. Its submission requests the SMS code from /user/getVerCode.do and starts a
 * 60-second resend countdown on the shared Handler. The login button validates both fields and
 * posts the number, code, country code and device details to /user/login.do. The response then
 * either finishes login or opens an upgrade, email-confirmation or error dialog. The countdown
 * state in countdownSeconds and the isRequestPending flag are shared by both network flows and
 * reset by their success and error paths.
 */
package app.login;

import com.fenveto.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.base.widget.SlidingView;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.WebViewActivity;
import com.fenveto.widget.IdentifyCodeDialog;
import com.welsaro.country.mycountryselect.activity.SelectCountryActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.country.picker.lib.model.CountryEntry;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.LoginFlow;
import app.parser.UpdateManager;
import app.ui.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the country code, user agreement and privacy policy views;
 * onClick tells them apart by reference.
 */
public class PhoneLoginFragment extends BaseLoginFrag implements View.OnClickListener, SlidingView.OnVerifyListener {
    /**
     * Last code read from the code field by validateInput or login; it is sent as pwdOrUrl in the
     * login request.
     */
    public String verifyCode;
    public EditText codeEdit;
    public IdentifyCodeDialog mIdentifyCodeDialog;

    public ClearEditText phoneInput;
    public TextView countryCodeView;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView loginButton;
    public TextView switchEnvView;
    public SlidingView slidingVerifyView;
    public View phoneDivider;
    public View passwordDivider;
    public TextView userAgreementView;
    public TextView privacyPolicyView;
    public Gson gson = new Gson();
    /**
     * Last phone text read from the field; refreshed by validateInput, login and
     * sendVerificationCode before each use.
     */
    public String phone;
    public Drawable errorIconDrawable;
    public Drawable clearIconDrawable;
    public EditText phoneEdit;
    /**
     * Runs both countdown runnables; each countdown step is posted or removed through this one
     * instance.
     */
    public Handler handler = new Handler();
    /**
     * Seconds left before a new code can be requested. The value 60 also means no countdown is
     * running, because resetSendCodeButton always restores it and the phone watcher enables the
     * send button only at 60.
     */
    public int countdownSeconds = 60;
    public Runnable startCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing any pending tick before posting keeps a single tick chain, so starting
            // twice does not make the countdown run at double speed.
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }
    };
    // 验证码倒计时，每秒刷新一次按钮文字
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            sendCodeButton.setEnabled(false);
            String tipTimes = "";
            // Pads single digits to two characters, so 9 is shown as "09".
            if (countdownSeconds < 10) {
                tipTimes = "0" + countdownSeconds;
            } else {
                tipTimes = countdownSeconds + "";
            }
            sendCodeButton.setText(tipTimes + "S后重新获取");
            sendCodeButton.setTextColor(getResources().getColor(R.color.text_countdown));
            countdownSeconds--;
            // The next tick is posted before the end check, so the reset below must remove it.
            // Trace: the label goes 60, 59, … 01; after showing 01 the counter drops to 0, and the
            // reset cancels the tick posted on the line above and restores 60.
            handler.postDelayed(countdownRunnable, 1000);
            if (countdownSeconds <= 0) {
                resetSendCodeButton();
            }
        }
    };

    /**
     * Stops the countdown and restores the send button's enabled state, text and colour. Called on
     * countdown end, on a failed code request, on a network error and after any login response.
     */
    public final void resetSendCodeButton() {
        handler.removeCallbacks(startCountdownRunnable);
        handler.removeCallbacks(countdownRunnable);

        sendCodeButton.setEnabled(true);
        sendCodeButton.setText(R.string.alfter_verify_in_ten);
        sendCodeButton.setTextColor(getResources().getColor(R.color.black));
        countdownSeconds = 60;
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.layout_phone_login);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState.containsKey(SHOW_CLOSE_KEY)) {
            savedInstanceState.getBoolean(SHOW_CLOSE_KEY);
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void cancelPendingTasks() {
        clearFocusAndHide(phoneEdit);
        clearFocusAndHide(codeEdit);
    }

    @Override
    public void showErrorDialog(JsonObject entryJson, String url, String response) {
        super.showErrorDialog(entryJson, url, response);
        codeEdit.setText("");
    }

    /**
     * Checks in order: phone non-empty, code non-empty, code exactly six characters. The first
     * failure picks the toast and greys the login button. Example: a code "12345" passes the first
     * two checks, fails on length 5, and returns false. With showErrorDialog false, as from the
     * code watcher, only the button background changes.
     */
    public final boolean validateInput(boolean showErrorDialog) {
        // Views are looked up again on each call, and the text is stored in the phone and
        // verifyCode fields as a side effect.
        phoneEdit = (EditText) findViewInContent(R.id.phone_edit);
        codeEdit = (EditText) findViewInContent(R.id.vercode_edit);
        phone = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();
        if (phone == null || phone.length() == 0) {
            if (showErrorDialog) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.codeerros), Toast.LENGTH_SHORT).show();
            }
            loginButton.setBackgroundResource(R.drawable.btn_input_bg2);
            return false;
        }
        if (verifyCode == null || verifyCode.length() == 0) {
            if (showErrorDialog) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.coderes), Toast.LENGTH_SHORT).show();
            }
            loginButton.setBackgroundResource(R.drawable.btn_input_bg2);
            return false;
        } else if (verifyCode.length() != 6) {
            if (showErrorDialog) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.b3lo), Toast.LENGTH_SHORT).show();
            }
            loginButton.setBackgroundResource(R.drawable.btn_input_bg2);
            return false;
        } else {
            loginButton.setBackgroundResource(R.drawable.et_red_btn);
            return true;
        }
    }

    @Override
    public void initAfterCreate() {
        // Binds the views, restores the saved phone number and country code, and wires focus, text
        // and click listeners. The superclass setup runs last.
        WebView webView = (WebView) findViewInContent(R.id.web_view_5);
        privacyPolicyView = (TextView) findViewInContent(R.id.policy_status);
        phoneDivider = findViewInContent(R.id.phone_divider);
        passwordDivider = findViewInContent(R.id.password_divider);
        errorIconDrawable = getResources().getDrawable(R.drawable.ic_input_clear2);
        clearIconDrawable = getResources().getDrawable(R.drawable.ic_input_clear2);
        errorIconDrawable.setBounds(0, 0, errorIconDrawable.getIntrinsicWidth(), errorIconDrawable.getIntrinsicHeight());
        clearIconDrawable.setBounds(0, 0, clearIconDrawable.getIntrinsicWidth(), clearIconDrawable.getIntrinsicHeight());
        phoneInput = (ClearEditText) findViewInContent(R.id.phone_edit);
        codeInput = (EditText) findViewInContent(R.id.vercode_edit);
        sendCodeButton = (TextView) findViewInContent(R.id.send_code_btn);
        loginButton = (TextView) findViewInContent(R.id.btn_login);
        // Prefills the number held in the phone field, if any, and puts the cursor at its end.
        if (phone != null && phone.length() > 0) {
            phoneInput.setText(phone);
            phoneInput.setSelection(phoneInput.getText().length());
            if (phoneInput.getText().length() > 0) {
                sendCodeButton.setEnabled(true);
            }
        }
        String lastPhone = SpUtils.getString(hostActivity, "userPhone");
        // The number saved after the last successful login replaces any prefilled text. The text
        // watcher is attached only afterwards, so this text does not pass through it.
        phoneInput.setText(lastPhone);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneInput.setClearIconVisible(phoneInput.getText().toString().length() > 0);
                    // Focus colours the divider under the phone field; losing focus restores the
                    // other colour and hides the clear icon.
                    phoneDivider.setBackgroundColor(hostActivity.getResources().getColor(R.color.divider_focus));
                    return;
                }
                phoneInput.setClearIconVisible(false);
                phoneDivider.setBackgroundColor(hostActivity.getResources().getColor(R.color.text_countdown));
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty number enables the send button unless a resend countdown is running.
                // onSendCodeClicked still rejects an empty number on its own.
                if (s.length() > 0) {
                    phoneInput.setClearIconVisible(true);
                    sendCodeButton.setEnabled(countdownSeconds == 60);
                } else {
                    phoneInput.setClearIconVisible(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordDivider.setBackgroundColor(hostActivity.getResources().getColor(R.color.divider_focus));
                } else {
                    passwordDivider.setBackgroundColor(hostActivity.getResources().getColor(R.color.text_countdown));
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Re-validates after every edit of the code so the login button background tracks
                // whether the inputs are complete.
                validateInput(false);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Login runs only if both inputs are valid and the agreement flag is set. Agreeing
                // also stores the user_deal_dialog preference before the request.
                if (PhoneLoginFragment.this.validateInput(true)) {
                    if (!agreeChecked) {
                        cancelPendingTasks();
                        ToastHelper.showShortToast(hostActivity, "请先阅读并同意服务协议与隐私政策");
                        return;
                    }
                    SpUtils.putBoolean2(hostActivity, "user_deal_dialog", true);
                    login();
                }
            }
        });

        sendCodeButton.setOnClickListener(this::onSendCodeClicked);
        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();

        switchEnvView = (TextView) findViewInContent(R.id.switch_env_view);
        switchEnvView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hands the typed number to the password login page through the saved args, then
                // posts the event that switches to that page.
                String phoneText = null;
                if (phoneInput != null) {
                    phoneText = phoneInput.getText().toString();
                }
                if (phoneText != null && phoneText.length() > 0) {
                    Bundle args = new Bundle();
                    args.putString(PasswordLoginFrag.KEY_PHONE_NUM, phoneText);
                    setSavedArgs(args);
                }
                EventBus.getDefault().post(new StockHolder(EventKeys.switchPasswordLoginEvent));
            }
        });
        // Sets the login button text for the current environment; onReceiveEvent calls it again
        // when the server changes.
        refreshEnvironmentTitle();

        countryCodeView = (TextView) findViewInContent(R.id.account_support_country_id);
        userAgreementView = (TextView) findViewInContent(R.id.online_support_contract_id);
        slidingVerifyView = (SlidingView) findViewInContent(R.id.SlidingView);
        phoneEdit = (EditText) findViewInContent(R.id.phone_edit);
        // Country codes are shown with three trailing spaces; every reader strips the "+" and the
        // spaces before use.
        String countryCode = SpUtils.getString(hostActivity, "countryCode");
        if (!TextUtils.isEmpty(countryCode)) {
            countryCodeView.setText(countryCode + "   ");
        }

        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        slidingVerifyView.setOnVerifyListener(this);
        super.initAfterCreate();
    }

    private void onSendCodeClicked(View v) {
        // Checks the phone field first, then the agreement flag; only when both pass is the
        // image-code dialog shown.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastHelper.showShortToast(hostActivity, "请填写手机号");
            return;
        }
        if (!agreeChecked) {
            cancelPendingTasks();
            ToastHelper.showShortToast(hostActivity, "请先阅读并同意服务协议与隐私政策");
            return;
        }
        showIdentifyCodeDialog();
    }

    /**
     * Builds a new dialog on each call. It hands the phone text to onRequestSuccess and the
     * country code without its "+" to onRequestError, then routes the submitted image code and
     * session uuid to onIdentifyCodeVerified.
     */
    public final void showIdentifyCodeDialog() {
        mIdentifyCodeDialog = new IdentifyCodeDialog(hostActivity);
        mIdentifyCodeDialog.onRequestSuccess(phoneEdit.getText().toString());
        String countryCode = countryCodeView.getText().toString();
        // Example: "+86   " loses the "+" and then the spaces, giving "86".
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1, countryCode.length()).trim();
        }
        mIdentifyCodeDialog.onRequestError(countryCode);
        mIdentifyCodeDialog.setOnCodeSubmitListener((identifyCode, uuid) -> onIdentifyCodeVerified(identifyCode, uuid));
        mIdentifyCodeDialog.show();
    }

    private void onIdentifyCodeVerified(String identifyCode, String uuid) {
        // 获取验证码
        cancelPendingTasks();
        // The countdown is posted here and again inside sendVerificationCode; the removal in
        // startCountdownRunnable keeps this to one running countdown.
        sendVerificationCode(identifyCode, uuid);
        mIdentifyCodeDialog.dismiss();
        handler.post(startCountdownRunnable);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is consumed and sends the user to the main tab; other keys are left for the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * Sends the phone login request. Both Volley listeners clear isRequestPending and dismiss the
     * loading dialog. The loading message is shown before the pending check, so a repeat tap while
     * a request is in flight returns without sending again.
     */
    public void login() {
        cancelPendingTasks();
        showLoadingMessage(hostActivity, hostResources.getString(R.string.c3r));
        if (isRequestPending) {
            return;
        }
        isRequestPending = true;
        phoneEdit = (EditText) findViewInContent(R.id.phone_edit);
        codeEdit = (EditText) findViewInContent(R.id.vercode_edit);
        phone = phoneEdit.getText().toString();
        verifyCode = codeEdit.getText().toString();

        // 区号
        String countryCode = countryCodeView.getText().toString().trim();
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1, countryCode.length());
        }
        AppUtils2.deviceId = getDeviceId();

        JsonObject entryJson = new JsonObject();
        entryJson.addProperty("areaCode", countryCode);
        entryJson.addProperty("mobileOrEmail", phone);
        entryJson.addProperty("pwdOrUrl", verifyCode);
        // Combines brand, model, Android release and device id, for example "Brand Model:Android
        // 10:id".
        entryJson.addProperty("osVersion", Build.BRAND + " " + Build.MODEL + ":" + "Android " + Build.VERSION.RELEASE + ":" + AppUtils2.deviceId);
        entryJson.addProperty("clientType", "1");
        entryJson.addProperty("deviceType", Integer.valueOf(2));
        // The JPush registration id is sent so the server can target this device with pushes.
        entryJson.addProperty("deviceToken", JPushInterface.getRegistrationID(hostActivity));
        entryJson.addProperty("appVersion", "V" + AppUtils2.appVersion);
        entryJson.addProperty("localtime", DateUtils.dateFormat.format(new Date()));
        entryJson.addProperty("token", AppUtils2.token);
        entryJson.addProperty("x", AppUtils.uuid);
        Map<String, String> headerMap = new HashMap();
        // The request parameters travel as one JSON string in the header map under PARAM_KEY, next
        // to the action code for this page.
        headerMap.put(AppUtils2.PARAM_KEY, gson.toJson(entryJson));
        headerMap.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.LOGIN_LOGIN_FRAG.requestActionCode);
        Map<String, Object> bodyMap = new HashMap();
        // The body carries the number alone; handleLoginResponse3 reads it back from the response
        // as the account.
        bodyMap.put("mobileOrEmail", phone);
        requestData("/user/login.do",
                headerMap,
                bodyMap,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        isRequestPending = false;
                        handleLoginResponse3(response);
                        dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        isRequestPending = false;
                        onDefaultError(error);
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onDestroyPage() {
        // Cancels both runnables so no countdown tick touches the send button after the page is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(startCountdownRunnable);
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroyPage();
    }

    /**
     * Requests an SMS code for the number in the phone field, using the image code and session
     * uuid from the dialog. It records the number in AppUtils2.lastLoginPhone and starts the
     * countdown before the request goes out. Success goes to handleCodeResponse; failure goes to
     * onDefaultError, which stops the countdown.
     */
    public void sendVerificationCode(String identifyCode, String uuid) {
        cancelPendingTasks();
        phone = ((EditText) findViewInContent(R.id.phone_edit)).getText().toString();
        AppUtils2.lastLoginPhone = phone;
        handler.post(startCountdownRunnable);
        String countryCode = countryCodeView.getText().toString();
        if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1, countryCode.length()).trim();
        }
        JsonObject entryJson = new JsonObject();
        entryJson.addProperty("sessionId", uuid);
        entryJson.addProperty("valifyCode", identifyCode);
        entryJson.addProperty("areaCode", countryCode);
        entryJson.addProperty("mobileOrEmail", phone);
        entryJson.addProperty("loginType", "1");
        Map<String, String> p2 = new HashMap();
        p2.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_VERCODE_LOGIN_FRAG.requestActionCode);
        p2.put(AppUtils2.PARAM_KEY, gson.toJson(entryJson));
        requestData("/user/getVerCode.do",
                p2,
                null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleCodeResponse(response);
                        dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDefaultError(error);
                    }
                });
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Logs the display of page H70 and then marks it as left; onEnterPage marks the same page
        // as entered.
        sendPageDisplayLog("H70");
        AppUtils2.markPageLeft("H70");
    }

    @Override
    public void onEnterPage() {
        AppUtils2.markPageEntered("H70");
        // The login page hides the host activity's bottom bar and title bar while it is shown.
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        super.onEnterPage();
    }

    @Override
    public boolean isLogPageEnabled() {
        return false;
    }

    /**
     * Handles the login reply. The countdown is stopped and four caches are cleared before the
     * result is read. A body with no error-code key goes to showErrorDialog. Codes 1034, 1037 and
     * 1039 open an upgrade dialog or an email confirmation dialog in mode 1 or 2, and any other
     * code goes to showErrorDialog. Any exception, such as a body that is not JSON, only shows a
     * toast and logs.
     */
    public void handleLoginResponse3(ConfirmRequest response) {
        try {
            String account = response.getParam("mobileOrEmail").toString();
            String responseContent = response.getResponseBody();
            JsonObject entryJson = gson.fromJson(response.getResponseBody(), JsonObject.class);
            resetSendCodeButton();
            AppUtils2.clearUserCache(hostActivity, AppUtils2.USER_CACHE);
            AppUtils2.clearAccountCache(hostActivity, AppUtils2.ACCOUNT_CACHE);
            AppUtils2.clearSessionCache(hostActivity, AppUtils2.SESSION_CACHE);
            AppUtils2.clearConfigCache(hostActivity, AppUtils2.CONFIG_CACHE);
            if (entryJson == null || !entryJson.has(AppUtils2.ERROR_CODE_KEY) || entryJson.get(AppUtils2.ERROR_CODE_KEY) == null) {
                showErrorDialog(entryJson, response.getUrl(), responseContent);
            } else {
                int errorCode = entryJson.get(AppUtils2.ERROR_CODE_KEY).getAsInt();
                String errorMsg = "";
                if (entryJson.has(AppUtils2.ERROR_MSG_KEY) && !entryJson.get(AppUtils2.ERROR_MSG_KEY).isJsonNull()) {
                    errorMsg = entryJson.get(AppUtils2.ERROR_MSG_KEY).getAsString();
                }
                // 1011 is the only code treated as a successful login. The number and the
                // displayed country code, with trailing spaces removed, are saved for the next visit.
                // The countdown is then stopped and the page change away from H70 is logged.
                if (errorCode == 1011) {
                    SpUtils.putString2(hostActivity, "userPhone", account);
                    SpUtils.putString2(hostActivity, "countryCode", countryCodeView.getText().toString().trim());
                    LoginFlow.finishLoginWithPasswordCheck(hostActivity, entryJson, response.getUrl(), 2);
                    handler.removeCallbacks(startCountdownRunnable);
                    handler.removeCallbacks(countdownRunnable);
                    PageActionLogInfo pal = new PageActionLogInfo();
                    pal.prevPageNo = "H70";
                    pal.curPageNo = AppUtils2.LOGIN_PAGE_NO;
                    pal.actionCode = 1;
                    sendPageActionLog(pal);
                } else if (errorCode == 1034) {
                    trackDialog(UpdateManager.getInstance().showUpgradeDialog(entryJson));
                } else if (errorCode == 1037) {
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, errorMsg, account, 1));
                } else if (errorCode == 1039) {
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, errorMsg, account, 2));
                } else {
                    showErrorDialog(entryJson, response.getUrl(), responseContent);
                }
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.phone_login_log_error) + errorMsg, e, true);
        }
    }

    /**
     * Handles the code request reply. The server message defaults to empty and is replaced with a
     * generic network error only on failure. A failure shows a dialog, stops the countdown so the
     * user can retry, and logs the URL and body. A success moves focus to the code field and
     * toasts the server message.
     */
    public void handleCodeResponse(ConfirmRequest response) {
        try {
            // A null result makes the has call below throw, which the catch turns into a toast and
            // a countdown reset.
            JsonObject entryJson = gson.fromJson(response.getResponseBody(), JsonObject.class);

            String errorMsg = null;
            if (entryJson.has(AppUtils2.ERROR_MSG_KEY) && !entryJson.get(AppUtils2.ERROR_MSG_KEY).isJsonNull()) {
                errorMsg = entryJson.get(AppUtils2.ERROR_MSG_KEY).getAsString();
            } else {
                errorMsg = "";
            }

            if (!AppUtils2.isSuccess(entryJson)) {
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "网络错误，请稍后重试！";
                }
                CustomDialog.Builder dlg = new CustomDialog.Builder(hostActivity);
                dlg.setTitle(R.string.tip);
                dlg.setMessage(errorMsg);
                dlg.setPositiveButton(R.string.confirm, null);
                dlg.showDialog();
                resetSendCodeButton();
                AppLog.logInfo(errorMsg + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseBody(), false);
            } else {
                codeInput.requestFocus();
                ToastHelper.showShortToast(hostActivity, errorMsg);
            }
        } catch (Exception e) {
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            resetSendCodeButton();
            String errorMsg = e.getMessage();
            AppLog.logError(hostResources.getString(R.string.frvbfegvfindyu) + errorMsg, e, true);
        }
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void onPageHidden() {
    }

    /**
     * Shared Volley error path for both requests: it dismisses loading, shows a tracked tip
     * dialog, stops the countdown, and logs the network error.
     */
    @Override
    public void onDefaultError(VolleyError errorInfo) {
        dismissLoadingDialog();
        trackDialog(AppUtils2.buildMessageDialog(hostActivity, hostResources.getString(R.string.tip)));
        resetSendCodeButton();
        AppLog.logNetworkError(errorInfo, AppUtils2.getNetworkErrorMessage(hostActivity), true);
    }

    @Override
    public void resetRequestFlags() {
        // Also clears this page's own in-flight login flag after the superclass reset.
        super.resetRequestFlags();
        isRequestPending = false;
    }

    /**
     * Sets the agreement flag that both the login and send-code paths check before doing anything.
     */
    public void setAgreedToPolicy(boolean checked) {
        agreeChecked = checked;
    }

    /**
     * Maps AppUtils2.environment to the login button text: 1 test, 2 UAT and 5 demo show their
     * names. 3 shows plain login text, and 4 shows the label with an empty name. Any other value
     * leaves the text as it was.
     */
    public final void refreshEnvironmentTitle() {
        String envName = "";
        if (AppUtils2.environment == 1) {
            envName = "测试";
            loginButton.setText("登录(当前环境：" + envName + ")");
        }
        if (AppUtils2.environment == 2) {
            envName = "UAT";
            loginButton.setText("登录(当前环境：" + envName + ")");
        }
        if (AppUtils2.environment == 3) {
            loginButton.setText("登录");
            envName = "正式";
        }
        if (AppUtils2.environment == 4) {
            loginButton.setText("登录(当前环境：" + envName + ")");
        }
        if (AppUtils2.environment == 5) {
            envName = "demo";
            loginButton.setText("登录(当前环境：" + envName + ")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 matches the country picker started in onClick. The chosen CountryEntry
        // arrives in the "zone" extra and is shown with the same three-space padding that the
        // readers strip.
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            CountryEntry country = (CountryEntry) data.getSerializableExtra("zone");
            countryCodeView.setText(country.getCode() + "   ");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == countryCodeView) {
            Intent intent = new Intent();
            intent.setClass(hostActivity, SelectCountryActivity.class); // 国家选择界面
            startActivityForResult(intent, 66);
        }

        if (v == userAgreementView) {
            Intent userAgreement = new Intent(hostActivity, WebViewActivity.class);
            // The web address is made from defaultBaseUrl by replacing the path segment
            // "InvestmentAssistant" with "iaweb"; the privacy page below uses the same rule.
            userAgreement.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html");
            startActivity(userAgreement);
        }

        if (v == privacyPolicyView) {
            Intent userAgreement = new Intent(hostActivity, WebViewActivity.class);
            userAgreement.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html");
            startActivity(userAgreement);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this no StockHolder events reach onReceiveEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Delivered on the main thread, so it may update the login button directly; only the
     * server-change event is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder event) {
        if (EventKeys.refreshServerIpEvent.equals(event.getCode())) {
            refreshEnvironmentTitle();
        }
    }
}
