/*
 * Describes one fragment page by its Fragment class, a name and a label marker, set through the
 * constructor.
 */
package com.fenveto.common.entity;

import androidx.fragment.app.Fragment;

public class FragmentEntity {
  /**
   * Holds the class, not an instance, so no fragment exists until some caller creates one from it.
   */
  private Class<? extends Fragment> clazz;
  private String name;
  /**
   * The initializer is always replaced, because the only constructor assigns label.
   */
  private int label = 0;//标签  0:无，1：有

  public FragmentEntity(Class<? extends Fragment> clazz, String name,int label) {
    super();
    this.clazz = clazz;
    this.name = name;
    this.label = label;
  }

  public Class<? extends Fragment> getClazz() {
    return clazz;
  }

  public int getLabel() {
    return label;
  }

  public String getName() {
    return name;
  }

  public void setClazz(Class<? extends Fragment> clazz) {
    this.clazz = clazz;
  }

  public void setLabel(int label) {
    this.label = label;
  }

  public void setName(String name) {
    this.name = name;
  }

}
