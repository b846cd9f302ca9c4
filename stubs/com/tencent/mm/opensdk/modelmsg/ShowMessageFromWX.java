// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): a request from WeChat to show a message (its messageExt) in the app.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ShowMessageFromWX {
    private ShowMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public String lang;
        public String country;

        public Req() {
        }

        public Req(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }

        @Override
        public boolean checkArgs() {
            return message != null && message.checkArgs();
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            if (message != null) {
                bundle.putAll(WXMediaMessage.toBundle(message));
            }
            bundle.putString("_wxapi_showmessage_req_lang", lang);
            bundle.putString("_wxapi_showmessage_req_country", country);
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            message = WXMediaMessage.fromBundle(bundle);
            lang = bundle.getString("_wxapi_showmessage_req_lang");
            country = bundle.getString("_wxapi_showmessage_req_country");
        }
    }

    public static class Resp extends BaseResp {
        public Resp() {
        }

        public Resp(Bundle bundle) {
            fromBundle(bundle);
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }
}
