/*
 * Bean for one label entry with an existence flag, an ID, a name and an update time. The time is
 * kept as the raw string and is never parsed here.
 */
package com.fenveto.common.entity;

/**
 * 搜索标签的label信息（现用作先声标签）
 */
public class StyleLabelInfo {
    /**
     * An int rather than a boolean, so callers compare it to a number. A fresh instance reads 0.
     */
    private int isExist;    //是否有数据
    private long labelId;   //标签ID
    private String labelName;   //标签名
    private String lastTime;    //更新时间

    public int getIsExist() {
        return isExist;
    }

    public long getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
