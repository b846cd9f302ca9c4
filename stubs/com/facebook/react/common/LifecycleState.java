// Stand-in for React Native (com.facebook.react:react-native): host lifecycle states.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}
