/*
 * First delayed step of sharing: it waits another 200 ms on the same thread's Looper, then runs
 * ShowQrTask, passing itself so later steps reach frag and view.
 */
package com.fenveto.module.analysis.frag;

import android.os.Handler;
import android.view.View;

public class ShareCapture implements Runnable {
    public final AnalysisRankListFrag frag;
    public final View view;

    public ShareCapture(AnalysisRankListFrag frag, View view) {
        this.frag = frag;
        this.view = view;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ShowQrTask(this), 200);
    }
}
