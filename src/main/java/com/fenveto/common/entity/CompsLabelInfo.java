/*
 * Holds one label with its id and name, plus a secuAbbr.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompsLabelInfo implements Serializable {
    private String name;
    private String secuAbbr;
    /**
     * id is a String, the same type as CompsH5Callback.labelId, so it can be passed across without
     * conversion. Compare ids with equals.
     */
    private String id;

    public CompsLabelInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
