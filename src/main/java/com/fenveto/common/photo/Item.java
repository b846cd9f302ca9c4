package com.fenveto.common.photo;

import java.io.Serializable;

/**
 * One picked picture: its file name and the path of the file on the device.
 */
public class Item implements Serializable {

    public String name;
    public String path;

    public Item() {
    }

    public Item(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
