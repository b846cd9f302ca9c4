/*
 * Carries a meeting's ids, title, description, start and end timestamps, flag, location and
 * minutes as public fields, serializable under a fixed serialVersionUID.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class MeetingInfo implements Serializable {
    private static final long serialVersionUID = -3909073401585691158L;
    public long id;
    public long event_id;
    public long calendar_id;
    public String title; // 名称
    public String description; // 描述
    public long dtstart; // 开始时间戳
    public long dtend; // 结束时间戳
    public int flag;
    public String eventLocation; // 地点
    public int minutes = 5; // 分钟
}
