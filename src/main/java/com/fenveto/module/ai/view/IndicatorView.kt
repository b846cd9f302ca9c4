/*
 * Three-tab switcher: a click on one of three layouts calls selectTab with an index. selectTab
 * gives that tab's text a two-color gradient, sets the other two texts to one flat color, shows
 * only that tab's divider, and then tells the registered OnTabChangeListener. The constructor
 * selects no tab, so the host must call selectTab to set a first state. Clicks and programmatic
 * selection both go through selectTab, so they behave the same way.
 */
package com.fenveto.module.ai.view

import com.fenveto.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.GradientTextBinding

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private val binding: GradientTextBinding =
        GradientTextBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Optional; while it is null, a selection only changes the visuals.
     */
    private var changeTabListener: OnTabChangeListener? = null

    init {

        // Each layout maps to a fixed index.
        binding.firstLayout.setOnClickListener {
            selectTab(0)
        }
        // thirdLayout maps to index 1, not 2, and in selectTab index 1 styles thirdGradientText
        // and bottomDivider; keep the two in step when reordering.
        binding.thirdLayout.setOnClickListener {
            selectTab(1)
        }
        // secondLayout maps to index 2, which styles secondGradientText and middleDivider.
        binding.secondLayout.setOnClickListener {
            selectTab(2)
        }

    }
    /**
     * Any index other than 0, 1 or 2 leaves the visuals unchanged but still reaches the listener.
     * Selecting the current tab again reapplies the same state and notifies again.
     */
    fun selectTab(position: Int) {
        when (position) {
            0 -> {
                // The selected text gets two different color resources, so it shows a gradient.
                // The unselected texts below get the same resource at both ends, so they look
                // flat.
                binding.firstGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_2372ff),
                    ContextCompat.getColor(context, R.color.app_color_7352ff)
                )

                binding.topDivider.visibility = View.VISIBLE
                binding.bottomDivider.visibility = View.INVISIBLE
                binding.middleDivider.visibility = View.INVISIBLE

                binding.thirdGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )

                binding.secondGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )

            }
            1 -> {
                binding.firstGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )

                binding.topDivider.visibility = View.INVISIBLE
                binding.bottomDivider.visibility = View.VISIBLE
                binding.middleDivider.visibility = View.INVISIBLE

                binding.thirdGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_2372ff),
                    ContextCompat.getColor(context, R.color.app_color_7352ff)
                )

                binding.secondGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )
            }
            2 -> {
                binding.firstGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )

                binding.topDivider.visibility = View.INVISIBLE
                binding.bottomDivider.visibility = View.INVISIBLE
                binding.middleDivider.visibility = View.VISIBLE

                binding.thirdGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_ffffff),
                    ContextCompat.getColor(context, R.color.app_color_ffffff)
                )

                binding.secondGradientText.setColors(
                    ContextCompat.getColor(context, R.color.app_color_2372ff),
                    ContextCompat.getColor(context, R.color.app_color_7352ff)
                )
            }
        }
        // Runs after the styling, so the listener sees the updated tab.
        changeTabListener?.onTabSelected(position)
    }

    /**
     * Replaces any earlier listener; null detaches it.
     */
    fun setOnChangeTabListener(changeTabListener: OnTabChangeListener?) {
        this.changeTabListener = changeTabListener
    }

    interface OnTabChangeListener {
        fun onTabSelected(position: Int)
    }
}
