// Stand-in for React Native (com.facebook.react:react-native): a native module registered with the bridge under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void invalidate();
}
