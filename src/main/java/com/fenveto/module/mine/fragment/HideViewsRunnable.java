/*
 * Second step of the share chain. It shows the QR area and hides the publish, add and edit
 * controls so they stay out of the snapshot. It then posts CaptureRunnable 200 ms later so the
 * layout can update first.
 */
package com.fenveto.module.mine.fragment;

import android.os.Handler;
import android.view.View;

/**
 * <p>use for hide view</p>
 */
public class HideViewsRunnable implements Runnable {
    public final ShareRunnable shareRunnable;

    public HideViewsRunnable(ShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    public void run() {
        shareRunnable.fragment.mQRArea.setVisibility(View.VISIBLE);
        shareRunnable.fragment.ll_publish.setVisibility(View.GONE);
        shareRunnable.fragment.rl_add_experience.setVisibility(View.GONE);
        shareRunnable.fragment.tv_edit_user_info.setVisibility(View.GONE);
        new Handler().postDelayed(new CaptureRunnable(this), 200);
    }
}
