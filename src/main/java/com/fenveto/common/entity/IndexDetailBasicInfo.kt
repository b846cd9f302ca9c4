/*
 * Immutable index-detail record that groups basic fields with lists of periodic returns,
 * allocation entries and top-10 components.
 */
package com.fenveto.common.entity

/**
 * Only secuDesc and schemeReparationUrl may be null; each list field is non-null but can be empty.
 */
data class IndexDetailBasicInfo(
    val indexName: String,
    val indexCode: String,
    val basicPoint: Int,
    val listedDate: String,
    val sampleSize: Int,
    val secuDesc: String?,
    val schemeReparationUrl: String?,
    val indexName1: String,
    val indexName2: String,
    val periodicReturn: List<PeriodicReturnInfo>,
    val industryDistribution1: List<AssetAllocationInfo>,
    val industryDistribution2: List<AssetAllocationInfo>,
    val totalMarketValueDistribution: List<AssetAllocationInfo>,
    val componentTop10: List<ComponentTop10Info>
)
