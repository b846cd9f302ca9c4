/*
 * First step of the share chain. It holds the fragment and the clicked view for the later steps
 * and only waits another 200 ms before posting HideViewsRunnable.
 */
package com.fenveto.module.mine.fragment;

import android.os.Handler;
import android.view.View;

/**
 * <p>use for 界面准备</p>
 */
public class ShareRunnable implements Runnable {
    public final WorkExperienceFrag fragment;
    public final View view;

    public ShareRunnable(WorkExperienceFrag fragment, View v) {
        this.fragment = fragment;
        this.view = v;
    }

    public void run() {
        new Handler().postDelayed(new HideViewsRunnable(this), 200);
    }
}
