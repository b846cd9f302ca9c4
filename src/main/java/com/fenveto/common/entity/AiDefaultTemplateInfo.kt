package com.fenveto.common.entity

/**
 * @description 智能纪要默认的模版
 **/
data class AiDefaultTemplateInfo(val innerCode: Int, val templateDesc: String)
