/*
 * Holds three int fields (status, code, isAccess) and five String fields behind getters and
 * setters that copy nothing and check nothing.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AchievementListInfo implements Serializable {
    private int status;
    private int code;
    private String image;
    /**
     * A String here, while AchievementInfo stores level as an int, so moving a value between them
     * needs a conversion.
     */
    private String level;
    private String name;
    private String desc;
    /**
     * An int whose getter is getIsAccess; it reads as 0 until set.
     */
    private int isAccess;
    private String unReceiveLevel;

    public AchievementListInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsAccess() {
        return isAccess;
    }

    public void setIsAccess(int isAccess) {
        this.isAccess = isAccess;
    }

    public String getUnReceiveLevel() {
        return unReceiveLevel;
    }

    public void setUnReceiveLevel(String unReceiveLevel) {
        this.unReceiveLevel = unReceiveLevel;
    }
}
