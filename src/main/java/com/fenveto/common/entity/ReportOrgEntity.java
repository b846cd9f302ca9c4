/*
 * Mutable organization entry: pinyin spelling, focus flag, code, name and a selection state. It is
 * not Serializable. It supplies its own clone, which builds a new instance and copies each field
 * through setters instead of calling Object.clone, so no Cloneable marker is needed.
 */
package com.fenveto.common.entity;

public class ReportOrgEntity {
    private String chiSpelling;
    /**
     * An int, so values beyond 0 and 1 are stored without a check.
     */
    private int isFocus;           //是否重点关注（已关注） 0: 非重点关注  1：重点关注
    private long orgCode;
    private String orgName;
    private boolean isSelect;

    public String getChiSpelling() {
        return chiSpelling;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Public override with a covariant return and no checked exception. It copies all five fields,
     * with strings shared by reference, and a new field must be added here or copies will carry
     * its default.
     */
    @Override
    public ReportOrgEntity clone() {
        ReportOrgEntity entity = new ReportOrgEntity();
        entity.setOrgCode(this.orgCode);
        entity.setOrgName(this.orgName);
        entity.setSelect(this.isSelect);
        entity.setChiSpelling(this.chiSpelling);
        entity.setIsFocus(this.isFocus);
        return entity;
    }
}
