/*
 * Registers a receiver on the given context when constructed, for screen-on, screen-off and
 * user-present broadcasts, and routes each one to the matching method of the public callback.
 * callback must be assigned before the first such broadcast arrives, because onReceive calls it
 * without checking for null.
 */
package com.fenveto.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenListener {
    public interface ScreenStateCallback {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    /**
     * 屏幕状态广播接收器
     */
    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Last action received; it stays set after onReceive returns.
         */
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                callback.onScreenOn();

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                callback.onScreenOff();

            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                callback.onUserPresent();
            }
        }
    }

    public ScreenListener.ScreenStateCallback callback;

    public ScreenListener(Context context) {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new ScreenReceiver(), filter);
    }


}
