/*
 * Holds one authorization record that can be passed between Android components as a Parcel, stored
 * through Java serialization, or shallow-copied with clone. writeToParcel writes the nine fields
 * in a fixed order. Both the Parcel constructor, which CREATOR calls, and readFromParcel read them
 * back in exactly that order, so adding, removing or reordering a field means changing all three
 * together. The remaining methods are plain accessors with no validation.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AuthorizeInfo implements Serializable, Parcelable, Cloneable {
    /**
     * A fixed serialVersionUID lets Java-serialized instances still be read after compatible class
     * changes; changing the value makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4471183574716730816L;
    private long dm;
    private String ms;//从业资格证编号
    private int lb;//从业资格证类别
    /**
     * selected starts at 0 and, like every other field, is carried through the parcel, so a
     * selection state survives being handed between components.
     */
    private int selected = 0;
    private String companyAbbr;//证券公司
    private long orgCode;//证券公司编码
    private String headImgUrl;//头像的url
    private int researchFlag = 0;//是否要发布研报 研报发布权限。0没有，1有
    private String position;//职位

    public AuthorizeInfo() {
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; it delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<AuthorizeInfo> CREATOR = new Creator<AuthorizeInfo>() {
        @Override
        public AuthorizeInfo createFromParcel(Parcel source) {
            return new AuthorizeInfo(source);
        }

        @Override
        public AuthorizeInfo[] newArray(int size) {
            return new AuthorizeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy: primitives are duplicated and the String fields share
        // references. This works only because the class implements Cloneable; without it,
        // Object.clone throws CloneNotSupportedException.
        return super.clone();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is long, String, int, int, String, long, String, int, String. A Parcel
        // carries no field names, so every reader must follow this order exactly, or each later
        // read is shifted onto the wrong value.
        dest.writeLong(this.dm);
        dest.writeString(this.ms);
        dest.writeInt(this.lb);
        dest.writeInt(this.selected);
        dest.writeString(this.companyAbbr);
        dest.writeLong(this.orgCode);
        dest.writeString(this.headImgUrl);
        dest.writeInt(this.researchFlag);
        dest.writeString(this.position);
    }

    /**
     * Overwrites every field of an existing instance in the same order the constructor uses; the
     * parcel's read position must sit at the start of this object's data.
     */
    public void readFromParcel(Parcel source) {
        this.dm = source.readLong();
        this.ms = source.readString();
        this.lb = source.readInt();
        this.selected = source.readInt();
        this.companyAbbr = source.readString();
        this.orgCode = source.readLong();
        this.headImgUrl = source.readString();
        this.researchFlag = source.readInt();
        this.position = source.readString();
    }

    public AuthorizeInfo(Parcel parcel) {
        this.dm = parcel.readLong();
        this.ms = parcel.readString();
        this.lb = parcel.readInt();
        this.selected = parcel.readInt();
        this.companyAbbr = parcel.readString();
        this.orgCode = parcel.readLong();
        this.headImgUrl = parcel.readString();
        this.researchFlag = parcel.readInt();
        this.position = parcel.readString();
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public long getDm() {
        return dm;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getLb() {
        return lb;
    }

    public String getMs() {
        return ms;
    }

    public long getOrgCode() {
        return orgCode;
    }

    public String getPosition() {
        return position;
    }

    public int getResearchFlag() {
        return researchFlag;
    }

    public int getSelected() {
        return selected;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setDm(long dm) {
        this.dm = dm;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLb(int lb) {
        this.lb = lb;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResearchFlag(int researchFlag) {
        this.researchFlag = researchFlag;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
