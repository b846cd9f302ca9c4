/*
 * Holds one place as four plain strings: a display name, an address and the two coordinates. The
 * no-argument constructor and the getter/setter pairs let a reflective JSON mapper such as Gson
 * build and fill it, and Serializable lets it travel between pages.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class LocationInfo implements Serializable {
    private String address;
    /**
     * Coordinates are kept as text, not numbers, so a caller must parse them before doing any
     * arithmetic; a coordinate absent from the data stays null.
     */
    private String latitude;
    private String longitude;
    private String name;

    public LocationInfo() {
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
