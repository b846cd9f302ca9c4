package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import app.core.base.net.BaseResponse;

/**
 * Extends the raw BaseResponse with both a Room and a User, so a single reply carries the room and
 * the user together.
 */
public class RoomRes extends BaseResponse {
    public Room room;
    public User user;
}
