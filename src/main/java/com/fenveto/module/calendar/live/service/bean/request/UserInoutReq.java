package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body for one user in a room, covering a start to end time span plus a read type, data
 * type and flag, all set through the constructor.
 */
public class UserInoutReq {
    public int dataType;
    /**
     * This field is private, so only the constructor can set it.
     */
    private int flag;
    public long endTime;
    public long startTime;
    public int roomId;
    public String userId;
    public String readType;

    public UserInoutReq(int roomId, String userId, long startTime, long endTime, String readType, int dataType, int flag) {
        this.roomId = roomId;
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.readType = readType;
        this.dataType = dataType;
        this.flag = flag;
    }
}
