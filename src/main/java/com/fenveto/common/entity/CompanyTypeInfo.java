package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class CompanyTypeInfo implements Serializable {
    private int type;
    private String name;

    public CompanyTypeInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
