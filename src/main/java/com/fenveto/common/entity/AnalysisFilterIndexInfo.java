/*
 * Holds a list of nested IndexListInfo entries and a text field. IndexListInfo is a static nested
 * class, so it can be created without an outer instance. It is also Serializable, so the outer
 * object can be serialized together with its list.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AnalysisFilterIndexInfo implements Serializable {
    private List<IndexListInfo> indexList;
    private String typeDesc;

    public AnalysisFilterIndexInfo() {
    }

    public List<IndexListInfo> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<IndexListInfo> indexList) {
        this.indexList = indexList;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * Its own indexList field is a single String, not a list, even though it shares the outer
     * field's name.
     */
    public static class IndexListInfo implements Serializable {
        /**
         * labelId is an int here but a String in AssetAllocationInfo.
         */
        private int labelId;
        private String labelName;
        private String indexList;

        public IndexListInfo() {
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getIndexList() {
            return indexList;
        }

        public void setIndexList(String indexList) {
            this.indexList = indexList;
        }
    }
}
