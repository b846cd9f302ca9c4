/*
 * Holds one security's position record as plain mutable properties: its codes and abbreviation,
 * int flags, an accumulated rate, a float position, a reason with report id, title and update
 * time, an audio link with an int, and a boolean expand toggle. Every getter and setter reads or
 * writes a single field directly with no checks, so null strings and any numeric values, including
 * negatives, pass through unchanged. Because the class is Serializable, instances can be carried
 * through Java serialization.
 */
package com.fenveto.module.simulationcomb.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and makes earlier serialized instances fail to deserialize.
 */
public class PositionLogicModel implements Serializable {

    private String secuCode;

    private String secuAbbr;

    private int tradingFlag;

    private int reduceFlag;

    /**
     * Stored as a double, while position below is a float, so the two values keep different
     * precision.
     */
    private double accumulateRate;

    private int floatContributeRateType;

    private String reason;

    private float position;

    private long reportId;

    private String updateTime;

    private String title;

    private String audioUrl;

    private int audioMt;

    private int innerCode;

    /**
     * The bean-style accessors for this field are isExpand() and setExpand(boolean), so tools that
     * map by property name see it as "expand", not "isExpand".
     */
    private boolean isExpand;

    public double getAccumulateRate() {
        return accumulateRate;
    }

    public int getAudioMt() {
        return audioMt;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getFloatContributeRateType() {
        return floatContributeRateType;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public float getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public int getReduceFlag() {
        return reduceFlag;
    }

    public long getReportId() {
        return reportId;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getTitle() {
        return title;
    }

    public int getTradingFlag() {
        return tradingFlag;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setAccumulateRate(double accumulateRate) {
        this.accumulateRate = accumulateRate;
    }

    public void setAudioMt(int audioMt) {
        this.audioMt = audioMt;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * The parameter is named expand, so this assignment needs no this. prefix to reach the field.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFloatContributeRateType(int floatContributeRateType) {
        this.floatContributeRateType = floatContributeRateType;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReduceFlag(int reduceFlag) {
        this.reduceFlag = reduceFlag;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradingFlag(int tradingFlag) {
        this.tradingFlag = tradingFlag;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
