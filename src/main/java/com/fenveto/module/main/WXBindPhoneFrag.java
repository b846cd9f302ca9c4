/*
 * Screen that ties a mobile number to a WeChat login. Asking for a code first calls
 * validateMobileRegistry, which leads either to a dialog about an existing WeChat binding or to an
 * image-code dialog; submitting that dialog calls getVerCode and starts a 60-second button
 * countdown on handler10. The bind button sets isWxLoginPending and starts WeChat auth. When the
 * page is entered again with AppUtils2.wxLoginResult 1, requestThirdLogin posts the auth code,
 * phone and code, and handleLoginResponse routes on the result code. State shared with the rest of
 * the app lives in AppUtils2 statics (weChat, wxAuthCode, wxLoginResult, token, bindType,
 * loginMobile).
 */
package com.fenveto.module.main;

import com.fenveto.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.widget.IdentifyCodeDialog;
import com.welsaro.country.mycountryselect.activity.SelectCountryActivity;

import java.util.HashMap;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.login.BindPhoneFragment;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.LoginFlow;
import app.parser.UpdateManager;
import app.picker.ResearchBaseFragment;
import app.ui.KeyboardUtil;
import org.greenrobot.eventbus.EventBus;
import app.country.picker.lib.model.CountryEntry;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WXBindPhoneFrag extends ResearchBaseFragment {

    @BindView(R.id.self_mobilecode)
    public ClearEditText self_mobilecode;
    @BindView(R.id.self_code)
    public EditText self_code;
    @BindView(R.id.bt_getCode)
    public TextView bt_getCode;
    @BindView(R.id.tv_bind_login)
    public TextView tv_bind_login;
    @BindView(R.id.tv_country_code)
    public TextView tv_country_code;

    /**
     * 手机号
     */
    public String mobile = "";
    /**
     * Seconds left in the resend countdown; countdownRunnable shows the value and then decrements
     * it, and resetGetCodeButton puts it back to 60 so the next countdown starts full.
     */
    public int countdownSeconds = 60;
    // 当前是否在微信获取code操作中
    public boolean isWxLoginPending;
    /**
     * Handler bound to the looper of the thread that builds the fragment; both countdown runnables
     * are posted to it and cancelled through it.
     */
    public Handler handler10 = new Handler();
    // 开始倒计时
    public Runnable postCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            handler10.post(countdownRunnable);
        }
    };
    // 倒计时，每秒刷新获取验证码按钮
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            bt_getCode.setEnabled(false);
            String showTime = (countdownSeconds < 10 ? ("0" + countdownSeconds) : (countdownSeconds + ""));
            bt_getCode.setText(showTime + "秒后重新获取");
            countdownSeconds--;

            // Scheduled before the check so that, on the last tick, resetGetCodeButton's
            // removeCallbacks cancels this just-posted tick and the loop ends.
            handler10.postDelayed(countdownRunnable, 1000);
            if (countdownSeconds <= 0) {
                resetGetCodeButton();
            }
        }
    };
    /**
     * Created afresh in each showIdentifyCodeDialog call; onIdentifyCodeSubmitted dismisses the
     * latest one.
     */
    public IdentifyCodeDialog identifyCodeDialog;

    @Override
    public void initViews() {
        super.initViews();
        // ButterKnife.bind builds WXBindPhoneFrag_ViewBinding, which finds each @BindView id in
        // contentView and wires the four click ids to onClick.
        inflateContent(R.layout.login_fragment_bind_mobile);
        ButterKnife.bind(this, contentView);
    }


    /**
     * One handler for the four ids wired in WXBindPhoneFrag_ViewBinding; the bind button does not
     * submit the form here but starts WeChat authorisation, whose result is handled in
     * onEnterPage.
     */
    @OnClick({R.id.tv_bind_login, R.id.bt_getCode, R.id.top_back_left_btn, R.id.tv_country_code_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_left_btn:
                resetMainTab();
                break;
            case R.id.tv_bind_login:
                // Marked before the auth request so that the next onEnterPage inspects
                // wxLoginResult.
                isWxLoginPending = true;
                // The shared MWeiChat client is created once, lazily, and reused through
                // AppUtils2.weChat.
                if (AppUtils2.weChat == null) {
                    AppUtils2.weChat = new MWeiChat(hostActivity, true);
                }
                if (AppUtils2.weChat.isWeChatInstalled()) {
                    SpUtils.putBoolean2(hostActivity, "user_deal_dialog", true);
                    // The progress indicator stays up until onEnterPage hides it or
                    // requestThirdLogin's response arrives.
                    showProgressWithMessage(hostResources.getString(R.string.loading_tint));
                    AppUtils2.weChat.sendAuthRequest("meix_wx_login");
                } else {
                    Toast.makeText(getActivity(), R.string.wx_install_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_getCode:
                //获取验证码
                checkMobileRegistered();
                break;
            case R.id.tv_country_code_layout:
                Intent intent = new Intent();
                intent.setClass(hostActivity, SelectCountryActivity.class);
                // Request code 66 is matched in onActivityResult to pick up the chosen country.
                startActivityForResult(intent, 66);
                break;
        }
    }



    /**
     * First step of getting a code: asks the server whether the number is registered, and
     * handleMobileRegistryResponse decides what follows; no code is sent here. The area code loses
     * a leading plus, so +86 becomes 86.
     */
    public final void checkMobileRegistered() {
        String country_code = tv_country_code.getText().toString();
        if (country_code.startsWith("+")) {
            country_code = country_code.substring(1, country_code.length());
        }
        JsonObject params = new JsonObject();
        params.addProperty("areaCode", country_code);
        params.addProperty("mobile", self_mobilecode.getText().toString());
        Map<String, String> body = new HashMap<>();
        // The JSON parameters travel as a single string under AppUtils2.infoKey, the same shape
        // each request in this class uses.
        body.put(AppUtils2.infoKey, gson.toJson(params));
        requestData("/login/validateMobileRegistry.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
                handleMobileRegistryResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDefaultError(error);
            }
        });
    }

    /**
     * Called by the image-code dialog's submit listener with the typed code and its sessionId;
     * clears focus from the mobile field, sends the verification-code request, which starts the
     * countdown, and closes the dialog.
     */
    private void onIdentifyCodeSubmitted(String valifyCode, String sessionId) {
        clearFocusAndHide(self_mobilecode);
        // sendLoginVerCode 已启动倒计时
        sendLoginVerCode(valifyCode, sessionId);
        identifyCodeDialog.dismiss();
    }

    // 显示图形验证码对话框
    public final void showIdentifyCodeDialog() {
        // A new dialog per call; the mobile number and the area code (plus removed and trimmed, so
        // +86 gives 86) are handed to it before it is shown.
        identifyCodeDialog = new IdentifyCodeDialog(hostActivity);
        identifyCodeDialog.onRequestSuccess(self_mobilecode.getText().toString());
        String country_code = tv_country_code.getText().toString();
        if (country_code.startsWith("+")) {
            country_code = country_code.substring(1, country_code.length()).trim();
        }
        identifyCodeDialog.onRequestError(country_code);
        // Submission routes back through onIdentifyCodeSubmitted, which reaches sendLoginVerCode.
        identifyCodeDialog.setOnCodeSubmitListener((code, sessionId) -> onIdentifyCodeSubmitted(code, sessionId));
        identifyCodeDialog.show();
    }


    /**
     * 发送验证码
     */
    public void sendLoginVerCode(String valifyCode, String sessionId) {
        KeyboardUtil.hideKeyboard(hostActivity);
        mobile = self_mobilecode.getText().toString();
        AppUtils2.loginMobile = mobile;
        handler10.post(postCountdownRunnable);
        String country_code = tv_country_code.getText().toString();
        if (country_code.startsWith("+")) {
            country_code = country_code.substring(1, country_code.length());
        }
        JsonObject params = new JsonObject();
        params.addProperty("sessionId", sessionId);
        params.addProperty("valifyCode", valifyCode);
        params.addProperty("areaCode", country_code);
        params.addProperty("mobileOrEmail", mobile);
        params.addProperty("loginType", "1");
        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_VERCODE_LOGIN_FRAG.requestActionCode);
        body.put(AppUtils2.infoKey, gson.toJson(params));
        requestData("/user/getVerCode.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                resetGetCodeButton();
                onDefaultError(error);
            }
        });
    }


    /**
     * Parses the validateMobileRegistry reply. On success, mobileRegistryFlag 2 shows a dialog
     * naming the WeChat nickname already bound to the number, and its confirm button leaves
     * through resetMainTab; any other flag opens the image-code dialog. A failure shows the server
     * message, or a default network-error text, and logs the URL and body. A missing object or
     * field throws and ends in the catch, which only logs.
     */
    public void handleMobileRegistryResponse(ConfirmRequest result) {
        try {
            String responseBody = result.getResponseBody();
            JsonObject jsonObject = gson.fromJson(responseBody, JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Focus moves to the code field before branching, whichever dialog follows.
                self_code.requestFocus();
                jsonObject = jsonObject.getAsJsonObject("object");
                jsonObject.get("mobile").getAsString();
                String bindNickname =jsonObject.get("bindNickname").getAsString();
                int mobileRegistryFlag =jsonObject.get("mobileRegistryFlag").getAsInt();
                if (mobileRegistryFlag==2){
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage("该手机号已绑定微信号" + bindNickname + "，如需绑定，请先登录至该账号解绑原微信号");
                    builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            resetMainTab();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.createDialog();
                    builder.showDialog();


                }else {
                    showIdentifyCodeDialog();
                }
            } else {
                String msg = "网络错误，请稍后重试！";
                if (jsonObject.has(AppUtils2.messageKey) && !jsonObject.get(AppUtils2.messageKey).isJsonNull()) {
                    msg = jsonObject.get(AppUtils2.messageKey).getAsString();
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle(R.string.tips);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.confirm, null);
                builder.showDialog();
                AppLog.logInfo(msg + "\n" + "接口:" + result.getUrl() + ";Response:"
                        + result.getResponseBody(), false);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            AppLog.logError(getResources().getString(R.string.exception_occurred) + msg, e, true);
        }
    }

    /**
     * Cancels both runnables, since either may be queued, then re-enables the button with its
     * default text and refills the count to 60. Runs at countdown end and on a failed code
     * request.
     */
    public final void resetGetCodeButton() {
        handler10.removeCallbacks(postCountdownRunnable);
        handler10.removeCallbacks(countdownRunnable);
        bt_getCode.setEnabled(true);
        bt_getCode.setText(R.string.get_code);
        countdownSeconds = 60;
    }

    /**
     * Exchanges the WeChat auth code for a login, sending the phone, the typed code and device
     * details in one infoKey JSON. osVersion joins the parts as brand model:Android
     * release:appVersion. Unlike the other requests, this one goes through
     * RequestHelper.requestSimple rather than requestData.
     */
    public final void requestThirdLogin() {

        String country_code = tv_country_code.getText().toString();
        if (country_code.startsWith("+")) {
            country_code = country_code.substring(1, country_code.length());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", AppUtils2.wxAuthCode);
        params.put("x", AppUtils.uuid);
        params.put("thirdType", 1);
        params.put("osVersion", Build.BRAND + " " + Build.MODEL + ":"
                + "Android " + Build.VERSION.RELEASE + ":" + AppUtils2.appVersion);
        params.put("clientType", "1");
        params.put("deviceType", 2);
        params.put("appVersion", "V" + AppUtils2.appVersion);
        params.put("areaCode", country_code);
        params.put("verCode", self_code.getText().toString());
        params.put("mobile", self_mobilecode.getText().toString());

        Map<String, String> body = new HashMap<>();
        body.put(AppUtils2.infoKey, gson.toJson(params));
        RequestHelper.requestSimple("/login/thirdLogin.do", body, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest result) {

                // The pending flag is cleared only here; after a network error it stays set, so
                // the next onEnterPage reads wxLoginResult again.
                isWxLoginPending = false;
                handleLoginResponse(result);
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                onDefaultError(error);
                hideProgress();
            }
        });
    }

    /**
     * Routes the thirdLogin reply on its code field. For 1011 it stores the token and bindType,
     * parses user info and posts loginSuccessEvent; then bindType 0 goes on to BindPhoneFragment
     * with fromType 1, and any other value finishes through LoginFlow. 1034 shows the upgrade
     * dialog, and 1037 and 1039 show the email-confirm dialog with modes 1 and 2. Any other code,
     * or a reply without a code, shows the error dialog. Exceptions are only printed.
     */
    public final void handleLoginResponse(ConfirmRequest result) {
        try {

            String responseBody = result.getResponseBody();
            JsonObject responseJson = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if ((responseJson == null) || (!responseJson.has(AppUtils2.codeKey)) || (responseJson.get(AppUtils2.codeKey) == null)) {
                showErrorDialog(responseJson, result.getUrl(), responseBody);
                return;
            }

            int resultCode = responseJson.get(AppUtils2.codeKey).getAsInt();
            String msg = "";
            if (responseJson.has(AppUtils2.messageKey) && !responseJson.get(AppUtils2.messageKey).isJsonNull()) {
                msg = responseJson.get(AppUtils2.messageKey).getAsString();
            }
            // userNo stays empty unless dataKey holds an object with a non-null userNo, which is
            // read as a long and turned to text; only the 1037 and 1039 dialogs use it.
            String userNo = "";
            if (responseJson.has(AppUtils2.dataKey) && !responseJson.get(AppUtils2.dataKey).isJsonNull()) {
                JsonObject dataObject = responseJson.get(AppUtils2.dataKey).getAsJsonObject();
                if ((dataObject != null) && dataObject.has("userNo") && (!dataObject.get("userNo").isJsonNull())) {
                    userNo = String.valueOf(dataObject.get("userNo").getAsLong());

                }
            }
            if (resultCode == 1011) {
                // token and object are read from the top level of the reply, unlike userNo, which
                // comes from dataKey.
                JsonObject loginData = responseJson.getAsJsonObject("object");
                AppUtils2.token = responseJson.get("token").getAsString();
                JsonEntityParser.getInstance().parseUserInfo2(responseJson, result.getUrl());
                AppUtils2.bindType = loginData.get(AppUtils2.bindTypeKey).getAsInt();
                EventBus.getDefault().post(new StockHolder(EventKeys.loginSuccessEvent));
                int bindtype = loginData.get(AppUtils2.bindTypeKey).getAsInt();
                if (bindtype ==0){
                    Bundle bundle = new Bundle();
                    bundle.putInt("fromType", 1);
                    // The fromType bundle is stored with setSavedArgs before BindPhoneFragment
                    // replaces this screen under AppUtils2.fragmentTag.
                    setSavedArgs(bundle);

                    BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
                    WYResearchActivity.instance.replaceFragmentWithAnim(bindPhoneFragment, AppUtils2.fragmentTag);
                    resetMainTab();
                }else {
                    LoginFlow.finishLoginWithPasswordCheck(hostActivity,responseJson,result.getUrl(),4);
                }


            } else if (resultCode == 1034) {
                trackDialog(UpdateManager.getInstance().showUpgradeDialog(responseJson));
            } else if (resultCode == 1037) {
                trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity,msg, userNo, 1));
            } else if (resultCode == 1039) {
                trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, msg, userNo, 2));
            } else {

                showErrorDialog(responseJson, result.getUrl(), responseBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message, or the default network-error text when the JSON or its message is
     * null or absent, in a dialog registered with trackDialog, then logs the message with the
     * request URL and body.
     */
    public void showErrorDialog(JsonObject responseJson, String requestAction, String responseBody) {
        String msg = (responseJson != null && responseJson.has(AppUtils2.messageKey) && !responseJson.get(AppUtils2.messageKey).isJsonNull()) ? responseJson.get(AppUtils2.messageKey).getAsString() : "网络错误，请稍后重试！";
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.tips);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.confirm, null);
        trackDialog(builder.showDialog());
        String logMsg = msg + "\n" + "接口:" + requestAction + ";Response:" + responseBody;
        AppLog.logInfo(logMsg, true);
    }

    /**
     * Back is consumed and handled like the top-left back button, through resetMainTab.
     */
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onLeavePage() {
        // Leaving clears the shared WeChat result and auth code, so a stale result cannot trigger
        // requestThirdLogin on a later entry.
        AppUtils2.wxLoginResult = 0;
        AppUtils2.wxAuthCode = "";
        super.onLeavePage();
    }


    @Override
    public void onEnterPage() {

        super.onEnterPage();
        hideMainTabView();
        // Only after a bind click: result 1 sends the auth code to thirdLogin, and any other value
        // just hides the progress started by the click.
        if (isWxLoginPending) {
            switch (AppUtils2.wxLoginResult) {
                case 1:
                    requestThirdLogin();
                    break;
                case 2:
                    hideProgress();
                    break;
                default:
                    hideProgress();
                    break;
            }
        }
        // One watcher serves both fields and each call re-checks both, so the bind button is
        // enabled and blue only while mobile and code are both non-empty; clearing the code field,
        // for example, disables it again.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (self_mobilecode.getText() != null && self_code.getText() != null
                        && !TextUtils.isEmpty(self_mobilecode.getText().toString())
                        && !TextUtils.isEmpty(self_code.getText().toString())) {
                    tv_bind_login.setBackgroundResource(R.drawable.blue_btn_2);
                    tv_bind_login.setEnabled(true);
                } else {
                    tv_bind_login.setBackgroundResource(R.drawable.card_cash_bg);
                    tv_bind_login.setEnabled(false);
                }
            }
        };
        self_mobilecode.addTextChangedListener(textWatcher);
        self_code.addTextChangedListener(textWatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the country picker started with 66 updates the area code.
        if (resultCode == Activity.RESULT_OK && requestCode == 66) {
            // The picker returns a serializable CountryEntry under zone; its code is shown as
            // given, and the request methods strip a leading plus later.
            CountryEntry item = (CountryEntry) data.getSerializableExtra("zone");
            tv_country_code.setText(item.getCode());
        }
    }
}
