package com.fenveto.common.entity

/**
 * @description 智能纪要原文信息实体
 **/
data class AiOriginalTextInfo(val speakerId: String, val sentences: MutableList<AiSentencesInfo>)
