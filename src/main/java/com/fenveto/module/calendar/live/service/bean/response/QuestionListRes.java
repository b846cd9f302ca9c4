package com.fenveto.module.calendar.live.service.bean.response;

import java.util.List;

/**
 * Response holding QuestionRes rows along with a separate integer total.
 */
public class QuestionListRes {
    public List<QuestionRes> rows;
    public int total;
}
