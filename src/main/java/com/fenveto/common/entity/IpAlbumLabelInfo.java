/*
 * Holds one label with a numeric labelId, a name and a description.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class IpAlbumLabelInfo implements Serializable {
    private String labelDesc;
    /**
     * labelId is a long, unlike the String id on CompsLabelInfo. Passing it where text is expected
     * needs String.valueOf, and when unset it reads 0.
     */
    private long labelId;
    private String labelName;

    public IpAlbumLabelInfo() {
    }

    public String getLabelDesc() {
        return labelDesc;
    }

    public void setLabelDesc(String labelDesc) {
        this.labelDesc = labelDesc;
    }

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
