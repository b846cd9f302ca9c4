/*
 * Groups a list of PPTInfo documents with a current page and an office number, which each PPTInfo
 * also carries; getters and setters pass values through unchanged.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

import java.util.List;

public class PPTBaseInfo {
    private int currentPage;
    private int officeNum;
    /**
     * Stays null until setConvertDtos is called, so readers of getConvertDtos must handle null as
     * well as an empty list.
     */
    private List<PPTInfo> convertDtos;

    public List<PPTInfo> getConvertDtos() {
        return convertDtos;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getOfficeNum() {
        return officeNum;
    }

    public void setConvertDtos(List<PPTInfo> convertDtos) {
        this.convertDtos = convertDtos;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setOfficeNum(int officeNum) {
        this.officeNum = officeNum;
    }
}
