/*
 * Declares a JPush receiver that overrides nothing, leaving base behaviour.
 */
package com.fenveto.module.message;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyMessageReceiver extends JPushMessageReceiver {
}
