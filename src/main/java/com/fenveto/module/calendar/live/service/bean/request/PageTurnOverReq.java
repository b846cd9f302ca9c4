package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body with a room id, a convertId and a current page number.
 */
public class PageTurnOverReq {
    public int convertId;
    public int currentPage;
    public int roomId;
}
