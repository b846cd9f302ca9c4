/*
 * Describes one company by id, full name, abbreviation, logo and a comment, all as text behind
 * plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompanyInfo implements Serializable {
    private String comment;
    private String companyLogo;
    private String companyName;
    /**
     * companyAbbr has the same name and type as on CompanyRootEntity.Data, so the value can be
     * copied across without conversion.
     */
    private String companyAbbr;
    /**
     * id is text and is null when unset, so comparing ids must use equals rather than ==.
     */
    private String id;

    public CompanyInfo() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
