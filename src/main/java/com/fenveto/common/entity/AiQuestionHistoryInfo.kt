package com.fenveto.common.entity

/**
 * @description AI助手提问历史记录
 **/
data class AiQuestionHistoryInfo(val id: String, var name: String, var timeType: Int, var isEditMode: Boolean = false, var isShowPeriod: Boolean = false)
