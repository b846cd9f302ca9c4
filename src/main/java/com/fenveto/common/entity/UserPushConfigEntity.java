/*
 * Holds eight int push-notification flags, one per category, each read and written through a plain
 * getter and setter with no checking, so any int can be stored and a new object has every flag at
 * 0.
 */
package com.fenveto.common.entity;

/**
 * Unlike the other entities alongside it, this class does not implement Serializable, so an
 * instance cannot be written with Java object serialization, either on its own or as a field of a
 * Serializable object.
 */
public class UserPushConfigEntity {
  private int combAdjustPushFlag;
  private int combWeekRankPushFlag;
  private int focusCombPushFlag;
  private int activityPushFlag;
  private int interactivePushFlag;
  private int otherPushFlag;

  private int selfStockPushFlag;

  private int combAuthorizedPushFlag;

  public int getCombAdjustPushFlag() {
    return combAdjustPushFlag;
  }

  public void setCombAdjustPushFlag(int combAdjustPushFlag) {
    this.combAdjustPushFlag = combAdjustPushFlag;
  }

  public int getCombWeekRankPushFlag() {
    return combWeekRankPushFlag;
  }

  public void setCombWeekRankPushFlag(int combWeekRankPushFlag) {
    this.combWeekRankPushFlag = combWeekRankPushFlag;
  }

  public int getFocusCombPushFlag() {
    return focusCombPushFlag;
  }

  public void setFocusCombPushFlag(int focusCombPushFlag) {
    this.focusCombPushFlag = focusCombPushFlag;
  }

  public int getActivityPushFlag() {
    return activityPushFlag;
  }

  public void setActivityPushFlag(int activityPushFlag) {
    this.activityPushFlag = activityPushFlag;
  }

  public int getInteractivePushFlag() {
    return interactivePushFlag;
  }

  public void setInteractivePushFlag(int interactivePushFlag) {
    this.interactivePushFlag = interactivePushFlag;
  }

  public int getOtherPushFlag() {
    return otherPushFlag;
  }

  public void setOtherPushFlag(int otherPushFlag) {
    this.otherPushFlag = otherPushFlag;
  }

  public int getSelfStockPushFlag() {
    return selfStockPushFlag;
  }

  public void setSelfStockPushFlag(int selfStockPushFlag) {
    this.selfStockPushFlag = selfStockPushFlag;
  }

  public int getCombAuthorizedPushFlag() {
    return combAuthorizedPushFlag;
  }

  public void setCombAuthorizedPushFlag(int combAuthorizedPushFlag) {
    this.combAuthorizedPushFlag = combAuthorizedPushFlag;
  }

}
