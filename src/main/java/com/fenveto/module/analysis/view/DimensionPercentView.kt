/*
 * Shows three horizontal bars for the super, back and win ratios of one dimension. The fields
 * point at the binding's bars out of order: super uses the second bar, back the first and win the
 * third.
 */
package com.fenveto.module.analysis.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ProgressBarsBinding
import com.fenveto.widget.HorizontalProgressBar

class DimensionPercentView(ctx: Context, attr: AttributeSet) :
    LinearLayout(ctx, attr) {

    val _binding: ProgressBarsBinding
    val progress_bar_super: HorizontalProgressBar
    val progress_bar_back: HorizontalProgressBar
    val progress_bar_win: HorizontalProgressBar

    init {
        _binding = ProgressBarsBinding.inflate(LayoutInflater.from(ctx), this, true)
        progress_bar_super = _binding.secondProgressBar
        progress_bar_back = _binding.firstProgressBar
        progress_bar_win = _binding.thirdProgressBar
    }

    /**
     * Takes fractions and scales them by 100 for the bars, so 0.425 is shown as 42.5.
     */
    fun setPercents(superPercent: Double, backPercent: Double, winPercent: Double) {
        progress_bar_super.setCurrentProgress((superPercent * 100).toFloat())
        progress_bar_back.setCurrentProgress((backPercent * 100).toFloat())
        progress_bar_win.setCurrentProgress((winPercent * 100).toFloat())
    }
}
