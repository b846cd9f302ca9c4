/*
 * Serializable author reference: author code and name, organization code and name, and head image
 * URL, exposed only through accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class AuthorEntity implements Serializable {
    private static final long serialVersionUID = 4880268658608613050L;
    /**
     * Author and organization are each described by a numeric code paired with a display name, and
     * all four values are set independently.
     */
    private long authorCode;
    private String authorName;
    private long orgCode;
    private String orgName;
    private String authorHeadImgUrl;

    public long getAuthorCode() {
        return this.authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return this.authorHeadImgUrl;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public long getOrgCode() {
        return this.orgCode;
    }

    public String getOrgName() {
        return this.orgName;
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

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
