package com.fenveto.common.entity;

import k.f.a.c.a.e.a;

public class UnfoldEntry implements a {
  /**
   * Identity hash of the Class object; it differs between runs, so never persist it.
   */
  public static int UNFOLD_ENTRY = UnfoldEntry.class.hashCode();
  @Override
  public int getItemType() {
    return UNFOLD_ENTRY;
  }
}
