/*
 * Adds a data payload of type T to a BaseResponse parameterised with String.
 */
package com.fenveto.module.calendar.live.service.bean;

import app.core.base.net.BaseResponse;

public class ResponseBody<T> extends BaseResponse<String> {
    public T data;
}
