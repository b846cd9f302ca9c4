/*
 * Holds the tip shown after joining a contest: a title, description, link and a boolean flag, each
 * read and written by plain accessors.
 */
package com.fenveto.common.entity;

public class FinishJoinGameTipEntity {
    private String contestDesc;
    private boolean flag;
    private String functionUrl;
    private String title;

    public String getContestDesc() {
        return contestDesc;
    }

    /**
     * Uses the get prefix instead of is; a new instance returns false until setFlag is called.
     */
    public boolean getFlag() {
        return flag;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setContestDesc(String contestDesc) {
        this.contestDesc = contestDesc;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
