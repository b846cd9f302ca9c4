/*
 * Describes a stock category that can be passed between Android components as a Parcelable,
 * Java-serialized, or copied with clone. writeToParcel writes id, categoryName, stockNum, sortNo,
 * isSelected as one byte, then flag, dataType and hasSelect, and the Parcel constructor reads them
 * back in that same order and types. readFromParcel repeats the read sequence to refill an
 * existing instance, so all three must change together.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 自选股分类
 */

public class StockCategoryVo  implements Parcelable, Serializable, Cloneable{

    /**
     * Parcel uses CREATOR to rebuild instances; createFromParcel delegates to the Parcel
     * constructor, so it depends on writeToParcel's field order.
     */
    public static final Creator<StockCategoryVo> CREATOR = new Creator<StockCategoryVo>() {
        @Override
        public StockCategoryVo createFromParcel(Parcel in) {
            return new StockCategoryVo(in);
        }

        @Override
        public StockCategoryVo[] newArray(int size) {
            return new StockCategoryVo[size];
        }
    };
    private static final long serialVersionUID = 6684207269776554636L;
    private long id;//自选股分类ID
    private String categoryName;//自选股分类名称
    private int stockNum; //自选股分类个股数量
    /**
     * flage 0 加密股
     * 1 精灵股
     * 2 默认归类
     * 3 互动
     * 4 处理消息(已停更更名为我的点赞)
     * 5 历史推荐
     * 6 组合
     * 7 模拟交易
     * 8 港股通
     * 9 热点资讯
     */
    private int flag = 0;
    private boolean isSelected = false;//用于处理自选股编辑页面的分类排序操作
    private int sortNo;//分类排序
    private int dataType = 0; //数据类型（0内置，1实时，2条件选股）
    /**
     * Parceled as an int after dataType; defaults to 0.
     */
    private int hasSelect = 0;

    /**
     * Shallow copy via Object.clone; every field is a primitive or a String, so the copy shares
     * nothing mutable with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        StockCategoryVo o = null;
        o = (StockCategoryVo) super.clone();
        return o;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(int hasSelect) {
        this.hasSelect = hasSelect;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * later values, e.g. swapping stockNum and sortNo would load each into the other.
     */
    public StockCategoryVo(Parcel in) {
        id = in.readLong();
        categoryName = in.readString();
        stockNum = in.readInt();
        sortNo = in.readInt();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        flag = in.readInt();
        dataType = in.readInt();
        hasSelect = in.readInt();
    }

    public StockCategoryVo() {

    }

    /**
     * Same sequence as the Parcel constructor but overwrites this instance, so it must also stay
     * in step with writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        categoryName = in.readString();
        stockNum = in.readInt();
        sortNo = in.readInt();
        isSelected = in.readByte() != 0;
        flag = in.readInt();
        dataType = in.readInt();
        hasSelect = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(categoryName);
        dest.writeInt(stockNum);
        dest.writeInt(sortNo);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(flag);
        dest.writeInt(dataType);
        dest.writeInt(hasSelect);
    }


}
