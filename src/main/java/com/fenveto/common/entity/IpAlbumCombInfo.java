/*
 * Describes one portfolio in an album listing: its id and name, accumulated yield rate, heat, and
 * the author's and organization's codes and names. It is a plain bean; no value is computed or
 * checked here.
 */
package com.fenveto.common.entity;

/**
 * *****************************************************************************
 * com.fenveto.common.entity.IpAlbumCombInfo
 *
 * 院所专辑组合信息
 * *****************************************************************************
 */

public class IpAlbumCombInfo {
    /**
     * combId and authorCode are long while orgCode is an int, so moving a long id into orgCode
     * would need a narrowing cast.
     */
    private long combId ;
    private String combName ;
    /**
     * Stored as given. The code does not fix whether it is a fraction or a percentage, so display
     * code must know which form the source sends.
     */
    private double accumulatedYieldRate ;
    /**
     * An int with no range check. It defaults to 0, which cannot be told apart from a real heat of
     * 0.
     */
    private int heat ;
    private long authorCode ;
    private String authorName ;
    private int orgCode ;
    private String orgName ;

    public double getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public long getAuthorCode() {
        return authorCode;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public int getHeat() {
        return heat;
    }

    public int getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setAccumulatedYieldRate(double accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public void setOrgCode(int orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
