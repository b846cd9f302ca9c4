/*
 * Holds one selectable label with id, name, recommendation flag and an int selection flag; the
 * constructor sets all but the selection flag, which starts at 0.
 */
package com.fenveto.common.entity;

/**
 * 推荐范围 -- 行业 -- tag
 */
public class UserTagEntity {
  private int isSelected;
  private int labelId;
  private String labelName;
  private int isRecom;

  public UserTagEntity(int labelId, String labelName, int isRecom) {
    this.labelId = labelId;
    this.labelName = labelName;
    this.isRecom = isRecom;
  }


  /**
   * Returns the stored int as is; callers compare it themselves.
   */
  public int isHasSelect() {
    return isSelected;
  }

  public void setHasSelect(int hasSelect) {
    isSelected = hasSelect;
  }

  public int getIsRecom() {
    return isRecom;
  }

  public void setIsRecom(int isRecom) {
    this.isRecom = isRecom;
  }

  public int getLabelId() {
    return labelId;
  }

  public void setLabelId(int labelId) {
    this.labelId = labelId;
  }

  public String getLabelName() {
    return labelName;
  }

  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }
}
