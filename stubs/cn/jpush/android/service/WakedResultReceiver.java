// Stand-in for JPush (cn.jiguang.sdk:jpush): receiver of "app was woken" reports; nothing wakes the app here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakedResultReceiver extends BroadcastReceiver {
    public static final String CONTEXT_KEY = "1";
    public static final String WAKE_TYPE_KEY = "2";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && intent.hasExtra(WAKE_TYPE_KEY)) {
            int wakeType = intent.getIntExtra(WAKE_TYPE_KEY, 0);
            onWake(context, wakeType);
            onWake(wakeType);
        }
    }

    public void onWake(Context context, int wakeType) {
    }

    public void onWake(int wakeType) {
    }
}
