/*
 * Groups int and string fields; each getter returns the stored value and each setter replaces it
 * without validation.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AchievementInfo implements Serializable {
    /**
     * level and status are ints, so they read as 0 when never set; AchievementListInfo keeps its
     * level as a String instead.
     */
    private int level;
    private int status;
    /**
     * Stored as raw text; nothing here parses it or checks a date format.
     */
    private String date;
    private String image;
    private String condition;
    private String conditionDesc;
    private String desc;
    private String functionUrl;
    private String name;
    /**
     * Kept as text, not a number, so a caller must parse it before any arithmetic.
     */
    private String score;
    private String shareDesc;

    /**
     * Leaves every String null and both ints at 0.
     */
    public AchievementInfo() {
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
