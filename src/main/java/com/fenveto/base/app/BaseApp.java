/*
 * Application subclass that adds no state or behavior of its own.
 */
package com.fenveto.base.app;

import android.app.Application;

public class BaseApp extends Application {
}
