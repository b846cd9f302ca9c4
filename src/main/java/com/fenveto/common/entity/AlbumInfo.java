/*
 * Holds a long id and two strings. With no declared constructor it gets the implicit no-argument
 * one, which leaves the strings null and id at 0.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * The album a meeting belongs to.
 */
public class AlbumInfo implements Serializable {
    private long id;
    private String albumName;
    private String coverUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
