/*
 * Pairs a long company code with a URL string; both are set and read as given with no validation.
 */
package com.fenveto.common.entity;

public class OrgServiceUrlInfo
{
    private long companyCode;
    private String url;

    public long getCompanyCode()
    {
        return companyCode;
    }

    public String getUrl()
    {
        return url;
    }

    public void setCompanyCode(long companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
