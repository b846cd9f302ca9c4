/*
 * Serializable, mutable binding state for a playable item: its id, url, played time and finish
 * flag, plus three int codes that start at STATUS_INIT, TYPE_VIEWPOINT and NOT_READ.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class TapeViewBindData implements Serializable
{

    private static final long serialVersionUID = 1288919586334539147L;
    // 状态
    public int mStatus = STATUS_INIT;

    public final static int STATUS_INIT    = 0; // 未播放
    public final static int STATUS_PLAYING = 1; // 播放
    public final static int STATUS_PAUSED  = 2; // 暂停
    public final static int STATUS_COMPLETED = 3; // 播放完成
    public final static int STATUS_PLAY_NEXT = 4; // 播放下一条

    public long mId;
    public String mUrl;
    public int mPlayedTime;
    public boolean mPlayedFinish;
    // 谁的类型：每日观点等
    public int mType = TYPE_VIEWPOINT;
    public static final int TYPE_ACTIVITY = 9;
    public static final int TYPE_VIEWPOINT = 2;
    public static final int TYPE_MORNINGMEETING = 13;
    
    //该条信息是否已读(0-未读，1-已读, 2-已撤销)
    public int mReadFlag = NOT_READ;
    public final static int NOT_READ    = 0;
    public final static int READED      = 1;
    public final static int REVOKE      = 2;
}
