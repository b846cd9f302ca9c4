/*
 * Drives the password-recovery screen: the user enters an email, requests a code, then submits
 * that code for checking. clickGetCode calls requestVerifyCode, which starts a 60-second countdown
 * on the code button and posts the email to the send-email endpoint. clickNextButton validates
 * both fields with checkInput, then submitVerifyCode posts email, code and uuid to the check
 * endpoint. On success, handleCheckResponse hands the returned id and the uuid to a
 * ResetPasswordFragment. The countdown runs on a shared Handler, and every failure path calls
 * resetGetCodeButton to cancel it.
 */
package com.fenveto.module.mine.fragment;

import android.graphics.drawable.Drawable;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.empower.cancel.ResetPasswordFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 找回密码
 */

public class FindPasswordFrag extends ResearchBaseFragment {
    /**
     * Its text is read as the email address by checkInput and requestVerifyCode.
     */
    @BindView(R.id.et_self_mobile)
    public EditText et_self_mobile;
    @BindView(R.id.et_self_code)
    public EditText et_self_code;
    @BindView(R.id.getVarCodeTv)
    public TextView getVarCodeTv;
    /**
     * Only the background of this "next" button changes with input validity; clicks always reach
     * clickNextButton, which validates again with toasts.
     */
    @BindView(R.id.self_login)
    public TextView self_login;

    public Drawable getCodeButtonBackground;
    public Drawable nextButtonBackground;
    public String email;
    public String verifyCode;
    /**
     * Generated once per fragment instance and sent with both the send-email and the check
     * request, then passed on to the reset page as key_uuid.
     */
    public String uuid = UUID.randomUUID().toString();
    /**
     * Number shown on the next tick; resetGetCodeButton sets it back to 60.
     */
    public int countdownSeconds = 60;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * fragment; both countdown Runnables go through it.
     */
    public Handler handler = new Handler();
    public Gson gson = new Gson();


    // 启动验证码倒计时
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.post(countdownTask);
        }
    };


    // 每秒刷新一次倒计时文字
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            getVarCodeTv.setEnabled(false);
            // Pads values below 10 with a zero, e.g. 9 is shown as "09S后重新获取".
            String seconds = countdownSeconds < 10 ? "0" + countdownSeconds : countdownSeconds + "";
            getVarCodeTv.setText(seconds + "S后重新获取");
            getVarCodeTv.setTextColor(getResources().getColor(R.color.line_paint_color_4));
            countdownSeconds--;
            // Rescheduled before the end check so that resetGetCodeButton, run just below on the
            // last tick, removes this pending post.
            handler.postDelayed(countdownTask, 1000);
            if (countdownSeconds <= 0) {
                resetGetCodeButton();
            }
        }
    };

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_find_password);
        ButterKnife.bind(this, contentView);
        super.initViews();
    }

    @Override
    public void restorePendingLogs(Bundle savedState) {
        // A null bundle means there is nothing to restore, so the base class is not called.
        if (savedState == null) return;
        super.restorePendingLogs(savedState);
    }

    /**
     * Reads both fields into email and verifyCode, and fails on an empty email, an empty code, or
     * a code that is not exactly 6 characters. Each failure turns the next button gray; success
     * gives it the selected shape. The text watchers pass false to refresh only the button, while
     * clickNextButton passes true to also show the toast.
     */
    public final boolean checkInput(boolean showTaoast) {
        email = et_self_mobile.getText().toString();
        verifyCode = et_self_code.getText().toString();
        if (email == null || email.length() == 0) {
            if (showTaoast) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.find_password_toast_3), Toast.LENGTH_SHORT).show();
            }
            self_login.setBackgroundResource(R.drawable.bg_gray_shape);
            return false;
        }
        if (verifyCode == null || verifyCode.length() == 0) {
            if (showTaoast) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.find_password_toast_2), Toast.LENGTH_SHORT).show();
            }
            self_login.setBackgroundResource(R.drawable.bg_gray_shape);
            return false;
        }
        if (verifyCode.length() != 6) {
            if (showTaoast) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.find_password_toast), Toast.LENGTH_SHORT).show();
            }
            self_login.setBackgroundResource(R.drawable.bg_gray_shape);
            return false;
        }
        self_login.setBackgroundResource(R.drawable.shape_login_select);
        return true;
    }


    //校验找回密码的邮箱验证码
    public final void submitVerifyCode(String newEmail, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", newEmail);
        map.put("verifyCode", code);
        map.put("uuid",uuid);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramsKey, gson.toJson(map));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.UPDATE_PHONENUM_UPDATE_USER_INFO_FRAG.requestActionCode);
        // Both callbacks dismiss the progress dialog that clickNextButton opened;
        // handleCheckResponse also hides it first.
        requestData("/login/retrievePwdCheck.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                handleCheckResponse(response);
                dismissProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDefaultError(error);
                dismissProgress();
            }
        });
    }


    /**
     * 请求验证
     */
    public void requestVerifyCode() {
        // Also stores the entered text as AppUtils2.currentAccount before the request is built.
        AppUtils2.currentAccount = email = ((EditText) findViewInContent(R.id.et_self_mobile)).getText().toString();
        // The countdown starts before the request is sent; handleSendEmailResponse and
        // onDefaultError stop it again when the send fails.
        handler.post(runnable);
        JsonObject contentJson = new JsonObject();
        contentJson.addProperty("email", email);
        contentJson.addProperty("uuid", uuid);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_VERCODE_LOGIN_FRAG.requestActionCode);
        params.put(AppUtils2.paramsKey, gson.toJson(contentJson));
        requestData("/login/retrievePwdSendEmail.do", params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleSendEmailResponse(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onDefaultError(error);
                    }
                });

    }

    /**
     * 接提交邮箱返回的数据
     */
    public void handleSendEmailResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject responseObj = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseObj)) {
                ToastHelper.showShortToast(hostActivity, "验证码已发送到您输入的邮箱");
            } else {
                String messageStr = "网络错误，请稍后重试！";
                // Falls back to the generic network message when the response has no message or a
                // JSON null one.
                if (responseObj.has(AppUtils2.messageKey) && !responseObj.get(AppUtils2.messageKey).isJsonNull()) {
                    messageStr = responseObj.get(AppUtils2.messageKey).getAsString();
                }
                CustomDialog.Builder builder = new CustomDialog.Builder(this.hostActivity);
                builder.setTitle(R.string.common_set_title);
                builder.setMessage(messageStr);
                builder.setPositiveButton(R.string.common_positive, null);
                builder.showDialog();
                resetGetCodeButton();
                // Appended only after the dialog is shown, so the request URL and raw body go to
                // the log, not to the user.
                messageStr += "\n接口:" + confirmRequest.getUrl() +
                        ";Response:" + confirmRequest.getResponseBody();
                AppLog.logMessage(messageStr, false);
            }
        } catch (Exception e) {
            String errMsg = e.getMessage();
            resetGetCodeButton();
            ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
            AppLog.logException(hostResources.getString(R.string.find_password_log_exception) + errMsg, e, true);
        }
    }


    /**
     * 接校验验证码返回的数据
     */
    public void handleCheckResponse(ConfirmRequest confirmRequest) {
        hideProgress();
        try {
            JsonObject responseObj = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(responseObj)) {
                String userid = responseObj.get("message").getAsString();
                Bundle args = new Bundle();
                args.putString("key_change_type", "findBackPassword");
                args.putString("key_uid", userid);
                args.putString("key_uuid", uuid);
                WYResearchActivity.instance.currentFragment.setSavedArgs(args);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ResetPasswordFragment(), AppUtils2.fragmentAnimType);
            } else {
                // On failure the server message is shown directly; if it is absent, get returns
                // null and the exception path shows the generic toast.
                String tips = responseObj.get(AppUtils2.messageKey).getAsString();
                ToastHelper.showShortToast(hostActivity, tips);
            }

        } catch (Exception e) {
            ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
            AppLog.logException(hostResources.getString(R.string.find_password_log_exception_2) + e.getMessage(), e, true);
        }
    }

    public final void setupTitleBar() {
        // The title bar is configured only while a WYResearchActivity instance exists; old top,
        // title and bottom views are cleared before the back button is added.
        if (WYResearchActivity.instance != null) {
            VTitleBar vTitleBar = WYResearchActivity.instance.getTitleBar();
            vTitleBar.clearTopViews();
            vTitleBar.clearTitle();
            vTitleBar.clearBottomViews();
            vTitleBar.setTitle("找回密码");
            vTitleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));//设置标题颜色
            vTitleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));//设置标题背景
            vTitleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
        }
    }

    // 重置获取验证码按钮的状态
    public final void resetGetCodeButton() {
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(countdownTask);
        getVarCodeTv.setEnabled(true);
        getVarCodeTv.setText(R.string.find_password_get_var_code_tv_text);
        getVarCodeTv.setTextColor(getResources().getColor(R.color.get_var_code_tv_text_color));
        countdownSeconds = 60;
    }

    @Override
    public void initAfterCreate() {
        getCodeButtonBackground = getResources().getDrawable(R.drawable.userpass_dis);
        nextButtonBackground = getResources().getDrawable(R.drawable.userpass_dis);

        // Bounds must be set explicitly for a Drawable to draw at its intrinsic size when used
        // outside a view background.
        getCodeButtonBackground.setBounds(0, 0, getCodeButtonBackground.getIntrinsicWidth(), getCodeButtonBackground.getIntrinsicHeight());
        nextButtonBackground.setBounds(0, 0, nextButtonBackground.getIntrinsicWidth(), nextButtonBackground.getIntrinsicHeight());

        // Looks up both views again from the inflated content, replacing the references set by the
        // ButterKnife binding.
        getVarCodeTv = (TextView) findViewInContent(R.id.getVarCodeTv);
        self_login = (TextView) findViewInContent(R.id.self_login);
        SpUtils.getString(hostActivity, "userPhone");
        // Each edit re-runs checkInput without toasts, so the next button's background follows the
        // field contents.
        et_self_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInput(false);

            }
        });

        et_self_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInput(false);
            }
        });
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed after goBack; other keys are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // Removing both Runnables keeps the countdown from touching getVarCodeTv after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacks(countdownTask);
        }
        super.releaseOnDestroy();
    }

    @Override
    public boolean isLogPageEnabled() {
        return true;
    }

    @OnClick(R.id.getVarCodeTv)
    public void clickGetCode() {
        // Only emptiness is checked here; the full field validation in checkInput is not applied
        // before sending.
        String mobile = et_self_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastHelper.showShortToast(hostActivity, "请填写手机号");
        } else {
            requestVerifyCode();
        }

    }

    @OnClick(R.id.self_login)
    public void clickNextButton() {
        if (!checkInput(true)) {
            return;
        }
        // Closed again by dismissProgress in both submitVerifyCode callbacks.
        showProgressWithMessage("请稍后");
        // Sends the email and verifyCode captured by the checkInput run just above.
        submitVerifyCode(email, verifyCode);
    }


    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Page tag H70 is closed here and opened in onEnterPage, so the two calls bracket the
        // visible time.
        sendPageDisplayLog("H70");
        AppUtils2.onPageEnd("H70");
    }

    @Override
    public void onEnterPage() {
        AppUtils2.onPageStart("H70");//埋点用
        // The bottom navigation bar is hidden while this page shows.
        WYResearchActivity.instance.setBottomBarVisible(false);//隐藏底部导航栏
        setupTitleBar();
        super.onEnterPage();
    }

    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
    }

    /**
     * Shared by both requests: it hides progress, shows an error dialog, cancels the countdown and
     * logs the Volley error.
     */
    @Override
    public void onDefaultError(VolleyError error) {
        hideProgress();
        trackDialog(AppUtils2.buildErrorDialog(hostActivity, hostResources.getString(R.string.common_set_title)));

        resetGetCodeButton();
        AppLog.logRequestError(error, AppUtils2.getLogContext(hostActivity), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder sh) {
        if (EventKeys.refreshServerIpEvent.equals(sh.getCode())) {
        }
    }

}
