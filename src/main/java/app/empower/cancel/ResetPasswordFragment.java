/*
 * Lets the user set a new password, either in a recovery flow identified by userId or for the
 * logged-in user, with the mode taken from changeType. submitPassword strips whitespace, checks
 * length, match and content, Base64-encodes the password and posts it. handleResetResponse shows a
 * confirmation dialog whose button wipes the in-memory login state and restarts the app. In
 * "force_set_password" mode, leaving by back key or title-bar back calls initMainState, and
 * destroying the page posts a login-success event on the EventBus. Several exits also reset the
 * user's password-change flag to 0.
 */
package app.empower.cancel;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.basecontainers.BottomFragment;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.data.common.EventKeys;
import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.media.InputTextUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ResetPasswordFragment extends ResearchBaseFragment {

    /**
     * Page name reported to analytics in onPageStart and onPageEnd.
     */
    public String pageTag = "ResetUserPasswordFrag";
    public EditText newPasswordInput = null;
    public EditText confirmPasswordInput = null;
    public TextView passwordTipView;

    /**
     * Compared against "findBackPassword" and "force_set_password". Any other value, including the
     * default empty string, takes the logged-in path with the neutral tip text.
     */
    public String changeType = "";  // 请求修改密码方式
    /**
     * Sent only in the "findBackPassword" path. The other path uses the ID of the global userInfo.
     */
    public String userId;
    /**
     * Sent in every request as "uuid"; it stays null unless it is restored from saved state.
     */
    public String deviceUuid;

    @Override
    public void initViews() {
        setContentView(R.layout.reset_user_password_frag);
        super.initViews();
    }

    /**
     * Each key is read only if present, so a missing key keeps the field's default: an empty
     * changeType, or a null userId or deviceUuid.
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_change_type")) {
                changeType = savedInstanceState.getString("key_change_type");
            }
            if (savedInstanceState.containsKey("key_uid")) {
                userId = savedInstanceState.getString("key_uid");
            }
            if (savedInstanceState.containsKey("key_uuid")) {
                deviceUuid = savedInstanceState.getString("key_uuid");
            }
        }
    }

    /**
     * hideProgress closes the wait dialog opened in submitPassword before any outcome is shown. An
     * exception here is only logged, together with the URL and the raw response body.
     */
    public void handleResetResponse(ConfirmRequest request) {
        hideProgress();
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                // The last argument makes the dialog cancelable, so dismissing it without the
                // button skips the logout and restart below.
                showCustomDialog(hostResources.getString(R.string.str_notice),
                        hostResources.getString(R.string.str_password_change_success_tip),
                        hostResources.getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                clearFocusAndHide(newPasswordInput);
                                clearFocusAndHide(confirmPasswordInput);
                                AppUtils2.token = null;
                                AppUtils2.currentUserName = "";
                                AppUtils2.userInfo = new com.fenveto.common.entity.UserInfo();
                                AppUtils2.loggedIn = false;
                                AppUtils2.firstLaunch = true;
                                AppUtils2.autoLogin = false;
                                com.umeng.analytics.MobclickAgent.onProfileSignOff();
                                // Runs on the fresh UserInfo created above, not on the user object
                                // that existed before this dialog.
                                AppUtils2.userInfo.setPassChgFlag(0);
                                com.umeng.analytics.MobclickAgent.onKillProcess(WYResearchActivity.instance);
                                AppUtils2.resetAppState(WYResearchActivity.instance);
                                // no closePage first: its pop slid in the page below as it was removed, leaving it drawn
                                WYResearchActivity.instance.clearFragmentStack();
                                MeixApplication.getInstance().restartApp();
                                BottomFragment.instance.resetTabState();

                                // Both stored shown-date entries are reset to empty strings.
                                SpUtils.putString2(hostActivity, "month_showed_date", "");
                                SpUtils.putString2(hostActivity, "day_showed_date", "");
                            }
                        }, true);
            } else {
                AppUtils2.showServerError(object,
                        "网络错误，请稍后重试！",
                        hostResources.getString(R.string.dlg_title_updatePwd), 0);
            }
        } catch (Exception e) {
            AppLog.logError(hostResources.getString(R.string.dlg_title_updatePwd) + "\n接口:" + request.getUrl() + ";" + "Response:" + request.getResponseBody(), e, true);

        }
    }

    public final void submitPassword() {
        String new_pwd = newPasswordInput.getEditableText().toString();
        // All whitespace is removed, not just the ends. For example, "ab 12 34" becomes "ab1234",
        // which has length 6 and passes the check below.
        new_pwd = new_pwd.replaceAll("\\s", ""); // 去除空格
        String confirm_pwd = confirmPasswordInput.getEditableText().toString();
        confirm_pwd = confirm_pwd.replaceAll("\\s", "");

        // Length is checked after stripping and must be 6 to 12 inclusive. The 12-character input
        // limit set in initAfterCreate matches the upper bound.
        if (new_pwd == null || new_pwd.length() < 6 || new_pwd.length() > 12) {
            Toast.makeText(hostActivity, R.string.dlg_change_pwd_tip1, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!new_pwd.equals(confirm_pwd)) {
            ToastHelper.showShortToast(hostActivity, hostResources.getString(R.string.str_password_check_fail));
            return;
        }
        // Runs only after length and match have passed, so the content check sees the final value.
        if (!NumberFormatter.isAlphanumeric(new_pwd)) {
            ToastHelper.showShortToast(hostActivity, "密码必须为字母+数字");
            return;
        }
        JsonObject requestParam = new JsonObject();
        // Encoded from the platform-default bytes of the string. Base64.DEFAULT line-wraps the
        // output and adds a trailing newline.
        String pwd_base64 = Base64.encodeToString(new_pwd.getBytes(), Base64.DEFAULT);
        // The same changeType test also picks the URL below, so the ID field and the endpoint
        // always agree.
        if (changeType.equals("findBackPassword")) {
            requestParam.addProperty("userId", userId);
        } else {
            requestParam.addProperty("uid", AppUtils2.userInfo.getUserID());
        }
        requestParam.addProperty("password", pwd_base64);
        requestParam.addProperty("token", AppUtils2.token);
        requestParam.addProperty("uuid", deviceUuid);

        Map<String, String> bodyData = new HashMap<>();
        bodyData.put("clientstr", gson.toJson(requestParam));
        // "findBackPassword" goes to the recovery endpoint; every other mode goes to the logged-in
        // reset endpoint.
        String url = changeType.equals("findBackPassword") ? "/login/retrievePwd" : "/user/resetPassword.do";
        requestData(url, bodyData, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest request) {
                handleResetResponse(request);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDefaultError(error);
            }
        });

        // show dialog
        String msg = hostResources.getString(R.string.dlg_wait);
        // The wait dialog opens only after the request has been issued; handleResetResponse closes
        // it with hideProgress.
        onDismissCallback(this, msg, true);
    }

    /**
     * Returns false, so when it is used as an idle handler it runs once and is then removed.
     */
    private boolean showKeyboard() {
        InputMethodManager imm = (InputMethodManager) newPasswordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(newPasswordInput, 0);
        return false;
    }

    @Override
    public void initAfterCreate() {
        newPasswordInput = findViewInContent(R.id.reset_user_new_password_edit);
        confirmPasswordInput = findViewInContent(R.id.reset_user_password_edit);
        passwordTipView = findViewInContent(R.id.reset_password_tip);
        newPasswordInput.setFocusable(true);
        newPasswordInput.setFocusableInTouchMode(true);
        newPasswordInput.requestFocus();

        // The keyboard request waits until the main queue is idle, after the focus request above.
        Looper.myQueue().addIdleHandler(this::showKeyboard);
        // Caps both fields at 12 characters, matching the maximum that submitPassword accepts.
        InputTextUtils.setInputLimit(hostActivity, newPasswordInput, 12, "密码最多12位");
        InputTextUtils.setInputLimit(hostActivity, confirmPasswordInput, 12, "密码最多12位");

        // Only forced mode shows the red warning; every other mode shows the neutral tip.
        if (changeType.equals("force_set_password")) {
            passwordTipView.setText("您当前密码安全等级过低，请重新设置密码");
            passwordTipView.setTextColor(hostResources.getColor(R.color.text_red_primary));
        } else {
            passwordTipView.setText("设置密码后，您可以使用用户号或手机号+密码登录示例APP");
            passwordTipView.setTextColor(hostResources.getColor(R.color.font_black_first));
        }

        // Called last, after the views are bound and configured.
        super.initAfterCreate();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
        // Hides the bottom bar while this page is shown; the title bar is rebuilt below.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitle();
        setStatusBarDefault();
        AppUtils2.logPageEnter("H114");
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);
        sendPageDisplayLog("H114");
        AppUtils2.logPageLeave("H114");
        // Leaving the page always resets the password-change flag, whatever the outcome.
        AppUtils2.userInfo.setPassChgFlag(0);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here (returns true). It resets the flag, hides the keyboards and
        // resets the main tab, and in forced mode also calls initMainState.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils2.userInfo.setPassChgFlag(0);
            clearFocusAndHide(newPasswordInput);
            clearFocusAndHide(confirmPasswordInput);
            resetMainTab();
            if (changeType.equals("force_set_password")) {
                WYResearchActivity.instance.initMainState();
            }
            return true;
        }
        // Other keys are not consumed and pass on.
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Resets the flag again at destruction. In forced mode a login-success event is then
        // posted on the default EventBus.
        AppUtils2.userInfo.setPassChgFlag(0);
        if (changeType.equals("force_set_password")) {
            StockHolder stockHolder = new StockHolder(EventKeys.loginSuccessEvent);
            org.greenrobot.eventbus.EventBus.getDefault().post(stockHolder);
        }
    }

    /**
     * 设置标题栏
     */
    public final void setupTitle() {
        // Does nothing if the main activity instance is null. Otherwise it clears all title-bar
        // views before adding this page's own.
        if (WYResearchActivity.instance != null) {
            VTitleBar title_bar = WYResearchActivity.instance.getTitleBar();
            title_bar.clearTopViews();
            title_bar.clearTitle();
            title_bar.clearBottomViews();
            title_bar.setTitle(hostResources.getString(R.string.str_reset_password));
            title_bar.setTitleColor(hostResources.getColor(R.color.font_black_first));
            title_bar.setVTitleBarBackground(hostResources.getColor(R.color.white));
            // The back button repeats the back-key handling except for resetting the
            // password-change flag.
            title_bar.addTopTextView(null, R.drawable.ic_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocusAndHide(newPasswordInput);
                    clearFocusAndHide(confirmPasswordInput);
                    resetMainTab();
                    if (changeType.equals("force_set_password")) {
                        WYResearchActivity.instance.initMainState();
                    }
                }
            });
            // The finish button hides both keyboards and then runs validation and submission.
            TextView next_step_tv = title_bar.addBottomTextViewPadded(hostResources.getString(R.string.str_finish), -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFocusAndHide(newPasswordInput);
                    clearFocusAndHide(confirmPasswordInput);
                    // 提交密码
                    submitPassword();
                }
            });
            // The bottom text view can come back null; it is recolored only when present.
            if (next_step_tv != null) {
                next_step_tv.setTextColor(hostResources.getColor(R.color.font_black_first));
            }
        }
    }

    /** A dialog with a title, a message and one button that runs listener. */
    public void showCustomDialog(String title, String message, String buttonText,
                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        com.fenveto.common.ctrl.customdialog.CustomDialog.Builder builder =
                new com.fenveto.common.ctrl.customdialog.CustomDialog.Builder(hostActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(buttonText, listener);
        com.fenveto.common.ctrl.customdialog.CustomDialog dialog = builder.createDialog();
        dialog.setCancelable(cancelable);
        trackDialog(dialog);
        dialog.show();
    }
}
