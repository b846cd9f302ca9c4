/*
 * Handles callbacks from the WeChat SDK: onCreate and onNewIntent pass the incoming intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. Login, binding and share
 * outcomes are not returned to a caller but written into static fields of AppUtils2. A
 * mini-program result is opened in WYResearchActivity, which ensureMainActivityReady starts first
 * when needed. Both callbacks finish this activity when they are done.
 */
package com.fenveto.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenveto.MeixApplication;
import com.fenveto.module.main.WYResearchActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.ToastHelper;
import app.parser.AppRouter;
import app.parser.AppUtils2;

/**
 * 异步操作返回结果页
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    public IWXAPI wxApi;
    
    /**
     * Returns true only when a WYResearchActivity instance exists for the caller to use. If that
     * activity is not resumed it is brought forward. When no instance exists at all, the bundle
     * goes in the launch intent under paramKey and false is returned, leaving the payload to the
     * newly started activity.
     */
    public final boolean ensureMainActivityReady(Context context,Bundle bundle,String paramKey )
    {
        if (!WYResearchActivity.resumed)
        {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");

            intent.setClass(context, WYResearchActivity.class);
            // NEW_TASK allows starting from the application context that onResp passes in;
            // CLEAR_TOP drops any activities stacked above the main one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (WYResearchActivity.instance == null)
            {
                intent.putExtra(paramKey, bundle);
                context.startActivity(intent);
                return false;
            }
            // An instance exists but is in the background, so it is only brought forward, without
            // the bundle.
            context.startActivity(intent);
        }

        if (WYResearchActivity.instance == null)
            return false;

        JPushInterface.clearAllNotifications(context);
        if (AppUtils2.notificationManager != null)
            AppUtils2.notificationManager.cancelAll();
        return true;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory
                .createWXAPI(this, "YOUR_WX_APP_ID", false);
        
        //将应用的appId注册到微信
        wxApi.registerApp("YOUR_WX_APP_ID");
        
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        // Keeps getIntent in step with the newest callback intent, because this activity can be
        // reused for a later delivery.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    
    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq)
    {
        Log.e("WXEntryActivity", "执行了onReq");
        // Only a show-message request is acted on: its messageExt string is passed to
        // WYResearchActivity as "from_wx_functionUrl". Any other request just closes the activity.
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && baseReq instanceof ShowMessageFromWX.Req)
        {
            ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) baseReq;
            String wx_function_url = showReq.message.messageExt;
            Intent intent = new Intent();
            intent.putExtra("from_wx_functionUrl", wx_function_url);
            intent.setClass(WXEntryActivity.this, WYResearchActivity.class);
            startActivity(intent);
        }
        finish();
    }
    
    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp)
    {
        String result = "";
        switch (resp.getType())
        {
        case ConstantsAPI.COMMAND_SENDAUTH: //登录
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            // state echoes the marker sent with the auth request and decides whether the login
            // flag or the binding flag is updated.
            String loginAccount = sendResp.state;
            switch (resp.errCode)
            {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "认证失败！错误码:" + resp.errCode + " 错误信息:"
                        + resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            // Success stores the auth code, sets the matching flag to 1 and returns early, which
            // skips both the failure marking below and the toast.
            case BaseResp.ErrCode.ERR_OK:
                AppUtils2.wxAuthCode = sendResp.code;
                if (loginAccount.equals("meix_wx_login"))
                    AppUtils2.wxLoginResult = 1;
                else if (loginAccount.equals("meix_wx_binding"))
                    AppUtils2.wxBindResult = 1;
                finish();
                return;
            default:
                result = "未知错误！错误码:" + resp.errCode + " 错误信息:" + resp.errStr;
                break;
            }
            // Every other auth outcome, user cancel included, sets a flag to 2. Any state other
            // than the login marker counts as binding.
            if ("meix_wx_login".equals(loginAccount))
                AppUtils2.wxLoginResult = 2;
            else
                AppUtils2.wxBindResult = 2;
            break;
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX: //微信分享
            switch (resp.errCode)
            {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "认证失败！错误码:" + resp.errCode + " 错误信息:"
                        + resp.errStr;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功！";
                break;
            default:
                result = "未知错误！错误码:" + resp.errCode + " 错误信息:" + resp.errStr;
                break;
            }
            // Set for each share response, whatever its error code.
            AppUtils2.shareResponded = true;
            break;
        case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
            //小程序回调返回
            String functionUrl = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            Log.i("functionUrl---------->", String.valueOf(functionUrl));
            Context context = MeixApplication.getInstance();
            Bundle bundle = new Bundle();
            bundle.putString("fu", functionUrl);
            bundle.putString("tt", "");
            // false means the URL travels in the launch intent under "newPageJump" or cannot be
            // opened, so routing is skipped here.
            if (ensureMainActivityReady(context, bundle, "newPageJump") == false)
                break;
            AppRouter.openFunctionUrl(WYResearchActivity.instance, functionUrl, "");
            break;
        }
        // Cancel cases leave result empty, so they close without a toast.
        if (result != null && result.length() > 0)
        {
            ToastHelper.showShortToast(this, result);
        }
        finish();
    }
    
}
