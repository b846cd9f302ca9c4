package com.fenveto.module.simulationcomb.data;

/**
 * Progress row of a quick position item: a title and how far the position has been built, as a
 * current and a total value. Unset values read as 0.
 */
public class QuickPositionProgressModel {
    private String title;

    private float currentNum;

    private float totalNum;

    public float getCurrentNum() {
        return currentNum;
    }

    /**
     * currentNum / totalNum in percent, 0 when no total is set.
     */
    public int getProgress() {
        if (totalNum <= 0) {
            return 0;
        }
        return Math.round(currentNum * 100 / totalNum);
    }

    public String getTitle() {
        return title;
    }

    public float getTotalNum() {
        return totalNum;
    }

    public void setCurrentNum(float currentNum) {
        this.currentNum = currentNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(float totalNum) {
        this.totalNum = totalNum;
    }
}
