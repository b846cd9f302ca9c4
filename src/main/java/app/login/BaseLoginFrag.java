/*
 * Drives sign-in through WeChat and handles the server's login reply. A tap on the WeChat button
 * checks that the user agreed to the terms, creates the shared WeChat client if needed, and sends
 * an auth request. When the page is entered again, AppUtils2.wxLoginResult decides whether to post
 * the stored auth code to the third-party login endpoint. The reply goes to handleLoginResponse,
 * which branches on the numeric code to store the token and route onward, show a dialog, or report
 * an error. State is shared through static AppUtils2 fields, and subclasses supply
 * cancelPendingTasks.
 */
package app.login;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WXBindPhoneFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.HashMap;
import java.util.Map;

import app.data.common.SpUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils;
import app.parser.AppUtils2;
import app.parser.JsonEntityParser;
import app.parser.LoginFlow;
import app.parser.UpdateManager;
import app.picker.ResearchBaseFragment;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class BaseLoginFrag extends ResearchBaseFragment {
    public ImageView wxLoginBtn = null;
    public static String SHOW_CLOSE_KEY = "key_show_close";
    /**
     * Reset to false every time the page is entered.
     */
    public boolean isRequesting = false;
    public boolean isDealChecked = false;
    public boolean agreeChecked;
    public boolean loginPending;
    public boolean isRequestPending;
    /**
     * Set to true when the reply routes to WXBindPhoneFrag; while true, onEnterPage does not start
     * another login. The WeChat button resets it to false.
     */
    public boolean isSkipToOtherPage = false;

    /**
    * 弹出登录失败提示并记录接口返回
    */
    public void showErrorDialog(JsonObject jsonObject, String url, String body) {
        String message = "";
        // Uses the server's message when present and non-null; a null reply or a missing message
        // falls back to a generic network error text.
        if (jsonObject != null && jsonObject.has(AppUtils2.MESSAGE_KEY) && !jsonObject.get(AppUtils2.MESSAGE_KEY).isJsonNull()) {
            message = jsonObject.get(AppUtils2.MESSAGE_KEY).getAsString();
        } else {
            message = "网络错误，请稍后重试！";
        }
        // The dialog is built on the activity's static instance, not on hostActivity.
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.tip);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.determine, null);
        trackDialog(builder.showDialog());
        // The URL and raw body are logged with the message so a failed reply can be traced.
        AppLog.logInfo(message + "\n接口:" + url + ";Response:" + body, true);
    }
    public final void handleLoginResponse(ConfirmRequest response) {
        // Any exception, such as a malformed body or a missing "object", "token" or bind-status
        // field in the 1011 branch, is printed and swallowed. In that case no dialog is shown.
        try {
            String body = response.getResponseBody();
            JsonObject jsonObject = gson.fromJson(response.getResponseBody(), JsonObject.class);
            // A reply with no code field takes the same error-dialog path as an unknown code.
            if(jsonObject != null && jsonObject.has(AppUtils2.CODE_KEY) && jsonObject.get(AppUtils2.CODE_KEY) != null) {
                int code = jsonObject.get(AppUtils2.CODE_KEY).getAsInt();
                String message = "";
                if (jsonObject.has(AppUtils2.MESSAGE_KEY) && !jsonObject.get(AppUtils2.MESSAGE_KEY).isJsonNull()) {
                    message = jsonObject.get(AppUtils2.MESSAGE_KEY).getAsString();
                }
                JsonObject userInfo=null;
                String userNo = "";
                if (jsonObject.has(AppUtils2.USER_INFO_KEY) && !jsonObject.get(AppUtils2.USER_INFO_KEY).isJsonNull()) {
                    userInfo = jsonObject.get(AppUtils2.USER_INFO_KEY).getAsJsonObject();
                    // userNo is read as a long and turned into a string, for example 1024 becomes
                    // "1024". It stays "" when userInfo or userNo is missing.
                    if(userInfo != null && userInfo.has("userNo") && !userInfo.get("userNo").isJsonNull()) {
                        userNo = String.valueOf(userInfo.get("userNo").getAsLong());
                    }
                }
                if (code == 1011) {
                    // The token and user info are stored before the bind status is checked, so the
                    // phone-binding page has a logged-in session.
                    JsonObject object = jsonObject.getAsJsonObject("object");
                    AppUtils2.token = jsonObject.get("token").getAsString();
                    JsonEntityParser.getInstance().parseUserInfo2(jsonObject, response.getUrl());
                    AppUtils2.bindStatus = object.get(AppUtils2.BIND_STATUS_KEY).getAsInt();
                    // Bind status 0 opens BindPhoneFragment with fromType 1. Any other value
                    // completes the login with flag 4.
                    if(AppUtils2.bindStatus == 0){
                        Bundle arg = new Bundle();
                        arg.putInt("fromType", 1);
                        setSavedArgs(arg);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new BindPhoneFragment(), AppUtils2.ANIM_DEFAULT);
                    }else{
                        LoginFlow.finishLoginWithPasswordCheck(hostActivity, jsonObject, response.getUrl(), 4);
                    }
                } else if (code == 1034) {
                    trackDialog(UpdateManager.getInstance().showUpgradeDialog(jsonObject));
                } else if (code == 1037){
                    // Codes 1037 and 1039 open the same email-confirm dialog and differ only in
                    // the final argument, 1 or 2.
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, message, userNo, 1));
                } else if (code == 1039){
                    trackDialog(LoginFlow.showEmailConfirmDialog(hostActivity, message, userNo, 2));
                } else if (code == 1105) { /** 需要绑定手机号 */
                    setSavedArgs(new Bundle());
                    // Keeps onEnterPage from resending the auth code when the user comes back from
                    // the binding page.
                    isSkipToOtherPage = true;
                    WYResearchActivity.instance.replaceFragmentWithAnim(new WXBindPhoneFrag(), AppUtils2.ANIM_DEFAULT);
                } else {
                    showErrorDialog(jsonObject, response.getUrl(), body);
                }
            } else {
                showErrorDialog(jsonObject,response.getUrl(), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录接口
     */
    public final void doThirdLogin(String code, int type) {
        // The login fields are collected here and then sent as one JSON string under PARAMS_KEY.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("x", AppUtils.uuid);
        map.put("thirdType", type);
        // Combines brand, model, Android release and app version, for example "Brand Model:Android
        // 13:2.0".
        map.put("osVersion", android.os.Build.BRAND + " " + android.os.Build.MODEL + ":Android "
                + android.os.Build.VERSION.RELEASE
                + ":" + AppUtils2.APP_VERSION);
        map.put("clientType", "1");
        map.put("deviceType", 2);
        map.put("appVersion", "V" + AppUtils2.APP_VERSION);
        map.put("deviceToken", JPushInterface.getRegistrationID(hostActivity));
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(map));
        RequestHelper.requestSimple("/login/thirdLogin.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                // The reply is handled before the progress indicator is hidden.
                handleLoginResponse(response);
                hideProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure goes to the base error handler and does not reach
                // handleLoginResponse.
                onDefaultError(error);
                hideProgress();
            }
        });
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        AppUtils2.initConfig();

        wxLoginBtn = (ImageView) findViewInContent(R.id.login_02_wechat);
        wxLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without agreement, only a reminder toast is shown and no request is made.
                if(agreeChecked) {
                    // Pending subclass work is cancelled before a new authorization starts.
                    cancelPendingTasks();
                    isSkipToOtherPage = false;
                    // The WeChat client is created once and reused by every login page.
                    if(AppUtils2.weChat == null){
                        AppUtils2.weChat = new MWeiChat(activityForWeChat(BaseLoginFrag.this), true);
                    }
                    if(AppUtils2.weChat.isWeChatInstalled()) {
                        // Records that the user-agreement dialog has been accepted; this happens
                        // only when WeChat is installed.
                        SpUtils.putBoolean2(activityForCache(BaseLoginFrag.this), "user_deal_dialog", true);
                        showProgressWithMessage(resourcesOf(BaseLoginFrag.this).getString(R.string.loading_wechat));
                        AppUtils2.weChat.sendAuthRequest("meix_wx_login");
                    }else {
                        Toast.makeText(BaseLoginFrag.this.getActivity(), R.string.uninstalled_weichat, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    ToastHelper.showToast(activityForToast(BaseLoginFrag.this), "登录前，请您仔细阅读并同意\"云帆服务协议\"和\"云帆隐私政策\"", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * These static accessors expose protected host state to the anonymous click listener and other
     * callers.
     */
    public static AppCompatActivity activityForWeChat(BaseLoginFrag frag){return frag.hostActivity;}
    public static AppCompatActivity activityForCache(BaseLoginFrag frag){return frag.hostActivity;}
    public static Resources resourcesOf(BaseLoginFrag frag){return frag.hostResources;}
    public static AppCompatActivity activityForToast(BaseLoginFrag frag){return frag.hostActivity;}
    public static void dispatchResponse(BaseLoginFrag frag, ConfirmRequest response){frag.handleLoginResponse(response);}

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Pending subclass work is cancelled whenever the page is left.
        cancelPendingTasks();
    }
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        isRequesting = false;
        // After a jump to the binding page, a return here must not repeat the third-party login.
        if(isSkipToOtherPage) {
            return;
        }
        // A result of 1 sends the stored auth code as third-party type 1. Any other value just
        // hides the progress indicator.
        switch (AppUtils2.wxLoginResult) {
            case 1:
                doThirdLogin(AppUtils2.wxAuthCode, 1);
                break;
            case 2:
                hideProgress();
                break;
            default:
                hideProgress();
                break;
        }
    }
    public abstract void cancelPendingTasks();
}
