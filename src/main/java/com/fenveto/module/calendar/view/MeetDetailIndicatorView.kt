/*
 * A four-tab header in which tapping a row selects a tab index. selectTab restyles every label,
 * divider and the icon for that index, then tells the listener. No current index is stored:
 * choosing the same tab again restyles it and fires again. Programmatic calls also fire the
 * listener. Rows map to indices out of order: fourthRow is 0, firstRow is 1, thirdRow is 2,
 * secondRow is 3.
 */
package com.fenveto.module.calendar.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.ui.binding.ProfileHeaderBinding
import com.fenveto.R

class MeetDetailIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ProfileHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setOnTabChangeListener is called, so selections made before that are not
     * reported.
     */
    private var tabChangeListener: TabChangeListener? = null

    /**
     * Each row passes its fixed index to selectTab, which is the same path an external caller
     * uses.
     */
    init {
        binding.run {
            fourthRow.setOnClickListener {
                selectTab(0)
            }
            firstRow.setOnClickListener{
                selectTab(1)
            }
            thirdRow.setOnClickListener {
                selectTab(2)
            }
            secondRow.setOnClickListener {
                selectTab(3)
            }
        }
    }

    /**
     * 控制第一个标签和第三个标签的显示
     * @param showConference 是否显示第一个标签
     * @param showResearch 是否显示第三个标签
     */
    fun setMarkVisibility(showConference: Boolean, showResearch: Boolean) {
        // Only rows 0 and 2 can be hidden, using GONE so the other rows close the gap. The current
        // highlight and the listener are left unchanged.
        binding.fourthRow.visibility = if (showConference) VISIBLE else GONE
        binding.thirdRow.visibility = if (showResearch) VISIBLE else GONE
    }

    /**
     * Each branch sets all three labels, the icon and all four dividers, so the result never
     * depends on the tab shown before. The red bold label is thirdText for tab 0, firstText for
     * tab 1 and secondText for tab 3. Values outside 0..3 change nothing but are still reported to
     * the listener.
     */
    fun selectTab(position: Int) {
        when (position) {
            0 -> {
                binding.run {
                    thirdText.setTextColor(ContextCompat.getColor(context, R.color.standard_red))
                    firstText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    iconView.setImageResource(R.mipmap.icon_blue_down_arrow)
                    secondText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    thirdText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    firstText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    secondText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    // Each tab owns one divider: fourthDivider for 0, firstDivider for 1,
                    // thirdDivider for 2 and secondDivider for 3. The others use INVISIBLE so the
                    // row heights stay fixed.
                    fourthDivider.visibility = VISIBLE
                    firstDivider.visibility = INVISIBLE
                    thirdDivider.visibility = INVISIBLE
                    secondDivider.visibility = INVISIBLE
                }
            }
            1 -> {
                binding.run {
                    thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    firstText.setTextColor(ContextCompat.getColor(context, R.color.standard_red))
                    iconView.setImageResource(R.mipmap.icon_blue_down_arrow)
                    secondText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    thirdText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    firstText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    secondText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    fourthDivider.visibility = INVISIBLE
                    firstDivider.visibility = VISIBLE
                    thirdDivider.visibility = INVISIBLE
                    secondDivider.visibility = INVISIBLE
                }
            }
            // Tab 2 has no label of its own to highlight. Its selection shows only through
            // thirdDivider and the swap of iconView to ic_icon_view, which every other tab sets
            // back to the down arrow.
            2 -> {
                binding.run {
                    thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    firstText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    iconView.setImageResource(R.mipmap.ic_icon_view)
                    secondText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    thirdText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    firstText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    secondText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    fourthDivider.visibility = INVISIBLE
                    firstDivider.visibility = INVISIBLE
                    thirdDivider.visibility = VISIBLE
                    secondDivider.visibility = INVISIBLE
                }
            }
            3 -> {
                binding.run {
                    thirdText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    firstText.setTextColor(ContextCompat.getColor(context, R.color.text_lv1))
                    iconView.setImageResource(R.mipmap.icon_blue_down_arrow)
                    secondText.setTextColor(ContextCompat.getColor(context, R.color.standard_red))
                    thirdText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    firstText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
                    secondText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                    fourthDivider.visibility = INVISIBLE
                    firstDivider.visibility = INVISIBLE
                    thirdDivider.visibility = INVISIBLE
                    secondDivider.visibility = VISIBLE
                }
            }
        }
        // Runs after the styling, so a listener that reads the views sees the new tab.
        tabChangeListener?.onTabChanged(position)
    }

    /**
     * Passing null stops notifications.
     */
    fun setOnTabChangeListener(listener: TabChangeListener?) {
        this.tabChangeListener = listener
    }

    /**
     * onTabChanged receives the same index that was passed to selectTab.
     */
    interface TabChangeListener {

        fun onTabChanged(index: Int)
    }


}
