/*
 * Holds a company type code paired with its display name; companyType reads 0 and companyTypeName
 * reads null until each is set, and nothing checks that the two agree.
 */
package com.fenveto.common.entity;

public class NearByTagEntity
{
    private int companyType;
    private String companyTypeName;

    public int getCompanyType()
    {
        return companyType;
    }

    public String getCompanyTypeName()
    {
        return companyTypeName;
    }

    public void setCompanyType(int companyType)
    {
        this.companyType = companyType;
    }

    public void setCompanyTypeName(String companyTypeName)
    {
        this.companyTypeName = companyTypeName;
    }
}
