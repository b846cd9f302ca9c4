/*
 * Holds one points-history entry with its text, timestamp, integral amount and a display time
 * derived from the timestamp.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

import app.parser.DateUtils;

public class UserPointsDetailInfo implements Serializable {
  private static final long serialVersionUID = -7330554796817374072L;
  private String content;
  private long createTime;
  private int integral;
  private String showTime;

  public String getContent() {
    return content;
  }

  public long getCreateTime() {
    return createTime;
  }

  public int getIntegral() {
    return integral;
  }

  public String getShowTime() {
    // Only a positive createTime triggers formatting, and the result overwrites showTime on every
    // call, so a value from setShowTime is returned only while createTime is 0 or negative; with
    // neither set the result is null.
    if (createTime > 0) {
      showTime = DateUtils.formatDisplayTime(DateUtils.timestampToDate(createTime));
    }

    return showTime;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setIntegral(int integral) {
    this.integral = integral;
  }

  public void setShowTime(String showTime) {
    this.showTime = showTime;
  }
}
