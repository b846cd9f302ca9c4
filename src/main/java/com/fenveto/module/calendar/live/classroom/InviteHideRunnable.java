/*
 * Task run later to end the invite tip. If the fragment's invite text is still visible, it hides
 * the tip and then sets invite visibility to true through the fragment's static helpers.
 */
package com.fenveto.module.calendar.live.classroom;

import android.view.View;

public class InviteHideRunnable implements Runnable {
    @Override
    public void run() {
        // Because of this visibility check, a run that comes after the invite text is already
        // hidden does nothing.
        if (owner.frag.tv_invite.getVisibility() == View.VISIBLE) {
            MeetControlFrag.hideInviteTip(owner.frag);
            MeetControlFrag.setInviteVisible(owner.frag, true);
        }
    }

    public final MeetControlFrag.InviteTipListener owner;

    public InviteHideRunnable(MeetControlFrag.InviteTipListener owner) {
        this.owner = owner;
    }
}
