/*
 * Wraps a list response: a messageCode plus a list of Data rows. Each row implements
 * MultiItemEntity, so a com.chad.library multi-type adapter can ask it for its view type.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompanyRootEntity implements Serializable {
    /**
     * data is null, not empty, when never set, so callers must null-check it before iterating.
     */
    private List<Data> data;
    private int messageCode;

    public CompanyRootEntity() {
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public static class Data implements Serializable, MultiItemEntity {
        /**
         * Class.hashCode() is the identity hash of the Class object and can change from one
         * process to the next. Compare against this constant, never against a stored number.
         * Because it is static, it is not part of an instance's serialized state.
         */
        public static final int COMPANY_ROOT = Data.class.hashCode();
        /**
         * select defaults to false on every newly built row.
         */
        private boolean select;
        private String companyAbbr;
        private String companyCode;
        private int dM;
        private String labelName;

        public Data() {
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public int getDM() {
            return dM;
        }

        public void setDM(int dM) {
            this.dM = dM;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        /**
         * Every Data row returns the same constant, so an adapter keyed on item type treats all
         * rows as one layout.
         */
        @Override
        public int getItemType() {
            return COMPANY_ROOT;
        }
    }
}
