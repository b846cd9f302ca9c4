/*
 * Describes one promotion item: an image URL, a description, a link, a numeric type, and two
 * strings named method and result. The class only stores values, so which type leads to which
 * action is decided by the code that reads it.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class PromoteListEntity implements Serializable {
    private String result;
    private String desc;
    private String imageUrl;
    /**
     * Kept as raw text; nothing here checks it against a fixed set of values.
     */
    private String method;
    /**
     * An int with no range check; a missing value reads as 0.
     */
    private int type;
    /**
     * Stored exactly as received, with no URL parsing or checking.
     */
    private String link;

    public PromoteListEntity() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
