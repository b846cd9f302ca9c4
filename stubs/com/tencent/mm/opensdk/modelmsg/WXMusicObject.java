// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): a music link share.
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicLowBandUrl;
    public String musicDataUrl;
    public String musicLowBandDataUrl;

    @Override
    public void serialize(Bundle bundle) {
        bundle.putString("_wxmusicobject_musicUrl", musicUrl);
        bundle.putString("_wxmusicobject_musicLowBandUrl", musicLowBandUrl);
        bundle.putString("_wxmusicobject_musicDataUrl", musicDataUrl);
        bundle.putString("_wxmusicobject_musicLowBandDataUrl", musicLowBandDataUrl);
    }

    @Override
    public void unserialize(Bundle bundle) {
        musicUrl = bundle.getString("_wxmusicobject_musicUrl");
        musicLowBandUrl = bundle.getString("_wxmusicobject_musicLowBandUrl");
        musicDataUrl = bundle.getString("_wxmusicobject_musicDataUrl");
        musicLowBandDataUrl = bundle.getString("_wxmusicobject_musicLowBandDataUrl");
    }

    @Override
    public int type() {
        return TYPE_MUSIC;
    }

    @Override
    public boolean checkArgs() {
        boolean hasUrl = musicUrl != null && musicUrl.length() > 0;
        boolean hasLowBand = musicLowBandUrl != null && musicLowBandUrl.length() > 0;
        return hasUrl || hasLowBand;
    }
}
