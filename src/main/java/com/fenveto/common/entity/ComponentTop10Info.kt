package com.fenveto.common.entity

/**
 * 组件类 指数详情 成分股top10
 */
data class ComponentTop10Info(
    val secuAbbr: String,    //证券简称
    val secuCode: String,    //证券代码
    val suffix: String,    //后缀名
    val secuClass: Int,
    val innerCode: Int,
    val firstIndustryName: String,
    val secondIndustryName: String,
    val thirdIndustryName: String,
    val weight: Double,    //持仓
)
