/*
 * UI-thread half of ToastRunnable: reads the activity and message back from the wrapped
 * ToastRunnable and passes both to WYResearchActivity.showMessage.
 */
package com.fenveto.module.main;

public class UiPostRunnable implements Runnable {
    public final ToastRunnable toastRunnable;

    public UiPostRunnable(ToastRunnable toastRunnable) {
        this.toastRunnable = toastRunnable;
    }


    @Override
    public void run() {
        ToastRunnable runnable = toastRunnable;
        WYResearchActivity.showMessage(runnable.activity, runnable.message);
    }
}
