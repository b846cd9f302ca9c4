/*
 * Serializable row for the five-level quote list, holding a name, a quantity, a price and a text
 * color choice.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class FiveStockInfo implements Serializable {
    /**
     * The two color constants use 0 and 1, so the -1 default of textColor never clashes with them.
     */
    public static final int FIVESTOCKINFO_CLOLOR_RED = 0;
    public static final int FIVESTOCKINFO_CLOLOR_GREEN = 1;
    private static final long serialVersionUID = 5063531721466601878L;

    private String fiveStockName; // 要展示的field值
    private float fiveStockNumber;
    private float fiveStockPrice;

    /**
     * A public field with no setter; any value other than the three named ones is stored unchanged
     * and left for the view to interpret.
     */
    public int textColor = -1; // -1代表使用默认颜色

    public String getFiveStockName() {
        return fiveStockName;
    }

    public float getFiveStockNumber() {
        return fiveStockNumber;
    }

    public float getFiveStockPrice() {
        return fiveStockPrice;
    }

    public void setFiveStockName(String fiveStockName) {
        this.fiveStockName = fiveStockName;
    }

    public void setFiveStockNumber(float fiveStockNumber) {
        this.fiveStockNumber = fiveStockNumber;
    }

    public void setFiveStockPrice(float fiveStockPrice) {
        this.fiveStockPrice = fiveStockPrice;
    }
}
