/*
 * Holds a company name together with a numeric company code.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompanyEntity implements Serializable {
    private String companyName;
    /**
     * companyCode is an int here but a String on CompanyRootEntity.Data, so moving a code between
     * the two needs Integer.parseInt or String.valueOf.
     */
    private int companyCode;

    public CompanyEntity() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
    }
}
