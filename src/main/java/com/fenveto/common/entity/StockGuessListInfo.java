/*
 * Holds one stock guess record as a plain bean. Every field has a getter and a setter that assigns
 * without checks, so any validation or conversion of the codes and times is left to the callers.
 */
package com.fenveto.common.entity;

import java.util.List;

public class StockGuessListInfo {
    private String closeTime;
    private int confirm;
    private int direction;
    private int enabled;
    /**
     * eventTypeList and eventTypeStrList are independent: setting one never updates the other, so
     * a caller that shows both must keep the two lists matched itself.
     */
    private List<Integer> eventTypeList;
    private List<String> eventTypeStrList;
    /**
     * finishTime is an int while closeTime, publishTime and updatedTime are Strings, so it cannot
     * be compared with them without converting one side.
     */
    private int finishTime;
    private int innerCode;
    private int isAutoClose;
    private int isWin;
    private int point;
    /**
     * Prices are floats, so a value like 10.1 is held approximately, and a sum or difference of
     * prices can carry a small rounding error.
     */
    private float price;
    private float publishPrice;
    private String publishTime;
    private int quizeId;
    private String quizeReason;
    private int recordType;
    private String secuAbbr;
    private String secuCode;
    private int status;
    private float targetPrice;
    /**
     * timeSchedule and timeScheduleStr are stored separately, and nothing here derives the text
     * from the code.
     */
    private int timeSchedule;
    private String timeScheduleStr;
    private String updatedTime;
    /**
     * zdf reads 0.0 when never set, which looks the same as an explicit 0.
     */
    private float zdf;

    public String getCloseTime() { return closeTime; }

    public int getConfirm() { return confirm; }

    public int getDirection() { return direction; }

    public int getEnabled() { return enabled; }

    public List<Integer> getEventTypeList() { return eventTypeList; }

    public List<String> getEventTypeStrList() { return eventTypeStrList; }

    public int getFinishTime() { return finishTime; }

    public int getInnerCode() { return innerCode; }

    public int getIsAutoClose() { return isAutoClose; }

    public int getIsWin() { return isWin; }

    public int getPoint() { return point; }

    public float getPrice() { return price; }

    public float getPublishPrice() { return publishPrice; }

    public String getPublishTime() { return publishTime; }

    public int getQuizeId() { return quizeId; }

    public String getQuizeReason() { return quizeReason; }

    public int getRecordType() { return recordType; }

    public String getSecuAbbr() { return secuAbbr; }

    public String getSecuCode() { return secuCode; }

    public int getStatus() { return status; }

    public float getTargetPrice() { return targetPrice; }

    public int getTimeSchedule() { return timeSchedule; }

    public String getTimeScheduleStr() { return timeScheduleStr; }

    public String getUpdatedTime() { return updatedTime; }

    public float getZdf() { return zdf; }

    public void setCloseTime(String closeTime) { this.closeTime = closeTime; }

    public void setConfirm(int confirm) { this.confirm = confirm; }

    public void setDirection(int direction) { this.direction = direction; }

    public void setEnabled(int enabled) { this.enabled = enabled; }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getEventTypeList, and a null list stays null.
     */
    public void setEventTypeList(List<Integer> eventTypeList) { this.eventTypeList = eventTypeList; }

    /**
     * The same reference sharing as setEventTypeList applies to this list.
     */
    public void setEventTypeStrList(List<String> eventTypeStrList) { this.eventTypeStrList = eventTypeStrList; }

    public void setFinishTime(int finishTime) { this.finishTime = finishTime; }

    public void setInnerCode(int innerCode) { this.innerCode = innerCode; }

    public void setIsAutoClose(int isAutoClose) { this.isAutoClose = isAutoClose; }

    public void setIsWin(int isWin) { this.isWin = isWin; }

    public void setPoint(int point) { this.point = point; }

    public void setPrice(float price) { this.price = price; }

    public void setPublishPrice(float publishPrice) { this.publishPrice = publishPrice; }

    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }

    public void setQuizeId(int quizeId) { this.quizeId = quizeId; }

    public void setQuizeReason(String quizeReason) { this.quizeReason = quizeReason; }

    public void setRecordType(int recordType) { this.recordType = recordType; }

    public void setSecuAbbr(String secuAbbr) { this.secuAbbr = secuAbbr; }

    public void setSecuCode(String secuCode) { this.secuCode = secuCode; }

    public void setStatus(int status) { this.status = status; }

    public void setTargetPrice(float targetPrice) { this.targetPrice = targetPrice; }

    public void setTimeSchedule(int timeSchedule) { this.timeSchedule = timeSchedule; }

    public void setTimeScheduleStr(String timeScheduleStr) { this.timeScheduleStr = timeScheduleStr; }

    public void setUpdatedTime(String updatedTime) { this.updatedTime = updatedTime; }

    public void setZdf(float zdf) { this.zdf = zdf; }
}
