/*
 * Serializable security record holding an inner code, class, code and abbreviation, with plain
 * getters and setters.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 证券对象
 */

public class BaseSecuEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across compatible changes;
     * the int fields default to 0 and the Strings to null until set.
     */
    private static final long serialVersionUID = -8683525023403525739L;
    private int innerCode;
    private String secuAbbr;
    private int secuClass;
    private String secuCode;
    
    public int getInnerCode() {
        return innerCode;
    }
    
    public String getSecuAbbr() {
        return secuAbbr;
    }
    
    public int getSecuClass() {
        return secuClass;
    }
    
    public String getSecuCode() {
        return secuCode;
    }
    
    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }
    
    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
    
    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }
    
    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }
}
