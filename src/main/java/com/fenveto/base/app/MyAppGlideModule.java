/*
 * Empty AppGlideModule subclass that overrides no hooks, so the base class defaults apply.
 */
package com.fenveto.base.app;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
