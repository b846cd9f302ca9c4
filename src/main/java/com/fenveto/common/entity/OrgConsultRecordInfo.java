/*
 * Serializable holder of a company code, a source type and a data id, each set and read through
 * plain accessors. With no declared serialVersionUID the JVM derives one from the class shape, so
 * adding or renaming members makes earlier serialized instances unreadable.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class OrgConsultRecordInfo implements Serializable
{
    private long companyCode;
    private int sourceType;
    private long dataId;

    public long getCompanyCode()
    {
        return companyCode;
    }

    public long getDataId()
    {
        return dataId;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setCompanyCode(long companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setDataId(long dataId)
    {
        this.dataId = dataId;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }
}
