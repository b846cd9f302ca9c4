/*
 * Subclass of JPush's WakedResultReceiver whose two onWake overrides only delegate to the
 * superclass and add no behaviour of their own.
 */
package com.fenveto.module.message;

import android.content.Context;

import cn.jpush.android.service.WakedResultReceiver;

public class MYWakedResultReceiver extends WakedResultReceiver{

    @Override
    public void onWake(Context context, int wakeType) {
        super.onWake(context, wakeType);
    }

    @Override
    public void onWake(int wakeType) {
        super.onWake(wakeType);
    }
}
