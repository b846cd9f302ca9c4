package com.fenveto.module.calendar.live.service.bean.response;

import app.core.base.net.BaseResponse;

/**
 * Extends the raw BaseResponse with a board id and a board token, both strings.
 */
public class RoomBoardRes extends BaseResponse {
    public String boardId;
    public String boardToken;
}
