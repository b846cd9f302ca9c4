/*
 * Groups a category id and name with a group id and two lists, one of sharing authors and one of
 * industries, as a serializable record; every accessor reads or replaces its field directly.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 股票分享明细
 */
public class StockCategoryShareDetialInfo implements Serializable {
    private static final long serialVersionUID = -1933201693924875734L;
    private long categoryId; //分类id
    /**
     * Both lists start null, and the setters store the caller's list itself, so later changes to
     * that list show through the getters.
     */
    private ArrayList<CheckableAuthorInfo> mShareList; //被分享的作者信息
    private ArrayList<SystemLableInfo> mIndustryList; //行业
    private String categoryName;  //分类名称
    /**
     * Reached only through getGroupId and setGroupId; reads 0 until set.
     */
    private long groupId;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<CheckableAuthorInfo> getmShareList() {
        return mShareList;
    }

    public void setmShareList(ArrayList<CheckableAuthorInfo> mShareList) {
        this.mShareList = mShareList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public ArrayList<SystemLableInfo> getmIndustryList() {
        return mIndustryList;
    }

    public void setmIndustryList(ArrayList<SystemLableInfo> mIndustryList) {
        this.mIndustryList = mIndustryList;
    }
}
