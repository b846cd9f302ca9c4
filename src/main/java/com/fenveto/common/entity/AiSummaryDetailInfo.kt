/*
 * Bundles a file's identifiers, type and status codes with its summary, answer and transcript
 * entries; only aiSummary, aiAnswer and speakerWords can be reassigned after construction.
 */
package com.fenveto.common.entity

data class AiSummaryDetailInfo(
    val dataId: Long,
    val fileId: Long,
    val fileUrl: String?,
    val fileName: String,
    val fileType: Int,
    val contentType: Int,
    val jobStatus: Int,
    var aiSummary: String?,
    val aiOriginalText: MutableList<AiOriginalTextInfo>?,
    val aiOriginalTextFileUrl: String,
    var aiAnswer: String?,
    val aiAnswerFileUrl: String,
    var speakerWords: MutableList<AiSentencesInfo>?
)
