/*
 * Records one user action on an item: who acted (uid), which item (dataId, dataType), what
 * happened (dataState), plus duration, timestamp and an event string. The constructor takes the
 * user id from the shared AppUtils2.userInfo, and the TYPE_ codes go with dataType, as that
 * field's comment says.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

import app.parser.AppUtils2;

public class UserRecordStateInfo implements Serializable {
  private static final long serialVersionUID = -8512926859793562302L;

  /**
   * State codes run 0 to 6 and then 8, with no code 7, and setDataState accepts any int.
   */
  public static final int STATE_EVENT = 0;//事件
  public static final int STATE_READ = 1;//阅读
  public static final int STATE_ZAN = 2;//赞
  public static final int STATE_CARE = 3;//关注
  public static final int STATE_REMIND = 4;//提醒
  public static final int STATE_CLICK = 5;//点击
  public static final int STATE_PLAY = 6;//播放
  public static final int STATE_SHARE = 8;//分享

  /**
   * Type codes are neither contiguous nor listed in order, and a new object's dataType of 0 equals
   * TYPE_EVENT.
   */
  public static final int TYPE_EVENT = 0;
  public static final int TYPE_ORDER = 1;//研报订单
  public static final int TYPE_VIEWPOINT = 2;//观点
  public static final int TYPE_VIEWPOINT_COLLECTION = 8;//观点集
  public static final int TYPE_GROUP = 6;//社区
  public static final int TYPE_ACTIVITY = 9;//活动
  public static final int TYPE_MORNING_MEETING = 13;
  public static final int TYPE_CARD_CLACK = 14;//名片点击
  public static final int TYPE_CELL = 15;
  public static final int TYPE_DATA_BLOCK = 16;
  public static final int TYPE_CALL_PHONE = 21; //一键拨号

  private long uid;
  private long dataId;      //数据对应的ID
  private int dataType;    //数据对应的类型 结合以上type 默认0
  private int dataState;

  public long getDuration() {
    return duration;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  private long duration;
  private long timestamp;      //对应时间戳
  private String event;

  /**
   * Reads the shared user once, at construction: with no user the uid is 0, and a later login does
   * not update records already built, though setUid can overwrite it.
   */
  public UserRecordStateInfo() {
    UserInfo user = AppUtils2.userInfo;
    uid = user == null ? 0 : user.getUserID();
  }

  public long getUid() {
    return uid;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  public long getDataId() {
    return dataId;
  }

  public void setDataId(long dataID) {
    this.dataId = dataID;
  }

  public int getDataType() {
    return dataType;
  }

  public void setDataType(int dataType) {
    this.dataType = dataType;
  }

  public int getDataState() {
    return dataState;
  }

  public void setDataState(int dataState) {
    this.dataState = dataState;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public String getEvent() {
    return event;
  }

  public void setEvent(String event) {
    this.event = event;
  }
}
