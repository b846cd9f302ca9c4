/*
 * Holds a display string with an int colour, an id and a second string mstrZDF. The fields are
 * public and also reachable through getters and setters. The no-arg constructor leaves both
 * strings empty, the id at zero and the colour at AppUtils2.defaultTextColor.
 */
package com.fenveto.common.entity;

import app.parser.AppUtils2;

public class ColorText {
    private int mId = 0;
    /**
     * Read from AppUtils2 when each instance is created; the three- and four-argument constructors
     * then overwrite it.
     */
    public int mNTextColor = AppUtils2.defaultTextColor;
    public String mstrText = "";
    public String mstrZDF = "";

    public ColorText() {
    }

    public String getMstrText() {
        return mstrText;
    }

    public String getMstrZDF() {
        return mstrZDF;
    }

    public int getmId() {
        return mId;
    }

    public int getmNTextColor() {
        return mNTextColor;
    }

    public void setMstrText(String mstrText) {
        this.mstrText = mstrText;
    }

    public void setMstrZDF(String mstrZDF) {
        this.mstrZDF = mstrZDF;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public void setmNTextColor(int mNTextColor) {
        this.mNTextColor = mNTextColor;
    }

    /**
     * Leaves mstrZDF as the empty string.
     */
    public ColorText(int pnId, String pstrText, int pnTextColor) {
        mId = pnId;
        mstrText = pstrText;
        mNTextColor = pnTextColor;

    }

    public ColorText(int pnId, String pstrText, String pstrZDF, int pnTextColor) {
        mId = pnId;
        mstrText = pstrText;
        mNTextColor = pnTextColor;
        mstrZDF = pstrZDF;
    }
}
