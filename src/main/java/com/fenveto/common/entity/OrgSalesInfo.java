/*
 * Holds an organization's sales entry: a focus flag, two separate identifiers, a logo, a name, a
 * visit count and three link strings. Each value is set and read through a plain accessor with no
 * checks or derivation.
 */
package com.fenveto.common.entity;

public class OrgSalesInfo
{
    private int focusFlag;
    /**
     * orgCode is an int while companyCode is a long; they are stored separately and never
     * cross-checked.
     */
    private int orgCode;
    private String logo;
    private String companyAbbr;
    private int visitNum;
    private long companyCode;
    /**
     * functionUrl, combUrl and resourceUrl are independent strings, none built from the others.
     */
    private String functionUrl;
    private String combUrl;
    private String resourceUrl;

    public String getCombUrl()
    {
        return combUrl;
    }

    public String getCompanyAbbr()
    {
        return companyAbbr;
    }

    public long getCompanyCode()
    {
        return companyCode;
    }

    public int getFocusFlag()
    {
        return focusFlag;
    }

    public String getFunctionUrl()
    {
        return functionUrl;
    }

    public String getLogo()
    {
        return logo;
    }

    public int getOrgCode()
    {
        return orgCode;
    }

    public String getResourceUrl()
    {
        return resourceUrl;
    }

    public int getVisitNum()
    {
        return visitNum;
    }

    public void setCombUrl(String combUrl)
    {
        this.combUrl = combUrl;
    }

    public void setCompanyAbbr(String companyAbbr)
    {
        this.companyAbbr = companyAbbr;
    }

    public void setCompanyCode(long companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setFocusFlag(int focusFlag)
    {
        this.focusFlag = focusFlag;
    }

    public void setFunctionUrl(String functionUrl)
    {
        this.functionUrl = functionUrl;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    public void setOrgCode(int orgCode)
    {
        this.orgCode = orgCode;
    }

    public void setResourceUrl(String resourceUrl)
    {
        this.resourceUrl = resourceUrl;
    }

    public void setVisitNum(int visitNum)
    {
        this.visitNum = visitNum;
    }
}
