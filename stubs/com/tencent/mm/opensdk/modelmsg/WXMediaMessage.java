// Stand-in for WeChat OpenSDK (com.tencent.mm.opensdk:wechat-sdk-android): the message (title, description, thumbnail, media object) that a share carries.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    public int sdkVer;
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
    public String mediaTagName;
    public String messageAction;
    public String messageExt;

    public WXMediaMessage() {
        this(null);
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final int getType() {
        return mediaObject == null ? IMediaObject.TYPE_UNKNOWN : mediaObject.type();
    }

    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    public final boolean checkArgs() {
        if (thumbData != null && thumbData.length > 65536) {
            return false;
        }
        if (title != null && title.length() > 512) {
            return false;
        }
        if (description != null && description.length() > 1024) {
            return false;
        }
        // A null mediaObject passes here, though the real SDK rejects it; the lengths of
        // mediaTagName, messageAction and messageExt also go unchecked, unlike the real SDK.
        return mediaObject == null || mediaObject.checkArgs();
    }

    public static Bundle toBundle(WXMediaMessage message) {
        Bundle bundle = new Bundle();
        bundle.putInt("_wxobject_sdkVer", message.sdkVer);
        bundle.putString("_wxobject_title", message.title);
        bundle.putString("_wxobject_description", message.description);
        bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
        bundle.putString("_wxobject_message_ext", message.messageExt);
        bundle.putString("_wxobject_message_action", message.messageAction);
        bundle.putString("_wxobject_mediatagname", message.mediaTagName);
        if (message.mediaObject != null) {
            message.mediaObject.serialize(bundle);
        }
        return bundle;
    }

    public static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage message = new WXMediaMessage();
        message.sdkVer = bundle.getInt("_wxobject_sdkVer");
        message.title = bundle.getString("_wxobject_title");
        message.description = bundle.getString("_wxobject_description");
        message.thumbData = bundle.getByteArray("_wxobject_thumbdata");
        message.messageExt = bundle.getString("_wxobject_message_ext");
        message.messageAction = bundle.getString("_wxobject_message_action");
        message.mediaTagName = bundle.getString("_wxobject_mediatagname");
        // mediaObject stays null here, unlike the real SDK, which rebuilds it from the bundle.
        return message;
    }

    public interface IMediaObject {
        int TYPE_UNKNOWN = 0;
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
        int TYPE_MUSIC = 3;
        int TYPE_VIDEO = 4;
        int TYPE_URL = 5;
        int TYPE_MINIPROGRAM = 36;

        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);

        int type();

        boolean checkArgs();
    }
}
