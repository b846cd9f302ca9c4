/*
 * Serializable row item holding a title name and value, an rgb int, and two public flags that
 * start false.
 */
package com.fenveto.module.simulationcomb.data;

import java.io.Serializable;

public class ItemDetailData implements Serializable {

    /**
     * Keeping this serialVersionUID unchanged lets instances serialized earlier deserialize into
     * this class.
     */
    private static final long serialVersionUID = 4741397676883667571L;
    private String titleName;
    private String titleValue;
    /**
     * The two flags have no accessors and are read and written directly as fields.
     */
    public boolean mbDealType = false;
    public boolean mbSelected = false;
    private int rgb;

    public int getRgb() {
        return rgb;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }
}
