package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.channel.PPTBaseInfo;
import com.fenveto.module.calendar.live.service.bean.ResponseBody;

/**
 * Extends the raw ResponseBody, so the inherited data field has type Object; the class adds a
 * PPTBaseInfo field.
 */
public class PPTRes extends ResponseBody {
    public PPTBaseInfo pptBaseInfo;
}
