package com.fenveto.common.entity

// 指数行情：价格、涨跌幅(zdf)及周、月、年初至今收益率
data class AllIndexListModel(
        val innerCode: Int,
        val indexName: String,
        val indexCode: String,
        val price: Float,
        val zdf: Double,
        val weekYieldRate: Double,
        val monthYieldRate: Double,
        val sinceThisYearYieldRate: Double)
