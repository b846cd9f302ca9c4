// Stand-in for React Native (com.facebook.react:react-native): the view a React app renders into; no JavaScript runs here, so it stays empty.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName) {
        startReactApplication(manager, moduleName, null);
    }

    /**
     * Only stores its arguments in this stub; React Native also creates the React context if
     * needed and attaches this view so the app renders into it.
     */
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = manager;
        this.moduleName = moduleName;
        this.appProperties = initialProperties;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }

    public String getJSModuleName() {
        return moduleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    public void setAppProperties(Bundle appProperties) {
        this.appProperties = appProperties;
    }
}
