// Stand-in for React Native (com.facebook.react:react-native): a JavaScript callback a bridge method receives.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
