/*
 * Data-free list item whose item type is the class's identity hash code, constant within one
 * process run.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UnfoldEntry implements MultiItemEntity {
  public static int UNFOLD_ENTRY = UnfoldEntry.class.hashCode();
  @Override
  public int getItemType() {
    return UNFOLD_ENTRY;
  }
}
