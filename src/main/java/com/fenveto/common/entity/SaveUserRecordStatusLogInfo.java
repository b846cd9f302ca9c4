/*
 * Holds one status record: data and target ids, their int type and state codes, a device type and
 * a session string, all stored and returned unchanged through getters and setters.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape,
 * and a change to the fields can make copies serialized earlier unreadable.
 */
public class SaveUserRecordStatusLogInfo implements Serializable {

    /**
     * Each long id is paired with an int type code (dataType, targetIdType), and all of them read
     * 0 until set.
     */
    private long dataId;
    private int dataState;
    private int dataType;
    private int deviceType;
    private String sessionId;
    private long targetId;
    private int targetIdType;

    public long getDataId() {
        return dataId;
    }

    public int getDataState() {
        return dataState;
    }

    public int getDataType() {
        return dataType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTargetId() {
        return targetId;
    }

    public int getTargetIdType() {
        return targetIdType;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setTargetIdType(int targetIdType) {
        this.targetIdType = targetIdType;
    }
}
