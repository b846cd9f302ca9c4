/*
 * Holds a visit count, a visitor count and the list of visiting users, filled and read through
 * plain accessors.
 */
package com.fenveto.common.entity;

import java.util.List;

public class UserVisitInfo {
  private int visitCount;
  private int visitorCount;

  /**
   * Null until setVisitUserList is called; the setter keeps the caller's list rather than a copy.
   */
  private List<IpAlbumVisitUserInfo> visitUserList;

  public int getVisitCount() {
    return visitCount;
  }

  public List<IpAlbumVisitUserInfo> getVisitUserList() {
    return visitUserList;
  }

  public int getVisitorCount() {
    return visitorCount;
  }

  public void setVisitCount(int visitCount) {
    this.visitCount = visitCount;
  }

  public void setVisitUserList(List<IpAlbumVisitUserInfo> visitUserList) {
    this.visitUserList = visitUserList;
  }

  public void setVisitorCount(int visitorCount) {
    this.visitorCount = visitorCount;
  }
}
