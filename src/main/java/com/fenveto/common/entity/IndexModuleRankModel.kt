/*
 * Immutable data class holding an index name, an integer code, two doubles and a string.
 */
package com.fenveto.common.entity

data class IndexModuleRankModel (
    val indexName: String,
    val innerCode: Int,
    val zdf: Double,
    val secuAbbr: String,
    val secuZdf: Double
)
