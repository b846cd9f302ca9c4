package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

/**
 * Response that splits entries into errorList strings and successList CallOutInfo objects.
 */
public class AnalysisUserRes {
    public List<String> errorList;
    public List<CallOutInfo> successList;
}
