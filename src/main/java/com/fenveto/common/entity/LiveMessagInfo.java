/*
 * Models one live-room chat message: the server fields plus client-side state for send progress,
 * audio download and playback. setFileNameStr derives mFileName from resourceUrl, so it must run
 * after resourceUrl is set for the two to match.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * Description: 直播间消息实体
 */
public class LiveMessagInfo implements Serializable {
    private static final long serialVersionUID = -2878309658747299323L;

    public long id;//messageId
//1: 文本,           2: 拍照,          3: 录音,         4:转发研究报告,        5:订阅服务
//6: 交易计划,       7：调仓(同时发数据)
    public int messageType;
    public String message;//text 表情实质是text
    public String createTime;
    public String formatTime;
    public long sender;
    public String senderCompany;
    public String senderName;
    public String senderImageUrl;
    public String resourceUrl;//图片或者音频的路径

    public int connectType;//连接websocket网络还是sdk

    public boolean showFormatTime;//显示发送时间
    /**
     * SEND_STATE_SUCCESS has no initializer, so its value is 0, and each new message starts in
     * that state. The SEND_STATE_ values are static but not final, so reassigning one changes it
     * for every message.
     */
    public int sendState = SEND_STATE_SUCCESS;//发送状态 默认是成功
    public boolean IsGuest;//是否是游客
    public boolean IsRemind;//是否是提醒
    public static int SEND_STATE_SUCCESS;//发送状态 成功
    public static int SEND_STATE_FAIL = 1;//发送状态 失败
    public static int SEND_STATE_SENDING = 2;//发送中
    public int isDeleted;
    public int messageStatus;
    public int isRewardGift;

    public static final int DOWNLOAD_STATUS_NONE = 0;
    public static final int DOWNLOAD_STATUS_FAIL = 1;
    public static final int DOWNLOAD_STATUS_SUCCESS = 2;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 3;
    public static final int PLAY_STATUS_PLAYING = 0;
    public static final int PLAY_STATUS_STOP = 1;
    /**
     * Each new message starts with no download done and playback stopped.
     */
    public int mDownloadStatus = DOWNLOAD_STATUS_NONE;
    public int mPlayStatus = PLAY_STATUS_STOP;

    public int mediaTime;//音频的播放时长
    public String mFileName;

    /**
     * Keeps the text after the last '/': "a/b/c.mp3" gives "c.mp3". Because split drops trailing
     * empty strings, "a/b/" gives "b". A null or empty resourceUrl leaves mFileName unchanged.
     */
    public void setFileNameStr() {
        if (resourceUrl != null && resourceUrl.length() > 0) {
            String[] strs = resourceUrl.split("/");
            mFileName = strs[strs.length - 1];
        }
    }
}
