package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;

import java.util.List;

import app.core.base.net.BaseResponse;

/**
 * Answer of /live/chat/historyMessage/{roomId}: the room's chat messages, oldest first.
 */
public class LiveMsgResp extends BaseResponse<List<ChannelMsg.ChatMsg>> {
}
