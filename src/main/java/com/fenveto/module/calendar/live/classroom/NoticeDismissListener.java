/*
 * Dialog button handler that closes the dialog, then asks the notice API to update the fragment's
 * current notice. It passes the notice id as a string together with this listener's type, and
 * NoticeCallback receives the reply.
 */
package com.fenveto.module.calendar.live.classroom;

import android.content.DialogInterface;

public class NoticeDismissListener implements DialogInterface.OnClickListener {
    /**
     * 关闭对话框并发送请求
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // type goes into the request and is read again by NoticeCallback, which hides the notice
        // view only when type is 1.
        MeetControlFrag.getNoticeApi(frag).updateNotice(String.valueOf(MeetControlFrag.getNoticeId(frag)), type).enqueue(new NoticeCallback(this));
    }

    public final MeetControlFrag frag;
    public final int type;

    public NoticeDismissListener(MeetControlFrag frag, int type) {
        this.frag = frag;
        this.type = type;
    }
}
