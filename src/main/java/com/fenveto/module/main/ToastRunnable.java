/*
 * Moves a message onto the activity's UI thread: run() wraps itself in a UiPostRunnable and hands
 * that to runOnUiThread.
 */
package com.fenveto.module.main;

public class ToastRunnable implements Runnable {
    public final WYResearchActivity activity;
    public final String message;

    public ToastRunnable(WYResearchActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public void run() {
        this.activity.runOnUiThread(new UiPostRunnable(this));
    }
}
