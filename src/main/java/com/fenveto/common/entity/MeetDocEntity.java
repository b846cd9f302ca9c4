/*
 * Morning-meeting document record with an int id, a file name, a date kept as a string and a list
 * of file addresses.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Description: 晨会文件
 */
public class MeetDocEntity {

    /**
     * id
     * fileName
     * fileList 文件地址列表
     * date
     * */
    private List<String> fileList;
    private String date;
    private String fileName;
    private int id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * fileList is null until this setter runs, and the setter stores the caller's list itself, so
     * later changes to that list show through getFileList.
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
