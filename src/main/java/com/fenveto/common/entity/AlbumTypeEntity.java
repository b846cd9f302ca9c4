/*
 * Holds one album type's name, code and selection flag, with a clone that copies all three.
 */
package com.fenveto.common.entity;

public class AlbumTypeEntity {
    /**
     * 名称
     */
    private String name;

    /**
     * 是否选中
     */
    private boolean isSelect;
    private long code;

    public long getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Builds a new instance through the setters instead of calling super.clone, so it works even
     * though the class is not Cloneable. The copy shares only the name string, which is immutable.
     */
    @Override
    public AlbumTypeEntity clone() {
        AlbumTypeEntity entity = new AlbumTypeEntity();
        entity.setSelect(this.isSelect);
        entity.setName(this.name);
        entity.setCode(this.code);
        return entity;
    }
}
