/*
 * Represents one searchable tag with an id, a name and a count, plus a create flag that a list can
 * read.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class SearchTagsEntity implements Serializable {
    /**
     * The count is text, not a number, so summing or sorting by it needs parsing first.
     */
    private String count;
    private String id;
    private String name;
    /**
     * Defaults to false; nothing in this class sets it.
     */
    private boolean create;

    public SearchTagsEntity() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(boolean create) {
        this.create = create;
    }
}
