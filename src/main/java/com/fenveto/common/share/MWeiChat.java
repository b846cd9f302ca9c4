/*
 * Wraps the WeChat open SDK for sharing, sign-in, payment and mini-program launches, all sent
 * through one IWXAPI handle created in the constructor. Share requests are built as WXMediaMessage
 * objects, stamped with a time-based id from makeTransactionId and sent with sendReq; every share
 * method except shareImage returns that boolean result. Image sharing on Android 11 and later,
 * with a new enough WeChat, takes another path. saveBitmapAsync writes the bitmap to a JPEG on an
 * I/O thread, getShareFileUri exposes it as a FileProvider URI that WeChat may read, and
 * shareImage sends it from the main thread. The session, timeline and simple variants only fix the
 * scene and forward to shareContent or shareMiniProgram.
 */
package com.fenveto.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.parser.AppUtils2;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 文件名：MWeiChat
 * 描述：封装微信分享
 */

public class MWeiChat {

    /**
     * Used by shareImage both to save the bitmap and to build the file's content URI.
     */
    public Context context;
    /**
     * Created in both constructors with signature checking on (third argument true). Only the
     * two-argument constructor registers the app id, and only when asked.
     */
    public IWXAPI api = null;

    /**
     * Leaves the app id unregistered with WeChat; use the two-argument form with true to register
     * it.
     */
    public MWeiChat(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    }

    public MWeiChat(Context context, boolean isRegister) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (isRegister)
            api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Appends the current time in milliseconds to the type. For example, "img" at time 12345 gives
     * "img12345", and a null type gives just "12345". Two calls with the same type in the same
     * millisecond return the same id.
     */
    public final String makeTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * 对应版本
     * 判断是否是安卓11以上的版本
     */
    public boolean isAndroid11Plus() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /**
     * 对应版本
     * 判断微信是否支持新的API
     */
    public boolean supportsNewShareApi() {
        // Paired with isAndroid11Plus in shareContent. Only when both are true is a bitmap sent
        // through shareImage as a FileProvider URI rather than put into the message directly.
        return (api.getWXAppSupportAPI() >= 654314752);
    }

    /**
     * Returns null when the file is null or does not exist. Otherwise the URI authority is the
     * package name plus ".wechatShare", which must match a FileProvider declared by the app. Read
     * permission on that URI is then granted to the WeChat package so it can open the file.
     */
    public String getShareFileUri(Context context, File shareFile) {
        if (shareFile != null && shareFile.exists()) {
            Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", shareFile);
            context.grantUriPermission("com.tencent.mm", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return shareUri.toString();
        }
        return null;
    }

    /**
     * 微信是否已安装
     */
    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Whether the installed WeChat can take payment requests (WeChat 5.0 and later).
     */
    public boolean isPaySupported() {
        return api.getWXAppSupportAPI() >= 0x21020001;
    }

    /**
     * Hands a signed payment order to WeChat; the result comes back to WXPayEntryActivity.
     */
    public boolean sendPayReq(com.tencent.mm.sdk.modelpay.PayReq payReq) {
        return api.sendReq(payReq);
    }

    /**
     * 是否支持微信发消息
     */
    public boolean isSendApiSupported() {
        // The SDK level is an int, so "> 0x21020000" accepts exactly the same values as the ">=
        // 0x21020001" test in isPaySupported.
        return api.getWXAppSupportAPI() > 0x21020000;
    }

    /**
     * 小程序ug
     * 拉起小程序
     */
    public void launchMiniProgram(String path) {
        // AppUtils2.miniProgramEnv 1 gives mini-program type 2, and any other value gives type 0.
        // The result of sendReq is discarded.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                   // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        if (AppUtils2.miniProgramEnv == 1) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * 小程序ug
     * 拉起其他小程序
     *
     * @param path 小程序页面路径
     */
    public void launchOtherMiniProgram(String path) {
        // Same as launchMiniProgram, but it targets the share mini-program id, which
        // shareMiniProgram also uses.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_SHARE_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;                   // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        if (AppUtils2.miniProgramEnv == 1) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

    /**
     * 调用微信提供的获取授权信息接口
     */
    public void sendAuthRequest(String state) {
        // Requests user-info authorization. state is set exactly as given, null included.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

    /**
     * 分享图片到微信
     */
    public void shareImage(Bitmap bitmap, byte[] imgByteArr, int sendToType) {
        // 版本对应 图片分享
        if (bitmap == null) {
            return;
        }
        // Saving runs on the I/O scheduler and the rest continues on the Android main thread. This
        // method therefore returns before anything is sent, and the send result never reaches the
        // caller.
        MWeiChat.saveBitmapAsync(context, bitmap)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // setImagePath receives the content URI rather than a filesystem path,
                        // which is why getShareFileUri grants WeChat read permission.
                        String fileUrl = getShareFileUri(context, file);
                        final WXImageObject imageObject = new WXImageObject();
                        imageObject.setImagePath(fileUrl);
                        final WXMediaMessage msg = new WXMediaMessage(imageObject);
                        msg.thumbData = imgByteArr;
                        final SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = MWeiChat.this.makeTransactionId("img");
                        req.message = msg;
                        req.scene = sendToType;
                        api.sendReq(req);
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The image could not be written, so nothing is sent to WeChat.
                    }
                });
    }

    /**
     * 分享小程序到微信
     *
     * @param title       小程序标题
     * @param description 小程序描述
     * @param imgByteArr  缩略图
     */
    public boolean shareMiniProgram(String miniPathUrl, String title, String description,
                                    String url, Bitmap thumb, String miniId,
                                    byte[] imgByteArr, int scene) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // String.replace removes every occurrence of "InvestmentAssistant" from the base URL
        // before the page path is appended.
        miniProgramObj.webpageUrl = AppUtils2.defaultBaseUrl.replace("InvestmentAssistant", "") + "/h5/index/home";// 微信聊天界面小程序分享兼容的网页URL(微信客户端版本不支持小程序,会降级跳转此链接)
        // Defaults to 2 and switches to 0 only for environments 3 and 5. For example, env 1 gives
        // 2 and env 5 gives 0.
        int program = 2;
        if (AppUtils2.miniProgramEnv == 3 || AppUtils2.miniProgramEnv == 5) {
            program = 0;
        }
        miniProgramObj.miniprogramType = program;// 正式版:0,测试版:1,体验版:2
        miniProgramObj.userName = "YOUR_SHARE_MINI_PROGRAM_ORIGINAL_ID";  // 原始id
        miniProgramObj.path = miniPathUrl;            // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                     // 小程序消息title
        msg.description = description;               // 小程序消息desc
        msg.thumbData = imgByteArr;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId("miniProgram");
        req.message = msg;
        // Only 0 maps to a chat session; 1, 2 or any other value goes to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }

    /**
     * 分享小程序到微信聊天
     *
     * @param title       小程序标题
     * @param description 小程序描述
     * @param imgByteArr  缩略图
     */
    public boolean shareMiniProgramToSession(String miniPathUrl, String title, String description,
                                             String url, Bitmap thumb, String miniId,
                                             byte[] imgByteArr) {
        return shareMiniProgram(miniPathUrl, title, description, url, thumb, miniId, imgByteArr, 0);
    }

    /**
     * 分享小程序到朋友圈
     *
     * @param title       小程序标题
     * @param description 小程序描述
     * @param imgByteArr  缩略图
     */
    public boolean shareMiniProgramToTimeline(String miniPathUrl, String title, String description,
                                              String url, Bitmap thumb, String miniId,
                                              byte[] imgByteArr) {
        return shareMiniProgram(miniPathUrl, title, description, url, thumb, miniId, imgByteArr, 1);
    }

    /**
     * 分享内容到微信
     * @param musicUrl 音频或网页的网络链接
     * @param title 文本的标题
     * @param text 消息内容
     * @param bitmap 图片bitmap
     * @param imgPath 图片本地Path
     * @param imgByteArr 缩略图
     * @param sendToType 分享到微信 0:好友 1:朋友圈
     */
    public final boolean shareContent(String musicUrl, String title, String text, String musicDataUrl,
                                Bitmap bitmap, String imgPath, byte[] imgByteArr, int sendToType) {
        // Exactly one payload is chosen, in this order: a bitmap as an image, a non-empty
        // musicDataUrl as music, a non-empty musicUrl as a webpage, otherwise text. Title,
        // description and thumbnail are then set on whichever message was built.
        WXMediaMessage msg;
        String transaction;
        if (bitmap != null) {
            msg = new WXMediaMessage();
            // When both checks pass, the image goes through shareImage asynchronously and true is
            // returned at once, before WeChat has been asked. The return value then says nothing
            // about that send.
            if (supportsNewShareApi() && isAndroid11Plus()) {// 版本对应 图片分享
                shareImage(bitmap, imgByteArr, sendToType);
                return true;
            }
            WXImageObject imageObject;
            // A non-empty local path takes priority. The bitmap's own pixels are embedded only
            // when imgPath is null or empty.
            if (imgPath != null && imgPath.length() > 0) {
                imageObject = new WXImageObject();
                imageObject.setImagePath(imgPath);
            } else
                imageObject = new WXImageObject(bitmap);
            msg.mediaObject = imageObject;
            transaction = "image";
        } else if (musicDataUrl != null && musicDataUrl.length() > 0) {
            msg = new WXMediaMessage();
            WXMusicObject music = new WXMusicObject();
            // musicUrl serves as both the music page link and its low-band variant; musicDataUrl
            // does the same for the audio stream.
            music.musicUrl = musicUrl;
            music.musicDataUrl = musicDataUrl;// 音频数据的网络链接，仅在分享音乐时使用
            music.musicLowBandUrl = musicUrl;
            music.musicLowBandDataUrl = musicDataUrl;
            msg.mediaObject = music;
            transaction = "music";
        } else if (musicUrl != null && musicUrl.length() > 0) {
            WXWebpageObject webObj = new WXWebpageObject();
            // Here musicUrl is a plain webpage link. This branch is reached only when musicDataUrl
            // is null or empty.
            webObj.webpageUrl = musicUrl;
            msg = new WXMediaMessage(webObj);
            transaction = "webpage";
        } else {
            WXTextObject textObject = new WXTextObject();
            // text is used both as the message text and, below, as its description.
            textObject.text = text;
            msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            transaction = "text";
        }
        
        msg.title = title;                      // 分享的标题
        msg.description = text;                // 分享的描述
        msg.thumbData = imgByteArr;             // 缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeTransactionId(transaction);
        req.message = msg;
        // sendToType is used as the scene unchanged, so callers must pass SDK scene constants, as
        // the wrappers below do.
        req.scene = sendToType;
        return api.sendReq(req);
    }

    /**
     * 分享到微信朋友圈
     * @param url 网页的url地址。
     * @param title 文本的标题
     * @param text 消息内容
     * @param bitmap 图片bitmap
     * @param response 图片本地路径
     * @param imgByteArr 缩略图
     */
    public boolean shareToTimeline(String url, String title, String text, String musicDataUrl,
                                Bitmap bitmap, String response, byte[] imgByteArr) {
        return shareContent(url, title, text, musicDataUrl, bitmap, response, imgByteArr, SendMessageToWX.Req.WXSceneTimeline);
    }


    /**
     * 分享到微信好友
     * @param url 网页的url地址。
     * @param title 文本的标题
     * @param text 消息内容
     * @param bitmap 图片bitmap
     * @param response 图片本地路径
     * @param imgByteArr 缩略图
     */
    public boolean shareToSession(String url, String title, String text, String musicDataUrl,
                                Bitmap bitmap, String response, byte[] imgByteArr) {
        return shareContent(url, title, text, musicDataUrl, bitmap, response, imgByteArr, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享到微信好友 无response
     * @param url 网页的url地址。
     * @param title 文本的标题
     * @param text 消息内容
     * @param bitmap 图片bitmap
     * @param imgByteArr 缩略图
     */
    public boolean shareToSessionSimple(String url, String title, String text, String musicDataUrl,
                                        Bitmap bitmap, byte[] imgByteArr) {
        // Passes a null image path, so a bitmap is embedded directly unless shareContent takes the
        // shareImage path.
        return shareContent(url, title, text, musicDataUrl, bitmap, null, imgByteArr, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Emits one JPEG of the bitmap at quality 100, stored in the shareData folder under the app's
     * external files directory, and then completes. An IOException is delivered through onError.
     * The work runs on the I/O scheduler, and only once something subscribes.
     */
    public static Observable<File> saveBitmapAsync(Context context, Bitmap bitmap) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                OutputStream out = null;
                try {
                    String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                    File shareDataPath = new File(context.getExternalFilesDir(null), "shareData");
                    // If the folder already exists, every regular file in it is deleted first, so
                    // only the newest image is kept; subfolders are left alone. A file handed to
                    // WeChat earlier is therefore gone once the next image is saved.
                    if (!shareDataPath.exists()) {
                        shareDataPath.mkdirs();
                    } else {
                        for (File file : shareDataPath.listFiles()) {
                            if (file.isFile()) file.delete();
                        }
                    }
                    File file = new File(shareDataPath, fileName);
                    out = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // The flush comes before onNext so the buffered bytes are on disk when a
                    // subscriber uses the file; the stream itself is closed in finally.
                    out.flush();
                    emitter.onNext(file);
                    emitter.onComplete();
                } catch (IOException ex) {
                    emitter.onError(ex);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }
}
