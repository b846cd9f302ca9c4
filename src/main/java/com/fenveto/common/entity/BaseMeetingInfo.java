/*
 * Serializable holder for a reduced set of live and recorded meeting fields. Every field is public
 * and there are no accessors, so any code can read or write the fields directly.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类: BaseMeetingInfo <br>
 * 描述: 直播和录播信息缩减版<br>
 */
public class BaseMeetingInfo implements Serializable {
    
    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible changes.
     * Serializing a filled instance also needs AuthorInfo and AudioSlice to be Serializable, or
     * Java throws NotSerializableException.
     */
    private static final long serialVersionUID = -4117196967276631981L;
    public long id;
    public String orgMeetingCode;
    public int canSee;//是否可以见
    public String authorName;
    public long authorCode;
    /**
     * startTime starts as an empty string rather than null, unlike the other String fields.
     */
    public String startTime = "";
    public long orgCode;
    public String attendeeToken;
    public String panelistToken;
    public String orgName;
    public List<AuthorInfo> mAnalysts;
    public int payFlag;
    public String webcastNumber;
    public String title;
    public String hls;
    public int permission;//会议类型
    public int shareFlag;
    public int isEnd;//是否结束
    public int thirdMeetingType;//1、点京，2、eeo，3、网宿
    public long companyCode;//上市公司编前
    public int audioDuration;//音频时长
    public long playTime; //播放时长
    public String authorHeadImgUrl;//录播头像
    public float payMoney;//观看立方数
    public int remnantTimes;//剩余可看次数
    public long attendeeUid;//参会人id
    public String summaryUrl;//点评的查看地址
    public String resourceUrl;//资料查看地址
    public int evaluateFlag;
    public int giftType;//打赏类型，1：视频，2：直播
    public int audioType;
    public String audioUrl;
    /**
     * Each instance gets its own empty list here, so this field is never null unless it is
     * reassigned; mAnalysts has no initializer and stays null until set.
     */
    public ArrayList<AudioSlice> mAudioSlicelist = new ArrayList<AudioSlice>();
    public String vodNumber;
    public int watermarkFlag; //水印配置
    public int relayType;//播出类型（0：未指定，1：单次播出，2：循环播出）
}
