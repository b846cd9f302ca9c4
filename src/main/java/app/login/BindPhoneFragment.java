/*
 * Binds a phone number to the signed-in user in two steps: request a verification code, then
 * submit the number and code to the login endpoint. Pressing the send-code button opens a
 * verification dialog. Its callback sends the code request and starts a 60-second resend
 * countdown, driven by two runnables on one Handler. resetCountdown stops the countdown and runs
 * on network errors, on rejected code requests and on each bind response that parses. The bind
 * button validates the input, shows a progress dialog and posts the bind request. Its response
 * clears the stored login prefs and, on the success code, hands off to LoginFlow and returns to
 * the main tab.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.IdentifyCodeDialog;
import com.welsaro.country.mycountryselect.activity.SelectCountryActivity;

import java.util.Date;
import java.util.HashMap;

import app.country.picker.lib.model.CountryEntry;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppUtils;
import app.parser.DateUtils;
import app.parser.LoginFlow;
import app.picker.ResearchBaseFragment;
import app.ui.KeyboardUtil;
import app.ui.ToastHelper;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener only for the country-code view; every other view gets its own
 * anonymous listener in initAfterCreate.
 */
public class BindPhoneFragment extends ResearchBaseFragment implements View.OnClickListener {
    private TextView mBindLoginButton;
    private EditText codeEditText;
    private EditText codeInput;
    private View codeUnderline;
    private TextView countryCodeView;
    private IdentifyCodeDialog identifyCodeDialog;
    private ClearEditText mobileClearInput;
    private EditText mobileInput;
    /**
     * Last mobile number read from the input; written by validateInput, submitBind and
     * sendVerifyCode, and used by initAfterCreate to refill the field when the content views are
     * built again.
     */
    private String mobileNo;
    private View mobileUnderline;
    private ProgressDialog progressDialog = null;
    private TextView sendCodeButton;
    public VTitleBar titleBar;
    private String verifyCode;

    private Gson localGson = new Gson();
    /**
     * Seconds left in the resend countdown; 60 means no countdown is running, which the mobile
     * field's watcher checks before enabling the send button.
     */
    private int time = 60;
    /**
     * Stays 0 unless restorePendingLogs finds a fromType key; 0 selects the main-tab paths for
     * back navigation and turns page logging on, while any other value sends back navigation to
     * LoginFlow.enterAppAfterLogin.
     */
    int fromType = 0;
    /**
     * Created on the thread that constructs the fragment, so both countdown runnables and their
     * removals go through that thread's Looper.
     */
    private Handler handler = new Handler();

    // Starts the resend countdown
    private Runnable runnableChange = new Runnable() {
        @Override
        public void run() {
            // Kept separate from countdownRunnable so that resetCountdown can cancel a start that
            // has been posted but has not run yet.
            BindPhoneFragment.this.handler.post(BindPhoneFragment.this.countdownRunnable);
        }
    };

    // Counts the resend button down once per second
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            BindPhoneFragment.this.sendCodeButton.setEnabled(false);
            // Pads to two digits: time 9 becomes "09", while time 60 stays "60".
            String format = BindPhoneFragment.this.time < 10 ? "0" + BindPhoneFragment.this.time : BindPhoneFragment.this.time + "";
            BindPhoneFragment.this.sendCodeButton.setText(format + "秒后重新获取验证码");
            BindPhoneFragment.this.sendCodeButton.setTextColor(BindPhoneFragment.this.getResources().getColor(R.color.common_text2_color));
            // The first tick shows 60 and leaves time at 59; the tick that shows 01 drops time to
            // 0, so 60 labels are shown, one per second.
            BindPhoneFragment.this.time--;
            // The next tick is queued before the end check, so when time reaches 0 resetCountdown
            // has to remove this pending post as well as restore the button.
            BindPhoneFragment.this.handler.postDelayed(BindPhoneFragment.this.countdownRunnable, 1000L);
            if (BindPhoneFragment.this.time <= 0) {
                BindPhoneFragment.this.resetCountdown();
            }
        }
    };

    @Override
    public boolean isLogPageEnabled() {
        // Page logging is on only for the main-tab entry, fromType 0.
        return this.fromType == 0;
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_bind_phone);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Puts back the bg2 title-bar color, undoing the toolbar color that setupTitleBar set on
        // entry.
        this.titleBar.setVTitleBarBackground(getResources().getColor(R.color.bg2));
    }

    @Override
    public void onEnterPageHook() {
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        this.mobileUnderline = findViewInContent(R.id.mobile_underline);
        this.codeUnderline = findViewInContent(R.id.code_underline);
        this.mobileClearInput = (ClearEditText) findViewInContent(R.id.mobile_input_text);
        this.codeEditText = (EditText) findViewInContent(R.id.code_input_text);
        this.sendCodeButton = (TextView) findViewInContent(R.id.identify_code);
        this.mBindLoginButton = (TextView) findViewInContent(R.id.btn_bing_login);
        // mobileNo is set only after earlier input was read, so the field is refilled only when
        // the fragment already held a number.
        String mobile = this.mobileNo;
        if (mobile != null && mobile.length() > 0) {
            this.mobileClearInput.setText(this.mobileNo);
            ClearEditText clearEditText = this.mobileClearInput;
            // Puts the cursor after the refilled number.
            clearEditText.setSelection(clearEditText.getText().length());
            if (this.mobileClearInput.getText().length() > 0) {
                this.sendCodeButton.setEnabled(true);
            }
        }
        // The underline turns C1 while the field has focus and goes back to the secondary text
        // color when focus leaves; the code field below does the same.
        this.mobileClearInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    BindPhoneFragment.this.mobileUnderline.setBackgroundColor(ContextCompat.getColor(BindPhoneFragment.this.hostActivity, R.color.C1));
                } else {
                    BindPhoneFragment.this.mobileUnderline.setBackgroundColor(ContextCompat.getColor(BindPhoneFragment.this.hostActivity, R.color.common_text2_color));
                }
            }
        });
        this.mobileClearInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The send-code button is enabled when the mobile field holds at least one
                // character and no resend countdown is running.
                if (charSequence.length() > 0 && BindPhoneFragment.this.time == 60) {
                    BindPhoneFragment.this.sendCodeButton.setEnabled(true);
                } else {
                    BindPhoneFragment.this.sendCodeButton.setEnabled(false);
                }
            }
        });
        this.codeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    BindPhoneFragment.this.codeUnderline.setBackgroundColor(ContextCompat.getColor(BindPhoneFragment.this.hostActivity, R.color.C1));
                } else {
                    BindPhoneFragment.this.codeUnderline.setBackgroundColor(ContextCompat.getColor(BindPhoneFragment.this.hostActivity, R.color.common_text2_color));
                }
            }
        });
        this.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
        // Runs with showToast false, so each edit only restyles the bind button and shows no
        // toast.
        BindPhoneFragment.this.validateInput(false);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.mBindLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // A toast explains the first failing check; submitBind runs only when every check passes,
        // and its response listeners dismiss the progress dialog.
        if (BindPhoneFragment.this.validateInput(true)) {
            BindPhoneFragment.this.showProgressWithMessage("正在绑定...");
            BindPhoneFragment.this.submitBind();
        }
            }
        });
        this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        // The code request is not sent here; onIdentifyVerified sends it once the dialog submits.
        BindPhoneFragment.this.showIdentifyDialog();
            }
        });
        // Focus goes to the mobile field so typing can start there.
        this.mobileClearInput.setFocusable(true);
        this.mobileClearInput.setFocusableInTouchMode(true);
        this.mobileClearInput.requestFocus();
        this.countryCodeView = (TextView) findViewInContent(R.id.txt_country_fullname);
        // mobileInput and codeInput look up the same ids as mobileClearInput and codeEditText, so
        // each pair refers to one widget.
        this.mobileInput = (EditText) findViewInContent(R.id.mobile_input_text);
        this.codeInput = (EditText) findViewInContent(R.id.code_input_text);
        this.countryCodeView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key on both branches.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (this.fromType == 0) {
            resetMainTab();
            return true;
        }
        // For any non-zero fromType, back leaves this page through LoginFlow with argument 2, the
        // same as the title-bar back button.
        LoginFlow.enterAppAfterLogin(this.hostActivity, 2);
        return true;
    }

    /**
     * Called with the dialog's ticket and randStr; the countdown starts as soon as the request is
     * sent, not when the server answers, and the error paths reset it.
     */
    private void onIdentifyVerified(String ticket, String randStr) {
        clearFocusAndHide(this.mobileInput);
        sendVerifyCode(ticket, randStr);
        this.identifyCodeDialog.dismiss();
        this.handler.post(this.runnableChange);
    }

    private void showIdentifyDialog() {
        this.identifyCodeDialog = new IdentifyCodeDialog(this.hostActivity);
        // The dialog receives the typed mobile number and then the country code with a leading
        // plus removed and trimmed, so "+86" gives "86".
        this.identifyCodeDialog.onRequestSuccess(this.mobileInput.getText().toString());
        String spaceStr = this.countryCodeView.getText().toString();
        if (spaceStr.startsWith("+")) {
            spaceStr = spaceStr.substring(1, spaceStr.length()).trim();
        }
        this.identifyCodeDialog.onRequestError(spaceStr);
        this.identifyCodeDialog.setOnCodeSubmitListener((ticket, randStr) -> onIdentifyVerified(ticket, randStr));
        this.identifyCodeDialog.show();
    }

    /**
     * Reads both fields into mobileNo and verifyCode as a side effect, then checks in order that
     * the mobile is non-empty, the code is non-empty and the code is exactly six characters. For
     * example, code "12345" passes the first two checks and fails the third. Each failure sets the
     * inactive button background and returns false; only success sets the active one.
     */
    private boolean validateInput(boolean showToast) {
        this.mobileInput = (EditText) findViewInContent(R.id.mobile_input_text);
        this.codeInput = (EditText) findViewInContent(R.id.code_input_text);
        this.mobileNo = this.mobileInput.getText().toString();
        this.verifyCode = this.codeInput.getText().toString();
        String mobile = this.mobileNo;
        if (mobile == null || mobile.length() == 0) {
            if (showToast) {
                Toast.makeText(this.hostActivity, getResources().getString(R.string.mobile_place_holder), Toast.LENGTH_SHORT).show();
            }
            this.mBindLoginButton.setBackgroundResource(R.drawable.btn_bg1_bg0_normal);
            return false;
        }
        String code = this.verifyCode;
        if (code == null || code.length() == 0) {
            if (showToast) {
                ToastHelper.showShortToast(this.hostActivity, "验证码不能为空");
            }
            this.mBindLoginButton.setBackgroundResource(R.drawable.btn_bg1_bg0_normal);
            return false;
        }
        if (this.verifyCode.length() != 6) {
            if (showToast) {
                ToastHelper.showShortToast(this.hostActivity, "请输入六位数验证码");
            }
            this.mBindLoginButton.setBackgroundResource(R.drawable.btn_bg1_bg0_normal);
            return false;
        }
        this.mBindLoginButton.setBackgroundResource(R.drawable.btn_bg1_normal);
        return true;
    }

    private void setupTitleBar() {
        if (WYResearchActivity.instance != null) {
            this.titleBar = WYResearchActivity.instance.getTitleBar();
            VTitleBar vTitleBar = this.titleBar;
            if (vTitleBar != null) {
                // Clears what the previous page put in the title bar before adding this page's
                // back button.
                vTitleBar.clearTopViews();
                this.titleBar.clearTitle();
                this.titleBar.clearBottomViews();
                this.titleBar.addTopTextView(null, R.drawable.back_btn_nor, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                // Same branching as the back key in onKeyEvent.
                if (BindPhoneFragment.this.fromType == 0) {
                    BindPhoneFragment.this.resetMainTab();
                } else {
                    LoginFlow.enterAppAfterLogin(BindPhoneFragment.this.hostActivity, 2);
                }
                    }
                });
                this.titleBar.setVTitleBarBackground(ContextCompat.getColor(this.hostActivity, R.color.toolbar_bg_color));
                this.titleBar.setTitle("");
            }
        }
    }

    /**
     * Cancels both runnables, re-enables the send button with its default label and red text, and
     * sets time back to 60 so the mobile field's watcher can enable the button again.
     */
    private void resetCountdown() {
        this.handler.removeCallbacks(this.runnableChange);
        this.handler.removeCallbacks(this.countdownRunnable);
        this.sendCodeButton.setEnabled(true);
        this.sendCodeButton.setText(R.string.obtain);
        this.sendCodeButton.setTextColor(getResources().getColor(R.color.common_red));
        this.time = 60;
    }

    @Override
    public void onDefaultError(VolleyError error) {
        // Resetting lets the user request a new code straight after a failed request instead of
        // waiting out the countdown.
        resetCountdown();
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(this.hostActivity), true);
    }

    @Override
    public void showProgressWithMessage(String message) {
        // One dialog is created lazily and reused; style 0 is the spinner style, and back or an
        // outside touch can cancel it.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.hostActivity);
            this.progressDialog.setProgressStyle(0);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(true);
            this.progressDialog.setCanceledOnTouchOutside(true);
        }
        // A null message keeps the text from the previous call.
        if (message != null) {
            this.progressDialog.setMessage(message);
        }
        this.progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 66 matches the request code used in onClick.
        if (resultCode == Activity.RESULT_OK && 66 == requestCode) {
            // The selected country arrives as a serialized CountryEntry under the "zone" extra;
            // its code replaces the text that both requests later read as the area code.
            CountryEntry countryEntry = (CountryEntry) intent.getSerializableExtra("zone");
            this.countryCodeView.setText(countryEntry.getCode());
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.countryCodeView) {
            Intent intent = new Intent();
            intent.setClass(this.hostActivity, SelectCountryActivity.class);
            startActivityForResult(intent, 66);
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        super.restorePendingLogs(bundle);
        if (bundle != null && bundle.containsKey("fromType")) {
            this.fromType = bundle.getInt("fromType");
        }
    }

    /**
     * Builds the bind request from the current inputs and posts it to /user/login.do; the caller
     * shows the progress dialog first, and both response paths dismiss it after handling.
     */
    public void submitBind() {
        KeyboardUtil.hideKeyboard(this.hostActivity);
        this.mobileNo = this.mobileInput.getText().toString();
        this.verifyCode = this.codeInput.getText().toString();
        AppUtils2.appVersion = AppUtils.getAppVersionName(this.hostActivity);
        String areaCode = this.countryCodeView.getText().toString();
        // Only the leading plus is removed, with no trim, so "+86" is sent as "86".
        if (areaCode.startsWith("+")) {
            areaCode = areaCode.substring(1, areaCode.length());
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("areaCode", areaCode);
        jsonObject.addProperty("mobileOrEmail", this.mobileNo);
        jsonObject.addProperty("pwdOrUrl", this.verifyCode);
        // Joins brand and model with a space, then adds "Android" plus the release and the app
        // version, each after a colon.
        jsonObject.addProperty("osVersion", Build.BRAND + " " + Build.MODEL + ":Android " + Build.VERSION.RELEASE + ":" + AppUtils2.appVersion);
        jsonObject.addProperty("clientType", "1");
        jsonObject.addProperty("deviceType", 2);
        jsonObject.addProperty("appVersion", "V" + AppUtils2.appVersion);
        jsonObject.addProperty("localtime", DateUtils.dateFormat.format(new Date()));
        // bindId is the current user's id from AppUtils2.userInfo, sent as a Long.
        jsonObject.addProperty("bindId", Long.valueOf(AppUtils2.userInfo.getUserID()));
        jsonObject.addProperty("x", AppUtils.uuid);
        HashMap params = new HashMap();
        // The JSON body travels as one serialized string under paramsKey, next to the action code.
        params.put(AppUtils2.paramsKey, this.localGson.toJson(jsonObject));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.LOGIN_LOGIN_FRAG.requestActionCode);
        HashMap extra = new HashMap();
        // The extra map carries only the mobile number alongside the request.
        extra.put("mobileOrEmail", this.mobileNo);
        requestData("/user/login.do", params, extra, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
        BindPhoneFragment.this.handleBindResponse(confirmRequest);
        BindPhoneFragment.this.dismissProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
        BindPhoneFragment.this.onDefaultError(requestError);
        BindPhoneFragment.this.dismissProgress();
            }
        });
    }

    /**
     * Posts the code request to /user/getVerCode.do, with the dialog's randStr sent as sessionId
     * and its ticket as valifyCode; the mobile field is read directly and also stored in
     * AppUtils2.lastMobile.
     */
    public void sendVerifyCode(String ticket, String randStr) {
        KeyboardUtil.hideKeyboard(this.hostActivity);
        this.mobileNo = ((EditText) findViewInContent(R.id.mobile_input_text)).getText().toString();
        AppUtils2.lastMobile = this.mobileNo;
        String areaCode = this.countryCodeView.getText().toString();
        if (areaCode.startsWith("+")) {
            areaCode = areaCode.substring(1, areaCode.length());
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionId", randStr);
        jsonObject.addProperty("valifyCode", ticket);
        jsonObject.addProperty("areaCode", areaCode);
        jsonObject.addProperty("mobileOrEmail", this.mobileNo);
        jsonObject.addProperty("loginType", "1");
        HashMap params = new HashMap();
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_VERCODE_LOGIN_FRAG.requestActionCode);
        params.put(AppUtils2.paramsKey, this.localGson.toJson(jsonObject));
        requestData("/user/getVerCode.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
        BindPhoneFragment.this.handleSendCodeResponse(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
        BindPhoneFragment.this.onDefaultError(requestError);
            }
        });
    }

    void handleSendCodeResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = this.localGson.fromJson(request.getResponseBody(), JsonObject.class);
            // On success, focus moves to the code field. Otherwise a dialog shows the server
            // message, or a default network-error text when the message is missing or JSON null;
            // then the countdown is reset and the response is logged.
            if (AppUtils2.isResponseOk(jsonObject)) {
                this.codeEditText.requestFocus();
            } else {
                String string = "网络错误，请稍后重试！";
                if (jsonObject.has(AppUtils2.messageKey) && !jsonObject.get(AppUtils2.messageKey).isJsonNull()) {
                    string = jsonObject.get(AppUtils2.messageKey).getAsString();
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
                builder.setTitle(R.string.app_name);
                builder.setMessage(string);
                builder.setPositiveButton(R.string.confirm, null);
                builder.showDialog();
                resetCountdown();
                AppLog.logInfo(string + "\n接口:" + request.getUrl() + ";Response:" + request.getResponseBody(), false);
            }
        } catch (Exception e) {
            // A response that fails to parse is logged together with the exception.
            String msg = e.getMessage();
            AppLog.logError(getResources().getString(R.string.data_parse_error) + msg, e, true);
        }
    }

    void handleBindResponse(ConfirmRequest request) {
        try {
            JsonObject jsonObject = this.localGson.fromJson(request.getResponseBody(), JsonObject.class);
            // Runs for every parsed response, success or not: the countdown stops, and the stored
            // user token, refresh token, phone and login state are removed before the result code
            // is read.
            resetCountdown();
            AppUtils2.removeUserPref(this.hostActivity, AppUtils2.userTokenKey);
            AppUtils2.removeRefreshPref(this.hostActivity, AppUtils2.refreshTokenKey);
            AppUtils2.removePhonePref(this.hostActivity, AppUtils2.phoneKey);
            AppUtils2.removeLoginPref(this.hostActivity, AppUtils2.loginStateKey);
            if (jsonObject != null && jsonObject.has(AppUtils2.responseCodeKey) && jsonObject.get(AppUtils2.responseCodeKey) != null) {
                int code = jsonObject.get(AppUtils2.responseCodeKey).getAsInt();
                String message = "";
                if (jsonObject.has(AppUtils2.messageKey) && !jsonObject.get(AppUtils2.messageKey).isJsonNull()) {
                    message = jsonObject.get(AppUtils2.messageKey).getAsString();
                }
                this.handler.removeCallbacks(this.runnableChange);
                this.handler.removeCallbacks(this.countdownRunnable);
                // 1011 is the success code here; any other code falls through to a toast of the
                // server message, which is empty when the message is missing.
                if (code == 1011) {
                    JsonObject asJsonObject = jsonObject.getAsJsonObject("object");
                    if (asJsonObject.has("accountType") && !asJsonObject.get("accountType").isJsonNull()) {
                        int accoutType = asJsonObject.get("accountType").getAsInt();
                        // accountType 3 completes login through finishLogin, and every other type
                        // goes through finishLoginWithPasswordCheck. With fromType 0 the
                        // bind-success event is posted in both cases: before the hand-off for
                        // other types and after it for type 3.
                        if (accoutType == 3) {
                            LoginFlow.finishLogin(this.hostActivity, jsonObject, request.getUrl(), 2);
                        } else {
                            if (this.fromType == 0) {
                                EventBus.getDefault().post(new StockHolder(EventKeys.bindPhoneSuccessEvent));
                            }
                            LoginFlow.finishLoginWithPasswordCheck(this.hostActivity, jsonObject, request.getUrl(), 2);
                        }
                        if (this.fromType == 0 && accoutType == 3) {
                            EventBus.getDefault().post(new StockHolder(EventKeys.bindPhoneSuccessEvent));
                        }
                    }
                    // The page-action log and the return to the main tab run on 1011 even when
                    // accountType is absent.
                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                    actionLogInfo.prevPageNo = "H70";
                    actionLogInfo.curPageNo = AppUtils2.loginPageCode;
                    actionLogInfo.actionCode = 1;
                    sendPageActionLog(actionLogInfo);
                    // resetMainTab runs 150 ms later on a new Handler, after the LoginFlow call
                    // above has been made.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BindPhoneFragment.this.resetMainTab();
                        }
                    }, 150L);
                    return;
                }
                Toast.makeText(this.hostActivity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, including a failed parse, shows a server-error toast and logs the
            // exception.
            Toast.makeText(this.hostActivity, "服务器异常", Toast.LENGTH_SHORT).show();
            AppLog.logError(getResources().getString(R.string.login_error) + e.getMessage(), e, true);
        }
    }
}
