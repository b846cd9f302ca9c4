/*
 * Holds three values: a date kept as a String, an int day count and a boolean status flag. None of
 * them is parsed or validated here.
 */
package com.fenveto.module.simulationcomb.data;

public class ReaderInfo {
    private String punishedDate;
    private int punishedDay;
    private boolean excellentCombStatus;

    public String getPunishedDate() {
        return punishedDate;
    }

    public int getPunishedDay() {
        return punishedDay;
    }

    public boolean isExcellentCombStatus() {
        return excellentCombStatus;
    }

    public void setExcellentCombStatus(boolean excellentCombStatus) {
        this.excellentCombStatus = excellentCombStatus;
    }

    public void setPunishedDate(String punishedDate) {
        this.punishedDate = punishedDate;
    }

    public void setPunishedDay(int punishedDay) {
        this.punishedDay = punishedDay;
    }
}
