package com.fenveto.base.app;

import k.e.a.q.a;

/**
 * Declares no members, so everything comes from its superclass.
 */
public class MyAppGlideModule extends a {
}
