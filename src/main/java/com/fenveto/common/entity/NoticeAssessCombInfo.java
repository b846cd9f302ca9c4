/*
 * Holds three display strings and a long data id, each set through an unchecked setter; strings
 * read null and dataId reads 0 until set.
 */
package com.fenveto.common.entity;

public class NoticeAssessCombInfo
{
    private String combCreateName;
    private String combName;
    private String companyAddr; //所属机构
    /**
     * Stored as a long, so ids beyond the int range fit.
     */
    private long dataId; //组合id

    public String getCombCreateName()
    {
        return combCreateName;
    }

    public String getCombName()
    {
        return combName;
    }

    public String getCompanyAddr()
    {
        return companyAddr;
    }

    public long getDataId()
    {
        return dataId;
    }

    public void setCombCreateName(String combCreateName)
    {
        this.combCreateName = combCreateName;
    }

    public void setCombName(String combName)
    {
        this.combName = combName;
    }

    public void setCompanyAddr(String companyAddr)
    {
        this.companyAddr = companyAddr;
    }

    public void setDataId(long dataId)
    {
        this.dataId = dataId;
    }
}
