/*
 * Hosts the React Native screen inside a research page. initViews creates the root view and an
 * instance manager that loads the JavaScript bundle from the app's assets. The page's enter, leave
 * and destroy callbacks forward resume, pause and destroy to that manager. While the page is
 * shown, the research activity's bottom bar is hidden, and the back key is handled by the page
 * itself.
 */
package app.core.react;

import android.app.Application;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.ViewManager;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.reactnative.module.NativePageJumpModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.picker.ResearchBaseFragment;

/**
 * Page showing the React Native part of the app (bundle asset index.android.bundle, component
 * MODULE_NAME). The JavaScript side reaches native pages through NativePageJumpModule.
 */
public class ReactNativeFragment extends ResearchBaseFragment {

    public static final String MODULE_NAME = "MeixRN";
    public static final String BUNDLE_ASSET = "index.android.bundle";

    public ReactRootView reactRootView;
    public ReactInstanceManager reactInstanceManager;

    @Override
    public void initViews() {
        reactRootView = new ReactRootView(hostActivity);
        // Only NativePageJumpModule is registered, and no custom view managers. With developer
        // support off, the bundle comes from the asset rather than from a development server.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication((Application) hostActivity.getApplicationContext())
                .setCurrentActivity(hostActivity)
                .setBundleAssetName(BUNDLE_ASSET)
                .setJSMainModulePath("index")
                .addPackage(new ReactPackage() {
                    @Override
                    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                        List<NativeModule> modules = new ArrayList<NativeModule>();
                        modules.add(new NativePageJumpModule(reactContext));
                        return modules;
                    }

                    @Override
                    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                        return Collections.emptyList();
                    }
                })
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // The component name must match the name the bundle registers, or nothing is rendered.
        reactRootView.startReactApplication(reactInstanceManager, MODULE_NAME);
        setContentView(reactRootView);
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        // instance is a static reference that may be unset, so it is checked before the bar is
        // hidden.
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.setBottomBarVisible(false);
        }
        if (reactInstanceManager != null) {
            // The null check covers calls made after releaseOnDestroy has cleared the manager.
            reactInstanceManager.onHostResume(hostActivity);
        }
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(hostActivity);
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed (true) after resetMainTab; every other key returns false, leaving it to
        // the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (reactInstanceManager != null) {
            // onHostDestroy runs before destroy. Clearing the field afterwards makes the enter and
            // leave callbacks skip a destroyed manager.
            reactInstanceManager.onHostDestroy(hostActivity);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
    }
}
