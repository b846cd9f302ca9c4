/*
 * Serializable bean for an assessment setup. It holds a capital amount defaulting to 200000000, a
 * check type, a current combination count, a uid, a description, and a list of AssessGroupInfo
 * that starts empty.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssessInfo implements Serializable {
    private static final long serialVersionUID = -3121003660062995666L;

    /**
     * Keeps 200000000 unless changed. setCombCapital takes an int, so any value set through it
     * lies within int range before widening to long.
     */
    private long combCapital = 200000000;
    private long checkType;
    private long currentCombCount;
    /**
     * uid is public, so it can be read or written directly as well as through getUid and setUid.
     */
    public long uid;

    private String combDesc;

    /**
     * Starts as an empty ArrayList, so getCombs is non-null until setCombs replaces it.
     */
    private List<AssessGroupInfo> combs = new ArrayList<>();


    public long getCheckType() {
        return checkType;
    }

    public long getCombCapital() {
        return combCapital;
    }

    public String getCombDesc() {
        return combDesc;
    }

    public List<AssessGroupInfo> getCombs() {
        return combs;
    }

    public long getCurrentCombCount() {
        return currentCombCount;
    }

    public long getUid() {
        return uid;
    }

    public void setCheckType(long checkType) {
        this.checkType = checkType;
    }

    public void setCombCapital(int combCapital) {
        this.combCapital = combCapital;
    }

    public void setCombDesc(String combDesc) {
        this.combDesc = combDesc;
    }

    public void setCombs(List<AssessGroupInfo> combs) {
        this.combs = combs;
    }

    public void setCurrentCombCount(long currentCombCount) {
        this.currentCombCount = currentCombCount;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
