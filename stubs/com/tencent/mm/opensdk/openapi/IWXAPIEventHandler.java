// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): receiver of requests and responses that handleIntent reads from an intent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
