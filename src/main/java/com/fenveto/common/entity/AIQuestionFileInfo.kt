package com.fenveto.common.entity

/**
 * @description 文件信息
 **/
data class AIQuestionFileInfo(val fileName: String?, val fileUrl: String?)
