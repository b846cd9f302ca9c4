/*
 * Pairs a String content type with an int count, both read and written through plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AlbumDetailTypeEntity implements Serializable {
    private String contentType;
    /**
     * Reads as 0 when never set.
     */
    private int count;

    public AlbumDetailTypeEntity() {
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
