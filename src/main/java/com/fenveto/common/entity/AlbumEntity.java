/*
 * Holds an int id, a separate long albumId and string fields, each read and replaced through plain
 * accessors with no checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class AlbumEntity implements Serializable {
    /**
     * id is an int and albumId is a long; the two are separate fields, and nothing here keeps them
     * in step.
     */
    private int id;
    private String updateTime;
    private long albumId;
    private String title;
    private String image;
    /**
     * A String, unlike the int count in AlbumDetailTypeEntity, so a caller must parse it before
     * using it as a number.
     */
    private String contentCount;

    public AlbumEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }
}
