/*
 * Second step: makes the QR strip visible, then waits 200 ms so the strip is laid out before
 * ComposeShareTask captures it.
 */
package com.fenveto.module.analysis.frag;

import android.os.Handler;
import android.view.View;

public class ShowQrTask implements Runnable {
    public final ShareCapture capture;

    public ShowQrTask(ShareCapture capture) {
        this.capture = capture;
    }

    @Override
    public void run() {
        this.capture.frag.mQRArea.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ComposeShareTask(this), 200);
    }
}
