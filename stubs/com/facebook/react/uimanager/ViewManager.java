// Stand-in for React Native (com.facebook.react:react-native): the native side of a view type that JavaScript can create.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
