/*
 * Immutable summary record whose fields all have defaults except the two nullable URLs, which
 * every constructor call must pass, even as null.
 */
package com.fenveto.common.entity

data class TransferSummaryInfo(
    val summaryId: Long = 0L,
    val createTime: String = "",
    val summaryName: String = "",
    val fileType: Int = 1,
    val fileDuration: Long = 0L,
    val fileSize: Long = 0L,
    val jobStatus: Int = 0,
    val aiOriginalTextFileUrl: String?,
    val aiSummaryFileUrl: String?
)
