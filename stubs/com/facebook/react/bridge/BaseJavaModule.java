// Stand-in for React Native (com.facebook.react:react-native): base of Java modules: finds the @ReactMethod methods and invokes them by name.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {

    @Override
    public void initialize() {
    }

    @Override
    public boolean canOverrideExistingModule() {
        return false;
    }

    @Override
    public void invalidate() {
    }

    public Map<String, Object> getConstants() {
        return null;
    }

    /** The methods JavaScript may call, by name. */
    public Map<String, Method> getMethods() {
        Map<String, Method> methods = new LinkedHashMap<>();
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(ReactMethod.class)) {
                methods.put(method.getName(), method);
            }
        }
        return methods;
    }

    /** Calls a @ReactMethod as the bridge would; args must match the method's parameters. */
    public Object invoke(String methodName, Object... args) {
        Method method = getMethods().get(methodName);
        if (method == null) {
            throw new IllegalArgumentException("No @ReactMethod " + methodName + " in module " + getName());
        }
        try {
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
