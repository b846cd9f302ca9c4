package app.core.service;

import android.content.Context;

/**
 * Holds one page's "reload me" callback, run when something the page shows changes elsewhere
 * (for example the user logs in or out).
 */
public class RefreshCallbackManager {

    public interface Callback {
        void onRefresh();
    }

    public final Context context;
    public Callback callback;

    private RefreshCallbackManager(Context context) {
        this.context = context;
    }

    public static RefreshCallbackManager create(Context context) {
        return new RefreshCallbackManager(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Runs the page's callback, if one is set. */
    public void notifyRefresh() {
        if (callback != null) {
            callback.onRefresh();
        }
    }
}
