/*
 * Empty service: onBind returns null, so it can be started but not bound.
 */
package com.fenveto.module.calendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MeixLiveService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
