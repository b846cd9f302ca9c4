/*
 * Describes one entry of a horizontally scrolling list: an image, a target address, a title,
 * ordering, a selection flag, and whether it is a configured entry or a 'more' entry. Besides
 * getters and setters it supports Java serialization, Android Parcel transfer and cloning.
 * writeToParcel and CREATOR must write and read fields in exactly the same order, because a Parcel
 * carries no field names.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 横滚列表模块
 */

public class HorizontalListInfo implements Serializable, Parcelable, Cloneable {
    /**
     * Values for type: TYPE_CONFIG marks a standard configured entry and TYPE_MORE a 'more' entry,
     * which is the only case where blockId carries a value.
     */
    public static final int TYPE_CONFIG = 0;
    public static final int TYPE_MORE = 1;
    /**
     * Values for selected. It is kept as an int rather than a boolean, so any other int is also
     * accepted and stored as given.
     */
    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;
    private static final long serialVersionUID = -324160088504007544L;
    private String resourceUrl;         //String	后台图片的Url地址
    private String functionUrl;         //String	点击后调用的前台Fragment的地址
    private String title;               //String	标题
    private long id;                    //long	主键
    private int sortNo;                 //Int	排序号
    private int selected;               //Int	是否被选中(0表示未被选中, 1表示被选中)
    private int typeCode;               //Int	类型码
    /**
     * Defaults to TYPE_CONFIG, so an object built without a type counts as a standard entry.
     */
    private int type = TYPE_CONFIG;     //Int    0标准配置 1更多
    private long blockId;               //Long	更多id 大于0;类型为更多时才有值
    private int showType = 0;           //Int  点击后是否打开客户端新页面 0(当前页面)  1(新页面) ;   默认为 0

    /**
     * Relies on Object.clone, which copies fields shallowly; every field here is a primitive or an
     * immutable String, so the copy shares no mutable state with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getBlockId() {
        return blockId;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public long getId() {
        return id;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getSelected() {
        return selected;
    }

    public int getShowType() {
        return showType;
    }

    public int getSortNo() {
        return sortNo;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setBlockId(long blockId) {
        this.blockId = blockId;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the three strings, then id, sortNo, selected, type, blockId, showType,
        // with typeCode last. createFromParcel must keep this order, or values land in the wrong
        // fields, for example an int read where a long was written.
        parcel.writeString(resourceUrl);
        parcel.writeString(functionUrl);
        parcel.writeString(title);
        parcel.writeLong(id);
        parcel.writeInt(sortNo);
        parcel.writeInt(selected);
        parcel.writeInt(type);
        parcel.writeLong(blockId);
        parcel.writeInt(showType);
        parcel.writeInt(typeCode);
    }

    public static final Creator<HorizontalListInfo> CREATOR = new Creator<HorizontalListInfo>() {
        @Override
        public HorizontalListInfo createFromParcel(Parcel parcel) {
            // Starts from a fresh object, so field defaults apply before each field is overwritten
            // from the parcel.
            HorizontalListInfo horizontalListInfo = new HorizontalListInfo();
            horizontalListInfo.resourceUrl = parcel.readString();
            horizontalListInfo.functionUrl = parcel.readString();
            horizontalListInfo.title = parcel.readString();
            horizontalListInfo.id = parcel.readLong();
            horizontalListInfo.sortNo = parcel.readInt();
            horizontalListInfo.selected = parcel.readInt();
            horizontalListInfo.type = parcel.readInt();
            horizontalListInfo.blockId = parcel.readLong();
            horizontalListInfo.showType = parcel.readInt();
            horizontalListInfo.typeCode = parcel.readInt();
            return horizontalListInfo;
        }

        @Override
        public HorizontalListInfo[] newArray(int i) {
            // Returns an array of nulls of the given size, as the Parcelable contract expects.
            return new HorizontalListInfo[i];
        }
    };


}
