// Stand-in for React Native (com.facebook.react:react-native): host of the native modules: builds the packages' modules in a ReactApplicationContext
// and looks them up by name; no JavaScript engine runs here, so no bundle is loaded.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext reactContext;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private LifecycleState lifecycleState;

    private ReactInstanceManager(Application application, List<ReactPackage> packages, Activity activity, LifecycleState state) {
        this.reactContext = new ReactApplicationContext(application);
        this.lifecycleState = state == null ? LifecycleState.BEFORE_CREATE : state;
        if (activity != null) {
            reactContext.onHostResume(activity);
        }
        for (ReactPackage pkg : packages) {
            List<NativeModule> created = pkg.createNativeModules(reactContext);
            if (created == null) {
                continue;
            }
            for (NativeModule module : created) {
                NativeModule existing = modules.get(module.getName());
                if (existing != null && !module.canOverrideExistingModule()) {
                    throw new IllegalStateException("Native module " + module.getName() + " registered twice");
                }
                modules.put(module.getName(), module);
                module.initialize();
            }
        }
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    public NativeModule getNativeModule(String name) {
        return modules.get(name);
    }

    public List<NativeModule> getNativeModules() {
        return new ArrayList<>(modules.values());
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void onHostResume(Activity activity) {
        lifecycleState = LifecycleState.RESUMED;
        reactContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
        reactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_CREATE;
        reactContext.onHostDestroy();
    }

    /**
     * Does nothing in this stub, unlike React Native, which sends the press to JavaScript as a
     * back event, or to the default back handler when no React context exists.
     */
    public void onBackPressed() {
    }

    public void destroy() {
        for (NativeModule module : modules.values()) {
            module.invalidate();
        }
        modules.clear();
    }

    public static class ReactInstanceManagerBuilder {
        private final List<ReactPackage> packages = new ArrayList<>();
        private Application application;
        private Activity currentActivity;
        private LifecycleState initialLifecycleState;

        public ReactInstanceManagerBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        /**
         * The bundle setters here ignore their argument, unlike React Native, which keeps it as
         * the JavaScript source to load.
         */
        public ReactInstanceManagerBuilder setBundleAssetName(String name) {
            return this;
        }

        public ReactInstanceManagerBuilder setJSBundleFile(String file) {
            return this;
        }

        public ReactInstanceManagerBuilder setJSMainModulePath(String path) {
            return this;
        }

        public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
            packages.addAll(reactPackages);
            return this;
        }

        public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean use) {
            return this;
        }

        public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
            this.initialLifecycleState = state;
            return this;
        }

        /**
         * Unlike React Native's build, which throws when neither a bundle nor developer support
         * was set, this stub checks only the application.
         */
        public ReactInstanceManager build() {
            if (application == null) {
                throw new IllegalStateException("Application property has not been set with this builder");
            }
            return new ReactInstanceManager(application, packages, currentActivity, initialLifecycleState);
        }
    }
}
