/*
 * Immutable content record: a required type string plus nullable text and file fields.
 */
package com.fenveto.common.entity

data class QuestionContentInfo(
    val type: String,
    val text: String?,
    val fileUrl: String?,
    val fileType: Int?,
    val fileName: String?
)
