/*
 * Shows a "best combination" card and a "best stock" card from one AnalysisRankInfo. setBestInfo
 * fills both cards' texts, sets each card's width to half of the screen width minus 53dp, hides a
 * card whose id is zero, and makes each card open its detail screen when tapped. Call it after
 * inflation; each call replaces the listeners and sizes set by the last one.
 */
package com.fenveto.module.analysis.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.StatsBinding
import app.ui.DensityUtils
import app.ui.NumberFormatter
import app.parser.AppUtils2
import com.fenveto.common.entity.AnalysisRankInfo

class BestCombStockView(
    ctx: Context,
    attr: AttributeSet,
) : LinearLayout(ctx, attr) {

    val _binding: StatsBinding = StatsBinding.inflate(LayoutInflater.from(ctx), this, true)
    val ll_comb_info: LinearLayout = _binding.headerPanel
    val tv_best_comb_name: TextView = _binding.secondText
    val tv_best_comb_income: TextView = _binding.firstText
    val ll_stock_info: LinearLayout = _binding.footerPanel
    val tv_best_stock_name: TextView = _binding.fourthText
    val tv_best_stock_income: TextView = _binding.thirdText

    fun setBestInfo(bestInfo: AnalysisRankInfo) {
        // Hides the whole view only when both ids are zero; otherwise the two cards are shown or
        // hidden one by one further down.
        visibility = if (bestInfo.combId == 0L && bestInfo.innerCode == 0) GONE else VISIBLE
        tv_best_comb_name.text = bestInfo.combName
        tv_best_comb_income.text = NumberFormatter.formatPercentWithSizes(bestInfo.excessRate, 12, 12)
        tv_best_stock_name.text = "$ ${bestInfo.secuAbbr}"
        tv_best_stock_income.text =
            NumberFormatter.formatPercentWithSizes(bestInfo.secuYieldRate, 12, 12)
        ll_comb_info.setOnClickListener {
            AppUtils2.openCombDetail(bestInfo.combId, bestInfo.combName)
        }
        // Both cards get the same width, e.g. a 1080px screen with 53dp = 159px gives (1080 - 159)
        // / 2 = 460px after integer division.
        val screenWidth = DensityUtils.screenWidth(context)
        val dp53toPx = DensityUtils.dpToPx(context, 53f)
        val itemWidth = (screenWidth - dp53toPx) / 2
        // The cast needs each panel's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        val stockInfoLayoutLp = ll_stock_info.layoutParams as LayoutParams
        stockInfoLayoutLp.width = itemWidth
        ll_stock_info.layoutParams = stockInfoLayoutLp
        val combInfoLayoutLp = ll_comb_info.layoutParams as LayoutParams
        combInfoLayoutLp.width = itemWidth
        ll_comb_info.layoutParams = combInfoLayoutLp
        // The combination card is removed with GONE, while the stock card below uses INVISIBLE, so
        // an empty stock card still takes up its width.
        if (bestInfo.combId == 0L) {
            ll_comb_info.visibility = GONE
        } else {
            ll_comb_info.visibility = VISIBLE
        }
        if (bestInfo.innerCode != 0) {
            ll_stock_info.visibility = VISIBLE
        } else {
            ll_stock_info.visibility = INVISIBLE
        }
        ll_stock_info.setOnClickListener {
            AppUtils2.openStockDetail(bestInfo.innerCode)
        }
    }

}
