/*
 * Wraps a single PPTBaseInfo, which stays null until setPpt is called.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

public class PPtParentInfo {
    private PPTBaseInfo ppt;

    public PPTBaseInfo getPpt() {
        return ppt;
    }

    public void setPpt(PPTBaseInfo ppt) {
        this.ppt = ppt;
    }
}
