/*
 * Serializable organization record with the same four fields as ReportOrgEntity but no selection
 * state; nothing here converts between the two types.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ReportOrgInfo implements Serializable
{
    /**
     * Fixed stream version; changing it breaks deserialization of instances written before.
     */
    private static final long serialVersionUID = 7752046886098676043L;

    private String chiSpelling;                                                 // 汉字拼音
    /**
     * An int with no range check; ReportOrgEntity documents 0 and 1 for the same field.
     */
    private int isFocus;                                                        // 是否重点关注（已关注）
    private long orgCode;                                                       // 机构ID
    private String orgName;                                                     // 机构名称

    public String getChiSpelling() {
        return chiSpelling;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
