/*
 * Holds the summary of one group: its id, inner code and name, an accumulated income figure,
 * closed and authorization states, follow and read counts, and the user's attention flag. It is
 * filled and read through plain getters and setters with no checks. The fixed serialVersionUID
 * keeps saved instances readable as long as compatible fields are kept.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @ClassName: GroupInfo
 */
public class GroupInfo implements Serializable {

    private static final long serialVersionUID = -2840317261109127454L;

    private int innerCode;

    private String groupName;

    private long groupId;

    /**
     * Float, so it keeps only about seven significant digits.
     */
    private float accumulatedIncome;

    /**
     * isClosed and authorizedState are int codes; the class accepts any value and gives none of
     * them a meaning.
     */
    private int isClosed;

    private int authorizedState;

    private int followNum;

    private int readNum;
    /**
     * 用户关注标识
     */
    private int attentionFlag;

    public float getAccumulatedIncome() {
        return accumulatedIncome;
    }

    public int getAttentionFlag() {
        return attentionFlag;
    }

    public int getAuthorizedState() {
        return authorizedState;
    }

    public int getFollowNum() {
        return followNum;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getIsClosed() {
        return isClosed;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setAccumulatedIncome(float accumulatedIncome) {
        this.accumulatedIncome = accumulatedIncome;
    }

    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public void setAuthorizedState(int authorizedState) {
        this.authorizedState = authorizedState;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsClosed(int isClosed) {
        this.isClosed = isClosed;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
