package com.fenveto.common.entity

/**
 * @description 参考数据
 **/
data class AiAnswerReferenceInfo(
    val dataId: Long = 0,
    val dataType: Int = 1,
    var content: String = ""
)
