package com.fenveto.common.entity

/**
 * 主材概念 用的实体
 */
data class HomeHotConceptModel(
    val indexName: String,
    val innerCode: Int,
    val stockUpRate: Float,
    val zdf: Double,
    val secuZdf: Double,
    val secuAbbr: String
)
