/*
 * Holds an organization's home summary: identity and text fields, several counts, a focus flag, a
 * spelling string, a list of organization codes and a flag for showing a pinyin index. All members
 * are plain accessors with no derived values. The list is stored and returned by reference, and
 * the boolean uses an is-prefixed getter with a matching setShowPinYinIndex setter.
 */
package com.fenveto.common.entity;

import java.util.ArrayList;

public class OrgHomeInfo
{
    private long companyCode;
    private String companyAbbr;
    private String companyComment;
    private String logo;
    /**
     * The counts are unvalidated ints, so negative values are stored as given.
     */
    private int analystNum;
    private int combNum;
    private int visitNum;
    private int identityType;
    /**
     * An int flag rather than a boolean; any value is accepted.
     */
    private int isFocus;
    private String chiSpelling;
    /**
     * Holds boxed Integers, so an element may be null and unboxing it to int throws
     * NullPointerException.
     */
    private ArrayList<Integer> orgCodes;
    private int activityNum;
    /**
     * Defaults to false until setShowPinYinIndex is called.
     */
    private boolean isShowPinYinIndex;

    public int getActivityNum()
    {
        return activityNum;
    }

    public int getAnalystNum()
    {
        return analystNum;
    }

    public int getCombNum()
    {
        return combNum;
    }

    public int getIdentityType()
    {
        return identityType;
    }

    public int getIsFocus()
    {
        return isFocus;
    }

    public int getVisitNum()
    {
        return visitNum;
    }

    public long getCompanyCode()
    {

        return companyCode;
    }

    public String getChiSpelling()
    {

        return chiSpelling;
    }

    public String getCompanyAbbr()
    {
        return companyAbbr;
    }

    public String getCompanyComment()
    {
        return companyComment;
    }

    public String getLogo()
    {
        return logo;
    }

    /**
     * Returns the stored list itself, or null if never set; changes made through it alter this
     * object.
     */
    public ArrayList<Integer> getOrgCodes()
    {
        return orgCodes;
    }

    public boolean isShowPinYinIndex()
    {

        return isShowPinYinIndex;
    }

    public void setActivityNum(int activityNum)
    {
        this.activityNum = activityNum;
    }

    public void setAnalystNum(int analystNum)
    {
        this.analystNum = analystNum;
    }

    public void setChiSpelling(String chiSpelling)
    {
        this.chiSpelling = chiSpelling;
    }

    public void setCombNum(int combNum)
    {
        this.combNum = combNum;
    }

    public void setCompanyAbbr(String companyAbbr)
    {
        this.companyAbbr = companyAbbr;
    }

    /**
     * Pairs with isShowPinYinIndex(), giving the bean property name showPinYinIndex.
     */
    public void setShowPinYinIndex(boolean showPinYinIndex)
    {
        isShowPinYinIndex = showPinYinIndex;
    }

    public void setCompanyCode(long companyCode)
    {
        this.companyCode = companyCode;
    }

    public void setCompanyComment(String companyComment)
    {
        this.companyComment = companyComment;
    }

    public void setIdentityType(int identityType)
    {
        this.identityType = identityType;
    }

    public void setIsFocus(int isFocus)
    {
        this.isFocus = isFocus;
    }

    public void setLogo(String logo)
    {
        this.logo = logo;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setOrgCodes(ArrayList<Integer> orgCodes)
    {
        this.orgCodes = orgCodes;
    }

    public void setVisitNum(int visitNum)
    {
        this.visitNum = visitNum;
    }
}
