package com.fenveto.common.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupPositionData {

    private int adjustFlag;
    /**
     * Kept as double while contributeRate and positionRate are float, so mixing them in arithmetic
     * widens the floats.
     */
    private double contribute;
    private float contributeRate;
    private int contributeType;
    private int industryCode;
    private String industryName;
    /**
     * Created empty, so a fresh instance never returns null from getItems.
     */
    private List<GroupPositionDetailData> items = new ArrayList<>();
    private float positionRate;

    public int getAdjustFlag() {
        return adjustFlag;
    }

    public double getContribute() {
        return contribute;
    }

    public float getContributeRate() {
        return contributeRate;
    }

    public int getContributeType() {
        return contributeType;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's items.
     */
    public List<GroupPositionDetailData> getItems() {
        return items;
    }

    public float getPositionRate() {
        return positionRate;
    }

    public void setAdjustFlag(int adjustFlag) {
        this.adjustFlag = adjustFlag;
    }

    public void setContribute(double contribute) {
        this.contribute = contribute;
    }

    public void setContributeRate(float contributeRate) {
        this.contributeRate = contributeRate;
    }

    public void setContributeType(int contributeType) {
        this.contributeType = contributeType;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * Stores the given reference without copying; later changes through either reference appear in
     * both, and passing null makes getItems return null.
     */
    public void setItems(List<GroupPositionDetailData> items) {
        this.items = items;
    }

    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }
}
