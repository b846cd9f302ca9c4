/*
 * Pairs a content type with a data id, the same pair IpAlbumContentListInfo carries in its first
 * two fields, with no logic beyond plain accessors.
 */
package com.fenveto.common.entity;

/**
 * @PackageName: com.fenveto.common.entity
 * @FileName: com.fenveto.common.entity.InfluenceDataInfo
 */
public class InfluenceDataInfo {
    private int contentType ;

    private long dataId ;

    public int getContentType() {
        return contentType;
    }

    public long getDataId() {
        return dataId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }
}
