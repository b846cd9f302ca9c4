/*
 * Mutable record of one entry with prices, reasons, timing text and type codes, plus two flags
 * that track whether the entry can expand and whether it is expanded. The data fields are only
 * stored and returned as given. The two boolean flags start false and change only through their
 * setters, so a caller that never sets them gets an entry that is collapsed and reports nothing to
 * expand.
 */
package com.fenveto.common.entity;

import java.util.List;

public class GuessDetailNoteInfo {
    /**
     * The three prices are float and default to 0.0f, so an unset price cannot be told apart from
     * a real zero by its value alone.
     */
    private float closePrice;
    private String closeReason;
    private int confirm;
    private int direction;
    /**
     * The list is held by reference: setEventTypeStrList keeps the caller's list and
     * getEventTypeStrList returns that same list. Changes made through either side are therefore
     * seen by both, and the field stays null until it is set.
     */
    private List<String> eventTypeStrList;
    private float publishPrice;
    private String quizeReason;
    private String recordId;
    private String recordTime;
    private int recordType;
    private String recordTypeStr;
    private float targetPrice;
    private String timeScheduleStr;

    private boolean hasExpand = false; //记录是否展开，展开文字通知，展开按钮消失
    private boolean hasNeedExpand = false; // 用于记录是否可以展开，未发布竞猜也可以展开，已发布的折叠状态，检测无展开，收回状态，检测有展开

    public float getClosePrice() {
        return closePrice;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public int getConfirm() {
        return confirm;
    }

    public int getDirection() {
        return direction;
    }

    public List<String> getEventTypeStrList() {
        return eventTypeStrList;
    }

    public float getPublishPrice() {
        return publishPrice;
    }

    public String getQuizeReason() {
        return quizeReason;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public float getTargetPrice() {
        return targetPrice;
    }

    public String getTimeScheduleStr() {
        return timeScheduleStr;
    }

    /**
     * Because the getter is named isHasExpand, JavaBeans derives the property name hasExpand from
     * it, which matches the field.
     */
    public boolean isHasExpand() {
        return hasExpand;
    }

    public boolean isHasNeedExpand() {
        return hasNeedExpand;
    }

    public void setClosePrice(float closePrice) {
        this.closePrice = closePrice;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEventTypeStrList(List<String> eventTypeStrList) {
        this.eventTypeStrList = eventTypeStrList;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setHasNeedExpand(boolean hasNeedExpand) {
        this.hasNeedExpand = hasNeedExpand;
    }

    public void setPublishPrice(float publishPrice) {
        this.publishPrice = publishPrice;
    }

    public void setQuizeReason(String quizeReason) {
        this.quizeReason = quizeReason;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public void setTargetPrice(float targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setTimeScheduleStr(String timeScheduleStr) {
        this.timeScheduleStr = timeScheduleStr;
    }

}
