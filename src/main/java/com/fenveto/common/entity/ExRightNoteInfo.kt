/*
 * Immutable holder for an ex-right date string, a description and one Double value.
 */
package com.fenveto.common.entity

data class ExRightNoteInfo(
    val exrightDate: String,
    val desc: String,
    val afterExrightMv: Double,
)
