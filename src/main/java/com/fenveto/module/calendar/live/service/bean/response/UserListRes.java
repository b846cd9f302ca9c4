package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.util.List;

/**
 * Response with a list of User objects and an integer total count.
 */
public class UserListRes {
    public int total;
    public List<User> users;
}
