// Stand-in for Huawei AGConnect (com.huawei.agconnect:agconnect-core / agconnect-applinking): initialization; no Huawei service is reached from this host.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static AGConnectInstance instance;
    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    /**
     * Unlike the real SDK, loads no service configuration; only keeps a context.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            Context app = context.getApplicationContext();
            instance = new AGConnectInstance(app != null ? app : context);
        }
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
