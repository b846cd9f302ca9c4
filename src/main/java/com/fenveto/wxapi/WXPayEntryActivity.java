/*
 * Receives WeChat Pay results: onCreate and onNewIntent pass the intent to IWXAPI.handleIntent,
 * which calls onResp. A pay response with errCode 0, -1 or -2 sets AppUtils2.wxPayResult to 1, 2
 * or 3 and shows the matching string-resource toast. Any other code leaves the field unchanged.
 * Requests coming from WeChat are ignored.
 */
package com.fenveto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenveto.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.parser.AppUtils2;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    
    public IWXAPI wxApi;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);        
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }
    
    
    @Override
    public void onReq(BaseReq baseReq)
    {        
        
    }
    
    /**
     * resp.errCode == 0,表明支付成功
     * resp.errCode == -1,表明支付出错
     * resp.errCode == -2,表明支付过程中支付取消 
     */
    @Override
    public void onResp(BaseResp resp)
    {
        // Responses of other types skip the mapping but still close the activity below.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
        {           
            switch (resp.errCode)
            {
            case 0:
                AppUtils2.wxPayResult = 1;
                Toast.makeText(this, getString(R.string.pay_complete), Toast.LENGTH_SHORT).show();
                break;
            case -1:
                AppUtils2.wxPayResult = 2;    
                Toast.makeText(this, getString(R.string.pay_error), Toast.LENGTH_SHORT).show();
                break;
            case -2:
                AppUtils2.wxPayResult = 3;  
                Toast.makeText(this, getString(R.string.pay_cancel), Toast.LENGTH_SHORT).show();
                break;
            }
        }
        finish();
    }
   

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest callback intent before it is dispatched.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
