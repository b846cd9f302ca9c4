/*
 * Holds one activity, mostly in public fields that callers assign directly, and builds display and
 * share text from them. The type codes 6, 7, 8, 11 and 12 drive three parallel switches: one
 * returns a label constant, one appends an inline label to the share title, and one returns an
 * Android string resource id. Analyst names are joined with 、, either from mAnalysts (author
 * objects) or from mAnalystList (plain strings). It is Serializable with a fixed serialVersionUID,
 * so objects held in its fields must also be serializable for an instance to be written.
 */
package com.fenveto.common.entity;

import com.fenveto.R;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import app.parser.DateUtils;

public class ActivityInfo implements Serializable {
    public static final String RESEARCH = "调研";
    public static final String ROAD_SHOW = "路演";
    public static final String TELECONFERENCE = "电话会议";
    public static final String STRATEGR_MEETING = "策略会";
    public static final String MEETING = "会议";

    /**
     * The research code equals the default of mActivityType, so a new instance counts as research
     * until its type is set.
     */
    public static final int ACTIVITY_RESEARCH = 6;

    public static final int ACTIVITY_TELECONFERENCE = 7;
    public static final int ACTIVITY_ROAD_SHOW = 8;
    public static final int ACTIVITY_MEETING = 12;
    public static final int ACTIVITY_STRATEGR_MEETING = 11;
    /**
     * JOIN_IN and JOIN_NOT_IN are the two values mIsJoinIn takes.
     */
    public static final int JOIN_IN = 1;
    public static final int JOIN_NOT_IN = 0;
    private static final long serialVersionUID = 3558278111202970557L;
    public int mReadCount;
    public String mTitle;

    public String mCreateTime;

    public String mStartTime;

    public String mEndTime;
    public String mCity;
    public String mResearchObject;
    public String mActivityDesc;
    public String mMapPosition;
    public String mForm;
    public String mAddress;
    public String mAuthorName;
    public List<ContactInfo> mContacts;
    public int selectFlag;
    public int readNum;
    public LocationInfo mLocationInfo;
    public int mIsAnalyst;
    public int mDistance;
    public List<StockVo> mStocks;
    public List<AuthorInfo> mAnalysts;
    /**
     * mActivityID, mAuthorCode and mOrgCode start at -1 rather than 0 before they are assigned.
     */
    public long mActivityID = -1;
    /**
     * Starts as an empty list, which getAnalysts relies on because it has no null check.
     */
    public List<String> mAnalystList = new LinkedList<>();
    public long mAuthorCode = -1;
    public String mAuthorHeadImgUrl = null;
    public long mOrgCode = -1;
    public String mOrgName = "";
    public int mActivityType = 6;
    public int mIsJoinIn = 0;//0 not join in 参会   1 join in 参会
    public int mIsEnd = 0;//是否结束 0 未结束，
    public boolean mbHasBeenRead;
    public int permissionLabel;//是否需要权限
    public String watchPassword;//观看会议密码
    public List<AuthorInfo> mAttendPersions;
    /**
     * 云会议相关字段
     */
    public String webcastId;
    public String webcastNumber;
    public String resourceUrl;
    public String resourceUrlSmall;
    public String subtitle;
    public int roomNo;
    public int relayType;
    public int vodDuration;
    public String recordNo;
    public long readTimestamp;
    public int subscribeType;

    public List<ChatMsgShareRecord> mShares;
    public AuthorInfo mBuyers;
    public int mJumpType;
    public String functionUrl;//进入活动的功能url
    public int activityVipFlag;

    /**
     * An empty mTitle keeps getShareTitle from producing 《null》 when no title was assigned.
     */
    public ActivityInfo() {
        mTitle = "";
    }

    /**
     * String concatenation renders a null mStartTime or mEndTime as the text null.
     */
    public String getHoldTime() {
        return "时间：" + mStartTime + " —— " + mEndTime;
    }

    /**
     * Codes outside the five known ones fall to default and return an empty string.
     */
    public String getActivityTypeDesc() {
        String activityTypeDesc = "";
        switch (mActivityType) {
            case ACTIVITY_RESEARCH:
                activityTypeDesc = RESEARCH;
                break;
            case ACTIVITY_TELECONFERENCE:
                activityTypeDesc = TELECONFERENCE;
                break;
            case ACTIVITY_ROAD_SHOW:
                activityTypeDesc = ROAD_SHOW;
                break;
            case ACTIVITY_STRATEGR_MEETING:
                activityTypeDesc = STRATEGR_MEETING;
                break;
            case ACTIVITY_MEETING:
                activityTypeDesc = MEETING;
                break;
            default:
                break;
        }
        return activityTypeDesc;
    }

    /**
     * Appends each author name plus 、, then cuts the last character, which is that one-character
     * separator; for names A and B it builds A、B、 and returns A、B. A null or empty list returns an
     * empty string.
     */
    public String getAnalystNames() {
        if (mAnalysts == null) {
            return "";
        }
        String names = "";
        int size = mAnalysts.size();
        for (int i = 0; i < size; i++) {
            names = names + mAnalysts.get(i).getAuthorName() + "、";
        }
        if (size > 0) {
            return names.substring(0, names.length() - 1);
        }
        return "";
    }

    /**
     * Same joining as getAnalystNames, but over the plain strings in mAnalystList.
     */
    public String getAnalysts() {
        String analysts = "";
        int size = mAnalystList.size();
        for (int i = 0; i < size; i++) {
            analysts = analysts + mAnalystList.get(i) + "、";
        }
        if (size > 0) {
            return analysts.substring(0, analysts.length() - 1);
        }
        return "";
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public List<ReportData.SecuData> getSecuList() {
        return StockVo.getSecuListFromStocks(mStocks);
    }

    /**
     * Builds up to four lines: org name and city, the formatted start time, researcher names, and
     * form, each added only when its source is present. The start time is formatted only when it
     * has at least 16 characters, and shorter values are skipped. With mOrgName empty and mCity Y,
     * the text starts with a space, giving " Y".
     */
    public String getShareSummary() {
        String shareSummary = "";
        if (!TextUtils.isEmpty(mOrgName)) {
            shareSummary = shareSummary + mOrgName;
        }
        if (mCity != null && mCity.length() > 0) {
            shareSummary = shareSummary + " " + mCity;
        }
        if (mStartTime != null && mStartTime.length() >= 16) {
            shareSummary = shareSummary + "\n" + DateUtils.formatDateTime(mStartTime);
        }
        if (mAnalysts != null && mAnalysts.size() > 0) {
            shareSummary = shareSummary + "\n研究员:";
            for (int i = 0; i < mAnalysts.size(); i++) {
                shareSummary = shareSummary + mAnalysts.get(i).getAuthorName() + "、";
            }
            // Drops the separator left after the last analyst name.
            if (shareSummary.length() > 0 && shareSummary.endsWith("、")) {
                shareSummary = shareSummary.substring(0, shareSummary.length() - 1);
            }
        }
        if (mForm != null && mForm.length() > 0) {
            shareSummary = shareSummary + "\n形式:" + mForm;
        }
        return shareSummary;
    }

    /**
     * The labels here are literals, not the class constants, so changing a constant does not
     * change the title. Type 7 with title T gives " 电话会议《T》", and an unknown type gives just 《T》.
     */
    public String getShareTitle() {
        String shareTitle = "";
        switch (mActivityType) {
            case ACTIVITY_RESEARCH:
                shareTitle = shareTitle + " 调研";
                break;
            case ACTIVITY_TELECONFERENCE:
                shareTitle = shareTitle + " 电话会议";
                break;
            case ACTIVITY_ROAD_SHOW:
                shareTitle = shareTitle + " 路演";
                break;
            case ACTIVITY_STRATEGR_MEETING:
                shareTitle = shareTitle + " 策略会";
                break;
            case ACTIVITY_MEETING:
                shareTitle = shareTitle + " 会议";
                break;
            default:
                break;
        }
        return shareTitle += "《" + mTitle + "》";
    }

    /**
     * Unknown codes fall back to the research resource, whereas getActivityTypeDesc returns an
     * empty string for them.
     */
    public int getActivityTypeDisplayTextResId() {
        switch (mActivityType) {
            case ACTIVITY_RESEARCH:
                return R.string.MEETING_AND_RESEARCH_TEXT;
            case ACTIVITY_TELECONFERENCE:
                return R.string.TELECONFERENCE_TEXT;
            case ACTIVITY_ROAD_SHOW:
                return R.string.ROAD_SHOW_TEXT;
            case ACTIVITY_STRATEGR_MEETING:
                return R.string.STRATEGR_MEETING_TEXT;
            case ACTIVITY_MEETING:
                return R.string.MEETING_TEXT;
            default:
                return R.string.MEETING_AND_RESEARCH_TEXT;
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
