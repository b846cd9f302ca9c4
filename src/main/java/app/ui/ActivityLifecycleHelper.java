/*
 * Registers itself as lifecycle callbacks on MeixApplication.instance, through register or as a
 * side effect of setFrontBackCallback. Only the start and stop callbacks do work: they count
 * started activities, flip the front flag and call the callback only on a real change. The flag
 * starts true, so the first start after registration reports nothing, while the first drop of the
 * count to zero reports the move to the background.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenveto.MeixApplication;

/**
 * Tells when the app goes to the background or comes back: counts the started activities of the
 * application and calls FrontBackCallback.onChange(false) when the last one stops, onChange(true)
 * when one starts again.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts starts minus stops seen since registration; an activity that was already started when
     * registration happened is not counted.
     */
    public int startedCount;
    public boolean front = true;
    public FrontBackCallback frontBackCallback;
    /**
     * Keeps the same instance from being registered on the application twice.
     */
    public boolean registered;

    public interface FrontBackCallback {
        void onChange(boolean front);
    }

    public ActivityLifecycleHelper() {
    }

    public void setFrontBackCallback(FrontBackCallback callback) {
        this.frontBackCallback = callback;
        // If the application instance is still null, nothing is registered, and register must be
        // called again later.
        register();
    }

    public void register() {
        if (!registered && MeixApplication.instance != null) {
            MeixApplication.instance.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void unregister() {
        if (registered && MeixApplication.instance != null) {
            MeixApplication.instance.unregisterActivityLifecycleCallbacks(this);
        }
        // The count and the front flag are not reset, so a later register carries on from their
        // old values.
        registered = false;
        frontBackCallback = null;
    }

    public boolean isFront() {
        return front;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!front) {
            front = true;
            if (frontBackCallback != null) {
                frontBackCallback.onChange(true);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below zero, for example when an activity stops that started before
        // registration.
        if (startedCount > 0) {
            startedCount--;
        }
        // Example with two started activities: the first stop leaves 1 and reports nothing. The
        // second leaves 0 while front is true, so front turns false and onChange(false) fires
        // once. Later stops find front false and stay silent.
        if (startedCount == 0 && front) {
            front = false;
            if (frontBackCallback != null) {
                frontBackCallback.onChange(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
