// Stand-in for React Native (com.facebook.react:react-native): base of modules that need the ReactApplicationContext.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule extends BaseJavaModule {
    private final ReactApplicationContext reactApplicationContext;

    public ReactContextBaseJavaModule() {
        this(null);
    }

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        // A module built without a context throws IllegalStateException in this stub; React
        // Native's assertion throws an AssertionError instead.
        if (reactApplicationContext == null) {
            throw new IllegalStateException("No ReactApplicationContext for module " + getName());
        }
        return reactApplicationContext;
    }

    protected final Activity getCurrentActivity() {
        return reactApplicationContext == null ? null : reactApplicationContext.getCurrentActivity();
    }
}
