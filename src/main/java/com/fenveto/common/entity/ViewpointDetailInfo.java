/*
 * Holds the details of one viewpoint as a Serializable bean. Alongside text and int fields, it
 * carries an audio file's name, path and total time, a list of related ViewpointObjectInfo items
 * and a list of CheckableAuthorInfo entries. Getters and setters pass values through without
 * checks, and both lists are kept by reference. Java serialization of an instance succeeds only if
 * the list elements are Serializable too, which ViewpointObjectInfo is.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewpointDetailInfo implements Serializable {
    /**
     * The version is fixed, so adding fields does not change it by itself. Changing this number
     * makes previously serialized instances fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 7134657255035760696L;

    private String title;                //观点概述 String
    private String fileName;            //音频名称
    private String filePath;            //音频文件地址

    /**
     * Stored as text, unlike the double targetPrice in ViewPointInfo, so any numeric conversion is
     * left to callers.
     */
    private String targetPrice;            //目标价

    private long audioTotalTime;        //音频总时长 long
    private int pointType;                //观点分类
    /**
     * Reached through getTypeDesc and setTypeDesc, but any mapping that works from field names
     * uses the key TypeDesc, with its capital T.
     */
    private String TypeDesc;
    private int reasonType;            //形成原因
    private int timeCycle;                //时间维度
    private String timeCycleDesc;
    private int viewpointType;            //观点类型
    private int pointFlag;                //是否为研究成果

    private String pointDesc;            //观点描述

    /**
     * Declared as ArrayList rather than List, so the setter needs that concrete type; stays null
     * until set.
     */
    private ArrayList<ViewpointObjectInfo> relationCodeArray;   //关联对象
    private ArrayList<CheckableAuthorInfo> shareCodeArray;        //可见权限列表
    /**
     * Starts false for each newly constructed instance and changes only through
     * setAudioFinishedUpload. Java deserialization restores the stored value rather than rerunning
     * this initializer.
     */
    private boolean audioFinishedUpload = false;
    private String flagDesc;

    public long getAudioTotalTime() {
        return audioTotalTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFlagDesc() {
        return flagDesc;
    }

    public String getPointDesc() {
        return pointDesc;
    }

    public int getPointFlag() {
        return pointFlag;
    }

    public int getPointType() {
        return pointType;
    }

    public int getReasonType() {
        return reasonType;
    }

    public ArrayList<ViewpointObjectInfo> getRelationCodeArray() {
        return relationCodeArray;
    }

    public ArrayList<CheckableAuthorInfo> getShareCodeArray() {
        return shareCodeArray;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public int getTimeCycle() {
        return timeCycle;
    }

    public String getTimeCycleDesc() {
        return timeCycleDesc;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDesc() {
        return TypeDesc;
    }

    public int getViewpointType() {
        return viewpointType;
    }

    public boolean isAudioFinishedUpload() {
        return audioFinishedUpload;
    }

    public void setAudioFinishedUpload(boolean audioFinishedUpload) {
        this.audioFinishedUpload = audioFinishedUpload;
    }

    public void setAudioTotalTime(long audioTotalTime) {
        this.audioTotalTime = audioTotalTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFlagDesc(String flagDesc) {
        this.flagDesc = flagDesc;
    }

    public void setPointDesc(String pointDesc) {
        this.pointDesc = pointDesc;
    }

    public void setPointFlag(int pointFlag) {
        this.pointFlag = pointFlag;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list appear here.
     */
    public void setRelationCodeArray(ArrayList<ViewpointObjectInfo> relationCodeArray) {
        this.relationCodeArray = relationCodeArray;
    }

    public void setShareCodeArray(ArrayList<CheckableAuthorInfo> shareCodeArray) {
        this.shareCodeArray = shareCodeArray;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public void setTimeCycle(int timeCycle) {
        this.timeCycle = timeCycle;
    }

    public void setTimeCycleDesc(String timeCycleDesc) {
        this.timeCycleDesc = timeCycleDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Assigns without "this." because the parameter differs from the field only in the case of its
     * first letter.
     */
    public void setTypeDesc(String typeDesc) {
        TypeDesc = typeDesc;
    }

    public void setViewpointType(int viewpointType) {
        this.viewpointType = viewpointType;
    }
}
