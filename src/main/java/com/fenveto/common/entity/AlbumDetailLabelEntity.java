/*
 * Holds one album content label, with its name, rank and id, plus a selection flag; all are read
 * and written through plain accessors.
 */
package com.fenveto.common.entity;

/**
 * 专辑内容标签
 */
public class AlbumDetailLabelEntity {
    /**
     * 分类名称
     */
    private String labelName;
    /**
     * 排序
     */
    private int rank;
    /**
     * id
     */
    private long id;

    /**
     * UI selection state rather than label data; the isSelect and setSelect pair gives bean tools
     * a property named select.
     */
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getRank() {
        return rank;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
