/*
 * First step of the share chain started by startShare: keeps the fragment and share view for the
 * later steps and posts ShareCaptureTask 200 ms after it runs.
 */
package com.fenveto.module.mine.fragment;

import android.os.Handler;
import android.view.View;

public class ShareStartTask implements Runnable {

    public final NewPersonCenterFrag frag;

    public final View view;

    public ShareStartTask(NewPersonCenterFrag frag, View view) {
        this.frag = frag;
        this.view = view;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShareCaptureTask(this), 200);
    }
}
