// Stand-in for Aliyun number authentication SDK (com.mobile.auth.gatewayauth): one-click sign-in is never available on this host: the environment check and every token
// request answer failure ("600008") through the TokenResultListener, on the main thread; page settings are kept.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_AUTH = 1;
    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context, listener);
        } else if (listener != null) {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthSDKInfo(String info) {
        this.authSDKInfo = info;
    }

    /**
     * Always gives an empty string in this stub, where the real helper names the SIM's current
     * carrier, so callers that branch on the carrier name take their no-carrier path.
     */
    public String getCurrentCarrierName() {
        return "";
    }

    private void fail() {
        final TokenResultListener l = listener;
        if (l == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", ResultCode.CODE_ERROR_NO_MOBILE_NETWORK_FAIL);
            json.put("msg", ResultCode.MSG_ERROR_NO_MOBILE_NETWORK_FAIL);
            json.put("vendorName", "");
            json.put("requestId", "");
        } catch (JSONException ignored) {
        }
        final String ret = json.toString();
        mainHandler.post(() -> l.onTokenFailed(ret));
    }

    public void checkEnvAvailable(int type) {
        fail();
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        fail();
    }

    public void getVerifyToken(int timeout) {
        fail();
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        if (config != null) {
            xmlConfigs.add(config);
        }
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    /**
     * Does nothing in this stub, unlike the real helper, which closes the sign-in page; no page is
     * ever opened here.
     */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setLoggerEnable(boolean enable) {
    }
}
