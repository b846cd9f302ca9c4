/*
 * Empty subclass of JPush's JCommonService that inherits all of its behavior.
 */
package com.fenveto.util;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
