/*
 * Carries one trend entry of a combination: time, type, content, order text, start and end values,
 * a security's inner code and name, a direction, a title, and a linked report id, title and
 * publish time. It can pass between Android components as a Parcelable and also go through Java
 * serialization. The Parcel form writes the fifteen fields in one fixed order, and both the Parcel
 * constructor and readFromParcel read them back in that same order, so all three must change
 * together.
 */
package com.fenveto.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TrendCombInfo implements Cloneable, Parcelable, Serializable {
    private String trendTime;
    private int trendType;
    private String content;
    private String orderDesc;
    private double start;
    private double end;
    private int innerCode;
    private String secuName;
    private int direction;
    private String title;
    private long combId;
    private String combName;
    private long rid; //详细文章id
    private String reportInfoTitle; //报告标题
    private String publishTime; //报告发布时间

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getContent() {
        return content;
    }

    public int getDirection() {
        return direction;
    }

    public double getEnd() {
        return end;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReportInfoTitle() {
        return reportInfoTitle;
    }

    public long getRid() {
        return rid;
    }

    public String getSecuName() {
        return secuName;
    }

    public double getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public String getTrendTime() {
        return trendTime;
    }

    public int getTrendType() {
        return trendType;
    }

    /**
     * Refills this existing instance rather than creating one; the Parcel must be positioned at
     * the start of data written by writeToParcel, since reads are positional.
     */
    public void readFromParcel(Parcel source) {
        trendTime = source.readString();
        trendType = source.readInt();
        content = source.readString();
        orderDesc = source.readString();
        start = source.readDouble();
        end = source.readDouble();
        innerCode = source.readInt();
        secuName = source.readString();
        direction = source.readInt();
        title = source.readString();
        combId = source.readLong();
        combName = source.readString();
        rid = source.readLong();
        reportInfoTitle = source.readString();
        publishTime = source.readString();
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setEnd(double end) {
        this.end = end;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setReportInfoTitle(String reportInfoTitle) {
        this.reportInfoTitle = reportInfoTitle;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setSecuName(String secuName) {
        this.secuName = secuName;
    }

    public void setStart(double start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrendTime(String trendTime) {
        this.trendTime = trendTime;
    }

    public void setTrendType(int trendType) {
        this.trendType = trendType;
    }

    /**
     * Android looks up this public static final field by name to rebuild instances;
     * createFromParcel hands the Parcel to the Parcel constructor.
     */
    public static final Creator<TrendCombInfo> CREATOR = new Creator<TrendCombInfo>() {
        @Override
        public TrendCombInfo createFromParcel(Parcel source) {
            return new TrendCombInfo(source);
        }

        @Override
        public TrendCombInfo[] newArray(int size) {
            // Only allocates; every slot is null until the caller fills it.
            return new TrendCombInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Writes strings, ints, doubles and longs interleaved in one order. If a field were inserted
     * here after title but not in the two readers, combId would be read from the new field's bytes
     * and every later field would shift.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trendTime);
        dest.writeInt(trendType);
        dest.writeString(content);
        dest.writeString(orderDesc);
        dest.writeDouble(start);
        dest.writeDouble(end);
        dest.writeInt(innerCode);
        dest.writeString(secuName);
        dest.writeInt(direction);
        dest.writeString(title);
        dest.writeLong(combId);
        dest.writeString(combName);
        dest.writeLong(rid);
        dest.writeString(reportInfoTitle);
        dest.writeString(publishTime);
    }

    /**
     * Empty instance with null strings and zero numbers, filled afterwards through setters.
     */
    public TrendCombInfo() {

    }

    /**
     * Used by CREATOR; reads exactly the order writeToParcel wrote, for example trendType as an
     * int right after the trendTime string.
     */
    public TrendCombInfo(Parcel source) {
        trendTime = source.readString();
        trendType = source.readInt();
        content = source.readString();
        orderDesc = source.readString();
        start = source.readDouble();
        end = source.readDouble();
        innerCode = source.readInt();
        secuName = source.readString();
        direction = source.readInt();
        title = source.readString();
        combId = source.readLong();
        combName = source.readString();
        rid = source.readLong();
        reportInfoTitle = source.readString();
        publishTime = source.readString();
    }
}
