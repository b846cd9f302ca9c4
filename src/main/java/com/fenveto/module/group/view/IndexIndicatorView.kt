/*
 * A four-choice selector. Tapping one of four text views makes it the selected one and restyles
 * all four, so only it has a blue fill, white text and a visible icon. The new index is then
 * reported to an optional callback. selectedIndex is the only shared state: clicks and
 * setSelectedIndex both write it and then call refreshState. refreshState styles indices 0 to 2
 * inline and hands index 3 to applyState3.
 */
package com.fenveto.module.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.QuoteItemBinding
import com.fenveto.R

class IndexIndicatorView @JvmOverloads constructor(context: Context,
                                                   attributeSet: AttributeSet? = null,
                                                   defStyleAttr: Int = 0)
    :LinearLayout(context, attributeSet, defStyleAttr) {
    private val binding = QuoteItemBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Optional listener; while null, selection changes still restyle the views but notify no one.
     */
    private var callBack: ((index:Int) -> Unit)? = null

    /**
     * Index of the selected tab, 0 to 3.
     */
    private var selectedIndex = 0

    /**
     * Indices do not follow the view names: secondText is 0, fourthText 1, thirdText 2 and
     * firstText 3. Tapping the already selected view still restyles and fires the callback again.
     * No styling runs here, so until the first tap or setSelectedIndex the views keep their layout
     * look even though selectedIndex starts at 0.
     */
    init {
        binding.secondText.setOnClickListener {
            selectedIndex = 0
            refreshState()
        }
        binding.fourthText.setOnClickListener {
            selectedIndex = 1
            refreshState()
        }
        binding.thirdText.setOnClickListener {
            selectedIndex = 2
            refreshState()
        }
        binding.firstText.setOnClickListener {
            selectedIndex = 3
            refreshState()
        }
    }

    /**
     * Only one listener is held; a new call replaces the earlier one.
     */
    fun setCallBack(onChange:(index:Int)-> Unit) {
        this.callBack = onChange
    }

    fun clearCallBack() {
        callBack = null
    }

    /**
     * Programmatic selection also reaches the callback, so a listener set beforehand hears its own
     * setSelectedIndex calls. An index outside 0 to 3 matches no branch, so the styles stay as
     * they were. selectedIndex still takes that value, and the callback still receives it.
     */
    fun setSelectedIndex(index:Int) {
        selectedIndex = index
        refreshState()
    }

    /**
     * Each branch sets all four views, not just the old and new ones, so the result never depends
     * on the previous selection. The callback runs after styling, once per call, for any index.
     */
    private fun refreshState() {
        when(selectedIndex) {
            0-> {
                binding.secondText.setBackgroundResource(R.drawable.draw_rectangle_blue_fill_5)
                binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.secondIcon.visibility = View.VISIBLE
                binding.fourthText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.fourthText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.fourthIcon.visibility = View.GONE
                binding.thirdText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.thirdIcon.visibility = View.GONE
                binding.firstText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.firstIcon.visibility = View.GONE
            }
            1 -> {
                binding.secondText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.secondIcon.visibility = View.GONE
                binding.fourthText.setBackgroundResource(R.drawable.draw_rectangle_blue_fill_5)
                binding.fourthText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.fourthIcon.visibility = View.VISIBLE
                binding.thirdText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.thirdIcon.visibility = View.GONE
                binding.firstText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.firstIcon.visibility = View.GONE
            }
            2 -> {
                binding.secondText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.secondIcon.visibility = View.GONE
                binding.fourthText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.fourthText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.fourthIcon.visibility = View.GONE
                binding.thirdText.setBackgroundResource(R.drawable.draw_rectangle_blue_fill_5)
                binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.white))
                binding.thirdIcon.visibility = View.VISIBLE
                binding.firstText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
                binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
                binding.firstIcon.visibility = View.GONE
            }
            3 -> {
                applyState3()
            }
        }
        callBack?.invoke(selectedIndex)
    }

    /**
     * Styling for index 3. firstText and firstIcon become the selected pair. The other three get
     * the gray border, gray text and a hidden icon, the same pattern the inline branches use.
     */
    private fun applyState3() {
        binding.secondText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
        binding.secondText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
        binding.secondIcon.visibility = View.GONE
        binding.fourthText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
        binding.fourthText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
        binding.fourthIcon.visibility = View.GONE
        binding.thirdText.setBackgroundResource(R.drawable.draw_rectangle_border_gray_5)
        binding.thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_color_6F7A90))
        binding.thirdIcon.visibility = View.GONE
        binding.firstText.setBackgroundResource(R.drawable.draw_rectangle_blue_fill_5)
        binding.firstText.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.firstIcon.visibility = View.VISIBLE
    }
}
