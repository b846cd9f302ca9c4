/*
 * Serializable record of one client's reading and follow activity: name, avatar address,
 * organisation, follow and read dates kept as Strings, and read counts for the day, the week and
 * in total. PEEK and NOT_PEEK name the two values the peek field is meant to hold.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @Description: 客户阅读或关注的详情
 */
public class GroupReadedOrCaredDetailInfo implements Serializable {
    /**
     * Values meant for peek; setPeek stores any int without limiting it to these two.
     */
    public static final int PEEK = 1;//阅读关注过的客户
    public static final int NOT_PEEK = 0;//没有阅读过关注过的客户

    /**
     * Kept fixed so instances serialized earlier stay readable after compatible changes to the
     * field list.
     */
    private static final long serialVersionUID = -5907530910430299513L;
    private String authorHeadImgUrl;// 客户头像地址
    /**
     * This date and readTime stay plain Strings, and this class never parses them or checks their
     * format.
     */
    private String attentionDate;// 关注时间
    private String readTime;// 阅读日期
    private String authorName;// 客户姓名
    private long authorCode;// 客户userCode
    /**
     * dayCount, weekCount and totalCount are set independently, and nothing here keeps dayCount
     * within weekCount or weekCount within totalCount.
     */
    private int dayCount;// 今天阅读次数
    private int weekCount;// 本周阅读次数
    private String orgName;// 客户机构名
    private long orgCode;// 客户机构code
    private int totalCount;// 总阅读次数
    private int peek;// 是否阅读过 1看过，0没看过

    public String getAttentionDate() {
        return attentionDate;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getDayCount() {
        return dayCount;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getPeek() {
        return peek;
    }

    public String getReadTime() {
        return readTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setAttentionDate(String attentionDate) {
        this.attentionDate = attentionDate;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPeek(int peek) {
        this.peek = peek;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }
}
