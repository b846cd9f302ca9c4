/*
 * Carries a string field and an int rule across Android Parcels. writeToParcel and CREATOR use the
 * same order: the string first, then the int.
 */
package com.fenveto.module.simulationcomb.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StockGroupPXData implements Parcelable, Cloneable  {

    public static final Parcelable.Creator<StockGroupPXData> CREATOR = new Parcelable.Creator<StockGroupPXData>() {
        @Override
        public StockGroupPXData createFromParcel(Parcel source) {
            // The reads must follow the write order in writeToParcel. Swapping them, or adding a
            // field to only one side, makes the Parcel misread.
            StockGroupPXData data = new StockGroupPXData();
            data.mPXField = source.readString();
            data.mPXRule = source.readInt();
            return data;
        }


        @Override
        public StockGroupPXData[] newArray(int size) {
            return new StockGroupPXData[size];
        }
    };
    public int mPXRule;
    /**
     * Starts as an empty string rather than null, so a fresh instance writes "" to the Parcel.
     */
    public String mPXField = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPXField);
        dest.writeInt(mPXRule);
    }
}
