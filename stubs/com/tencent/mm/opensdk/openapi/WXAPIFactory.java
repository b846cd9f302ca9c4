// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): creates the API object; WeChat is not installed on this host, so it sends nothing
// and answers sign-in / payment / share intents it is handed as cancelled by the user.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * The checkSignature argument is ignored. In the real SDK it decides whether the API checks
     * the signature of the installed WeChat app; here no check happens either way.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    static final class LocalWXAPI implements IWXAPI {
        private static final String TAG = "WXAPI";
        private final Context context;
        private String appId;
        private boolean detached;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            return registerApp(appId, 0);
        }

        @Override
        public boolean registerApp(String appId, long flags) {
            if (detached) {
                return false;
            }
            if (appId != null) {
                this.appId = appId;
            }
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        /**
         * Reads a request or response that WeChat would have put into the intent. A response of a
         * sign-in, payment, share or mini-program launch is reported as ERR_USER_CANCEL, since no
         * WeChat client exists to carry it out. Returns false when the intent is not WeChat's.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (detached || intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("_wxapi_command_type")) {
                return false;
            }
            int type = extras.getInt("_wxapi_command_type");
            if (type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
                handler.onReq(new ShowMessageFromWX.Req(extras));
                return true;
            }
            BaseResp resp;
            switch (type) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp(extras);
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp(extras);
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp(extras);
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    resp = new WXLaunchMiniProgram.Resp(extras);
                    break;
                default:
                    return false;
            }
            // The real SDK passes on the errCode and errStr that WeChat wrote into the intent.
            // This stub overwrites them, so even a response carrying success arrives as a cancel.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            resp.errStr = "WeChat is not available";
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // The real SDK reports whether the WeChat app is present on the device; this stub
            // always returns false.
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            // The real SDK returns the API level of the installed WeChat; the fixed 0 here stands
            // for no support at all.
            return 0;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i(TAG, "WeChat not installed; request of type " + (req == null ? -1 : req.getType()) + " not sent");
            // The real SDK starts WeChat with the request. This stub only logs it and returns
            // false, so no result ever comes back through handleIntent.
            return false;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
            detached = true;
        }
    }
}
