/*
 * Implements the password login screen as a fragment on top of a base login fragment.
 * initAfterCreate looks up the views and wires them: focus underline colours, the phone clear
 * icon, agreement and privacy links, forgot-password and register actions, and an optional server
 * switch. A login tap runs validateInput, then checks the agreement flag, then calls submitLogin,
 * which builds a JSON body and posts it through requestData. The reply reaches
 * handleLoginResponse2, which wipes locally stored session data and branches on the returned
 * status code. The loginPending flag blocks repeat submissions until a response or error callback
 * clears it, and the EventBus registration made in initAfterCreate is undone in onDestroy.
 */
package app.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.ChangeServerActivity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.main.WebViewActivity;
import com.fenveto.module.mine.fragment.FindPasswordFrag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.LoginFlow;
import app.parser.UpdateManager;
import app.http.ConfirmRequest;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PasswordLoginFrag extends BaseLoginFrag implements View.OnClickListener {
    public ClearEditText phoneEdit = null;
    public EditText passwordEdit = null;
    public TextView loginButton = null;

    public TextView changeServerView = null;
    public TextView privacyLinkView;//隐私条款
    public TextView registerView;
    public View phoneLineView;
    public View passwordLineView;
    public TextView forgotPasswordView;



    public Drawable phoneIconDrawable;
    public Drawable passwordIconDrawable;
    public Drawable iconDrawable;
    public TextView agreementLinkView;

    /**
     * Bundle keys read back in restorePendingLogs; the messageCode and message restored through
     * them let initAfterCreate reopen the email confirmation dialog.
     */
    public static String KEY_PHONE_NUM = "key_logine_phonenum";
    public static String KEY_MESSAGE_CODE = "key_message_code";
    public static String KEY_MESSAGE = "key_message";

    /**
     * -1 means nothing was restored; initAfterCreate only acts on 1037 or 1039.
     */
    public int messageCode = -1;
    public String message = "";


    @Override
    public void onClick(View view) {
        // Both links open WebViewActivity on a page under the base URL, with every
        // "InvestmentAssistant" in it swapped for "iaweb". For example, a base ending in
        // "/InvestmentAssistant" yields ".../iaweb/views/agreement/agreement.html".
        if (view == agreementLinkView) {
            Intent intent = new Intent(hostActivity, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/views/agreement/agreement.html");
            startActivity(intent);
        }
        if (view == privacyLinkView) {
            Intent intent = new Intent(hostActivity, WebViewActivity.class);
            intent.putExtra("url", AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "iaweb") + "/download/privacyPolicy.html");
            startActivity(intent);
        }
    }

    @Override
    public boolean isLogPageEnabled() {
        // Page logging for this screen is done explicitly, with page number H69, in onEnterPage
        // and onLeavePage.
        return false;
    }

    @Override
    public void initViews() {
        // The content layout is inflated before the base class initialises its views, so
        // findViewInContent calls made later can resolve ids in login_by_password.
        inflateContent(R.layout.login_by_password);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so messageCode stays -1 and message stays empty.
        if (savedInstanceState == null) return;
        if (savedInstanceState.containsKey(KEY_PHONE_NUM)) {
            savedInstanceState.getString(KEY_PHONE_NUM);
        }
        if (savedInstanceState.containsKey(KEY_MESSAGE_CODE)) {
            messageCode = savedInstanceState.getInt(KEY_MESSAGE_CODE);
        }

        if (savedInstanceState.containsKey(KEY_MESSAGE)) {
            message = savedInstanceState.getString(KEY_MESSAGE);
        }
        if (savedInstanceState.containsKey(SHOW_CLOSE_KEY)) {
            savedInstanceState.getBoolean(SHOW_CLOSE_KEY);
        }
        super.restorePendingLogs(savedInstanceState);
    }

    @Override
    public void cancelPendingTasks() {
        // Hides the keyboard for both fields; the login tap also calls this before submitting or
        // before warning about the agreement.
        hideSoftInput(phoneEdit);
        hideSoftInput(passwordEdit);
    }

    /**
     * 初始化对象 事件/视图 等必备要素
     */
    @Override
    public void initAfterCreate() {
        // The guard stops a second register call when initAfterCreate runs again, because EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        privacyLinkView = (TextView) findViewInContent(R.id.tv_pwd_login_privacy_facy);
        changeServerView = (TextView) findViewInContent(R.id.change_server);
        phoneLineView= findViewInContent(R.id.phone_line);
        passwordLineView= findViewInContent(R.id.password_line);
        forgotPasswordView= (TextView) findViewInContent(R.id.tv_login_forgot_password);

        // The server switch is made visible only when serverMode is 0; otherwise it keeps the
        // visibility set by the layout.
        if (AppUtils2.serverMode == 0) {
            changeServerView.setVisibility(View.VISIBLE);
        }
        forgotPasswordView.setOnClickListener((View v) -> {
            // Depends on the static WYResearchActivity.instance being set while this fragment is
            // shown.
            WYResearchActivity.instance.replaceFragment(new FindPasswordFrag());
        });
        changeServerView.setOnClickListener((View v) -> {
            openServerSettings(v);
        });
        phoneIconDrawable = getResources().getDrawable(R.drawable.icon_phone_qianse);
        passwordIconDrawable = getResources().getDrawable(R.drawable.icon_phone_qianse);
        phoneIconDrawable.setBounds(0, 0, phoneIconDrawable.getIntrinsicWidth(), phoneIconDrawable.getIntrinsicHeight());
        passwordIconDrawable.setBounds(0, 0, passwordIconDrawable.getIntrinsicWidth(), passwordIconDrawable.getIntrinsicHeight());
        iconDrawable = getResources().getDrawable(R.drawable.icon_phone_huise);
        iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        phoneEdit = (ClearEditText) findViewInContent(R.id.phone_edittext_login);
        passwordEdit = (EditText) findViewInContent(R.id.password_edittext_login);

        registerView = (TextView) findViewInContent(R.id.register_view);
        registerView.setOnClickListener((View v) -> {
            // Posts switchCodeLoginEvent for other subscribers; this fragment's own subscriber
            // ignores it and only handles refreshServerIpEvent.
            EventBus.getDefault().post(new StockHolder(EventKeys.switchCodeLoginEvent));
        });
        loginButton = (TextView) findViewInContent(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // validateInput(true) toasts which field is empty. Only when both fields pass is
                // the agreement flag checked, and only when that flag is also set is
                // "user_deal_dialog" saved as true and submitLogin called.
                if (validateInput(true)) {
                    if (!PasswordLoginFrag.this.agreeChecked) {
                        PasswordLoginFrag.this.cancelPendingTasks();
                        ToastHelper.showShortToast(PasswordLoginFrag.this.hostActivity, "请先阅读并同意服务协议与隐私政策");
                    } else {
                        SpUtils.putBoolean2(PasswordLoginFrag.this.hostActivity, "user_deal_dialog", true);
                        PasswordLoginFrag.this.submitLogin();
                    }
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // When focused, the underline turns red and the clear icon shows only if text
                    // exists. Losing focus always hides the icon and restores the border colour.
                    phoneEdit.setClearIconVisible(phoneEdit.getText().toString().length() > 0);
                    phoneLineView.setBackgroundColor(PasswordLoginFrag.this.hostActivity.getResources().getColor(R.color.theme_color_red));
                } else {
                    phoneEdit.setClearIconVisible(false);
                    phoneLineView.setBackgroundColor(PasswordLoginFrag.this.hostActivity.getResources().getColor(R.color.edittext_bg_border_color));
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear icon follows whether the field has text; for example, deleting the
                // last character hides it.
                if (charSequence.length() > 0) {
                    phoneEdit.setClearIconVisible(true);
                } else {
                    phoneEdit.setClearIconVisible(false);
                }

            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Sets the environment suffix on the button text before the phone field is prefilled.
        updateLoginButtonText();
        // Prefills the phone number stored under "userPhone", which handleLoginResponse2 writes
        // after a successful login.
        String mUserPhone = SpUtils.getString(hostActivity, "userPhone");
        phoneEdit.setText(mUserPhone);
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passwordLineView.setBackgroundColor(PasswordLoginFrag.this.hostActivity.getResources().getColor(R.color.theme_color_red));
                } else {
                    passwordLineView.setBackgroundColor(PasswordLoginFrag.this.hostActivity.getResources().getColor(R.color.edittext_bg_border_color));
                }

            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // Every password edit reruns validation without toasts, so only the button
                // background changes. Phone edits do not trigger this, so after a phone change the
                // button style updates only on the next password edit or login tap.
                PasswordLoginFrag.this.validateInput(false);
            }
        });
        phoneEdit.setFocusable(true);
        phoneEdit.setFocusableInTouchMode(true);
        phoneEdit.requestFocus();
        // Reopens the email confirmation dialog when a restored code exists and the user info
        // holds a non-empty phone. Code 1037 gives flag 1, 1039 gives flag 2, and any other code
        // shows nothing.
        if (messageCode != -1 && AppUtils2.userInfo != null && AppUtils2.userInfo.getUserPhoneNumber() != null && AppUtils2.userInfo.getUserPhoneNumber().length() > 0) {
            int flag = 0;
            if (messageCode == 1037) {
                flag = 1;
            } else if (messageCode == 1039) {
                flag = 2;
            }

            if (flag > 0) {
                LoginFlow.showEmailConfirmDialog(hostActivity, message, AppUtils2.userInfo.getUserPhoneNumber(), flag);
            }
        }
        // 用户协议与隐私政策
        agreementLinkView = (TextView) findViewInContent(R.id.tv_pwd_login_user_private_facy);
        agreementLinkView.setOnClickListener(this);
        privacyLinkView.setOnClickListener(this);
        // The base class is initialised last, after every view reference and listener here is in
        // place.
        super.initAfterCreate();
    }

    /**
     * 校验输入内容并更新登录按钮状态
     *
     * @param isTip 是否弹出提示
     */
    public final boolean validateInput(boolean isTip) {
        // Writes the phone text to AppUtils2.savedPhone on every call, even when validation then
        // fails.
        String phoneText = phoneEdit.getEditableText().toString();
        AppUtils2.savedPhone = phoneText;
        String passwordText = passwordEdit.getEditableText().toString();
        // 手机号为空，提示输入，登陆按钮置为不可用样式
        if (phoneText == null || phoneText.length() == 0) {
            if(isTip){
                Toast.makeText(hostActivity, hostResources.getString(R.string.phone_empty), Toast.LENGTH_SHORT).show();
            }
            loginButton.setBackgroundResource(R.drawable.btn_login_unenabled);
            return false;
        } else {
            // 密码为空，登陆按钮置为不可用样式
            if (passwordText == null || passwordText.length() == 0) {
                if(isTip){
                    Toast.makeText(hostActivity, hostResources.getString(R.string.password_empty), Toast.LENGTH_SHORT).show();
                }
                loginButton.setBackgroundResource(R.drawable.btn_login_unenabled);
                return false;
            } else {
                loginButton.setBackgroundResource(R.drawable.login_btn_enabled);
                return true;
            }
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Consumes the back key: resetMainTab runs and true is returned so the key is not handled
        // further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Clears the shared page action state, then logs the H69 display and ends the page timing
        // that onEnterPage started with startPage("H69").
        AppUtils2.pageActionType = 0;
        AppUtils2.pageParam = "";
        sendPageDisplayLog("H69");
        AppUtils2.endPage("H69");
    }


    public void handleLoginResponse2(ConfirmRequest info) {
        try {
            String phoneNumber = info.getParam("mobileOrEmail").toString();
            JsonObject getUserSession = null;
            String data = info.getResponseBody();
            // Stored session, token, account and user id are cleared before the body is parsed.
            // Any reply that gets this far therefore leaves no local login state unless the
            // success branch writes new state.
            AppUtils2.clearSession(hostActivity, AppUtils2.sessionKey);
            AppUtils2.clearToken(hostActivity, AppUtils2.tokenKey);
            AppUtils2.clearAccount(hostActivity, AppUtils2.accountKey);
            AppUtils2.clearUserId(hostActivity, AppUtils2.userIdKey);
            getUserSession = gson.fromJson(info.getResponseBody(), JsonObject.class);

            // A missing body or missing status field falls to showErrorDialog with the raw body
            // text.
            if (getUserSession != null && getUserSession.has(AppUtils2.codeKey) && getUserSession.get(AppUtils2.codeKey) != null) {
                int nStatusCode = getUserSession.get(AppUtils2.codeKey).getAsInt();
                String message = "";
                if (getUserSession.has(AppUtils2.msgKey) && !getUserSession.get(AppUtils2.msgKey).isJsonNull()) {
                    message = getUserSession.get(AppUtils2.msgKey).getAsString();
                }
                // On success the phone is saved for the next prefill and login is finished. An
                // action log is then sent from H69 to AppUtils2.pageNo, read after
                // finishLoginWithPasswordCheck returns.
                if (1011 == nStatusCode) {//登录成功
                    SpUtils.putString2(hostActivity, "userPhone", phoneNumber);
                    LoginFlow.finishLoginWithPasswordCheck(hostActivity, getUserSession, info.getUrl(), 1);
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H69";
                    pageActionLogInfo.curPageNo = AppUtils2.pageNo;
                    pageActionLogInfo.actionCode = 1;
                    sendPageActionLog(pageActionLogInfo);
                }  else if (nStatusCode == 1034) {
                    // Dialogs from the non-success codes go through trackDialog, the same call
                    // onDefaultError uses for its dialog.
                    trackDialog(UpdateManager.getInstance().showUpgradeDialog(getUserSession));
                } else if (nStatusCode == 1037) {
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, message, phoneNumber, 1));
                } else if (nStatusCode == 1039) {
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, message, phoneNumber, 2));
                } else {
                    showErrorDialog(getUserSession, info.getUrl(), data);
                }
            } else {
                showErrorDialog(getUserSession, info.getUrl(), data);
            }
        } catch (Exception ex) {
            // Any exception here, including from reading the mobileOrEmail parameter or parsing
            // the body, only shows a network toast and logs the error.
            Toast.makeText(hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.post_exception) + ex.getMessage(), ex, true);
        }
    }


    /**
     * 提交用户输入生成登录请求
     */
    public final void submitLogin() {
        // The keyboard is hidden and the loading message shown before the loginPending check. A
        // tap while a request is in flight returns early without sending another request.
        cancelPendingTasks();
        showLoadingMessage(hostActivity, hostResources.getString(R.string.waiting_login));

        if (loginPending) {
            return;
        }
        loginPending = true;
        String phoneText = phoneEdit.getEditableText().toString();
        AppUtils2.savedPhone = phoneText;
        String passwordText = passwordEdit.getEditableText().toString();
        AppUtils2.deviceId = getDeviceId();
        JsonObject body = new JsonObject();
        body.addProperty("areaCode", "");
        body.addProperty("mobileOrEmail", phoneText);
        // The password is sent Base64-encoded with Base64.DEFAULT, which adds line breaks and a
        // trailing newline; for example "abc" becomes "YWJj\n".
        String psw = Base64.encodeToString(passwordText.getBytes(), Base64.DEFAULT);
        body.addProperty("pwdOrUrl", psw);
        // Joins brand and model, the Android release, and the device id with colons, in the form
        // "Brand Model:Android 13:deviceId".
        body.addProperty("osVersion", Build.BRAND + " " + Build.MODEL + ":" + "Android " + Build.VERSION.RELEASE + ":" + AppUtils2.deviceId);
        body.addProperty("clientType", "1");
        body.addProperty("deviceType", 2);
        body.addProperty("deviceToken", JPushInterface.getRegistrationID(hostActivity));
        body.addProperty("appVersion", "V" + AppUtils2.appVersion);
        SimpleDateFormat dateFormat1 = DateUtils.dateTimeFormat;
        Date nows1 = new Date();
        String localtime = dateFormat1.format(nows1);
        body.addProperty("localtime", localtime);
        body.addProperty("x", AppUtils.uuid);
        Map<String, String> postParams = new HashMap<>();
        // The whole JSON body is serialised under paramKey, and the action code for this screen's
        // request is sent beside it.
        postParams.put(AppUtils2.paramKey, gson.toJson(body));
        postParams.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.LOGIN_LOGINBYPASSWORD_FRAG.requestActionCode);
        Map<String, Object> extra = new HashMap<>();
        // The extra map carries the phone, so handleLoginResponse2 can read it back with
        // getParam("mobileOrEmail").
        extra.put("mobileOrEmail", phoneText);
        String url = "/user/passwordLogin.do";
        requestData(url, postParams, extra, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The reply is handled first, then the flag is cleared and the loading dialog
                // dismissed. handleLoginResponse2 catches its own exceptions, so these two steps
                // still run after a bad reply.
                handleLoginResponse2(response);
                loginPending = false;
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorEvent) {
                // 处理请求错误与异常
                onDefaultError(errorEvent);
                // The error path mirrors the success path, so loginPending is reset whichever
                // callback fires.
                loginPending = false;
                dismissLoadingDialog();
            }
        });
    }


    @Override
    public void onEnterPage() {
        // Hides the bottom bar and title bar, and starts the H69 timing that onLeavePage ends.
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.getTitleBar().setVisibility(View.GONE);
        AppUtils2.startPage("H69");
        super.onEnterPage();
    }

    private void openServerSettings(View view) {
        Intent intent = new Intent(hostActivity, ChangeServerActivity.class);
        startActivity(intent);
    }








    /**
     * Sets the inherited agreeChecked flag; the login button refuses to submit until it is true.
     */
    public void setUserDealAgreed(boolean agree) {
        agreeChecked = agree;
    }

    /**
     * 根据环境更改对应的登陆文字
     */
    public final void updateLoginButtonText() {
        // Environments 1, 2 and 5 show a labelled suffix and 3 shows plain "登录". Values outside 1
        // to 5 leave the text unchanged, and this is rerun when refreshServerIpEvent arrives.
        String envText = "";
        if (AppUtils2.environment == 1) {
            envText = "测试";
            loginButton.setText("登录(当前环境：" + envText + ")");
        }
        if (AppUtils2.environment == 2) {
            envText = "UAT";
            loginButton.setText("登录(当前环境：" + envText + ")");
        }
        if (AppUtils2.environment == 3) {
            loginButton.setText("登录");
            envText = "正式";
        }
        if (AppUtils2.environment == 4) {
            loginButton.setText("登录(当前环境：" + envText + ")");
        }
        if (AppUtils2.environment == 5) {
            envText = "demo";
            loginButton.setText("登录(当前环境：" + envText + ")");
        }
    }

    @Override
    public void onDefaultError(VolleyError errorEvent) {
        // 隐藏进度条
        hideProgress();
        // 弹窗提示，获取错误信息，并记录
        trackDialog(AppUtils2.buildMessageDialog(hostActivity, hostResources.getString(R.string.loading_failed)));
        // Hides the progress, shows a tracked "loading failed" dialog and logs the network error.
        // The caller in submitLogin then resets loginPending and dismisses the loading dialog.
        AppLog.logNetworkError(errorEvent, AppUtils2.getNetworkErrorTip(hostActivity), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call in initAfterCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder event) {
        // Delivered on the main thread; only refreshServerIpEvent is handled, refreshing the
        // environment suffix after a server change.
        if (EventKeys.refreshServerIpEvent.equals(event.getCode())) {
            updateLoginButtonText();
        }
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        // Also clears loginPending, so after a reset the next login tap sends a request instead of
        // returning early.
        loginPending = false;
    }
}
