/*
 * Request body naming a room and the convert ids to add to it.
 */
package com.fenveto.module.calendar.live.service.bean.request;

import java.util.List;

public class AddFileReq {
    public List<Integer> convertIds;
    public int roomId;

    public static AddFileReq fromUser(int roomId, List<Integer> convertIds) {
        AddFileReq addFileReq = new AddFileReq();
        addFileReq.roomId = roomId;
        // The caller's list is stored by reference, not copied.
        addFileReq.convertIds = convertIds;
        return addFileReq;
    }
}
