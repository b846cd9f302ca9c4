package com.fenveto.module.selfstock.model;

import java.io.Serializable;

/**
 * One industry-chain entry of a stock (StockVo.compsIndustrys): the chain's id and name as sent by
 * the server. Serializable so that Parcel.writeList can carry it inside StockVo.
 */
public class ComposIndustry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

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
}
