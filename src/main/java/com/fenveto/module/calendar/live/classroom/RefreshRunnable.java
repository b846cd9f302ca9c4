/*
 * Task that asks the fragment's presenter to refresh the current meeting by its id, then refreshes
 * the fragment's meeting list, in that order.
 */
package com.fenveto.module.calendar.live.classroom;

public class RefreshRunnable implements Runnable {
    @Override
    public void run() {
        MeetControlFrag.getPresenter(owner.frag).refresh(MeetControlFrag.getMeetId(owner.frag));
        MeetControlFrag.refreshMeetList(owner.frag);
    }

    public final MeetControlFrag.RefreshListener owner;

    public RefreshRunnable(MeetControlFrag.RefreshListener owner) {
        this.owner = owner;
    }
}
