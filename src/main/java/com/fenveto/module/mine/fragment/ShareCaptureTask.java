/*
 * Second step of the share chain: hides controls that should stay out of the shared image, reveals
 * the QR area, then posts ShareComposeTask 200 ms later. On the own profile it hides the edit and
 * back-to-old buttons, plus the honour view when no entry in honourAwards has been obtained;
 * honourAwards must already be set by the honour view's listener. Otherwise it hides the chat and
 * follow buttons.
 */
package com.fenveto.module.mine.fragment;

import android.os.Handler;
import android.view.View;

public class ShareCaptureTask implements Runnable {

    public final ShareStartTask startTask;

    public ShareCaptureTask(ShareStartTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void run() {
        if (startTask.frag.isSelf) {
            startTask.frag.tv_new_edit.setVisibility(View.INVISIBLE);
            startTask.frag.tv_back_to_old.setVisibility(View.INVISIBLE);
            boolean hasAward = false;
            for (int i = 0; i < startTask.frag.honourAwards.size(); i++) {
                if (startTask.frag.honourAwards.get(i).isGet()) {
                    hasAward = true;
                }
            }
            if (!hasAward) {
                startTask.frag.new_person_honour_view.setVisibility(View.GONE);
            }
        } else {
            startTask.frag.iv_chart.setVisibility(View.INVISIBLE);
            startTask.frag.tv_new_focus.setVisibility(View.INVISIBLE);
        }
        startTask.frag.mQRArea.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShareComposeTask(this), 200);
    }
}
