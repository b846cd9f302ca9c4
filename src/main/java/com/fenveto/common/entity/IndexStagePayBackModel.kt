/*
 * Immutable record pairing a period label with two double values, compared by value.
 */
package com.fenveto.common.entity

data class IndexStagePayBackModel (
    val period: String,
    val aRate: Double,
    val zzRate: Double
)
