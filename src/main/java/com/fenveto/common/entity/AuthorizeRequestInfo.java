/*
 * Holds four int, three long and nine String fields, each with one getter and one setter and no
 * checks or conversions between them.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AuthorizeRequestInfo implements Serializable {
    /**
     * The int fields status, type, source and fromFlag read as 0 until set.
     */
    private int status;
    private int type;
    private String orgName;
    private String name;
    private int source;
    private String authorName;
    private int fromFlag;
    /**
     * id, authorCode and dm are longs, so they can hold values beyond the int range; each reads as
     * 0 until set.
     */
    private long id;
    private long authorCode;
    private long dm;
    private String authorHeadImgUrl;
    /**
     * formatTime and updateTime are both kept as text; nothing here parses them or keeps them
     * consistent.
     */
    private String formatTime;
    private String message;
    /**
     * orgCode and secuCode are Strings, unlike the long authorCode, so any leading zeros or
     * letters in them are kept as given.
     */
    private String orgCode;
    private String secuCode;
    private String updateTime;

    /**
     * Leaves all nine String fields null and every number at 0.
     */
    public AuthorizeRequestInfo() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getFromFlag() {
        return fromFlag;
    }

    public void setFromFlag(int fromFlag) {
        this.fromFlag = fromFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public long getDm() {
        return dm;
    }

    public void setDm(long dm) {
        this.dm = dm;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
